import static org.junit.Assert.*;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** Job: pause a match, change options in it, quit it or exit the game. */
public class PauseTest {
    /** The centre of menu row i: rows are 40 px tall from y 82. */
    static int row(int i) {
        return 102 + 40 * i;
    }

    /** Waits for the screen and its set-up frame, so that the next input reaches that screen. */
    static void show(Game game, int screen) throws InterruptedException {
        assertTrue("screen " + screen + " (on " + GameScreen.SCREEN + ")", game.waitFor(screen, 10));
        for (int i = 0; i < 100 && GameScreen.activeMenu != screen; i++) {
            game.frames(1);
        }
        game.frames(2);
    }

    static void select(Game game, int screen) throws InterruptedException {
        game.key(Game.LEFT_SOFT);
        show(game, screen);
    }

    /** From the main menu: a quick match, the toss, the loading and the first ball, on 14. */
    static void playToMatch(Game game) throws InterruptedException {
        game.tap(320, row(0));
        show(game, 5);
        select(game, 33);
        select(game, 22);
        select(game, 21);
        game.key(Game.LEFT_SOFT);
        // Who wins the toss is not controlled. A won toss shows 18; otherwise 29 comes up in the
        // second wait.
        assertTrue(game.waitFor(18, 3) || game.waitFor(29, 1));
        if (GameScreen.SCREEN == 18) {
            show(game, 18);
            game.tap(160, 150); // bat
            show(game, 48);
        } else {
            show(game, 29);
        }
        select(game, 13);
        assertTrue("loading ends", game.waitFor(GameScreen.gameMode == 0 ? 24 : 14, 15));
        // This waits for the set-up of whichever screen the loading led to.
        show(game, GameScreen.SCREEN);
        if (GameScreen.SCREEN == 24) {
            select(game, 14); // the batting order as it is
        }
        game.key(Game.RIGHT_SOFT); // past the intro to the bowler
        if (GameScreen.gameMode == 1) {
            show(game, 26);
            game.tap(320, 70); // my first bowler
            show(game, 46);
            select(game, 40);
            select(game, 39); // change the field: as it is
        } else {
            show(game, 46); // the computer's bowler
        }
        select(game, 14);
    }

    @Test
    public void pauseResumeOptionsQuitAndExit() throws Exception {
        GameScreen.SCREEN = 0;
        GameScreen.activeMenu = 0;
        Game game = new Game();
        game.toMainMenu();
        playToMatch(game);
        GameScreen s = game.screen;

        game.key(Game.RIGHT_SOFT);
        show(game, 12);
        // As if some overs had been played.
        s.inningsRuns = 37;
        s.oversBowled = 2;
        s.bowlingStats[GameScreen.currentBowler][11] = 3;
        // Resume (row 0) must keep what was set while paused.
        game.tap(320, row(0));
        show(game, 14);
        assertEquals("resume keeps the score", 37, s.inningsRuns);
        assertEquals("and the over", 2, s.oversBowled);
        assertEquals(3, s.bowlingStats[GameScreen.currentBowler][11]);

        // The phone comes back to the game: it waits on the pause menu.
        MIDletAccess access = MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet());
        // The pause and start that the platform sends when the phone comes back leave the game on
        // its pause menu, not in play.
        access.pauseApp();
        access.startApp();
        show(game, 12);

        game.tap(320, row(1));
        show(game, 41);
        boolean batting = GameScreen.gameMode == 0;
        game.tap(320, row(0)); // batting control when batting, sound when bowling
        game.tap(615, 335); // the back icon, bottom right
        show(game, 12);
        game.tap(320, row(0));
        show(game, 14);
        if (batting) {
            // The option changed on the pause menu carries into the match.
            assertTrue("batting control is manual in the match", s.manualBatting);
        } else {
            assertFalse("sound is off in the match", GameScreen.soundOn);
        }

        game.key(Game.RIGHT_SOFT);
        show(game, 12);
        game.tap(320, row(2));
        show(game, 42);
        // Right soft backs out of the quit prompt; the left soft key below confirms it and leads
        // to the menu.
        game.key(Game.RIGHT_SOFT);
        show(game, 12);
        game.tap(320, row(2));
        show(game, 42);
        s.boundaryCount = 23;
        select(game, 4);
        // Forgotten in memory, the counters come back from the record on statistics.
        s.boundaryCount = 0;
        // Statistics reload the counters from the store, so 23 comes back only if quit saved it.
        game.tap(320, row(2));
        show(game, 8);
        game.tap(320, row(2));
        show(game, 53);
        assertEquals("quit saved the records", 23, s.boundaryCount);
        game.key(Game.RIGHT_SOFT);
        show(game, 8);
        game.key(Game.RIGHT_SOFT);
        show(game, 4);

        playToMatch(game);
        game.key(Game.RIGHT_SOFT);
        show(game, 12);
        game.tap(320, row(3));
        show(game, 43);
        game.key(Game.RIGHT_SOFT);
        show(game, 12);
        game.tap(320, row(3));
        show(game, 43);
        // The MIDlet is taken before exit, so its context can be checked after it has been
        // destroyed.
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        game.key(Game.LEFT_SOFT);
        game.frames(5);
        assertNull("exit ends the MIDlet", MIDletBridge.getMIDletContext(midlet));
    }
}
