// The per-over ball log (one row per ball) and the screen-49 ball tracker that replays it ball by ball.
import javax.microedition.lcdui.Graphics;

public class SaveData {
    // Columns: 0 line (lateral offset, about -100..100), 1 length (about 100..160), 2 and 4 unused
    // (0), 3 deviation after the bounce, 5 runs, 6 speed in km/h (0 is shown as 125), 7 wicket (1).
    // storeData and serialize save all 10 x 8 ints with entryCount.
    public int[][] entries = new int[10][8];
    // Rows logged in the current over; a writer fills row entryCount - 1.
    public int entryCount;
    // The ball the tracker shows (0..5): its icon, runs, speed and wicket marker.
    public int selection;
    // Rows logged when the last bowled wicket was taken; the next tracker stops at that ball.
    public int unlockedStage;
    // Decremented by the batting code on a boundary; nothing here reads it.
    public int remaining;
    // finished: the tracker has shown its last ball. running / idle: it is animating / stopped.
    // paused: holding on a ball after its path. expanded: the ball has bounced. highlighted: the
    // shown ball took a wicket. shown: GameScreen has set the icons for this selection. modified:
    // the log changed, so the tracker starts over. keepSelection: keep entryCount and selection
    // over the next reset.
    public boolean finished, running, idle, paused, expanded, highlighted, shown, modified, keepSelection;

    /**
     * Frames of a ball's flight: half to the bounce, half from the bounce to the batsman's crease.
     */
    private static final int FLIGHT = 12;
    /**
     * Frames the tracker holds on a ball after its path before stepping on, so each ball takes 22
     * frames.
     */
    private static final int HOLD = 10;
    /**
     * x of the pitch's centre line. The pitch is drawn 120 wide around it.
     */
    private static final int PX = 320;
    private static final int TOP = 50;
    private static final int BOTTOM = 350;
    private int timer;
    private int balls = 6;

    // Starts the tracker from the current selection.
    public void init() {
        // A wicket partway through the over limits the replay to the balls up to it: unlockedStage
        // 3 shows balls 0..2. Both 0 and 6 or more show all six.
        balls = unlockedStage > 0 && unlockedStage < 6 ? unlockedStage : 6;
        // It is used once, so the next tracker shows six balls again unless a new wicket sets it.
        unlockedStage = 0;
        timer = 0;
        modified = false;
        finished = false;
        paused = false;
        expanded = false;
        highlighted = false;
        shown = false;
        running = true;
        idle = false;
    }

    // Screen 49 below GameScreen's header: the pitch with each ball shown so far, its path, and
    // a list of their runs and speeds. Steps to the next ball after each path, then sets finished.
    public void paint(Graphics g) {
        if (modified) {
            init();
        }
        // A selection kept over a reset, or set before a shorter replay, is pulled back to the
        // last ball shown.
        if (selection >= balls) {
            selection = balls - 1;
        }
        g.setColor(0x206020);
        g.fillRect(0, 0, 640, 360);
        g.setColor(0xc8b07a);
        g.fillRect(PX - 60, TOP, 120, BOTTOM - TOP);
        g.setColor(0xffffff);
        g.drawLine(PX - 60, TOP + 30, PX + 60, TOP + 30);
        g.drawLine(PX - 60, BOTTOM - 30, PX + 60, BOTTOM - 30);
        // While running, the balls up to the shown one; once stopped, all of them.
        int last = running ? selection : balls - 1;
        for (int i = 0; i <= last; i++) {
            int[] e = entries[i];
            // Red marks a wicket, blue four or more runs, and white any other ball.
            g.setColor(e[7] == 1 ? 0xff0000 : e[5] >= 4 ? 0x4070ff : 0xffffff);
            g.fillArc(bounceX(e) - 3, bounceY(e) - 3, 7, 7, 0, 360);
            String w = e[7] == 1 ? " W" : "";
            BaseCanvas.drawFontString(g, (i + 1) + ". " + BaseCanvas.getText(444) + " " + e[5] + w, 20, 60 + i * 46, 20);
            BaseCanvas.drawFontString(g, BaseCanvas.getText(445) + " " + (e[6] == 0 ? 125 : e[6]) + " "
                    + BaseCanvas.getText(446), 20, 80 + i * 46, 20);
        }
        int[] e = entries[selection];
        int bx = bounceX(e);
        int by = bounceY(e);
        // Time is capped at FLIGHT, so during the hold the ball rests at the batsman's crease.
        int t = timer < FLIGHT ? timer : FLIGHT;
        int half = FLIGHT / 2;
        highlighted = e[7] == 1;
        expanded = t > half;
        // The ball flies from the bowler's crease to the bounce, then deviates to the batsman's.
        int x = expanded ? bx + e[3] * 4 * (t - half) / half : PX + (bx - PX) * t / half;
        // At t 12 this gives BOTTOM - 30, the batsman's crease, whatever the bounce length.
        int y = expanded ? by + (BOTTOM - 30 - by) * (t - half) / half : TOP + 30 + (by - TOP - 30) * t / half;
        g.setColor(highlighted ? 0xff4040 : 0xffff00);
        g.drawLine(PX, TOP + 30, expanded ? bx : x, expanded ? by : y);
        if (expanded) {
            g.drawLine(bx, by, x, y);
            g.drawArc(bx - 8, by - 8, 16, 16, 0, 360);
        }
        g.fillArc(x - 4, y - 4, 9, 9, 0, 360);
        // Stumps, red once a wicket ball reaches them.
        g.setColor(highlighted && t == FLIGHT ? 0xff0000 : 0xffffff);
        g.fillRect(PX - 6, BOTTOM - 40, 3, 12);
        g.fillRect(PX - 1, BOTTOM - 40, 3, 12);
        g.fillRect(PX + 4, BOTTOM - 40, 3, 12);
        if (running) {
            timer++;
            // Holds for frames 12 to 21 of each ball, and is false again once the next ball starts
            // or the tracker stops.
            paused = timer >= FLIGHT;
            if (timer >= FLIGHT + HOLD) {
                paused = false;
                if (selection + 1 < balls) {
                    selection++;
                    timer = 0;
                    // GameScreen sets the icons again for the new selection.
                    shown = false;
                } else {
                    running = false;
                    idle = true;
                    finished = true;
                }
            }
        }
    }

    // Column 0 is the line (right is positive), column 1 the length (larger is fuller).
    private int bounceX(int[] e) {
        // A line of 40 bounces at x 340. The result is kept within 264..376, inside the pitch.
        return clamp(PX + e[0] / 2, PX - 56, PX + 56);
    }

    private int bounceY(int[] e) {
        // A length of 150 bounces at 320 - 20 * 5 / 2 = 270. Lengths of 170 and over land on the
        // batsman's crease (320), and 74 and under are held at the bowler's crease (80).
        return clamp(BOTTOM - 30 - (170 - e[1]) * 5 / 2, TOP + 30, BOTTOM - 30);
    }

    private static int clamp(int v, int lo, int hi) {
        return v < lo ? lo : v > hi ? hi : v;
    }
}
