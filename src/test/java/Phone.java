import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once per test JVM the way the emulator does, and reads what screens paint.
 */
final class Phone {
   // Colours of the flat placeholder images.
   static final int BACKGROUND = 0x182848;
   static final int BAR = 0x3c6e3c;
   static final int FONT = 0xe6c828;
   private static HeavyForces3D game;
   private static volatile boolean flushed;

   static HeavyForces3D start() {
      if(game == null) {
         Headless.main(new String[]{"--appclassloader", "system", "HeavyForces3D"});
         game = (HeavyForces3D)MIDletBridge.getCurrentMIDlet();
         current(GameCanvas.class);
      }

      return game;
   }

   /**
    * Waits a bounded time for setCurrent to land on a displayable of that class, then for the
    * hideNotify the switch queued behind it.
    */
   static Displayable current(Class type) {
      Display display = Display.getDisplay(game);
      for(int i = 0; i < 100 && !type.isInstance(display.getCurrent()); ++i) {
         sleep();
      }

      flushed = false;
      display.callSerially(new Runnable() {
         public void run() {
            flushed = true;
         }
      });
      for(int i = 0; i < 100 && !flushed; ++i) {
         sleep();
      }

      if(!type.isInstance(display.getCurrent()) || !flushed) {
         throw new AssertionError("not shown: " + type.getName() + ", current: " + display.getCurrent());
      }

      return display.getCurrent();
   }

   private static void sleep() {
      try {
         Thread.sleep(50);
      } catch (InterruptedException e) {
      }
   }

   /** Paints the canvas into an offscreen image and returns its pixels, row by row, less alpha. */
   static int[] paint(Canvas canvas) {
      Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
      // paint is protected in Canvas and public in each of the game's canvases.
      if(canvas instanceof GameCanvas) {
         ((GameCanvas)canvas).paint(image.getGraphics());
      } else if(canvas instanceof StoryScreen) {
         ((StoryScreen)canvas).paint(image.getGraphics());
      } else {
         ((CreditsScreen)canvas).paint(image.getGraphics());
      }

      int[] pixels = new int[canvas.getWidth() * canvas.getHeight()];
      image.getRGB(pixels, 0, canvas.getWidth(), 0, 0, canvas.getWidth(), canvas.getHeight());
      for(int i = 0; i < pixels.length; ++i) {
         pixels[i] &= 0xffffff;
      }

      return pixels;
   }

   /**
    * Counts the glyphs in the row of text that starts at (x, y). The flat font sheet makes each one
    * a solid 8x8 cell, spaces too.
    */
   static int glyphs(Canvas canvas, int[] pixels, int x, int y) {
      int count = 0;
      while(x + 8 * count + 4 < canvas.getWidth() && pixels[(y + 4) * canvas.getWidth() + x + 8 * count + 4] == FONT) {
         ++count;
      }

      return count;
   }
}
