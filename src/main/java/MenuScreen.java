import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import player.SoundPlayer;

/*
*######################################################
* MenuScreen class implments the main menu and splash
* screen for the game. This class helps the player intialisation
* and game screen instantiation based on the user input.
*######################################################
*/

public final class MenuScreen extends Canvas implements Runnable {

    /* Reference to the main midlet */
    MainMidlet midlet;
    /* Game State ID -  Loading - 0, Loaded - 1 */
    int phase;
    /* Menu Option -  Any Key - 0, Main Menu - 1, Continue Menu - 2 */
    int menuVariant = 0;
    /* Current selection option on the menu */
    int selection = 0;
    /* defines if the confirmation dialog box is shown */
    int confirmOpen = 0;
    /* Menu texts for the main menu screen and confirmation dialog box */
    String[] mainItems; /* New Game, Top Score, Instructions, Sound Off, Exit */
    String[] continueItems; /* Continue, New Game, Top Score, Instructions, Sound Off, Exit */
    String[] confirmItems; /* No, Yes */
    /* Loader thread */
    Thread loaderThread;


    /*###################################################
    * Construct MenuScreen showing the game and menu
    * screens one after another. The menu handles user
    * interaction and shows the game and help screen
    * relevent to the user action.
    *
    * @param midlet
    */
    public MenuScreen(MainMidlet midlet) {
        this.midlet = midlet;
        phase = 0;
        /* Various menu items for the confirmation, continue and main menu */
        mainItems = new String[]{"New Game", "Top Score", "Instructions", "Sound Off", "Exit"};
        continueItems = new String[]{"Continue", "New Game", "Top Score", "Instructions", "Sound Off", "Exit"};
        confirmItems = new String[]{"No", "Yes"};
    }


    /*###################################################
    * Method to show the main page
    */
    public final void showTitle() {
        // Leaving the pause here resumes the menu animation after another screen has been closed.
        midlet.setFrameState(false, 1, 2);
        try {
            MainMidlet.backgroundImage = Image.createImage("/MainLogo.png");
            MainMidlet.titlesImage = null;
            System.gc();
        } catch (Exception e) {
        }
        MainMidlet.introSound.play(1);
    }


    /*###################################################
    * This method draws everything on the game screen and confirmation dialog
    *
    * @param g
    */
    public final void paint(Graphics g) {
        /* Clip the screen */
        MainMidlet.bufferGraphics.setClip(0, 0, MainMidlet.screenWidth, MainMidlet.screenHeight);
        /* Draw splash and the loading indicator */
        if (phase == 0) {
            MainMidlet.bufferGraphics.setColor(0xffffff);
            MainMidlet.bufferGraphics.fillRect(0, 0, getWidth(), getHeight());
            /* Drawing the game logo from the midlet image */
            if (midlet.logoImage != null) {
                MainMidlet.bufferGraphics.drawImage(midlet.logoImage, MainMidlet.screenWidth / 2, (MainMidlet.screenHeight / 2) + (midlet.logoImage.getHeight() / 2), Graphics.BOTTOM | Graphics.HCENTER);
            }
            TextRenderer.drawText(MainMidlet.bufferGraphics, "Loading ...", MainMidlet.screenWidth - 3, MainMidlet.screenHeight - 10, 1, 2);
        /* Show main menu */
        } else {
            /* Draw the background image */
            if (MainMidlet.backgroundImage != null) {
                MainMidlet.bufferGraphics.drawImage(MainMidlet.backgroundImage, MainMidlet.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
            }
            // frameCounter % 10 lets the prompt show on five frames out of ten, which makes it
            // blink.
            int blink = MainMidlet.frameCounter % 10;
            if (menuVariant == 0) {
                if (blink < 5) {
                    TextRenderer.drawText(MainMidlet.bufferGraphics, "Press Any Key", (MainMidlet.screenWidth / 2) - 1, MainMidlet.screenHeight - 45, 3, 1);
                }
            } else {
                /* Set menu to show if there is a gameover or not */
                if (midlet.gameState.isGameOver()) {
                    menuVariant = 1;
                } else {
                    menuVariant = 2;
                }
                /* Draw the arrow keys and the blur for the keys */
                MainMidlet.bufferGraphics.drawImage(MainMidlet.blurImage, MainMidlet.screenWidth / 2, MainMidlet.screenHeight - 57, Graphics.TOP | Graphics.HCENTER);
                // frameCounter % 3 moves the arrows out by 0 to 2 pixels to make them pulse.
                int pulse = MainMidlet.frameCounter % 3;
                // The arrows image is cut with 7x7 clips; the left clip shows the first cell and
                // the right one the cell 7 pixels further in.
                MainMidlet.bufferGraphics.setClip((MainMidlet.screenWidth / 2) - 60 - pulse, MainMidlet.screenHeight - 46, 7, 7);
                MainMidlet.bufferGraphics.drawImage(MainMidlet.arrowsImage, ((MainMidlet.screenWidth / 2) - 60) - pulse, MainMidlet.screenHeight - 46, Graphics.TOP | Graphics.LEFT);
                MainMidlet.bufferGraphics.setClip(((MainMidlet.screenWidth / 2) + 60) - 7 + pulse, MainMidlet.screenHeight - 46, 7, 7);
                MainMidlet.bufferGraphics.drawImage(MainMidlet.arrowsImage, (((MainMidlet.screenWidth / 2) + 60) - 14) + pulse, MainMidlet.screenHeight - 46, Graphics.TOP | Graphics.LEFT);
                /* Show the selected option between the arrows */
                if (menuVariant == 1) {
                    TextRenderer.drawText(MainMidlet.bufferGraphics, mainItems[selection], (MainMidlet.screenWidth / 2) - 1, (MainMidlet.screenHeight - 48), 3, 1);
                } else if (menuVariant == 2) {
                    TextRenderer.drawText(MainMidlet.bufferGraphics, continueItems[selection], (MainMidlet.screenWidth / 2) - 1, (MainMidlet.screenHeight - 48), 3, 1);
                }
                /* Show the Press 5 to enter text */
                TextRenderer.drawText(MainMidlet.bufferGraphics, "(Press 5 to enter)", (MainMidlet.screenWidth / 2) - 1, (MainMidlet.screenHeight - 35), 1, 1);
            }
        }
        /* Show the new game confirmation dialog box */
        if (confirmOpen == 1) {
            /* Draw background image and then draw the box */
            MainMidlet.bufferGraphics.setClip(0, 0, MainMidlet.screenWidth, MainMidlet.screenHeight);
            // The dialog redraws the background over the menu so the menu text does not show
            // behind the box.
            MainMidlet.bufferGraphics.drawImage(MainMidlet.backgroundImage, MainMidlet.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
            MainMidlet.bufferGraphics.setColor(0xffffff);
            MainMidlet.bufferGraphics.fillRect(15, 65, 140, 95);
            MainMidlet.bufferGraphics.setColor(0x00);
            MainMidlet.bufferGraphics.fillRect(20, 70, 130, 85);
            /* Show the text */
            TextRenderer.drawText(MainMidlet.bufferGraphics, "DO YOU REALLY ", (MainMidlet.screenWidth / 2) - 1, MainMidlet.screenHeight - 95, 3, 1);
            TextRenderer.drawText(MainMidlet.bufferGraphics, "WANT TO START ", (MainMidlet.screenWidth / 2) - 1, MainMidlet.screenHeight - 80, 3, 1);
            TextRenderer.drawText(MainMidlet.bufferGraphics, " A NEW GAME?", (MainMidlet.screenWidth / 2) - 1, MainMidlet.screenHeight - 65, 3, 1);
            /* Draw the Yes and No options */
            if (selection == 0) {
                TextRenderer.drawText(MainMidlet.bufferGraphics, confirmItems[0], (MainMidlet.screenWidth / 2) - 1, (MainMidlet.screenHeight - 35), 3, 1);
            } else {
                TextRenderer.drawText(MainMidlet.bufferGraphics, confirmItems[0], (MainMidlet.screenWidth / 2) - 1, (MainMidlet.screenHeight - 35), 2, 1);
            }
            if (selection == 1) {
                TextRenderer.drawText(MainMidlet.bufferGraphics, confirmItems[1], (MainMidlet.screenWidth / 2) - 1, (MainMidlet.screenHeight - 50), 3, 1);
            } else {
                TextRenderer.drawText(MainMidlet.bufferGraphics, confirmItems[1], (MainMidlet.screenWidth / 2) - 1, (MainMidlet.screenHeight - 50), 2, 1);
            }
        }
        /* Draw a border surrounding the screen */
        MainMidlet.bufferGraphics.setClip(0, 0, MainMidlet.screenWidth, MainMidlet.screenHeight);
        MainMidlet.bufferGraphics.setColor(0, 0, 0);
        MainMidlet.bufferGraphics.drawRect(0, 0, MainMidlet.screenWidth - 1, MainMidlet.screenHeight - 1);
        /* Draw image buffer */
        g.drawImage(MainMidlet.bufferImage, 0, 0, 0);
    }


    /*###################################################
    * This method is caled by the system when ever a key is pressed
    *
    * @param key
    */
    protected final void keyPressed(int key) {
        // Keys do nothing during loading because the loader thread is still creating the other
        // screens.
        if (phase == 1) {
            handleKey(key);
            addCommand(MainMidlet.cmdSelect);
        }
    }


    /* Handles the key based on the user disired action
     * Diffrent options available in the menu
    */
    protected final void handleKey(int key) {
        int gameAction = 0;
        try {
            gameAction = getGameAction(key);
        } catch (Exception e) {
            gameAction = 0;
        }
        /* When the any key is pressed from Loaded state */
        if (menuVariant == 0) {
            // The first key press only leaves the Press Any Key prompt and starts no other action.
            menuVariant = 1;
            return;

        } else if (confirmOpen == 1) {
            /* Handle key movements and selection for Confirmation message box */
            /* If UP is pressed */
            if (gameAction == UP || key == KEY_NUM2) {
                // UP and DOWN wrap between No and Yes.
                selection--;
                if (selection < 0) {
                    selection = confirmItems.length - 1;
                }
            } else if (gameAction == DOWN || key == KEY_NUM8) {
                selection++;
                if (selection > confirmItems.length - 1) {
                    selection = 0;
                }
            } else if (gameAction == FIRE || key == KEY_NUM5 || key == -6) {
                // No closes the dialog and keeps the current game.
                if (selection == 0) {
                    phase = 1;
                    selection = 0;
                    confirmOpen = 0;
                    return;
                } else if (selection == 1) {
                    /* Starting a normal new game */
                    midlet.setFrameState(true, 1, 2);
                    midlet.optionsCanvas.setScreen(21);
                    midlet.display.setCurrent(midlet.optionsCanvas);
                    selection = 0;
                    confirmOpen = 0;
                    return;
                }
            }

        } else {
            /* Handling key inputs for the main menu and continue menu */
            if (phase == 1 && menuVariant > 0) {

                if (gameAction == LEFT || key == KEY_NUM4) {
                    selection--;
                    if (selection < 0) {
                        // The wrap limit depends on the variant, because the continue menu has one
                        // more item than the main menu.
                        selection = menuVariant == 1 ? mainItems.length - 1 : continueItems.length - 1;
                    }
                } else if (gameAction == RIGHT || key == KEY_NUM6) {
                    selection++;
                    if (selection > (menuVariant == 1 ? mainItems.length - 1 : continueItems.length - 1)) {
                        selection = 0;
                    }
                } else if (gameAction == FIRE || key == KEY_NUM5 || key == -6) {
                    /* Continue the current game */
                    if (menuVariant == 2 && selection == 0) {
                        midlet.setFrameState(true, 1, 2);
                        midlet.optionsCanvas.setScreen(31);
                        midlet.display.setCurrent(midlet.optionsCanvas);
                        selection = 0;
                        MainMidlet.enterSound.play(1);
                    /* Start a new game from the main menu */
                    } else if (menuVariant == 1 && selection == 0) {
                        /* Starting a normal new game */
                        midlet.setFrameState(true, 1, 2);
                        midlet.optionsCanvas.setScreen(21);
                        midlet.display.setCurrent(midlet.optionsCanvas);
                        selection = 0;
                        MainMidlet.enterSound.play(1);
                    /* Shows confirmation message for starting new game */
                    } else if (menuVariant == 2 && selection == 1) {
                        /* Ask user to confirm before starting */
                        confirmOpen = 1;
                        MainMidlet.enterSound.play(1);
                    /* Shows top score menu */
                    } else if ((menuVariant == 1 && selection == 1) || (menuVariant == 2 && selection == 2)) {
                        midlet.setFrameState(true, 1, 2);
                        midlet.optionsCanvas.setScreen(1);
                        midlet.display.setCurrent(midlet.optionsCanvas);

                        /* Shows instructions menu */
                    } else if ((menuVariant == 1 && selection == 2) || (menuVariant == 2 && selection == 3)) {
                        midlet.setFrameState(true, 1, 2);
                        midlet.optionsCanvas.setScreen(22);
                        midlet.display.setCurrent(midlet.optionsCanvas);
                        /* Shows sound on/off menu and playing the related sound */
                    } else if ((menuVariant == 1 && selection == 3) || (menuVariant == 2 && selection == 4)) {
                        /* Starts playing or stops playing musi based on the case
                         * Also converts the text to fit the correct action for the sound control */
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
                    /* Exit: shows the closing screen */
                    } else {
                        // Any remaining selection is Exit, which shows the closing screen that
                        // ends the application.
                        midlet.setFrameState(true, 1, 2);
                        midlet.optionsCanvas.setScreen(0);
                        midlet.display.setCurrent(midlet.optionsCanvas);
                    }
                }

            }
            /* Repaint the screen for any changes */
            repaint();
        }
    }


    /* Threaded method to load the data and setup resources required */
    public final void run() {
        /* Initializing variables for the Main Menu */
        phase = 0;
        menuVariant = 0;
        selection = 0;

        /* Load splash image and Menu options images */
        try {
            MainMidlet.backgroundImage = Image.createImage("/MainLogo.png");
            MainMidlet.arrowsImage = Image.createImage("/LRUD.png");
            MainMidlet.blurImage = Image.createImage("/Blur.png");
            MainMidlet.titlesImage = Image.createImage("/Titles.png");
        } catch (Exception e) {
            System.out.println("Image not found\n" + e);
        }

        /* Load and initialize game canvas */
        midlet.gameCanvas = new GameCanvas(midlet);
        midlet.gameCanvas.addCommand(MainMidlet.cmdOptions);
        midlet.gameCanvas.setCommandListener(midlet);
        midlet.gameCanvas.loadImages();
        /* Load and initialize help screen */
        midlet.optionsCanvas = new HelpScreen(midlet);
        midlet.optionsCanvas.addCommand(MainMidlet.cmdBack);
        midlet.optionsCanvas.setCommandListener(midlet);
        /* Create the score board */
        midlet.gameState = new ScoreBoard();

        /* Loading and initializing all the audio files */
        MainMidlet.introSound = new SoundPlayer("/Introduction.mid", "audio/midi");
        MainMidlet.introSound.setVolume(50);
        MainMidlet.gameOverSound = new SoundPlayer("/GameOver.mid", "audio/midi");
        MainMidlet.gameOverSound.setVolume(50);
        MainMidlet.enterSound = new SoundPlayer("/Enter.mid", "audio/midi");
        MainMidlet.enterSound.setVolume(50);
        MainMidlet.endingSound = new SoundPlayer("/Ending.mid", "audio/midi");
        MainMidlet.endingSound.setVolume(50);
        MainMidlet.levelCompletedSound = new SoundPlayer("/LevelCompleted.mid", "audio/midi");
        MainMidlet.levelCompletedSound.setVolume(50);
        MainMidlet.moveSound = new SoundPlayer("/Move.mid", "audio/midi");
        MainMidlet.moveSound.setVolume(50);
        MainMidlet.nextLevelSound = new SoundPlayer("/NextLevel.mid", "audio/midi");
        MainMidlet.nextLevelSound.setVolume(50);

        /* Sleep for 500 milliseconds */
        try {
            Thread.sleep(500);
        } catch (Exception e) {
        }
        /* Start playing the background music and clear the splash image from application */
        MainMidlet.introSound.play(1);
        midlet.setFrameState(false, 1, 2);
        /* Show the menu screen */
        phase = 1;
        repaint();
        /* Service pending repaints */
        serviceRepaints();
        // The splash image is released only after the menu has been painted.
        midlet.logoImage = null;
        System.gc();
    }
} /* End of MenuScreen class */
