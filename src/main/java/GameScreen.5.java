public class GameScreen extends BaseCanvas implements ConfigTables
{

    public GameCanvas canvas;
    private static ShotRecord saveData;
    public static int SCREEN = 0;
    public static int screenOption = 0;
    public FrameSet[][] frameSets;
    private FrameSet[] batFrames;
    private FrameSet[] bowlFrames;
    private FrameSet[] fieldFrames;
    private FrameSet[] keeperFrames;
    private FrameSet[] umpireFrames;
    private FrameSet[] stumpFrames;
    private FrameSet[] ballFrames;
    private FrameSet[] shadowFrames;
    private FrameSet[] crowdFrames;
    private FrameSet[] boardFrames;
    private FrameSet[] iconFrames;
    public Sprite sprites[][];
    public static int stage;
    public int[] angles = new int[7];
    public int ballIndex;
    public static int difficulty = 0;
    public static int levelIndex = 0;
    public static int batterIndex = 0;
    public static int chosenIndex = -1;
    public static int invalidIndex = -2;
    public int[][] batterStats = new int[15][11];
    public int[][] playerStats = new int[15][playerStatCount];
    public int[][] counters = new int[15][counterStatCount];
    public static byte gameMode = 0;
    public static int pendingAction = -1;
    public static byte[] flags = new byte[3];
    public static int dotBalls = 0;
    public static int extrasB = 0;
    public static int cellRow = 0;
    public static int cellCol = 0;
    public static int rawSelCol = 0;
    public static int bonusCount = 0;
    public static int byeCount = 0;
    public static int lastDismissedIndex = -1;
    public static int bonusRuns = 0;
    public static int bonusBalls = 0;
    public boolean frozen = false;
    public int idleTicks = 0;
    public boolean altSetting = false;
    public boolean inputLocked = false;
    public int lastShotType = 0;
    public boolean ballInFlight = false;
    public boolean grounded = false;
    public int angleSpread = 0;
    public int batsmanX = 324;
    public int batsmanY = 120;
    public int bowlerX = 390;
    public int bowlerY = 260;
    public int counterB = 22;
    public boolean ballDelivered;
    public int delivery = 0;
    public int ballFrame = 0;
    public boolean hitFlag = false;
    public boolean isOut = false;
    public boolean canSwing = false;
    public int[] rowHeights = {70, 60, 42};
    public boolean busyFlag;
    public boolean endOfOverFlag = false;
    public boolean ballsActive = true;
    public boolean active = false;
    public int savedState;
    public int lastAngle;
    public int lastPitch;
    public boolean attacking;
    public boolean eventDone;
    public int[][] board;
    public int[][] actorStates = new int[11][12];
    public int activeCount = 9;
    public static int level = 5;
    public boolean isDelayed;
    public byte currentLane = 0;
    public byte altDir = 1;
    public byte deaths = 0;
    public byte ballRuns = 0;
    public boolean ballInPlay;
    public boolean bowlOut;
    public byte clockMode = 0;
    public int phase2 = 0;
    public boolean ballLocked = false;
    public static int offsetX = 0;
    public static int offsetY = 0;
    public boolean hasBounce;
    public int aimDirection;
    public boolean edgeFlag;
    public boolean isMissed;
    public boolean hitAngle;
    public boolean busy;
    public boolean musicOn = true;
    public boolean ballReleased;
    public int fieldingTimer = 0;
    public int targetX;
    public int targetY;
    public int landX;
    public int landY;
    public boolean awaitingFielder = true;
    public int activeFielder = -1;
    public int fielderTimer = 0;
    public static boolean dayMode = false;
    public boolean canFire;
    public boolean canJump;
    public boolean stumpHit;
    public boolean stumpMiss;
    public int aimX;
    public int cameraX;
    public int cameraY = 0;
    public boolean isAngled;
    public static boolean ballOverBoundary = false;
    public int fieldWidth = 292;
    public int fieldHeight = 136;
    public int ballX = regionBoxesA[GameScreen.difficulty][0];
    public int ballY = regionBoxesA[GameScreen.difficulty][1];
    public int cursorX = fieldWidth;
    public int cursorY2 = fieldHeight;
    public int startX = fieldWidth;
    public int startY = fieldHeight;
    public int offsetA = 0;
    public int bounceCount = 0;
    public int choice = 0;
    public int maxAngle = 360;
    public boolean ballVisible;
    public boolean isHit;
    public int sideSelector = 0;
    public int riseIndex = 0;
    public int rowIndex = 0;
    public int ballsLeft = 3;
    public int frameCount = 0;
    public int bobPhase = 0;
    public int aimCounter = 0;
    public int bobOffset;
    public boolean bobUp;
    public int bounceCount2;
    public boolean isWaiting;
    public int sideCounter = 0;
    public int cellRow2 = 0;
    public int cellCol2 = 0;
    public int ballSpeed = 30720;
    public int ballSpeedMax = 38400;
    public boolean caught = false;
    private int centerX2 = 0;
    private int centerY2 = 0;

    /**
     * Maps column 9 of the striker's stats onto three tiers using the first two rowHeights as
     * lower bounds: 70 or more gives 0, 60 to 69 gives 1, anything lower gives 2. For example, 65
     * gives tier 1.
     */
    public int speedTier()
    {
        int speedTier = 0;

        if (playerStats[currentLane][9] >= rowHeights[0])
            speedTier = 0;
        else if (playerStats[currentLane][9] < rowHeights[0] && playerStats[currentLane][9] >= rowHeights[1])
            speedTier = 1;
        else
            speedTier = 2;

        return speedTier;
    }

    private void clearDirection()
    {
        System.out.println(" dir clear ");
        Painter.clear((byte) 2);
        Painter.clear((byte) 5);
    }

    /**
     * Layer 2 splits the band at y = 70 into two side-by-side 320 by 70 zones, with ids 2 and 5.
     * These are the same ids that clearDirection clears.
     */
    private void drawOverlay(int layer)
    {

            if (layer == 2) {
            addZone(0, 70, 320, 70, (byte) 2);
            addZone(320, 70, 320, 70, (byte) 5);
        }

    }

    public void updateBattingState() {
        int event = getColumnZone();
        switch (gameMode) {

            case 0:
                // Key 2 only acts while the batsman's x in board[2][1] is more than 10 past
                // pointTableA[0][0]. Key 5 only acts while it is more than 10 short of
                // pointTableA[0][0] + 63. This keeps movement inside that 63-wide strip.
                if (isKey2Held() && active == false && board[2][1] > pointTableA[0][0] + 10 && event > 0) {
                    // Column 2 of the striker's stats mirrors the mapping, so the same key picks
                    // stage 16 for one value and 17 for the other.
                    if (playerStats[currentLane][2] == 0) {
                        stage = 16;
                    } else {
                        stage = 17;
                    }
                    // savedState keeps the chosen stage before the screen change to 11.
                    savedState = stage;
                    sprites[0][0].setAnimation(codeTableA[stage][0]);
                    gotoScreen(11);
                }
                if (isKey5Held() && active == false && board[2][1] < pointTableA[0][0] + 63 - 10 && event <= 2) {
                    if (playerStats[currentLane][2] == 0) {
                        stage = 17;
                    } else {
                        stage = 16;
                    }

                    savedState = stage;
                    sprites[0][0].setAnimation(codeTableA[stage][0]);
                    gotoScreen(11);
                }
                break;
            case 1:

                if (!isMissed && stage != 23) {
                    int rand = 0;
                    if (playerStats[currentLane][2] == 1) {
                        if (extrasB == 2 && ballIndex == 5) {
                            sprites[0][0].setAnimation(codeTableA[16][0]);
                        }
                        if (extrasB == 0 && ballIndex == 3) {
                            sprites[0][0].setAnimation(codeTableA[26][0]);
                        }
                        isMissed = true;
                    }
                    if (playerStats[currentLane][2] == 0) {
                        if (extrasB == 2) {
                            if (dotBalls > 0 && bounceCount2 > 3) {
                                sprites[0][0].setAnimation(codeTableA[26][0]);
                            } else if (dotBalls == 0 && ballIndex == 5) {
                                rand = randomShort(0, 1);
                                if (rand == 0) {
                                    sprites[0][0].setAnimation(codeTableA[26][0]);
                                }
                            }


                        }
                        if (extrasB == 0 && ballIndex == 3) {
                            sprites[0][0].setAnimation(codeTableA[16][0]);
                        }
                        isMissed = true;
                    }

                }
                break;

        }

        // While idle, or outside mode 0, lastPitch just follows board[2][1]. While active in mode
        // 0, the sign of the change since the last call picks animation 16 or 17, mirrored by
        // column 2.
        if (active == false || gameMode != 0) {
            lastPitch = board[2][1];
        } else {
            int rand = 0;
            if (playerStats[currentLane][2] == 0) {
                if (board[2][1] < lastPitch) {
                    rand = 17;
                    hitAngle = true;
                }
                if (board[2][1] > lastPitch) {
                    rand = 16;
                    hitAngle = true;
                }
            } else {
                if (board[2][1] < lastPitch) {
                    rand = 16;
                    hitAngle = true;
                }
                if (board[2][1] > lastPitch) {
                    rand = 17;
                    hitAngle = true;
                }
            }

            // hitAngle is set only when x actually moved, so an unchanged x leaves the current
            // animation alone.
            if (hitAngle) {
                sprites[0][0].setAnimation(codeTableA[rand][0]);
            }
        }
    }

    public void playShot(int shot) {
        switch (shot) {
            case 1:
                canvas.playSound(14);
                // phase2 is assigned inline and passed as the same value twice.
                setFrame(37, phase2 = 1, 1);
                ballLocked = true;
                angles[4] = 1;
                counters[batterIndex][3]--;
                break;

            case 2:
                if (active == false && musicOn) {
                    musicOn = false;
                    canvas.playSound(10);
                }
                setFrame(10, phase2 = 5, 5);
                angles[4] = 2;
                counters[batterIndex][3]--;

                break;

            case 3:
                angles[4] = 3;
                // Case 3 moves column 9 and counter column 3 only when not busy. When busy, it
                // instead takes one from counter column 3.
                if (!busy) {
                    playerStats[currentLane][9]--;
                }
                if (!busy) {
                    counters[batterIndex][3]++;
                } else {
                    counters[batterIndex][3]--;
                }
                break;


            case 5:
                canvas.playSound(8);
                setFrame(37, phase2 = 3, 3);
                ballLocked = true;
                sprites[23][0].setAnimation(1);
                angles[4] = 3;
                break;

            case 6:
                canvas.playSound(8);
                setFrame(37, phase2 = 4, 4);
                ballLocked = true;
                sprites[23][0].setAnimation(2);
                angles[4] = 4;
                break;

            case 7:
                setFrame(37, phase2 = 7, 7);
                ballLocked = true;
                angles[4] = 7;
                break;
        }
    }

    public void resetRound() {

        canvas.stopSounds();
        this.hitAngle = false;
        this.isHit = false;
        this.ballVisible = false;
        this.maxAngle = 360;
        this.aimDirection = 0;
        this.edgeFlag = false;
        this.ballsLeft = 3;
        if (isDelayed) {
            choice = randomShort(0, 4);
        } else {
            choice = randomShort(0, 2);
        }
        // && binds before ||, so the ball advances either when neither active nor busyFlag is set,
        // or whenever endOfOverFlag is set.
        if (active == false && busyFlag == false || endOfOverFlag) {
            advanceBall();
            endOfOverFlag = false;
        }
        this.bobPhase = 0;
        if (active == false) {
            this.attacking = false;
            this.eventDone = false;
        }
        canvas.stopSounds();
        this.sideSelector = 0;
        this.ballInFlight = false;
        this.grounded = false;
        this.bowlOut = false;
        this.isAngled = false;
        this.idleTicks = 0;
        this.isOut = false;
        this.ballInPlay = false;
        this.isMissed = false;
        this.hasBounce = false;
        lastShotType = 0;
        ballRuns = 0;

        this.awaitingFielder = true;

        dayMode = false;
        if (!this.frozen) {
            this.savedState = 0;
        }
        this.frozen = false;
        this.bounceCount2 = 0;
        this.bobOffset = 0;
        this.canFire = false;
        this.canJump = false;
        this.bobUp = false;

        this.isWaiting = false;
        this.aimX = 0;
        this.riseIndex = 0;
        rowIndex = 0;
        this.stumpHit = false;
        this.stumpMiss = false;
        this.sideCounter = 0;

        this.aimCounter = 0;
        cursorX = fieldWidth;
        cursorY2 = fieldHeight;
        dotBalls = 0;
        extrasB = 0;
        cellRow = 0;
        cellCol = 0;
        rawSelCol = 0;
        bonusCount = 0;
        byeCount = 0;
        lastDismissedIndex = -1;

        startX = fieldWidth;
        startY = fieldHeight;
        offsetA = 0;
        bounceCount = 0;

        stage = 0;

        // Speeds carry 8 fractional bits: 120 << 8 = 30720 and 150 << 8 = 38400, the same values
        // as the field initialisers.
        ballSpeed = 120 << 8;
        ballSpeedMax = 150 << 8;

        board[3][3] = 0;

        applyTheme();

        ballX = regionBoxesA[difficulty][0];
        ballY = regionBoxesA[difficulty][1];
        board[4][3] = 0;

        board[2][3] = 0;
        board[6][3] = 0;
        // These restore the batsman to (324, 120) and the bowler to (390, 260), the same defaults
        // as batsmanX/Y and bowlerX/Y. They are copied into those fields after loadFieldPositions.
        board[2][1] = 324;
        board[2][2] = 120;
        board[6][1] = 390;
        board[6][2] = 260;
        if (active == false) {
            stage = 0;
            sprites[0][0].setAnimation(codeTableA[stage][0]);
        }
        if (active == true) {
            stage = 0;
            sprites[0][0].setAnimation(codeTableA[stage][0]);
        }
        // play the milestone animation once when column 12 reaches 50 and once more at 100
            if (playerStats[currentLane][12] >= 50
                    && playerStats[currentLane][18] == 0 && (active == false || canSwing)) {
                playerStats[currentLane][18] = 1;
                stage = 35;
                board[2][3] = 14;
                board[4][3] = 4;
                board[3][3] = 18;
                sprites[0][0].setAnimation(codeTableA[stage][0]);
            }
            if (playerStats[currentLane][12] >= 100
                    && playerStats[currentLane][19] == 0 && (active == false || canSwing)) {
                playerStats[currentLane][19] = 1;
                stage = 35;
                board[2][3] = 14;
                board[4][3] = 4;
                board[3][3] = 18;
                sprites[0][0].setAnimation(codeTableA[stage][0]);

            }
            if (playerStats[altDir][12] >= 50
                    && playerStats[altDir][18] == 0 && (active == false || canSwing)) {
                playerStats[altDir][18] = 1;
                stage = 35;
                board[2][3] = 14;
                board[4][3] = 4;
                board[3][3] = 18;
                sprites[0][0].setAnimation(codeTableA[stage][0]);
            }
            if (playerStats[altDir][12] >= 100
                    && playerStats[altDir][19] == 0 && (active == false || canSwing)) {
                playerStats[altDir][19] = 1;
                stage = 35;
                board[2][3] = 14;
                board[4][3] = 4;
                board[3][3] = 18;
                sprites[0][0].setAnimation(codeTableA[stage][0]);

            }

        sprites[0][1].setAnimation(29);

        sprites[1][0].setAnimation(codeTable[difficulty][0]);

        board[1][3] = 0;
        setFrameIndex(3, 0, 0);
        caught = false;

        loadFieldPositions();

        this.ballReleased = false;
        loadDeliveryData();

        bonusRuns = 0;
        bonusBalls = 0;
        clearShotStats();
        loadBowlingTables();
        this.cameraY = (cameraX = 0);
        updateOffsets();

        fieldingTimer = 0;
        frameCount = 0;

        ballOverBoundary = false;
        batsmanY = (batsmanX = 0);

        batsmanX = board[2][1];
        batsmanY = board[2][2];
        bowlerX = board[6][1];
        bowlerY = board[6][2];


        counterB = 22;
        ballDelivered = false;
        board[0][3] = 0;

        delivery = indexTableA[0];
        setFrameAndReset(8, 0, 0);
        ballFrame = 0;

        copyTable();

        resetTimer();

        hitFlag = false;

        inputLocked = false;


        // The number of flags cleared depends on the transitionTable row at index cellRow2 * 7 +
        // cellCol2.
        for (int i = 0; i < transitionTable[cellRow2 * 7 + cellCol2].length; i++) {
            flags[i] = 0;
        }

        isInningsOver();
        System.out.println("STRIKING_BATSMAN playing " + currentLane);
        // handleDismissal runs only while not active, and it may change SCREEN and call
        // gotoScreen.
        if (active == false) {
            handleDismissal();
        }

        if (isInningsOver()) {
            if (pendingAction == 2) {
                serialize((byte) 1, (byte) 3);
            }
            if (pendingAction == 1) {
                loadOrSaveState((byte) 1, (byte) 1);
            }
        }
        ballsActive = true;
    }

    public void handleDismissal() {
        // The first test sends SCREEN to 25 when either player has column 15 set and counter
        // column 11 is not 6. It also does so when deaths reaches 10 or the innings is over.
        if ((playerStats[currentLane][15] == 1 || playerStats[altDir][15] == 1) && counters[batterIndex][11] != 6  || deaths == 10 || isInningsOver()) {
            System.out.println("STRIKING_BATSMAN out " + currentLane);
            SCREEN = 25;
        }

        if ((!(playerStats[currentLane][15] == 1 || playerStats[altDir][15] == 1) || counters[batterIndex][11] != 6)) {
            // When counter column 11 reaches 6 and not both players have column 15 set, column 11
            // and column 19 are reset to 0. Column 12 is incremented and clockMode advances.
            // clockMode is compared against level, which defaults to 5.
            if (!(playerStats[currentLane][15] == 1 && playerStats[altDir][15] == 1) && counters[batterIndex][11] == 6) {


                counters[batterIndex][12]++;
                counters[batterIndex][11] = 0;
                counters[batterIndex][19] = 0;
                clockMode++;
                invalidIndex = batterIndex;
                if (gameMode == 0) {
                    chooseEncounter();
                }
                countDotBall();
                isInningsOver();
                if (clockMode != level && !isInningsOver()) {
                    SCREEN = 26;
                } else {
                    SCREEN = 25;
                }
                SCREEN = 54;

                SCREEN = 49;
                resetBallState();
                gotoScreen(112);

            }
        } else {


            counters[batterIndex][12]++;
            counters[batterIndex][11] = 0;
            counters[batterIndex][19] = 0;
            clockMode++;
            invalidIndex = batterIndex;
            if (gameMode == 0) {
                chooseEncounter();
            }
            countDotBall();
            isInningsOver();
            SCREEN = 25;
            // In this branch, counter column 3 is also refilled from batterStats column 3 of the
            // same batter.
            counters[batterIndex][3] = batterStats[batterIndex][3];
            SCREEN = 54;

            SCREEN = 49;
            resetBallState();
            gotoScreen(112);

        }

        if (altSetting == true && gameMode == 0) {
            Painter.clear((byte) 8);
            Painter.clear((byte) 8);
        }
        // When the innings is over, pendingAction 2 serialises and 1 saves state, and SCREEN ends
        // at 62.
        if (isInningsOver()) {
            if (pendingAction == 2) {
                serialize((byte) 1, (byte) 3);
            }
            if (pendingAction == 1) {
                loadOrSaveState((byte) 1, (byte) 1);
            }
            releaseSprites11And12();
            SCREEN = 62;
        }
    }

    public void resetBallState() {
        saveData.finished = false;
        saveData.dirty = true;
        // The stored point count survives a reset only when keepPoints is set. Every other flag is
        // cleared before init.
        if (!saveData.keepPoints) {
            saveData.count = 0;
        }
        saveData.paused = false;
        saveData.expanded = false;
        saveData.highlighted = false;
        saveData.init();
    }

    public void addTrailPoint() {
        // This maps the cursor into trail space. With the defaults cursorX = 292 and cursorY2 =
        // 136, this gives x2 = 155 + (112 − 136) = 131 and y2 = (292 − 316) × 3 = −72.
        int x2 = 155 + (112 - cursorY2);
        int y2 = (cursorX - 200 - 116) * 3;
        int lpLimits = 0;
        int lp = 0;

        // lp is bounceCount2 / 4, made negative when it is above the level's threshold in column
        // 4, and 0 when equal. For example, bounceCount2 = 20 with threshold 3 gives −5.
        if ((bounceCount2) / 4 > (levelThresholds[levelIndex][4])) {
            lp = -1 * ((bounceCount2) / 4);
        } else if ((bounceCount2) / 4 == levelThresholds[levelIndex][4]) {
            lp = 0;
        } else {
            lp = ((bounceCount2) / 4);
        }

        // A negative count is clamped to 0 before it is used as an index.
        if ((saveData.count) < 0) {
            saveData.count = 0;
        }

        // Each point is stored as [y2, x2, 0, lp, 0], with y first.
        saveData.points[saveData.count][0] = y2;
        saveData.points[saveData.count][1] = x2;
        saveData.points[saveData.count][2] = 0;
        saveData.points[saveData.count][3] = lp;
        saveData.points[saveData.count][4] = 0;

        saveData.count++;
    }

    /**
     * getShotAngle returns 0 for every stage listed here.
     */
    public boolean isPlayPhase() {
        if (stage == 0 || stage == 16 || stage == 17 || stage == 23 || stage == 24
                || stage == 30 || stage == 32 || stage == 33 || stage == 34) {

            return true;
        } else {
            return false;
        }
    }


    public int getShotAngle() {
        int a = 0;
        if (isPlayPhase()) {
            return 0;
        }
        int column;
        // Column 2 of the striker's stats selects column 4 or 5 of speedTable for the base angle.
        if (playerStats[currentLane][2] == 0) {
            column = 4;
        } else {
            column = 5;
        }


        // lastDismissedIndex 1, 2 or 3 shifts the base by −angleSpread, 0 or +angleSpread. Any
        // other value leaves the angle at 0.
        switch (lastDismissedIndex) {
            case 1:

                a = speedTable[stage][column] - angleSpread;
                break;
            case 2:
                a = speedTable[stage][column];
                break;
            case 3:

                a = speedTable[stage][column] + angleSpread;

                break;


        }


        // A single wrap is applied above 359. For example, a base of 350 plus a spread of 20 gives
        // 370, which becomes 10.
        if (a > 359) {
            a = a - 360;
        }

        // While active, the previous angle is repeated, so the result stays fixed for the whole
        // play.
        if (active) {
            a = lastAngle;
        }
        lastAngle = a;
        return a;
    }

    public int getShotLength() {
        int s = 0;
        int a = getShotAngle();
        // When rangeTable marks the stage with 1, the length is a fixed value chosen by difficulty
        // and extrasB. Otherwise the angle itself is returned as the length.
        if (rangeTable[stage][1] == 1) {
            if (difficulty == 2) {
                if (extrasB > 1) {
                    s = 50;
                } else if (extrasB <= 1) {
                    s = 145;
                }
            } else if (extrasB > 1) {
                s = 40;
            } else if (extrasB <= 1) {
                s = 135;
            }
        } else {
            s = a;
        }


        return s;
    }


    private void initFielders() {

        this.activeCount = 9;
        for (int i = 0; i < activeCount; i++) {

            // Fielder positions carry 12 fractional bits, so >> 12 gives whole pixels. Column 5
            // holds each fielder's angle as seen from (centerX2, centerY2).
            actorStates[i][5] = angleBetween(centerX2, centerY2, actorStates[i][0] >> 12, actorStates[i][1] >> 12);
        }
    }

    private void selectFielder() {
        // Fielder selection waits until board[3][3] becomes non-zero.
        if (board[3][3] == 0) {
            return;
        }

        awaitingFielder = false;
        fielderTimer = 0;

        int rand = getShotAngle();
        this.activeFielder = -1;


        this.targetX = (offsetX + (ballX - cameraX));
        this.targetY = (offsetY + (ballY - cameraY));

        // The landing point is the ball's on-screen position, pushed 900 units along the shot
        // angle.
        int x = (offsetX + (ballX - cameraX)) + sinScaled(900, rand);
        int y = (offsetY + (ballY - cameraY)) + cosScaled(900, rand);


        this.landX = x;
        this.landY = y;
        int cp = angleBetween(centerX2, centerY2, x, y);
        int matches = 0;
        int a = 0;
        int b = 0;


        this.activeCount = 9;
        for (int i = 0; i < activeCount; i++) {
            a = 0;

            b = actorStates[i][5];

            // bring both angles onto the same side of the 0/360 wrap
            if (cp >= 315 && b < 46) {
                b += 360;
            } else if (cp < 46 && b > 315) {
                b -= 360;
            }

            a = cp - b;

            // Every fielder within 46 degrees of the landing direction is activated. activeFielder
            // ends up as the last match in index order.
            if (a < 47 && a > -47) {

                this.activeFielder = i;
                System.out.println(" acivated " + i);
                actorStates[i][2] = 1;
                actorStates[i][7] = actorStates[i][5];
                setFielderDirection(rand, i);
                if (actorStates[i][6] == 1) {
                    // Column 11 starts one degree from column 7, stepping the way column 6 says.
                    // It wraps so that it stays within 0 to 359.
                    actorStates[i][11] = actorStates[i][7] - 1;
                    if (actorStates[i][11] < 0) {
                        actorStates[i][11] = 359;
                    }
                } else {
                    actorStates[i][11] = actorStates[i][7] + 1;
                    if (actorStates[i][11] > 359) {
                        actorStates[i][11] = 0;
                    }
                }
                matches++;
            }
        }
        // The wider ±91 window is tried only when the ±46 pass activated nobody.
        if (matches == 0) {
            this.activeCount = 9;
            for (int i = 0; i < activeCount; i++) {


                a = cp - actorStates[i][5];
                if (a < 92 && a > -92) {

                    this.activeFielder = i;
                    setFielderDirection(rand, i);
                    actorStates[i][2] = 1;
                    actorStates[i][7] = actorStates[i][5];

                    if (actorStates[i][6] == 1) {
                        actorStates[i][11] = actorStates[i][7] - 1;

                        if (actorStates[i][11] < 0) {
                            actorStates[i][11] = 359;
                        }
                    } else {
                        actorStates[i][11] = actorStates[i][7] + 1;
                        if (actorStates[i][11] > 359) {
                            actorStates[i][11] = 0;
                        }
                    }
                }
            }
        }


    }

    private void setFielderDirection(int rand, int i) {
        this.targetX = (offsetX + (ballX - cameraX));
        this.targetY = (offsetY + (ballY - cameraY));
        int a = angleBetween(targetX, targetY, actorStates[i][0] >> 12, actorStates[i][1] >> 12);
        // Column 6 holds the turn direction: 2 when the shot angle is larger, 1 otherwise, and 0
        // when the angles are equal. The next two tests reverse the result across the 0/360 wrap.
        if (rand > a) {
            actorStates[i][6] = 2;
        } else {
            actorStates[i][6] = 1;
        }
        if (rand > 314 && a < 46) {
            actorStates[i][6] = 1;
        }
        if (rand < 46 && a > 270) {
            actorStates[i][6] = 2;
        }

        int diff = Math.abs(rand - a);

        // Shot angles under 5 that are within 3 degrees of the fielder's angle also count as
        // straight, giving 0.
        if (rand < 5 && diff < 3) {
            actorStates[i][6] = 0;
        }

        if (rand == a) {
            actorStates[i][6] = 0;
        }

    }

    private void moveFielder(int i, int rand) {

        // A fielder whose 30 by 75 box is in view is left where it is.
        if (isInView(actorStates[i][0] >> 12, (actorStates[i][1] >> 12) - 75, 30, 75)) {
            return;
        }

        int x2 = (offsetX + (ballX - cameraX));
        int y2 = (offsetY + (ballY - cameraY));


        // The fielder is moved onto the shot line at the same distance from the ball, then stored
        // back with 12 fractional bits.
        int length = distanceBetween(x2, y2, (actorStates[i][0] >> 12), (actorStates[i][1] >> 12));

        x2 += sinScaled(length, rand);
        y2 += cosScaled(length, rand);

        actorStates[i][0] = x2 << 12;
        actorStates[i][1] = y2 << 12;

    }

    private void resetFielder(int i) {
        switch (actorStates[i][3]) {
            default:
                return;
        }
    }


}
