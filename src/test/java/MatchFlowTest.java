import static org.junit.Assert.*;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Job: follow the match: the score bar, the scorecards, the innings break, the chase and the
 * result, then the talk, the outcome screen and the main menu. Playing whole innings would take
 * many minutes, so a test puts the game just after the ball that decides (the ball is scored and
 * its replay runs: the totals, the over and the wickets set between frames) and the player skips
 * the replay; the game's own code then closes the over, the innings or the match.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MatchFlowTest {
    static Game game;
    static GameScreen gs;

    @BeforeClass
    public static void startGame() throws Exception {
        game = new Game();
        gs = game.screen;
        game.toMainMenu();
    }

    @Test
    public void a_shortMatchPlaysToItsResultAndBackToTheMenu() throws Exception {
        int played = gs.matchesPlayed;
        startMatch();
        assertEquals("the match counts as played", played + 1, gs.matchesPlayed);
        assertEquals("five overs", 5, GameScreen.maxOvers);
        // painted() renders the current screen and returns its strings.
        assertTrue("powerplay mark in the first overs", painted().contains("(P)"));

        // The scorecards from the in-match options, at any time.
        game.key(Game.RIGHT_SOFT);
        assertTrue(game.waitFor(12, 5));
        game.tap(320, 140);
        assertTrue(game.waitFor(41, 5));
        // The row of the scorecards entry depends on gameMode: y 180 when it is 1, otherwise 220.
        game.tap(320, GameScreen.gameMode == 1 ? 180 : 220);
        assertTrue("options lead to the scorecards menu", game.waitFor(50, 5));
        game.tap(320, 100);
        assertTrue("batting card", game.waitFor(51, 5));
        game.key(Game.RIGHT_SOFT);
        assertTrue(game.waitFor(50, 5));
        game.tap(320, 140);
        assertTrue("bowling card", game.waitFor(52, 5));
        game.key(Game.RIGHT_SOFT);
        assertTrue(game.waitFor(50, 5));
        game.tap(615, 335);
        assertTrue("back icon", game.waitFor(41, 5));
        game.tap(615, 335);
        assertTrue(game.waitFor(12, 5));
        game.tap(320, 100);
        assertTrue("resume", game.waitFor(14, 5));
        toPlay();

        // The last ball of the fifth over: 47 for 3. The over closes into the ball tracker.
        ballScored(4, 6, 47, 3);
        assertTrue("the last over ends in the ball tracker", game.waitFor(49, 5));
        game.key(Game.RIGHT_SOFT);
        assertTrue("the first innings is over: batting card", game.waitFor(25, 5));
        assertTrue(has(painted(), "245-5.0"));
        assertTrue(has(painted(), "47"));
        game.key(Game.LEFT_SOFT);
        assertTrue("bowling card", game.waitFor(28, 5));
        game.key(Game.LEFT_SOFT);
        assertTrue("innings break", game.waitFor(60, 5));
        String lines = painted();
        // 47 + 1 = 48.
        assertTrue("the target is the score plus one: " + lines, lines.contains("48 338"));
        assertTrue("in the match's overs: " + lines, lines.contains("5 339"));

        game.key(Game.LEFT_SOFT);
        assertTrue("the chase loads", game.waitFor(47, 5));
        toPlay();
        assertEquals(47, gs.firstInningsScore[0]);
        assertEquals("a fresh innings", 0, gs.inningsRuns);
        assertTrue("the score bar shows the target", painted().contains("412 48"));

        // 48 for 4 after 3.3 overs: the target is passed.
        ballScored(3, 3, 48, 4);
        assertTrue("the chase ends at once", game.waitFor(62, 5));
        game.frames(3);
        lines = painted();
        assertTrue("won by six wickets: " + lines, lines.contains("3266 327"));
        game.key(Game.LEFT_SOFT);
        assertTrue(game.waitFor(25, 5));
        lines = painted();
        assertTrue("the card counts the balls played, no more: " + lines, has(lines, "245-3.3"));
        assertTrue(has(lines, "48"));
        game.key(Game.LEFT_SOFT);
        assertTrue(game.waitFor(28, 5));
        game.key(Game.LEFT_SOFT);
        assertTrue("the post-match talk", game.waitFor(55, 5));
        for (int i = 0; i < 3; i++) {
            game.key(Game.LEFT_SOFT);
        }
        assertTrue("the outcome screen", game.waitFor(27, 5));
        game.frames(4);
        assertEquals("the outcome screen stays: the match is over", 27, GameScreen.SCREEN);
        game.key(Game.LEFT_SOFT);
        assertTrue("back to the main menu", game.waitFor(4, 5));
        // The first int of record 0 holds the matches played.
        BaseCanvas.readBuffer = gs.loadRecord(0);
        BaseCanvas.readPos = 0;
        assertEquals("the matches played are saved", played + 1, BaseCanvas.readInt());
    }

    /** Ten wickets end either innings in mid-over; a chase all out loses by the runs short. */
    @Test
    public void b_tenthWicketEndsTheInningsAndAnAllOutChaseLosesByRuns() throws Exception {
        startMatch();
        // Forty all out in 2.3 overs. The chase gets a target of 41.
        ballScored(2, 3, 40, 10);
        assertTrue("all out: batting card", game.waitFor(25, 5));
        game.key(Game.LEFT_SOFT);
        assertTrue("no next batsman: bowling card", game.waitFor(28, 5));
        game.key(Game.LEFT_SOFT);
        assertTrue("innings break", game.waitFor(60, 5));
        game.key(Game.LEFT_SOFT);
        assertTrue(game.waitFor(47, 5));
        toPlay();

        // Twenty-five all out: 40 − 25 = 15 runs short.
        ballScored(1, 2, 25, 10);
        assertTrue("the chase ends all out", game.waitFor(62, 5));
        game.frames(3);
        String lines = painted();
        assertTrue("won by 15 runs: " + lines, lines.contains("32615 328"));
        game.key(Game.LEFT_SOFT);
        assertTrue(game.waitFor(25, 5));
        game.key(Game.LEFT_SOFT);
        assertTrue(game.waitFor(28, 5));
        game.key(Game.LEFT_SOFT);
        assertTrue(game.waitFor(55, 5));
        for (int i = 0; i < 3; i++) {
            game.key(Game.LEFT_SOFT);
        }
        assertTrue("the outcome screen, not the cards again", game.waitFor(27, 5));
        game.frames(4);
        assertEquals("the match is over: no third innings", 27, GameScreen.SCREEN);
        game.key(Game.LEFT_SOFT);
        assertTrue(game.waitFor(4, 5));
    }

    /** Level scores do not reach the target; the chase's last over ends it, a tie. */
    @Test
    public void c_chaseLevelWhenTheOversRunOutIsATie() throws Exception {
        startMatch();
        // 30 for 2 over the full five overs, so the target is 31.
        ballScored(4, 6, 30, 2);
        assertTrue(game.waitFor(49, 5));
        game.key(Game.RIGHT_SOFT);
        assertTrue(game.waitFor(25, 5));
        game.key(Game.LEFT_SOFT);
        assertTrue(game.waitFor(28, 5));
        game.key(Game.LEFT_SOFT);
        assertTrue(game.waitFor(60, 5));
        game.key(Game.LEFT_SOFT);
        assertTrue(game.waitFor(47, 5));
        toPlay();

        // 30 after 4.5 overs is level, not past 31, and one ball is left, so play goes on.
        ballScored(4, 5, 30, 5);
        game.frames(4);
        assertEquals("level with a ball left: the target is one more, the chase goes on", 14, GameScreen.SCREEN);
        toPlay();
        // The sixth ball of the fifth over ends the overs with the scores still level.
        ballScored(4, 6, 30, 5);
        assertTrue("the overs have run out", game.waitFor(62, 5));
        game.frames(3);
        String lines = painted();
        assertTrue("a tie: " + lines, has(lines, "330"));
        assertFalse("no winner: " + lines, has(lines, "327") || has(lines, "328"));
    }

    // ----- playing -----

    /** From the main menu: Play, the teams, the settings (5 overs), the XI, the toss, the load. */
    static void startMatch() throws Exception {
        assertTrue(game.waitFor(4, 5));
        game.frames(2);
        game.tap(320, 100);
        assertTrue(game.waitFor(5, 5));
        game.frames(2);
        game.key(Game.LEFT_SOFT);
        assertTrue(game.waitFor(33, 5));
        game.frames(2);
        game.key(Game.LEFT_SOFT);
        assertTrue(game.waitFor(22, 5));
        game.frames(2);
        game.key(Game.LEFT_SOFT);
        assertTrue(game.waitFor(21, 5));
        game.frames(2);
        game.key(Game.LEFT_SOFT);
        game.frames(3);
        // Winning the toss takes the choice at x 160, not BowlingTest's 480.
        if (GameScreen.SCREEN == 18) {
            game.tap(160, 150);
            assertTrue(game.waitFor(48, 5));
        }
        game.key(Game.LEFT_SOFT);
        assertTrue("toss done: loading", game.waitFor(13, 5));
        toPlay();
    }

    /**
     * Goes on from the loading screens to a ball about to be bowled: skips the intro pan, sends in
     * the batsmen, takes the first bowler offered and keeps the field.
     */
    static void toPlay() throws Exception {
        // 300 passes of at least two frames each, about 45 s in all.
        for (int i = 0; i < 300; i++) {
            int s = GameScreen.SCREEN;
            // Ready only once the intro pan is over and screen 14 is set up. After two more frames
            // animState must also be 0.
            if (s == 14 && GameScreen.activeMenu == 14 && (Byte) field("introCameraPhase") == -1) {
                game.frames(2);
                if (GameScreen.SCREEN == 14 && (Byte) field("animState") == 0) {
                    return;
                }
            } else if (s == 14 && (Byte) field("introCameraPhase") != -1) {
                game.key(Game.RIGHT_SOFT);
            } else if (s == 24 || s == 46) {
                game.key(Game.LEFT_SOFT);
            } else if (s == 40) {
                game.key(Game.RIGHT_SOFT);
            } else if (s == 26 && GameScreen.gameMode == 1) {
                game.tap(320, 70);
            }
            game.frames(2);
        }
        fail("no ball to play; screen " + GameScreen.SCREEN);
    }

    /**
     * The state just after a ball: the innings stands at runs for wickets after overs.balls, the
     * ball is scored and its replay has begun (a tenth wicket marks the striker out). The player
     * skips the replay with the back key.
     */
    static void ballScored(int overs, int balls, int runs, int wickets) throws Exception {
        // The byte casts match the field types. balls counts in the current bowler's column 11.
        gs.oversBowled = (byte) overs;
        gs.bowlingStats[GameScreen.currentBowler][11] = balls;
        gs.inningsRuns = runs;
        gs.wicketsFallen = (byte) wickets;
        if (wickets == 10) {
            gs.battingStats[gs.strikerIndex][15] = 1;
            gs.battingStats[gs.strikerIndex][17] = 1;
        }
        gs.board[4][4] = 0;
        // A replay marked as running, with RIGHT_SOFT, skips it. The game's own code then closes
        // the over, innings or match.
        gs.replayRunning = true;
        game.key(Game.RIGHT_SOFT);
    }

    static Object field(String name) throws Exception {
        Field f = GameScreen.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(gs);
    }

    // ----- what the screen shows -----

    /** The strings the current screen paints, joined by spaces. */
    static String painted() throws InterruptedException {
        // Waits up to 20 frames for activeMenu to catch up, so the strings come from a screen that
        // is set up.
        for (int i = 0; i < 20 && GameScreen.activeMenu != GameScreen.SCREEN; i++) {
            game.frames(1);
        }
        Text g = new Text();
        // Draws on the test thread into the private image, so the device display is not touched.
        gs.renderScreen(g);
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < g.lines.size(); i++) {
            b.append(i == 0 ? "" : " ").append(g.lines.elementAt(i));
        }
        return b.toString();
    }

    static boolean has(String painted, String word) {
        // Matches whole space-separated words only, so "47" is not found inside "147".
        return Arrays.asList(painted.split(" ")).contains(word);
    }

    /** The screen's own drawing onto an image, keeping the strings drawn. */
    static class Text extends J2SEDisplayGraphics {
        final Vector lines = new Vector();

        Text() {
            super(screenImage(), null);
        }

        static Graphics2D screenImage() {
            // 640×360 with a full clip, so nothing drawn on that area is clipped away.
            Graphics2D g = new BufferedImage(640, 360, BufferedImage.TYPE_INT_RGB).createGraphics();
            g.setClip(0, 0, 640, 360);
            return g;
        }

        public void drawString(String s, int x, int y, int anchor) {
            // Recorded before drawing, in the order the screen draws them.
            lines.addElement(s);
            super.drawString(s, x, y, anchor);
        }
    }
}
