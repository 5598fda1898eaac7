/*
 * Base of every MIDlet that runs inside CalraRel. CalraRel creates it, calls startApp, and
 * destroyApp when the suite exits; notifyDestroyed hands the ended MIDlet back to CalraRel.
 */
package calrarel;

public abstract class FakeMIDlet {

    public abstract void startApp();

    public abstract void pauseApp();

    public abstract void destroyApp(boolean unconditional);

    public void notifyDestroyed() {
        CalraRel.calraRel.midletDestroyed(this);
    }
}
