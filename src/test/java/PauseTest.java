/*
 * Pauses and resumes the running MIDlet over the help screen and then over the credits screen. It
 * checks that pauseApp marks the shown screen suspended and stops the music, that a showNotify in
 * between leaves the music stopped, and that startApp reopens the screen, clears the mark and
 * starts the music again. Each part closes its screen and waits for the menu, which the next test
 * shares.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

public class PauseTest {
   @Test
   public void pauseSuspendsTheShownScreenAndResumeReopensItWithTheMusic() {
      HeavyForces3D game = Phone.start();
      StoryScreen help = ScreensTest.openHelp(game);
      game.pauseApp();
      assertTrue(help.suspended);
      // Stopping a started player leaves it PREFETCHED.
      assertEquals(Player.PREFETCHED, game.musicPlayer.getState());
      help.showNotify();
      assertEquals(Player.PREFETCHED, game.musicPlayer.getState());
      game.startApp();
      assertFalse(help.suspended);
      assertSame(help, Phone.current(StoryScreen.class));
      // The title row is 6 cells, 48 px wide, centred.
      assertEquals(6, Phone.glyphs(help, Phone.paint(help), (help.getWidth() - 48) / 2, 15));
      assertEquals(Player.STARTED, game.musicPlayer.getState());
      help.keyPressed(help.getKeyCode(Canvas.FIRE));
      Phone.current(GameCanvas.class);

      // The credits page clears suspended on the paint that follows its open().
      game.gameCanvas.keyPressed(game.gameCanvas.getKeyCode(Canvas.DOWN));
      game.gameCanvas.keyPressed(game.gameCanvas.getKeyCode(Canvas.FIRE));
      CreditsScreen credits = (CreditsScreen)Phone.current(CreditsScreen.class);
      game.pauseApp();
      assertTrue(credits.suspended);
      game.startApp();
      assertEquals(7, Phone.glyphs(credits, Phone.paint(credits), (credits.getWidth() - 56) / 2, 25));
      assertFalse(credits.suspended);
      credits.keyPressed(credits.getKeyCode(Canvas.FIRE));
      Phone.current(GameCanvas.class);
   }
}
