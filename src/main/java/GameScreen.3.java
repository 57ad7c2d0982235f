import java.util.Random;
import javax.microedition.lcdui.Graphics;

public class GameScreen extends BaseCanvas implements ConfigTables {
    public SoundPlayer canvas;
    private static GameCanvas gameCanvas;

    public boolean dirty = false;

    public static int SCREEN = 0;
    public static int activeMenu = 0;
    public static int charWidth;
    public static int cursorY;
    public static int labelHeight;
    public static boolean soundOn;
    public static boolean optionFlag;
    public static int ballCount = 0;
    public static int auxCount = 0;
    public Sprite[][] tileSprites;
    private Sprite[] bannerSprites;
    private Sprite[] bankTilesA;
    private Sprite[] bankTilesB;
    private Sprite[] umpireSprites;
    private Sprite[] bankTilesC;
    private Sprite[] scoreSprites;
    private Sprite[] batSprites;
    private Sprite[] fieldSprites;
    public Sprite2[][] sprite2compArray;
    public Effect[] textureCompArray;
    public static int stage;
    public Sprite[] floorSpArray;
    public Effect floorTexture;
    public Sprite2[] floorSprites = new Sprite2[11];
    public static int difficulty = 0;
    public int keyMenuIndex;
    public int altLevel;
    public int columnCount = 1;
    public int[][] altTable = new int[15][11];
    public int[][] playerStats = new int[15][columnCount2];
    public static byte gameMode = 0;
    public static int shotMode;
    public int delivery;
    public int[][] cameraOffsets = new int[3][3];
    public boolean endOfOverFlag;
    public boolean active;
    public int savedState;
    public int stateL;
    public int stateN;
    public int stateO;
    public byte prevDir;
    public boolean prevFlag;
    private byte[] dirOffsets = new byte[8];
    private int baseX;
    public byte currentLane;
    public byte altDir = 1;
    public int facingOffset;
    public int phase2;
    private Sprite[] sprite37Frames;
    private Sprite[] sprite36Frames;
    private Sprite[] sprite25Frames;
    private Sprite[] sprite11Frames;
    private Sprite[] sprite12Frames;
    private Sprite[] sprite13Frames;
    private Sprite[] sprite14Frames;
    public int angleAccum = 28675;
    public static int panelLeft = 160;
    public static int panelWidth = 480;
    public static int panelHeight = 255;
    public static int panelX3 = 192;
    public static int panelY3 = 70;
    public static int bonusCount2 = 0;
    public static int lastDirection = 0;
    private Sprite[] sprite23Frames;
    private Random random;
    public RenderSurface renderer;
    public static int offsetX = 0;
    public static int offsetY = 0;
    public int angleBase;
    private static int radToAngle = MathUtil.parseFixed("57.29577951");
    public int stateJ;
    public boolean busy;
    public int mapIndex = 0;
    public int backdropStyle = 0;
    private int originX = 0;
    private int originY = 0;
    private int savedX = 0;
    private int savedY = 0;
    private int deltaX = 0;
    private int deltaY = 0;
    private int centerX2 = 0;
    private int centerY2 = 0;

    public void copyTable() {
        for (int i = 0; i < ConfigTables.pointTriplesA.length; i++) {
            for (int j = 0; j < ConfigTables.pointTriplesA[i].length; j++) {
                cameraOffsets[i][j] = ConfigTables.pointTriplesA[i][j];
            }
        }
    }

    private void chooseFacing() {
        int angle = getShotAngle();
        // Angles 91..160 use entry 5 and 161..200 use entry 6. Angles 1..89 and 341..359 use entry
        // 4. Everything else, including 0, 90, 201..340 and 360, falls back to entry 2.
        if (angle > 90 && angle <= 160) {
            delivery = ConfigTables.indexTableA[5];
        } else if (angle > 160 && angle <= 200) {
            delivery = ConfigTables.indexTableA[6];
        } else if ((angle > 0 && angle < 90) || (angle > 340 && angle < 360)) {
            delivery = ConfigTables.indexTableA[4];
        } else {
            delivery = ConfigTables.indexTableA[2];
        }
        facingOffset = 0;
        // Angles 121..139 shift the facing by -15; all other angles use no offset.
        if (angle > 120 && angle < 140) {
            facingOffset = -15;
        }
        // Actor 8 is also the sprite whose frame setFrameAndReset rewinds, so the new delivery
        // animation always starts from frame 0.
        setFrameAndReset(8, 2, delivery);
        updateFacing();
    }

    public void updateFacing() {
        // When column 2 of the current lane's stats is 1, the x value goes into column 2 of the
        // camera row for the current difficulty; otherwise it goes into column 0. Column 1 is
        // written in both cases.
        if (playerStats[currentLane][2] == 1) {
            cameraOffsets[difficulty][2] = ConfigTables.pointTriplesB[delivery][0];
            cameraOffsets[difficulty][1] = ConfigTables.pointTriplesB[delivery][1];
        } else {
            cameraOffsets[difficulty][0] = ConfigTables.pointTriplesB[delivery][0];
            cameraOffsets[difficulty][1] = ConfigTables.pointTriplesB[delivery][1];
        }
    }

    public void loadSprite2() {
        bannerSprites = ResourceLoader.loadSprites(1029);
        textureCompArray[2] = ResourceLoader.loadAnimation(1024);
        textureCompArray[2].setFrames(bannerSprites);
        sprite2compArray[2] = new Sprite2[1];
        sprite2compArray[2][0] = new Sprite2();
        sprite2compArray[2][0].setEffect(textureCompArray[2]);
        sprite2compArray[2][0].setAnimation(6);
    }

    public void loadSprite21() {
        scoreSprites = ResourceLoader.loadSprites(24579);
        // Frame 17 is replaced by its derived form before the frames are attached, so the
        // animation only ever sees the derived frame.
        scoreSprites[17] = scoreSprites[17].derive(140);
        textureCompArray[21] = ResourceLoader.loadAnimation(24577);
        textureCompArray[21].setFrames(scoreSprites);
    }

    public void loadFieldSprites() {
        fieldSprites = ResourceLoader.loadSprites(14337);
        fieldSprites[7] = fieldSprites[7].derive(140);
        textureCompArray[28] = ResourceLoader.loadAnimation(14336);
        textureCompArray[28].setFrames(fieldSprites);
        sprite2compArray[28] = new Sprite2[6];
        for (int i = 0; i < 6; i++) {
            sprite2compArray[28][i] = new Sprite2();
            sprite2compArray[28][i].setEffect(textureCompArray[28]);
            sprite2compArray[28][i].setAnimation(0 + i);
        }
    }

    public void loadSprite3() {
        bankTilesA = ResourceLoader.loadSprites(1034);
        textureCompArray[3] = ResourceLoader.loadAnimation(1028);
        textureCompArray[3].setFrames(bankTilesA);
        sprite2compArray[3] = new Sprite2[1];
        sprite2compArray[3][0] = new Sprite2();
        sprite2compArray[3][0].setEffect(textureCompArray[3]);
        sprite2compArray[3][0].setAnimation(0);
    }

    public void loadFloorTiles() {
        if (gameMode == 0) {
            floorSpArray = ResourceLoader.loadSpritesFrom(5121, ResourceLoader.getResource(ConfigTables.frameCodes[columnCount][3]));
        } else {
            floorSpArray = ResourceLoader.loadSpritesFrom(5121, ResourceLoader.getResource(ConfigTables.frameCodes[altLevel][3]));
        }
        if (backdropStyle == 1) {
            floorSpArray[414] = floorSpArray[447];
        }
        floorTexture = ResourceLoader.loadAnimation(5120);
        floorTexture.setFrames(floorSpArray);
        // Buffers are freed only after the floor frames have been loaded and attached.
        ResourceLoader.freeBuffers();
        for (int i = 0; i < 11; i++) {
            floorSprites[i] = new Sprite2();
            floorSprites[i].setEffect(floorTexture);
        }
    }

    public void loadWallTiles() {
        if (gameMode == 0) {
            umpireSprites = ResourceLoader.loadSpritesFrom(6145, ResourceLoader.getResource(ConfigTables.frameCodes[columnCount][2]));
        } else {
            umpireSprites = ResourceLoader.loadSpritesFrom(6145, ResourceLoader.getResource(ConfigTables.frameCodes[altLevel][2]));
        }
        textureCompArray[8] = ResourceLoader.loadAnimation(6144);
        textureCompArray[8].setFrames(umpireSprites);
        if (backdropStyle == 1) {
            umpireSprites[215] = umpireSprites[217];
            umpireSprites[216] = umpireSprites[217];
        }
        // Reloading the wall tiles also resets cameraOffsets to the defaults in pointTriplesA,
        // discarding changes made by updateFacing.
        copyTable();
    }

    public void initWallSprite() {
        sprite2compArray[8] = new Sprite2[1];
        sprite2compArray[8][0] = new Sprite2();
        sprite2compArray[8][0].setEffect(textureCompArray[8]);
        sprite2compArray[8][0].setAnimation(0);
    }

    public void loadSprite10() {
        bankTilesC = ResourceLoader.loadSprites(8196);
        textureCompArray[10] = ResourceLoader.loadAnimation(8193);
        textureCompArray[10].setFrames(bankTilesC);
        sprite37Frames = ResourceLoader.loadSprites(8197);
        textureCompArray[37] = ResourceLoader.loadAnimation(8194);
        textureCompArray[37].setFrames(sprite37Frames);
    }

    public void initSprites10And37() {
        sprite2compArray[10] = new Sprite2[1];
        sprite2compArray[10][0] = new Sprite2();
        sprite2compArray[10][0].setEffect(textureCompArray[10]);
        sprite2compArray[10][0].setAnimation(0);
        sprite2compArray[37] = new Sprite2[1];
        sprite2compArray[37][0] = new Sprite2();
        sprite2compArray[37][0].setEffect(textureCompArray[37]);
        sprite2compArray[37][0].setAnimation(0);
    }

    public void loadSprite36() {
        sprite36Frames = ResourceLoader.loadSprites(8195);
        textureCompArray[36] = ResourceLoader.loadAnimation(8192);
        textureCompArray[36].setFrames(sprite36Frames);
    }

    public void initSprite21() {
        sprite2compArray[21] = new Sprite2[1];
        sprite2compArray[21][0] = new Sprite2();
        sprite2compArray[21][0].setEffect(textureCompArray[21]);
        sprite2compArray[21][0].setAnimation(2);
    }

    public void resetTimer() {
        phase2 = 0;
        setFrame(10, 0, 0);
    }

    public void loadSprite25() {
        // Frames are loaded once. Later calls keep the existing frames and animation.
        if (sprite25Frames == null) {
            sprite25Frames = ResourceLoader.loadSprites(12289);
            textureCompArray[25] = ResourceLoader.loadAnimation(12288);
            textureCompArray[25].setFrames(sprite25Frames);
        }
    }

    public void initSprite25() {
        sprite2compArray[25] = new Sprite2[1];
        sprite2compArray[25][0] = new Sprite2();
        sprite2compArray[25][0].setEffect(textureCompArray[25]);
    }

    public void loadSprites11And12() {
        // Each call moves angleAccum forward by 1 to 3 from its start of 28675, and nothing shown
        // resets it. The first call with r = 2 loads resources 28677 and 28676.
        short r = randomShort(1, 3);
        angleAccum += r;
        sprite11Frames = ResourceLoader.loadSpritesFrom(28673, ResourceLoader.getResource(angleAccum));
        textureCompArray[11] = ResourceLoader.loadAnimation(28672);
        textureCompArray[11].setFrames(sprite11Frames);
        sprite12Frames = ResourceLoader.loadSpritesFrom(28673, ResourceLoader.getResource(angleAccum - 1));
        textureCompArray[12] = ResourceLoader.loadAnimation(28672);
        textureCompArray[12].setFrames(sprite12Frames);
    }

    public void releaseSprites11And12() {
        textureCompArray[11] = null;
        sprite2compArray[11] = null;
        sprite11Frames = null;
        textureCompArray[12] = null;
        sprite2compArray[12] = null;
        sprite12Frames = null;
        // The frames and sprites are dropped so the collector can reclaim them. Call
        // loadSprites11And12 and then initSprites11And12 before slots 11 or 12 are painted again.
        System.gc();
    }

    public void loadSprites13And14() {
        sprite13Frames = ResourceLoader.loadSprites(29697);
        textureCompArray[13] = ResourceLoader.loadAnimation(29696);
        textureCompArray[13].setFrames(sprite13Frames);
        sprite14Frames = ResourceLoader.loadSprites(30721);
        textureCompArray[14] = ResourceLoader.loadAnimation(30720);
        textureCompArray[14].setFrames(sprite14Frames);
    }

    public void initSprites11And12() {
        sprite2compArray[11] = new Sprite2[3];
        for (int i = 0; i < 3; i++) {
            sprite2compArray[11][i] = new Sprite2();
            sprite2compArray[11][i].setEffect(textureCompArray[11]);
        }
        sprite2compArray[12] = new Sprite2[3];
        for (int i = 0; i < 3; i++) {
            sprite2compArray[12][i] = new Sprite2();
            sprite2compArray[12][i].setEffect(textureCompArray[12]);
        }
    }

    public void initSprites13And14() {
        sprite2compArray[13] = new Sprite2[3];
        sprite2compArray[14] = new Sprite2[3];
        for (int i = 0; i < 3; i++) {
            sprite2compArray[13][i] = new Sprite2();
            sprite2compArray[13][i].setEffect(textureCompArray[13]);
        }
        for (int i = 0; i < 3; i++) {
            sprite2compArray[14][i] = new Sprite2();
            sprite2compArray[14][i].setEffect(textureCompArray[14]);
        }
    }

    public void paintSlots(Graphics g, int spriteIndex) {
        sprite2compArray[13][0].update(baseX);
        sprite2compArray[13][0].setX(320);
        sprite2compArray[13][0].setY(0);
        sprite2compArray[13][0].paint(g);
        // panelLeft, panelWidth, panelHeight, panelX3 and panelY3 are static and grow by each
        // frame's movement, so positions carry over between calls and screens. A bonusCount2 value
        // other than 0 or 1 paints only the slot 13 backdrop.
        switch (bonusCount2) {
            case 0: {
                sprite2compArray[spriteIndex][0].update(baseX);
                panelLeft += sprite2compArray[spriteIndex][0].getMoveX();
                // Both sprites add their vertical movement to the same panelHeight, so they share
                // one y position.
                panelHeight += sprite2compArray[spriteIndex][0].getMoveY();
                sprite2compArray[spriteIndex][0].setX(panelLeft);
                sprite2compArray[spriteIndex][0].setY(panelHeight);
                sprite2compArray[spriteIndex][0].paint(g);

                boolean nxt = sprite2compArray[spriteIndex][1].update(baseX);
                panelWidth += sprite2compArray[spriteIndex][1].getMoveX();
                panelHeight += sprite2compArray[spriteIndex][1].getMoveY();
                sprite2compArray[spriteIndex][1].setX(panelWidth);
                sprite2compArray[spriteIndex][1].setY(panelHeight);
                sprite2compArray[spriteIndex][1].paint(g);
                // the round ends when the animation finishes or the key skips it
                if (!nxt || isKey29Held()) {
                    prevDir = currentLane;
                    active = true;
                    endOfOverFlag = true;
                    // The next round is marked inactive when either player's column 17 reaches 4
                    // or phase2 reaches 8. prevFlag is only saved for an active round.
                    if (playerStats[currentLane][17] == 4 || playerStats[altDir][17] == 4
                            || phase2 == 8) {
                        active = false;
                    }
                    if (active) {
                        prevFlag = busy;
                    }
                    resetRound();
                    if (difficulty == 2) {
                        sprite2compArray[1][0].setAnimation(14);
                    } else {
                        sprite2compArray[1][0].setAnimation(13);
                    }
                    if (SCREEN == 30) {
                        SCREEN = 14;
                    }
                    if (active) {
                        sprite2compArray[9][4].setAnimation(5);
                    }
                    // The saved values are restored after resetRound() and before switching to
                    // screen 11, so the next screen starts from the state stored before this slot
                    // sequence.
                    shotMode = stateN;
                    stateJ = stateL;
                    stage = savedState;
                    mapIndex = stateO;
                    gotoScreen(11);
                }
            }
                break;
            case 1: {
                boolean nxt = sprite2compArray[14][0].update(baseX);
                panelX3 += sprite2compArray[14][0].getMoveX();
                panelY3 += sprite2compArray[14][0].getMoveY();
                sprite2compArray[14][0].setX(panelX3);
                sprite2compArray[14][0].setY(panelY3);
                sprite2compArray[14][0].paint(g);
                if (!nxt || isKey29Held()) {
                    prevDir = currentLane;
                    active = true;
                    endOfOverFlag = true;
                    if (playerStats[currentLane][17] == 4 || playerStats[altDir][17] == 4
                            || phase2 == 8) {
                        active = false;
                    }
                    if (active) {
                        prevFlag = busy;
                    }
                    resetRound();
                    // Unlike case 0, an inactive round here picks animation 0 or 1 rather than 14
                    // or 13.
                    if (active) {
                        if (difficulty == 2) {
                            sprite2compArray[1][0].setAnimation(14);
                        } else {
                            sprite2compArray[1][0].setAnimation(13);
                        }
                    } else {
                        if (difficulty == 2) {
                            sprite2compArray[1][0].setAnimation(0);
                        } else {
                            sprite2compArray[1][0].setAnimation(1);
                        }
                    }
                    if (SCREEN == 30) {
                        SCREEN = 14;
                    }
                    if (active) {
                        sprite2compArray[9][4].setAnimation(5);
                    }
                    shotMode = stateN;
                    stateJ = stateL;
                    stage = savedState;
                    mapIndex = stateO;
                    gotoScreen(11);
                }
            }
                break;
        }
    }

    public int mapDirection(int dir) {
        switch (dir) {
            case 0:
            case 3:
                lastDirection = 3;
                break;
            case 1:
            case 6:
                lastDirection = 0;
                break;
            case 2:
            case 4:
                lastDirection = 2;
                break;
            case 5:
            case 7:
                lastDirection = 1;
                // Directions outside 0..7 leave lastDirection unchanged and return its previous
                // value.
                break;
        }
        return lastDirection;
    }

    public void loadSprite23() {
        sprite23Frames = ResourceLoader.loadSprites(31745);
        textureCompArray[23] = ResourceLoader.loadAnimation(31744);
        textureCompArray[23].setFrames(sprite23Frames);
    }

    public void initSprite23() {
        sprite2compArray[23] = new Sprite2[1];
        sprite2compArray[23][0] = new Sprite2();
        sprite2compArray[23][0].setEffect(textureCompArray[23]);
    }

    public void loadSprite4() {
        bankTilesB = ResourceLoader.loadSprites(1033);
        textureCompArray[4] = ResourceLoader.loadAnimation(1027);
        textureCompArray[4].setFrames(bankTilesB);
    }

    private void setFrame(int actor, int slot, int frame) {
        sprite2compArray[actor][0].setAnimation(frame);
    }

    private void setFrameAndReset(int actor, int slot, int frame) {
        sprite2compArray[actor][0].setAnimation(frame);
        sprite2compArray[8][0].setFrame(0);
    }

    private void setFrameIndex(int actor, int slot, int frameOff) {
        sprite2compArray[actor][0].setAnimation(frameOff);
    }

    public void loadTileTables() {
        // The index rows are swapped between the modes. Mode 0 takes layer 0 from altLevel and
        // layer 1 from columnCount, while other modes do the reverse.
        if (gameMode == 0) {
            tileSprites[0] = ResourceLoader.loadSpritesFrom(ConfigTables.controlModesA[0],
                    ResourceLoader.getResource(ConfigTables.frameCodes[altLevel][0]));
            tileSprites[1] = ResourceLoader.loadSpritesFrom(ConfigTables.controlModesA[1],
                    ResourceLoader.getResource(ConfigTables.frameCodes[columnCount][1]));
        } else {
            tileSprites[0] = ResourceLoader.loadSpritesFrom(ConfigTables.controlModesA[0],
                    ResourceLoader.getResource(ConfigTables.frameCodes[columnCount][0]));
            tileSprites[1] = ResourceLoader.loadSpritesFrom(ConfigTables.controlModesA[1],
                    ResourceLoader.getResource(ConfigTables.frameCodes[altLevel][1]));
        }
        // These substitutions make two array entries share one Sprite, so both indices draw the
        // same image.
        if (backdropStyle == 1) {
            tileSprites[0][344] = tileSprites[0][345];
            tileSprites[1][296] = tileSprites[1][308];
        }
    }

    public void loadSprite26() {
        batSprites = ResourceLoader.loadSprites(2051);
        textureCompArray[26] = ResourceLoader.loadAnimation(2049);
        textureCompArray[26].setFrames(batSprites);
    }

    public void initSprite26() {
        sprite2compArray[26] = new Sprite2[1];
        sprite2compArray[26][0] = new Sprite2();
        sprite2compArray[26][0].setEffect(textureCompArray[26]);
        sprite2compArray[26][0].setAnimation(0);
    }

    public void loadTextures() {
        textureCompArray[0] = ResourceLoader.loadAnimation(ConfigTables.controlModesB[0]);
        textureCompArray[0].setFrames(tileSprites[0]);
        textureCompArray[1] = ResourceLoader.loadAnimation(ConfigTables.controlModesB[1]);
        textureCompArray[1].setFrames(tileSprites[1]);
    }

    public void initSprites0And1() {
        sprite2compArray[0] = new Sprite2[2];
        for (int i = 0; i < 2; i++) {
            sprite2compArray[0][i] = new Sprite2();
            sprite2compArray[0][i].setEffect(textureCompArray[0]);
        }
        sprite2compArray[0][0].setAnimation(0);
        sprite2compArray[0][1].setAnimation(29);
        sprite2compArray[1] = new Sprite2[1];
        sprite2compArray[1][0] = new Sprite2();
        sprite2compArray[1][0].setEffect(textureCompArray[1]);
    }

    public void initScreen() {
        for (byte i = 0; i < 8; i++) {
            // Direction offsets step by 9: 0, 9, 18 and so on up to 63.
            dirOffsets[i] = (byte) (i * 9);
        }
        ((BaseCanvas) this).loadLayout(3074);
        deltaX = savedX - originX;
        deltaY = savedY - originY;
        // The center is the midpoint of the origin and the saved point; the shift rounds toward
        // negative infinity.
        centerX2 = originX + (deltaX >> 1);
        centerY2 = originY + (deltaY >> 1);
        updateOffsets();
        loadCursorSprites();
    }

    public void updateOffsets() {
        // Subtracting 320 and 180 places the center at screen point (320, 180).
        offsetX = centerX2 - 320;
        offsetY = centerY2 - 180;
    }

    public void drawText(Graphics g, String str, int x, int y, int align, int anchor, int color, int fontIdx) {
        // 17 is Graphics.HCENTER | Graphics.TOP. That anchor passes 320 through to
        // drawWrappedText, and every other anchor passes 10.
        if (anchor == 17) {
            drawWrappedText(g, str, 320, x, y, align, anchor, color, fontIdx);
        } else {
            drawWrappedText(g, str, 10, x, y, align, anchor, color, fontIdx);
        }
    }

    private int abs(int n) {
        if (n < 0) {
            return Math.abs(n);
        }
        return n;
    }

    public short randomShort(int min, int max) {
        // The remainder of nextInt() can be negative, so abs() folds it into 0..(max - min) before
        // min is added. For example, randomShort(1, 3) takes a remainder in -2..2, folds it to
        // 0..2 and returns 1..3.
        return (short) ((abs(random.nextInt() % (max + 1 - min))) + min);
    }

    public final int tileAt(int px, int py) {
        // Cells are 16 pixels square, so pixel (37, 20) reads cell (2, 1). Only the low 11 bits
        // are kept, giving 0..2047.
        return renderer.getCell(px >> 4, py >> 4) & 0x7ff;
    }

    public final int sinScaled(int scale, int angle) {
        // (angle << 12) / 360 << 1 is angle / 180 in 20.12 fixed point. For example, 90 degrees
        // gives 2048 (0.5) before it is scaled by angleBase.
        int angleRad = MathUtil.multiply((angle << 12) / 360 << 1, angleBase);
        return MathUtil.multiply(scale, MathUtil.sin(angleRad));
    }

    public final int cosScaled(int scale, int angle) {
        int angleRad = MathUtil.multiply((angle << 12) / 360 << 1, angleBase);
        // The cosine is negated, so an angle of 0 gives -scale rather than +scale.
        return MathUtil.multiply(scale, -MathUtil.cos(angleRad));
    }

    // integer square root, bit by bit
    public static final long isqrt(long num) {
        long res = 0;
        // Tests bits 17 down to 0, so the result never exceeds 262143. For example, isqrt(10)
        // keeps only bits 2 and 1 and returns 3. Inputs of 2^36 or more all return 262143.
        for (int bit = 1 << 17; bit != 0; bit >>= 1) {
            long n = res | bit;
            if (n * n <= num) {
                res = n;
            }
        }
        return res;
    }

    // angle in degrees (0..359) from the first point to the second, computed in 20.12 fixed point
    public int angleBetween(int px1, int py1, int px2, int py2) {
        // Points closer than 2 pixels on an axis are moved 3 pixels apart on that axis so that the
        // division below never divides by zero. Near-vertical or near-horizontal results are
        // therefore only approximate.
        if (Math.abs(px1 - px2) < 2) {
            px1 += 3;
        }
        if (Math.abs(py1 - py2) < 2) {
            py1 += 3;
        }

        // Shifting by 12 overflows an int for coordinates beyond about ±524287.
        int sx = px1 << 12;
        int dx = px2 << 12;
        int sy = py1 << 12;
        int dy = py2 << 12;

        // radToAngle holds 57.29577951 in fixed point, the number of degrees in one radian, so the
        // negated arctangent comes out in degrees and still carries 12 fractional bits.
        int fAng = MathUtil.multiply(-MathUtil.atan(MathUtil.divide(dy - sy, dx - sx)), radToAngle);
        int fTheta = fAng;
        // The raw arctangent only covers one half-turn. This adds 180 degrees when the second
        // point lies to the left, and 360 degrees when it lies to the lower right, so every
        // direction maps to a single non-negative angle.
        if (dy >= sy || dx <= sx) {
            if ((dy < sy && dx < sx) || (dy > sy && dx < sx)) {
                fTheta = fAng + (180 << 12);
            } else {
                fTheta = fAng + (360 << 12);
            }
        }
        int deg = fTheta >> 12;
        // An angle of 360 or more after the correction wraps back into 0..359.
        if (deg > 359) {
            deg = deg % 360;
        }
        return deg;
    }
}
