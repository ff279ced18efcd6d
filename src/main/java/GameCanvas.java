import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's own canvas, showing the main menu. The help and credits screens open from it and,
 * when they close, hand the display back and restore currentState themselves.
 */
public final class GameCanvas extends Canvas {
   public static final int MENU = 0;
   public static final int HELP = 1;
   public static final int CREDITS = 2;
   public int currentState = MENU;
   public int previousState = MENU;
   // False while another screen holds the display, so keys are left alone.
   public boolean active;
   private HeavyForces3D game;
   private Image background;
   private String[] entries = new String[]{"Помощь", "Об игре"};
   private int selected;
   private StoryScreen storyScreen;
   private CreditsScreen creditsScreen;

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
         Alert alert = new Alert("Error:", "Can't open image file.(1)", null, null);
         alert.setTimeout(Alert.FOREVER);
         Display.getDisplay(this.game).setCurrent(alert);
      }
   }

   public final void paint(Graphics graphics) {
      for(int col = 0; col < this.getWidth() / this.background.getWidth() + 1; ++col) {
         for(int row = 0; row < this.getHeight() / this.background.getHeight() + 1; ++row) {
            graphics.drawImage(this.background, col * this.background.getWidth(), row * this.background.getHeight(), 20);
         }
      }

      graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));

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
      case FIRE:
         this.previousState = this.currentState;
         this.active = false;
         this.background = null;
         // Each screen is built once, before currentState leaves the menu, since it captures the
         // state to restore at construction. It is made current before its open(), so the Alert
         // that open() shows for an image it can't open comes later and stays in front.
         if(this.selected == 0) {
            if(this.storyScreen == null) {
               this.storyScreen = new StoryScreen(this.game);
            }

            this.currentState = HELP;
            Display.getDisplay(this.game).setCurrent(this.storyScreen);
            this.storyScreen.open();
         } else {
            if(this.creditsScreen == null) {
               this.creditsScreen = new CreditsScreen(this.game);
            }

            this.currentState = CREDITS;
            Display.getDisplay(this.game).setCurrent(this.creditsScreen);
            this.creditsScreen.open();
         }
         break;
      default:
         break;
      }
   }
}
