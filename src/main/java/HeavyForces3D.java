import javax.microedition.lcdui.Display;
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

   protected final void startApp() {
      try {
         this.musicPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/muzik.mid"), "audio/midi");
         this.muzikdurumu = true;
         this.musicPlayer.setLoopCount(-1);
         this.musicPlayer.start();
      } catch (Exception e) {
      }

      this.gameCanvas = new GameCanvas(this);
      this.gameCanvas.prepare();
      this.gameCanvas.setFullScreenMode(true);
      this.gameCanvas.active = true;
      Display.getDisplay(this).setCurrent(this.gameCanvas);
   }

   protected final void pauseApp() {
   }

   protected final void destroyApp(boolean unconditional) {
      if(this.musicPlayer != null) {
         this.musicPlayer.close();
      }
   }
}
