/*
 * Drives Call Cheater as a user would. A key on the splash opens the setup form, and Next with a
 * valid delay lets the MIDlet run in the background. Once the delay has passed, an incoming-call
 * canvas comes to the front by itself. The tests cover the error for an empty or zero delay,
 * answering and then finalizing, and rejecting. Each test ends with the suite list shown and
 * MainMidlet.instance null. SecondNextTest and UnansweredCallTest also use setupForm and
 * callFromErika.
 */
package app.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import calrarel.CalraRel;
import calrarel.Phone;

import static calrarel.Phone.choose;
import static calrarel.Phone.field;
import static calrarel.Phone.launch;
import static calrarel.Phone.press;
import static calrarel.Phone.suiteList;
import static calrarel.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CallCheaterTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    /** Launches Call Cheater and passes its splash screen with a key. */
    static CallSetupForm setupForm() throws Exception {
        launch("Call Cheater");
        waitFor(SplashCanvas.class, 5);
        press('3');
        return waitFor(CallSetupForm.class, 5);
    }

    /** Sets up a call from Erika in one minute, and waits for it to come to the front. */
    static IncomingCallCanvas callFromErika() throws Exception {
        Form form = setupForm();
        ((TextField) form.get(0)).setString("1");
        ((ChoiceGroup) form.get(1)).setSelectedIndex(3, true);
        // Field 0 holds the delay in minutes and choice 3 the caller; the caller's name is checked
        // when the call shows.
        choose(new Command("Next", Command.OK, 1));
        suiteList(); // Call Cheater goes on in the background
        // With the list shown, no MIDlet holds the screen.
        assertNull(CalraRel.calraRel.currentMIDlet());

        // Up to 70 s: the one-minute delay with 10 s to spare, while the canvas comes to the front
        // by itself.
        IncomingCallCanvas call = waitFor(IncomingCallCanvas.class, 70);
        int caller = ((Integer) field(call, "callerIndex")).intValue();
        assertEquals("Erika", ((String[]) field(call, "callerNames"))[caller]);
        assertTrue((Boolean) field(call, "ringing")); // "calling..."
        assertNotNull(call.player); // the melody; silent where the machine has no sound device
        return call;
    }

    @Test
    public void anyKeyOnTheSplashOpensTheFormAndExitEndsIt() throws Exception {
        setupForm();
        choose(new Command("Exit", Command.EXIT, 1));
        suiteList();
        assertNull(MainMidlet.instance);
    }

    @Test
    public void anEmptyOrZeroDelayShowsTheErrorAndKeepsTheForm() throws Exception {
        Form form = setupForm();
        // Both values fall outside 1 to 99. After each dismissal the same form object must come
        // back, so the second value is tried on it.
        for (String minutes : new String[] {"", "0"}) {
            ((TextField) form.get(0)).setString(minutes);
            choose(new Command("Next", Command.OK, 1));
            Alert error = waitFor(Alert.class, 5);
            assertTrue(error.getString().startsWith("The allowed interval is between 1 and 99"));
            choose(Alert.DISMISS_COMMAND);
            waitFor(form);
        }
        choose(new Command("Exit", Command.EXIT, 1));
        suiteList();
    }

    @Test
    public void aMinuteLaterTheCallRingsAndIsAnsweredThenFinalized() throws Exception {
        IncomingCallCanvas call = callFromErika();
        // Answering stops the ringing while the canvas stays shown; Finalize then ends the MIDlet.
        choose(new Command("Answer", Command.OK, 1));
        assertFalse((Boolean) field(call, "ringing")); // "( ... )"
        choose(new Command("Finalize", Command.SCREEN, 1));
        suiteList();
        assertNull(MainMidlet.instance);
    }

    @Test
    public void rejectEndsTheCall() throws Exception {
        IncomingCallCanvas call = callFromErika();
        // Reject is an EXIT command, and it ends both the ringing and the MIDlet.
        choose(new Command("Reject", Command.EXIT, 1));
        suiteList();
        assertFalse((Boolean) field(call, "ringing"));
        assertNull(MainMidlet.instance);
    }
}
