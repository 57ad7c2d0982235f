import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Rules the missing classes hold for GameScreen: fixed-point maths, the ball log of the over, the
 * end of an animation, the pool of effects, and the match save records. The game runs in the
 * emulator and waits on the sound question, whose frames touch none of the state used here.
 */
public class RulesTest {
    static Game game;
    static GameScreen s;
    static SaveData log;

    @BeforeClass
    public static void start() throws Exception {
        game = new Game();
        // Screen 1 is the sound question, and its frames leave the state used here alone.
        assertTrue(game.waitFor(1, 20));
        game.frames(3);
        s = game.screen;
        // saveData is a private static field. Reading it gives the same object the game writes to.
        Field f = GameScreen.class.getDeclaredField("saveData");
        f.setAccessible(true);
        log = (SaveData) f.get(null);
    }

    /** A fielder stepped along angleBetween's angle by sinScaled (x) and cosScaled (y) closes in. */
    @Test
    public void stepAlongAngleBetweenClosesOnTheTarget() {
        int x = 320, y = 180;
        for (int deg = 0; deg < 360; deg += 15) {
            // The targets are 1000 px away every 15 degrees. y is subtracted because screen y
            // grows downward.
            int tx = x + (int) Math.round(1000 * Math.cos(Math.toRadians(deg)));
            int ty = y - (int) Math.round(1000 * Math.sin(Math.toRadians(deg)));
            int angle = s.angleBetween(x, y, tx, ty);
            double before = Math.hypot(tx - x, ty - y);
            double after = Math.hypot(tx - (x + s.sinScaled(100, angle)), ty - (y + s.cosScaled(100, angle)));
            // A gain over 95 px on a 100 px step means the heading is within about 18 degrees of
            // the target, since cos 18° is about 0.95.
            assertTrue("a 100 px step towards " + deg + " deg (angle " + angle + ") gains " + (before - after),
                    before - after > 95);
        }
    }

    /**
     * An over: each delivery opens its row (addTrailPoint, rollOutcome) and scoreBall books its
     * runs, speed and wicket flag in that row; the tracker then shows the six rows ball by ball.
     */
    @Test
    public void overFillsTheBallLogTheTrackerShows() throws Exception {
        int[] runs = {1, 0, 2, 3, 0, 1};
        GameScreen.gameMode = 0;
        GameScreen.currentBowler = 0;
        GameScreen.bowlingStyle = 0;
        s.strikerIndex = 0;
        s.nonStrikerIndex = 1;
        s.bowlingStats[0][11] = 0;
        s.battingStats[0][15] = s.battingStats[1][15] = 0;
        s.secondInnings = false;
        s.wicketsFallen = 0;
        s.noBall = s.wideBall = s.ballReachedBoundary = false;
        s.countBallInTallies = true;
        s.paceBand = 2; // a fast ball: 140..147 km/h
        log.entryCount = 0;
        log.keepSelection = false;
        log.selection = 0;
        for (int i = 0; i < 6; i++) {
            // The aim is 100 to 105, so the logged length is 155 + 112 - aim: 167 for ball 1 and
            // 162 for ball 6.
            s.aimCursorY = 100 + i;
            s.normalDelivery();
            s.resultType = (byte) runs[i];
            // The lane is kept before scoreBall, so the out flag is cleared on the batter it was
            // set on, whatever scoreBall does to strikerIndex.
            int lane = s.strikerIndex;
            if (i == 4) {
                s.battingStats[lane][15] = 1; // the striker is out on ball 5
            }
            s.scoreBall();
            s.battingStats[lane][15] = 0;
        }
        assertEquals("six balls logged", 6, log.entryCount);
        for (int i = 0; i < 6; i++) {
            int[] e = log.entries[i];
            assertEquals("ball " + (i + 1) + " length", 155 + 112 - (100 + i), e[1]);
            assertEquals("ball " + (i + 1) + " runs", runs[i], e[5]);
            assertTrue("ball " + (i + 1) + " speed " + e[6], e[6] >= 140 && e[6] <= 147);
            assertEquals("ball " + (i + 1) + " wicket", i == 4 ? 1 : 0, e[7]);
        }

        // The over's end resets the tracker (resetBallState), which then walks the six balls.
        s.resetBallState();
        Graphics g = Image.createImage(640, 360).getGraphics();
        String seen = "";
        // The loop is capped at 1000 paints, so a tracker that never finishes fails on the check
        // below instead of hanging. Each ball number is added once, when the selection moves to
        // it.
        for (int paints = 0; paints < 1000 && !log.finished; paints++) {
            int ball = log.selection;
            if (!seen.endsWith("" + (ball + 1))) {
                seen += ball + 1;
            }
            log.paint(g);
            assertEquals("wicket marker on ball " + (ball + 1), ball == 4, log.highlighted);
        }
        assertTrue("the tracker ends", log.finished);
        assertEquals("balls shown in turn", "123456", seen);
    }

    /** An animation runs one frame per 70 ms and reports its end on the call that reaches it. */
    @Test
    public void animationRunsItsFramesThenEnds() {
        Sprite2 a = new Sprite2();
        a.setAnimation(3);
        int clock = 5000;
        assertTrue("runs on the first update", a.update(clock));
        // Each 70 ms step moves one frame, from 1 to 14. The update that reaches 15 returns false.
        for (int f = 1; f < 15; f++) {
            clock += 70;
            assertTrue("runs at frame " + f, a.update(clock));
            assertEquals(f, a.getFrame());
        }
        assertFalse("ends on reaching its last frame", a.update(clock += 70));
        assertFalse("and stays ended", a.update(clock += 70));
        assertEquals(15, a.getFrame());

        // A late frame moves one frame on, never past one the game waits for.
        a.setAnimation(3);
        a.update(clock);
        // A 1000 ms jump still moves only to frame 1.
        assertTrue(a.update(clock += 1000));
        assertEquals(1, a.getFrame());
    }

    /** Ten effects queued and none yet ended each take a slot of their own. */
    @Test
    public void tenQueuedEffectsTakeTheTenSlots() {
        // The pool is emptied first, so earlier effects take no slot.
        s.initQueue();
        for (int i = 0; i < 10; i++) {
            s.enqueueSprite(1, 0, 100 + i, 50, 0, 0, 0);
        }
        for (int i = 0; i < 10; i++) {
            // Column 2 holds the third value queued, 100 + i.
            assertEquals("slot " + i, 100 + i, s.selectionGrid[i][2]);
        }
    }

    /**
     * The match saves: storeData (slots 1, 2) and serialize (slots 3, 4) write the state and read
     * it back field for field, each slot keeping its own record; a slot never written changes
     * nothing.
     */
    @Test
    public void matchSavesComeBackFromTheirOwnSlots() {
        setState(1234, true, (byte) -3, 777, 147);
        GameScreen.playerTeamChoice = 2;
        // A first argument of 1 writes the slot and 0 reads it back. The two methods get different
        // states in different slots.
        s.storeData((byte) 1, (byte) 2);
        setState(4321, false, (byte) 5, 888, 99);
        s.serialize((byte) 1, (byte) 4);

        // Clearing the state first shows that the values read back come from the record.
        setState(0, false, (byte) 0, 0, 0);
        GameScreen.playerTeamChoice = 0;
        s.storeData((byte) 0, (byte) 2);
        assertState("storeData slot 2", 1234, true, (byte) -3, 777, 147);
        assertEquals(2, GameScreen.playerTeamChoice);

        s.serialize((byte) 0, (byte) 4);
        assertState("serialize slot 4", 4321, false, (byte) 5, 888, 99);

        // Slot 3 was never written, so the state stays as slot 4 left it.
        s.serialize((byte) 0, (byte) 3);
        assertState("empty slot 3", 4321, false, (byte) 5, 888, 99);
    }

    private static void setState(int turns, boolean over, byte toss, int lastField, int speed) {
        s.inningsRuns = turns;
        s.secondInnings = over;
        s.homeTotals[6] = -turns;
        s.firstInningsScore[1] = turns + 1;
        s.noBall = over;
        s.wicketsFallen = toss;
        s.throwDistance = lastField;
        log.entries[5][6] = speed;
    }

    private static void assertState(String what, int turns, boolean over, byte toss, int lastField, int speed) {
        assertEquals(what, turns, s.inningsRuns);
        assertEquals(what, over, s.secondInnings);
        // These two fields are checked only for a state saved with secondInnings set.
        if (over) {
            assertEquals(what, -turns, s.homeTotals[6]);
            assertEquals(what, turns + 1, s.firstInningsScore[1]);
        }
        assertEquals(what, over, s.noBall);
        assertEquals(what, toss, s.wicketsFallen);
        assertEquals(what, speed, log.entries[5][6]);
        assertEquals(what + ": the last field", lastField, s.throwDistance);
    }
}
