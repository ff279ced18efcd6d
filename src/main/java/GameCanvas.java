import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's own canvas, showing the main menu. The help and credits screens hand the display
 * back to it and restore currentState themselves.
 */
public final class GameCanvas extends Canvas {
   public static final int MENU = 0;
   public int currentState = MENU;
   public int previousState = MENU;
   // False while another screen holds the display, so keys are left alone.
   public boolean active;
   private HeavyForces3D game;
   private Image background;
   private String[] entries = new String[]{"Помощь", "Об игре"};
   private int selected;

   public GameCanvas(HeavyForces3D game) {
      this.game = game;
   }

   /**
    * Loads the images paint draws. Opening a screen releases them, and the screens call this
    * before handing the display back.
    */
   public final void prepare() {
      try {
         this.background = Image.createImage("/resimler/arkaplan.png");
      } catch (IOException e) {
         Alert alert;
         (alert = new Alert("Error:", "Can\'t open image file.(1)", null, null)).setTimeout(-2);
         Display.getDisplay(this.game).setCurrent(alert);
      }
   }

   public final void paint(Graphics graphics) {
      for(int col = 0; col < this.getWidth() / this.background.getWidth() + 1; ++col) {
         for(int row = 0; row < this.getHeight() / this.background.getHeight() + 1; ++row) {
            graphics.drawImage(this.background, col * this.background.getWidth(), row * this.background.getHeight(), 20);
         }
      }

      graphics.setFont(Font.getFont(64, 1, 8));

      for(int i = 0; i < this.entries.length; ++i) {
         // The chosen entry is white and the others grey, the shades of the screens' scroll hints.
         int shade = i == this.selected ? 255 : 96;
         graphics.setColor(shade, shade, shade);
         graphics.drawString(this.entries[i], this.getWidth() / 2, this.getHeight() / 2 + 20 * i, 17);
      }
   }

   public final void keyPressed(int keyCode) {
      if(!this.active) {
         return;
      }

      switch (getGameAction(keyCode)) {
      case UP:
         if(this.selected > 0) {
            --this.selected;
            this.repaint();
         }
         break;
      case DOWN:
         if(this.selected < this.entries.length - 1) {
            ++this.selected;
            this.repaint();
         }
         break;
      default:
         break;
      }
   }
}
