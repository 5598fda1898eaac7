/*
 * Serves as the palm reader's application entry point. startApp obtains the FakeDisplay once and
 * shows the start screen. showScreen switches the current screen and is called by LineSelector and
 * AnalyzingCanvas. The static loaded flag is set at class load and construction and cleared by
 * staticSuperCleaningRoutine.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;

import calrarel.FakeDisplay;
import calrarel.FakeMIDlet;
import calrarel.CalraRel;

public class PalmReader40 extends FakeMIDlet {
  
  private FakeDisplay display = null;
  private StartScreen startScreen = new StartScreen(this);
  public static byte loaded;
  public static int soundState = 1; // sound: 1 on, 0 off
  
  static {
    CalraRel.classLoaded("PalmReader40");
    loaded = 1;
  }
  
  public PalmReader40() {
    loaded = 1;
  }

  public void startApp() {
    if(display == null) display = FakeDisplay.getDisplay(this);
    showScreen(startScreen);
  }

  public void pauseApp() { }

  public void destroyApp(boolean unconditional) { }

  /**
   * display stays null until startApp has run, so this must not be called before then.
   */
  public void showScreen(Displayable scr) {
    display.setCurrent(scr);
  }     
  
  public void quit() {
    try {
      destroyApp(true);
      notifyDestroyed();
    } catch(Exception e) {}
  }

  public static void staticClinitSuperClone() {
    CalraRel.classLoaded("PalmReader40");
    loaded = 1;
    soundState = 1;
  }

  public static void staticSuperCleaningRoutine() {
    loaded = 0;
  }
}
