/*
 * Displays the state of one AudioPlayerThread and turns key presses into playback actions on it.
 * paint shows an error message if one has been set. Otherwise it shows "Playing" with the title,
 * plus the level when a volume control exists, or "Paused". Key 5 toggles between player.stop and
 * player.start. '*' and '#' lower or raise the shared Relaxer.volume in steps of 5 and apply it to
 * the thread's volume control.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;
import calrarel.misc.PublicKeys;

public final class PlayerCanvas extends Canvas implements CommandListener, Runnable, PublicKeys {

  public AudioPlayerThread audioThread = null;
  
  public boolean paused = false;
  
  public String errorMessage = null;
  
  static {
    CalraRel.classLoaded("b");
  }
  
  public PlayerCanvas(AudioPlayerThread audioThread) {
    this.audioThread = audioThread;
    repaint();
  }
  
  public final void run() {
  }
  
  public final void paint(Graphics g) {
    g.setColor(0xbbbbff);
    g.fillRect(0,0,getWidth(),getHeight());
    
    Font f = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
    g.setFont(f);
    g.setColor(0);
    
    // Once set, the error message replaces all other status text, and nothing in this class clears
    // it.
    if(errorMessage != null) {
      g.drawString(errorMessage,2,2,0);
      return;
    }
    
    if(!paused) {
      if(audioThread.volumeControl != null)
        g.drawString("Playing "+audioThread.title+" at volume "+audioThread.volumeControl.getLevel(),2,2,0);
      else
        g.drawString("Playing "+audioThread.title,2,2,0);
    } else {
      g.drawString("Paused "+audioThread.title,2,2,0);
    }
    
  }
  
  public void keyPressed(int keyCode) {
    CalraRel.globalKeyPressed(this, keyCode);
  }
  
  public final void commandAction(Command command, Displayable displayable) {
    if(CalraRel.previewCommandAction(this, command, displayable)) return;
  }
  
  public static void staticClinitSuperClone() {
    CalraRel.classLoaded("b");
  }
  
  public void __keyPressed(int keyCode) {
    
    if(keyCode == Canvas.KEY_NUM5) {
      try {
        // paused flips only after stop or start returns, so a failure leaves both the flag and the
        // display unchanged.
        if(!paused) {
          audioThread.player.stop();
          paused = true;
        } else {
          audioThread.player.start();
          paused = false;
        }
        repaint();
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
    
    else if(keyCode == Canvas.KEY_STAR) {
      try {
        // The guards stop at exactly 0 and 100. Starting from a multiple of 5 such as 50, the
        // level steps 45, 40 and so on down to 0, and no further.
        if(Relaxer.volume != 0) {
          Relaxer.volume -= 5;
          // Relaxer.volume is changed before setLevel. If volumeControl is null the call throws
          // and is caught below, and the new value stays only in Relaxer.volume.
          audioThread.volumeControl.setLevel(Relaxer.volume);
        }
        repaint();
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
    
    else if(keyCode == Canvas.KEY_POUND) {
      try {
        if(Relaxer.volume != 100) {
          Relaxer.volume += 5;
          audioThread.volumeControl.setLevel(Relaxer.volume);
        }
        repaint();
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
    
  }
  
  public void keyRepeated(int keyCode) {
    CalraRel.globalKeyRepeated(this, keyCode);
  }
  
  public void __keyRepeated(int keyCode) {}
  
  public void keyReleased(int keyCode) {
    CalraRel.globalKeyReleased(this, keyCode);
  }
  
  public void __keyReleased(int keyCode) {}
  
  public static void staticSuperCleaningRoutine() {}
  
}
