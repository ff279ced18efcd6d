/*
 * Shows a scrollable help text over the game: open() loads the images, the title and a fixed array
 * of 51 lines, and paint draws them with a bitmap font inside a panel sized from the current
 * screen. The UP and DOWN game actions move scrollOffset one line at a time, and paint reads
 * scrollOffset and visibleLines to choose which lines to draw and which footer labels to light.
 * FIRE hands the display back to game.gameCanvas with the state captured at construction and drops
 * the images, so open() must run again before the next paint. The leaving flag keeps hideNotify
 * from stopping the music during that exit.
 */
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class StoryScreen extends Canvas {
   private Display display;
   private int panelX;
   private int panelY;
   private int panelWidth;
   private int panelHeight;
   private int textX;
   private int textY;
   private int marginX;
   private int marginY;
   private int gap;
   private int lineSpacing;
   /**
    * Index of the first story line shown; keyPressed keeps it between 0 and lineCount -
    * visibleLines.
    */
   private int scrollOffset;
   private Image background;
   private Image bottomBar;
   private Image weaponImage;
   private Image fontImage;
   public HeavyForces3D game = null;
   public int savedState;
   private boolean leaving;
   public boolean suspended;
   private String title;
   private int screenWidth;
   private int screenHeight;
   /**
    * Number of lines that fit in the panel; paint recomputes it each time and caps it at
    * lineCount.
    */
   private int visibleLines;
   private int lineCount;
   private String fontChars;
   private String[] storyLines;
   private int charWidth;
   private int charHeight;
   private int charsPerRow;

   public StoryScreen(HeavyForces3D game) {
      this.game = game;
      this.display = Display.getDisplay(game);
      this.savedState = this.game.gameCanvas.currentState;
      this.suspended = false;
      // storyLines is sized from this count and loadResources fills every index from 0 to 50, so
      // adding text means raising this value too.
      this.lineCount = 51;
      this.storyLines = new String[this.lineCount];
      this.panelX = 10;
      this.panelY = 10;
      this.marginX = 10;
      this.marginY = 25;
      this.gap = 5;
      // The text origin is the panel corner plus the margins, x 20 and y 35; the title sits in the
      // 25 pixel band above it.
      this.textX = this.panelX + this.marginX;
      this.textY = this.panelY + this.marginY;
      this.lineSpacing = 15;
      // Character order of the glyphs in the bitmap font sheet
      this.fontChars = "! &'(),.?ABVGDE{XZIYKLMNOPRSTUFH}C$J#%<>WQ0123456789";
      this.charWidth = 8;
      this.charHeight = 8;
      this.charsPerRow = 52;
   }

   public final void open() {
      this.leaving = false;
      this.loadResources();
      this.suspended = false;
      this.scrollOffset = 0;
      this.repaint();
   }

   public final void paint(Graphics graphics) {
      this.screenWidth = this.getWidth();
      this.screenHeight = this.getHeight();
      this.panelWidth = this.getWidth() - 20;
      this.panelHeight = this.getHeight() - 50;
      // Panel height minus the top margin and the 5 pixel gap, divided by the 15 pixel line step:
      // a 208 pixel screen gives panelHeight 158 and (158 - 30) / 15 = 8 lines.
      this.visibleLines = (this.panelHeight - this.marginY - this.gap) / this.lineSpacing;
      if(this.lineCount < this.visibleLines) {
         this.visibleLines = this.lineCount;
      }

      int col;
      // Relies on the images loaded by open(); after a FIRE exit they are null until open() runs
      // again.
      for(col = 0; col < this.screenWidth / this.background.getWidth() + 1; ++col) {
         for(int row = 0; row < this.screenHeight / this.background.getHeight() + 1; ++row) {
            graphics.drawImage(this.background, col * this.background.getWidth(), row * this.background.getHeight(), 20);
         }
      }

      graphics.drawImage(this.bottomBar, 0, this.screenHeight, 36);
      graphics.drawImage(this.weaponImage, this.screenWidth, this.screenHeight - this.bottomBar.getHeight(), 40);
      graphics.setColor(0, 0, 0);
      graphics.fillRect(this.panelX, this.panelY, this.panelWidth, this.panelHeight);
      graphics.setColor(96, 96, 96);
      graphics.drawRect(this.panelX, this.panelY, this.panelWidth, this.panelHeight);
      graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
      graphics.setColor(192, 192, 192);
      // Centres the title using 8 pixel glyphs; with 6 characters on a 176 pixel screen, (176 -
      // 48) / 2 = 64.
      int titleX = (this.screenWidth - this.title.length() * this.charWidth) / 2;
      int titleY = this.panelY + 5;
      int pos;
      int charIndex;
      int column;
      int rowIndex;
      // Each character is cut from the font sheet by its position in fontChars
      for(charIndex = 0; charIndex < this.title.length(); charIndex++) {
         pos = this.fontChars.indexOf(this.title.substring(charIndex, charIndex + 1).toUpperCase());
         // For '.', indexOf gives 7, so the glyph is copied from x = 56 in row 0; every glyph is
         // in row 0 because the sheet string has 52 characters and charsPerRow is 52.
         column = pos % this.charsPerRow;
         rowIndex = pos / this.charsPerRow;
         graphics.drawRegion(this.fontImage, this.charWidth * column, this.charHeight * rowIndex, this.charWidth, this.charHeight, Sprite.TRANS_NONE, titleX + this.charWidth * charIndex, titleY, 20);
      }

      for(int line = 0; line < this.visibleLines; line++) {
         int lineY = this.textY + this.lineSpacing * line;

         // scrollOffset + line stays inside the array: with 8 visible lines, scrollOffset tops out
         // at 43, so the last index read is 50.
         for(charIndex = 0; charIndex < this.storyLines[this.scrollOffset + line].length(); ++charIndex) {
            pos = this.fontChars.indexOf(this.storyLines[this.scrollOffset + line].substring(charIndex, charIndex + 1).toUpperCase());
            column = pos % this.charsPerRow;
            rowIndex = pos / this.charsPerRow;
            graphics.drawRegion(this.fontImage, this.charWidth * column, this.charHeight * rowIndex, this.charWidth, this.charHeight, Sprite.TRANS_NONE, this.textX + this.charWidth * charIndex, lineY, 20);
         }
      }

      graphics.setColor(255, 255, 255);
      // Anchor 33 is BOTTOM|HCENTER; the dashes on either side use BOTTOM|RIGHT (40) and
      // BOTTOM|LEFT (36), offset by half the width of OK so that they sit flush against it.
      graphics.drawString("OK", this.screenWidth / 2, this.screenHeight - 2, 33);
      graphics.setColor(96, 96, 96);
      graphics.drawString(" - ", this.screenWidth / 2 - Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL).stringWidth("OK") / 2, this.screenHeight - 2, 40);
      graphics.drawString(" - ", this.screenWidth / 2 + Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL).stringWidth("OK") / 2, this.screenHeight - 2, 36);
      int shade = 96;
      // The left label is lit white only when the text is longer than the panel and the last line
      // is not yet shown, the same test DOWN uses in keyPressed; otherwise it stays grey 96.
      if(this.lineCount > (this.panelHeight - this.marginY - this.gap) / this.lineSpacing && this.scrollOffset < this.lineCount - this.visibleLines) {
         shade = 255;
      }

      graphics.setColor(shade, shade, shade);
      graphics.drawString("вниз", this.screenWidth / 2 - Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL).stringWidth(" - OK - ") / 2, this.screenHeight - 2, 40);
      shade = 96;
      // The right label is lit once the view has scrolled at all, the same test UP uses.
      if(this.scrollOffset > 0) {
         shade = 255;
      }

      graphics.setColor(shade, shade, shade);
      graphics.drawString("вверх", this.screenWidth / 2 + Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL).stringWidth(" - OK - ") / 2, this.screenHeight - 2, 36);
   }

   private void loadResources() {
      try {
         this.background = Image.createImage("/resimler/arkaplan.png");
         this.bottomBar = Image.createImage("/resimler/altcubuk2.png");
         this.weaponImage = Image.createImage("/resimler/silahnamlusu.png");
         this.fontImage = Image.createImage("/resimler/font1_rusca.png");
      } catch (IOException e) {
         Alert alert = new Alert("Error:", "Can't open image file.(1)", null, null);
         alert.setTimeout(Alert.FOREVER);
         this.display.setCurrent(alert);
         // When loading fails, the alert replaces the screen and the title and lines are left
         // unset.
         return;
      }

      // The bar is stretched to the current width once at load; paint then draws it as it is.
      this.bottomBar = ImageUtil.resize(this.bottomBar, this.getWidth(), this.bottomBar.getHeight());
      this.title = "POMOJ<";
      this.storyLines[0] = "}EL<";
      this.storyLines[1] = "BOL<$OE VOYNA";
      this.storyLines[2] = "NACALAS< VOSTOKA.";
      this.storyLines[3] = "VRAXESKIE SIL%";
      this.storyLines[4] = "NAHODQTSQ V";
      this.storyLines[5] = "DREVNEM GORODE.";
      this.storyLines[6] = "VA$A MISSIQ";
      this.storyLines[7] = "SOSTOIT V TOM,";
      this.storyLines[8] = "CTOB% UNICTOXIT<";
      this.storyLines[9] = "VSE VRAXESKIE";
      this.storyLines[10] = "PODRAZDELENIQ I";
      this.storyLines[11] = "VSEY VOENNOY";
      this.storyLines[12] = "BAZ%. V% DOLXN%";
      this.storyLines[13] = "ZAPOLNIT< VSE";
      this.storyLines[14] = "SEKTOR%, CTOB%";
      this.storyLines[15] = "V%IGRAT< >TU";
      this.storyLines[16] = "VOYNU. V% DOLXN%";
      this.storyLines[17] = "NAYTI KLWC QJIKOV";
      this.storyLines[18] = "ZAKR%VAETSQ DO";
      this.storyLines[19] = "PRIB%TIQ DLQ";
      this.storyLines[20] = "V%HODA STAN}II.";
      this.storyLines[21] = "V% MOXETE POYMAT<";
      this.storyLines[22] = "RAKETNOY I";
      this.storyLines[23] = "ZDOROV<E QJIKI";
      this.storyLines[24] = "DLQ";
      this.storyLines[25] = "VOSSTANOVLENIQ";
      this.storyLines[26] = "VA$EY VLASTI.";
      this.storyLines[27] = "UNICTOXIT< IH, NO";
      this.storyLines[28] = "NIKOGDA NE";
      this.storyLines[29] = "ZAB%VAYTE, V%";
      this.storyLines[30] = "NAHODITES< V";
      this.storyLines[31] = "ODINOCKU...";
      this.storyLines[32] = " ";
      this.storyLines[33] = "KLAV";
      this.storyLines[34] = "UPRAVLENIQ..";
      this.storyLines[35] = "..STRELKI DXOYSTIKA";
      this.storyLines[36] = "OK..OGON<";
      this.storyLines[37] = "SOFT1..MENW";
      this.storyLines[38] = "SOFT2..V%YTI";
      this.storyLines[39] = " ";
      this.storyLines[40] = "PREDMET%";
      this.storyLines[41] = "XELTAQ..BOEPRIPAS%";
      this.storyLines[42] = "KRASNAQ..APTECKA";
      this.storyLines[43] = "ROZOVAQ..KLWC";
      this.storyLines[44] = "";
      this.storyLines[45] = "CONSOLE ALERTS";
      this.storyLines[46] = "KRASNAQ..VERTOLET";
      this.storyLines[47] = "ORANXEVAQ..TAHK";
      this.storyLines[48] = "XELTAQ..}ELB";
      this.storyLines[49] = "ZELENAQ..KLWC";
      this.storyLines[50] = " ";
   }

   public final void keyPressed(int keyCode) {
      // getGameAction maps device key codes to UP, DOWN and FIRE, so arrow keys and joystick moves
      // act alike.
      switch (getGameAction(keyCode)) {

      case UP:
         if(this.scrollOffset > 0) {
            --this.scrollOffset;
            this.repaint();
         }
         break;
      case DOWN:
         // Uses panelHeight from the last paint and the same bound as the footer label, so
         // scrolling stops when the last line reaches the bottom of the panel.
         if(this.lineCount > (this.panelHeight - this.marginY - this.gap) / this.lineSpacing && this.scrollOffset < this.lineCount - this.visibleLines) {
            ++this.scrollOffset;
            this.repaint();
         }
         break;

      case FIRE:
         // Set before setCurrent, because the hideNotify call that the switch causes must see it
         // to keep the music running.
         this.leaving = true;
         this.game.gameCanvas.prepare();
         this.game.gameCanvas.setFullScreenMode(true);
         Display.getDisplay(this.game).setCurrent(this.game.gameCanvas);
         this.game.gameCanvas.currentState = this.savedState;
         this.game.gameCanvas.previousState = this.savedState;
         this.game.gameCanvas.active = true;
         // The images are released after the switch; open() reloads them before this screen is
         // shown again.
         background = null;
         bottomBar = null;
         weaponImage = null;
         fontImage = null;
         break;
      default:
         break;
      }
   }

   public final void showNotify() {
      // Unlike the credits screen, this does not reload the images; it only restarts the looping
      // music and repaints.
      if(!this.suspended) {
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
      // Music stops only for hides not caused by FIRE; leaving is then cleared for the next
      // showing.
      if(this.game.muzikdurumu && !this.leaving) {
         try {
            this.game.musicPlayer.stop();
         } catch (Exception e) {
         }
      }

      this.leaving = false;
   }
}
