/*
 * At start the score table holds Com 1 to Com 5 with a bottom score of 0, and the menu shows its
 * press-any-key variant 0 until key 1 opens the main menu at New Game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest extends MidletHarness {

    @BeforeClass
    public static void start() throws Exception {
        startMidlet();
    }

    @Test
    public void startsAtPressAnyKeyAndNewGameOpensTheGameHelp() throws Exception {
        assertEquals("Com 1", midlet.gameState.names[0]);
        assertEquals("Com 5", midlet.gameState.names[4]);
        assertEquals(0, midlet.gameState.scores[4]);
        MenuScreen menu = midlet.menuCanvas;
        assertSame(menu, current());
        assertEquals(0, menu.menuVariant);
        press(Canvas.KEY_NUM1);
        assertEquals(1, menu.menuVariant);
        assertEquals(0, menu.selection);
        // Right then Left returns to New Game, whose key 5 opens game help 21.
        pressAction(Canvas.RIGHT);
        assertEquals("Top Score", menu.mainItems[menu.selection]);
        pressAction(Canvas.LEFT);
        press(Canvas.KEY_NUM5);
        assertSame(midlet.optionsCanvas, current());
        assertEquals(21, midlet.optionsCanvas.screenId);
    }
}
