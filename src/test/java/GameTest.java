/*
 * Runs one shared game through real keys and commands: each case restarts level 1 from the pause
 * menu, moves the marker (turtleSprite), the two animals and the walker (targetSprite), then waits
 * for the game loop to score, finish a level, take a life or end the game, reading saved progress
 * through a fresh ScoreBoard.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Random;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The game screen's jobs. The walker's random source is replaced so that he starts in the left
 * column and always steps up; a test that needs him still clears enemyMovable.
 */
public class GameTest extends MidletHarness {

    static GameCanvas game;

    @BeforeClass
    public static void start() throws Exception {
        startMidlet();
        game = midlet.gameCanvas;
        Field random = GameCanvas.class.getDeclaredField("random");
        random.setAccessible(true);
        // Only the no-argument nextInt is overridden; it is swapped in before Next below starts
        // the first game.
        random.set(game, new Random() {
            public int nextInt() {
                return 0;
            }
        });
        // Key 1 leaves the title, 5 selects New Game, the first main entry, and Next leaves the
        // game help for level 1.
        press(Canvas.KEY_NUM1);
        press(Canvas.KEY_NUM5);
        command(MainMidlet.cmdNext);
        assertSame(game, current());
    }

    /* A new game from the pause menu, the walker held still until a test lets him go */
    @Before
    public void newGame() throws Exception {
        GameCanvas.enemyMovable = false;
        // A case that ended the game or left another screen current is undone on the event thread,
        // so the pause menu below reaches the game.
        if (current() != game || GameCanvas.gameOver || GameCanvas.lost) {
            onEventThread(() -> {
                game.startLevel(0);
                midlet.display.setCurrent(game);
            });
        }
        // Ok on the pause menu's current entry starts level 1 anew, as the level assertion checks.
        command(MainMidlet.cmdOptions);
        command(MainMidlet.cmdOk);
        GameCanvas.enemyMovable = false;
        assertEquals(1, GameCanvas.level);
        waitFor("the level banner to end", () -> GameCanvas.levelTicks > 24);
    }

    static void waitForMarker(int x, int y) throws Exception {
        // Position alone is not enough: a marker mid-step with the right x and y still has
        // velocity.
        waitFor("the marker at " + x + "," + y, () -> GameCanvas.turtleSprite.x == x && GameCanvas.turtleSprite.y == y
                && GameCanvas.turtleSprite.getDx() == 0 && GameCanvas.turtleSprite.getDy() == 0);
    }

    /* Puts animal 1 on the given cell and the walker on it, then lets him walk */
    static void walkerOnAnimalAt(int x, int y) {
        GameCanvas.player1Sprite.setPosition(x, y);
        GameCanvas.targetSprite.setPosition(x, y);
        GameCanvas.enemyMovable = true;
    }

    @Test
    public void markerMovesAndCarriesAnAnimal() throws Exception {
        // Cells are 17 pixels apart, columns 20 to 139 and rows 31 to 133, so Left takes 37 to 20
        // and key 2 takes 133 to 116.
        waitForMarker(37, 133);
        pressAction(Canvas.LEFT);
        waitForMarker(20, 133);
        // Key 5 over animal 1 picks it up; a carried animal jumps to the new row at once while the
        // marker still slides.
        press(Canvas.KEY_NUM5);
        assertTrue(game.turtle1Moving);
        press(Canvas.KEY_NUM2);
        assertEquals(116, GameCanvas.player1Sprite.y);
        waitForMarker(20, 116);
        press(Canvas.KEY_NUM5);
        assertFalse(game.turtle1Moving);
        press(Canvas.KEY_NUM6);
        waitForMarker(37, 116);
        assertEquals(20, GameCanvas.player1Sprite.x);
        assertEquals(116, GameCanvas.player1Sprite.y);
    }

    @Test
    public void walkerLandingOnAnAnimalScores() throws Exception {
        assertEquals(20, GameCanvas.targetSprite.x);
        GameCanvas.enemyMovable = true;
        // The walker starts at y 150, one row below the board; his step up lands on animal 1 at
        // 133 for 10 points.
        waitFor("the walker to step onto animal 1", () -> GameCanvas.targetSprite.y == 133);
        waitFor("the score", () -> GameCanvas.score == 10);
        assertFalse(GameCanvas.lost);
    }

    @Test
    public void reachingTheTopRowCompletesTheLevel() throws Exception {
        walkerOnAnimalAt(20, 31);
        // A fresh ScoreBoard reads the stored record each poll, so this waits for the save, not
        // just the level change.
        waitFor("level 2, saved", () -> new ScoreBoard().stage == 2);
        assertEquals(2, GameCanvas.level);
        // The 10 points are the level bonus, since the walker was placed, not landed; lives rise
        // from 3 to 4.
        assertEquals(10, GameCanvas.score);
        assertEquals(4, GameCanvas.lives);
        assertEquals(150, GameCanvas.targetSprite.y);
        ScoreBoard saved = new ScoreBoard();
        assertEquals(4, saved.lives);
        assertEquals(10, saved.score);
    }

    @Test
    public void completingLevelTenEndsTheGameWithNameEntry() throws Exception {
        // Finishing level 10 ends the game: level becomes 11 and name entry, status screen 4,
        // opens.
        GameCanvas.level = 10;
        walkerOnAnimalAt(20, 31);
        waitFor("the status screen", () -> current() == midlet.optionsCanvas);
        assertEquals(11, GameCanvas.level);
        assertEquals(4, midlet.optionsCanvas.screenId);
        // the next game's first level still pays its bonus
        newGame();
        walkerOnAnimalAt(20, 31);
        waitFor("level 2, saved", () -> new ScoreBoard().stage == 2);
        assertEquals(10, GameCanvas.score);
    }

    @Test
    public void steppingOffTheAnimalsCostsALife() throws Exception {
        // With animal 1 at x 71 the walker's landing cell 20,133 is empty, so his step costs a
        // life.
        GameCanvas.player1Sprite.setPosition(71, 133);
        GameCanvas.enemyMovable = true;
        waitFor("the loss", () -> GameCanvas.lost);
        assertEquals(133, GameCanvas.targetSprite.y);
        waitFor("the retry", () -> !GameCanvas.lost);
        assertEquals(2, GameCanvas.lives);
        assertEquals(1, GameCanvas.level);
        assertFalse(GameCanvas.gameOver);
    }

    @Test
    public void losingTheLastLifeEndsTheGame() throws Exception {
        // With one life left the loss drops lives to 0, opens status screen 1 and stores a
        // game-over record.
        GameCanvas.lives = 1;
        GameCanvas.player1Sprite.setPosition(71, 133);
        GameCanvas.enemyMovable = true;
        waitFor("the status screen", () -> current() == midlet.optionsCanvas);
        assertEquals(0, GameCanvas.lives);
        assertEquals(1, midlet.optionsCanvas.screenId);
        assertTrue(new ScoreBoard().isGameOver());
    }

    @Test
    public void markerStaysOnTheBoardAndFinishesEachStep() throws Exception {
        // Paused so the loop stays still while canMove is called directly; directions 0 to 3 are
        // left, right, up, down, as the edge cases show.
        game.paused = true;
        TurtleSprite marker = GameCanvas.turtleSprite;
        marker.setPosition(20, 31);
        assertFalse("left edge", game.canMove(0));
        assertFalse("the walker's goal row", game.canMove(2));
        assertTrue(game.canMove(1));
        assertTrue(game.canMove(3));
        marker.setPosition(139, 133);
        assertFalse("right edge", game.canMove(1));
        assertFalse("bottom row", game.canMove(3));
        assertTrue(game.canMove(0));
        assertTrue(game.canMove(2));
        // Any velocity blocks every direction until the step ends.
        marker.setVelocity(-17, 0);
        assertFalse("still moving", game.canMove(0));
    }

    static void markerAt(int x, int y) {
        GameCanvas.turtleSprite.setPosition(x, y);
        GameCanvas.turtleSprite.setVelocity(0, 0);
    }

    @Test
    public void carryingStopsAtEdgesTheOtherAnimalAndTheWalker() throws Exception {
        game.paused = true;
        AnimalSprite animal1 = GameCanvas.player1Sprite;
        AnimalSprite animal2 = GameCanvas.player2Sprite;
        markerAt(20, 133);
        press(Canvas.KEY_NUM5);
        assertTrue(game.turtle1Moving);
        // Carrying animal 1 from 20,133, the left edge blocks 4 and the bottom row blocks 8.
        press(Canvas.KEY_NUM4);
        assertEquals("left edge", 20, animal1.x);
        press(Canvas.KEY_NUM8);
        assertEquals("bottom row", 133, animal1.y);
        press(Canvas.KEY_NUM5);
        assertFalse(game.turtle1Moving);

        markerAt(37, 133);
        press(Canvas.KEY_NUM5);
        assertTrue(game.turtle2Moving);
        press(Canvas.KEY_NUM4);
        assertEquals("beside the other animal", 37, animal2.x);
        markerAt(37, 133);
        press(Canvas.KEY_NUM5);
        assertFalse(game.turtle2Moving);

        // Carried onto the walker's cell at 54, the animal is put down by itself and cannot then
        // be picked up.
        GameCanvas.targetSprite.setPosition(54, 133);
        press(Canvas.KEY_NUM5);
        press(Canvas.KEY_NUM6);
        assertFalse("put down on the walker's cell", game.turtle2Moving);
        assertEquals(54, animal2.x);
        markerAt(54, 133);
        press(Canvas.KEY_NUM5);
        assertFalse("the walker's animal stays", game.turtle2Moving);
    }

    @Test
    public void nextLevelCapsLivesAndSavesProgress() throws Exception {
        game.paused = true;
        GameCanvas.level = 3;
        GameCanvas.lives = 5;
        GameCanvas.score = 40;
        // Called directly: level 3 becomes 4, lives at 5 stay 5, and stage, lives and score are
        // saved.
        game.nextLevel();
        assertEquals(4, GameCanvas.level);
        assertEquals(5, GameCanvas.lives);
        ScoreBoard saved = new ScoreBoard();
        assertEquals(4, saved.stage);
        assertEquals(5, saved.lives);
        assertEquals(40, saved.score);
        assertFalse(saved.isGameOver());
    }
}
