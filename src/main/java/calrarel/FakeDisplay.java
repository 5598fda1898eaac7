/*
 * Keeps one virtual display per MIDlet class and forwards its screen changes to the single shared
 * real Display only while that MIDlet is CalraRel's current one. Otherwise setCurrent,
 * setCurrentItem and alert requests are queued as PendingAction objects, which flushPending later
 * replays in order. Every shown screen passes through updateMinimizeCommand, which adds or removes
 * the shared Minimize command according to CalraRel.currOptions.
 */
package calrarel;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

/**
 * All raw display things will be sent to this class.  Everything that is done
 * on a real display will be done on an instance of this class.
 *
 * This allows the main MIDlet to cause real changes to display or ignore them.
 */
public class FakeDisplay {

    /**
     * One FakeDisplay per MIDlet class, keyed by the Class object and shared by all instances of
     * that class.
     */
    static private Hashtable displays = new Hashtable();
    /**
     * Null until setRealDisplay is called; any show or pass-through before then throws
     * NullPointerException.
     */
    static private Display realDisplay;
    static public final Command cmdMINIMIZE
            = new Command("Minimize", Command.SCREEN, 1000);

    private FakeMIDlet midlet;
    /**
     * True only while flushPending replays the queue; ensureActive then reports inactive, so new
     * requests are queued.
     */
    private boolean flushing = false;
    private Vector pendingActions = new Vector();
    private Displayable currentDisplayable;
    /**
     * In minimize mode 1, the one screen allowed to carry the Minimize command; null means the
     * next eligible screen claims it.
     */
    private Displayable commandTarget;

    /**
     * Queued display request: kind 0 shows displayable, 1 shows alert then displayable, 2 focuses
     * item; any other kind does nothing when executed.
     */
    private static class PendingAction {
        public int kind;
        public Displayable displayable;
        public Alert alert;
        public Item item;
        public final FakeDisplay owner;

        PendingAction(FakeDisplay owner) {
            this.owner = owner;
        }

        public void execute() {
            switch (kind) {
            case 0:
                showDisplayableFor(owner, displayable);
                break;
            case 1:
                showAlertFor(owner, alert, displayable);
                break;
            case 2:
                showItemFor(owner, item);
                break;
            default:
                break;
            }
        }
    }


    public FakeDisplay(FakeMIDlet midlet) {
        this.midlet = midlet;
    }

    /**
     * Returns the display for the given MIDlet, creating one per MIDlet
     * class on first use.
     */
    public static FakeDisplay getDisplay(FakeMIDlet midlet) {
        // Only the first MIDlet of a class creates the display; a later instance of the same class
        // gets that display, whose midlet field still names the first instance.
        if (!displays.containsKey(midlet.getClass())) {
            displays.put(midlet.getClass(), new FakeDisplay(midlet));
        }
        return (FakeDisplay)displays.get(midlet.getClass());
    }

    /**
     * Returns true when this MIDlet's class is CalraRel's current MIDlet, after optionally
     * switching to it. Pass-through calls use fromUIThread false and so never cause a switch.
     */
    private boolean ensureActive(boolean fromUIThread) {
        // During a replay every request reports inactive and joins the queue; flushPending's loop
        // re-reads size() and runs it in the same pass.
        if (flushing) {
            return false;
        }

        if (CalraRel.calraRel.currentMIDlet() != midlet.getClass()
                && fromUIThread && CalraRel.currOptions.autoSwitch) {
            // Auto-switching MIDlets.
            CalraRel.calraRel.activateMIDlet(midlet);
        }

        if (CalraRel.calraRel.currentMIDlet() == midlet.getClass()) {
            return true;
        }

        return false;
    }

    // Mode 1 keeps the Minimize command on a single screen, mode 2 allows it on every screen.
    private void updateMinimizeCommand(Displayable displayable) {
        // Forget a target whose screen type has since been disabled in minimizeScreens (index 0
        // Form, 1 List, 2 TextBox), so another screen can claim the command.
        if (commandTarget instanceof Form && !CalraRel.currOptions.minimizeScreens[0]
        || commandTarget instanceof List && !CalraRel.currOptions.minimizeScreens[1]
        || commandTarget instanceof TextBox && !CalraRel.currOptions.minimizeScreens[2]) {
            commandTarget = null;
        }

        // Added only to a non-null Form, List or TextBox whose type is enabled, when the mode is
        // not 0 and the screen is the target, no target exists, or the mode is 2. Example in mode
        // 1 with Forms enabled: Form A becomes the target and gets the command; Form B shown next
        // fails the target test and loses it.
        if (displayable != null && CalraRel.currOptions.minimizeMode != 0
        && (displayable == commandTarget || commandTarget == null
        || CalraRel.currOptions.minimizeMode == 2)

        && ((displayable instanceof Form && CalraRel.currOptions.minimizeScreens[0])
        || (displayable instanceof List && CalraRel.currOptions.minimizeScreens[1])
        || (displayable instanceof TextBox && CalraRel.currOptions.minimizeScreens[2])))
        {

            if (CalraRel.currOptions.minimizeMode == 1) {
                commandTarget = displayable;
            }
            displayable.addCommand(cmdMINIMIZE);



        } else {
            displayable.removeCommand(cmdMINIMIZE);
        }

    }

    private void showAlert(Alert alert, Displayable displayable) {
        // The alert itself is not recorded; the following screen gets the Minimize check and is
        // what flushPending re-shows.
        currentDisplayable = displayable;
        updateMinimizeCommand(currentDisplayable);
        realDisplay.setCurrent(alert, displayable);
    }

    private void showDisplayable(Displayable displayable) {
        currentDisplayable = displayable;
        updateMinimizeCommand(currentDisplayable);
        realDisplay.setCurrent(displayable);
    }

    private void showItem(Item item) {
        realDisplay.setCurrentItem(item);
        try {
            // Pause so getCurrent is read after the item's screen has taken over; an interrupt
            // just ends the pause early.
            Thread.sleep(200);
        } catch (InterruptedException e) {
        }
        currentDisplayable = realDisplay.getCurrent();
        updateMinimizeCommand(currentDisplayable);
    }

    public void setCurrent(Alert alert, Displayable nextDisplayable) {
        if (ensureActive(true)) {
            showAlert(alert, nextDisplayable);
        } else {
            PendingAction action = new PendingAction(this);
            action.kind = 1;
            action.alert = alert;
            action.displayable = nextDisplayable;
            pendingActions.addElement(action);
        }
    }

    public void setCurrent(Displayable displayable) {
        if (ensureActive(true)) {
            if (displayable != null) {
                showDisplayable(displayable);
            } else {
                // A null screen for the active MIDlet hands the display back to CalraRel's list;
                // while inactive, a null request is dropped rather than queued.
                CalraRel.calraRel.showList();
            }
        } else {
            if (displayable != null) {
                PendingAction action = new PendingAction(this);
                action.displayable = displayable;
                pendingActions.addElement(action);
            }
        }
    }

    public void setCurrentItem(Item item) {
        if (ensureActive(true)) {
            showItem(item);
        } else {
            PendingAction action = new PendingAction(this);
            action.kind = 2;
            action.item = item;
            pendingActions.addElement(action);
        }
    }

    /**
     * While requests are queued, reports the newest one, so an inactive MIDlet sees what it last
     * asked for; a queued item request holds neither alert nor displayable and yields null.
     */
    public Displayable getCurrent() {
        if (pendingActions.size() > 0) {
            PendingAction action
                    = ((PendingAction)pendingActions
                            .elementAt(pendingActions.size() - 1));

            if (action.alert != null) {
                return action.alert;
            } else if (action.displayable != null) {
                return action.displayable;
            } else {
                return null;
            }
        }
        return currentDisplayable;
    }

    /**
     * Replays queued requests in call order through the static show helpers, bypassing
     * ensureActive, then empties the queue; with nothing queued it re-shows currentDisplayable,
     * returning the real display to this MIDlet's last screen.
     */
    public void flushPending() {
        if (pendingActions.size() > 0) {
            flushing = true;
            for (int i = 0; i < pendingActions.size(); i++) {
                ((PendingAction)pendingActions.elementAt(i)).execute();
            }
            flushing = false;
            pendingActions.removeAllElements();
        } else {
            if (currentDisplayable != null) {
                showDisplayable(currentDisplayable);
            }
        }
    }

    //*****************************************************************
    //  Pass these calls through to the display...
    //*****************************************************************
    public void callSerially(Runnable r) {
        realDisplay.callSerially(r);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return false;
    }

    public boolean flashBacklight(int duration) {
        // Passes false, so a backlight request never auto-switches MIDlets; an inactive MIDlet
        // gets false. vibrate, by contrast, passes through whether active or not.
        if (ensureActive(false)) {
            return realDisplay.flashBacklight(duration);
        } else {
            return false;
        }
    }

    public int getBestImageHeight(int imageType) {
        return realDisplay.getBestImageHeight(imageType);
    }

    public int getBestImageWidth(int imageType) {
        return realDisplay.getBestImageWidth(imageType);
    }

    public int getBorderStyle(boolean highlighted) {
        return realDisplay.getBorderStyle(highlighted);
    }

    public int getColor(int colorSpecifier) {
        return realDisplay.getColor(colorSpecifier);
    }

    public int hashCode() {
        return realDisplay.hashCode();
    }

    public boolean isColor() {
        return realDisplay.isColor();
    }

    public int numAlphaLevels() {
        return realDisplay.numAlphaLevels();
    }

    public int numColors() {
        return realDisplay.numColors();
    }

    public String toString() {
        return realDisplay.toString();
    }

    public boolean vibrate(int duration) {
        return realDisplay.vibrate(duration);
    }


    //*****************************************************************
    //  Utility functions...
    //*****************************************************************
    static public void setRealDisplay(Display realDisplay) {
        FakeDisplay.realDisplay = realDisplay;
    }

    public FakeMIDlet getMIDlet() {
        return midlet;
    }

    /**
     * Drops queued requests and the remembered screen but keeps the entry in displays, so
     * getDisplay later reuses the same object; a class with no display is ignored.
     */
    static public void clearDisplay(FakeMIDlet midlet) {
        if (displays.containsKey(midlet.getClass())) {
            FakeDisplay disp = (FakeDisplay)displays.get(midlet.getClass());
            disp.pendingActions.removeAllElements();
            disp.currentDisplayable = null;
        }
    }

    static public void showDisplayableFor(FakeDisplay display,
            Displayable displayable) {
        display.showDisplayable(displayable);
    }

    static public void showAlertFor(FakeDisplay display, Alert alert,
            Displayable nextDisplayable) {
        display.showAlert(alert, nextDisplayable);
    }

    static public void showItemFor(FakeDisplay display, Item item) {
        display.showItem(item);
    }
}
