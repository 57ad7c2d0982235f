import javax.microedition.lcdui.Image;

/**
 * Screen controller and save state for the game. setScreen configures the screen named by the
 * static SCREEN, and serialize reads or writes one save slot in a fixed field order.
 */
public class GameScreen extends BaseCanvas implements ConfigTables {

    public SoundPlayer canvas;
    private static SaveData saveData;

    public static int SCREEN = 0;
    public static int activeMenu = 0;
    public static int currentUnit = 0;
    public static int ballCount = 0;
    public static int cursorSlot = 0;

    private ImageSet[] helpSprites;

    public Sprite[][] sprites;
    public Sprite2[] sprites2;

    public static int choiceA = 0;
    public static int choiceB = 1;
    public static int batterIndex = 0;
    public static int excludedRow = -1;
    public static int invalidIndex = -2;

    public int altLevel = 0;
    public int columnCount = 1;
    public int[][] cellState = new int[15][8];
    public int[][] batterStats = new int[15][11];
    public int[][] cellMapA = new int[15][8];
    public int[][] altTable = new int[15][11];
    public int statColumns = 22;
    public int[][] playerStats = new int[15][statColumns];
    public int[][] counters = new int[15][counterColumns];

    public static byte gameMode = 0;
    public static int pendingAction = -1;

    public boolean altSetting = false;
    public int rowOffset = 0;
    public int rowCount = 22;
    public boolean rowsLocked;
    public boolean aistate1Playwr = false;

    public boolean canCastleWhite;
    public boolean canCastleBlack;
    public boolean flagThree;
    public boolean blackInCheck;
    public boolean enPassantLegal;
    public boolean flagSix;
    public boolean drawOffered;
    public boolean flagEight;
    public int bannerTimer;

    public int[][] acBoard;
    public int outcomeTimer = 0;
    public int outcomeIndex = 0;
    private byte difficulty3 = 0;
    public int animFrame = 0;
    public boolean dialogDone = false;

    public static int m_iLevel = 5;
    public int[] extraParams = new int[10];
    public boolean hasExtra;

    public byte currentLane = 0;
    public byte altDir = 1;
    public byte deaths = 0;
    public int turnCount = 0;
    public byte clockMode = 0;
    public int currentPhase = 1;
    public int maxStep = 1;

    public int resultType = 0;
    public byte resultLayer = 0;
    public int countdown = 28675;
    public static int bannerLeftX = 160;
    public static int bannerRightX = 480;
    public static int bannerY = 255;
    public static int resultPhase = 0;
    public static int resultStyle = 0;

    public boolean busy;
    public boolean buttonB;
    private byte whichD = 0;

    public int hoverRow = -1;
    public int hoverCol = -1;
    public int itemCount = 0;
    public boolean screenInitialized = false;
    public Image titleImage = null;
    public boolean optionsExpanded = false;
    public boolean modesExpanded = false;
    public String messageA = " ";
    public String altName = " ";

    public int selectIndex = 0;
    public boolean confirmed = false;
    public int roundPoints = 0;
    public int roundShots = 0;
    public int colorMode = 0;
    public int backdropStyle = 0;
    public int aiLevel = 0;
    public int choiceS = 0;
    public int tickCount = 0;
    public int coinSide = 0;
    public int textPos = 0;
    public boolean textComplete = false;
    public int selectedRow = -1;
    public int id = 0;
    public int[] statList = new int[7];

    public byte unit = 0;
    public int dialogStage = 0;
    public int currentDialogIndex = 0;
    public String message = "";
    public int[] messageIndex = new int[1];
    public String[] messages = new String[14];
    public byte startSide = 0;
    public byte playerCount = 0;
    public byte chosenDiff = 0;
    private byte DEM_ANIM = 0;

    public int entryPos;
    public int entryCursor;
    public StringBuffer nameBuffer;
    public byte letterIndex = 0;
    public byte letterDelay = 0;
    public byte lastKey = -1;
    public byte keyRepeat = 0;
    public int altDeaths = 0;

    /**
     * Rebuilds per-screen state for the screen held in SCREEN. activeMenu still names the previous
     * screen until the end of this method, so cases can test where they came from.
     */
    public void setScreen() {
        System.out.println(" SET SCREEN " + SCREEN);

        // Case 24 derives currentUnit from deaths itself. Every other screen starts from unit 0.
        if (SCREEN != 24) {
            currentUnit = 0;
        }

        cursorSlot = 0;
        helpSprites = null;
        screenInitialized = false;

        // Sound is stopped and touch areas are cleared before any case runs, so each case starts
        // with no hit regions. Input is flushed both before and after gotoScreen(555), so nothing
        // queued while it runs reaches the new screen.
        canvas.stop();
        flushInput();
        clearTouchAreas();
        gotoScreen(555);
        flushInput();

        switch (SCREEN) {
            case 0:
                hoverRow = -1;
                hoverCol = -1;
                break;

            case 1:
                setMenuMode(3);
                break;

            case 2:
                setMenuMode(1);
                break;

            case 3:
                ballCount = 0;
                canvas.play(0);
                hoverRow = -1;
                hoverCol = -1;
                if (titleImage == null) {
                    try {
                        titleImage = Image.createImage("/title.png");
                    } catch (Exception h) {
                        System.out.println("screen_title.." + h);
                    }
                }
                break;

            case 4:
                backdropStyle = 0;
                pendingAction = -1;
                setTickRate(70);
                itemCount = 6;
                cursorSlot = 386;
                // This menu pattern recurs below: frame 0 on the first itemCount entries of row 9,
                // frame 1 on entry 7. Row 9 must therefore hold at least 8 sprites even when only
                // 2 to 6 items show.
                for (int k = 0; k < itemCount; k++) {
                    sprites[9][k].setFrame(0);
                }
                sprites[9][7].setFrame(1);
                setMenuMode(1);
                addTouchArea(0, 0, 640, 360, (byte) 27);
                hoverRow = -1;
                break;

            case 5:
                cursorSlot = 375;
                // activeMenu is still the previous screen here. Returning from screen 33 keeps the
                // earlier choices instead of rolling new ones.
                if (activeMenu != 33) {
                    choiceA = randomShort(0, 3);
                    choiceB = randomShort(0, 3);
                    // keep both choices different
                    do {
                        if (choiceA != choiceB) {
                            break;
                        }
                        choiceB = randomShort(0, 3);
                    } while (choiceB == choiceA);
                }
                sprites[22][0].setFrame(0 + choiceA);
                sprites[22][1].setFrame(0 + choiceB);
                confirmed = false;
                selectIndex = 0;
                setMenuMode(2);
                break;

            case 6:
                pendingAction = -1;
                backdropStyle = 0;
                itemCount = 3;
                cursorSlot = 9;
                for (int k = 0; k < itemCount; k++) {
                    sprites[9][k].setFrame(0);
                }
                sprites[9][7].setFrame(1);
                setMenuMode(2);
                addTouchArea(0, 0, 640, 360, (byte) 27);
                hoverRow = -1;
                break;

            case 7:
                cursorSlot = 10;
                addTouchArea(0, 0, 640, 180, (byte) 1);
                addTouchArea(0, 180, 640, 180, (byte) 6);
                setMenuMode(6);
                break;

            case 8:
                itemCount = 3;
                cursorSlot = 11;
                for (int k = 0; k < itemCount; k++) {
                    sprites[9][k].setFrame(0);
                }
                sprites[9][7].setFrame(1);
                setMenuMode(2);
                addTouchArea(0, 0, 640, 360, (byte) 27);
                hoverRow = -1;
                break;

            case 9:
                addTouchArea(0, 0, 640, 180, (byte) 1);
                addTouchArea(0, 180, 640, 180, (byte) 6);
                cursorSlot = 13;
                setMenuMode(6);
                break;

            case 10:
                cursorSlot = 12;
                addTouchArea(0, 0, 640, 180, (byte) 1);
                addTouchArea(0, 180, 640, 180, (byte) 6);
                setMenuMode(6);
                break;

            case 11:
                cursorSlot = 14;
                setMenuMode(3);
                break;

            case 12:
                // pendingAction 0 shows 4 entries, and any other value shows 6.
                if (pendingAction == 0) {
                    itemCount = 4;
                } else {
                    itemCount = 6;
                }
                cursorSlot = 386;
                for (int k = 0; k < itemCount; k++) {
                    sprites[9][k].setFrame(0);
                }
                sprites[9][7].setFrame(1);
                setMenuMode(1);
                addTouchArea(0, 0, 640, 360, (byte) 27);
                hoverRow = -1;
                break;

            case 13:
            case 56:
                sprites[13][0].setFrame(1);
                sprites[34][0].setFrame(0);
                animFrame = 0;
                // Restores the same start value the field is declared with.
                countdown = 28675;
                hoverRow = -1;
                hoverCol = -1;
                break;

            case 14:
                if (whichD != -1) {
                    canvas.play(0);
                }

                if (whichD == -1 && DEM_ANIM != 2 && DEM_ANIM != 1 && !aistate1Playwr) {
                    setMenuMode(0);
                } else {
                    setMenuMode(8);
                }

                // In mode 0 a board value of 0 to 3 at [3][3] takes the overlay path ahead of both
                // drawFrame cases.
                if (gameMode == 0 && !aistate1Playwr
                        && (acBoard[3][3] == 0
                        || acBoard[3][3] == 1
                        || acBoard[3][3] == 2
                        || acBoard[3][3] == 3)) {
                    drawOverlay(2);
                } else if (!altSetting && gameMode == 0 && !aistate1Playwr) {
                    drawFrame();
                } else if (gameMode == 1 && !aistate1Playwr) {
                    drawFrame();
                } else {
                    GameEvents.send((byte) 8);
                }
                break;

            case 17:
                canvas.stop();
                break;

            case 18: {
                int halfWidth = sprites2[9].getSprite(55).getFrameWidth(0) / 2;
                setMenuMode(0);
                break;
            }

            case 21:
                helpSprites = ResourceLoader.loadImages(22531);
                cursorSlot = 377;
                setMenuMode(1);
                break;

            case 22:
                cursorSlot = 374;
                helpSprites = ResourceLoader.loadImages(22531);
                initBoard();
                addTouchArea(60, 300, 520, 60, (byte) 10);
                // Both areas cover the same rectangle and differ only in the code they report.
                addTouchArea(60, 300, 520, 60, (byte) 21);
                addTouchArea(590, 310, 50, 50, (byte) 29);
                setMenuMode(1);
                break;

            case 23:
                cursorSlot = 374;
                textComplete = false;
                textPos = 0;
                addTouchArea(0, 300, 640, 60, (byte) 21);
                setMenuMode(0);
                break;

            case 24:
                cursorSlot = 376;
                dialogDone = false;
                // Example: deaths 2 gives currentUnit 3. Zero deaths, or a negative byte after
                // wrapping, gives unit 0.
                currentUnit = deaths > 0 ? 1 + deaths : 0;
                addTouchArea(60, 300, 580, 60, (byte) 21);
                setMenuMode(1);
                break;

            case 25:
                cursorSlot = 384;
                setMenuMode(1);
                break;

            case 26:
                helpSprites = ResourceLoader.loadImages(22531);
                if (gameMode == 0) {
                    // pick a random opponent that is still available
                    while (batterIndex == excludedRow || counters[batterIndex][4] == 1
                            || counters[batterIndex][12] == currentPhase || excludedRow == -1) {
                        if (randomChance(0)) {
                            short pick = randomShort(0, 4);
                            // pick spans 0 to 4, so each row of opponentTable used here needs at
                            // least five entries.
                            batterIndex = ConfigTables.opponentTable[columnCount][pick];
                        } else {
                            batterIndex = randomShort(0, 10);
                        }
                        if (batterIndex != excludedRow && counters[batterIndex][4] != 1
                                && counters[batterIndex][12] != currentPhase) {
                            break;
                        }
                    }
                    hoverRow = -1;
                    hoverCol = -1;
                    // In mode 0 the case ends here, so cursorSlot, selectedRow, id and the menu
                    // mode keep their previous values.
                    break;
                }
                cursorSlot = 382;
                selectedRow = -1;
                id = 0;
                prepareOpponents();
                setMenuMode(0);
                break;

            case 27:
                canvas.play(1);
                cursorSlot = 383;
                outcomeTimer = 0;
                outcomeIndex = 0;
                resetRound();
                // A first roll of 0 gives outcome 0, and only otherwise does the second roll pick
                // between 1 and 2. Each outcome sets a frame only on its own sprite in row 27.
                // Cases 61 and 62 repeat this logic.
                if (randomShort(0, 1) == 0) {
                    outcomeIndex = 0;
                    sprites[27][0].setFrame(0);
                } else if (randomShort(0, 2) == 0) {
                    outcomeIndex = 1;
                    sprites[27][1].setFrame(1);
                } else {
                    outcomeIndex = 2;
                    sprites[27][2].setFrame(2);
                }
                setMenuMode(1);
                break;

            case 28:
                cursorSlot = 385;
                setMenuMode(1);
                break;

            case 29:
                // Parity of the roll, so coinSide is always 0 or 1.
                coinSide = randomShort(1, 10) % 2;
                sprites[22][0].setFrame(0 + columnCount);
                setMenuMode(1);
                break;

            case 30:
                switch (resultPhase) {
                    case 0: {
                        if (randomShort(0, 1) == 0) {
                            canvas.play(5);
                        } else {
                            canvas.play(4);
                        }
                        switch (resultType) {
                            case 2:
                                sprites[13][0].setFrame(0);
                                break;
                            case 3:
                                sprites[13][0].setFrame(5);
                                break;
                            case 4:
                                sprites[13][0].setFrame(4);
                                break;
                            default:
                                break;
                        }
                        // Which layer and team the banner uses flips with gameMode. In mode 0,
                        // types 3 and 4 use layer 11 and altLevel. In other modes those same types
                        // use layer 12 and columnCount.
                        if (gameMode == 0) {
                            if (resultType != 3 && resultType != 4) {
                                resultLayer = 12;
                                resultStyle = teamStyle(columnCount);
                            } else {
                                resultLayer = 11;
                                resultStyle = teamStyle(altLevel);
                            }
                        } else if (resultType != 3 && resultType != 4) {
                            resultLayer = 11;
                            resultStyle = teamStyle(altLevel);
                        } else {
                            resultLayer = 12;
                            resultStyle = teamStyle(columnCount);
                        }
                        // pendingAction 0 replaces the team style with a random one.
                        if (pendingAction == 0) {
                            resultStyle = randomShort(0, 3);
                        }
                        short variant = randomShort(0, 2);
                        // Each style owns three consecutive frames. Example: style 2, variant 1
                        // gives frame 7. Both halves of the layer show the same frame.
                        sprites[resultLayer][0].setFrame(resultStyle * 3 + variant);
                        sprites[resultLayer][1].setFrame(resultStyle * 3 + variant);
                        bannerLeftX = 160;
                        bannerRightX = 480;
                        // The banner row is reset to 305 here, not to the field's initial 255.
                        bannerY = 305;
                        break;
                    }
                    case 1:
                        if (resultType == 8) {
                            canvas.play(8);
                        } else {
                            canvas.play(4);
                        }
                        switch (resultType) {
                            case 3:
                                sprites[13][0].setFrame(3);
                                sprites[14][0].setFrame(0);
                                break;
                            case 4:
                                sprites[13][0].setFrame(2);
                                sprites[14][0].setFrame(1);
                                break;
                            case 8:
                                sprites[13][0].setFrame(1);
                                // A death is counted only when column 15 is 1 for either lane.
                                // deaths is a byte, so it wraps to negative past 127, and it is
                                // also saved and read by screen 24.
                                if (playerStats[currentLane][15] != 1 && playerStats[altDir][15] != 1) {
                                    sprites[14][0].setFrame(2);
                                    break;
                                }
                                deaths++;
                                // Mode 1 counts the same death a second time in altDeaths.
                                if (gameMode == 1) {
                                    altDeaths++;
                                }
                                sprites[14][0].setFrame(3);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                setMenuMode(8);
                break;

            case 31:
                backdropStyle = 0;
                cursorSlot = 18;
                if (modesExpanded) {
                    itemCount = 3;
                } else {
                    itemCount = 2;
                }
                for (int k = 0; k < itemCount; k++) {
                    sprites[9][k].setFrame(0);
                }
                sprites[9][7].setFrame(1);
                setMenuMode(2);
                addTouchArea(0, 0, 640, 360, (byte) 27);
                hoverRow = -1;
                break;

            case 32:
            case 36:
                cursorSlot = 373;
                sprites[9][1].setFrame(2);
                sprites[22][0].setFrame(0);
                selectIndex = 0;
                setMenuMode(2);
                break;

            case 33:
                cursorSlot = 251;
                roundPoints = 0;
                roundShots = 0;
                colorMode = 0;
                backdropStyle = 0;
                // With pendingAction 0 the level and choice are fixed at 0. Otherwise the random
                // level maps 0 to 2, 1 to 0 and 2 to 1.
                if (pendingAction != 0) {
                    aiLevel = randomShort(0, 2);
                    switch (aiLevel) {
                        case 0:
                            choiceS = 2;
                            break;
                        case 1:
                            choiceS = 0;
                            break;
                        case 2:
                            choiceS = 1;
                            break;
                        default:
                            break;
                    }
                } else {
                    aiLevel = 0;
                    choiceS = 0;
                }
                tickCount = 0;
                altSetting = false;
                // Restores the same value m_iLevel starts with.
                m_iLevel = 5;
                addTouchArea(0, 105, 640, 130, (byte) 1);
                setMenuMode(2);
                break;

            case 34:
                setMenuMode(1);
                break;

            case 35:
                backdropStyle = 0;
                cursorSlot = 17;
                if (optionsExpanded) {
                    itemCount = 3;
                } else {
                    itemCount = 2;
                }
                for (int k = 0; k < itemCount; k++) {
                    sprites[9][k].setFrame(0);
                }
                sprites[9][7].setFrame(1);
                setMenuMode(2);
                addTouchArea(0, 0, 640, 360, (byte) 27);
                hoverRow = -1;
                break;

            case 37:
                cursorSlot = 17;
                break;

            case 38:
                // chosenDiff starts from the stored difficulty3, which serialize saves and loads.
                chosenDiff = difficulty3;
                setMenuMode(2);
                addTouchArea(530, 0, 80, 280, (byte) 6);
                addTouchArea(0, 0, 80, 280, (byte) 1);
                System.out.println("***********  vvvvv *************");
                break;

            case 39:
                chosenDiff = difficulty3;
                setMenuMode(1);
                addTouchArea(530, 0, 80, 280, (byte) 6);
                addTouchArea(0, 0, 80, 280, (byte) 1);
                break;

            case 40:
                setMenuMode(3);
                break;

            case 41:
                if (gameMode == 1) {
                    // Mode 1 drops to 3 entries when the board value at [3][3] is above 4 or
                    // buttonB is set. Other modes always show 4.
                    if (acBoard[3][3] <= 4 && !buttonB) {
                        itemCount = 4;
                    } else {
                        itemCount = 3;
                    }
                } else {
                    itemCount = 4;
                }
                cursorSlot = 11;
                for (int k = 0; k < itemCount; k++) {
                    sprites[9][k].setFrame(0);
                }
                sprites[9][7].setFrame(1);
                setMenuMode(2);
                addTouchArea(0, 0, 640, 360, (byte) 27);
                hoverRow = -1;
                break;

            case 42:
            case 43:
                setMenuMode(3);
                break;

            case 45:
                entryCursor = -1;
                entryPos = 0;
                nameBuffer = null;
                // Seven placeholder dashes mark the empty name slots. entryCursor starts at -1
                // before any letter is placed.
                nameBuffer = new StringBuffer("-------");
                letterIndex = 0;
                letterDelay = 20;
                lastKey = -1;
                keyRepeat = 0;
                entryPos = 0;
                cursorSlot = 64;
                setMenuMode(2);
                break;

            case 46:
                cursorSlot = 378;
                if (gameMode == 1) {
                    setMenuMode(2);
                    break;
                }
                setMenuMode(1);
                break;

            case 47:
                sprites[13][0].setFrame(1);
                sprites[34][0].setFrame(0);
                animFrame = 0;
                hoverRow = -1;
                hoverCol = -1;
                break;

            case 48:
                sprites[22][0].setFrame(0 + altLevel);
                setMenuMode(1);
                break;

            case 49:
                setTickRate(10);
                setMenuMode(8);
                break;

            case 50:
                itemCount = 2;
                cursorSlot = 51;
                for (int k = 0; k < itemCount; k++) {
                    sprites[9][k].setFrame(0);
                }
                sprites[9][7].setFrame(1);
                setMenuMode(2);
                addTouchArea(0, 0, 640, 360, (byte) 27);
                hoverRow = -1;
                break;

            case 51:
                cursorSlot = 384;
                setMenuMode(6);
                break;

            case 52:
                cursorSlot = 385;
                setMenuMode(6);
                break;

            case 53:
                cursorSlot = 56;
                resetState((byte) 0);
                setMenuMode(6);
                break;

            case 54:
                setMenuMode(3);
                break;

            case 55:
                resetTeams();
                resetScores();
                message = "";
                messageIndex[0] = 0;
                messages[0] = " ";
                dialogStage = 0;
                currentDialogIndex = randomShort(0, 4);
                unit = 0;
                startSide = (byte) randomShort(0, 1);
                playerCount = (byte) randomShort(0, 1);
                chooseTactic();
                setupCombatants();
                setMenuMode(1);
                break;

            case 57:
                if (pendingAction == 2) {
                    // A single space is the initial value of messageA and altName, so this tests
                    // whether that name has been set. equals compares contents, so the new String
                    // does not affect the result.
                    if (messageA.equals(new String(" "))) {
                        setMenuMode(6);
                        break;
                    }
                    setMenuMode(3);
                    break;
                }
                if (pendingAction == 1) {
                    if (altName.equals(new String(" "))) {
                        setMenuMode(6);
                        break;
                    }
                    setMenuMode(3);
                }
                break;

            case 58:
            case 59:
                setMenuMode(3);
                break;

            case 60:
                setMenuMode(1);
                break;

            case 61:
                canvas.play(1);
                resetStats();
                setMenuMode(1);
                outcomeTimer = 0;
                outcomeIndex = 0;
                resetRound();
                if (randomShort(0, 1) == 0) {
                    outcomeIndex = 0;
                    sprites[27][0].setFrame(0);
                    break;
                }
                if (randomShort(0, 2) == 0) {
                    outcomeIndex = 1;
                    sprites[27][1].setFrame(1);
                    break;
                }
                outcomeIndex = 2;
                sprites[27][2].setFrame(2);
                break;

            case 62:
                canvas.play(1);
                setMenuMode(1);
                outcomeTimer = 0;
                outcomeIndex = 0;
                resetRound();
                if (randomShort(0, 1) == 0) {
                    outcomeIndex = 0;
                    sprites[27][0].setFrame(0);
                    break;
                }
                if (randomShort(0, 2) == 0) {
                    outcomeIndex = 1;
                    sprites[27][1].setFrame(1);
                    break;
                }
                outcomeIndex = 2;
                sprites[27][2].setFrame(2);
                break;

            default:
                break;
        }

        activeMenu = SCREEN;

        // Cases that leave hoverRow or hoverCol at a value other than -1 get the corner touch
        // areas. Cases that never touch these fields inherit the previous screen's values. Setting
        // them to -1 in a case suppresses the corners.
        if (hoverRow != -1) {
            addTouchArea(0, 310, 50, 50, (byte) 27);
        }

        if (hoverCol != -1) {
            addTouchArea(590, 310, 50, 50, (byte) 29);
        }
    }

    /**
     * Two full-screen areas with codes 8 and 16. A touch anywhere falls in both.
     */
    private void drawFrame() {
        addTouchArea(0, 0, 640, 360, (byte) 8);
        addTouchArea(0, 0, 640, 360, (byte) 16);
    }

    // bt == 0 loads the record stored in the slot, bt == 1 writes the current state to it
    public void serialize(byte bt, byte slot) {
        // The read branch and the write branch must list fields in exactly the same order and with
        // the same widths. The record carries no field tags, so any added, removed or reordered
        // field must change both branches together, or every later value shifts.
        if (bt == 0) {
            BaseCanvas.readBuffer = loadRecord(slot);
            BaseCanvas.readPos = 0;

            // When the slot has no record, nothing below runs and every field keeps its current
            // value. Only readPos has been reset.
            if (BaseCanvas.readBuffer != null) {
                altLevel = BaseCanvas.readInt();
                columnCount = BaseCanvas.readInt();
                gameMode = BaseCanvas.readByte();
                turnCount = BaseCanvas.readInt();
                excludedRow = BaseCanvas.readInt();
                batterIndex = BaseCanvas.readInt();
                invalidIndex = BaseCanvas.readInt();
                currentLane = BaseCanvas.readByte();
                altDir = BaseCanvas.readByte();
                deaths = BaseCanvas.readByte();
                clockMode = BaseCanvas.readByte();
                currentPhase = BaseCanvas.readInt();
                maxStep = BaseCanvas.readInt();

                // Only rows 0 to 10 of counters are stored, though the array has 15 rows. Rows 11
                // to 14 keep whatever they held before the load.
                for (int i = 0; i < 11; i++) {
                    for (int j = 0; j < counters[i].length; j++) {
                        counters[i][j] = BaseCanvas.readInt();
                    }
                }

                // As with counters, only the first 11 rows are read. setPlayerRatings runs on each
                // row right after it is filled, using column 1 of that row.
                for (int i = 0; i < 11; i++) {
                    for (int j = 0; j < playerStats[i].length; j++) {
                        playerStats[i][j] = BaseCanvas.readInt();
                    }
                    setPlayerRatings(i, playerStats[i][1]);
                }

                // The same recordTableA[i].length bounds the column loops for all four tables. A
                // row of that table must not be longer than 8, the width of cellState and
                // cellMapA. The pairs are interleaved, so cellState and cellMapA alternate, and
                // batterStats and altTable alternate.
                for (int i = 0; i < 15; i++) {
                    for (int j = 0; j < ConfigTables.recordTableA[i].length; j++) {
                        cellState[i][j] = BaseCanvas.readInt();
                        cellMapA[i][j] = BaseCanvas.readInt();
                    }
                    for (int j = 0; j < ConfigTables.recordTableA[i].length; j++) {
                        batterStats[i][j] = BaseCanvas.readInt();
                        altTable[i][j] = BaseCanvas.readInt();
                    }
                }

                // The flag is read first, and statList plus extraParams[0..1] are in the record
                // only when it is true. The writer follows the same rule, so a false flag leaves
                // those arrays untouched on load.
                hasExtra = BaseCanvas.readBoolean();
                if (hasExtra) {
                    for (int n = 0; n < statList.length; n++) {
                        statList[n] = BaseCanvas.readInt();
                    }
                    extraParams[0] = BaseCanvas.readInt();
                    extraParams[1] = BaseCanvas.readInt();
                }

                busy = BaseCanvas.readBoolean();
                buttonB = BaseCanvas.readBoolean();
                m_iLevel = BaseCanvas.readInt();
                altSetting = BaseCanvas.readBoolean();
                colorMode = BaseCanvas.readInt();
                backdropStyle = BaseCanvas.readInt();
                aiLevel = BaseCanvas.readInt();
                choiceS = BaseCanvas.readInt();
                difficulty3 = BaseCanvas.readByte();
                // saveData is a static shared by all instances, so loading a slot overwrites it
                // for every GameScreen. The entry grid is always 10 by 8 here.
                saveData.entryCount = BaseCanvas.readInt();

                for (int row = 0; row < 10; row++) {
                    for (int col = 0; col < 8; col++) {
                        saveData.entries[row][col] = BaseCanvas.readInt();
                    }
                }

                canCastleWhite = BaseCanvas.readBoolean();
                canCastleBlack = BaseCanvas.readBoolean();
                flagThree = BaseCanvas.readBoolean();
                blackInCheck = BaseCanvas.readBoolean();
                enPassantLegal = BaseCanvas.readBoolean();
                flagSix = BaseCanvas.readBoolean();
                drawOffered = BaseCanvas.readBoolean();
                flagEight = BaseCanvas.readBoolean();
                bannerTimer = BaseCanvas.readInt();
            }
        } else if (bt == 1) {
            // This runs before the buffer is filled, so any field it sets is saved with its new
            // value.
            resetState((byte) 1);
            // The record is built in a fixed 7168-byte buffer. Everything written below must fit
            // in it, so widening any table grows the record toward that limit.
            BaseCanvas.writeBuffer = new byte[7168];
            BaseCanvas.writePos = 0;

            BaseCanvas.writeInt(altLevel);
            BaseCanvas.writeInt(columnCount);
            BaseCanvas.writeByte(gameMode);
            BaseCanvas.writeInt(turnCount);
            BaseCanvas.writeInt(excludedRow);
            BaseCanvas.writeInt(batterIndex);
            BaseCanvas.writeInt(invalidIndex);
            BaseCanvas.writeByte(currentLane);
            BaseCanvas.writeByte(altDir);
            BaseCanvas.writeByte(deaths);
            BaseCanvas.writeByte(clockMode);
            BaseCanvas.writeInt(currentPhase);
            BaseCanvas.writeInt(maxStep);

            for (int i = 0; i < 11; i++) {
                for (int j = 0; j < counters[i].length; j++) {
                    BaseCanvas.writeInt(counters[i][j]);
                }
            }
            for (int i = 0; i < 11; i++) {
                for (int j = 0; j < playerStats[i].length; j++) {
                    BaseCanvas.writeInt(playerStats[i][j]);
                }
            }
            for (int i = 0; i < 15; i++) {
                for (int j = 0; j < ConfigTables.recordTableA[i].length; j++) {
                    BaseCanvas.writeInt(cellState[i][j]);
                    BaseCanvas.writeInt(cellMapA[i][j]);
                }
                for (int j = 0; j < ConfigTables.recordTableA[i].length; j++) {
                    BaseCanvas.writeInt(batterStats[i][j]);
                    BaseCanvas.writeInt(altTable[i][j]);
                }
            }
            BaseCanvas.writeBoolean(hasExtra);
            if (hasExtra) {
                for (int n = 0; n < statList.length; n++) {
                    BaseCanvas.writeInt(statList[n]);
                }
                BaseCanvas.writeInt(extraParams[0]);
                BaseCanvas.writeInt(extraParams[1]);
            }
            BaseCanvas.writeBoolean(busy);
            BaseCanvas.writeBoolean(buttonB);
            BaseCanvas.writeInt(m_iLevel);
            BaseCanvas.writeBoolean(altSetting);
            BaseCanvas.writeInt(colorMode);
            BaseCanvas.writeInt(backdropStyle);
            BaseCanvas.writeInt(aiLevel);
            BaseCanvas.writeInt(choiceS);
            BaseCanvas.writeByte(difficulty3);

            BaseCanvas.writeInt(saveData.entryCount);

            for (int row = 0; row < 10; row++) {
                for (int col = 0; col < 8; col++) {
                    BaseCanvas.writeInt(saveData.entries[row][col]);
                }
            }

            BaseCanvas.writeBoolean(canCastleWhite);
            BaseCanvas.writeBoolean(canCastleBlack);
            BaseCanvas.writeBoolean(flagThree);
            BaseCanvas.writeBoolean(blackInCheck);
            BaseCanvas.writeBoolean(enPassantLegal);
            BaseCanvas.writeBoolean(flagSix);
            BaseCanvas.writeBoolean(drawOffered);
            BaseCanvas.writeBoolean(flagEight);

            BaseCanvas.writeInt(bannerTimer);

            saveRecord(slot, BaseCanvas.writeBuffer);
            // The buffer is dropped once saved, so it is allocated again on the next write.
            BaseCanvas.writeBuffer = null;
        }
    }
}
