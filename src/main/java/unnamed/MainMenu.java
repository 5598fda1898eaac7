/*
 * Runs the main menu screen: it draws a centred splash image, a navigator arrow at a vertical
 * offset and a sound icon in the bottom-right corner. The arrow moves through four offsets, 86,
 * 95, 104 and 113, in steps of 9 and wraps at both ends. FIRE acts on the current offset: it opens
 * the palm info screen, opens the instructions, toggles app.soundState or quits. The constructor
 * builds the child screens once, and showNotify loads any image that is still null each time the
 * menu is shown.
 */
package unnamed;

import com.telrivia.fullscreen.FullCn;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;
import calrarel.misc.PublicKeys;

/**
 * 
 * MainMenu to Navigate between the different parts of the program: a reading,
 * the Instructions, sound on/off and Quit.
 * 
 */

class MainMenu extends FullCanvas implements PublicKeys {

	private PalmReader40 app = null;
	private InstructionsCanvas instructionsCanvas = null;
	private PalmInfoCanvas palmInfoCanvas = null;
	private LineSelector lineSelector = null;
	private Image splashImage;
	private Image navigatorImage;
	private Image sound1Image;
	private Image sound2Image;
	private int cursorState = 0;
	private int screenWidth = getWidth();
	private int screenHeight = getHeight();
	/**
	 * Y pixel of the navigator arrow. It also identifies the selected entry, so it must stay one
	 * of 86, 95, 104 or 113.
	 */
	private int selectedOffset = 86;
	private int fontHeight = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
			Font.SIZE_SMALL).getHeight();
	private int frame = 0;

	static {
		CalraRel.classLoaded("k");
	}

	public MainMenu(PalmReader40 app) {
		this.app = app;
		lineSelector = new LineSelector(app, this);
		instructionsCanvas = new InstructionsCanvas(app, this);
		palmInfoCanvas = new PalmInfoCanvas(app, lineSelector);
	}

	protected void showNotify() {
		cursorState = 0;

		// Loads Images
		if (splashImage == null) {
			// A failed load returns at once, so any images after it in this sequence are not
			// attempted on this show.
			try {
				splashImage = CalraRel.createImage("/splash.png", "k");
			} catch (Exception e) {
				return;
			}
		}

		if (navigatorImage == null) {
			try {

				navigatorImage = CalraRel.createImage("/navigator.png", "k");
			} catch (Exception e) {
				return;
			}
		}

		if (sound1Image == null) {
			try {
				sound1Image = CalraRel.createImage("/sound1.png", "k");
			} catch (Exception e) {
				return;
			}
		}

		if (sound2Image == null) {
			try {
				sound2Image = CalraRel.createImage("/sound2.png", "k");
			} catch (Exception e) {
				return;
			}
		}
	}

	protected void hideNotify() {

	}

	public void paint(Graphics g) {
		g.drawImage(splashImage,
				(getWidth() - splashImage.getWidth()) / 2,
				(getHeight() - splashImage.getHeight()) / 2,
				Graphics.LEFT | Graphics.TOP);
		g.drawImage(navigatorImage, 30, selectedOffset, Graphics.LEFT
				| Graphics.TOP);
		// Only a soundState of 1 draws sound1Image; any other value draws sound2Image. Both are
		// placed flush with the bottom-right corner.
		if (app.soundState == 1) {
			g.drawImage(sound1Image, screenWidth - sound1Image.getWidth(),
					screenHeight - sound1Image.getHeight(), Graphics.LEFT
							| Graphics.TOP);
		} else
			g.drawImage(sound2Image, screenWidth - sound2Image.getWidth(),
					screenHeight - sound2Image.getHeight(), Graphics.LEFT
							| Graphics.TOP);

	}

	protected void KEYPRESSED(int key) {
		if (key == KEY_POUND) {
			app.destroyApp(true);
			app.notifyDestroyed();
		}
		switch (getGameAction(key)) {
		case FullCn.UP:
			// UP from the first entry wraps to the last. For example, 86 becomes 113, while 104
			// becomes 95.
			if (selectedOffset == 86)
				selectedOffset = 113;
			else
				selectedOffset -= 9;
			break;
		case FullCn.DOWN:
			// DOWN from the last entry wraps to the first: 113 becomes 86.
			if (selectedOffset == 113)
				selectedOffset = 86;
			else
				selectedOffset += 9;
			break;
		case FullCn.FIRE:

			// Entries are chosen by the arrow's pixel offset. Changing the spacing or start in the
			// UP/DOWN cases requires the same change to these case labels.
			switch (selectedOffset) {
			case 86:
				// The splash is released before the palm info screen opens. showNotify reloads it
				// when the menu is shown again.
				splashImage = null;
				System.gc();
				app.showScreen(palmInfoCanvas);
				break;
			case 95:
				System.gc();
				app.showScreen(instructionsCanvas);
				break;
			case 104:
				// Flips between 0 and 1 and leaves any other value unchanged.
				if (app.soundState == 1)
					app.soundState = 0;
				else if (app.soundState == 0)
					app.soundState = 1;
				break;
			case 113:
				System.gc();
				app.quit();
				break;
			}

			break;
		}
		// Repainting after every key lets the arrow and sound icon reflect the new state.
		repaint();
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("k");
	}

	public void keyPressed(int keyCode) {
		// Key events are handed to CalraRel together with this canvas. The __ methods pass the key
		// on to the superclass method of the same name.
		CalraRel.globalKeyPressed(this, keyCode);
	}

	public void __keyPressed(int key) {
		super.__keyPressed(key);
	}

	public void keyRepeated(int keyCode) {
		CalraRel.globalKeyRepeated(this, keyCode);
	}

	public void __keyRepeated(int key) {
		super.__keyRepeated(key);
	}

	public void keyReleased(int keyCode) {
		CalraRel.globalKeyReleased(this, keyCode);
	}

	public void __keyReleased(int key) {
		super.__keyReleased(key);
	}

	public static void staticSuperCleaningRoutine() {
	}
}
