import javax.microedition.lcdui.Image;

/**
 * Image helpers that MIDP 2.0 lacks.
 */
public final class ImageUtil {
   /**
    * Returns a new width x height image scaled from the source by nearest neighbour. Alpha is
    * kept, so a transparent pixel stays transparent.
    */
   public static final Image resize(Image source, int width, int height) {
      int sourceWidth = source.getWidth();
      int sourceHeight = source.getHeight();
      int[] sourcePixels = new int[sourceWidth * sourceHeight];
      source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
      int[] pixels = new int[width * height];

      for(int y = 0; y < height; ++y) {
         int sourceRow = y * sourceHeight / height * sourceWidth;

         for(int x = 0; x < width; ++x) {
            pixels[y * width + x] = sourcePixels[sourceRow + x * sourceWidth / width];
         }
      }

      return Image.createRGBImage(pixels, width, height, true);
   }
}
