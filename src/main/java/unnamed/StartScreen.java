/*
 * Shows a loading screen with a logo, a "loading..." label and a growing progress bar, then
 * switches to the main menu after 3000 ms. The constructor creates the MainMenu, which builds its
 * own child screens, loads the logo and schedules a one-shot timer. showNotify sets visible and
 * starts a thread that adds 10 to progress and repaints about every 120 ms while visible stays
 * true. The timer task clears visible, which stops that loop and blanks paint, then shows the
 * menu.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;
import calrarel.misc.PublicKeys;

/**
 * handles the logic of the Start Screen while loading general content
 * 
 * 
 */
class StartScreen extends FullCanvas implements Runnable, PublicKeys {
	PalmReader40 app = null;
	MainMenu menu = null;
	private Timer timer = null;
	Image logo = null;
	private int progress;
	boolean visible;

	static {
		CalraRel.classLoaded("i");
	}

	public StartScreen(PalmReader40 app) {
		this.app = app;
		menu = new MainMenu(app);
		loadLogo();
		startTimer();

	}

	/**
	 * Loads the Logo Image
	 */
	public void loadLogo() {
		if (logo == null) {
			try {
				logo = CalraRel.createImage("/PERSONALITYGENIE.png", "i");
			} catch (Exception e) {
				return;
			}
		}
	}

	protected void showNotify() {
		visible = true;
		// A new animation thread starts on every showNotify. progress is not reset, so the bar
		// continues from where it was.
		new Thread(this).start();
	}

	protected void hideNotify() {
		visible = false;
	}

	public void paint(Graphics g) {
		if (visible) {
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, getWidth(), getHeight());

			g.drawImage(logo, (getWidth() - logo.getWidth()) / 2,
					(getHeight() - logo.getHeight()) / 2, Graphics.LEFT
							| Graphics.TOP);

			g.setStrokeStyle(Graphics.SOLID);
			g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
					Font.SIZE_SMALL));
			g.setColor(0x33CC33);

			// The label sits 12 pixels above the bottom edge, and the bar occupies the last 3
			// pixel rows.
			g.drawString(" loading...", 0, getHeight() - 12, Graphics.LEFT
					| Graphics.TOP);

			g.drawRect(0, getHeight() - 3, getWidth(), 3);
			// progress is never capped. Over 3000 ms at roughly 120 ms per step it reaches about
			// 250, and drawing past the canvas width is clipped.
			g.fillRect(0, getHeight() - 3, progress, 3);
		}

	}

	public void run() {
		try {
			while (visible) {
				progress += 10;

				// wait requires holding this object's monitor. It serves as a 120 ms timed pause
				// here, since nothing in this class calls notify.
				synchronized (this) {
					wait(120);
					repaint();
				}
			}
		} catch (InterruptedException ie) {
		}
	}

	private void startTimer() {
		timer = new Timer();

		timer.schedule(new TimerTask() {

			public void run() {
				// visible is cleared before logo is nulled because paint only touches logo while
				// visible is true.
				visible = false;
				logo = null;
				System.gc();
				app.showScreen(menu);
				// Cancelling stops the timer's background thread once the one-shot task has run.
				timer.cancel();

			}
		}, 3000);
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("i");
	}

	public void keyPressed(int keyCode) {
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
