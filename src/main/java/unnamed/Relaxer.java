/*
 * Plays one of four relaxation audio tracks chosen from a list, with an About form as the fifth
 * entry. The constructor builds the commands and the menu, picks an AMR content type the device
 * lists for file access, and reads the saved volume from record store "vol". destroyApp writes the
 * current volume back to record 1 as a decimal string. Choosing a track starts an
 * AudioPlayerThread, which takes over the display; Back stops its player, drops the references and
 * returns to the menu. The static volume is shared with AudioPlayerThread and PlayerCanvas, which
 * read and change it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.media.Manager;
import javax.microedition.rms.RecordStore;

import calrarel.FakeDisplay;
import calrarel.FakeMIDlet;
import calrarel.CalraRel;

public class Relaxer extends FakeMIDlet implements CommandListener {
  
  public Command exitCommand;
  public Command selectCommand;  
  public Command backCommand;
  /**
   * A separate command from backCommand, so leaving the About form takes its own branch and does
   * not touch audioThread.
   */
  public Command aboutBackCommand = null;
  
  public List menuList = null;
  
  public AudioPlayerThread audioThread = null;
  public String audioType = null;
  
  public static int volume;
  
  static {
    CalraRel.classLoaded("Relaxer");
    volume = 50;
  }
  
  public Relaxer() {
    exitCommand = new Command("Exit", Command.EXIT, 1);
    selectCommand = new Command("Select", Command.OK, 0);
    backCommand = new Command("Back", Command.BACK, 0);
    aboutBackCommand = new Command("Back", Command.BACK, 0);
          
    String[] list = {
      "Relax #1",
      "Relax #2",
      "Relax #3",
      "Relax #4",
      "About"
    };
    
    menuList = new List("Relaxer",List.IMPLICIT,list,null);
    
    //pick the AMR content type name the device reports
    audioType = detectAmrType();
    
    CalraRel.out.println(audioType);
    
    volume = loadVolume();
  }
  
  private static int loadVolume() {
          RecordStore db = null;
          // 50 is returned when the store or record 1 is missing, or when the record does not
          // parse as a number. The store is opened without create, so the first launch falls back
          // to this value. A record holding "35" yields 35.
          int retVal = 50;
          
          try {
            db = CalraRel.openRecordStore("vol",false,"Relaxer");
            retVal = Integer.parseInt(new String(db.getRecord(1)));
          } catch(Exception e) {e.printStackTrace();}
          
          // db is still null if opening failed. The exception from closing it is swallowed.
          try {
            db.closeRecordStore();
          } catch(Exception e) {}
          
          return retVal;
  }
  
  private static String detectAmrType() {
    Vector matches = new Vector();
    
    //Supported audio/video types with file access
    String contentTypes[] = Manager.getSupportedContentTypes("file");
    
    for(int x=0;x<contentTypes.length;x++) {
      String type = contentTypes[x];
      
      // Keeps every type that contains "amr" in any letter case.
      if(type.toLowerCase().indexOf("amr") != -1) {
        matches.addElement(type);
      }
    }
    
    // Preference order is audio/amr-nb, then audio/amr_nb, otherwise audio/amr, which is returned
    // even when no AMR type was listed. These checks compare exact strings in the device's own
    // letter case.
    if(matches.contains("audio/amr-nb")) return "audio/amr-nb";
    else if(matches.contains("audio/amr_nb")) return "audio/amr_nb";
    else return "audio/amr";
    
  }      
  
  public void startApp() {
    menuList.setSelectCommand(selectCommand);
    menuList.addCommand(exitCommand);
    menuList.setCommandListener(this);
    FakeDisplay.getDisplay(this).setCurrent(menuList);
  }

  public void pauseApp() {}

  public void destroyApp(boolean unconditional) {
          
          
          RecordStore db = null;
          
          try {
            db = CalraRel.openRecordStore("vol",true,"Relaxer");
            byte[] data = String.valueOf(volume).getBytes();
            // The first save adds a record, which becomes record 1 in a new store. Later saves
            // overwrite record 1, the id loadVolume reads.
            if(db.getNumRecords() == 0) db.addRecord(data,0,data.length);
            else db.setRecord(1,data,0,data.length);
          } catch(Exception e) {e.printStackTrace();}
          
          try {
            db.closeRecordStore();
          } catch(Exception e) {}
          
          
  }

  public void commandAction(Command command, Displayable displayable) {
    
    if(CalraRel.previewCommandAction(this, command, displayable)) return;
    
    if(command == exitCommand) {
      destroyApp(false);
      notifyDestroyed();
      return;
    }
    
    //select
    if(command == selectCommand) {
      // List indices 0 to 3 map to relax1.amr through relax4.amr, and the list entry's text
      // becomes the player title.
      if(menuList.getSelectedIndex() == 0) {
        audioThread = new AudioPlayerThread("relax1.amr",menuList.getString(menuList.getSelectedIndex()),this);
        audioThread.start();
      } else if(menuList.getSelectedIndex() == 1) {
        audioThread = new AudioPlayerThread("relax2.amr",menuList.getString(menuList.getSelectedIndex()),this);
        audioThread.start();
      } else if(menuList.getSelectedIndex() == 2) {
        audioThread = new AudioPlayerThread("relax3.amr",menuList.getString(menuList.getSelectedIndex()),this);
        audioThread.start();
      } else if(menuList.getSelectedIndex() == 3) {
        audioThread = new AudioPlayerThread("relax4.amr",menuList.getString(menuList.getSelectedIndex()),this);
        audioThread.start();
      } else if(menuList.getSelectedIndex() == 4) {
        Form helpForm = new Form("Relaxer");
        helpForm.append(new StringItem("About","Relaxer is an application that plays binaural beats, that in the right frequency are supposed to help relax you."));
        helpForm.append(new StringItem("Controls","* = volume up, # is volume down, 5=pause"));
        helpForm.append(new StringItem("By","apps.example 2007"));
        helpForm.addCommand(aboutBackCommand);
        helpForm.setCommandListener(this);
        FakeDisplay.getDisplay(this).setCurrent(helpForm);
      }
    } else if(command == backCommand) {
      
      // backCommand is added only to the PlayerCanvas, so this branch runs after a track was
      // chosen and audioThread is set. A failed stop is ignored so that the references below are
      // still cleared.
      try { audioThread.player.stop(); } catch(Exception e) {}
      
      audioThread.player = null;
      audioThread = null;
      System.gc();
      System.gc();
      System.gc();
      
      
      FakeDisplay.getDisplay(this).setCurrent(menuList);
    } else if(command == aboutBackCommand) {
      FakeDisplay.getDisplay(this).setCurrent(menuList);   
    }
  }

  public static void staticClinitSuperClone() {
    CalraRel.classLoaded("Relaxer");
    volume = 50;
  }

  public static void staticSuperCleaningRoutine() {
    volume = 0;
  }
}
