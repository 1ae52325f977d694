/*
 * Walks the menus through real keys from a main menu reset before each case: main and continue
 * menu wrapping, the help screens each choice opens (21 game help, 22 instructions, 1 score table,
 * 31 continue help), the new-game question, the pause menu, the sound switch, name entry, and
 * ScoreBoard's ranking and saved progress.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest extends MidletHarness {

    static MenuScreen menu;
    static HelpScreen help;

    @BeforeClass
    public static void start() throws Exception {
        startMidlet();
        menu = midlet.menuCanvas;
        help = midlet.optionsCanvas;
        press(Canvas.KEY_NUM1);
    }

    /* Back on the main menu, as the other screens return to it, with no saved game */
    @Before
    public void mainMenu() throws Exception {
        // Marking the stored game over makes the menu show its main items, variant 1, rather than
        // the continue items of variant 2.
        midlet.gameState.gameOver = true;
        menu.selection = 0;
        onEventThread(() -> {
            menu.showTitle();
            midlet.display.setCurrent(menu);
        });
        waitFor("the main menu", () -> current() == menu && menu.menuVariant == 1);
    }

    /* Moves the menu choice to the item with this label */
    static void choose(String item) throws Exception {
        // The loop is bounded by the item count, so an absent label fails the assertion instead of
        // looping.
        String[] items = menu.menuVariant == 1 ? menu.mainItems : menu.continueItems;
        for (int i = 0; i < items.length && !items[menu.selection].equals(item); i++) {
            press(Canvas.KEY_NUM6);
        }
        assertEquals(item, items[menu.selection]);
    }

    /* The name entry screen, opened as a finished game with a high score opens it */
    static void showNameEntry() throws Exception {
        onEventThread(() -> {
            help.setScreen(4);
            midlet.display.setCurrent(help);
        });
    }

    /* Next on the game help starts the game at this level, lives and score */
    static void nextStartsTheGameAt(int level, int lives, int score) throws Exception {
        command(MainMidlet.cmdNext);
        assertSame(midlet.gameCanvas, current());
        assertEquals(level, GameCanvas.level);
        assertEquals(lives, GameCanvas.lives);
        assertEquals(score, GameCanvas.score);
    }

    @Test
    public void mainMenuWrapsAndSelectOpensTheChoice() throws Exception {
        // Main items run New Game, Top Score, Instructions, the sound switch, Exit: 4 from New
        // Game wraps to Exit, Right wraps back, and three Lefts reach Instructions.
        press(Canvas.KEY_NUM4);
        assertEquals("Exit", menu.mainItems[menu.selection]);
        pressAction(Canvas.RIGHT);
        assertEquals("New Game", menu.mainItems[menu.selection]);
        pressAction(Canvas.LEFT);
        pressAction(Canvas.LEFT);
        pressAction(Canvas.LEFT);
        assertEquals("Instructions", menu.mainItems[menu.selection]);
        command(MainMidlet.cmdSelect);
        assertSame(help, current());
        assertEquals(22, help.screenId);
    }

    @Test
    public void newGameHelpScrollsAndNextStartsLevelOne() throws Exception {
        // FIRE on New Game opens game help 21; Down scrolls by 84 to -84, its end, and Up returns
        // to 0.
        pressAction(Canvas.FIRE);
        assertEquals(21, help.screenId);
        pressAction(Canvas.UP);
        assertEquals("already at the top", 0, help.scrollY);
        pressAction(Canvas.DOWN);
        assertEquals(-84, help.scrollY);
        pressAction(Canvas.DOWN);
        assertEquals("already at the end", -84, help.scrollY);
        pressAction(Canvas.UP);
        assertEquals(0, help.scrollY);
        // A leftover score shows that a new game starts from 0.
        GameCanvas.score = 70;
        nextStartsTheGameAt(1, 3, 0);
    }

    @Test
    public void instructionsGoBackToTheMenu() throws Exception {
        choose("Instructions");
        press(Canvas.KEY_NUM5);
        assertEquals(22, help.screenId);
        assertEquals("Get Luke back home ", help.helpLines[0]);
        command(MainMidlet.cmdBack);
        assertSame(menu, current());
    }

    @Test
    public void topScoreShowsTheTableAndGoesBack() throws Exception {
        choose("Top Score");
        press(Canvas.KEY_NUM5);
        assertSame(help, current());
        assertEquals(1, help.screenId);
        command(MainMidlet.cmdBack);
        assertSame(menu, current());
    }

    @Test
    public void nameEntryStoresTheScoreInRankOrder() throws Exception {
        String[] before = midlet.gameState.names.clone();
        int rank = 0;
        // rank is the first slot whose score is below 30000, where the new entry belongs.
        while (midlet.gameState.scores[rank] >= 30000) {
            rank++;
        }
        GameCanvas.score = 30000;
        showNameEntry();
        // Name letters start as PLAYER: 2 twice gives A then B, 5 gives J, 0 a space, leaving YER,
        // so the name saved is "BJ YER".
        press(Canvas.KEY_NUM2);
        press(Canvas.KEY_NUM2);
        pressAction(Canvas.RIGHT);
        press(Canvas.KEY_NUM5);
        pressAction(Canvas.RIGHT);
        press(Canvas.KEY_NUM0);
        // OkAlt stores the name and score and shows the score table, screen 1.
        command(MainMidlet.cmdOkAlt);
        assertEquals(1, help.screenId);
        ScoreBoard read = new ScoreBoard();
        assertEquals("BJ YER", read.names[rank]);
        assertEquals(30000, read.scores[rank]);
        // Entries above the rank keep their slots, those below move down one, and the fifth is
        // dropped.
        for (int i = 0; i < 4; i++) {
            assertEquals("lower entries move down, the last falls off", before[i], read.names[i < rank ? i : i + 1]);
        }
    }

    @Test
    public void continueResumesTheSavedGame() throws Exception {
        // Stage 3 with 2 lives is not over, so the menu turns to the continue items with Continue
        // selected.
        midlet.gameState.saveProgress(3, 2, 50);
        waitFor("the continue menu", () -> menu.menuVariant == 2);
        assertEquals("Continue", menu.continueItems[menu.selection]);
        // 5 opens continue help 31, and Next resumes the saved stage, lives and score.
        press(Canvas.KEY_NUM5);
        assertEquals(31, help.screenId);
        nextStartsTheGameAt(3, 2, 50);
    }

    @Test
    public void newGameOverASavedGameAsksFirst() throws Exception {
        midlet.gameState.saveProgress(3, 2, 50);
        waitFor("the continue menu", () -> menu.menuVariant == 2);
        // From Continue, 4 wraps to Exit at the end of the continue items.
        press(Canvas.KEY_NUM4);
        assertEquals("wraps to Exit", "Exit", menu.continueItems[menu.selection]);
        choose("New Game");
        press(Canvas.KEY_NUM5);
        // Over a saved game New Game asks first; its two choices are 1 for Yes and 0 for No, and
        // each up or down press flips between them.
        assertEquals(1, menu.confirmOpen);
        pressAction(Canvas.DOWN);
        assertEquals("wraps to No", 0, menu.selection);
        pressAction(Canvas.UP);
        assertEquals("wraps to Yes", 1, menu.selection);
        pressAction(Canvas.DOWN);
        press(Canvas.KEY_NUM5);
        assertEquals("No closes the question", 0, menu.confirmOpen);
        assertSame(menu, current());
        choose("New Game");
        press(Canvas.KEY_NUM5);
        // Two Ups bring the choice back to Yes, which opens game help 21.
        pressAction(Canvas.UP);
        pressAction(Canvas.UP);
        press(Canvas.KEY_NUM5);
        assertSame(help, current());
        assertEquals(21, help.screenId);
    }

    @Test
    public void pauseMenuResumesOrLeavesTheGame() throws Exception {
        // 5 on New Game, then Next, starts a game to pause.
        press(Canvas.KEY_NUM5);
        command(MainMidlet.cmdNext);
        GameCanvas game = midlet.gameCanvas;
        // Pausing sets menuState 1 and swaps the Options command for Ok and Resume; Resume
        // restores Options alone.
        command(MainMidlet.cmdOptions);
        assertTrue(game.paused);
        assertEquals(1, game.menuState);
        assertTrue(commands(game).contains(MainMidlet.cmdOk) && commands(game).contains(MainMidlet.cmdResume));
        assertFalse(commands(game).contains(MainMidlet.cmdOptions));
        pressAction(Canvas.LEFT);
        assertEquals("Exit", game.menuItems[game.menuSelection]);
        command(MainMidlet.cmdResume);
        assertFalse(game.paused);
        assertEquals(0, game.menuState);
        assertEquals(1, commands(game).size());
        assertTrue(commands(game).contains(MainMidlet.cmdOptions));

        command(MainMidlet.cmdOptions);
        pressAction(Canvas.RIGHT);
        assertEquals("Main Menu", game.menuItems[game.menuSelection]);
        // Main Menu leaves the game with its Options command restored.
        command(MainMidlet.cmdOk);
        assertSame(menu, current());
        assertEquals(1, commands(game).size());
        assertTrue(commands(game).contains(MainMidlet.cmdOptions));
    }

    static boolean[] soundStates() {
        // The enabled flags of all seven sounds in a fixed order, so one array compares them at
        // once.
        return new boolean[]{MainMidlet.introSound.enabled, MainMidlet.gameOverSound.enabled, MainMidlet.enterSound.enabled,
                MainMidlet.endingSound.enabled, MainMidlet.levelCompletedSound.enabled, MainMidlet.moveSound.enabled,
                MainMidlet.nextLevelSound.enabled};
    }

    @Test
    public void soundSwitchesFromBothMenus() throws Exception {
        // Sound Off turns all seven off and relabels the switch Sound On in the main, continue and
        // pause menus.
        choose("Sound Off");
        press(Canvas.KEY_NUM5);
        assertArrayEquals(new boolean[7], soundStates());
        assertEquals("Sound On", menu.mainItems[3]);
        assertEquals("Sound On", menu.continueItems[4]);
        assertEquals("Sound On", midlet.gameCanvas.menuItems[2]);

        choose("New Game");
        press(Canvas.KEY_NUM5);
        command(MainMidlet.cmdNext);
        command(MainMidlet.cmdOptions);
        // Two presses of 6 from the opened pause menu reach its sound switch at index 2, and Ok
        // turns every sound back on.
        press(Canvas.KEY_NUM6);
        press(Canvas.KEY_NUM6);
        command(MainMidlet.cmdOk);
        assertArrayEquals(new boolean[]{true, true, true, true, true, true, true}, soundStates());
        assertEquals("Sound Off", menu.mainItems[3]);
        assertEquals("Sound Off", menu.continueItems[4]);
        assertEquals("Sound Off", midlet.gameCanvas.menuItems[2]);
    }

    @Test
    public void nameEntryCyclesLettersAndClampsTheCursor() throws Exception {
        showNameEntry();
        // The cursor stays at 0 when moved left from the first letter.
        pressAction(Canvas.LEFT);
        assertEquals(0, help.cursor);
        String[] sevens = {"P", "Q", "R", "S", "P"};
        // A key whose letters hold the current one steps to the next, wrapping S to P on 7; any
        // other letter jumps to the key's first, so four presses of 3 from P give D, E, F, D.
        help.nameChars[0] = "S";
        for (int i = 0; i < sevens.length; i++) {
            press(Canvas.KEY_NUM7);
            assertEquals(sevens[i], help.nameChars[0]);
        }
        press(Canvas.KEY_NUM3);
        press(Canvas.KEY_NUM3);
        press(Canvas.KEY_NUM3);
        press(Canvas.KEY_NUM3);
        assertEquals("D", help.nameChars[0]);
        // Seven Rights clamp the cursor at 5, the sixth and last letter.
        for (int i = 0; i < 7; i++) {
            pressAction(Canvas.RIGHT);
        }
        assertEquals(5, help.cursor);
        press(Canvas.KEY_NUM0);
        assertEquals(" ", help.nameChars[5]);
        // An all-blank name is saved as PLAYER; 32767, the largest short, puts it first.
        for (int i = 0; i < 6; i++) {
            help.nameChars[i] = " ";
        }
        assertEquals("      ", help.getName());
        GameCanvas.score = 32767;
        command(MainMidlet.cmdOkAlt);
        assertEquals("a blank name", "PLAYER", midlet.gameState.names[0]);
    }

    @Test
    public void scoreBoardRules() throws Exception {
        ScoreBoard board = midlet.gameState;
        board.addScore(500, "AAAAAA");
        board.addScore(300, "BBBBBB");
        board.addScore(400, "CCCCCC");
        // isHighScore requires beating the bottom score; equalling it is not enough.
        short bottom = board.scores[4];
        assertTrue(board.isHighScore(bottom + 1));
        assertFalse(board.isHighScore(bottom));
        // A fresh ScoreBoard reads the stored table; the three entries come out adjacent in
        // descending order, 500, 400, 300.
        ScoreBoard read = new ScoreBoard();
        int a = java.util.Arrays.asList(read.names).indexOf("AAAAAA");
        assertEquals("CCCCCC", read.names[a + 1]);
        assertEquals("BBBBBB", read.names[a + 2]);

        // isGameOver holds at stage 10 or with no lives, and not at stage 4 with one life.
        board.saveProgress(10, 2, 90);
        read = new ScoreBoard();
        assertEquals(10, read.stage);
        assertEquals(2, read.lives);
        assertEquals(90, read.score);
        assertTrue("stage 10", read.isGameOver());
        board.saveProgress(4, 0, 90);
        assertTrue("no lives", new ScoreBoard().isGameOver());
        board.saveProgress(4, 1, 90);
        assertFalse(new ScoreBoard().isGameOver());
    }
}
