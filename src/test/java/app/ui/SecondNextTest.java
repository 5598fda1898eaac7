/*
 * Sets a 2-minute delay and presses Next again on the resumed form. The call must still not show
 * 70 s later, but must show within 55 s more.
 */
package app.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import calrarel.Phone;

import static calrarel.Phone.choose;
import static calrarel.Phone.launch;
import static calrarel.Phone.shown;
import static calrarel.Phone.suiteList;
import static calrarel.Phone.waitFor;
import static org.junit.Assert.assertFalse;

/** A class of its own, so that its wait goes on beside CallCheaterTest's. */
public class SecondNextTest {

    @Test
    public void nextAgainOnTheResumedFormKeepsTheDelay() throws Exception {
        // With no @BeforeClass here, the phone is started in the test itself.
        Phone.start();
        Form form = CallCheaterTest.setupForm();
        ((TextField) form.get(0)).setString("2");
        choose(new Command("Next", Command.OK, 1));
        suiteList();
        launch("Call Cheater");
        waitFor(form);
        choose(new Command("Next", Command.OK, 1));
        suiteList();

        // Longer than a one-minute delay with slack, so a call shown now would mean the delay was
        // cut short.
        Thread.sleep(70000);
        assertFalse(shown() instanceof IncomingCallCanvas); // not after one minute
        // Adds 55 s to the 70 s already waited, 125 s in all, which is past the two minutes.
        waitFor(IncomingCallCanvas.class, 55);
        choose(new Command("Reject", Command.EXIT, 1));
        suiteList();
    }
}
