package app.ui;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.FakeDisplay;
import calrarel.CalraRel;
import calrarel.misc.PublicKeys;

public class SplashCanvas extends Canvas implements PublicKeys { static {CalraRel.classLoaded("c.b");}
    private Image splashImage;
    private int width, height;

    public SplashCanvas() {
        try {
            loadSplash();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadSplash() {
        // Set it as fullscreen
        setFullScreenMode(true);
        
        try {
            // Load the splash image from resources
            this.splashImage = CalraRel.createImage("/res/splash.png", "c.b");
        } catch (IOException e) {
        }
    }

    public void keyRepeated(int keyCode) {
		CalraRel.globalKeyRepeated(this, keyCode);
	}

	public void keyReleased(int keyCode) {
		CalraRel.globalKeyReleased(this, keyCode);
	}

	public void keyPressed(int keyCode) {
		CalraRel.globalKeyPressed(this, keyCode);
	}

	protected void paint(Graphics g) {
        // Get the actual display width and height
        width = getWidth();
        height = getHeight();

		// Draw white background
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, width, height);
        
        // Draw the splash screen
        g.drawImage(this.splashImage, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
    }

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("c.b");
	}

	public void __keyPressed(int keyCode) {
		// Create the call setup manager form
		CallSetupForm setupForm = new CallSetupForm();
		
		// Go to it, in fact, replace it
		FakeDisplay.getDisplay(MainMidlet.instance).setCurrent(setupForm);
	}

	public void __keyRepeated(int keyCode) {
        // Nothing to do here
	}

	public void __keyReleased(int keyCode) {
        // Nothing to do here
	}

	public static void staticSuperCleaningRoutine() {
	}
}
