package calrarel;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/** Starts the suite in MicroEmulator as the phone does, once per JVM, and drives it as its user. */
public class Phone {

    public static void start() throws Exception {
        if (CalraRel.calraRel == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                    "calrarel.CalraRel"});
        }
        suiteList();
    }

    public static Displayable shown() {
        return CalraRel.calraRel == null ? null : Display.getDisplay(CalraRel.calraRel).getCurrent();
    }

    public static void waitUntil(String what, double seconds, BooleanSupplier done)
            throws InterruptedException {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("expected " + what + ", shown: " + shown());
            }
            Thread.sleep(50);
        }
    }

    /** Waits for the phone to show a screen of that kind. */
    public static <T> T waitFor(Class<T> kind, double seconds) throws InterruptedException {
        waitUntil("a " + kind.getName(), seconds, () -> kind.isInstance(shown()));
        return kind.cast(shown());
    }

    /** Waits for the phone to show that screen. */
    public static void waitFor(Displayable screen) throws InterruptedException {
        waitUntil(screen.toString(), 5, () -> shown() == screen);
    }

    /** Waits for the phone to show a screen of that title. */
    public static Displayable waitForTitle(String title) throws InterruptedException {
        waitUntil(title, 5, () -> shown() != null && title.equals(shown().getTitle()));
        return shown();
    }

    /** Waits for CalraRel's list of MIDlets. */
    public static List suiteList() throws InterruptedException {
        return (List) waitForTitle("CalraRel");
    }

    /** Selects that MIDlet on CalraRel's list. */
    public static void launch(String title) throws Exception {
        List list = suiteList();
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).equals(title)) {
                list.setSelectedIndex(i, true);
                choose(List.SELECT_COMMAND);
                return;
            }
        }
        fail(title + " is not on the list");
    }

    public static CommandListener listenerOf(Displayable screen) throws Exception {
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        listener.setAccessible(true);
        return (CommandListener) listener.invoke(screen);
    }

    /** Gives the shown screen's listener that command, as the phone does when it is chosen. */
    public static void choose(Command command) throws Exception {
        Displayable screen = shown();
        listenerOf(screen).commandAction(command, screen);
    }

    /** Gives the shown canvas a key as the phone does, and lets it repaint. */
    public static void press(int keyCode) throws Exception {
        Method keyPressed = Canvas.class.getDeclaredMethod("keyPressed", int.class);
        keyPressed.setAccessible(true);
        keyPressed.invoke(shown(), keyCode);
        Thread.sleep(100);
    }

    /** Presses the key that the phone gives for a game action (FIRE, UP, DOWN). */
    public static void pressAction(int gameAction) throws Exception {
        press(((Canvas) shown()).getKeyCode(gameAction));
    }

    public static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
