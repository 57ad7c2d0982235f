// Placeholder art: a frame set whose frames only have a size; the images are missing, so nothing is drawn.
import javax.microedition.lcdui.Graphics;

public class Sprite {
    /** Width and height of a placeholder frame, and of any frame asked for out of range. */
    static final int SIZE = 32;

    private final int[] widths;
    private final int[] heights;
    /** The frames' boxes are centred on the point they stand on (Sprite2.getBounds), not above it. */
    boolean centred;

    Sprite(int frames, int w, int h) {
        widths = new int[frames];
        heights = new int[frames];
        for (int i = 0; i < frames; i++) {
            widths[i] = w;
            heights[i] = h;
        }
    }

    public int getWidth(int frame) {
        // A frame out of range gives SIZE rather than an exception.
        return frame >= 0 && frame < widths.length ? widths[frame] : SIZE;
    }

    public int getHeight(int frame) {
        return frame >= 0 && frame < heights.length ? heights[frame] : SIZE;
    }

    /**
     * A copy scaled to value percent: 140 gives frames 1.4 times as wide and as high.
     */
    public Sprite derive(int value) {
        // The copy starts with centred false, whatever this set's flag is.
        Sprite copy = new Sprite(widths.length, 0, 0);
        for (int i = 0; i < widths.length; i++) {
            // Integer division truncates: a width of 33 at 140 gives 46.
            copy.widths[i] = widths[i] * value / 100;
            copy.heights[i] = heights[i] * value / 100;
        }
        return copy;
    }

    /**
     * A copy turned by degrees (a multiple of 90). A quarter turn swaps width and height; a half
     * turn keeps the size.
     */
    public Sprite rotate(int degrees) {
        // An odd number of quarter turns swaps the sides: 90, 270 and -90 do, 180 does not.
        // Division rounds toward zero, so 45 keeps the size.
        boolean quarter = ((degrees / 90) & 1) != 0;
        Sprite copy = new Sprite(widths.length, 0, 0);
        for (int i = 0; i < widths.length; i++) {
            copy.widths[i] = quarter ? heights[i] : widths[i];
            copy.heights[i] = quarter ? widths[i] : heights[i];
        }
        return copy;
    }

    /**
     * Draws frame 0 at (x, y). Placeholder art: the frame is blank, so there is nothing to draw.
     */
    void paint(Graphics g, int x, int y, int flags) {
    }
}
