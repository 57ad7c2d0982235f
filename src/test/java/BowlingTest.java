import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Job: bowl and field. The player bowls: he picks his bowler (26, 46), sets the field (40, 39),
 * aims, fixes the pace and the deviation on 14 and the computer bats while the fielders field. One MIDlet
 * runs for the whole class, so the tests run in name order, each from where the last one left.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BowlingTest {
    /**
     * The MIDlet and its screen are shared by every test, so each test starts in whatever state
     * the previous one left.
     */
    static Game game;
    static GameScreen gs;

    /** Menu -> quick match -> settings -> XI -> opponents -> toss, bowling -> intro -> 26 -> 46 -> 40 -> 39. */
    @BeforeClass
    public static void playToTheFieldChooser() throws Exception {
        game = new Game();
        gs = game.screen;
        game.toMainMenu();
        game.tap(320, 100); // Play
        reach(5, 5);
        game.key(Game.LEFT_SOFT);
        reach(33, 5);
        game.key(Game.LEFT_SOFT);
        reach(22, 5);
        game.key(Game.LEFT_SOFT);
        reach(21, 5);
        game.key(Game.LEFT_SOFT);
        // Screen 18 is waited for up to 5 s. Only if it never comes does the `||` go on to give
        // screen 29 one more second.
        assertTrue("toss", game.waitFor(18, 5) || game.waitFor(29, 1));
        game.frames(3);
        if (GameScreen.SCREEN == 18) {
            game.tap(480, 150); // won the toss: bowl
            reach(48, 5);
            game.key(Game.LEFT_SOFT);
        } else {
            gs.sparkX = 1; // lost it: the computer chose to bat
            game.key(Game.LEFT_SOFT);
        }
        reach(14, 20); // loading, then the intro pan
        assertEquals("the player bowls", 1, GameScreen.gameMode);
        game.key(Game.RIGHT_SOFT); // skip the intro
        reach(26, 5);
        int[] offered = gs.highlightRows.clone();
        game.tap(320, 90); // the second bowler listed
        reach(46, 5);
        game.key(Game.LEFT_SOFT);
        reach(40, 5);
        assertEquals("the picked bowler bowls", offered[1], GameScreen.currentBowler);
        game.key(Game.LEFT_SOFT); // change the field: yes
        reach(39, 5);
    }

    @Test
    public void aFieldChoicePlacesTheFieldersOfItsTableAndStartsTheOver() throws Exception {
        int first = fieldFormation();
        // Left steps down, right steps up (up to earlyOversFieldSets' last set before the powerplay ends).
        int[] strip = first > 0 ? new int[] {40, 570} : new int[] {570, 40};
        int other = first > 0 ? first - 1 : first + 1;
        game.tap(strip[0], 140);
        assertTrue("a strip steps to the next formation", waitUntil(() -> fieldFormation() == other, 3));
        assertFieldersStandOn(other);
        game.tap(strip[1], 140);
        assertTrue("the other strip steps back", waitUntil(() -> fieldFormation() == first, 3));
        assertFieldersStandOn(first);
        game.tap(strip[0], 140);
        assertTrue(waitUntil(() -> fieldFormation() == other, 3));
        game.key(Game.LEFT_SOFT);
        reach(14, 5);
        // board[3][3] is the ball state. Going by the asserts, 1 waits for the aim, 2 runs the
        // pace meter, 3 runs the deviation meter, and 4 or more follows the release.
        assertTrue("the first ball waits for the aim", waitUntil(() -> gs.board[3][3] == 1, 3));
        game.frames(3);
        assertFieldersStandOn(other); // not gathered anywhere else for play
        // The ground covers what the bowler's card drew: its rating bar stood at (376, 181).
        Image frame = (Image) field(BaseCanvas.class, "frame").get(gs);
        int[] pixel = new int[1];
        // getRGB returns ARGB, so the mask drops the alpha byte before the colour is compared.
        // (377, 183) lies inside where the rating bar stood.
        frame.getRGB(pixel, 0, 1, 377, 183, 1, 1);
        assertEquals("the ground", ResourceLoader.PLACEHOLDER_COLOUR, pixel[0] & 0xFFFFFF);
    }

    @Test
    public void bAimLineAndLengthMakeTheDelivery() throws Exception {
        int formation = fieldFormation();
        int bowler = GameScreen.currentBowler;
        int logged = saveData("entryCount");
        game.tap(330, 150); // inside the aim box
        assertEquals(330, gs.aimCursorX);
        assertEquals(150, gs.aimCursorY);
        game.tap(30, 270); // confirm
        assertTrue("the pace meter runs", waitUntil(() -> gs.board[3][3] == 2, 2));
        assertTrue(waitUntil(() -> gs.paceMeter == 3, 3));
        game.key(Game.FIRE);
        assertTrue("fire fixes the pace", waitUntil(() -> gs.board[3][3] == 3, 2));
        assertEquals(3, gs.replayPaceMeter);
        game.frames(4);
        // Four more frames pass with the meter still on 3, which shows FIRE froze it rather than
        // catching it in passing.
        assertEquals("the pace meter stops", 3, gs.paceMeter);
        assertTrue(waitUntil(() -> gs.deviationMeter == 16, 3));
        game.key(Game.FIRE);
        assertTrue("fire fixes the deviation and releases the ball", waitUntil(() -> gs.board[3][3] >= 4, 2));
        assertEquals(16, gs.deviationMeter);
        assertEquals(16, gs.replayDeviationMeter);
        assertEquals("pitches where aimed", 330, gs.startX);
        assertEquals(150, gs.startY);
        assertEquals("the deviation meter sets the deviation",
                ConfigTables.bowlerTypeParams[GameScreen.bowlerType][4] - 4, gs.ballDeviation);
        assertFalse("a legal ball", gs.noBall);
        assertEquals("the ball is booked in the over's tracker", logged + 1, saveData("entryCount"));
        assertTrue("the bowler lets go", waitUntil(() -> gs.board[3][3] >= 5, 3));
        assertTrue("the ball pitches on the aim", waitUntil(() -> gs.spinBallPitched || gs.paceBallPitched, 3));
        assertTrue("the computer bats", waitUntil(() -> gs.board[2][3] != 2, 3));
        assertEquals(bowler, GameScreen.currentBowler);
        assertEquals(formation, fieldFormation());
    }

    @Test
    public void cThePaceAtTheMeterEndIsANoBall() throws Exception {
        nextBall();
        int logged = saveData("entryCount");
        game.tap(30, 270);
        assertTrue(waitUntil(() -> gs.board[3][3] == 2, 2));
        // Waiting for tick 0 on step 5 gives the key a whole step on the last mark of the meter.
        assertTrue(waitUntil(() -> gs.paceMeter == 5 && gs.paceMeterTick == 0, 3));
        game.key(Game.FIRE);
        assertTrue(waitUntil(() -> gs.board[3][3] == 3, 2));
        assertEquals(5, gs.replayPaceMeter);
        game.key(Game.FIRE);
        assertTrue(waitUntil(() -> gs.board[3][3] >= 4, 2));
        assertTrue("no-ball", gs.noBall);
        assertEquals("a no-ball is not booked as a ball of the over", logged, saveData("entryCount"));
        assertTrue("the no-ball banner shows while the ball flies", waitUntil(() -> gs.bannerState == 5, 5));
        nextBall();
        assertTrue("the ball after a no-ball is a free hit", gs.freeHitBall);
    }

    @Test
    public void dACatchTakesAWicketForTheBowler() throws Exception {
        // A ball may go unstruck, draw no chaser, get away from him, or be a free hit. Each of
        // those outcomes uses one of the six tries.
        for (int tries = 0; tries < 6; tries++) {
            nextBall();
            game.tap(30, 270);
            assertTrue(waitUntil(() -> gs.board[3][3] == 2, 2));
            game.frames(3);
            game.key(Game.FIRE);
            assertTrue(waitUntil(() -> gs.board[3][3] == 3, 2));
            game.frames(3);
            game.key(Game.FIRE);
            // A fielder who runs for a struck ball (state 1) catches it at a height in his reach.
            if (!waitUntil(() -> gs.board[3][3] == 6 && chaser() >= 0, 6)) {
                continue;
            }
            boolean freeHit = gs.freeHitBall;
            int bowler = GameScreen.currentBowler;
            int wickets = gs.wicketsFallen;
            int bowlerWickets = gs.bowlingStats[bowler][16];
            int taken = gs.wicketsTaken;
            int striker = gs.strikerIndex;
            int k = chaser();
            int lastX = worldX(), lastY = worldY();
            // Put him in the ball's way, ahead of it by its last step, with the ball at catch height.
            // The frames are slowed meanwhile, so that a busy machine still lets the test move him
            // between two frames.
            game.slowFrames(true);
            // Runs only while the ball is in flight (state 6), and for at most 4 s. The game may
            // overwrite the fielder between frames, so he is placed again on every pass.
            for (long end = System.currentTimeMillis() + 4000; gs.board[3][3] == 6 && System.currentTimeMillis() < end;) {
                int x = worldX(), y = worldY();
                // 2x − last puts him one ball step ahead: a ball that moved from 100 to 104 puts
                // him at 108. The shift by 12 converts to the units fielderData holds, and y gets
                // 10 more.
                gs.fielderData[k][0] = (2 * x - lastX) << 12;
                gs.fielderData[k][1] = (2 * y - lastY + 10) << 12;
                // Rewritten every pass so the ball stays at catch height for the current step.
                gs.heightOffsets[GameScreen.lengthRow][gs.heightStep] = -50;
                // The loop spins many times per frame. Keeping the last position until the ball
                // actually moves keeps the step non-zero.
                if (x != lastX || y != lastY) {
                    lastX = x;
                    lastY = y;
                }
                Thread.sleep(1);
            }
            game.slowFrames(false);
            if (!waitUntil(() -> gs.board[3][3] == 9, 1)) {
                continue; // he gave up the chase before the ball reached him
            }
            // A free hit must not count the catch, so the try ends without a wicket and the loop
            // bowls again.
            if (freeHit) {
                assertEquals("no catch out off a free hit", wickets, gs.wicketsFallen);
                continue;
            }
            assertEquals("a wicket falls", wickets + 1, gs.wicketsFallen);
            assertEquals("the batsman is out", 1, gs.battingStats[striker][15]);
            assertEquals("caught", 1, gs.battingStats[striker][17]);
            assertEquals("the bowler gets the wicket", bowlerWickets + 1, gs.bowlingStats[bowler][16]);
            assertEquals("the player's wickets record", taken + 1, gs.wicketsTaken);
            return;
        }
        fail("no catch in six balls");
    }

    @Test
    public void eTheFieldIsChangedBetweenBallsFromTheOptions() throws Exception {
        nextBall();
        // Bowls on until a ball that is not a free hit, so the field change below applies to an
        // ordinary ball.
        while (gs.freeHitBall) { // a free hit is bowled to the field that is set
            bowl();
            nextBall();
        }
        int first = fieldFormation();
        int other = first > 0 ? first - 1 : first + 1;
        // Same choice of strip as in the first test, so that formation 0 steps up.
        int strip = first > 0 ? 40 : 570;
        game.key(Game.RIGHT_SOFT);
        reach(12, 5);
        game.tap(320, 142); // options
        reach(41, 5);
        game.tap(320, 222); // the fourth row: the field
        reach(38, 5);
        game.tap(strip, 140);
        assertTrue(waitUntil(() -> fieldFormation() == other, 3));
        game.key(Game.RIGHT_SOFT); // back undoes it
        reach(41, 5);
        // Back must leave both the formation number and the fielders' positions as they were.
        assertEquals(first, fieldFormation());
        assertFieldersStandOn(first);
        game.tap(320, 222);
        reach(38, 5);
        game.tap(strip, 140);
        assertTrue(waitUntil(() -> fieldFormation() == other, 3));
        game.key(Game.LEFT_SOFT); // keeps it
        reach(41, 5);
        game.key(Game.RIGHT_SOFT);
        reach(12, 5);
        game.tap(320, 102); // resume
        reach(14, 5);
        assertFieldersStandOn(other);
        bowl();
        nextBall();
        assertEquals("the next ball is bowled to the new field", other, fieldFormation());
        assertFieldersStandOn(other);
    }

    // ----- helpers -----

    /** Waits for the next ball to wait for the aim, passing the banners and screens between balls. */
    static void nextBall() throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            // During a replay the ball state may already read 1. Only a ball with no replay
            // running counts as waiting.
            if (GameScreen.SCREEN == 14 && gs.board[3][3] == 1 && !gs.replayRunning) {
                game.frames(2);
                return;
            }
            switch (GameScreen.SCREEN) {
                // These between-ball screens are passed with LEFT_SOFT, and screen 40 with
                // RIGHT_SOFT. Screen 26 taps the first row.
                case 25: case 28: case 49: case 46:
                    game.key(Game.LEFT_SOFT);
                    break;
                case 26:
                    game.tap(320, 70);
                    break;
                case 40:
                    game.key(Game.RIGHT_SOFT);
                    break;
                default:
                    break;
            }
            game.frames(2);
        }
        fail("no next ball; screen " + GameScreen.SCREEN + ", ball state " + gs.board[3][3]);
    }

    /** Confirms the aim and fixes the pace and the deviation a few frames after each meter starts. */
    static void bowl() throws Exception {
        game.tap(30, 270);
        game.frames(3);
        game.key(Game.FIRE);
        game.frames(3);
        game.key(Game.FIRE);
    }

    static int worldX() {
        return GameScreen.mapViewX + gs.ballX - gs.cameraX;
    }

    static int worldY() {
        return GameScreen.mapViewY + gs.ballY - gs.cameraY;
    }

    /** A fielder running for the ball, or -1. */
    static int chaser() {
        // Nine fielders. The first one found in state 1 is returned.
        for (int k = 0; k < 9; k++) {
            if (gs.fielderData[k][2] == 1) {
                return k;
            }
        }
        return -1;
    }

    static void assertFieldersStandOn(int formation) {
        for (int i = 0; i < 9; i++) {
            // Each formation owns nine consecutive rows: formation 2 uses rows 18 to 26.
            assertEquals("fielder " + i + " x", gs.fieldPositions[formation * 9 + i][0], gs.fielderData[i][0]);
            assertEquals("fielder " + i + " y", gs.fieldPositions[formation * 9 + i][1], gs.fielderData[i][1]);
        }
    }

    static void reach(int screen, int seconds) throws Exception {
        assertTrue("screen " + screen + " (at " + GameScreen.SCREEN + ")", game.waitFor(screen, seconds));
        game.frames(3); // a key in the frame that enters a screen is flushed with the old screen's
    }

    interface Check {
        boolean holds() throws Exception;
    }

    static boolean waitUntil(Check check, int seconds) throws Exception {
        // The `1000L` keeps the time-out a long. The last check after the time-out still counts a
        // condition that came true during the final sleep.
        for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end;) {
            if (check.holds()) {
                return true;
            }
            Thread.sleep(2);
        }
        return check.holds();
    }

    static int fieldFormation() throws Exception {
        return ((Number) field(GameScreen.class, "fieldFormation").get(gs)).intValue();
    }

    static int saveData(String name) throws Exception {
        // `saveData` is static, hence `get(null)`. Its field is then looked up on the runtime
        // class of the object.
        Object data = field(GameScreen.class, "saveData").get(null);
        return ((Number) field(data.getClass(), name).get(data)).intValue();
    }

    static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
