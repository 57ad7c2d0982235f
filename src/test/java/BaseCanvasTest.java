import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Issue 4: BaseCanvas under the running game. A tap on a touch area and a phone key reach the
 * screens that test their virtual keys, and the statistics record the game writes is read back
 * when the statistics screen opens.
 */
public class BaseCanvasTest {
    @Test
    public void tapAndKeyReachScreensAndStatisticsRecordComesBack() throws Exception {
        Game game = new Game();
        GameScreen s = game.screen;
        assertTrue(game.waitFor(1, 20));
        game.frames(3);
        // The sound question's soft keys put touch areas in the corners: bottom right is key 29, No.
        game.tap(615, 335);
        assertTrue("the corner's key 29 answers the sound question", game.waitFor(3, 5));
        assertFalse("No leaves sound off", GameScreen.soundOn);
        game.frames(3);
        assertEquals("the title waits for a tap of its own", 3, GameScreen.SCREEN);
        game.tap(320, 20);
        assertTrue(game.waitFor(4, 5));
        game.frames(3);
        game.key(-2);
        assertEquals("down moves the menu highlight one row", 1, GameScreen.currentUnit);

        // The statistics record (slot 0), written by the game's save code; opening screen 53 reads it.
        s.matchesPlayed = 3;
        // These values exceed a signed byte (200) and a signed short (40000), and the last has the
        // top bit set in three of its four bytes. A record that keeps too few bits or sign-extends
        // a byte would read back differently.
        s.boundaryCount = 200;
        s.sixCount = 40000;
        s.wicketsTaken = 0x01C2D3E4;
        s.prepareSave((byte) 1);
        // Cleared, so the checks below pass only if opening screen 53 reads the record back.
        s.matchesPlayed = s.boundaryCount = s.sixCount = s.wicketsTaken = 0;
        game.frames(3);
        game.tap(320, 180); // main menu row 2: options
        assertTrue(game.waitFor(8, 5));
        game.frames(3);
        game.tap(320, 180); // options row 2: statistics
        assertTrue(game.waitFor(53, 5));
        game.frames(3);
        assertEquals(3, s.matchesPlayed);
        assertEquals(200, s.boundaryCount);
        assertEquals(40000, s.sixCount);
        assertEquals(0x01C2D3E4, s.wicketsTaken);

        game.key(Game.RIGHT_SOFT);
        assertTrue("the right soft key (29) goes back to the options", game.waitFor(8, 5));
    }
}
