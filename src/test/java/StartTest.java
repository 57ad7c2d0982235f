import static org.junit.Assert.*;

import org.junit.Test;

/** Job: start the game: the loading bar, the sound question, the title and the main menu. */
public class StartTest {
    @Test
    public void startsThroughSoundQuestionAndTitleToMenu() throws Exception {
        Game game = new Game();
        assertTrue("loading bar leads to the sound question", game.waitFor(1, 20));
        // The left soft key answers yes to the sound question, so sound must be on afterwards.
        game.key(Game.LEFT_SOFT);
        assertTrue(game.waitFor(3, 5));
        assertTrue("yes turns sound on", GameScreen.soundOn);
        game.tap(320, 180);
        assertTrue("a tap on the title opens the main menu", game.waitFor(4, 5));
    }
}
