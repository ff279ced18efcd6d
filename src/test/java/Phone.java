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
   private static HeavyForces3D game;

   static HeavyForces3D start() {
      if(game == null) {
         Headless.main(new String[]{"--appclassloader", "system", "HeavyForces3D"});
         game = (HeavyForces3D)MIDletBridge.getCurrentMIDlet();
         current(GameCanvas.class);
      }

      return game;
   }

   /** Waits a bounded time for setCurrent to land on a displayable of that class. */
   static Displayable current(Class type) {
      Display display = Display.getDisplay(game);
      for(int i = 0; i < 100 && !type.isInstance(display.getCurrent()); ++i) {
         try {
            Thread.sleep(50);
         } catch (InterruptedException e) {
         }
      }

      if(!type.isInstance(display.getCurrent())) {
         throw new AssertionError("not shown: " + type.getName() + ", current: " + display.getCurrent());
      }

      return display.getCurrent();
   }

   /** Paints the canvas into an offscreen image and returns its pixels, row by row. */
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
      return pixels;
   }
}
