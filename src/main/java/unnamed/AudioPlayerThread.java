/*
 * Loads an audio resource by file name and builds and realizes a Player using the content type
 * held by the owning Relaxer. It sets the player's volume from the shared Relaxer.volume, then
 * shows a PlayerCanvas carrying the owner's back command and starts playback. The work runs on
 * this thread rather than in the caller's command handler. The player and volumeControl fields are
 * public so that PlayerCanvas and Relaxer can pause, resume, adjust or stop playback later.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.media.Control;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import calrarel.FakeDisplay;
import calrarel.CalraRel;

public final class AudioPlayerThread extends Thread {
  
  public String fileName = null;
  public Relaxer owner = null;
  
  public Player player = null;
  public VolumeControl volumeControl = null;
  public PlayerCanvas canvas = null;
  public String title = null;
  
  static {
    CalraRel.classLoaded("a");
  }
  
  public AudioPlayerThread(String fileName, String title, Relaxer owner) {
    this.fileName = fileName;
    this.title = title;
    this.owner = owner;
  }
  
  public final void run() {
    try {
      InputStream audioIS = CalraRel.getResourceAsStream(this.getClass(), fileName, "a");
      
      player = Manager.createPlayer(audioIS, owner.audioType);
      player.realize();
      
      applyVolume(player);      
      
      canvas = new PlayerCanvas(this);
      new Thread(canvas).start();
      
      canvas.addCommand(owner.backCommand);
      canvas.setCommandListener(owner);
      
      FakeDisplay.getDisplay(owner).setCurrent(canvas);
      
      //start the player
      player.start();
        
    } catch(Exception e) {
      // The canvas exists only if the failure came after it was created. In that case the message
      // replaces its status line; otherwise the error is only printed.
      if(canvas != null) {
        canvas.errorMessage = e.getMessage();
        canvas.repaint();
      }
      e.printStackTrace();
    }
  }
  
  private void applyVolume(Player player) {
    
    try {
      Control controls[] = player.getControls();
      
      // Every VolumeControl found is set to the stored level. If none exists, volumeControl stays
      // null, which PlayerCanvas checks when painting.
      for(int x=0;x<controls.length;x++) {
        if(controls[x] instanceof VolumeControl) {
          volumeControl = (VolumeControl)controls[x];
          volumeControl.setLevel(Relaxer.volume);
        }
      }      
    } catch(Exception e) {e.printStackTrace();}
    
  }
  
  public static void staticClinitSuperClone() {
    CalraRel.classLoaded("a");
  }
  
  public static void staticSuperCleaningRoutine() {}
  
}
