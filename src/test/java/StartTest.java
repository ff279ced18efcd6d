/*
 * Checks the state right after launch, the menu's up and down movement, and ImageUtil.resize. The
 * menu is shared with the other tests, so the movement test sets its own starting entry.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.device.DeviceFactory;

public class StartTest {
   /** Counts the white pixels in the band of menu entry n, which the canvas draws from mid-height, 20 px apart. */
   private static int white(GameCanvas canvas, int entry) {
      int[] pixels = Phone.paint(canvas);
      int top = canvas.getHeight() / 2 + 20 * entry;
      int count = 0;
      // The range covers the 16 rows from top: with a 240x320 canvas, entry 1 has top 180 and
      // indices 43200 to 47039.
      for(int i = top * canvas.getWidth(); i < (top + 16) * canvas.getWidth(); ++i) {
         // Only the selected entry is drawn at 255, which is white; the others use 96, so the band
         // with white pixels is the marked one.
         if(pixels[i] == 0xffffff) {
            ++count;
         }
      }

      return count;
   }

   @Test
   public void startShowsTheMenuFullScreenWithTheMusicOn() {
      HeavyForces3D game = Phone.start();
      assertSame(game.gameCanvas, Phone.current(GameCanvas.class));
      assertTrue(game.gameCanvas.active);
      assertEquals(GameCanvas.MENU, game.gameCanvas.currentState);
      assertTrue(DeviceFactory.getDevice().getDeviceDisplay().isFullScreenMode());
      assertTrue(game.muzikdurumu);
      assertEquals(Player.STARTED, game.musicPlayer.getState());
   }

   @Test
   public void downAndUpMoveTheMenuMarkWithinTheEntries() {
      GameCanvas canvas = Phone.start().gameCanvas;
      canvas.keyPressed(canvas.getKeyCode(Canvas.UP));
      assertTrue(white(canvas, 0) > 0);
      assertEquals(0, white(canvas, 1));
      canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN));
      // The second DOWN is ignored at the last of the two entries, so one UP returns to entry 0.
      canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN));
      assertEquals(0, white(canvas, 0));
      assertTrue(white(canvas, 1) > 0);
      canvas.keyPressed(canvas.getKeyCode(Canvas.UP));
      assertTrue(white(canvas, 0) > 0);
      assertEquals(0, white(canvas, 1));
   }

   @Test
   public void resizeRepeatsEachSourcePixelAndKeepsAlpha() {
      Phone.start();
      // Widening 2x1 to 6x1 maps x to x * 2 / 6: x 0 to 2 take source pixel 0, x 3 to 5 take pixel
      // 1, and the 0x80 alpha stays.
      Image image = ImageUtil.resize(Image.createRGBImage(new int[]{0x80ff0000, 0xff0000ff}, 2, 1, true), 6, 1);
      int[] pixels = new int[6];
      image.getRGB(pixels, 0, 6, 0, 0, 6, 1);
      assertArrayEquals(new int[]{0x80ff0000, 0x80ff0000, 0x80ff0000, 0xff0000ff, 0xff0000ff, 0xff0000ff}, pixels);
   }
}
