import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Job: bat. The batting order (24), the bowler the computer picks (26, 46), the deliveries on 14
 * with shots timed by fire, key 5 or a tap (auto mode) and by keys 1 to 9 or a swipe (manual
 * mode), running, the banner and replay (30), the ball tracker (49). One MIDlet for the class
 * (MicroEmulator holds one per JVM): the tests run in name order, each from where the last left.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BattingTest {
    /**
     * Shared by all tests, each of which continues from the state the previous one left.
     */
    static Game game;
    static GameScreen s;

    @BeforeClass
    public static void start() throws Exception {
        game = new Game();
        s = game.screen;
        game.toMainMenu();
        game.tap(320, 95); // Play
        assertTrue(game.waitFor(5, 5));
        game.key(Game.LEFT_SOFT);
        assertTrue(game.waitFor(33, 5));
        for (int i = 0; i < 3; i++) {
            game.tap(320, 120); // overs: 10, 15, 20
        }
        assertEquals(20, GameScreen.maxOvers);
        game.key(Game.LEFT_SOFT);
        assertTrue(game.waitFor(22, 5));
        game.key(Game.LEFT_SOFT);
        assertTrue(game.waitFor(21, 5));
        game.key(Game.LEFT_SOFT);
        game.frames(3);
        // The toss varies, so both the won toss (18) and the computer's choice (29) are followed.
        if (GameScreen.SCREEN == 18) {
            game.tap(160, 150); // won the toss: bat
        } else {
            assertEquals(29, GameScreen.SCREEN);
            s.sparkX = 0; // precondition: the computer chose to bowl, so the player bats
            game.key(Game.LEFT_SOFT);
        }
        // Screen 48 comes on some paths only, and select passes it.
        if (GameScreen.SCREEN == 48) {
            game.key(Game.LEFT_SOFT);
        }
        assertTrue("loading leads to the batting order", game.waitFor(24, 30));
        assertEquals("the player bats", 0, GameScreen.gameMode);
    }

    // ---- helpers: play as a player would ----

    static Object field(String name) throws Exception {
        // The GameScreen fields read here are private, so reflection opens them.
        Field f = GameScreen.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(s);
    }

    /**
     * A state line for failure messages.
     */
    static String dump() throws Exception {
        StringBuffer b = new StringBuffer("rows");
        for (int i = 0; i < s.board.length; i++) {
            b.append(' ').append(s.board[i][3]);
        }
        return b.append(" banner ").append(s.bannerState)
                .append(" bannerShowing ").append(field("bannerShowing"))
                .append(" wicketBannerPending ").append(field("wicketBannerPending"))
                .append(" wideBall ").append(field("wideBall"))
                .append(" replayRunning ").append(s.replayRunning)
                .append(" batsmanShot ").append(GameScreen.batsmanShot)
                .append(" shotTiming ").append(GameScreen.shotTiming)
                .append(" keeperFrame ").append(s.spriteGroups[8][0].getFrame())
                .append(" bowlerFrame ").append(s.spriteGroups[1][0].getFrame())
                .append(" six ").append(s.isSix()).append(" four ").append(s.isFour()).append(" ran ")
                .append(field("ballDelivered")).append(" slot ").append(s.ballSpeeds[0]).toString();
    }

    static SaveData tracker() throws Exception {
        return (SaveData) field("saveData");
    }

    /** Waits until the ball is on its way from the computer bowler (ball row state 5). */
    static void awaitDelivery() throws Exception {
        // Forty seconds leaves room for the screens between balls, which are passed on the way.
        long end = System.currentTimeMillis() + 40000;
        while (System.currentTimeMillis() < end) {
            int sc = GameScreen.SCREEN;
            if (sc == 14 && s.board[3][3] == 5 && !s.replayRunning) {
                return;
            }
            if (sc == 14 && s.replayRunning) {
                game.key(Game.RIGHT_SOFT); // skip a replay
            }
            // && binds tighter than ||, so screen 26 is passed only when gameMode is 1, while 24,
            // 25 and 46 always are.
            if (sc == 24 || sc == 25 || sc == 46 || sc == 26 && GameScreen.gameMode == 1) {
                game.frames(8);
                // Pressed only if the screen did not move on by itself in eight frames, so the
                // press is not carried into the next screen.
                if (GameScreen.SCREEN == sc) {
                    game.key(Game.LEFT_SOFT);
                }
            }
            Thread.sleep(5);
        }
        fail("no delivery came, SCREEN " + GameScreen.SCREEN + " ball " + s.board[3][3] + " " + dump());
    }

    /**
     * Presses as a player times it, on the meter's first step past 52 - 3 steps (4 for a tap,
     * whose release, which swings, reaches the frame after its press's): updateSection's window
     * (centre 52 - countTable[shot] steps, two steps either side) then makes contact for every
     * shot counted 1 to 4. True when the press came while the ball was still on its way.
     * The press must come within that one frame, so the frames are slowed meanwhile. Returns once
     * the bat has swung or the ball has gone past.
     */
    static boolean timedPress(Runnable press, int steps) throws Exception {
        awaitDelivery();
        game.slowFrames(true);
        // With a step of 4 and steps 3, this waits until the fill passes 40 and presses in the
        // first frame above it.
        int step = ConfigTables.bowlerTypeParams[GameScreen.bowlerType][0] + s.paceMeter;
        while (s.board[3][3] == 5 && s.timingMeterFill <= 52 - steps * step) {
            Thread.sleep(1);
        }
        // Read before the press, which can change the ball's state at once.
        boolean inTime = s.board[3][3] == 5;
        press.run();
        game.slowFrames(false);
        // The next frame takes a key, the one after it a tap's release. A swing freezes the timing
        // meter for the rest of the ball.
        for (long end = System.currentTimeMillis() + 3000; !s.frozen && s.board[3][3] == 5
                && System.currentTimeMillis() < end;) {
            Thread.sleep(1);
        }
        return inTime;
    }

    /**
     * A timed press on the first ball that does not beat it: a slow ball on the stumps can bowl
     * him first.
     */
    static void pressInTime(Runnable press) throws Exception {
        for (int tries = 0; ; tries++) {
            // Recorded before the press, so awaitEndOfBall can tell that the ball has ended.
            int overs = s.oversBowled;
            int balls = s.bowlingStats[GameScreen.currentBowler][11];
            if (timedPress(press, 3)) {
                return;
            }
            assertTrue("a press in time in five balls", tries < 5);
            awaitEndOfBall(overs, balls);
        }
    }

    /** Waits for the ball to be settled and the next delivery to be set up or the screen to change. */
    static void awaitEndOfBall(int overs, int balls) throws Exception {
        long end = System.currentTimeMillis() + 40000;
        while (System.currentTimeMillis() < end) {
            // Any of these ends the ball: the screen, the over count or the bowler's ball count
            // changes, or the ball row is back to 0 or 1 with no replay.
            if (GameScreen.SCREEN != 14 || s.oversBowled != overs
                    || s.bowlingStats[GameScreen.currentBowler][11] != balls
                    || s.board[3][3] <= 1 && !s.replayRunning) {
                return;
            }
            if (s.replayRunning) {
                game.key(Game.RIGHT_SOFT); // skip the replay
            }
            Thread.sleep(10);
        }
        fail("the ball was never settled, ball " + s.board[3][3] + " " + dump());
    }

    /**
     * A fielder has gathered the ball and throws it in: fielder 0 stands on the ball with his
     * pick-up animation past its throw frame. updateFrame then throws it to the keeper. Nothing
     * is set when a fielder already has the ball (row state 9 or later): a second throw would
     * send it past the keeper.
     */
    static void fielderThrows() {
        if (s.board[3][3] != 6) {
            return;
        }
        chasersGiveUp(); // or one of them would gather it too and throw it a second time
        s.ballSpeeds[0] = 0; // the ball has stopped
        // Fielder positions are map coordinates in 12-bit fixed point: a map x of 100 is stored as
        // 409600.
        s.fielderData[0][0] = (GameScreen.mapViewX + s.ballX - s.cameraX) << 12;
        s.fielderData[0][1] = (GameScreen.mapViewY + s.ballY - s.cameraY) << 12;
        s.swingStarted = false;
        s.fielderSprites[0].setFrame(7);
        s.fielderData[0][2] = 3;
    }

    /** The fielders chasing the ball (state 1) give it up (state 0), as when it runs past them. */
    static void chasersGiveUp() {
        for (int f = 0; f < 9; f++) {
            if (s.fielderData[f][2] == 1) {
                s.fielderData[f][2] = 0;
            }
        }
    }

    /**
     * Fire sets the batsmen off (striker's row from 7 or 8 to 5). A gotoScreen in the frame
     * flushes the press, so it is pressed again, as a player would.
     */
    static void setOff() throws Exception {
        // Up to five presses, stopping once the striker has set off or the run has a result.
        for (int i = 0; i < 5 && s.board[2][3] >= 7 && s.resultType == 0; i++) {
            game.key(Game.FIRE);
        }
    }

    /**
     * Plays timed auto shots until one makes contact along the ground (ball struck, state 6), out
     * of a catch's reach.
     */
    static void hitABall() throws Exception {
        for (int tries = 0; tries < 12; tries++) {
            int overs = s.oversBowled;
            int balls = s.bowlingStats[GameScreen.currentBowler][11];
            timedPress(() -> s.keyPressed(Game.FIRE), 3);
            for (int i = 0; i < 100 && s.board[3][3] == 5; i++) {
                Thread.sleep(5);
            }
            game.frames(1); // the loft is drawn in the contact frame
            // Shots 11 and 12 are also skipped.
            if (s.board[3][3] == 6 && GameScreen.loftedShot == 0 && GameScreen.batsmanShot != 11
                    && GameScreen.batsmanShot != 12) {
                return;
            }
            awaitEndOfBall(overs, balls);
        }
        fail("no timed shot made contact");
    }

    // ---- tests ----

    /**
     * 24: the bar picks a batsman up and a tap drops him on another row, the opener's row is
     * locked; then 14 (intro skipped) -> 26 -> 46 (the bowler's card) -> 14, and a whole over.
     */
    @Test
    public void a_batsThroughAnOver() throws Exception {
        game.frames(5);
        // Copies, since the moves below change these rows in place.
        int[] third = s.playerBowlingRecords[3].clone();
        int[] fifth = s.playerBowlingRecords[5].clone();
        int[] opener = s.playerBowlingRecords[0].clone();
        game.tap(320, 130); // row 3
        game.key('5'); // the bar picks him up
        assertTrue(s.loadComplete);
        game.tap(320, 170); // dropped on row 5
        assertArrayEquals("the picked batsman goes to row 5", third, s.playerBowlingRecords[5]);
        assertArrayEquals("row 5's batsman takes his place", fifth, s.playerBowlingRecords[3]);
        game.tap(320, 70); // row 0
        assertArrayEquals("the opener's row takes no drop", opener, s.playerBowlingRecords[0]);
        game.key('5'); // put down
        assertFalse(s.loadComplete);
        game.key(Game.LEFT_SOFT);
        assertTrue("select on the batting order starts the innings", game.waitFor(14, 5));
        game.frames(5);
        game.key(Game.RIGHT_SOFT); // skip the fly-over
        assertTrue("the computer picks a bowler and shows his card", game.waitFor(46, 15));
        int bowler = GameScreen.currentBowler;
        assertEquals("the picked bowler is excluded from the next over", bowler, GameScreen.excludedBowler);
        game.key(Game.LEFT_SOFT);
        assertTrue(game.waitFor(14, 5));

        boolean sawBanner = false;
        int legal = 0;
        int wides = 0;
        int offExtras = 0; // runs off the bat from no-balls and wides, which the tracker leaves out
        int presses = 0;
        Runnable[] shots = {
            () -> s.keyPressed(Game.FIRE),
            () -> s.keyPressed('5'),
            () -> { s.pointerPressed(320, 180); s.pointerReleased(320, 180); },
        };
        while (legal < 6 && s.oversBowled == 0) {
            int balls = s.bowlingStats[bowler][11];
            int extras = s.inningsExtras;
            int team = s.inningsRuns;
            // Cycles through fire, key 5 and a tap, one per ball.
            int shot = presses++ % shots.length;
            if (timedPress(shots[shot], shot == 2 ? 4 : 3)) {
                assertTrue("a timed press swings the bat: press " + presses + " " + dump(), s.frozen);
            }
            if (s.board[3][3] == 6) {
                game.key(Game.FIRE); // run
            }
            long end = System.currentTimeMillis() + 40000;
            // The ball is over when the over count, the bowler's ball count or the extras change.
            while (s.oversBowled == 0 && s.bowlingStats[bowler][11] == balls && s.inningsExtras == extras) {
                assertTrue("the ball is settled", System.currentTimeMillis() < end);
                sawBanner |= GameScreen.SCREEN == 30;
                Thread.sleep(10);
            }
            // The extras changed but no legal ball was counted: a wide or no-ball, which is bowled
            // again.
            if (s.oversBowled == 0 && s.bowlingStats[bowler][11] == balls) {
                wides++;
                game.frames(2); // scoreBall adds the runs after the extra
                // The extra itself is one run and the rest came off the bat: 10 before and 13
                // after means two off the bat.
                offExtras += s.inningsRuns - team - 1;
            } else {
                legal++;
            }
        }
        // A replay of the last ball may still run; back skips it.
        long end = System.currentTimeMillis() + 40000;
        while (GameScreen.SCREEN != 49) {
            assertTrue("the over's end shows the ball tracker", System.currentTimeMillis() < end);
            if (s.replayRunning && GameScreen.SCREEN == 14) {
                game.key(Game.RIGHT_SOFT);
                assertFalse("back skips the replay", s.replayRunning);
            }
            Thread.sleep(10);
        }
        int runs = 0;
        for (int i = 0; i < tracker().entries.length; i++) {
            runs += tracker().entries[i][5];
        }
        assertEquals("the tracker's runs and the extras make the team's score", s.inningsRuns,
                runs + s.inningsExtras + offExtras);
        assertEquals("one over bowled", 1, s.oversBowled);
        assertEquals("the over ended on its sixth legal ball", 6, legal);
        assertEquals("the bowler's over is booked", 1, s.bowlingStats[bowler][12]);
        // A wicket off the last ball goes on by the scorecard (25) and the batting order (24).
        for (int i = 0; i < 4 && !game.waitFor(46, 5); i++) {
            if (GameScreen.SCREEN == 25 || GameScreen.SCREEN == 24) {
                game.key(Game.LEFT_SOFT);
            }
        }
        assertTrue("the tracker leads to the next over's bowler", game.waitFor(46, 1));
        assertNotEquals("the next over has another bowler", bowler, GameScreen.currentBowler);
        System.out.println("over: " + legal + " balls, " + wides + " wides, " + s.inningsRuns + " runs, "
                + s.wicketsFallen + " wickets, banner seen " + sawBanner);
    }

    /** A single is scored to the batsman and the team and changes strike; a throw that beats the runners runs one out. */
    @Test
    public void b_runsAndRunOut() throws Exception {
        int striker, other, batsmanRuns, team, balls, overs;
        boolean extra;
        for (int tries = 0; ; tries++) {
            hitABall();
            striker = s.strikerIndex;
            other = s.nonStrikerIndex;
            batsmanRuns = s.battingStats[striker][12];
            team = s.inningsRuns;
            balls = s.bowlingStats[GameScreen.currentBowler][11];
            overs = s.oversBowled;
            // Read before running, since the extra adds its own run to the team total.
            extra = s.noBall || s.wideBall;
            int wickets = s.wicketsFallen;
            setOff();
            // Precondition: the ball has been stopped in the field, and the fielders chasing it
            // have given up, so the run is made before any throw.
            s.ballSpeeds[0] = 0;
            chasersGiveUp();
            // Stops after at most 100 frames, once the run has a result, the keeper holds the ball
            // (row 0 state 3 or later), or a wicket falls.
            for (int i = 0; i < 100 && s.resultType == 0 && s.board[0][3] < 3 && s.wicketsFallen == wickets;
                    i++) {
                game.frames(1);
            }
            if (s.resultType != 0 && s.wicketsFallen == wickets) {
                break;
            }
            // No run: a close fielder's own throw reached the keeper (row 0 state 3) before it was
            // made, or a wicket fell. Another ball.
            assertTrue("fire runs one in five balls", tries < 5);
            awaitEndOfBall(overs, balls);
        }
        assertEquals("fire runs one", 1, s.resultType);
        fielderThrows();
        awaitEndOfBall(overs, balls);
        assertEquals("the run goes to the striker", batsmanRuns + 1, s.battingStats[striker][12]);
        assertEquals("and to the team, with a no-ball's or a wide's extra", team + 1 + (extra ? 1 : 0),
                s.inningsRuns);
        // Checked only when fewer than five balls of the over had been bowled before the hit.
        if (balls < 5) {
            assertEquals("an odd run changes strike", other, s.strikerIndex);
            assertEquals(striker, s.nonStrikerIndex);
        }

        hitABall();
        int wickets = s.wicketsFallen; // after any wicket of the balls before the hit
        setOff(); // and the throw comes in at once
        fielderThrows();
        assertTrue("the run-out banner and result", game.waitFor(30, 20));
        assertEquals("a wicket falls", wickets + 1, s.wicketsFallen);
        assertTrue("one of the batsmen is run out",
                s.battingStats[s.strikerIndex][17] == 4 || s.battingStats[s.nonStrikerIndex][17] == 4);
        assertTrue("no replay after a run-out: the scorecard", game.waitFor(25, 20));
        game.key(Game.LEFT_SOFT);
        assertTrue("the batting order for the next batsman", game.waitFor(24, 5));
        game.frames(3);
        game.key(Game.LEFT_SOFT);
        game.frames(5);
        // Openers are 0 and 1, so after n wickets the newest batsman has index n + 1.
        assertEquals("the next batsman comes in", 1 + s.wicketsFallen,
                Math.max(s.strikerIndex, s.nonStrikerIndex));
        assertEquals("nobody at the crease is out", 0,
                s.battingStats[s.strikerIndex][15] + s.battingStats[s.nonStrikerIndex][15]);
    }

    /** Manual mode: key 8 and a downward swipe choose the same shot, key 0 lofts. */
    @Test
    public void c_manualShots() throws Exception {
        s.manualBatting = true; // precondition: manual shots chosen in the match options
        pressInTime(() -> s.keyPressed('8'));
        assertEquals("key 8 plays its shot", 4, s.board[2][3]);
        assertEquals(7, GameScreen.batsmanShot);
        awaitEndOfBall(s.oversBowled, s.bowlingStats[GameScreen.currentBowler][11]);

        awaitDelivery();
        // A downward drag of 150 pixels, with frames in between so that each step is seen.
        s.pointerPressed(320, 100);
        game.frames(1);
        s.pointerDragged(320, 250);
        game.frames(3);
        s.pointerReleased(320, 250);
        assertEquals("a downward swipe plays key 8's shot", 4, s.board[2][3]);
        assertEquals(7, GameScreen.batsmanShot);
        awaitEndOfBall(s.oversBowled, s.bowlingStats[GameScreen.currentBowler][11]);

        pressInTime(() -> s.keyPressed('0'));
        assertEquals("key 0 plays a lofted shot", 4, s.board[2][3]);
        assertEquals(1, GameScreen.loftedShot);
        awaitEndOfBall(s.oversBowled, s.bowlingStats[GameScreen.currentBowler][11]);
        s.manualBatting = false;
    }

    /**
     * A boundary off the over's last ball: its replay runs to the end (ball row state 16) and the
     * over then closes with the ball tracker, as when back skips the replay.
     */
    @Test
    public void d_replayOfLastBallEndsTheOver() throws Exception {
        for (int tries = 0; tries < 12; tries++) {
            awaitDelivery();
            int overs = s.oversBowled;
            int bowler = GameScreen.currentBowler;
            s.bowlingStats[bowler][11] = 5; // precondition: five balls of this over bowled
            timedPress(() -> s.keyPressed(Game.FIRE), 3);
            long end = System.currentTimeMillis() + 30000;
            // Waits for the replay on screen 14, the close of the over, or the ball row back to 0
            // or 1 on screen 14.
            while (!(s.replayRunning && GameScreen.SCREEN == 14) && s.oversBowled == overs
                    && !(s.board[3][3] <= 1 && GameScreen.SCREEN == 14)) {
                assertTrue("the ball is settled", System.currentTimeMillis() < end);
                Thread.sleep(5);
            }
            if (!s.replayRunning
                    || s.battingStats[s.strikerIndex][15] + s.battingStats[s.nonStrikerIndex][15] > 0) {
                continue; // no boundary (the over closed, a wide or a wicket): try again
            }
            assertEquals("the boundary was the over's sixth ball", 6, s.bowlingStats[bowler][11]);
            assertEquals("the over is still open during the replay", overs, s.oversBowled);
            s.ballSpeeds[6] = 0; // precondition: the replayed ball has run its course past the rope
            s.board[3][3] = 16;
            assertTrue("the replay's end closes the over: ball tracker", game.waitFor(49, 5));
            assertFalse(s.replayRunning);
            assertEquals(overs + 1, s.oversBowled);
            assertEquals(0, s.bowlingStats[bowler][11]);
            return;
        }
        fail("no boundary in twelve tries");
    }
}
