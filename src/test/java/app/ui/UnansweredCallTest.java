package app.ui;

import org.junit.Test;

import calrarel.Phone;

import static calrarel.Phone.shown;
import static calrarel.Phone.suiteList;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** A class of its own, so that its wait goes on beside CallCheaterTest's. */
public class UnansweredCallTest {

    @Test
    public void aCallLeftUnansweredEndsAfter47Seconds() throws Exception {
        Phone.start();
        IncomingCallCanvas call = CallCheaterTest.callFromErika();
        Thread.sleep(45000);
        assertSame(call, shown());
        suiteList(); // within 5 s more
        assertNull(MainMidlet.instance);
        assertFalse((Boolean) Phone.field(call, "ringing")); // no more vibration
    }
}
