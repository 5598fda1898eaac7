package calrarel;

import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;

import static calrarel.Phone.choose;
import static calrarel.Phone.launch;
import static calrarel.Phone.suiteList;
import static calrarel.Phone.waitForTitle;
import static calrarel.Phone.waitUntil;
import static org.junit.Assert.assertEquals;

/** Exit ends the suite: a class of its own, since nothing runs on the phone after it. */
public class ExitTest {

    @Test
    public void exitEndsTheRunningMidletsAndTheSuite() throws Exception {
        Phone.start();
        launch("Relaxer");
        waitForTitle("Relaxer");
        choose(FakeDisplay.cmdMINIMIZE);
        suiteList();
        RecordStoreManager stores = MIDletBridge.getRecordStoreManager();

        choose(new Command("Exit", Command.EXIT, 1));
        waitUntil("the phone's launcher", 5,
                () -> MIDletBridge.getCurrentMIDlet() != CalraRel.calraRel);
        // Relaxer, still running in the background, saved its volume as it ended
        assertEquals("50", new String(stores.openRecordStore("vol", false).getRecord(1)));
    }
}
