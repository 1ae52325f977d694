/*
 * Boots the game: the constructor builds the soft-key commands, the menu screen, a shared
 * off-screen buffer and a repeating timer, and startApp starts the menu's loader thread and shows
 * the menu. Commands from any screen arrive in commandAction, which turns each one into a key code
 * sent to the game, options or menu screen. Screens steer the timer through setFrameState, and the
 * timer repaints the menu only while running is false and loopState is 1. Images, sounds, sprites
 * and commands sit in static fields shared across the program.
 */
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import player.PlayerSprite;
import player.SoundPlayer;

public class MainMidlet extends MIDlet implements CommandListener
{
    Display display;
    GameCanvas gameCanvas;
    HelpScreen optionsCanvas;
    MenuScreen menuCanvas;
    Image logoImage;

    public ScoreBoard gameState;

    /**
     * Fixed size of the off-screen buffer; TurtleSprite also uses screenWidth to centre the board.
     */
    static int screenWidth = 176;
    static int screenHeight = 176;

    static Graphics bufferGraphics;
    static Image backgroundImage, bufferImage, playerImage, enemyImage, itemImage;
    static Image titlesImage, arrowsImage, blurImage;

    static SoundPlayer introSound, gameOverSound, enterSound, endingSound, levelCompletedSound, moveSound, nextLevelSound;

    /**
     * Timer ticks since the last setFrameState call, wrapped back to 0 at 1000.
     */
    static int frameCounter;
    /**
     * Ticks between menu repaints, set through setFrameState and used as a divisor in the timer
     * task.
     */
    static int repaintInterval;
    /**
     * While true the timer task does nothing.
     */
    boolean running = true;
    /**
     * Only the value 1 lets the timer repaint the menu.
     */
    int loopState;

    /**
     * Board cell size in pixels, used by TurtleSprite's cell alignment test.
     */
    static int tileSize = 17;

    static Timer frameTimer;

    static Command cmdOptions;
    static Command cmdResume;
    static Command cmdBack;
    static Command cmdNext;
    static Command cmdOk;
    static Command cmdOkAlt;
    static Command cmdSelect;
    static Command cmdNo;
    static Command cmdBlank;

    static PlayerSprite walkLeftSprite;
    static PlayerSprite walkRightSprite;
    static PlayerSprite walkUpSprite;
    static PlayerSprite walkDownSprite;
    static PlayerSprite idleSprite;
    static PlayerSprite deadSprite;
    static PlayerSprite winSprite;

    public MainMidlet()
    {
        display = Display.getDisplay(this);

        cmdOptions = new Command("Options", Command.SCREEN, 1);
        cmdResume = new Command("Resume", Command.BACK, 2);
        cmdBlank = new Command(" ", Command.SCREEN, 1);
        cmdBack = new Command("Back", Command.BACK, 2);
        cmdOk = new Command("Ok", Command.SCREEN, 1);
        // Same label as cmdOk but a separate object, because commandAction compares by identity:
        // cmdOk goes to the game canvas and cmdOkAlt to the options screen.
        cmdOkAlt = new Command("Ok", Command.SCREEN, 1);
        cmdNext = new Command("Next", Command.SCREEN, 1);
        cmdSelect = new Command("Select", Command.SCREEN, 1);
        cmdNo = new Command("No", Command.BACK, 2);

        menuCanvas = new MenuScreen(this);

        try {
            logoImage = Image.createImage("/CompanyLogo.png");
        } catch (IOException ex) {
            System.out.println("logo image not found\n" + ex);
        }

        // The buffer is created only while the static graphics is unset, so a second instance
        // reuses the first one's buffer.
        if(bufferGraphics == null)
        {
            bufferImage = Image.createImage(screenWidth, screenHeight);
            bufferGraphics = bufferImage.getGraphics();
        }

            // Repaints the menu every repaintInterval ticks while it is not running
            frameTimer = new Timer();
            // Fires at once, then every 83 ms. With repaintInterval 3 the menu repaints on every
            // third tick, about every 249 ms.
            frameTimer.schedule(new TimerTask()
            {
                public final void run()
                {
                    if(!running)
                    {
                        frameCounter++;
                        if(frameCounter == 1000)
                            frameCounter = 0;
                        if(loopState == 1 && frameCounter % repaintInterval == 0)
                        {
                            menuCanvas.repaint();
                            // serviceRepaints returns only after the queued paint has run, so each
                            // repaint finishes within its timer tick.
                            menuCanvas.serviceRepaints();
                        }
                    }
                }
            }, 0L, 83L);
    }

    public final void startApp() throws MIDletStateChangeException {
        // A new loader thread is made on each call, including a restart after pauseApp.
        menuCanvas.loaderThread = new Thread(menuCanvas);
        menuCanvas.loaderThread.start();

        menuCanvas.setCommandListener(this);
        display.setCurrent(menuCanvas);
    }

    public final void pauseApp()
    {
    }

    public final void destroyApp(boolean unconditional)
    {
        try
        {
            // frameTimer is cancelled first; if gameCanvas is still null the next line throws and
            // is caught, so the menu timer is stopped either way.
            frameTimer.cancel();
            gameCanvas.timer.cancel();
        }
        catch(Exception exception) { }
        System.gc();
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        if(command == cmdOptions || command == cmdOk)
        {
            // When the game is not lost, Options gives way to Ok and Resume; in every case key
            // code -6 goes to the game canvas.
            if(command == cmdOptions && !GameCanvas.lost)
            {
                gameCanvas.removeCommand(cmdOptions);
                gameCanvas.addCommand(cmdOk);
                gameCanvas.addCommand(cmdResume);
            }
            gameCanvas.keyPressed(-6);
        } else if(command == cmdResume)
        {
            // Resume sends -7 and puts back the single Options command.
            gameCanvas.keyPressed(-7);
            gameCanvas.removeCommand(cmdResume);
            gameCanvas.removeCommand(cmdOk);
            gameCanvas.addCommand(cmdOptions);
        } else if(command == cmdBack)
            optionsCanvas.keyPressed(-7);
        else if(command == cmdOkAlt)
            optionsCanvas.keyPressed(-6);
        else if(command == cmdNext)
            optionsCanvas.keyPressed(-7);
        else if (command == cmdSelect)
            menuCanvas.keyPressed(-6);
        else if(command == cmdNo)
            optionsCanvas.keyPressed(-7);
    }

    /**
     * Resetting frameCounter makes the new interval count from the next tick.
     */
    public final void setFrameState(boolean running, int loopState, int repaintInterval)
    {
        this.running = running;
        this.loopState = loopState;
        frameCounter = 0;
        MainMidlet.repaintInterval = repaintInterval;
    }
}
