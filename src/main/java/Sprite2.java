// Animated sprite: plays one animation of its Effect, one frame per FRAME_TIME, and is drawn at (x, y).
import javax.microedition.lcdui.Graphics;

public class Sprite2 {
    private Effect effect;
    private int anim;
    private int frame;
    private int elapsed;
    private int lastClock;
    private boolean restarted;
    private boolean running;
    private int x;
    private int y;
    private int transform;
    private int deltaX;
    private int deltaY;
    private int baseX;
    private int baseY;

    public void setEffect(Effect effect) {
        this.effect = effect;
        setAnimation(0);
    }

    /**
     * Starts animation anim from its first frame. It plays once and stops on its last frame.
     */
    public void setAnimation(int anim) {
        this.anim = anim;
        setFrame(0);
    }

    /**
     * Puts the sprite on frame n of its animation: a still frame until update moves on from it.
     * A number past the last frame stops on the last frame; a negative one gives frame 0.
     */
    public void setFrame(int n) {
        int last = frameCount() - 1;
        // With 5 frames, setFrame(9) shows frame 4 and setFrame(-1) shows frame 0.
        frame = n < 0 ? 0 : n > last ? last : n;
        // Setting the last frame stops the animation at once, so the next update returns false.
        running = frame < last;
        elapsed = 0;
        restarted = true;
        deltaX = deltaY = 0;
        // Motion and base position start from zero with each frame set.
        baseX = baseY = 0;
    }

    /**
     * Moves the animation on to time clock (ms, BaseCanvas.readTimer()). The time since the last
     * call counts, but at most one frame time, so one call moves at most one frame and never skips
     * a frame the game waits for; a clock that went back counts as one frame time. Returns true
     * while the animation still runs and false once it has reached its last frame (on the call
     * that reaches it, too).
     */
    public boolean update(int clock) {
        // The first call after setFrame or setAnimation only takes the clock, so the frame set
        // stays for a whole frame time and the game sees it after an update.
        int passed = restarted ? 0 : clock - lastClock;
        restarted = false;
        lastClock = clock;
        // Placeholder animations carry no motion, so a step moves the sprite by nothing.
        deltaX = deltaY = 0;
        if (!running) {
            return false;
        }
        elapsed += passed < 0 || passed > Effect.FRAME_TIME ? Effect.FRAME_TIME : passed;
        if (elapsed >= Effect.FRAME_TIME) {
            // The remainder is kept, so over many calls the frames keep pace with the clock
            // instead of losing each call's surplus.
            elapsed -= Effect.FRAME_TIME;
            frame++;
            // This turns false in the step that lands on the last frame, so that call already
            // returns false.
            running = frame < frameCount() - 1;
        }
        return running;
    }

    /**
     * As update, and the step's motion is also added to the base position (getBaseX/getBaseY),
     * for sprites that move by their own animation. A Sprite2 gets no pointer input, so the result
     * is update's: true while the animation runs.
     */
    public boolean updateTouch(int clock) {
        boolean result = update(clock);
        // The base moves only when update has left a nonzero step.
        baseX += deltaX;
        baseY += deltaY;
        return result;
    }

    private int frameCount() {
        // Without an effect, an animation has Effect.ANIM_FRAMES frames.
        return effect != null ? effect.frameCount(anim) : Effect.ANIM_FRAMES;
    }

    public int getFrame() {
        return frame;
    }

    public int getAnimIndex() {
        return anim;
    }

    public int getBaseX() {
        return baseX;
    }

    public int getBaseY() {
        return baseY;
    }

    public int getDeltaX() {
        return deltaX;
    }

    public int getDeltaY() {
        return deltaY;
    }

    /**
     * Fills box[0..3] with the current frame's rectangle relative to (x, y): centred on x, standing
     * on y (centred on y in a centred set), mirrored by transform 2. Placeholder frames have one
     * rectangle, so every type gives it.
     */
    public void getBounds(int[] box, int type) {
        Sprite s = effect != null ? effect.getFrame(frame) : null;
        // Without an effect or a frame, the box is empty (0 by 0) at the point.
        int w = s != null ? s.getWidth(0) : 0;
        int h = s != null ? s.getHeight(0) : 0;
        box[0] = -w / 2;
        if (transform == 2) {
            // A width of 21 gives -10 unmirrored and -11 mirrored. For an even width, both give -w
            // / 2.
            box[0] = -box[0] - w;
        }
        // A standing frame's top is h above y; a centred frame's top is h / 2 above it.
        box[1] = s != null && s.centred ? -h / 2 : -h;
        box[2] = w;
        box[3] = h;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setTransform(int transform) {
        this.transform = transform;
    }

    public void paint(Graphics g) {
        if (effect != null) {
            // Nothing is drawn until an effect is set.
            effect.drawFrame(g, frame, x, y, transform);
        }
    }
}
