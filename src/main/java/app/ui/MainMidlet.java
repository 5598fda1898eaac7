/*
 * Application entry point: the constructor stores itself in the static instance that the other
 * screens use to reach the display and to exit, and startApp shows the splash screen. exit runs
 * destroyApp and notifyDestroyed on that instance, then clears it.
 */
package app.ui;

import calrarel.FakeDisplay;
import calrarel.FakeMIDlet;
import calrarel.CalraRel;

public class MainMidlet extends FakeMIDlet { static {CalraRel.classLoaded("c.c");}
    SplashCanvas splash = new SplashCanvas();
	static MainMidlet instance;

    public MainMidlet() {
        instance = this;
    }

    public void startApp() {
    	FakeDisplay.getDisplay(this).setCurrent(this.splash);
    }

    public void pauseApp() {}

    public void destroyApp(boolean unconditional) {}

    public static void exit() {
    	instance.destroyApp(true);
    	instance.notifyDestroyed();
    	instance = null;
    }

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("c.c");
	}

	public static void staticSuperCleaningRoutine() {
    	instance = null;
	}

    
}
