import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

/** Job: the main menu rows, the help pages, About, options, statistics and exit. */
public class MenuTest {
    static final int UP = -1, DOWN = -2;

    /** The centre of menu row i: rows are 40 px tall from y 82. */
    static int row(int i) {
        // Row 0 is centred at 82 + 20 = 102, and each row below adds 40.
        return 102 + 40 * i;
    }

    /** Waits for the screen and its set-up frame, so that the next input reaches that screen. */
    static void show(Game game, int screen) throws InterruptedException {
        assertTrue("screen " + screen + " (on " + GameScreen.SCREEN + ")", game.waitFor(screen, 10));
        // waitFor sees only the screen number. activeMenu is set by the screen's own frame, and
        // the loop gives up after 100 frames instead of hanging.
        for (int i = 0; i < 100 && GameScreen.activeMenu != screen; i++) {
            game.frames(1);
        }
        game.frames(2);
    }

    /**
     * Starts the MIDlet, a fresh one after an exit in this JVM, and answers it up to the menu.
     * Headless keeps the records in memory, one store an emulator: records, when given, is the
     * store of an earlier start, handed on as a phone keeps its records from one start to the next.
     */
    static Game startToMenu(RecordStoreManager records) throws Exception {
        // The screen numbers are static and survive an earlier MIDlet in this JVM. Left as they
        // were, the waits of a new start could pass at once.
        GameScreen.SCREEN = 0;
        GameScreen.activeMenu = 0;
        Game game = new Game();
        // The store has to be in place before toMainMenu, so that the new start reads the earlier
        // records.
        if (records != null) {
            ((Common) MIDletBridge.getMicroEmulator()).setRecordStoreManager(records);
        }
        game.toMainMenu();
        return game;
    }

    /** Selects exit on 11 and checks that the MIDlet is destroyed while this JVM goes on. */
    static void exitFrom11(Game game) throws Exception {
        // The MIDlet is taken before the key, because its context is looked up again afterwards
        // and is null once it has been destroyed.
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        assertNotNull(MIDletBridge.getMIDletContext(midlet));
        game.key(Game.LEFT_SOFT);
        game.frames(5);
        assertNull("select on 11 ends the MIDlet", MIDletBridge.getMIDletContext(midlet));
    }

    /** The strings that one paint of the current screen draws. */
    static String drawn(Game game) {
        final StringBuffer text = new StringBuffer();
        J2SEMutableImage image = new J2SEMutableImage(640, 360);
        game.screen.renderScreen(new J2SEDisplayGraphics(((BufferedImage) image.getImage()).createGraphics(), image) {
            public void drawString(String s, int x, int y, int anchor) {
                text.append(s).append('|');
            }
        });
        return text.toString();
    }

    @Test
    public void menuRowsPagesOptionsStatisticsAndExit() throws Exception {
        Game game = startToMenu(null);
        game.tap(320, row(1));
        show(game, 7);
        game.key(Game.RIGHT_SOFT);
        show(game, 4);
        game.tap(320, row(3));
        show(game, 10);
        String about = drawn(game);
        assertTrue("About shows the MIDlet's version: " + about, about.indexOf("1.0.0") >= 0);
        game.key(Game.RIGHT_SOFT);
        show(game, 4);
        game.tap(320, row(4));
        show(game, 9);
        game.key(Game.RIGHT_SOFT);
        show(game, 4);

        game.tap(320, row(2));
        show(game, 8);
        game.tap(320, row(0));
        assertFalse("the sound row turns sound off", GameScreen.soundOn);
        // The row's label followed by the off text, joined by one space.
        assertTrue("and shows it", drawn(game).indexOf(BaseCanvas.getText(54) + " " + BaseCanvas.getText(45)) >= 0);
        game.tap(320, row(0));
        assertTrue(GameScreen.soundOn);
        // A quick tap: its press and release come between the same two frames.
        synchronized (game.screen) {
            game.screen.pointerPressed(320, row(1));
            game.screen.pointerReleased(320, row(1));
        }
        game.frames(3);
        assertTrue("not the highlighted sound row", GameScreen.soundOn);
        assertFalse("the vibration row turns vibration off", GameScreen.vibrationOn);
        assertTrue("and shows it", drawn(game).indexOf(BaseCanvas.getText(55) + " " + BaseCanvas.getText(45)) >= 0);
        game.tap(320, row(1));
        assertTrue(GameScreen.vibrationOn);
        game.tap(320, row(2));
        show(game, 53);
        game.key(Game.RIGHT_SOFT);
        show(game, 8);
        game.key(Game.RIGHT_SOFT);
        show(game, 4);

        // The counters as after some matches; exit saves them.
        game.screen.matchesPlayed = 17;
        game.screen.boundaryCount = 23;
        game.screen.sixCount = 5;
        game.screen.wicketsTaken = 2;
        game.tap(320, row(5));
        show(game, 11);
        game.key(Game.RIGHT_SOFT);
        show(game, 4);
        game.tap(320, row(5));
        show(game, 11);
        // The store is taken before the exit, so the restart gets these same records.
        RecordStoreManager records = MIDletBridge.getRecordStoreManager();
        exitFrom11(game);

        // A new start reads them back: statistics shows them.
        game = startToMenu(records);
        game.tap(320, row(2));
        show(game, 8);
        game.tap(320, row(2));
        show(game, 53);
        // The statistics screen read these back from the store, not from memory left over from the
        // earlier game.
        assertEquals(17, game.screen.matchesPlayed);
        assertEquals(23, game.screen.boundaryCount);
        assertEquals(5, game.screen.sixCount);
        assertEquals(2, game.screen.wicketsTaken);
        game.key(Game.RIGHT_SOFT);
        show(game, 8);
        game.key(Game.RIGHT_SOFT);
        show(game, 4);
        game.tap(320, row(5));
        show(game, 11);
        exitFrom11(game);
    }

    @Test
    public void helpPageScrollsByKeysAndHalvesAndStopsAtBothEnds() throws Exception {
        // The help text as a real one: 15 lines, more than the page's 10.
        Field f = BaseCanvas.class.getDeclaredField("texts");
        f.setAccessible(true);
        // The texts are loaded by the first getText, so the field is read only after it.
        BaseCanvas.getText(0);
        String[] texts = (String[]) f.get(null);
        // '^' splits the text into lines, giving 15 lines from a to o.
        texts[29] = "a^b^c^d^e^f^g^h^i^j^k^l^m^n^o";

        Game game = startToMenu(null);
        game.tap(320, row(1));
        show(game, 7);
        game.key(DOWN);
        game.key(DOWN);
        assertEquals("down scrolls a line each", 2, GameScreen.currentUnit);
        // y 90 is in the top half of the 360 px screen and y 270 in the bottom half.
        game.tap(320, 90);
        assertEquals("a tap on the top half scrolls up", 1, GameScreen.currentUnit);
        game.tap(320, 270);
        assertEquals("a tap on the bottom half scrolls down", 2, GameScreen.currentUnit);
        // Six more downs from 2 would reach 8, but the scroll stops at 4.
        for (int i = 0; i < 6; i++) {
            game.key(DOWN);
        }
        assertEquals("the last page stays full", 4, GameScreen.currentUnit);
        for (int i = 0; i < 7; i++) {
            game.key(UP);
        }
        assertEquals("up stops at the first line", 0, GameScreen.currentUnit);
        game.key(Game.RIGHT_SOFT);
        show(game, 4);
        game.tap(320, row(5));
        show(game, 11);
        exitFrom11(game);
    }
}
