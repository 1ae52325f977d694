/*
 * Opens the main menu with key 1, wraps its selection left from New Game to Exit with key 4,
 * selects it, and expects the closing status screen, id 0, before the MIDlet ends.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends MidletHarness {

    @Test
    public void exitShowsTheClosingScreenAndEndsTheMidlet() throws Exception {
        startMidlet();
        press(Canvas.KEY_NUM1);
        press(Canvas.KEY_NUM4);
        assertEquals("Exit", midlet.menuCanvas.mainItems[midlet.menuCanvas.selection]);
        press(Canvas.KEY_NUM5);
        assertSame(midlet.optionsCanvas, current());
        assertEquals(0, midlet.optionsCanvas.screenId);
        // Ended means the emulator reports another current MIDlet.
        waitFor("the MIDlet to be destroyed", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
