/*
 * Drives the Relaxer MIDlet as a user would, through the Phone helpers, on one phone that
 * Phone.start runs once for the whole class. The tests share that phone, so each one ends back on
 * the Relaxer menu (or, for the exit test, on the suite list) for the next test to find. menu()
 * gets the list, select() fires Relaxer's own select command, and play() waits for the chosen
 * track to be playing. The volume checks assume each run starts at level 50 and that star and
 * pound move it by 5.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

import calrarel.Phone;

import static calrarel.Phone.choose;
import static calrarel.Phone.launch;
import static calrarel.Phone.listenerOf;
import static calrarel.Phone.press;
import static calrarel.Phone.shown;
import static calrarel.Phone.suiteList;
import static calrarel.Phone.waitFor;
import static calrarel.Phone.waitForTitle;
import static calrarel.Phone.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RelaxerTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    /** Relaxer's menu, launching Relaxer from the list when it is not running. */
    private static List menu() throws Exception {
        // A screen titled CalraRel is the suite list, shown after the exit test, so Relaxer must
        // be launched again before its menu can appear.
        if (shown().getTitle().equals("CalraRel")) {
            launch("Relaxer");
        }
        return (List) waitForTitle("Relaxer");
    }

    /** Selects that entry of the menu. */
    private static void select(List menu, int index) throws Exception {
        menu.setSelectedIndex(index, true);
        // The menu's command listener is the Relaxer itself, so its selectCommand is chosen, and
        // that acts on the index set just above.
        choose(((Relaxer) listenerOf(menu)).selectCommand);
    }

    /** Plays track n and waits for it on the player screen. */
    private static PlayerCanvas play(List menu, int n) throws Exception {
        // Track n sits at index n - 1, so track 1 is entry 0; index 4 is the About entry.
        select(menu, n - 1);
        // All three checks are needed, since only the matching title shows that this track's
        // canvas is up and not an earlier one, and only STARTED shows it is playing.
        waitUntil("Relax #" + n + " playing", 5, () -> shown() instanceof PlayerCanvas
                && ((PlayerCanvas) shown()).audioThread.title.equals("Relax #" + n)
                && ((PlayerCanvas) shown()).audioThread.player.getState() == Player.STARTED);
        return (PlayerCanvas) shown();
    }

    @Test
    public void eachTrackPlaysOnThePlayerScreenAndBackStopsIt() throws Exception {
        List menu = menu();
        Relaxer relaxer = (Relaxer) listenerOf(menu);
        for (int n = 1; n <= 4; n++) {
            PlayerCanvas canvas = play(menu, n);
            Player player = canvas.audioThread.player;
            assertEquals("audio/amr", player.getContentType());
            assertEquals(50, canvas.audioThread.volumeControl.getLevel());
            assertFalse(canvas.paused);

            choose(relaxer.backCommand);
            waitFor(menu);
            // Back stops the player without closing it, leaving it PREFETCHED.
            assertEquals(Player.PREFETCHED, player.getState());
        }
    }

    @Test
    public void fivePausesAndStarAndPoundSetTheVolume() throws Exception {
        List menu = menu();
        PlayerCanvas canvas = play(menu, 2);
        Player player = canvas.audioThread.player;
        press(Canvas.KEY_NUM5);
        assertTrue(canvas.paused);
        assertEquals(Player.PREFETCHED, player.getState());
        press(Canvas.KEY_NUM5);
        assertFalse(canvas.paused);
        assertEquals(Player.STARTED, player.getState());

        press(Canvas.KEY_STAR);
        // Star lowers the static Relaxer.volume from 50 to 45 and applies it to the playing track;
        // pound then takes it back to 50.
        assertEquals(45, Relaxer.volume);
        assertEquals(45, canvas.audioThread.volumeControl.getLevel());
        press(Canvas.KEY_POUND);
        assertEquals(50, canvas.audioThread.volumeControl.getLevel());
        choose(((Relaxer) listenerOf(menu)).backCommand);
        waitFor(menu);
    }

    @Test
    public void aboutShowsItsFormAndBackReturns() throws Exception {
        List menu = menu();
        select(menu, 4);
        Form about = waitFor(Form.class, 5);
        assertEquals("About", about.get(0).getLabel());
        choose(((Relaxer) listenerOf(menu)).aboutBackCommand);
        waitFor(menu);
    }

    @Test
    public void exitSavesTheVolumeAndTheNextStartReadsIt() throws Exception {
        List menu = menu();
        play(menu, 1);
        // Pound raises the level from 50 to 55; after exit and relaunch, track 1 must start at 55,
        // so exit has to store it.
        press(Canvas.KEY_POUND);
        Relaxer relaxer = (Relaxer) listenerOf(menu);
        choose(relaxer.backCommand);
        waitFor(menu);
        choose(relaxer.exitCommand);
        suiteList();

        menu = menu();
        assertEquals(55, play(menu, 1).audioThread.volumeControl.getLevel());
        press(Canvas.KEY_STAR); // back to where the other tests start
        choose(((Relaxer) listenerOf(menu)).backCommand);
        waitFor(menu);
        // Exiting again leaves the suite list shown, so the next test's menu() relaunches Relaxer
        // at the restored level of 50.
        choose(((Relaxer) listenerOf(menu)).exitCommand);
        suiteList();
    }
}
