import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
*######################################################
* HelpScreen class implments the Help/Instructions,
* Game Over and Top Score screen. This implemtation
* also menu handling, scrolling effect for Help screen.
*######################################################
*/

public final class HelpScreen extends Canvas implements Runnable {

    /* Lines of the help and instructions text */
    String[] helpLines;
    /* Screen ID specifies which screen to be shown
    * Closing Screen - 0
    * Top Score - 1
    * Name Entry - 4
    * Game Help (new game / continue) - 21 / 31
    * Instructions - 22 / 32
    */
    int screenId;
    /* Scroll position for the Game Help Screen */
    int scrollY;
    /* The number of lines which are visible in the Game Help Screen */
    int visibleLines = 8;
    /* Spacing between the lines in the Game Help Screen */
    int lineSpacing = 12;
    /* Reference to the Main Midlet Class */
    MainMidlet midlet;
    /* Thread that exits the application after the closing screen */
    Thread worker;
    /* Array of characters used for player name input
    * for the top score */
    String[] nameChars;
    /* Cursor position the score name text */
    int cursor;
    /* Indicates if the main menu needs to be shown */
    boolean pendingMainMenu;
    /* Indicates if the game needs to be started */
    boolean pendingGameStart;


    /*###############################
    * Constructor of the class
    * @param midlet
    */
    public HelpScreen(MainMidlet midlet) {
        this.midlet = midlet;
        nameChars = new String[6];
        nameChars[0] = "P";
        nameChars[1] = "L";
        nameChars[2] = "A";
        nameChars[3] = "Y";
        nameChars[4] = "E";
        nameChars[5] = "R";
    }


    /*#############################################
    * This method initialize the HelpScreen depending
    * on the ID of the screen to be shown. Also loads
    * the resoures need for it to run.
    *
    * @param screen
    */
    public final void setScreen(int screen) {
        /* Reset variables for instructions */
        MainMidlet.titlesImage = null;
        MainMidlet.backgroundImage = null;
        cursor = 0;
        /* Setting screen ID and Help Text */
        screenId = screen;
        scrollY = 0;
        loadHelpText(screen);
        /* Initializing variables */
        pendingMainMenu = false;
        pendingGameStart = false;

        /* Load the images needed for HelpScreen. */
        try {
            MainMidlet.titlesImage = Image.createImage("/Titles.png");
            MainMidlet.backgroundImage = Image.createImage("/Back.png");
        } catch (Exception e) {
        }

        /* Setting commands depending on the screen shown */
        removeCommand(MainMidlet.cmdBack);
        removeCommand(MainMidlet.cmdNext);
        removeCommand(MainMidlet.cmdSelect);
        removeCommand(MainMidlet.cmdBlank);
        removeCommand(MainMidlet.cmdOkAlt);

        /* Add the commands that belong to the screen ID */
        if (screenId == 1 || screenId == 22 || screenId == 32) {
            addCommand(MainMidlet.cmdBlank);
            addCommand(MainMidlet.cmdBack);
        } else if (screenId == 21 || screenId == 31) {
            addCommand(MainMidlet.cmdBlank);
            addCommand(MainMidlet.cmdNext);
        } else if (screenId == 4) {
            addCommand(MainMidlet.cmdOkAlt);
        }
    }


    /*###########################
    * Draws the help screen
    *
    * @param g
    */
    public final void paint(Graphics g) {
        /* Set clip region and draw the background image for the screen */
        MainMidlet.bufferGraphics.setClip(0, 0, MainMidlet.screenWidth, MainMidlet.screenHeight);
        if (MainMidlet.backgroundImage != null) {
            MainMidlet.bufferGraphics.drawImage(MainMidlet.backgroundImage, MainMidlet.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
        }


        /* Return to the main menu */
        if (pendingMainMenu) {
            /* Show main menu screen only if already help screen is not shown
             * due to some bad interaction from the user */
            pendingMainMenu = false;
            // Only the top score and instructions screens go back to the menu; elsewhere the flag
            // is just cleared.
            if (screenId == 1 || screenId == 22 || screenId == 32) {
                MainMidlet.backgroundImage = null;
                /* Show the Main Menu Screen */
                midlet.menuCanvas.showTitle();
                midlet.display.setCurrent(midlet.menuCanvas);
                /* Service all pending repaints */
                midlet.menuCanvas.serviceRepaints();
            }
        /* Start the game after the game help screen */
        } else if (pendingGameStart) {
            /* Start the game only from the game help screen */
            pendingGameStart = false;
            if (screenId == 21 || screenId == 31) {
                /* Start the first level of the game and shows the canvas */
                if (screenId == 21) {
                    // Screen 21 starts level 0 for a new game and screen 31 passes 1 when
                    // continuing.
                    midlet.gameCanvas.startLevel(0);
                } else {
                    midlet.gameCanvas.startLevel(1);
                }
                midlet.gameCanvas.addCommand(MainMidlet.cmdOptions);
                midlet.gameCanvas.repaint();

                /* Service the repaint immidiatelty */
                midlet.gameCanvas.serviceRepaints();
                /* Show the GameCanvas screen */
                midlet.display.setCurrent(midlet.gameCanvas);
            }
        /* Draw the closing screen */
        } else if (screenId == 0) {
            MainMidlet.backgroundImage = null;
            /* Switch all sounds and start the exit thread on the first paint only */
            if (worker == null) {
                MainMidlet.introSound.toggle();
                MainMidlet.gameOverSound.toggle();
                MainMidlet.enterSound.toggle();
                MainMidlet.moveSound.toggle();
                MainMidlet.endingSound.toggle();
                MainMidlet.levelCompletedSound.toggle();
                MainMidlet.nextLevelSound.toggle();

                /* Creating a new thread to show the screen for 2 seconds
                 * usually delay is dangerous but this is at the end of the app */
                worker = new Thread(this);
                worker.start();
            }

            /* Text showing the game completion */
            TextRenderer.drawText(MainMidlet.bufferGraphics, "THANKS FOR PLAYING", (MainMidlet.screenWidth / 2) - 1, (MainMidlet.screenHeight / 2) - 24, 2, 1);
            TextRenderer.drawText(MainMidlet.bufferGraphics, "LUKE SLEEPWALKER", (MainMidlet.screenWidth / 2) - 1, (MainMidlet.screenHeight / 2) - 12, 3, 1);
            TextRenderer.drawText(MainMidlet.bufferGraphics, "POWERED BY KESTREL", MainMidlet.screenWidth / 2, (MainMidlet.screenHeight / 2) + 13, 1, 1);
            TextRenderer.drawText(MainMidlet.bufferGraphics, "WWW.KESTREL.EXAMPLE", MainMidlet.screenWidth / 2, (MainMidlet.screenHeight / 2) + 23, 2, 1);

        /* Draw Top Score Screen */
        } else if (screenId == 1) {
            /* Draw the title image */
            MainMidlet.backgroundImage = null;
            // The title strip is one fifth of the titles image tall; the clip shows only that
            // band, and the draw offset of three band heights selects the fourth strip.
            MainMidlet.bufferGraphics.setClip((MainMidlet.screenWidth / 2) - (MainMidlet.titlesImage.getWidth() / 2), (MainMidlet.screenHeight / 2) - 54, MainMidlet.titlesImage.getWidth(), (MainMidlet.titlesImage.getHeight() / 5));
            MainMidlet.bufferGraphics.drawImage(MainMidlet.titlesImage, MainMidlet.screenWidth / 2, ((MainMidlet.screenHeight / 2) - 54) - ((MainMidlet.titlesImage.getHeight() / 5) * 3) - 1, Graphics.TOP | Graphics.HCENTER);
            /* Draw the text in the form */
            for (int i = 0, l = midlet.gameState.names.length; i < l; i++) {
                TextRenderer.drawText(MainMidlet.bufferGraphics, midlet.gameState.names[i] + "", (MainMidlet.screenWidth / 2) - 50, (MainMidlet.screenHeight / 2) - 20 + i * 13, 3, 0);
                TextRenderer.drawText(MainMidlet.bufferGraphics, midlet.gameState.scores[i] + "", (MainMidlet.screenWidth / 2) + 50, (MainMidlet.screenHeight / 2) - 20 + i * 13, 3, 2);
            }

        /* Draw the scrolling Game Help Screen */
        } else if (screenId == 21 || screenId == 31) {

            /* Draw the title image */
            MainMidlet.bufferGraphics.setClip((MainMidlet.screenWidth / 2) - (MainMidlet.titlesImage.getWidth() / 2), (MainMidlet.screenHeight / 2) - 75, MainMidlet.titlesImage.getWidth(), (MainMidlet.titlesImage.getHeight() / 5));
            // The draw position is one band height above the clip, so the second fifth of the
            // titles image shows through.
            MainMidlet.bufferGraphics.drawImage(MainMidlet.titlesImage, MainMidlet.screenWidth / 2, ((MainMidlet.screenHeight / 2) - 75) - (MainMidlet.titlesImage.getHeight() / 5) - 1, Graphics.TOP | Graphics.HCENTER);

            /* Draw the text in the form and limit to be shown */
            int linesShown = (-scrollY / lineSpacing) + visibleLines;
            // Clamping keeps the loop inside helpLines when the last page holds fewer than
            // visibleLines lines.
            if (linesShown > helpLines.length) {
                linesShown = helpLines.length;
            }
            for (int i = (-scrollY / lineSpacing); i < linesShown; i++) {
                /* A line that follows an empty line is drawn in the other font */
                if (i == 0 || !helpLines[i - 1].equals("")) {
                    // Lines move up with scrollY so that the first visible line always lands at y
                    // 55.
                    TextRenderer.drawText(MainMidlet.bufferGraphics, helpLines[i], MainMidlet.screenWidth / 2, 55 + i * lineSpacing + scrollY, 2, 1);
                } else {
                    TextRenderer.drawText(MainMidlet.bufferGraphics, helpLines[i], MainMidlet.screenWidth / 2, (55 + i * lineSpacing + scrollY) - 1, 3, 1);
                }
            }

            /* Draw the up arrow and the down arrows based on the show lines */
            if (scrollY < 0) {
                MainMidlet.bufferGraphics.setClip((MainMidlet.screenWidth / 2) - 4, 46, 7, 7);
                MainMidlet.bufferGraphics.drawImage(MainMidlet.arrowsImage, ((MainMidlet.screenWidth / 2) - 4) - 14, 46, Graphics.TOP | Graphics.LEFT);
            }
            // The down arrow shows while the last line on screen has a lower index than the last
            // help line.
            if (visibleLines - 1 - scrollY / lineSpacing < (helpLines.length - 1)) {
                MainMidlet.bufferGraphics.setClip((MainMidlet.screenWidth / 2) - 4, MainMidlet.screenHeight - 23, 7, 7);
                MainMidlet.bufferGraphics.drawImage(MainMidlet.arrowsImage, ((MainMidlet.screenWidth / 2) - 4) - 21, MainMidlet.screenHeight - 23, Graphics.TOP | Graphics.LEFT);
            }

        /* Draw Instructions Screen */
        } else if (screenId == 22 || screenId == 32) {
            /* Draw the title image */
            MainMidlet.bufferGraphics.setClip((MainMidlet.screenWidth / 2) - (MainMidlet.titlesImage.getWidth() / 2), (MainMidlet.screenHeight / 2) - 75, MainMidlet.titlesImage.getWidth(), (MainMidlet.titlesImage.getHeight() / 5));
            // With no offset the first fifth of the titles image shows in the clip.
            MainMidlet.bufferGraphics.drawImage(MainMidlet.titlesImage, MainMidlet.screenWidth / 2, (MainMidlet.screenHeight / 2) - 75, Graphics.TOP | Graphics.HCENTER);
            /* Draw the text in the form */
            for (int i = 0, l = helpLines.length; i < l; i++) {
                TextRenderer.drawText(MainMidlet.bufferGraphics, helpLines[i], MainMidlet.screenWidth / 2, 50 + i * lineSpacing, 2, 1);
            }

        /* Draw the name entry screen for the top score */
        } else if (screenId == 4) {
            /* Draw the title image */
            MainMidlet.bufferGraphics.setClip((MainMidlet.screenWidth / 2) - (MainMidlet.titlesImage.getWidth() / 2), (MainMidlet.screenHeight / 2) - 56, MainMidlet.titlesImage.getWidth(), (MainMidlet.titlesImage.getHeight() / 5));
            // An offset of two band heights shows the third strip of the titles image.
            MainMidlet.bufferGraphics.drawImage(MainMidlet.titlesImage, MainMidlet.screenWidth / 2, ((MainMidlet.screenHeight / 2) - 56) - ((MainMidlet.titlesImage.getHeight() / 5) * 2) - 1, Graphics.TOP | Graphics.HCENTER);
            /* Draw the text in the form */
            TextRenderer.drawText(MainMidlet.bufferGraphics, "Your quick reaction", (MainMidlet.screenWidth / 2) - 1, (MainMidlet.screenHeight / 2) - 34, 1, 1);
            TextRenderer.drawText(MainMidlet.bufferGraphics, "has earn you a ", (MainMidlet.screenWidth / 2) - 1, (MainMidlet.screenHeight / 2) - 24, 1, 1);
            TextRenderer.drawText(MainMidlet.bufferGraphics, "place in the Top", (MainMidlet.screenWidth / 2) - 1, (MainMidlet.screenHeight / 2) - 14, 1, 1);
            TextRenderer.drawText(MainMidlet.bufferGraphics, "Score.", (MainMidlet.screenWidth / 2) - 1, (MainMidlet.screenHeight / 2) - 4, 1, 1);
            TextRenderer.drawText(MainMidlet.bufferGraphics, "Enter name", (MainMidlet.screenWidth / 2) - 1, (MainMidlet.screenHeight / 2) + 16, 3, 1);
            TextRenderer.drawText(MainMidlet.bufferGraphics, "(Press Ok to accept)", (MainMidlet.screenWidth / 2), (MainMidlet.screenHeight / 2) + 28, 1, 1);

            /* Draw the cursor box for the current pisition */
            MainMidlet.bufferGraphics.setClip(0, 0, MainMidlet.screenWidth, MainMidlet.screenHeight);
            MainMidlet.bufferGraphics.setColor(0, 62, 30);
            // Each name slot is 10 pixels wide, so cursor 0 to 5 moves the box across a 60 pixel
            // row under the letters.
            MainMidlet.bufferGraphics.fillRect((MainMidlet.screenWidth / 2) - 31 + cursor * 10, (MainMidlet.screenHeight / 2) + 37, 10, 12);
            /* Show current letters in the text form with the options array */
            for (int i = 0, l = nameChars.length; i < l; i++) {
                TextRenderer.drawText(MainMidlet.bufferGraphics, nameChars[i], (MainMidlet.screenWidth / 2) - 30 + i * 10, (MainMidlet.screenHeight / 2) + 38, 3, 0);
            }
        }

        /* Draw a border surrounding the screen and draw splash buffer */
        MainMidlet.bufferGraphics.setClip(0, 0, MainMidlet.screenWidth, MainMidlet.screenHeight);
        MainMidlet.bufferGraphics.setColor(0, 0, 0);
        MainMidlet.bufferGraphics.drawRect(0, 0, MainMidlet.screenWidth - 1, MainMidlet.screenHeight - 1);
        // The whole screen is drawn into the shared buffer first and copied to the display in a
        // single call.
        g.drawImage(MainMidlet.bufferImage, 0, 0, 0);
        System.gc();
    }


    /*#####################################
    * This method is caled by the system when ever a key is pressed
    * @param key
    */
    protected final void keyPressed(int key) {
        handleKey(key);
    }


    /*#################################
    * Handles the key based on the user disired action
    * Spacial handling for the Name Input screen
    * Handling for the scroll capabilities
    * Handling for the soft keys and exit
    *
    * @param key
    */
    protected final void handleKey(int key) {
        int gameAction = 0;
        try {
            gameAction = getGameAction(key);
        } catch (Exception e) {
            gameAction = 0;
        }

        // The right soft key or key 5 acts on the current screen: it starts play from game help
        // and returns to the menu from other screens. On name entry key 5 is a letter key.
        if (key == -7 || (key == KEY_NUM5 && screenId != 4)) {

            if (screenId == 21 || screenId == 31) {
                /* Start game */
                MainMidlet.backgroundImage = null;
                pendingGameStart = true;
            } else {
                /* Return to the main menu */
                pendingMainMenu = true;
            }

        } else if (key == -6) {

            if (screenId == 4) {
                screenId = 1;
                removeCommand(MainMidlet.cmdOkAlt);
                addCommand(MainMidlet.cmdBlank);
                addCommand(MainMidlet.cmdBack);
                boolean isEmpty = true;
                /* If the input in empty then reinitialise */
                for (int i = 0; i < nameChars.length; i++) {
                    // A name made only of blanks counts as empty and becomes PLAYER, so the score
                    // board never gets a blank name.
                    if (!nameChars[i].equals("") && !nameChars[i].equals(" ")) {
                        isEmpty = false;
                        break;
                    }
                }
                if (isEmpty) {
                    nameChars = new String[6];
                    nameChars[0] = "P";
                    nameChars[1] = "L";
                    nameChars[2] = "A";
                    nameChars[3] = "Y";
                    nameChars[4] = "E";
                    nameChars[5] = "R";
                }
                // GameCanvas.score is recorded with the name from getName, which always holds six
                // characters.
                midlet.gameState.addScore(GameCanvas.score, getName());
            }

        } else if (screenId == 21 || screenId == 31 || screenId == 22 || screenId == 32) {

            /* Set the scroll based on the key pressed */
            switch (gameAction) {
                case UP:
                    if (scrollY < 0) {
                        // One key press scrolls by visibleLines - 1 lines, so one line of the
                        // earlier page stays in view.
                        scrollY += lineSpacing * (visibleLines - 1);
                    }
                    break;
                case DOWN:
                    // DOWN is allowed only while lines remain below the screen, so scrollY never
                    // passes the end of the text.
                    if (visibleLines - scrollY / lineSpacing < helpLines.length) {
                        scrollY -= lineSpacing * (visibleLines - 1);
                    }
                    break;
            }

        } else if (screenId == 4) {

            /* Changing possible characters on the topscore Name Entry Screen
             * based on the key pressed for changing the character
             * Also changing the cursor position for editing charaters */
            if (key == KEY_NUM0) {
                nameChars[cursor] = " ";
            } else if (key == KEY_NUM2) {

                if (nameChars[cursor].equals("A")) {
                    nameChars[cursor] = "B";
                } else if (nameChars[cursor].equals("B")) {
                    nameChars[cursor] = "C";
                } else {
                    nameChars[cursor] = "A";
                }

            } else if (key == KEY_NUM3) {

                if (nameChars[cursor].equals("D")) {
                    nameChars[cursor] = "E";
                } else if (nameChars[cursor].equals("E")) {
                    nameChars[cursor] = "F";
                } else {
                    nameChars[cursor] = "D";
                }

            } else if (key == KEY_NUM4) {

                if (nameChars[cursor].equals("G")) {
                    nameChars[cursor] = "H";
                } else if (nameChars[cursor].equals("H")) {
                    nameChars[cursor] = "I";
                } else {
                    nameChars[cursor] = "G";
                }

            } else if (key == KEY_NUM5) {

                if (nameChars[cursor].equals("J")) {
                    nameChars[cursor] = "K";
                } else if (nameChars[cursor].equals("K")) {
                    nameChars[cursor] = "L";
                } else {
                    nameChars[cursor] = "J";
                }

            } else if (key == KEY_NUM6) {

                if (nameChars[cursor].equals("M")) {
                    nameChars[cursor] = "N";
                } else if (nameChars[cursor].equals("N")) {
                    nameChars[cursor] = "O";
                } else {
                    nameChars[cursor] = "M";
                }

            } else if (key == KEY_NUM7) {

                if (nameChars[cursor].equals("P")) {
                    nameChars[cursor] = "Q";
                } else if (nameChars[cursor].equals("Q")) {
                    nameChars[cursor] = "R";
                } else if (nameChars[cursor].equals("R")) {
                    nameChars[cursor] = "S";
                } else {
                    nameChars[cursor] = "P";
                }

            } else if (key == KEY_NUM8) {

                if (nameChars[cursor].equals("T")) {
                    nameChars[cursor] = "U";
                } else if (nameChars[cursor].equals("U")) {
                    nameChars[cursor] = "V";
                } else {
                    nameChars[cursor] = "T";
                }

            } else if (key == KEY_NUM9) {

                if (nameChars[cursor].equals("W")) {
                    nameChars[cursor] = "X";
                } else if (nameChars[cursor].equals("X")) {
                    nameChars[cursor] = "Y";
                } else if (nameChars[cursor].equals("Y")) {
                    nameChars[cursor] = "Z";
                } else {
                    nameChars[cursor] = "W";
                }

            } else if (gameAction == LEFT) {
                // The cursor is clamped to 0 to 5, the six slots of nameChars.
                cursor = cursor > 0 ? cursor - 1 : 0;
            } else if (gameAction == RIGHT) {
                cursor = cursor < 5 ? cursor + 1 : 5;
            }
        }
        // serviceRepaints makes the paint run now, and that paint carries out any pending screen
        // switch.
        repaint();
        serviceRepaints();
    }


    /*##################
    * This method handles thread execution
    * Sleeps for a while on ending and then exits the application
    */
    public final void run() {
        /* This is used to delay exiting of the application */
        try {
            // The closing screen stays up for two seconds before the application exits.
            Thread.sleep(2000);
        } catch (Exception e) {
        }
        /* Exit the application */
        midlet.destroyApp(false);
        midlet.notifyDestroyed();
    }


    /*##################################
    * This method setups the help and instructions text when the screen
    * needs to be shown. The text depends on the current screen ID
    * @param id
    */
    public final void loadHelpText(int id) {
        // This reads the screenId field, not id, so setScreen must assign screenId before it calls
        // this method.
        if (screenId == 21 || screenId == 31) {
            /* Text for Game Help Screen */
            helpLines = new String[]{"Luke Sleepwalker has ", "done it again, walking", "in his sleep wandering", "around the jungle near", "his hut. Lucky for him,", "he has animal friends", "in the wild that can", "help him reach his hut ", "safely. The tough part", "is that the animals", "have to predict Luke's", "random movement", "before he makes a move", "which could cost", " him his life!"};
        } else if (screenId == 22 || screenId == 32) {
            /* Text for Instructions Screen */
            helpLines = new String[]{"Get Luke back home ", "safely. Use the animals", "as Luke's stepping ", "stone.", " ", "Press 2 (up), 4 (left),", "6 (right), 8 (down)", " and 5 (Enter) ", "to move the animals."};
        }
    }


    /*##################
    * Method to collect the name for the Score Board
    */
    public final String getName() {
        // The name is the six slots joined in order, blanks included.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0, l = nameChars.length; i < l; i++) {
            buffer.append(nameChars[i]);
        }
        return buffer.toString();
    }
} /* End of HelpScreen class */
