import javax.microedition.lcdui.Graphics;

public class GameScreen extends BaseCanvas implements GameConstants {

    public SoundPlayer canvas;
    private static SaveData saveData;

    public boolean dirty = false;

    /**
     * Static, so the current screen id is shared by all instances. The draw methods switch screens
     * by assigning it and then calling gotoScreen.
     */
    public static int SCREEN = 0;
    public static int activeMenu = 0;

    public static int charWidth;
    public static int cursorY;
    public static int labelHeight;

    public static boolean soundOn;
    public static boolean loading;

    /**
     * Highlighted row of the active menu, counted from the first item shown.
     */
    public static int currentUnit = 0;
    public static int cursorSlot = 0;
    public static int ballCount = 0;

    public Sprite[][] tileSprites;
    private Sprite[] bannerSprites;
    private Sprite[] bankTilesA;
    private Sprite[] bankTilesD;
    public Sprite2[][] sprites;
    public Effect[] sprites2;

    public static int keyRepeatCount = 0;
    public static int batterIndex = 0;
    public static int[] flags2 = new int[10];

    public int keyMenuIndex = 0;
    public int altLevel = 0;
    public int columnCount = 1;

    public static byte gameMode = 0;

    /**
     * Set by drawStartMenu and drawModeMenu and read by drawConfirmScreen. 1 and 2 pick the name
     * to confirm, and -1 means none.
     */
    public static int pendingAction = -1;
    public boolean altSetting = false;

    public boolean dirty2;
    public int batsmanX = 324;
    public int batsmanY = 120;
    public int bowlerX = 390;
    public int bowlerY = 260;
    public int counterA = 0;
    public int counterB = 22;

    public boolean ballDelivered;
    public int delivery = 0;
    public int ballFrame = 0;

    public int[][] board;
    private int baseX = 0;
    public RenderSurface renderer;
    public boolean buttonB;

    public boolean dirty3 = false;
    /**
     * A single space means no name is set yet.
     */
    public String messageA = " ";
    public String altName = " ";

    public int backdropStyle = 0;
    public int dialogIndex = 0;
    public int pendingChoice = -1;
    public int rowOffset = 0;

    /**
     * Layout of the on-screen keyboard drawn by drawKeyLabel.
     */
    public int keySpacing = 42;
    public int letterRowAX = 105;
    public int letterRowBX = 128;
    public int letterRowCX = 149;
    public int keyBaseY = 214;
    public int keyRowGap = 45;

    public int boundaryCount = 0;
    public int scoreB = 0;
    public int bonus = 0;
    public int roundCount = 0;

    public Sprite[] baseTiles = null;
    public Sprite[] altTiles = null;
    public Sprite[] tileSet34 = null;
    public Sprite[] cachedTilesA = null;
    public Sprite[] cachedTilesB = null;
    public Sprite[] cachedTilesC = null;
    public Sprite[] cachedTilesD = null;
    public Sprite[] tileSet16 = null;
    public Sprite[] tileSet17 = null;
    public Sprite[] tileSet18 = null;
    public Sprite[] tileSet19 = null;
    public Sprite[] tileSet20 = null;
    /**
     * Row returned by the last hitTestRange call, or -1.
     */
    private int hoverIndex2 = -1;
    public int[] slotOrder;
    public int[][] slotData;
    /**
     * Running counters for the slot pool.
     */
    public int slotHead = 0;
    public int slotTail = 0;
    public int displayId;
    public static int mapCols;
    public static int mapRows;
    public static int cellWidth = 8;
    public static int cellHeight = 8;

    public void drawKeyLabel(int index, Graphics graphics) {
        // Draws one key of a three-row on-screen keyboard. Index 0..9 is the top row Q..P, 10..18
        // the middle row A..L, and 19..25 the bottom row Z..M. Any other index draws nothing. Keys
        // in a row sit keySpacing apart, and each row starts further right.
        switch (index) {
            // Top row: x = letterRowAX + 42 * index, so "R" (index 3) lands at 105 + 126 = 231, on
            // keyBaseY + rowOffset. 0x11 equals Graphics.TOP | Graphics.HCENTER.
            case 0: {
                ((BaseCanvas) this).drawString(graphics, "Q", letterRowAX + keySpacing * index, keyBaseY + rowOffset, 0x11);
                break;
            }
            case 1: {
                ((BaseCanvas) this).drawString(graphics, "W", letterRowAX + keySpacing * index, keyBaseY + rowOffset, 0x11);
                break;
            }
            case 2: {
                ((BaseCanvas) this).drawString(graphics, "E", letterRowAX + keySpacing * index, keyBaseY + rowOffset, 0x11);
                break;
            }
            case 3: {
                ((BaseCanvas) this).drawString(graphics, "R", letterRowAX + keySpacing * index, keyBaseY + rowOffset, 0x11);
                break;
            }
            case 4: {
                ((BaseCanvas) this).drawString(graphics, "T", letterRowAX + keySpacing * index, keyBaseY + rowOffset, 0x11);
                break;
            }
            case 5: {
                ((BaseCanvas) this).drawString(graphics, "Y", letterRowAX + keySpacing * index, keyBaseY + rowOffset, 0x11);
                break;
            }
            case 6: {
                ((BaseCanvas) this).drawString(graphics, "U", letterRowAX + keySpacing * index, keyBaseY + rowOffset, 0x11);
                break;
            }
            case 7: {
                ((BaseCanvas) this).drawString(graphics, "I", letterRowAX + keySpacing * index, keyBaseY + rowOffset, 0x11);
                break;
            }
            case 8: {
                ((BaseCanvas) this).drawString(graphics, "O", letterRowAX + keySpacing * index, keyBaseY + rowOffset, 0x11);
                break;
            }
            case 9: {
                ((BaseCanvas) this).drawString(graphics, "P", letterRowAX + keySpacing * index, keyBaseY + rowOffset, 0x11);
                break;
            }
            // Middle row restarts its column count at 10 and drops one keyRowGap, so "A" sits at x
            // 128, y 214 + 45 + rowOffset.
            case 10: {
                ((BaseCanvas) this).drawString(graphics, "A", letterRowBX + keySpacing * (index - 10), keyBaseY
                                                                                               + keyRowGap + rowOffset, 0x11);
                break;
            }
            case 11: {
                ((BaseCanvas) this).drawString(graphics, "S", letterRowBX + keySpacing * (index - 10), keyBaseY
                                                                                               + keyRowGap + rowOffset, 0x11);
                break;
            }
            case 12: {
                ((BaseCanvas) this).drawString(graphics, "D", letterRowBX + keySpacing * (index - 10), keyBaseY
                                                                                               + keyRowGap + rowOffset, 0x11);
                break;
            }
            case 13: {
                ((BaseCanvas) this).drawString(graphics, "F", letterRowBX + keySpacing * (index - 10), keyBaseY
                                                                                               + keyRowGap + rowOffset, 0x11);
                break;
            }
            case 14: {
                ((BaseCanvas) this).drawString(graphics, "G", letterRowBX + keySpacing * (index - 10), keyBaseY
                                                                                               + keyRowGap + rowOffset, 0x11);
                break;
            }
            case 15: {
                ((BaseCanvas) this).drawString(graphics, "H", letterRowBX + keySpacing * (index - 10), keyBaseY
                                                                                               + keyRowGap + rowOffset, 0x11);
                break;
            }
            case 16: {
                ((BaseCanvas) this).drawString(graphics, "J", letterRowBX + keySpacing * (index - 10), keyBaseY
                                                                                               + keyRowGap + rowOffset, 0x11);
                break;
            }
            case 17: {
                ((BaseCanvas) this).drawString(graphics, "K", letterRowBX + keySpacing * (index - 10), keyBaseY
                                                                                               + keyRowGap + rowOffset, 0x11);
                break;
            }
            case 18: {
                ((BaseCanvas) this).drawString(graphics, "L", letterRowBX + keySpacing * (index - 10), keyBaseY
                                                                                               + keyRowGap + rowOffset, 0x11);
                break;
            }
            // Bottom row restarts at 19 and drops two gaps, so "Z" sits at x 149, y 214 + 90 +
            // rowOffset.
            case 19: {
                ((BaseCanvas) this).drawString(graphics, "Z", letterRowCX + keySpacing * (index - 19), keyBaseY
                                                                                               + (keyRowGap * 2) + rowOffset, 0x11);
                break;
            }
            case 20: {
                ((BaseCanvas) this).drawString(graphics, "X", letterRowCX + keySpacing * (index - 19), keyBaseY
                                                                                               + (keyRowGap * 2) + rowOffset, 0x11);
                break;
            }
            case 21: {
                ((BaseCanvas) this).drawString(graphics, "C", letterRowCX + keySpacing * (index - 19), keyBaseY
                                                                                               + (keyRowGap * 2) + rowOffset, 0x11);
                break;
            }
            case 22: {
                ((BaseCanvas) this).drawString(graphics, "V", letterRowCX + keySpacing * (index - 19), keyBaseY
                                                                                               + (keyRowGap * 2) + rowOffset, 0x11);
                break;
            }
            case 23: {
                ((BaseCanvas) this).drawString(graphics, "B", letterRowCX + keySpacing * (index - 19), keyBaseY
                                                                                               + (keyRowGap * 2) + rowOffset, 0x11);
                break;
            }
            case 24: {
                ((BaseCanvas) this).drawString(graphics, "N", letterRowCX + keySpacing * (index - 19), keyBaseY
                                                                                               + (keyRowGap * 2) + rowOffset, 0x11);
                break;
            }
            case 25: {
                ((BaseCanvas) this).drawString(graphics, "M", letterRowCX + keySpacing * (index - 19), keyBaseY
                                                                                               + (keyRowGap * 2) + rowOffset, 0x11);
                break;
            }
        }
    }

    public void drawConfirmScreen(Graphics graphics) {
        drawBackground(graphics);
        sprites2[9].drawFrame(graphics, 65, 320, 152, 0);
        if (pendingAction == 2) {
            // A single space is the "not set" value for both names. In that case placeholder text
            // 66 is shown instead.
            if (messageA.equals(new String(" "))) {
                drawLabelSprite(graphics, ((BaseCanvas) this).getText(66), 320, 180, 0x11, 0, 3);
            } else {
                drawLabelSprite(graphics, messageA, 320, 180, 0x11, 0, 3);
            }
        } else if (pendingAction == 1) {
            if (altName.equals(new String(" "))) {
                drawLabelSprite(graphics, ((BaseCanvas) this).getText(66), 320, 180, 0x11, 0, 3);
            } else {
                drawLabelSprite(graphics, altName, 320, 180, 0x11, 0, 3);
            }
        }
        // Confirm only proceeds when the name for the pending action is set. gotoScreen(555) runs
        // either way, even when SCREEN is left unchanged.
        if (isKey27Held()) {
            switch (pendingAction) {
                case 1: {
                    if (!altName.equals(new String(" "))) {
                        pendingChoice = -1;
                        loadOrSaveState((byte) 0, (byte) 2);
                        SCREEN = 56;
                    }
                    break;
                }
                case 2: {
                    if (!messageA.equals(new String(" "))) {
                        pendingChoice = -1;
                        serialize((byte) 0, (byte) 4);
                        SCREEN = 56;
                    }
                    break;
                }
                default: {
                    break;
                }
            }
            gotoScreen(555);
        }
        if (isKey29Held()) {
            // Going back reverses drawStartMenu: action 1 returns to screen 31 and action 2 to
            // screen 35, matching where each was entered from.
            if (pendingChoice == 1) {
                switch (pendingAction) {
                    case 1: {
                        SCREEN = 31;
                        break;
                    }
                    case 2: {
                        SCREEN = 35;
                        break;
                    }
                    default: {
                        break;
                    }
                }
            } else if (pendingChoice == 0) {
                SCREEN = 12;
            }
            pendingChoice = -1;
            currentUnit = 0;
            gotoScreen(555);
        }
    }

    public void drawPauseMenu(Graphics graphics) {
        int n = 0;
        drawBackground(graphics);
        int v = 10;
        drawTopHud(graphics);
        drawCenterIcon(graphics);
        drawText(graphics, ((BaseCanvas) this).getText(29), 370, v, 90 + labelHeight - 10 - 13, 0x11, 0, 3);
        if (isKey29Held()) {
            SCREEN = 4;
            gotoScreen(555);
        } else if (isLeftHeld()) {
            --currentUnit;
        } else if (isRightHeld()) {
            ++currentUnit;
        }
    }

    public void drawHelpMenu(Graphics graphics) {
        drawBackground(graphics);
        drawTopHud(graphics);
        drawCenterIcon(graphics);
        int n = 0;
        drawText(graphics, ((BaseCanvas) this).getText(30), 630, 11, 60 + labelHeight, 0x11, 0, 3);
        if (isKey29Held()) {
            SCREEN = 4;
            gotoScreen(555);
        } else if (isLeftHeld()) {
            --currentUnit;
        } else if (isRightHeld()) {
            ++currentUnit;
        }
    }

    public void drawSettingsMenu(Graphics graphics) {
        drawBackground(graphics);
        drawTopHud(graphics);
        int n = 0;
        int v = 10;
        drawCenterIcon(graphics);
        drawText(graphics, ((BaseCanvas) this).getText(28), 630, v, 65 + labelHeight, 0x11, 0, 3);
        if (isKey29Held()) {
            SCREEN = 4;
            gotoScreen(555);
        } else if (isLeftHeld()) {
            --currentUnit;
        } else if (isRightHeld()) {
            ++currentUnit;
        }
    }

    public void drawOptionsMenu(Graphics graphics) {
        drawBackground(graphics);
        // Items 54..56 give three rows, so previousIndex and nextIndex take 2, the last index.
        // Keep both in step if the text range changes.
        drawMenuList(graphics, 54, 56, 0x11, currentUnit);
        if (isLeftHeld()) {
            currentUnit = previousIndex(2);
            gotoScreen(584);
        } else if (isRightHeld()) {
            currentUnit = nextIndex(2);
            gotoScreen(585);
        } else if (isKey27Held() || hitTestRange(54, 56) != -1) {
            // A pointer hit selects the hovered row. A key press acts on the row already
            // highlighted.
            if (!isKey27Held()) {
                currentUnit = hoverIndex2;
            }
            // Items act only when pointer state is 3. Any other state just moves the highlight.
            if (((BaseCanvas) this).getPointerState() == 3) {
                switch (currentUnit) {
                    case 0: {
                        soundOn = !soundOn;
                        if (soundOn) {
                            // Sound 3 plays only when sound is switched on, to confirm it.
                            canvas.play(3);
                        }
                        break;
                    }
                    case 1: {
                        loading = !loading;
                        if (loading) {
                            // Key 0x64 is forwarded only when loading becomes true.
                            forwardKey(0x64);
                        }
                        break;
                    }
                    case 2: {
                        SCREEN = 53;
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
            cursorSlot = 0;
            ((BaseCanvas) this).resetPointer();
            gotoScreen(620);
        }
        // This is outside the if/else chain above, so the back key is honoured in the same frame
        // as a selection.
        if (isKey29Held()) {
            SCREEN = 4;
            gotoScreen(555);
        }
    }

    public void drawMainMenu(Graphics graphics) {
        int n4;
        drawBackground(graphics);
        int n = 0;
        int n3 = 0;
        // In mode 1, while board[3][3] <= 4 and buttonB is false, the menu shows four items
        // (49..52). Otherwise it shows three. The bound given to previousIndex and nextIndex below
        // must match whichever range is drawn.
        if (gameMode == 1) {
            if (board[3][3] <= 4 && !buttonB) {
                n = 49;
                n3 = 52;
                drawMenuList(graphics, 49, 52, 0x11, currentUnit);
            } else {
                n = 49;
                n3 = 51;
                drawMenuList(graphics, 49, 51, 0x11, currentUnit);
            }
        } else {
            n = 48;
            n3 = 51;
            drawMenuList(graphics, 48, 51, 0x11, currentUnit);
        }
        if (isLeftHeld()) {
            if (gameMode == 1) {
                if (board[3][3] <= 4 && !buttonB) {
                    currentUnit = previousIndex(3);
                } else {
                    currentUnit = previousIndex(2);
                }
            } else {
                currentUnit = previousIndex(3);
            }
            gotoScreen(584);
        } else if (isRightHeld()) {
            if (gameMode == 1) {
                if (board[3][3] <= 4 && !buttonB) {
                    currentUnit = nextIndex(3);
                } else {
                    currentUnit = nextIndex(2);
                }
            } else {
                currentUnit = nextIndex(3);
            }
            gotoScreen(585);
        } else if (hitTestRange(n, n3) != -1) {
            currentUnit = hoverIndex2;
            // Item meanings differ by mode. In mode 1 row 0 is sound, while in other modes row 0
            // toggles altSetting and sound, loading and screen 50 move down by one.
            if (gameMode == 1) {
                if (((BaseCanvas) this).getPointerState() == 3) {
                    switch (currentUnit) {
                        case 0: {
                            soundOn = !soundOn;
                            if (soundOn) {
                                canvas.play(3);
                            }
                            break;
                        }
                        case 1: {
                            loading = !loading;
                            if (loading) {
                                forwardKey(0x64);
                            }
                            break;
                        }
                        case 2: {
                            SCREEN = 50;
                            break;
                        }
                        case 3: {
                            SCREEN = 38;
                            setMenuMode(2);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
                ((BaseCanvas) this).resetPointer();
            } else {
                if (((BaseCanvas) this).getPointerState() == 3) {
                    switch (currentUnit) {
                        case 0: {
                            altSetting = !altSetting;
                            break;
                        }
                        case 1: {
                            soundOn = !soundOn;
                            if (soundOn) {
                                canvas.play(3);
                            }
                            break;
                        }
                        case 2: {
                            loading = !loading;
                            if (loading) {
                                forwardKey(0x64);
                            }
                            break;
                        }
                        case 3: {
                            SCREEN = 50;
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
                ((BaseCanvas) this).resetPointer();
            }
            cursorSlot = 0;
            gotoScreen(620);
        } else if (isKey29Held()) {
            currentUnit = 0;
            SCREEN = 12;
            setMenuMode(1);
            gotoScreen(631);
        }
    }

    public void drawSubMenu(Graphics graphics) {
        drawBackground(graphics);
        int n2 = 1;
        drawMenuList(graphics, 58, 59, 0x11, currentUnit);
        if (isLeftHeld()) {
            currentUnit = previousIndex(n2);
            gotoScreen(631);
        } else if (isRightHeld()) {
            currentUnit = nextIndex(n2);
            gotoScreen(631);
        } else if (hitTestRange(58, 59) != -1) {
            currentUnit = hoverIndex2;
            // Unlike the other menus, the pointer is reset only after a release. setMenuMode(6)
            // and gotoScreen(621) below run on every hover.
            if (((BaseCanvas) this).getPointerState() == 3) {
                switch (currentUnit) {
                    case 0: {
                        SCREEN = 51;
                        break;
                    }
                    case 1: {
                        SCREEN = 52;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                ((BaseCanvas) this).resetPointer();
            }
            setMenuMode(6);
            gotoScreen(621);
        } else if (isKey29Held()) {
            currentUnit = 0;
            SCREEN = 41;
            setMenuMode(2);
            gotoScreen(651);
        }
    }

    public void drawScoreBoard(Graphics graphics) {
        drawBackground(graphics);
        drawTopHud(graphics);
        // Centres the panel on y 180. With a 100 px frame, v is 130 and the four rows fall at 149,
        // 168, 187 and 206.
        int v = 180 - sprites2[9].getFrame(55).getHeight(0) / 2;
        sprites2[9].drawFrame(graphics, 55, 320, v - 5, 0);
        for (int i = 0; i < 4; ++i) {
            // Labels 450..453 line up with the values drawn at x 460 below, one row per 19 px.
            // 0x14 equals Graphics.TOP | Graphics.LEFT.
            drawLabelSprite(graphics, ((BaseCanvas) this).getText(450 + i), 166, v + 19 * (i + 1), 0x14, 0,
                    3);
        }
        int u = 460;
        drawLabelSprite(graphics, new StringBuffer().append(roundCount).toString(), u, v + 19, 0x11, 0,
                3);
        drawLabelSprite(graphics, new StringBuffer().append(boundaryCount).toString(), u, v + 38, 0x11,
                0, 3);
        drawLabelSprite(graphics, new StringBuffer().append(scoreB).toString(), u, v + 57, 0x11, 0, 3);
        drawLabelSprite(graphics, new StringBuffer().append(bonus).toString(), u, v + 76, 0x11, 0, 3);
    }

    public void drawFooter(Graphics graphics) {
        drawBackground(graphics);
        // Screen 59 uses item 44 and every other screen uses 43.
        if (SCREEN == 59) {
            drawRightItem(graphics, 44);
        } else {
            drawRightItem(graphics, 43);
        }
    }

    public void loadBaseImages() {
        this.baseTiles = ResourceLoader.loadSprites(32769);
        this.altTiles = ResourceLoader.loadSprites(24578);
        // Frames 61..66 are turned in place before setImages, so effect 9 is given the rotated
        // frames.
        for (int i = 61; i <= 66; ++i) {
            this.baseTiles[i] = this.baseTiles[i].rotate(180);
        }
        this.sprites2[9] = ResourceLoader.loadEffect(32768);
        this.sprites2[9].setImages(this.baseTiles);
        this.sprites2[22] = ResourceLoader.loadEffect(24576);
        this.sprites2[22].setImages(this.altTiles);
    }

    public void createBaseSprites() {
        // Needs loadBaseImages first, which fills sprites2[9] and sprites2[22] that every sprite
        // here is bound to.
        this.sprites[9] = new Sprite2[8];
        for (int i = 0; i < 8; ++i) {
            this.sprites[9][i] = new Sprite2();
            this.sprites[9][i].setEffect(this.sprites2[9]);
        }
        this.sprites[22] = new Sprite2[3];
        for (int i = 0; i < 3; ++i) {
            this.sprites[22][i] = new Sprite2();
            this.sprites[22][i].setEffect(this.sprites2[22]);
        }
    }

    public void loadImage34() {
        this.tileSet34 = ResourceLoader.loadSprites(16385);
        this.sprites2[34] = ResourceLoader.loadEffect(16384);
        this.sprites2[34].setImages(this.tileSet34);
    }

    public void createSprite34() {
        // Needs loadImage34 first for sprites2[34].
        this.sprites[34] = new Sprite2[1];
        this.sprites[34][0] = new Sprite2();
        this.sprites[34][0].setEffect(this.sprites2[34]);
    }

    public void loadBoardImages() {
        this.cachedTilesA = ResourceLoader.loadSprites(15364);
        this.sprites2[30] = ResourceLoader.loadEffect(15361);
        this.sprites2[30].setImages(this.cachedTilesA);
        // Only the array is allocated. Its single entry stays null, and createBoardSprites fills
        // indices 31..33 but not 30.
        this.sprites[30] = new Sprite2[1];
    }

    public void loadBoardAndStats() {
        this.cachedTilesB = ResourceLoader.loadSprites(15365);
        this.sprites2[31] = ResourceLoader.loadEffect(15362);
        this.sprites2[31].setImages(this.cachedTilesB);
        // Sheet 15363 is loaded twice with different palettes. The row of frameCodes is chosen by
        // altLevel for effect 32 and by columnCount for effect 33. Both effects come from resource
        // 15360, loaded separately.
        this.cachedTilesC = ResourceLoader.loadRecoloredSprites(15363, ResourceLoader.loadPalette(GameConstants.frameCodes[altLevel][4]));
        this.sprites2[32] = ResourceLoader.loadEffect(15360);
        this.sprites2[32].setImages(this.cachedTilesC);
        this.cachedTilesD = ResourceLoader.loadRecoloredSprites(15363, ResourceLoader.loadPalette(GameConstants.frameCodes[columnCount][4]));
        this.sprites2[33] = ResourceLoader.loadEffect(15360);
        this.sprites2[33].setImages(this.cachedTilesD);
    }

    public void createBoardSprites() {
        // Needs loadBoardAndStats first for sprites2[31..33].
        for (int i = 1; i < 4; ++i) {
            this.sprites[30 + i] = new Sprite2[1];
            this.sprites[30 + i][0] = new Sprite2();
            this.sprites[30 + i][0].setEffect(this.sprites2[30 + i]);
        }
    }

    public void loadGridImages() {
        this.bankTilesD = ResourceLoader.loadSprites(26625);
        this.sprites2[39] = ResourceLoader.loadEffect(26624);
        this.sprites2[39].setImages(this.bankTilesD);
        // As with index 30, only the one-slot array is created here.
        this.sprites[39] = new Sprite2[1];
    }

    public void loadKeyImages() {
        this.tileSet16 = ResourceLoader.loadSprites(9222);
        this.sprites2[16] = ResourceLoader.loadEffect(9216);
        this.sprites2[16].setImages(this.tileSet16);
        this.tileSet17 = ResourceLoader.loadSprites(9223);
        this.sprites2[17] = ResourceLoader.loadEffect(9217);
        this.sprites2[17].setImages(this.tileSet17);
        this.tileSet18 = ResourceLoader.loadSprites(9225);
        this.sprites2[18] = ResourceLoader.loadEffect(9219);
        this.sprites2[18].setImages(this.tileSet18);
        this.tileSet19 = ResourceLoader.loadSprites(9227);
        this.sprites2[19] = ResourceLoader.loadEffect(9221);
        this.sprites2[19].setImages(this.tileSet19);
        this.tileSet20 = ResourceLoader.loadSprites(9226);
        this.sprites2[20] = ResourceLoader.loadEffect(9220);
        this.sprites2[20].setImages(this.tileSet20);
    }

    public void drawBackground(Graphics graphics) {
        int n2 = 120;
        // Style 1 draws a light sky colour with frame 4 at y 40. Any other style draws black with
        // frame 5 at y 0.
        if (this.backdropStyle == 1) {
            graphics.setColor(119, 227, 255);
            graphics.fillRect(0, 0, 640, 360);
            this.sprites2[36].drawFrame(graphics, 4, 320, 40, 0);
        } else {
            graphics.setColor(0);
            graphics.fillRect(0, 0, 640, 360);
            this.sprites2[36].drawFrame(graphics, 5, 320, 0, 0);
        }
        graphics.setColor(10208090);
        // The lower band runs from y 262 to the bottom edge, since 262 + 98 = 360.
        graphics.fillRect(0, 262, 640, 98);
        this.sprites2[9].drawFrame(graphics, 106, 320, n2, 0);
    }

    public void drawPlaceholder(Graphics graphics, int n) {

    }

    public void drawModeMenu(Graphics graphics) {
        drawBackground(graphics);
        // Six items, 9..14, so the bound is 5. This screen has no back-key branch.
        drawMenuList(graphics, 9, 14, 0x11, currentUnit);
        if (isLeftHeld()) {
            currentUnit = previousIndex(5);
            gotoScreen(450);
        } else if (isRightHeld()) {
            currentUnit = nextIndex(5);
            gotoScreen(460);
        } else if (hitTestRange(9, 14) != -1) {
            currentUnit = hoverIndex2;
            if (((BaseCanvas) this).getPointerState() == 3) {
                switch (currentUnit) {
                    case 0: {
                        pendingAction = 0;
                        SCREEN = 5;
                        break;
                    }
                    case 1: {
                        SCREEN = 7;
                        break;
                    }
                    case 2: {
                        SCREEN = 8;
                        break;
                    }
                    case 3: {
                        SCREEN = 10;
                        break;
                    }
                    case 4: {
                        SCREEN = 9;
                        break;
                    }
                    case 5: {
                        SCREEN = 11;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                ((BaseCanvas) this).resetPointer();
            }
            cursorSlot = 0;
            gotoScreen(471);
        }
    }

    // Returns the row under the pointer, counted from the first item, or -1.
    private int hitTestRange(int n, int n2) {
        int x = ((BaseCanvas) this).getPointerX();
        int y = ((BaseCanvas) this).getPointerY();
        // Rows are 40 px tall and the first starts at y 90 - 8 = 82. For items 49..52, a pointer
        // at y 130 falls in 122..161 and gives 1. The first match wins, and hoverIndex2 is reset
        // to -1 on every call, so a miss never keeps an old row.
        int v = 90;
        this.hoverIndex2 = -1;
        for (int i = n; i <= n2; ++i) {
            if (rectContains(x, y, 0, v + (i - n) * 40 - 8, 640, 40)) {
                // Set on any hit, whether or not the pointer was released.
                this.dirty3 = true;
                this.hoverIndex2 = i - n;
                break;
            }
        }
        return this.hoverIndex2;
    }

    public void drawStartMenu(Graphics graphics) {
        drawBackground(graphics);
        // Items 16..18. pendingAction records which flow was chosen so drawConfirmScreen knows
        // what to save or load and where to return.
        drawMenuList(graphics, 16, 18, 0x11, currentUnit);
        if (isLeftHeld()) {
            currentUnit = previousIndex(2);
            gotoScreen(450);
        } else if (isRightHeld()) {
            currentUnit = nextIndex(2);
            gotoScreen(460);
        } else if (hitTestRange(16, 18) != -1) {
            currentUnit = hoverIndex2;
            if (((BaseCanvas) this).getPointerState() == 3) {
                switch (currentUnit) {
                    case 0: {
                        pendingAction = 0;
                        SCREEN = 5;
                        break;
                    }
                    case 1: {
                        pendingAction = 2;
                        SCREEN = 35;
                        break;
                    }
                    case 2: {
                        pendingAction = 1;
                        SCREEN = 31;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                ((BaseCanvas) this).resetPointer();
            }
            gotoScreen(69);
        } else if (isKey29Held()) {
            SCREEN = 4;
            currentUnit = 0;
            setMenuMode(1);
            gotoScreen(69);
        }
    }

    public void drawCreditsScreen(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, 640, 360);
        drawMenuList(graphics, 1, 5, 0x11, currentUnit);
        // Either key leaves the credits for screen 1 and resets the highlight to the first row.
        if (isKey27Held() || isKey8Held()) {
            SCREEN = 1;
            currentUnit = 0;
            setMenuMode(3);
            gotoScreen(47);
        }
    }

    // Pool of reusable slots; slot 0 of each entry holds its type, 0 meaning free.
    public void initQueue() {
        // Ten slots of eight ints each. slotOrder starts as 0..9 in order, so the first entries go
        // to slots 0, 1, 2 and onward.
        slotData = new int[10][8];
        slotOrder = new int[10];
        slotHead = 0;
        slotTail = 0;
        for (int i = 0; i < 10; ++i) {
            slotOrder[i] = i;
        }
    }

    public void enqueueSprite(int n2, int n3, int n4, int n5, int n6, int n7, int n8) {
        if (slotHead < slotTail + 10) {
            // slotHead and slotTail only ever grow. Their difference is the number of slots taken
            // and not yet released, and the check above caps that at 10. When the pool is full the
            // request is silently dropped.
            int n9 = slotOrder[slotHead++ % 9];
            int[] array = slotData[n9];
            array[0] = n2;
            array[1] = n3;
            array[2] = n4;
            array[3] = n5;
            array[4] = n6;
            array[5] = n7;
            array[6] = n8;
            // Word 7 is cleared for every new entry so no value carries over from the slot's
            // previous use.
            array[7] = 0;
        }
    }

    public void releaseSlot(int n) {
        // Type 0 marks the slot free, so drawQueue skips it from now on. The index then goes back
        // into slotOrder for enqueueSprite to hand out again.
        slotData[n][0] = 0;
        slotOrder[slotTail++ % 9] = n;
    }

    public void drawQueue(Graphics graphics) {
        // Every slot is visited on each frame. Only type 1 is drawn, and all type-1 entries share
        // the single sprite sprites[26][0], moved to each entry's x (word 2) and y (word 3) before
        // painting.
        for (int i = 0; i < 10; ++i) {
            int[] array = slotData[i];
            boolean b = false;
            switch (array[0]) {
                case 1: {
                    b = sprites[26][0].update(baseX);
                    sprites[26][0].setX(array[2]);
                    sprites[26][0].setY(array[3]);
                    sprites[26][0].paint(graphics);
                    // While update reports true the entry stays. Once it reports false the last
                    // frame has just been painted and the slot is released.
                    if (b) {
                        break;
                    }
                    releaseSlot(i);
                    break;
                }
            }
        }
    }

    public void onSignal(int n) {

    }

    public void setupDisplay(int n, int n2, int displayId, int cellWidth, int cellHeight, int n6, int n7) {
        // Only the display id and cell size are kept. The cell size goes into static fields shared
        // by every instance.
        this.displayId = displayId;
        GameScreen.cellWidth = cellWidth;
        GameScreen.cellHeight = cellHeight;
    }

    public void onTick(int n, int n2) {

    }

    public void initDisplay(int mapCols, int mapRows) {
        GameScreen.mapCols = mapCols;
        GameScreen.mapRows = mapRows;
        // Uses displayId, cellWidth and cellHeight, so setupDisplay must run first. The surface is
        // the full 640 x 360 screen.
        renderer = RenderSurface.create(640, 360);
        renderer.init(640, 360, ResourceLoader.getImage(displayId), cellWidth, cellHeight);
        renderer.start(500, false);
    }

    public void sendToRenderer(int a, int b, int c) {
        // renderer is assigned only in initDisplay, so call that first.
        renderer.setTile(a, b, c);
    }

    public void handleKey(int key, int unused) {
        switch (key) {
            default:
        }
    }
}
