/*
 * Opens the help and credits screens from the shared menu and checks what they paint, how help
 * scrolls, how each screen closes, and that showing another displayable over help stops and
 * restarts the music. Every test closes its screen and waits for the menu, because the MIDlet
 * starts once per JVM and the next test begins from whatever this one leaves.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;

import org.junit.Test;

public class ScreensTest {
   /**
    * UP first moves the menu mark to the help entry, whatever an earlier test left selected;
    * Phone.current then waits for the switch and the hideNotify queued behind it.
    */
   static StoryScreen openHelp(HeavyForces3D game) {
      game.gameCanvas.keyPressed(game.gameCanvas.getKeyCode(Canvas.UP));
      game.gameCanvas.keyPressed(game.gameCanvas.getKeyCode(Canvas.FIRE));
      return (StoryScreen)Phone.current(StoryScreen.class);
   }

   /** The way both screens hand back: the prepared, active menu, and the music still playing. */
   static void assertBackAtTheMenu(HeavyForces3D game) {
      assertSame(game.gameCanvas, Phone.current(GameCanvas.class));
      assertEquals(GameCanvas.MENU, game.gameCanvas.currentState);
      assertEquals(GameCanvas.MENU, game.gameCanvas.previousState);
      assertTrue(game.gameCanvas.active);
      // Pixel 0 in the background colour shows that the screen called prepare before handing back,
      // since the menu drops its image when a screen opens.
      assertEquals(Phone.BACKGROUND, Phone.paint(game.gameCanvas)[0]);
      assertEquals(Player.STARTED, game.musicPlayer.getState());
   }

   @Test
   public void helpOpensWithItsPanelTitleFirstLinesAndStretchedBar() {
      HeavyForces3D game = Phone.start();
      StoryScreen help = openHelp(game);
      assertEquals(GameCanvas.HELP, game.gameCanvas.currentState);
      assertEquals(GameCanvas.MENU, game.gameCanvas.previousState);
      assertFalse(game.gameCanvas.active);
      int width = help.getWidth();
      int[] pixels = Phone.paint(help);
      // Grey at (10,10) and black two pixels further in are the edge and the inside of the panel.
      assertEquals(0x606060, pixels[10 * width + 10]);
      assertEquals(0, pixels[12 * width + 12]);
      // A 6-cell, 48 px title centred on the canvas starts at (width - 48) / 2; the text lines
      // start at x 20 and are 15 px apart.
      assertEquals(6, Phone.glyphs(help, pixels, (width - 48) / 2, 15));
      assertEquals(4, Phone.glyphs(help, pixels, 20, 35));
      assertEquals(13, Phone.glyphs(help, pixels, 20, 50));
      // The 16 px wide bar, stretched, reaches the bottom-right corner.
      assertEquals(Phone.BAR, pixels[help.getHeight() * width - 1]);
      help.keyPressed(help.getKeyCode(Canvas.FIRE));
      Phone.current(GameCanvas.class);
   }

   @Test
   public void helpScrollsOneLineAtATimeBetweenTheFirstAndTheLastLine() {
      StoryScreen help = openHelp(Phone.start());
      help.keyPressed(help.getKeyCode(Canvas.DOWN));
      // One DOWN shifts the text by one line, so the former second line, with 13 glyphs, is now at
      // the top.
      assertEquals(13, Phone.glyphs(help, Phone.paint(help), 20, 35));
      // More presses than there are lines: painting past the last line would throw.
      for(int i = 0; i < 60; ++i) {
         help.keyPressed(help.getKeyCode(Canvas.DOWN));
      }

      int[] pixels = Phone.paint(help);
      int lastRow = 35;
      // Steps down the text rows while a full 8 px cell still fits, and keeps the lowest row that
      // has glyphs.
      for(int y = 35; y + 8 < help.getHeight(); y += 15) {
         if(Phone.glyphs(help, pixels, 20, y) > 0) {
            lastRow = y;
         }
      }

      // The last two lines, "ZELENAQ..KLWC" and " ", end the text at the bottom.
      assertEquals(1, Phone.glyphs(help, pixels, 20, lastRow));
      assertEquals(13, Phone.glyphs(help, pixels, 20, lastRow - 15));
      for(int i = 0; i < 60; ++i) {
         help.keyPressed(help.getKeyCode(Canvas.UP));
      }

      assertEquals(4, Phone.glyphs(help, Phone.paint(help), 20, 35));
      help.keyPressed(help.getKeyCode(Canvas.FIRE));
      Phone.current(GameCanvas.class);
   }

   @Test
   public void fireClosesHelpBackToTheMenuWithTheMusicPlaying() {
      HeavyForces3D game = Phone.start();
      StoryScreen help = openHelp(game);
      help.keyPressed(help.getKeyCode(Canvas.FIRE));
      assertBackAtTheMenu(game);
   }

   @Test
   public void creditsShowTitleAndLinesAndAnyKeyClosesThemEachTimeTheyOpen() {
      HeavyForces3D game = Phone.start();
      // Glyph counts of the eight credit lines, drawn from x 25 starting at y 45, 15 px apart; the
      // title is 7 cells, 56 px wide, centred.
      int[] lineLengths = new int[]{8, 11, 1, 11, 10, 1, 15, 4};
      // Two rounds show that the screen, built once by the menu, opens and closes again the second
      // time.
      for(int round = 0; round < 2; ++round) {
         game.gameCanvas.keyPressed(game.gameCanvas.getKeyCode(Canvas.DOWN));
         game.gameCanvas.keyPressed(game.gameCanvas.getKeyCode(Canvas.FIRE));
         CreditsScreen credits = (CreditsScreen)Phone.current(CreditsScreen.class);
         assertEquals(GameCanvas.CREDITS, game.gameCanvas.currentState);
         int[] pixels = Phone.paint(credits);
         assertEquals(7, Phone.glyphs(credits, pixels, (credits.getWidth() - 56) / 2, 25));
         for(int i = 0; i < lineLengths.length; ++i) {
            assertEquals(lineLengths[i], Phone.glyphs(credits, pixels, 25, 45 + 15 * i));
         }

         // RIGHT is not FIRE, so this shows that a key other than FIRE closes the credits.
         credits.keyPressed(credits.getKeyCode(Canvas.RIGHT));
         assertBackAtTheMenu(game);
      }
   }

   @Test
   public void anotherScreenOverHelpStopsTheMusicAndHelpShownAgainRestartsIt() {
      HeavyForces3D game = Phone.start();
      StoryScreen help = openHelp(game);
      // An Alert over help hides it and the music stops to PREFETCHED; showing help again starts
      // the music.
      Display.getDisplay(game).setCurrent(new Alert("Alert"));
      Phone.current(Alert.class);
      assertEquals(Player.PREFETCHED, game.musicPlayer.getState());
      Display.getDisplay(game).setCurrent(help);
      Phone.current(StoryScreen.class);
      assertEquals(Player.STARTED, game.musicPlayer.getState());
      help.keyPressed(help.getKeyCode(Canvas.FIRE));
      Phone.current(GameCanvas.class);
   }
}
