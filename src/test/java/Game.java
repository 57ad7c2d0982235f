import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts GameMIDlet in MicroEmulator's headless phone and plays it with keys and taps. */
public class Game {
    final GameScreen screen;

    Game() throws Exception {
        Headless.main(new String[] {"--appclassloader", "system", "--propertiesjad", "game.jad", "GameMIDlet"});
        MIDlet midlet = null;
        Object current = null;
        // Polls for up to 200 × 50 ms = 10 s. If no display appears, screen ends up null. Any
        // other displayable makes the cast throw.
        for (int i = 0; i < 200 && !(current instanceof GameScreen); i++) {
            Thread.sleep(50);
            midlet = MIDletBridge.getCurrentMIDlet();
            current = midlet == null ? null : Display.getDisplay(midlet).getCurrent();
        }
        screen = (GameScreen) current;
    }

    /**
     * Waits until SCREEN is the given value and the screen is set up (setScreen has run in a paint,
     * flushing the input that came before it); false after the time-out.
     */
    boolean waitFor(int target, int seconds) throws InterruptedException {
        for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end;) {
            // SCREEN changes first. activeMenu follows once setScreen has run, and only then is
            // the screen ready for input.
            if (GameScreen.SCREEN == target && GameScreen.activeMenu == target) {
                return true;
            }
            Thread.sleep(20);
        }
        return GameScreen.SCREEN == target && GameScreen.activeMenu == target;
    }

    /**
     * From the start: select answers the sound question (1), a tap on the title's "Tap the Screen"
     * line, off the menu's rows, goes on (3), to the main menu (4).
     */
    void toMainMenu() throws InterruptedException {
        assertTrue("the sound question", waitFor(1, 30));
        frames(3);
        key(LEFT_SOFT);
        assertTrue("the title", waitFor(3, 5));
        frames(3);
        tap(320, 345);
        assertTrue("the main menu", waitFor(4, 5));
        frames(5);
    }

    /**
     * Slows the frames to 200 ms while a test must act between two of them; false sets back the
     * game's 70 ms. The game counts frames, and its animations take one step a frame at 70 ms or
     * more, so the play is the same.
     */
    void slowFrames(boolean slow) {
        // Both values are in ms.
        screen.setFrameDelay(slow ? 200 : 70);
    }

    void frames(int n) throws InterruptedException {
        // 75 ms is a little over the game's 70 ms frame, so at normal speed n calls span at least
        // n frames. With slowFrames(true) fewer frames pass.
        Thread.sleep(n * 75L);
    }

    void key(int code) throws InterruptedException {
        screen.keyPressed(code);
        frames(2);
    }

    void tap(int x, int y) throws InterruptedException {
        // A frame passes between press and release, so the game can see each in its own frame.
        screen.pointerPressed(x, y);
        frames(1);
        screen.pointerReleased(x, y);
        frames(2);
    }

    /**
     * These values are passed straight to keyPressed.
     */
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5;
}
