import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** Starts the game: one GameScreen, set up through its state hook and shown full screen. */
public class GameMIDlet extends MIDlet {
    private GameScreen screen;

    protected void startApp() {
        // startApp runs again after a pause: the screen is made and set up once, and later starts
        // send state 1.
        if (screen == null) {
            screen = new GameScreen(this);
            screen.handleState(0);
        } else {
            screen.handleState(1);
        }
        Display.getDisplay(this).setCurrent(screen);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        if (screen != null) {
            screen.handleState(3);
        }
    }
}
