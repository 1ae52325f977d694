/*
 * Runs one screen of a tile-board game: a repeating timer task advances a shared tick counter,
 * moves a target sprite one 17-pixel tile at a time and decides win or loss, while paint draws the
 * HUD, banners and sprites into MainMidlet's off-screen buffer, and keyPressed steers a turtle
 * that can carry one of two animal sprites. Once the target leaves its start row at y 150 it must
 * always stand on one of the two animals; reaching the top row at y 14 wins the level, and
 * standing on neither costs a life. Game state lives in static fields shared by the tick, paint
 * and key handling, and levelTicks orders each phase: an intro up to tick 24, then play, then end
 * sequences that jump it to 100. keyPressed dereferences the sprites that startLevel creates, so
 * startLevel must run first; it also starts the single timer, and nextLevel reuses its sprites for
 * the following level.
 */
import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class GameCanvas extends Canvas {

    /**
     * Created by the first startLevel call and never replaced; later calls keep the same task,
     * which reads the static fields on each tick and so picks up newly built sprites.
     */
    protected Timer timer;
    /**
     * Milliseconds between ticks, read only when the timer is scheduled; at 83 ms, 24 ticks are
     * about 2 seconds.
     */
    private int tickPeriod = 83;
    MainMidlet midlet;
    /**
     * When true the tick neither advances levelTicks nor moves, updates or repaints anything;
     * hideNotify and the in-game menu set it, and key -7 and startLevel clear it.
     */
    boolean paused;
    /**
     * True while the turtle carries player1Sprite: the turtle stays hidden and the arrow keys
     * place the animal one tile beside the turtle. turtle1Moving is tested before turtle2Moving,
     * so only one animal moves per key.
     */
    boolean turtle1Moving = false;
    boolean turtle2Moving = false;
    /**
     * Set after each target step so that the next movement step picks a fresh direction; cleared
     * once a direction is chosen and when the target reaches the top row or the level is lost.
     */
    boolean needNewDirection = true;
    /**
     * Raised by the tick each time the target chooses a direction; paint consumes it and awards 10
     * points if the target is then standing on either animal.
     */
    boolean scoreAdded = false;
    /**
     * Raised on every tick while the target sits on the top row; paint clears it each frame, so
     * the congratulation banner is drawn only while the tick keeps raising it.
     */
    boolean showCongrats = false;
    /**
     * Set by the tick when the target stands on neither animal; paint then runs the loss sequence,
     * and the end of startLevel clears it.
     */
    static boolean lost = false;
    /**
     * Gates target movement: the tick clears it on a loss so the target freezes in place, and
     * startLevel sets it again.
     */
    static boolean enemyMovable = true;
    public static SpriteLayer layerManager;
    /**
     * 0 during play, 1 while the in-game menu overlay is shown; any non-zero value routes keys to
     * the menu handling.
     */
    public int menuState;
    /**
     * Index into menuItems, wrapped at both ends by the left and right keys.
     */
    public int menuSelection;
    static int score;
    static int lives;
    static int level;
    /**
     * Ticks since the level started. Up to 24, paint shows only the level banner; above 24,
     * sprites are drawn and keys move pieces; above 40, the target may move. A win or a loss sets
     * it to 100, and the end sequences act on later thresholds. It wraps from 1200 back to 25.
     */
    static int levelTicks;
    /**
     * Counts the ticks with the target on the top row; only the first count awards the bonus and
     * starts the win sequence.
     */
    static int targetsReached;
    /**
     * Counts the ticks in the losing state; only the first one hides the turtle and restarts
     * levelTicks at 100.
     */
    static int collisions;
    String[] menuItems;
    /**
     * When true, paint shows the final screen instead of play; it is set when lives run out in
     * startLevel or after level 10 is won.
     */
    static boolean gameOver;
    /**
     * When true, the final switch to optionsCanvas also saves progress as level 1 with 0 lives and
     * 0 score.
     */
    static boolean clearSavedGame = false;
    /**
     * When true, paint clips to the whole screen and redraws the HUD strip; otherwise the clip
     * starts at y 20, so the HUD stays as last drawn. paint clears it after drawing the HUD.
     */
    static boolean redrawHud;
    Image liveImage;
    /**
     * Board grid indexed map[row][column], 9 rows of 8 columns, rebuilt by buildMap at each level.
     */
    static int[][] map;
    static AnimalSprite player1Sprite;
    static AnimalSprite player2Sprite;
    static LukeSprite targetSprite;
    static TurtleSprite turtleSprite;
    /**
     * Seeded from the clock, so target start columns and directions differ between runs.
     */
    private Random random = new Random(System.currentTimeMillis());

    /**
     * The order of menuItems is fixed by keyPressed: index 0 starts a new game, 1 returns to
     * menuCanvas, 2 toggles sound and has its label rewritten there, and the last entry opens
     * optionsCanvas screen 0.
     */
    public GameCanvas(MainMidlet midlet) {
        this.midlet = midlet;
        menuItems = new String[] { "New Game", "Main Menu", "Sound Off", "Exit" };
    }

    /**
     * Draws one frame into MainMidlet.bufferGraphics and copies the buffer to the screen at the
     * end, so every branch only draws into the buffer. It also moves the game along: it awards
     * scores, calls nextLevel or startLevel when an end sequence times out, and switches to
     * optionsCanvas after the final screen.
     */
    public final void paint(Graphics g) {
        if (redrawHud) {
            MainMidlet.bufferGraphics.setClip(0, 0, MainMidlet.screenWidth, MainMidlet.screenHeight);
        } else {
            // A clip from y 20 down keeps the HUD strip untouched while the background repaints
            // the play area.
            MainMidlet.bufferGraphics.setClip(0, 20, MainMidlet.screenWidth, MainMidlet.screenHeight - 11);
        }
        if (MainMidlet.backgroundImage != null) {
            MainMidlet.bufferGraphics.drawImage(MainMidlet.backgroundImage, (MainMidlet.screenWidth / 2), 0, Graphics.TOP | Graphics.HCENTER);
        }
        if (!gameOver) {
            if (redrawHud) {
                TextRenderer.drawText(MainMidlet.bufferGraphics, "Score " + score, (MainMidlet.screenWidth / 2) + 9, 3, 2, 1);
                TextRenderer.drawText(MainMidlet.bufferGraphics, String.valueOf(lives), MainMidlet.screenWidth - 3, 3, 2, 2);
                // The life icon sits 17 pixels left of the right edge, beside the lives count
                // drawn at the right margin.
                MainMidlet.bufferGraphics.drawImage(liveImage, MainMidlet.screenWidth - 17, 3, Graphics.TOP | Graphics.HCENTER);
                TextRenderer.drawText(MainMidlet.bufferGraphics, "Level " + level, 3, 3, 3, 0);
                redrawHud = false;
            }
            
            // player1 is checked before player2, so only one animal can score per direction
            // change, and only the carry flag of the matching animal is cleared.
            if (scoreAdded) {
                if (targetSprite.x == player1Sprite.x && targetSprite.y == player1Sprite.y) {
                    System.out.println("Score ADD");
                    score = score + 10;
                    turtle1Moving = false;
                    redrawHud = true;
                } else if (targetSprite.x == player2Sprite.x && targetSprite.y == player2Sprite.y) {
                    System.out.println("Score ADD2");
                    score = score + 10;
                    turtle2Moving = false;
                    redrawHud = true;
                }
                scoreAdded = false;
            }
            // For roughly the first 2 seconds (24 ticks of 83 ms) only the level number shows;
            // sprites start drawing from tick 25.
            if (levelTicks <= 24 && !paused) {
                TextRenderer.drawText(MainMidlet.bufferGraphics, "Level " + level, (MainMidlet.screenWidth / 2) - 1,
                        MainMidlet.screenHeight / 2, 3, 1);
            }
            if (!paused) {
                if (levelTicks > 24) {
                    layerManager.paint(MainMidlet.bufferGraphics);
                    // The clip returns to the full screen after the sprites, so the overlays below
                    // are not cut to the play area.
                    MainMidlet.bufferGraphics.setClip(0, 0, MainMidlet.screenWidth, MainMidlet.screenHeight);
                }
            }
            // Normal play also passes tick 100, but this block acts only when the tick has raised
            // showCongrats or lost, and both of those jump levelTicks to 100.
            if (levelTicks >= 100 && !paused) {
                if (showCongrats) {
                    showCongrats = false;

                    // Blinks: drawn on ticks where levelTicks % 4 is 0 or 1 and hidden on the
                    // other two, for example on 100 and 101 but not on 102 and 103.
                    if (levelTicks % 4 == 0 || levelTicks % 4 == 1) {
                        TextRenderer.drawText(MainMidlet.bufferGraphics, "Congratulations!",
                                (MainMidlet.screenWidth / 2) - 1, (MainMidlet.screenHeight / 2) - 30, 3, 1);
                        TextRenderer.drawText(MainMidlet.bufferGraphics,
                                "Level " + level + " Completed", (MainMidlet.screenWidth / 2),
                                (MainMidlet.screenHeight / 2) - 19, 2, 1);
                    }
                    TextRenderer.drawText(MainMidlet.bufferGraphics, "Bonus Point: 10 pts",
                            (MainMidlet.screenWidth / 2), (MainMidlet.screenHeight / 2) + 6, 2, 1);
                    TextRenderer.drawText(MainMidlet.bufferGraphics, "Total Score : " + score,
                            (MainMidlet.screenWidth / 2) - 1, (MainMidlet.screenHeight / 2) + 30, 3, 1);
                    // The win sequence runs from tick 100 until tick 121, about 1.7 seconds at 83
                    // ms. Levels 1 to 9 advance; winning level 10 pushes level to 11, which the
                    // game-over branch below shows as all levels completed.
                    if (levelTicks > 120) {
                        if (level < 10) {
                            // nextLevel does not reset targetsReached, so it is cleared here so
                            // that the next level's first top-row arrival counts.
                            targetsReached = 0;
                            nextLevel();
                        } else {
                            level++;
                            try {
                                MainMidlet.backgroundImage = null;
                                MainMidlet.backgroundImage = Image.createImage("/Back.png");
                            } catch (Exception exception) {
                            }
                            // levelTicks restarts at 0 so that the final screen below runs its own
                            // timing.
                            gameOver = true;
                            levelTicks = 0;
                            redrawHud = true;
                            MainMidlet.endingSound.play(1);
                        }
                    }
                }
                if (lost) {
                    // Same blink rule as the congratulation text; the target frame chosen here
                    // depends on the level band 1-5, 6-8 or 9-10.
                    if (levelTicks % 4 == 0 || levelTicks % 4 == 1) {
                        if (level >= 1 && level <= 5) {
                            targetSprite.setFrame(6);
                        } else if (level > 5 && level <= 8) {
                            targetSprite.setFrame(8);
                        } else if (level > 8 && level <= 10) {
                            targetSprite.setFrame(11);
                        }
                        TextRenderer.drawText(MainMidlet.bufferGraphics, "Sorry!!!", (MainMidlet.screenWidth / 2) - 1,
                                (MainMidlet.screenHeight / 2) - 30, 3, 1);
                        TextRenderer.drawText(MainMidlet.bufferGraphics, "You Lost!! ",
                                (MainMidlet.screenWidth / 2) - 1, (MainMidlet.screenHeight / 2) - 15, 2, 1);
                        // The retry line shows only when at least one life will remain after
                        // startLevel(2) removes one.
                        if (lives > 1) {
                            TextRenderer.drawText(MainMidlet.bufferGraphics, "Please try again !!",
                                    (MainMidlet.screenWidth / 2) - 1, (MainMidlet.screenHeight / 2) - 3, 2, 1);
                        }
                    }
                    // From tick 104 the target is hidden, but only on levels 6 to 8.
                    if (levelTicks > 103) {
                        if (level > 5 && level <= 8) {
                            targetSprite.hide();
                        }
                    }
                    // About 4.2 seconds after the loss (ticks 100 to 151) the level restarts;
                    // startLevel(2) takes one life and sets gameOver if none remain.
                    if (levelTicks > 150) {
                        collisions = 0;

                        enemyMovable = true;
                        startLevel(2);
                    }
                }
            } else if (paused) {
                // Shows only the plain pause banner; with the menu open, the overlay at the end of
                // paint is drawn instead.
                if (menuState == 0) {
                    TextRenderer.drawText(MainMidlet.bufferGraphics, "Pause", MainMidlet.screenWidth / 2, MainMidlet.screenHeight / 2, 3, 1);
                }
            }
        } else {
            // Game-over screen timing: it lasts up to tick 28 for level 11 or lower, otherwise up
            // to 50; after that, the else branch leaves for optionsCanvas.
            if (levelTicks <= (level <= 11 ? 28 : 50)) {
                turtleSprite.hide();
                if (!paused) {
                    layerManager.paint(MainMidlet.bufferGraphics);
                }
                try {
                    // Reloaded on every frame of this screen; a load error is ignored.
                    MainMidlet.titlesImage = Image.createImage("/Titles.png");
                } catch (Exception exception) {
                }
                if (level <= 11) {
                    if (!paused && (levelTicks % 4 == 0 || levelTicks % 4 == 1)) {
                        if (level < 11) { // lost game
                            midlet.gameCanvas.removeCommand(MainMidlet.cmdOptions);
                            midlet.gameCanvas.removeCommand(MainMidlet.cmdResume);
                            midlet.gameCanvas.removeCommand(MainMidlet.cmdOk);
                            // The clip is one fifth of the titles image high, and the image is
                            // drawn shifted up so that the band starting 2 pixels below four
                            // fifths of its height lands inside the clip.
                            MainMidlet.bufferGraphics.setClip((MainMidlet.screenWidth / 2) - MainMidlet.titlesImage.getWidth() / 2, MainMidlet.screenHeight / 2 - 13,
                                    MainMidlet.titlesImage.getWidth(), MainMidlet.titlesImage.getHeight() / 5);
                            MainMidlet.bufferGraphics.drawImage(MainMidlet.titlesImage, (MainMidlet.screenWidth / 2),
                                    (MainMidlet.screenHeight / 2) - 13 - MainMidlet.titlesImage.getHeight() / 5 * 4 - 2,
                                    Graphics.TOP | Graphics.HCENTER);
                            TextRenderer.drawText(MainMidlet.bufferGraphics, "You have lost.", (MainMidlet.screenWidth / 2) - 1,
                                    (MainMidlet.screenHeight / 2) + 16, 2, 1);
                            TextRenderer.drawText(MainMidlet.bufferGraphics, "Level " + level + " Score " + score,
                                    (MainMidlet.screenWidth / 2), (MainMidlet.screenHeight / 2) + 30, 2, 1);
                        } else if (level == 11) {   //show all level completed
                            midlet.gameCanvas.removeCommand(MainMidlet.cmdOptions);
                            midlet.gameCanvas.removeCommand(MainMidlet.cmdResume);
                            midlet.gameCanvas.removeCommand(MainMidlet.cmdOk);
                            // Same banding as above, but the offset of two fifths of the height
                            // plus 1 pixel brings the band starting there into the clip.
                            MainMidlet.bufferGraphics.setClip((MainMidlet.screenWidth / 2) - MainMidlet.titlesImage.getWidth() / 2, MainMidlet.screenHeight / 2 - 30,
                                    MainMidlet.titlesImage.getWidth(), MainMidlet.titlesImage.getHeight() / 5);
                            MainMidlet.bufferGraphics.drawImage(MainMidlet.titlesImage, (MainMidlet.screenWidth / 2),
                                    (MainMidlet.screenHeight / 2) - 30 - MainMidlet.titlesImage.getHeight() / 5 * 2 - 1,
                                    Graphics.TOP | Graphics.HCENTER);
                            TextRenderer.drawText(MainMidlet.bufferGraphics, "All level ", (MainMidlet.screenWidth / 2) - 1, (MainMidlet.screenHeight / 2) - 4, 3, 1);
                            TextRenderer.drawText(MainMidlet.bufferGraphics, " completed.", (MainMidlet.screenWidth / 2) - 1, (MainMidlet.screenHeight / 2) + 8, 3, 1);
                        }
                    }
                }
            } else {  //end of game, switch to the menu screen
                // Setting paused stops the timer task from ticking or repainting, so the tick no
                // longer drives this switch to optionsCanvas.
                paused = true;
                MainMidlet.backgroundImage = null;
                // A score that qualifies as a high score opens optionsCanvas screen 4; otherwise
                // screen 1 opens.
                if (midlet.gameState.isHighScore(score)) {
                    midlet.optionsCanvas.setScreen(4);
                } else {
                    midlet.optionsCanvas.setScreen(1);
                }
                midlet.display.setCurrent(midlet.optionsCanvas);
                if (clearSavedGame) {
                    midlet.gameState.saveProgress(1, 0, 0);
                }
            }
        }
        MainMidlet.bufferGraphics.setClip(0, 0, MainMidlet.screenWidth, MainMidlet.screenHeight);
        // The menu overlay is drawn last, over every state and after the clip reset, with the
        // current item between two arrows.
        if (menuState == 1) {
            MainMidlet.bufferGraphics.drawImage(MainMidlet.blurImage, (MainMidlet.screenWidth / 2),
                    MainMidlet.screenHeight / 2 - 8, Graphics.TOP | Graphics.HCENTER);
            // Each 7x7 clip shows one half of arrowsImage, a different half for each side of the
            // menu.
            MainMidlet.bufferGraphics.setClip((MainMidlet.screenWidth / 2) - 45, (MainMidlet.screenHeight / 2) + 1, 7, 7);
            MainMidlet.bufferGraphics.drawImage(MainMidlet.arrowsImage, (MainMidlet.screenWidth / 2) - 45,
                    (MainMidlet.screenHeight / 2) + 1, Graphics.TOP | Graphics.LEFT);
            MainMidlet.bufferGraphics.setClip(((MainMidlet.screenWidth / 2) + 45) - 7, (MainMidlet.screenHeight / 2) + 1, 7, 7);
            MainMidlet.bufferGraphics.drawImage(MainMidlet.arrowsImage, ((MainMidlet.screenWidth / 2) + 45) - 14,
                    (MainMidlet.screenHeight / 2) + 1, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(MainMidlet.bufferGraphics, menuItems[menuSelection],
                    (MainMidlet.screenWidth / 2) - 1, (MainMidlet.screenHeight / 2) - 1, 3, 1);
            TextRenderer.drawText(MainMidlet.bufferGraphics, "(Press 5 to enter)", (MainMidlet.screenWidth / 2) - 1,
                    (MainMidlet.screenHeight / 2) + 11, 1, 1);
        }
        MainMidlet.bufferGraphics.setClip(0, 0, MainMidlet.screenWidth, MainMidlet.screenHeight);
        // A black one-pixel frame is drawn around the buffer, and then the whole buffer is copied
        // to the screen in one call.
        MainMidlet.bufferGraphics.setColor(0, 0, 0);
        MainMidlet.bufferGraphics.drawRect(0, 0, MainMidlet.screenWidth - 1, MainMidlet.screenHeight - 1);
        g.drawImage(MainMidlet.bufferImage, 0, 0, 0);
    }

    /**
     * A failed load only prints a message, and the loads after the failing one are skipped.
     */
    public final void loadImages() {
        try {
            liveImage = Image.createImage("/Live.png");
            AnimalSprite.loadImage();
            LukeSprite.loadImage();
            TurtleSprite.loadMarkerImage();
        } catch (IOException ioexception) {
            System.err.println("Failed loading images!");
        }
    }

    /**
     * Called by the platform when the canvas becomes visible; it forces one immediate repaint
     * instead of waiting for the next tick.
     */
    protected final void showNotify() {
        repaint();
        serviceRepaints();
    }

    /**
     * Called by the platform when the canvas is hidden; the game pauses and the next frame redraws
     * the full screen, HUD included, so the Pause banner is showing on return. Key -7 resumes.
     */
    protected final void hideNotify() {
        redrawHud = true;
        paused = true;
        repaint();
        serviceRepaints();
    }

    /**
     * Routes a key to one of three handlers. Key code -6 opens the in-game menu or, if it is
     * already open, runs the selected item. Key code -7 closes the menu and resumes. Other keys
     * drive the open menu or, during play, the turtle and the animal it carries; each arrow key
     * first asks canMove for a turtle step and then places the carried animal next to the turtle.
     */
    public final void keyPressed(int key) {

        // Captured before any move, so the fire key tests the squares the animals stood on when
        // the key arrived.
        int player1X = player1Sprite.x;
        int player1Y = player1Sprite.y;
        int player2X = player2Sprite.x;
        int player2Y = player2Sprite.y;

        int gameAction = 0;
        try {
            // getGameAction may throw for key codes it does not map. gameAction then stays 0, and
            // only the numeric key checks apply.
            gameAction = getGameAction(key);
        } catch (Exception exception) {
        }
        // -6 is ignored here once the game is over, while a loss is showing, or when level is past
        // 10; the menu branch below still accepts it as a select key.
        if (key == -6 && (!gameOver && !lost && level <= 10)) {
            if (menuState == 0) {
                menuState = 1;
                // Opening the menu also pauses the tick.
                paused = true;
            } else if (menuSelection == 0) {
                // The command set is restored to play mode before the game restarts at level 1
                // with 3 lives.
                midlet.gameCanvas.removeCommand(MainMidlet.cmdResume);
                midlet.gameCanvas.removeCommand(MainMidlet.cmdOk);
                midlet.gameCanvas.addCommand(MainMidlet.cmdOptions);
                MainMidlet.backgroundImage = null;
                startLevel(0);
                menuSelection = 0;
            } else if (menuSelection == 1) {
                midlet.gameCanvas.removeCommand(MainMidlet.cmdResume);
                midlet.gameCanvas.removeCommand(MainMidlet.cmdOk);
                midlet.gameCanvas.addCommand(MainMidlet.cmdOptions);
                MainMidlet.backgroundImage = null;
                midlet.menuCanvas.showTitle();
                midlet.display.setCurrent(midlet.menuCanvas);
            } else if (menuSelection == 2) {
                // Labels are set from the state before toggling: with sound currently on, the
                // label becomes Sound On, the action now offered. The same label is kept in step
                // across mainItems, continueItems and this menu, and all seven sounds are toggled
                // together.
                if (MainMidlet.introSound.enabled) {

                    midlet.menuCanvas.mainItems[3] = "Sound On";
                    midlet.menuCanvas.continueItems[4] = "Sound On";
                    midlet.gameCanvas.menuItems[2] = "Sound On";
                } else {
                    midlet.menuCanvas.mainItems[3] = "Sound Off";
                    midlet.menuCanvas.continueItems[4] = "Sound Off";
                    midlet.gameCanvas.menuItems[2] = "Sound Off";
                }
                MainMidlet.introSound.toggle();
                MainMidlet.gameOverSound.toggle();
                MainMidlet.enterSound.toggle();
                MainMidlet.moveSound.toggle();
                MainMidlet.endingSound.toggle();
                MainMidlet.levelCompletedSound.toggle();
                MainMidlet.nextLevelSound.toggle();
            } else {
                midlet.optionsCanvas.setScreen(0);
                midlet.display.setCurrent(midlet.optionsCanvas);
            }
            repaint();
            serviceRepaints();
            return;
        }
        // Closes the menu and resumes, including after hideNotify paused the game.
        if (key == -7 && !gameOver) {
            menuState = 0;
            menuSelection = 0;
            paused = false;
            repaint();
            serviceRepaints();
            return;
        }
        if (menuState > 0) {
            if (gameAction == Canvas.LEFT || key == Canvas.KEY_NUM4) {
                // Wraps around: moving left from 0 goes to menuItems.length - 1, which is 3 with
                // four items; moving right from the last item goes to 0.
                menuSelection--;
                if (menuSelection < 0) {
                    menuSelection = menuItems.length - 1;
                }
            } else if (gameAction == Canvas.RIGHT || key == Canvas.KEY_NUM6) {
                menuSelection++;
                if (menuSelection > menuItems.length - 1) {
                    menuSelection = 0;
                }
            } else if (gameAction == Canvas.FIRE || key == Canvas.KEY_NUM5 || key == -6) {
                if (menuSelection == 0) {
                    midlet.gameCanvas.removeCommand(MainMidlet.cmdResume);
                    midlet.gameCanvas.removeCommand(MainMidlet.cmdOk);
                    midlet.gameCanvas.addCommand(MainMidlet.cmdOptions);
                    MainMidlet.backgroundImage = null;
                    startLevel(0);
                    menuSelection = 0;
                } else if (menuSelection == 1) {
                    midlet.gameCanvas.removeCommand(MainMidlet.cmdResume);
                    midlet.gameCanvas.removeCommand(MainMidlet.cmdOk);
                    midlet.gameCanvas.addCommand(MainMidlet.cmdOptions);
                    MainMidlet.backgroundImage = null;
                    midlet.menuCanvas.showTitle();
                    midlet.display.setCurrent(midlet.menuCanvas);
                } else if (menuSelection == 2) {
                    if (MainMidlet.introSound.enabled) {
                        midlet.menuCanvas.mainItems[3] = "Sound On";
                        midlet.menuCanvas.continueItems[4] = "Sound On";
                        midlet.gameCanvas.menuItems[2] = "Sound On";
                    } else {
                        midlet.menuCanvas.mainItems[3] = "Sound Off";
                        midlet.menuCanvas.continueItems[4] = "Sound Off";
                        midlet.gameCanvas.menuItems[2] = "Sound Off";
                    }
                    MainMidlet.introSound.toggle();
                    MainMidlet.gameOverSound.toggle();
                    MainMidlet.enterSound.toggle();
                    MainMidlet.moveSound.toggle();
                    MainMidlet.endingSound.toggle();
                    MainMidlet.levelCompletedSound.toggle();
                    MainMidlet.nextLevelSound.toggle();
                } else {
                    midlet.optionsCanvas.setScreen(0);
                    midlet.display.setCurrent(midlet.optionsCanvas);
                }
            }
            repaint();
            serviceRepaints();
        } else if (!gameOver) {
            // Pieces move only once sprites are drawn, after tick 24, and only while the menu is
            // closed.
            if (menuState == 0 && levelTicks > 24 && levelTicks <= 1200) {
                if (gameAction == Canvas.LEFT || key == Canvas.KEY_NUM4) {
                    // The turtle gets a velocity of one 17-pixel tile; canMove refuses a new step
                    // while that velocity is non-zero.
                    if (canMove(0)) {
                        turtleSprite.setVelocity(-17, 0);
                    }
                    // The carried animal is placed one tile left of the turtle's current position.
                    // Past the left board edge at x 20 it stays on the turtle. If that tile holds
                    // the other animal, it stays on the turtle, and the turtle is set one tile
                    // right with its leftward velocity kept. If that tile holds the target,
                    // carrying stops, the animal sits on the target, and the turtle is parked one
                    // tile right of it.
                    if (turtle1Moving) {

                        player1Sprite.setPosition(turtleSprite.x - 17, turtleSprite.y);
                        if (player1Sprite.x < 20) {
                            player1Sprite.setPosition(turtleSprite.x, turtleSprite.y);
                        }
                        if (player1Sprite.x == player2Sprite.x && player1Sprite.y == player2Sprite.y) {
                            player1Sprite.setPosition(turtleSprite.x, turtleSprite.y);
                            turtleSprite.setVelocity(-17, 0);
                            turtleSprite.setPosition(turtleSprite.x + 17, turtleSprite.y);
                        }
                        if (player1Sprite.x == targetSprite.x && player1Sprite.y == targetSprite.y) {
                            turtle1Moving = false;
                            player1Sprite.setPosition(targetSprite.x, targetSprite.y);
                            turtleSprite.setPosition(targetSprite.x + 17, targetSprite.y);
                            return;
                        }
                    } else if (turtle2Moving) {
                        player2Sprite.setPosition(turtleSprite.x - 17, turtleSprite.y);
                        if (player2Sprite.x < 20) {
                            player2Sprite.setPosition(turtleSprite.x, turtleSprite.y);
                        }
                        if (player2Sprite.x == player1Sprite.x && player2Sprite.y == player1Sprite.y) {
                            player2Sprite.setPosition(turtleSprite.x, turtleSprite.y);
                            turtleSprite.setVelocity(-17, 0);
                            turtleSprite.setPosition(turtleSprite.x + 17, turtleSprite.y);
                        }
                        if (player2Sprite.x == targetSprite.x && player2Sprite.y == targetSprite.y) {
                            turtle2Moving = false;
                            player2Sprite.setPosition(targetSprite.x, targetSprite.y);
                            turtleSprite.setPosition(targetSprite.x + 17, targetSprite.y);
                            return;
                        }
                    }
                } else if (gameAction == Canvas.RIGHT || key == Canvas.KEY_NUM6) {
                    // Right mirrors left, with the edge at x 139, which is column 7 when x = 20 +
                    // 17 * column.
                    if (canMove(1)) {
                        turtleSprite.setVelocity(17, 0);
                    }
                    if (turtle1Moving) {

                        player1Sprite.setPosition(turtleSprite.x + 17, turtleSprite.y);
                        if (player1Sprite.x > 139) {
                            player1Sprite.setPosition(turtleSprite.x, turtleSprite.y);
                        }
                        if (player1Sprite.x == player2Sprite.x && player1Sprite.y == player2Sprite.y) {
                            player1Sprite.setPosition(turtleSprite.x, turtleSprite.y);
                            turtleSprite.setVelocity(17, 0);
                            turtleSprite.setPosition(turtleSprite.x - 17, turtleSprite.y);
                        }
                        if (player1Sprite.x == targetSprite.x && player1Sprite.y == targetSprite.y) {
                            turtle1Moving = false;
                            player1Sprite.setPosition(targetSprite.x, targetSprite.y);
                            turtleSprite.setPosition(targetSprite.x - 17, targetSprite.y);
                            return;
                        }
                    } else if (turtle2Moving) {
                        player2Sprite.setPosition(turtleSprite.x + 17, turtleSprite.y);
                        if (player2Sprite.x > 139) {
                            player2Sprite.setPosition(turtleSprite.x, turtleSprite.y);
                        }
                        if (player2Sprite.x == player1Sprite.x && player2Sprite.y == player1Sprite.y) {
                            player2Sprite.setPosition(turtleSprite.x, turtleSprite.y);
                            turtleSprite.setVelocity(17, 0);
                            turtleSprite.setPosition(turtleSprite.x - 17, turtleSprite.y);
                        }
                        if (player2Sprite.x == targetSprite.x && player2Sprite.y == targetSprite.y) {
                            turtle2Moving = false;
                            player2Sprite.setPosition(targetSprite.x, targetSprite.y);
                            turtleSprite.setPosition(targetSprite.x - 17, targetSprite.y);
                            return;
                        }
                    }
                } else if (gameAction == Canvas.UP || key == Canvas.KEY_NUM2) {
                    // Up mirrors left, with the edge at y 27, so an animal never enters the top
                    // row at y 14, the row the target must reach.
                    if (canMove(2)) {
                        turtleSprite.setVelocity(0, -17);
                    }
                    if (turtle1Moving) {

                        player1Sprite.setPosition(turtleSprite.x, turtleSprite.y - 17);
                        if (player1Sprite.y < 27) {
                            player1Sprite.setPosition(turtleSprite.x, turtleSprite.y);
                        }
                        if (player1Sprite.x == player2Sprite.x && player1Sprite.y == player2Sprite.y) {
                            player1Sprite.setPosition(turtleSprite.x, turtleSprite.y);
                            turtleSprite.setVelocity(0, -17);
                            turtleSprite.setPosition(turtleSprite.x, turtleSprite.y + 17);
                        }
                        if (player1Sprite.x == targetSprite.x && player1Sprite.y == targetSprite.y) {
                            turtle1Moving = false;
                            player1Sprite.setPosition(targetSprite.x, targetSprite.y);
                            turtleSprite.setPosition(targetSprite.x, targetSprite.y + 17);
                            return;
                        }
                    } else if (turtle2Moving) {
                        player2Sprite.setPosition(turtleSprite.x, turtleSprite.y - 17);
                        if (player2Sprite.y < 27) {
                            player2Sprite.setPosition(turtleSprite.x, turtleSprite.y);
                        }
                        if (player2Sprite.x == player1Sprite.x && player2Sprite.y == player1Sprite.y) {
                            player2Sprite.setPosition(turtleSprite.x, turtleSprite.y);
                            turtleSprite.setVelocity(0, -17);
                            turtleSprite.setPosition(turtleSprite.x, turtleSprite.y + 17);
                        }
                        if (player2Sprite.x == targetSprite.x && player2Sprite.y == targetSprite.y) {
                            turtle2Moving = false;
                            player2Sprite.setPosition(targetSprite.x, targetSprite.y);
                            turtleSprite.setPosition(targetSprite.x, targetSprite.y + 17);
                            return;
                        }
                    }
                } else if (gameAction == Canvas.DOWN || key == Canvas.KEY_NUM8) {
                    // Down mirrors up, with the edge at y 133, the lowest animal row; the row
                    // below it, at y 150, is the target's start row.
                    if (canMove(3)) {
                        turtleSprite.setVelocity(0, 17);
                    }
                    if (turtle1Moving) {
                        player1Sprite.setPosition(turtleSprite.x, turtleSprite.y + 17);
                        if (player1Sprite.y > 133) {
                            player1Sprite.setPosition(turtleSprite.x, turtleSprite.y);
                        }
                        if (player1Sprite.x == player2Sprite.x && player1Sprite.y == player2Sprite.y) {
                            player1Sprite.setPosition(turtleSprite.x, turtleSprite.y);
                            turtleSprite.setVelocity(0, 17);
                            turtleSprite.setPosition(turtleSprite.x, turtleSprite.y - 17);
                        }
                        if (player1Sprite.x == targetSprite.x && player1Sprite.y == targetSprite.y) {
                            turtle1Moving = false;
                            player1Sprite.setPosition(targetSprite.x, targetSprite.y);
                            turtleSprite.setPosition(targetSprite.x, targetSprite.y - 17);
                            return;
                        }
                    } else if (turtle2Moving) {
                        player2Sprite.setPosition(turtleSprite.x, turtleSprite.y + 17);
                        if (player2Sprite.y > 133) {
                            player2Sprite.setPosition(turtleSprite.x, turtleSprite.y);
                        }
                        if (player2Sprite.x == player1Sprite.x && player2Sprite.y == player1Sprite.y) {
                            player2Sprite.setPosition(turtleSprite.x, turtleSprite.y);
                            turtleSprite.setVelocity(0, 17);
                            turtleSprite.setPosition(turtleSprite.x, turtleSprite.y - 17);
                        }
                        if (player2Sprite.x == targetSprite.x && player2Sprite.y == targetSprite.y) {
                            turtle2Moving = false;
                            player2Sprite.setPosition(targetSprite.x, targetSprite.y);
                            turtleSprite.setPosition(targetSprite.x, targetSprite.y - 17);
                            return;
                        }
                    }
                } else if (gameAction == Canvas.FIRE || key == Canvas.KEY_NUM5) {
                    if (turtleSprite.x == player1X && turtleSprite.y == player1Y) {
                        if (turtle1Moving) {
                            turtleSprite.show();
                            turtle1Moving = false;
                        } else {
                            turtleSprite.hide();
                            turtle1Moving = true;
                        }
                        if (player1Sprite.x == targetSprite.x && player1Sprite.y == targetSprite.y) {
                            turtle1Moving = false;
                        }

                        System.out.println("Turtle 1");
                        // Returning here means a turtle on player1's square never also toggles
                        // player2.
                        return;
                    }
                    if (turtleSprite.x == player2X && turtleSprite.y == player2Y) {
                        if (turtle2Moving) {
                            turtleSprite.show();
                            turtle2Moving = false;
                        } else {
                            turtleSprite.hide();
                            turtle2Moving = true;
                        }
                        if (player2Sprite.x == targetSprite.x && player2Sprite.y == targetSprite.y) {
                            turtle2Moving = false;
                        }
                        System.out.println("Turtle 2");
                    }
                }
            }
        }
    }

    /**
     * Direction codes: 0 left, 1 right, 2 up, 3 down. Any other code, or a step outside the
     * allowed range, returns false.
     */
    public final boolean canMove(int direction) {
        boolean allowed = false;
        // A non-zero velocity means a step is still pending, so no new step is allowed.
        if (turtleSprite.getDx() != 0 || turtleSprite.getDy() != 0) {
            return false;
        }
        // Column and row are measured from the board origin at x 20, y 14 in tiles of tileSize.
        // Both indexes feed map[row][column], which has 9 rows of 8 columns.
        int column = (turtleSprite.x - 20) / MainMidlet.tileSize;
        int row = (turtleSprite.y - 14) / MainMidlet.tileSize;
        // The bounds keep the turtle in columns 0 to 7 and rows 1 to 7. If tileSize is 17, a
        // turtle at (37, 133) is in column 1, row 7: left, right and up are in range, and down is
        // not.
        if (direction == 0 && column > 0) {
            if (map[row][column - 1] > 99 && map[row][column - 1] <= 0) {
                allowed = false;
            } else {
                allowed = true;
            }
        } else if (direction == 1 && column < 7) {
            if (map[row][column + 1] > 99 && map[row][column + 1] <= 0) {
                allowed = false;
            } else {
                allowed = true;
            }
        } else if (direction == 2 && row > 1) {
            if (map[row - 1][column] > 99 && map[row - 1][column] <= 0) {
                allowed = false;
            } else {
                allowed = true;
            }
        } else if (direction == 3 && row < 7) {
            if (map[row + 1][column] > 99 && map[row + 1][column] <= 0) {
                allowed = false;
            } else {
                allowed = true;
            }
        }
        // The move sound plays here, so every accepted step sounds even though the caller is the
        // one that sets the velocity.
        if (allowed) {
            MainMidlet.moveSound.play(1);
        }
        return allowed;
    }

    /**
     * mode 0 starts a new game at level 1 with 3 lives and 0 score, mode 2 retries the current
     * level with one life fewer, and any other mode restores level, lives and score from
     * gameState. Every mode resets the per-level flags, saves progress, and rebuilds the board,
     * the sprite layer and all four sprites.
     */
    public final void startLevel(int mode) {
        redrawHud = true;
        menuState = 0;
        menuSelection = 0;
        levelTicks = 0;
        collisions = 0;
        targetsReached = 0;
        paused = false;
        gameOver = false;
        MainMidlet.titlesImage = null;
        enemyMovable = true;
        clearSavedGame = false;
        turtle1Moving = false;
        turtle2Moving = false;
        if (mode == 0) {
            level = 1;
            lives = 3;
            score = 0;
        } else if (mode == 2) {
            lives--;
        } else {
            level = midlet.gameState.stage;
            lives = midlet.gameState.lives;
            score = midlet.gameState.score;
        }
        // Saved before the lives check, so a retry that drops to 0 lives is stored with 0 lives.
        midlet.gameState.saveProgress(level, lives, score);
        map = buildMap(1);
        // A new layer and new sprites replace the old ones; the running timer task reaches them
        // through the static fields.
        layerManager = new SpriteLayer(new Sprite.Bounds(MainMidlet.screenWidth, MainMidlet.screenHeight));
        turtleSprite = new TurtleSprite(0, 0, MainMidlet.screenWidth, MainMidlet.screenHeight, 1, 5);
        turtleSprite.setFrame(0);
        turtleSprite.show();
        layerManager.append(turtleSprite);
        player1Sprite = new AnimalSprite(0, 0, MainMidlet.screenWidth, MainMidlet.screenHeight, 20, 10);
        player1Sprite.setFrame(0);
        layerManager.append(player1Sprite);
        player2Sprite = new AnimalSprite(0, 0, MainMidlet.screenWidth, MainMidlet.screenHeight, 20, 10);
        player2Sprite.setFrame(0);
        layerManager.append(player2Sprite);
        targetSprite = new LukeSprite(0, 0, MainMidlet.screenWidth, MainMidlet.screenHeight, 13, 30);
        targetSprite.setFrame(0);


        // Random start column for the target: nextInt() % 8 lies in -7..7, its absolute value
        // picks 0..7, and times 17 gives an x of 20 to 139; a remainder of -3 gives x 71.
        int offset = Math.abs(random.nextInt() % 8) * 17;
        // Both animals start on the bottom animal row at y 133, with the turtle on player2, and
        // the target sits in the row below at y 150.
        player1Sprite.setPosition(20, 133);
        player2Sprite.setPosition(37, 133);
        turtleSprite.setPosition(37, 133);
        turtleSprite.show();
        targetSprite.setPosition(offset + 20, 150);
        layerManager.append(targetSprite);
        // With no lives left, play does not resume: gameOver shows the lost screen, timed from
        // tick 0.
        if (lives <= 0) {
            gameOver = true;
            MainMidlet.gameOverSound.play(1);
        } else {
            if (mode != 2) {
                try {
                    MainMidlet.backgroundImage = Image.createImage("/bg1.png");
                } catch (Exception exception) {
                }
            }
            MainMidlet.nextLevelSound.play(1);
        }
        MainMidlet.backgroundImage = null;
        setLevelSpeed();
        // Only one timer is ever scheduled; later startLevel calls rely on the task already
        // running.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                // These task fields persist across levels because the same task runs for the whole
                // session.
                int moveCount;
                int direction;
                int targetX;
                int targetY;
                int ticksPerMove;

                public final void run() {
                    // While either animal is carried, the turtle is hidden again on every tick.
                    if (turtle1Moving) {
                        turtleSprite.hide();
                    } else if (turtle2Moving) {
                        turtleSprite.hide();
                    }
                    if (!paused) {
                        // Wrapping to 25 keeps play drawn and keys active while re-entering the
                        // window from 25 to 40, where the target does not move.
                        if (++levelTicks == 1200) {
                            levelTicks = 25;
                        }
                        // Fewer ticks per movement step on later levels makes the target move
                        // faster.
                        if (level == 1 || level == 2) {
                            ticksPerMove = 8;
                        } else if (level == 3 || level == 4) {
                            ticksPerMove = 7;
                        } else if (level == 5 || level == 6) {
                            ticksPerMove = 6;
                        } else if (level == 7 || level == 8) {
                            ticksPerMove = 5;
                        } else if (level == 9 || level == 10) {
                            ticksPerMove = 5;
                        }
                        // A movement step happens on every ticksPerMove-th tick after tick 40
                        // while the target may move, and every sixth step moves the target one
                        // tile. On level 1, at 8 ticks per step, that is one tile every 48 ticks,
                        // about 4 seconds at 83 ms.
                        if (levelTicks > 40 && levelTicks % ticksPerMove == 0 && enemyMovable) {
                            moveCount++;
                            if (moveCount > 0) {
                                targetX = targetSprite.x;
                                targetY = targetSprite.y;
                                // Direction 0 is up, 1 left and 2 right. With x above 96 only up
                                // or left can be drawn, with x below 21 only up or right, and
                                // elsewhere any of the three.
                                if (needNewDirection) {
                                    if (targetSprite.x > 96) {
                                        direction = Math.abs(random.nextInt() % 2);
                                    } else if (targetSprite.x < 21) {
                                        direction = Math.abs(random.nextInt() % 2);
                                        if (direction == 1) {
                                            direction = 2;
                                        }
                                    } else {
                                        direction = Math.abs(random.nextInt() % 3);
                                    }
                                    needNewDirection = false;
                                    scoreAdded = true;
                                }
                                if (direction == 0) {
                                    targetSprite.setFrame(4);
                                } else if (direction == 1) {
                                    targetSprite.setFrame(2);
                                } else if (direction == 2) {
                                    targetSprite.setFrame(0);
                                }
                            }
                            // The move is made only if it stays inside the limits: up while y is
                            // above 20, left while x is above 20, right while x is below 97. The
                            // position comes from targetX and targetY, copied from the sprite at
                            // this step.
                            if (moveCount > 5) {
                                if (direction == 0) {
                                    if (targetY > 20) {
                                        targetY = targetY - 17;
                                    }
                                } else if (direction == 1) {
                                    if (targetX > 20) {
                                        targetX = targetX - 17;
                                    }
                                } else if (direction == 2) {
                                    if (targetX < 97) {
                                        targetX = targetX + 17;
                                    }
                                }
                                targetSprite.setPosition(targetX, targetY);
                                moveCount = 0;
                                needNewDirection = true;
                            }
                        }
                        if (levelTicks % 1 == 0) {
                            // Win and loss are checked on every tick in this order: top row first,
                            // then standing off both animals, then sharing the turtle's square.
                            if (targetSprite.y == 14) {
                                // the target reached the top row
                                targetsReached++;

                                targetSprite.setFrame(4);
                                targetSprite.setPosition(targetX, targetSprite.y);
                                needNewDirection = false;
                                // Only the first tick on the top row pays the 10-point bonus and
                                // restarts levelTicks at 100; later ticks only keep showCongrats
                                // raised for paint.
                                if (targetsReached == 1) {
                                    score = score + 10;
                                    levelTicks = 100;
                                    MainMidlet.levelCompletedSound.play(1);
                                }

                                redrawHud = true;
                                showCongrats = true;
                            } else if (targetSprite.y < 150
                                    && (targetSprite.x != player1Sprite.x || targetSprite.y != player1Sprite.y)
                                    && (targetSprite.x != player2Sprite.x || targetSprite.y != player2Sprite.y)) {
                                // the target left the start row and stands on neither animal
                                collisions++;
                                targetSprite.setPosition(targetSprite.x, targetSprite.y);
                                needNewDirection = false;
                                // This branch repeats on later ticks while its condition holds;
                                // only the first time, when collisions is 1, does it hide the
                                // turtle, stop the target and restart levelTicks at 100 for
                                // paint's loss sequence.
                                enemyMovable = false;
                                if (collisions == 1) {
                                    turtleSprite.hide();
                                    targetSprite.setVelocity(0, 0);
                                    levelTicks = 100;
                                }
                                turtle1Moving = false;
                                turtle2Moving = false;
                                lost = true;
                            } else if(targetSprite.x == turtleSprite.x && targetSprite.y == turtleSprite.y) {
                                turtleSprite.show();
                            
                            }
                        }
                        
                        // Sprites are updated and the frame is drawn at once, from the timer
                        // thread.
                        layerManager.update();
                        repaint();
                        serviceRepaints();
                    }
                }
            }, 0L, tickPeriod);
        }
        // Cleared after setup, so the loss sequence of the previous attempt stops before the next
        // tick.
        lost = false;
        System.gc();
        enemyMovable = true;
        showCongrats = false;
    }

    /**
     * Sets both animals to frame 2 * (level - 1) for levels 1 to 10 and loads the background for
     * the level band: bg1 for 1 to 5, bg2 for 6 to 8 and bg3 for 9 to 10. Other levels change
     * nothing, and a failed image load is ignored.
     */
    public void setLevelSpeed() {
        if (level == 1) {            
            player1Sprite.setFrame(0);
            player2Sprite.setFrame(0);

        } else if (level == 2) {
            player1Sprite.setFrame(2);
            player2Sprite.setFrame(2);

        } else if (level == 3) {
            player1Sprite.setFrame(4);
            player2Sprite.setFrame(4);

        } else if (level == 4) {
            player1Sprite.setFrame(6);
            player2Sprite.setFrame(6);

        } else if (level == 5) {
            player1Sprite.setFrame(8);
            player2Sprite.setFrame(8);

        } else if (level == 6) {
            player1Sprite.setFrame(10);
            player2Sprite.setFrame(10);

        } else if (level == 7) {
            player1Sprite.setFrame(12);
            player2Sprite.setFrame(12);

        } else if (level == 8) {
            player1Sprite.setFrame(14);
            player2Sprite.setFrame(14);

        } else if (level == 9) {
            player1Sprite.setFrame(16);
            player2Sprite.setFrame(16);

        } else if (level == 10) {
            player1Sprite.setFrame(18);
            player2Sprite.setFrame(18);
        }
        try {
            if (level >= 1 && level <= 5) {
                MainMidlet.backgroundImage = Image.createImage("/bg1.png");
            } else if (level > 5 && level <= 8) {
                MainMidlet.backgroundImage = Image.createImage("/bg2.png");
            } else if (level > 8 && level <= 10) {
                MainMidlet.backgroundImage = Image.createImage("/bg3.png");
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Advances to the next level and reuses the existing layer and sprites: it resets the ticks,
     * pause and carry flags, adds a life up to a cap of 5, places the pieces as startLevel does,
     * and saves progress. targetsReached, collisions, lost, enemyMovable and showCongrats keep
     * their values.
     */
    public final void nextLevel() {
        redrawHud = true;
        menuState = 0;
        menuSelection = 0;
        levelTicks = 0;
        paused = false;
        turtle1Moving = false;
        turtle2Moving = false;
        MainMidlet.backgroundImage = null;
        level++;
        // Example: 4 lives become 5, and 5 stay 5.
        if (lives < 5) {
            lives++;
        }
        MainMidlet.nextLevelSound.play(1);
        map = buildMap(1);
        turtleSprite.setFrame(0);
        turtleSprite.show();
        int offset = Math.abs(random.nextInt() % 8) * 17;
        targetSprite.setPosition(offset + 20, 150);
        player1Sprite.setPosition(20, 133);
        player2Sprite.setPosition(37, 133);
        turtleSprite.setPosition(37, 133);
        setLevelSpeed();
        midlet.gameState.saveProgress(level, lives, score);
        System.gc();
    }

    /**
     * For i equal to 1, the only value used here, it returns a new 9 by 8 grid filled with 99; any
     * other value gives the same grid with 10 at row 1, column 0. A fresh array on each call means
     * edits never carry over between levels.
     */
    public final int[][] buildMap(int i) {
        if (i == 1) {
            return (new int[][]{{99, 99, 99, 99, 99, 99, 99, 99},
                    {99, 99, 99, 99, 99, 99, 99, 99}, {99, 99, 99, 99, 99, 99,
                        99, 99}, {99, 99, 99, 99, 99, 99, 99, 99}, {99, 99, 99,
                        99, 99, 99, 99, 99}, {99, 99, 99, 99, 99, 99, 99, 99},
                    {99, 99, 99, 99, 99, 99, 99, 99}, {99, 99, 99, 99, 99, 99,
                        99, 99}, {99, 99, 99, 99, 99, 99, 99, 99}
                });
        }
        return (new int[][]{{99, 99, 99, 99, 99, 99, 99, 99},
                {10, 99, 99, 99, 99, 99, 99, 99}, {99, 99, 99, 99, 99, 99, 99,
                    99}, {99, 99, 99, 99, 99, 99, 99, 99}, {99, 99, 99, 99, 99,
                    99, 99, 99}, {99, 99, 99, 99, 99, 99, 99, 99}, {99, 99, 99, 99,
                    99, 99, 99, 99}, {99, 99, 99, 99, 99, 99, 99, 99}, {99, 99, 99,
                    99, 99, 99, 99, 99}
            });
    }

}
