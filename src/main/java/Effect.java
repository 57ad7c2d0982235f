// Placeholder art: an animation definition whose frames are blank Sprites (the frame and animation data are missing).
import javax.microedition.lcdui.Graphics;

public class Effect {
    /** Frames in each placeholder animation; the game waits for frames up to 15. */
    static final int ANIM_FRAMES = 16;
    /**
     * Frames in the bowler's run-ups (effect 0x1000, animations 0 and 1, and 13 and 14 in a
     * replay: ConfigTables.bowlerRunUpTable columns 0 and 2): they hand the ball over at frame 16
     * (bowlerRunUpTable column 1) and must run past it, once.
     */
    static final int RUNUP_FRAMES = 18;
    /** Time one animation frame is shown, in ms: the game's 70 ms frame period. */
    static final int FRAME_TIME = 70;

    /**
     * One blank frame stands in for every missing frame of every effect.
     */
    private static final Sprite BLANK = new Sprite(1, Sprite.SIZE, Sprite.SIZE);

    private Sprite[] frames;
    private boolean bowler;

    public Effect(int id) {
        // Only effect 0x1000 gets the longer run-ups.
        bowler = id == 0x1000;
    }

    /** Frames in animation anim of this placeholder. */
    public int frameCount(int anim) {
        return bowler && (anim == 0 || anim == 1 || anim == 13 || anim == 14) ? RUNUP_FRAMES : ANIM_FRAMES;
    }

    public void setFrames(Sprite[] frames) {
        this.frames = frames;
    }

    /**
     * Frame n is entry n of the frame set. A number outside the set, or a frame asked for before
     * setFrames, gives a blank frame of the default size.
     */
    public Sprite getFrame(int frame) {
        // A null entry in the set gives the blank frame too.
        if (frames != null && frame >= 0 && frame < frames.length && frames[frame] != null) {
            return frames[frame];
        }
        return BLANK;
    }

    /**
     * The frame as Controller.draw stamps it into the map.
     */
    public Sprite getImage(int frame) {
        return getFrame(frame);
    }

    public void drawFrame(Graphics g, int frame, int x, int y, int flags) {
        getFrame(frame).paint(g, x, y, flags);
    }
}
