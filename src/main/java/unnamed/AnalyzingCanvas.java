/*
 * Shows a timed "Analyzing..." screen between line selection and the palm reading result. The
 * constructor builds the result canvas from the five line choices and starts a one-shot timer that
 * switches the display to it after five seconds. While the canvas is visible, a worker thread adds
 * 10 to a progress value every 120 ms and requests repaints. paint draws a green bar whose filled
 * width equals that value, and hideNotify stops the loop by clearing the running flag the thread
 * reads. Key events are passed to CalraRel's global handlers along with the canvas itself.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;
import calrarel.misc.PublicKeys;

public class AnalyzingCanvas extends FullCanvas implements Runnable, PublicKeys {

    PalmReader40 app = null;
    private MainMenu menu = null;

    PalmReadingCanvas resultScreen = null;

    private Timer timer = null;
    /**
     * progress is the filled bar width in pixels. It grows by 10 per 120 ms step and is not reset
     * in this class, so after 1.2 s it is 100.
     */
    private int progress, canvasWidth, canvasHeight;
    private boolean running;
    public int status = 0;

    private int lifeChoice = 0, headChoice = 0, heartChoice = 0, fateChoice = 0, sunChoice = 0;

    static {
        CalraRel.classLoaded("e");
    }

    public AnalyzingCanvas(PalmReader40 app, int lifeChoice, int headChoice, int heartChoice, int fateChoice, int sunChoice, MainMenu menu) {
        this.app = app;
        canvasHeight = getHeight();
        canvasWidth = getWidth();

        this.lifeChoice = lifeChoice;
        this.headChoice = headChoice;
        this.heartChoice = heartChoice;
        this.fateChoice = fateChoice;
        this.sunChoice = sunChoice;
        this.menu = menu;
        // The result screen is built before the timer is scheduled, so the TimerTask only has to
        // display it.
        resultScreen = new PalmReadingCanvas(app, lifeChoice, headChoice, heartChoice, fateChoice, sunChoice, menu);
        scheduleResult();

    }

    protected void showNotify() {// start the progress animation
        running = true;
        // A new thread starts each time the canvas becomes visible. It runs until hideNotify sets
        // running to false.
        new Thread(this).start();
    }

    protected void hideNotify() {
        running = false;
    }

    public void paint(Graphics g) { // draw a blank and progress bar animation

        g.setColor(0xffffff); // white colour
        g.fillRect(0, 0, getWidth(), getHeight()); // fill the container with white colour

        g.setStrokeStyle(Graphics.SOLID);
        // draw progress   
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0x33CC33); // green colour      
        g.drawString(" Analyzing...", 0, getHeight() - 15, Graphics.TOP | Graphics.LEFT);
        // The outline spans the full width, 6 pixels above the bottom and 3 pixels tall. The fill
        // below uses progress directly as its width, so values wider than the screen simply cover
        // the whole bar.
        g.drawRect(0, getHeight() - 6, getWidth(), 3);
        g.fillRect(0, getHeight() - 6, progress, 3);

        System.gc();
    }

    public void run() {
        try {
            while (running) {
                progress += 10;

                // wait(120) needs this object's monitor, hence the synchronized block. The wait
                // acts as a 120 ms pause and ends by timeout unless another thread notifies this
                // canvas.
                synchronized (this) {
                    this.wait(120); // animation step of 120 ms
                    repaint();
                }
            }
        } catch (InterruptedException ex) {
        }
    }

    private void scheduleResult() {
        TimerTask task = new TimerTask() {

            public void run() {

                app.showScreen(resultScreen);
                // timer is assigned in scheduleResult before the task is scheduled, and the task
                // runs 5000 ms later, so timer is set here. Cancelling ends the timer after this
                // single run.
                timer.cancel();
            }
        };
        timer = new Timer();
        timer.schedule(task, 5000); // show the result after five seconds
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("e");
    }

    public void keyPressed(int keyCode) {
        CalraRel.globalKeyPressed(this, keyCode);
    }

    public void __keyPressed(int keyCode) {
        super.__keyPressed(keyCode);
    }

    public void keyRepeated(int keyCode) {
        CalraRel.globalKeyRepeated(this, keyCode);
    }

    public void __keyRepeated(int keyCode) {
        super.__keyRepeated(keyCode);
    }

    public void keyReleased(int keyCode) {
        CalraRel.globalKeyReleased(this, keyCode);
    }

    public void __keyReleased(int keyCode) {
        super.__keyReleased(keyCode);
    }

    public static void staticSuperCleaningRoutine() {}

}
