import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The full-screen 640x360 touch canvas under GameScreen: the frame loop, the virtual keys and
 * touch areas, the text resource drawn with the system font (the font art is missing), the byte
 * stream cursors and the record store.
 */
public abstract class BaseCanvas extends Canvas implements Runnable {
    public MIDlet midlet;

    // Byte stream cursors: big-endian ints and shorts, a byte each for bytes and booleans.
    public static byte[] readBuffer;
    /**
     * Nothing here checks bounds: a read past the end of readBuffer throws
     * ArrayIndexOutOfBoundsException, and the same holds for writePos and writeBuffer.
     */
    public static int readPos;
    public static byte[] writeBuffer;
    public static int writePos;

    private static final Random random = new Random();
    private static String[] texts;
    private static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    /**
     * readTimer counts from class load and is cut to an int, so it wraps to negative after 2^31
     * ms, about 24.8 days.
     */
    private static final long startTime = System.currentTimeMillis();

    private Thread loop;
    private volatile boolean running;
    /**
     * Target frame period in ms, the same 70 ms as Effect.FRAME_TIME; a frame that overruns it is
     * not made up later.
     */
    private int frameDelay = 70;
    /**
     * Off-screen frame the loop draws into; paint only copies it, so a paint between frames shows
     * the last whole frame.
     */
    private final Image frame = Image.createImage(640, 360);

    // Keys are bits by virtual key id: pendingKeys gathers what arrives between frames, keys is
    // what the current frame reads.
    private int pendingKeys;
    private int keys;
    private final Vector touchAreas = new Vector();
    // The pointer as the current frame reads it, and the last event that arrived since.
    private byte pointerState;
    private int pointerX;
    private int pointerY;
    private boolean pointerFresh;
    private byte pendingState;
    private int pendingX;
    private int pendingY;
    // The last event after a press that no frame has taken yet, and its touch area keys: the
    // frame after the press's takes it.
    private boolean nextFresh;
    private byte nextState;
    private int nextX;
    private int nextY;
    private int nextKeys;
    private Image preparedImage;

    public BaseCanvas(MIDlet midlet) {
        this.midlet = midlet;
    }

    // The per-frame update and the painter of GameScreen.
    public abstract void startGame();

    public abstract void renderScreen(Graphics g);

    // Callbacks of loadLayout.
    public abstract void setupDisplay(int a, int b, int displayId, int cellW, int cellH, int c, int d);

    public abstract void initDisplay(int cols, int rows);

    public abstract void sendToRenderer(int col, int row, int tile);

    public abstract void executeCommand(int opcode, int x, int y);

    /** 0 set-up, 1 shown again, 3 exit: ends the MIDlet. */
    public void handleState(int state) {
        if (state == 3) {
            setRunning(false);
            midlet.notifyDestroyed();
        }
    }

    public void setAppState(int state) {
        handleState(state);
    }

    // ----- frame loop -----

    public void setRunning(boolean on) {
        running = on;
        // Only one loop thread at a time: while the old loop is still alive, turning running back
        // on lets it carry on instead of starting a second.
        if (on && loop == null) {
            loop = new Thread(this);
            loop.start();
        }
    }

    public void setFrameDelay(int ms) {
        frameDelay = ms;
    }

    public void setDisplayFlags(int flags) {
        setFullScreenMode(flags != 0);
    }

    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            try {
                startGame();
                // Screens read input while they draw, so the frame is drawn here, on the loop's
                // thread right after the update, and paint only shows it.
                renderScreen(frame.getGraphics());
                repaint();
                serviceRepaints();
            } catch (Exception e) {
                // A failing frame is logged and the loop goes on to the next one.
                e.printStackTrace();
            }
            // Sleeps out the rest of the period: a 50 ms frame waits 20 ms, and a 90 ms frame
            // still sleeps 1 ms so other threads get to run.
            long wait = frameDelay - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(wait > 0 ? wait : 1);
            } catch (InterruptedException e) {
                return;
            }
        }
        // Cleared on the way out so that the next setRunning(true) starts a new thread.
        loop = null;
    }

    protected void paint(Graphics g) {
        g.drawImage(frame, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    public static int readTimer() {
        return (int) (System.currentTimeMillis() - startTime);
    }

    public static int nextRandom(int n) {
        // The shift drops the sign bit, so the result is in 0..n-1; n must be positive, as 0
        // throws ArithmeticException.
        return (random.nextInt() >>> 1) % n;
    }

    public void vibrate(int ms) {
        Display.getDisplay(midlet).vibrate(ms);
    }

    // gotoScreen's pause: lets the other threads run. It must not repaint: screens read input in
    // paint, and a second paint within a frame would act on the same key or tap again.
    public void triggerFeedback() {
        Thread.yield();
    }

    // ----- keys and touch areas -----

    public boolean isKeyDown(byte key) {
        // key must be 0 to 31, one bit of an int each.
        return (keys & (1 << key)) != 0;
    }

    private synchronized void press(int key) {
        // Id 0 means no key and is never set.
        if (key > 0) {
            pendingKeys |= 1 << key;
        }
    }

    protected void keyPressed(int code) {
        if (code >= KEY_NUM0 && code <= KEY_NUM9) {
            // Digit keys 0 to 9 become virtual keys 16 to 25.
            press(16 + code - KEY_NUM0);
        } else if (code == -6) {
            press(27);
        } else if (code == -7) {
            press(29);
        } else {
            int action = 0;
            try {
                // getGameAction throws IllegalArgumentException for a code that is no key; action
                // then stays 0 and nothing is pressed.
                action = getGameAction(code);
            } catch (IllegalArgumentException e) {
            }
            // Game actions UP 1, LEFT 2, RIGHT 5, DOWN 6 and FIRE 8 are the virtual key ids.
            if (action == UP || action == LEFT || action == RIGHT || action == DOWN || action == FIRE) {
                press(action);
            }
        }
    }

    protected void keyRepeated(int code) {
        // Held keys press again on every repeat, so each frame sees them as new presses.
        keyPressed(code);
    }

    public void addTouchArea(int x, int y, int w, int h, byte key) {
        // Stored as {x, y, w, h, key}; the same key may have several areas.
        touchAreas.addElement(new int[] {x, y, w, h, key});
    }

    public void clearTouchArea(byte key) {
        // Runs backwards so that removing an element does not skip the one after it.
        for (int i = touchAreas.size() - 1; i >= 0; i--) {
            if (((int[]) touchAreas.elementAt(i))[4] == key) {
                touchAreas.removeElementAt(i);
            }
        }
    }

    public void clearTouchAreas() {
        touchAreas.removeAllElements();
    }

    protected void pointerPressed(int x, int y) {
        pointerEvent((byte) 1, x, y, 0);
    }

    protected void pointerDragged(int x, int y) {
        pointerEvent((byte) 2, x, y, 0);
    }

    // A release presses the key of every touch area under it, in the frame that takes the release.
    protected void pointerReleased(int x, int y) {
        int areaKeys = 0;
        for (int i = 0; i < touchAreas.size(); i++) {
            int[] a = (int[]) touchAreas.elementAt(i);
            // The right and bottom edges lie outside the area. Areas with key 0 press nothing, and
            // every overlapping area under the release presses its key.
            if (x >= a[0] && x < a[0] + a[2] && y >= a[1] && y < a[1] + a[3] && a[4] > 0) {
                areaKeys |= 1 << a[4];
            }
        }
        pointerEvent((byte) 3, x, y, areaKeys);
    }

    // Events reach the frames in the order they came: a press that no frame has taken yet is
    // kept, and what follows it waits for the next frame.
    private synchronized void pointerEvent(byte state, int x, int y, int areaKeys) {
        // While a press waits untaken, later events go to the single next slot: their state and
        // position replace each other, but their area keys add up.
        if (nextFresh || pointerFresh && pendingState == 1) {
            nextFresh = true;
            nextState = state;
            nextX = x;
            nextY = y;
            nextKeys |= areaKeys;
            return;
        }
        pendingState = state;
        pointerFresh = true;
        pendingX = x;
        pendingY = y;
        pendingKeys |= areaKeys;
    }

    /** Drops the last frame's keys and a release that frame has seen. */
    public synchronized void clearInput() {
        keys = 0;
        // A release lasts one frame; a press or drag stays until a newer event replaces it.
        if (pointerState == 3) {
            resetPointer();
        }
    }

    /** Takes the keys and pointer events that arrived since the last frame. */
    public synchronized void resetKeys() {
        // The queued event moves up only once the pending slot is empty. With nextFresh cleared,
        // pointerEvent puts it there and adds its area keys to pendingKeys before they are taken
        // below.
        if (nextFresh && !pointerFresh) {
            nextFresh = false;
            pointerEvent(nextState, nextX, nextY, nextKeys);
            nextKeys = 0;
        }
        keys = pendingKeys;
        pendingKeys = 0;
        updatePointerState();
    }

    public synchronized void flushInput() {
        // Drops keys only; the pointer state and any queued pointer event remain.
        keys = 0;
        pendingKeys = 0;
    }

    public synchronized void updatePointerState() {
        if (pointerFresh) {
            pointerState = pendingState;
            pointerX = pendingX;
            pointerY = pendingY;
            pointerFresh = false;
        }
    }

    public byte getPointerState() {
        return pointerState;
    }

    public int getPointerX() {
        return pointerX;
    }

    public int getPointerY() {
        return pointerY;
    }

    public boolean isPointerDown() {
        return pointerState == 1 || pointerState == 2;
    }

    public boolean isPointerReleased() {
        return pointerState == 3;
    }

    // No touch: no state and no position, so no row stays hovered.
    public synchronized void resetPointer() {
        pointerState = 0;
        // Position -1, -1 is off screen.
        pointerX = pointerY = -1;
    }

    // ----- text, drawn with the system font -----

    public static String getText(int id) {
        // Read once, on the first call, and kept.
        if (texts == null) {
            Vector lines = new Vector();
            try {
                InputStream in = BaseCanvas.class.getResourceAsStream("/text.txt");
                StringBuffer line = new StringBuffer();
                // Each byte becomes one char, so the file is read as single-byte text; a UTF-8
                // multi-byte character would come out as several chars.
                for (int c = in.read(); c != -1; c = in.read()) {
                    if (c == '\n') {
                        lines.addElement(line.toString());
                        line.setLength(0);
                    } else if (c != '\r') {
                        line.append((char) c);
                    }
                }
                // The text after the last '\n' is a line too, so a file ending in '\n' has an
                // empty last entry.
                lines.addElement(line.toString());
                in.close();
            } catch (Exception e) {
                // On failure the lines read so far are kept; a missing file leaves the table
                // empty, and every id then gives an empty string.
                e.printStackTrace();
            }
            texts = new String[lines.size()];
            lines.copyInto(texts);
        }
        // An id out of range gives an empty string rather than throwing.
        return id >= 0 && id < texts.length ? texts[id] : "";
    }

    /** Picks the system font size nearest the glyph set's height. */
    public void setFont(Sprite[] glyphs) {
        // Height of frame 0 of the first glyph: 24 and up picks large, 14 to 23 medium, and
        // anything less, or no glyphs, small.
        int h = glyphs == null || glyphs.length == 0 ? 0 : glyphs[0].getHeight(0);
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                h >= 24 ? Font.SIZE_LARGE : h >= 14 ? Font.SIZE_MEDIUM : Font.SIZE_SMALL);
    }

    public static int getFontHeight() {
        return font.getHeight();
    }

    public static int getStringWidth(String s) {
        return font.stringWidth(s);
    }

    public static int getCharWidth(char c) {
        return font.charWidth(c);
    }

    public static void drawFontString(Graphics g, String s, int x, int y, int anchor) {
        // The system font takes no VCENTER anchor: centre by hand.
        if ((anchor & Graphics.VCENTER) != 0) {
            // MIDP drawString rejects VCENTER, so y moves up half the font height and the text is
            // anchored at its top.
            y -= font.getHeight() / 2;
            anchor = (anchor & ~Graphics.VCENTER) | Graphics.TOP;
        }
        // drawString needs both a horizontal and a vertical part once either is given; a missing
        // part defaults to LEFT or TOP.
        if ((anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT)) == 0) {
            anchor |= Graphics.LEFT;
        }
        if ((anchor & (Graphics.TOP | Graphics.BASELINE | Graphics.BOTTOM)) == 0) {
            anchor |= Graphics.TOP;
        }
        g.setFont(font);
        // Text is always white.
        g.setColor(0xFFFFFF);
        g.drawString(s, x, y, anchor);
    }

    public void prepareImage(int id) {
        preparedImage = ResourceLoader.getImage(id);
    }

    /** Draws the prepared image of resource id; the frame set holds its frames' sizes. */
    public void drawSpriteFrame(Graphics g, Sprite[] set, int id, int frame, int x, int y, int anchor) {
        if (preparedImage != null) {
            // Anchor 0 means top left.
            g.drawImage(preparedImage, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
        }
    }

    /**
     * Runs the layout script of resource id: big-endian records, each a tag byte and its
     * arguments. 1: shorts a, b, displayId (unsigned), cellW, cellH, f, g -> setupDisplay;
     * 2: shorts cols, rows -> initDisplay; 3: shorts col, row, count, tile (unsigned) ->
     * sendToRenderer for count cells from col on; 4: opcode (unsigned byte), shorts x, y ->
     * executeCommand. 0 or the end of the data ends it.
     */
    public void loadLayout(int id) {
        byte[] data = ResourceLoader.loadBytes(id);
        // loadBytes gives an empty array for a missing resource, so the loop below then ends at
        // its first read.
        if (data == null) {
            return;
        }
        java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(data));
        try {
            while (true) {
                int tag = in.read(); // -1 at the end of the data
                if (tag == 1) {
                    int a = in.readShort();
                    int b = in.readShort();
                    int displayId = in.readUnsignedShort();
                    int cellW = in.readShort();
                    int cellH = in.readShort();
                    int f = in.readShort();
                    int g = in.readShort();
                    setupDisplay(a, b, displayId, cellW, cellH, f, g);
                } else if (tag == 2) {
                    int cols = in.readShort();
                    int rows = in.readShort();
                    initDisplay(cols, rows);
                } else if (tag == 3) {
                    int col = in.readShort();
                    int row = in.readShort();
                    int count = in.readShort();
                    int tile = in.readUnsignedShort();
                    // Cells run rightwards along the row; a count of 0 or less sends none.
                    for (int i = 0; i < count; i++) {
                        sendToRenderer(col + i, row, tile);
                    }
                } else if (tag == 4) {
                    int opcode = in.readUnsignedByte();
                    int x = in.readShort();
                    int y = in.readShort();
                    executeCommand(opcode, x, y);
                } else {
                    break; // 0 = END, -1 = end of data, anything else = unknown
                }
            }
        } catch (java.io.IOException e) {
            // truncated record: stop here, keeping what was already applied
        }
    }

    // ----- byte streams and records -----

    public static int readInt() {
        int v = 0;
        for (int i = 0; i < 4; i++) {
            // Big-endian: bytes 00 00 01 02 read as 258.
            v = (v << 8) | (readBuffer[readPos++] & 0xFF);
        }
        return v;
    }

    public static short readShort() {
        int v = ((readBuffer[readPos] & 0xFF) << 8) | (readBuffer[readPos + 1] & 0xFF);
        readPos += 2;
        // Sign-extended: bytes FF FE read as -2.
        return (short) v;
    }

    public static byte readByte() {
        return readBuffer[readPos++];
    }

    public static boolean readBoolean() {
        return readBuffer[readPos++] != 0;
    }

    public static void writeInt(int v) {
        for (int i = 24; i >= 0; i -= 8) {
            // Most significant byte first, so readInt reads it back: 258 writes 00 00 01 02.
            writeByte((byte) (v >> i));
        }
    }

    public static void writeByte(byte v) {
        writeBuffer[writePos++] = v;
    }

    public static void writeBoolean(boolean v) {
        writeByte((byte) (v ? 1 : 0));
    }

    /** The record saved in slot, or null when there is none. */
    public byte[] loadRecord(int slot) {
        try {
            // One store per slot, made if missing, so loading an empty slot creates an empty
            // store; its first record has id 1.
            RecordStore rs = RecordStore.openRecordStore("save" + slot, true);
            byte[] data = rs.getNumRecords() > 0 ? rs.getRecord(1) : null;
            rs.closeRecordStore();
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    public void saveRecord(int slot, byte[] data) {
        try {
            RecordStore rs = RecordStore.openRecordStore("save" + slot, true);
            if (rs.getNumRecords() > 0) {
                // Overwriting record 1 keeps each store at one record. A null data throws inside
                // the try and is only logged.
                rs.setRecord(1, data, 0, data.length);
            } else {
                rs.addRecord(data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
