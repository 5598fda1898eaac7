/*
 * The suite's real MIDlet, the one the phone starts. It lists the bundled MIDlets, launches them,
 * lets them run in the background and takes them back when they end. Each bundled MIDlet reaches
 * the screen through its FakeDisplay, which asks this class which MIDlet holds the screen.
 */
package calrarel;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import calrarel.misc.PublicKeys;

public class CalraRel extends MIDlet implements CommandListener {

    /** The options FakeDisplay reads. */
    public static class Options {
        /** A screen set by a MIDlet in the background brings that MIDlet to the front. */
        public boolean autoSwitch = true;
        /** Which screens carry the Minimize command: 0 none, 1 one screen, 2 every screen. */
        public int minimizeMode = 2;
        /** The kinds of screen that may carry it: Form, List, TextBox. */
        public boolean[] minimizeScreens = {true, true, true};
    }

    public static CalraRel calraRel;
    public static PrintStream out = System.out;
    public static Options currOptions = new Options();

    private static final String[] titles = {"Call Cheater", "Palm Reader", "Relaxer"};
    private static final String[] classNames
            = {"app.ui.MainMidlet", "unnamed.PalmReader40", "unnamed.Relaxer"};
    /** The running instance of each MIDlet; null while that MIDlet is not running. */
    private static final FakeMIDlet[] running = new FakeMIDlet[titles.length];
    /** The names that each MIDlet's classes gave classLoaded, each once. */
    private static final Vector[] loadedNames = {new Vector(), new Vector(), new Vector()};
    /** The MIDlet that holds the screen or is being launched; -1 while the list is shown. */
    private static int current = -1;

    private final List list = new List("CalraRel", List.IMPLICIT, titles, null);

    public CalraRel() {
        calraRel = this;
        list.addCommand(new Command("Exit", Command.EXIT, 1));
        list.setCommandListener(this);
    }

    protected void startApp() {
        FakeDisplay.setRealDisplay(Display.getDisplay(this));
        showList();
    }

    protected void pauseApp() {
    }

    /** Ends every MIDlet that is still running. */
    protected void destroyApp(boolean unconditional) {
        for (int i = 0; i < running.length; i++) {
            if (running[i] != null) {
                running[i].destroyApp(true);
                running[i] = null;
            }
        }
    }

    public void commandAction(Command c, Displayable d) {
        if (c.getCommandType() == Command.EXIT) {
            destroyApp(true);
            notifyDestroyed();
        } else if (c == List.SELECT_COMMAND) {
            launch(list.getSelectedIndex());
        }
    }

    /**
     * Brings back the MIDlet at index i of the list, or starts it afresh when it is not running:
     * its classes' statics are re-initialised first, since the VM runs a static block only once.
     */
    private void launch(int i) {
        if (running[i] != null) {
            activateMIDlet(running[i]);
            return;
        }
        current = i;
        String[] names = namesOf(i);
        for (int n = 0; n < names.length; n++) {
            ClassManager.reinitClass(names[n]);
        }
        try {
            running[i] = (FakeMIDlet) Class.forName(classNames[i]).newInstance();
            running[i].startApp();
        } catch (Exception e) {
            e.printStackTrace(out);
            running[i] = null;
            showList();
        }
    }

    /** A copy of the names that MIDlet i's classes gave classLoaded. */
    private static String[] namesOf(int i) {
        String[] names = new String[loadedNames[i].size()];
        loadedNames[i].copyInto(names);
        return names;
    }

    private static int indexOf(Class midletClass) {
        for (int i = 0; i < classNames.length; i++) {
            if (classNames[i].equals(midletClass.getName())) {
                return i;
            }
        }
        return -1;
    }

    /** The class of the MIDlet that holds the screen; null while the list is shown. */
    public Class currentMIDlet() {
        return current < 0 || running[current] == null ? null : running[current].getClass();
    }

    /** Gives the screen to that MIDlet's class and brings back its queued or last screen. */
    public void activateMIDlet(FakeMIDlet midlet) {
        current = indexOf(midlet.getClass());
        FakeDisplay.getDisplay(midlet).flushPending();
    }

    /** Shows the list; the MIDlets go on in the background. */
    public void showList() {
        current = -1;
        Display.getDisplay(this).setCurrent(list);
    }

    /** Called by FakeMIDlet.notifyDestroyed: clears the ended MIDlet's statics and display. */
    void midletDestroyed(FakeMIDlet midlet) {
        int i = indexOf(midlet.getClass());
        String[] names = namesOf(i);
        for (int n = 0; n < names.length; n++) {
            ClassManager.cleanClass(names[n]);
        }
        FakeDisplay.clearDisplay(midlet);
        running[i] = null;
        if (current == i) {
            showList();
        }
    }

    /** Answers true, having shown the list, for the Minimize command; false for any other. */
    public static boolean previewCommandAction(CommandListener listener, Command c,
            Displayable d) {
        if (c == FakeDisplay.cmdMINIMIZE) {
            calraRel.showList();
            return true;
        }
        return false;
    }

    public static void globalKeyPressed(Canvas canvas, int keyCode) {
        ((PublicKeys) canvas).__keyPressed(keyCode);
    }

    public static void globalKeyRepeated(Canvas canvas, int keyCode) {
        ((PublicKeys) canvas).__keyRepeated(keyCode);
    }

    public static void globalKeyReleased(Canvas canvas, int keyCode) {
        ((PublicKeys) canvas).__keyReleased(keyCode);
    }

    /** Remembers a class's name for the MIDlet that holds the screen or is being launched. */
    public static void classLoaded(String className) {
        if (current >= 0 && !loadedNames[current].contains(className)) {
            loadedNames[current].addElement(className);
        }
    }

    /**
     * A name with no leading '/' is taken in the package of className, the name that class had
     * for its MIDlet ("c.d" is in "c", "a" in the default package).
     */
    private static String resourcePath(String name, String className) {
        if (name.startsWith("/")) {
            return name;
        }
        int dot = className.lastIndexOf('.');
        return dot < 0 ? "/" + name : "/" + className.substring(0, dot).replace('.', '/') + "/" + name;
    }

    public static Image createImage(String name, String className) throws IOException {
        return Image.createImage(resourcePath(name, className));
    }

    public static InputStream getResourceAsStream(Class c, String name, String className) {
        return c.getResourceAsStream(resourcePath(name, className));
    }

    public static RecordStore openRecordStore(String name, boolean create, String className)
            throws RecordStoreException {
        return RecordStore.openRecordStore(name, create);
    }
}
