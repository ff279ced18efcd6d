/*
 * Shows a static credits page over the game: paint tiles a background, draws a bottom bar and a
 * weapon image, then cuts each title and text character out of a bitmap font sheet onto a black
 * panel. Images are loaded lazily on the paint after open() or showNotify(), both of which set
 * imagesPending, and a paint that completes clears that flag. Any key press drops the images and
 * hands the display back to game.gameCanvas, restoring the state captured when this screen was
 * built. The leaving flag lets hideNotify tell that exit apart from an outside interruption, so
 * music stops only in the second case.
 */
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class CreditsScreen extends Canvas {
   private Display display;
   private int screenWidth;
   private int screenHeight;
   private int charWidth;
   private int charHeight;
   private Image background;
   private Image bottomBar;
   private Image weaponImage;
   private Image fontImage;
   public HeavyForces3D game = null;
   private String fontChars;
   private int charsPerRow;
   /**
    * Game canvas state read at construction and written back to both currentState and
    * previousState when a key returns to the game.
    */
   public int savedState;
   /**
    * True when the next paint must load the images from resources; it stays true if loading fails,
    * so each later paint tries again.
    */
   private boolean imagesPending;
   /**
    * Set just before switching back to the game so that hideNotify does not stop the music for
    * that switch.
    */
   private boolean leaving;
   public boolean suspended;

   public CreditsScreen(HeavyForces3D game) {
      this.game = game;
      this.display = Display.getDisplay(game);
      this.savedState = this.game.gameCanvas.currentState;
      this.suspended = false;
      // Character order of the glyphs in the bitmap font sheet
      this.fontChars = "! &'(),.?ABVGDE{XZIYKLMNOPRSTUFH}C$J#%<>WQ0123456789";
      // fontChars has 52 characters and charsPerRow is 52, so every glyph sits in row 0 of the
      // sheet, in 8x8 cells.
      this.charWidth = 8;
      this.charHeight = 8;
      this.charsPerRow = 52;
   }

   public final void open() {
      this.leaving = false;
      this.imagesPending = true;
      this.repaint();
   }

   public final void paint(Graphics graphics) {
      this.screenWidth = this.getWidth();
      this.screenHeight = this.getHeight();
      graphics.setColor(0, 0, 0);
      // Loading happens only on the paint after open or showNotify; if it fails, an alert replaces
      // the screen and nothing is drawn.
      if(this.imagesPending) {
         try {
            this.background = Image.createImage("/resimler/arkaplan.png");
            this.bottomBar = Image.createImage("/resimler/altcubuk2.png");
            this.weaponImage = Image.createImage("/resimler/silahnamlusu.png");
            this.fontImage = Image.createImage("/resimler/font1_rusca.png");
         } catch (IOException e) {
            Alert alert = new Alert("Error:", "Can't open image file.(1)", null, null);
            alert.setTimeout(Alert.FOREVER);
            this.display.setCurrent(alert);
            return;
         }
      }

      int col;
      // The tile count is width / tileWidth + 1 so a partial tile covers the remainder, e.g. 176 /
      // 50 + 1 = 4 tiles spanning 200 pixels.
      for(col = 0; col < this.screenWidth / this.background.getWidth() + 1; ++col) {
         for(int row = 0; row < this.screenHeight / this.background.getHeight() + 1; ++row) {
            graphics.drawImage(this.background, col * this.background.getWidth(), row * this.background.getHeight(), 20);
         }
      }

      if(this.imagesPending) {
         // Resized only on the loading paint, so each freshly loaded bar is stretched to the
         // screen width once rather than on every repaint.
         this.bottomBar = ImageUtil.resize(this.bottomBar, this.screenWidth, this.bottomBar.getHeight());
      }

      // Anchor 36 is BOTTOM|LEFT, pinning the bar to the bottom edge; anchor 40 on the next line
      // is BOTTOM|RIGHT, seating the weapon image on top of the bar at the right edge.
      graphics.drawImage(this.bottomBar, 0, this.screenHeight, 36);
      graphics.drawImage(this.weaponImage, this.screenWidth, this.screenHeight - this.bottomBar.getHeight(), 40);
      int width = this.screenWidth - 30;
      int height = this.screenHeight - 60;
      // The colour is still black from above, so this fills the panel, leaving a 15 pixel side
      // margin, a 20 pixel top margin and 40 pixels at the bottom for the bar.
      graphics.fillRect(15, 20, width, height);
      graphics.setColor(96, 96, 96);
      graphics.drawRect(15, 20, width, height);
      graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
      graphics.setColor(192, 192, 192);
      String title = "OB IGRE";
      String[] lines = new String[]{"IZDATEL<", "Examplesoft", " ", "RAZRABOTCIK", "Demostudio", " ", "AVTORSKIE PRAVA", "2008"};
      // Centres the title using the fixed 8 pixel glyph width: with a 176 pixel screen and 7
      // characters, (176 - 56) / 2 = 60.
      int startX = (this.screenWidth - title.length() * this.charWidth) / 2;

      int charIndex;
      int pos;
      int column;
      int rowIndex;
      // Each character is cut from the font sheet by its position in fontChars
      for(charIndex = 0; charIndex < title.length(); charIndex++) {
         pos = this.fontChars.indexOf(title.substring(charIndex, charIndex + 1).toUpperCase());
         // For 'B', indexOf gives 10, so the column is 10 and the row is 0, and the glyph is
         // copied from x = 80 on the sheet.
         column = pos % this.charsPerRow;
         rowIndex = pos / this.charsPerRow;
         graphics.drawRegion(this.fontImage, this.charWidth * column, this.charHeight * rowIndex, this.charWidth, this.charHeight, Sprite.TRANS_NONE, startX + this.charWidth * charIndex, 25, 20);
      }

      for(int line = 0; line < lines.length; ++line) {
         // Lines start at y 45 and step 15, so the eighth line lands at 150.
         int lineY = 45 + 15 * line;

         for(charIndex = 0; charIndex < lines[line].length(); ++charIndex) {
            pos = this.fontChars.indexOf(lines[line].substring(charIndex, charIndex + 1).toUpperCase());
            column = pos % this.charsPerRow;
            rowIndex = pos / this.charsPerRow;
            graphics.drawRegion(this.fontImage, this.charWidth * column, this.charHeight * rowIndex, this.charWidth, this.charHeight, Sprite.TRANS_NONE, 25 + this.charWidth * charIndex, lineY, 20);
         }
      }

      if(this.imagesPending) {
         this.suspended = false;
         this.imagesPending = false;
      }

   }

   public final void keyPressed(int keyCode) {
      // Any key exits; the images are released here and reloaded on the next paint, because
      // imagesPending is set again at the end.
      this.background = null;
      this.bottomBar = null;
      this.weaponImage = null;
      this.fontImage = null;
      // Must come before setCurrent, which triggers hideNotify, so that the music keeps playing
      // into the game.
      this.leaving = true;
      this.game.gameCanvas.prepare();
      this.game.gameCanvas.setFullScreenMode(true);
      Display.getDisplay(this.game).setCurrent(this.game.gameCanvas);
      this.game.gameCanvas.currentState = this.savedState;
      this.game.gameCanvas.previousState = this.savedState;
      this.game.gameCanvas.active = true;
      this.imagesPending = true;
   }

   public final void showNotify() {
      if(!this.suspended) {
         // A return from outside forces a fresh image load on the next paint; setLoopCount(-1)
         // makes the player loop without end.
         this.imagesPending = true;
         if(this.game.muzikdurumu) {
            try {
               this.game.musicPlayer.setLoopCount(-1);
               this.game.musicPlayer.start();
               this.game.muzikdurumu = true;
            } catch (Exception e) {
            }
         }

         this.repaint();
      }
   }

   public final void hideNotify() {
      // Music stops only when the screen is hidden by something other than a key exit; leaving is
      // then reset for the next showing.
      if(this.game.muzikdurumu && !this.leaving) {
         try {
            this.game.musicPlayer.stop();
         } catch (Exception e) {
         }
      }

      this.leaving = false;
   }
}
