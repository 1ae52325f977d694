import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.Assert;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MainMidlet in MicroEmulator's headless mode, once per test class (each class
 * runs in its own VM), and sends keys and soft-key commands through the emulator's display.
 */
abstract class MidletHarness {

    static MainMidlet midlet;

    static void startMidlet() throws Exception {
        // The system class loader lets the tests read the MIDlet's static fields, such as
        // GameCanvas.level, directly.
        Headless.main(new String[]{"--appclassloader", "system", "MainMidlet"});
        waitFor("the MIDlet to start", () -> MIDletBridge.getCurrentMIDlet() instanceof MainMidlet);
        midlet = (MainMidlet) MIDletBridge.getCurrentMIDlet();
        // nextLevelSound, with phase 1 and gameState, marks the end of loading.
        waitFor("the menu to load", () -> midlet.menuCanvas.phase == 1 && midlet.gameState != null
                && MainMidlet.nextLevelSound != null && midlet.display.getCurrent() == midlet.menuCanvas);
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Each wait gives up after 20 seconds and polls every 10 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                Assert.fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /* Waits until the emulator's event queue has handled everything sent before, and then what
       that queued in turn (a setCurrent made while handling a key) */
    static void sync() throws Exception {
        for (int i = 0; i < 2; i++) {
            final CountDownLatch done = new CountDownLatch(1);
            // callSerially runs only after the events queued before it.
            Display.getDisplay(midlet).callSerially(() -> done.countDown());
            Assert.assertTrue("event queue stuck", done.await(20, TimeUnit.SECONDS));
        }
    }

    /* Runs a step of the program's own on the emulator's event thread, as a key handler would */
    static void onEventThread(Runnable step) throws Exception {
        Display.getDisplay(midlet).callSerially(step);
        sync();
    }

    static void press(int keyCode) throws Exception {
        display().keyPressed(keyCode);
        // Both press and release are sent, so a handler on either fires and no key stays held.
        display().keyReleased(keyCode);
        sync();
    }

    /* A game action (Canvas.LEFT, FIRE, ...) as the phone's own key code */
    static void pressAction(int gameAction) throws Exception {
        // The current screen must be a Canvas. getKeyCode maps the action to this device's key.
        press(((Canvas) display().getCurrent()).getKeyCode(gameAction));
    }

    static void command(Command command) throws Exception {
        // The command goes to the current screen as if its soft key were pressed.
        display().commandAction(command, display().getCurrent());
        sync();
    }

    /* The soft-key commands a screen holds, from MicroEmulator's package-private accessor */
    static java.util.Vector commands(Displayable displayable) throws Exception {
        java.lang.reflect.Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        return (java.util.Vector) getCommands.invoke(displayable);
    }

    static Displayable current() {
        return display().getCurrent();
    }
}
