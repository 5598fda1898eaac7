/*
 * Drives Palm Reader with keys and game actions, and reads its canvases' private fields to check
 * the cursor, scroll and section. The tests share one running Palm Reader. menu() launches it only
 * when the suite list is shown, and otherwise takes the menu on screen, so each test has to leave
 * either the menu or the list showing. One test quits the MIDlet and launches it again to check
 * that LineState.lineCount goes from 0 back to 5.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;

import calrarel.Phone;

import static calrarel.Phone.field;
import static calrarel.Phone.launch;
import static calrarel.Phone.press;
import static calrarel.Phone.pressAction;
import static calrarel.Phone.shown;
import static calrarel.Phone.suiteList;
import static calrarel.Phone.waitFor;
import static javax.microedition.lcdui.Canvas.DOWN;
import static javax.microedition.lcdui.Canvas.FIRE;
import static javax.microedition.lcdui.Canvas.UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class PalmReaderTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    /** Palm Reader's menu, launching Palm Reader from the list when it is not running. */
    private static MainMenu menu() throws Exception {
        // The list means Palm Reader is not running; any other screen is taken to be on its way to
        // the menu.
        if (shown() instanceof List) {
            launch("Palm Reader");
        }
        return waitFor(MainMenu.class, 6);
    }

    /** Moves the menu's cursor to the item at that offset (86, 95, 104, 113) and selects it. */
    private static void select(MainMenu menu, int offset) throws Exception {
        // At most four DOWN presses; if the cursor has not reached the offset by then, the assert
        // below fails.
        for (int presses = 0; presses < 4 && !field(menu, "selectedOffset").equals(offset); presses++) {
            pressAction(DOWN);
        }
        assertEquals(offset, field(menu, "selectedOffset"));
        pressAction(FIRE);
    }

    /** Selects the reading on the menu, and passes its intro text to the first line. */
    private static void startAReading(MainMenu menu) throws Exception {
        // Offset 86 is the reading, which opens on an intro text that has to be scrolled through
        // before FIRE moves on.
        select(menu, 86);
        scrollPastTheEnd(waitFor(PalmInfoCanvas.class, 5), "palmTextLines");
        pressAction(FIRE);
        waitFor(LineSelector.class, 5);
    }

    /** Presses DOWN well past the end of a text: it stops on the page after its last line. */
    private static void scrollPastTheEnd(Canvas text, String linesField) throws Exception {
        // Thirty presses is taken as more than any text needs. One DOWN scrolls 8 lines (see the
        // instructions test), so the page before the final one, at end - 8, must still hold text.
        for (int presses = 0; presses < 30; presses++) {
            pressAction(DOWN);
        }
        String[] lines = (String[]) field(text, linesField);
        int end = ((Integer) field(text, "scrollOffset")).intValue();
        assertEquals("", lines[end]); // "Press 5 to ..."
        assertFalse(lines[end - 8].isEmpty());
    }

    @Test
    public void startScreenGivesWayToTheMenuAfterThreeSeconds() throws Exception {
        // If Palm Reader is running, the pound key ends it, so the launch starts it afresh on its
        // start screen.
        if (!(shown() instanceof List)) {
            menu();
            press(Canvas.KEY_POUND);
        }
        launch("Palm Reader");
        waitFor(StartScreen.class, 5);
        long shownAt = System.currentTimeMillis();
        waitFor(MainMenu.class, 6);
        // Over 2 s between the start screen and the menu, allowing for the 50 ms polling and the
        // 100 ms after each key.
        assertTrue(System.currentTimeMillis() - shownAt > 2000);
    }

    @Test
    public void instructionsScrollAndFireReturnsToTheMenu() throws Exception {
        MainMenu menu = menu();
        select(menu, 95);
        InstructionsCanvas instructions = waitFor(InstructionsCanvas.class, 5);
        pressAction(DOWN);
        // One DOWN scrolls 8 lines and one UP scrolls back to 0.
        assertEquals(8, field(instructions, "scrollOffset"));
        pressAction(UP);
        assertEquals(0, field(instructions, "scrollOffset"));
        scrollPastTheEnd(instructions, "instructionLineText");
        pressAction(FIRE);
        assertEquals(menu, waitFor(MainMenu.class, 5));
    }

    @Test
    public void aReadingGivesTheTextsOfTheChosenColoursSectionBySection() throws Exception {
        MainMenu menu = menu();
        startAReading(menu);
        // Picks the second colour for the first line. Each FIRE then confirms one of the five
        // lines, and LineState.selectedLine counts 0 to 4 before each press.
        pressAction(DOWN); // the second colour for the Life Line
        for (int line = 0; line < 5; line++) {
            assertEquals(line, LineState.selectedLine);
            pressAction(FIRE);
        }
        waitFor(AnalyzingCanvas.class, 5);
        PalmReadingCanvas results = waitFor(PalmReadingCanvas.class, 8);
        assertTrue(((String[]) field(results, "lifelineText"))[0].startsWith("Traveling and "));
        assertTrue(((String[]) field(results, "headlineText"))[0].startsWith("You lack "));
        assertTrue(((String[]) field(results, "sunlineText"))[0].startsWith("With your "));

        int section = 0;
        // Each DOWN may leave the section as it is or move it on by one, never more; 40 presses
        // must be enough to reach section 5.
        for (int presses = 0; presses < 40 && section < 5; presses++) {
            pressAction(DOWN);
            int next = ((Integer) field(results, "section")).intValue();
            assertTrue(next == section || next == section + 1);
            section = next;
        }
        assertEquals(5, section);
        pressAction(FIRE);
        assertEquals(menu, waitFor(MainMenu.class, 5));
    }

    @Test
    public void wrappingKeepsEveryWordWhateverItsSpaces() {
        // Double and leading spaces survive wrapping, and the wrapped line ends with a space.
        assertEquals("Press  5 ", TextWrapper.wrapText("Press  5").elementAt(0));
        assertEquals("   to exit ", TextWrapper.wrapText("   to exit").elementAt(0));
    }

    @Test
    public void theSoundItemSwitchesTheSoundOffAndOn() throws Exception {
        MainMenu menu = menu();
        // Sound starts on (1). Selecting 104 ends with FIRE, which switches it off, and a second
        // FIRE on the same item switches it back on.
        assertEquals(1, PalmReader40.soundState);
        select(menu, 104);
        assertEquals(0, PalmReader40.soundState);
        pressAction(FIRE);
        assertEquals(1, PalmReader40.soundState);
    }

    @Test
    public void quitAndPoundEndItAndItsNextLaunchStartsAfresh() throws Exception {
        MainMenu menu = menu();
        startAReading(menu);
        // Pound on the line selector returns to the same menu object.
        press(Canvas.KEY_POUND);
        assertEquals(menu, waitFor(MainMenu.class, 5));
        // Offset 113 quits: the list shows and lineCount is back to 0.
        select(menu, 113);
        suiteList();
        assertEquals(0, LineState.lineCount);

        launch("Palm Reader");
        // A new menu object, with lineCount 5 again, shows that the relaunch started afresh.
        assertNotSame(menu, waitFor(MainMenu.class, 6));
        assertEquals(5, LineState.lineCount);
        // Ends Palm Reader, so later tests launch it anew from the list.
        press(Canvas.KEY_POUND);
        suiteList();
    }
}
