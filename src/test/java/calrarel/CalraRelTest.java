/*
 * Checks CalraRel's list and how it handles MIDlets in the background. Minimize shows the list
 * while the MIDlet keeps running, and choosing that MIDlet again brings back the very screen it
 * had. A screen set by a background MIDlet comes to the front at once with autoSwitch on, and
 * waits until the MIDlet is launched again with it off.
 */
package calrarel;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import app.ui.CallSetupForm;
import app.ui.SplashCanvas;
import unnamed.Relaxer;

import static calrarel.Phone.choose;
import static calrarel.Phone.launch;
import static calrarel.Phone.listenerOf;
import static calrarel.Phone.press;
import static calrarel.Phone.suiteList;
import static calrarel.Phone.waitFor;
import static calrarel.Phone.waitForTitle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class CalraRelTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    @After
    public void backToTheOptions() {
        // Puts autoSwitch back after each test, even a failed one, since the second test turns it
        // off.
        CalraRel.currOptions.autoSwitch = true;
    }

    @Test
    public void listsTheThreeMidlets() throws Exception {
        List list = suiteList();
        String[] titles = new String[list.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = list.getString(i);
        }
        assertArrayEquals(new String[] {"Call Cheater", "Palm Reader", "Relaxer"}, titles);
    }

    @Test
    public void minimizeKeepsAMidletRunningAndTheListBringsItBack() throws Exception {
        launch("Call Cheater");
        waitFor(SplashCanvas.class, 5);
        press('1');
        Form form = waitFor(CallSetupForm.class, 5);

        // After Minimize the list must show with no current MIDlet, while Call Cheater stays
        // running.
        choose(FakeDisplay.cmdMINIMIZE);
        suiteList();
        assertNull(CalraRel.calraRel.currentMIDlet());

        // Call Cheater is still running, so the list brings it back to the same form object rather
        // than starting it afresh.
        launch("Call Cheater");
        waitFor(form);
        choose(new Command("Exit", Command.EXIT, 1));
        suiteList();
    }

    @Test
    public void aScreenSetInTheBackgroundComesToTheFrontOrWaits() throws Exception {
        launch("Relaxer");
        List menu = (List) waitForTitle("Relaxer");
        Relaxer relaxer = (Relaxer) listenerOf(menu);
        choose(FakeDisplay.cmdMINIMIZE);
        suiteList();

        // Relaxer, in the background, opens its About form
        menu.setSelectedIndex(4, true);
        // The command is given directly to Relaxer while it is in the background; item 4 is its
        // About entry.
        relaxer.commandAction(relaxer.selectCommand, menu);
        assertEquals("About", waitFor(Form.class, 5).get(0).getLabel());
        // Setting the About form gave Relaxer the screen again.
        assertEquals(Relaxer.class, CalraRel.calraRel.currentMIDlet());

        choose(relaxer.aboutBackCommand);
        waitFor(menu);
        choose(FakeDisplay.cmdMINIMIZE);
        // With autoSwitch off, the About form is set but must wait. The 300 ms pause gives it time
        // to show if it wrongly came forward, and the list has to stay.
        CalraRel.currOptions.autoSwitch = false;
        relaxer.commandAction(relaxer.selectCommand, menu);
        Thread.sleep(300);
        suiteList();

        // Relaunching the running Relaxer brings out the form that waited.
        launch("Relaxer");
        assertEquals("About", waitFor(Form.class, 5).get(0).getLabel());
        choose(relaxer.aboutBackCommand);
        choose(relaxer.exitCommand);
        suiteList();
        assertNull(CalraRel.calraRel.currentMIDlet());
    }
}
