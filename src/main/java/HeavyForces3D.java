import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. It owns the game canvas and the looping music that the help and credits screens
 * start and stop as they are shown and hidden.
 */
public final class HeavyForces3D extends MIDlet {
   public GameCanvas gameCanvas;
   public Player musicPlayer;
   // True while the music is on. The screens only touch the player when it is set.
   public boolean muzikdurumu;

   /**
    * Called at launch and again each time the phone resumes the MIDlet after pauseApp.
    */
   protected final void startApp() {
      Displayable shown = Display.getDisplay(this).getCurrent();
      if(this.gameCanvas == null) {
         try {
            this.musicPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/muzik.mid"), "audio/midi");
            this.muzikdurumu = true;
         } catch (Exception e) {
         }

         this.gameCanvas = new GameCanvas(this);
         this.gameCanvas.prepare();
         this.gameCanvas.setFullScreenMode(true);
         this.gameCanvas.active = true;
         Display.getDisplay(this).setCurrent(this.gameCanvas);
      } else if(shown instanceof StoryScreen) {
         // Resuming: open() reloads the screen and clears suspended, or has its next paint clear it.
         ((StoryScreen)shown).open();
      } else if(shown instanceof CreditsScreen) {
         ((CreditsScreen)shown).open();
      }

      if(this.muzikdurumu) {
         try {
            this.musicPlayer.setLoopCount(-1);
            this.musicPlayer.start();
         } catch (Exception e) {
         }
      }
   }

   /**
    * Stops the music and suspends the help or credits screen if one is shown, so that its
    * showNotify neither restarts the music nor repaints until startApp reopens it.
    */
   protected final void pauseApp() {
      Displayable shown = Display.getDisplay(this).getCurrent();
      if(shown instanceof StoryScreen) {
         ((StoryScreen)shown).suspended = true;
      } else if(shown instanceof CreditsScreen) {
         ((CreditsScreen)shown).suspended = true;
      }

      if(this.muzikdurumu) {
         try {
            this.musicPlayer.stop();
         } catch (Exception e) {
         }
      }
   }

   protected final void destroyApp(boolean unconditional) {
      if(this.musicPlayer != null) {
         this.musicPlayer.close();
      }
   }
}
