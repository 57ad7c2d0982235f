public class GameScreen extends BaseCanvas implements ConfigTables {

    public SoundPlayer canvas;
    private static SaveData saveData;
    public static int SCREEN = 0;
    public static int subState = 0;
    private Sprite[] bankTilesD;
    private Sprite[] awayTeams;
    public Sprite2[][] sprites;
    public static int stage;
    public Sprite2[] actors = new Sprite2[11];
    public int[] angles = new int[7];
    public int[][] bowlingTable = new int[3][10];
    public int[][] offsets = new int[3][10];
    public static int modeNone = 0;
    public static int choiceB = 1;
    public static int modeBattle = 0;
    public static int ballCount2 = 0;
    public static int difficulty = 0;
    public static int difficulty2 = 0;
    public static int batterIndex = 0;
    public static int excludedRow = -1;
    public static int invalidIndex = -2;
    public int altLevel = 0;
    public int columnCount = 1;
    public int[][] cellState = new int[15][8];
    public int[][] batterStats = new int[15][11];
    public int[][] cellMapA = new int[15][8];
    public int[][] altTable = new int[15][11];
    public int columnCount2 = 22;
    public int columnCount3 = 21;
    /**
     * The width comes from columnCount2, which is declared above. Java initialises fields in
     * order, so declaring it below this line would make every row zero wide.
     */
    public int[][] playerStats = new int[15][columnCount2];
    /**
     * columnCount3 must likewise be declared first, or the rows get width zero.
     */
    public int[][] counters = new int[15][columnCount3];
    public static byte gameMode = 0;
    public static int pendingAction = -1;
    public static int[] levelRow = new int[15];
    public static byte[] flags = new byte[3];
    public static int dotBalls = 0;
    public static int extrasB = 0;
    public static int rawSelCol = 0;
    public static int cellRow = 0;
    public static int cellCol = 0;
    public static int bonusCount = 0;
    public static int byeCount = 0;
    public static int lastDismissedIndex = -1;
    public static int bonusRuns = 0;
    public static int bonusBalls = 0;
    public boolean frozen = false;
    public int idleTicks = 0;
    public boolean inputLocked = false;
    public int lastShotType = 0;
    public boolean ballInFlight = false;
    public static int shotMode = 0;
    public int batsmanX = 297 + 27;
    public int batsmanY = 100 + 20;
    public int bowlerX = 360 + 30;
    public int bowlerY = 240 + 20;
    public int counterB = 22;
    public boolean ballDelivered;
    public int delivery = 0;
    public int ballFrame = 0;
    public boolean hitFlag = false;
    public boolean isOut = false;
    public boolean pendingBonus;
    public boolean busyFlag;
    public boolean endOfOverFlag = false;
    public boolean ballsActive = true;
    public boolean active = false;
    public int savedState;
    public boolean canCastleWhite;
    public boolean canCastleBlack;
    public boolean flagThree;
    public boolean blackInCheck;
    public boolean enPassantLegal;
    public boolean flagSix;
    public boolean drawOffered;
    public boolean flagEight;
    public int bannerTimer;
    public int[][] board;
    private byte difficulty3 = 0;
    public int[][] allPlayerData = new int[9 * 8][12];
    public int[][] actorStates = new int[11][12];
    public int fielderCount = 9;
    public static int level = 5;
    public int[] extraParams = new int[10];
    public boolean hasExtra;
    public byte currentLane = 0;
    public byte altDir = 1;
    public byte deaths = 0;
    public int turnCount = 0;
    public int ballsInOver = 0;
    public byte ballRuns = 0;
    public boolean ballInPlay;
    public boolean bowlOut;
    public int lastDistance = 0;
    public int stateCount;
    public byte clockMode = 0;
    public int currentPhase = 1;
    public int[][] enemies = new int[5][3];
    public boolean isFielding = false;
    public static int offsetX = 0;
    public static int offsetY = 0;
    public boolean isHit;
    public int aimDirection;
    public boolean edgeFlag;
    public boolean isMissed;
    public boolean busy;
    public boolean locked;
    public boolean buttonB;
    public boolean ballReleased;
    public int fieldingTimer = 0;
    public boolean canSwing = true;
    private byte activeSide = 0;
    public static boolean dayMode = false;
    public boolean canFire;
    public boolean canJump;
    public boolean stumpHit;
    public boolean stumpMiss;
    public int aimX;
    public int cameraX;
    public int cameraY = 0;
    public int mapIndex = 0;
    public static boolean ballOverBoundary = false;
    public int fieldWidth = 292;
    public int fieldHeight = 136;
    public int ballX = regionBoxesA[GameScreen.difficulty][0];
    public int ballY = regionBoxesA[GameScreen.difficulty][1];
    /**
     * fieldWidth and fieldHeight must stay declared above these four, or they copy zero.
     */
    public int cursorX = fieldWidth;
    public int cursorY2 = fieldHeight;
    public int startX = fieldWidth;
    public int startY = fieldHeight;
    public int offsetA = 0;
    public int bounceCount = 0;
    public int dialogIndex = 0;
    public int choice = 0;
    public int ballX2 = 620;
    public int maxAngle = 360;
    public boolean ballVisible;
    public boolean hasBounce;
    public int pendingAction2 = 0;
    public int riseIndex = 0;
    public int rowIndex = 0;
    public int frameCount = 0;
    public int aimCounter = 0;
    public int bobPhase;
    public boolean bobUp;
    public int bounceCount2;
    public boolean isDelayed;
    public int sideSelector = 0;
    public int cellRow2 = 0;
    public int cellCol2 = 0;
    /**
     * 15 << 11 is 30720; the cap of 38400 is 1.25 times that.
     */
    public int ballSpeed = 15 << 11;
    public int ballSpeedMax = 38400;
    public boolean caught = false;
    // fours, sixes
    public int boundaryCount = 0;
    public int scoreB = 0;
    private int boundaryRange = 0;
    private int deltaX = 0;
    private int deltaY = 0;

    public void resetBall() {
        hasBounce = false;
        ballVisible = false;
        isFielding = false;
        maxAngle = 360;
        aimDirection = 0;
        edgeFlag = false;
        if (hasExtra) {
            choice = randomShort(0, 4);
        } else {
            choice = randomShort(0, 2);
        }
        canvas.reset();
        pendingAction2 = 0;
        ballInFlight = false;
        idleTicks = 0;
        isOut = false;
        ballInPlay = false;
        isMissed = false;
        isHit = false;
        active = false;
        lastShotType = 0;

        ballRuns = 0;
        canSwing = true;
        dayMode = false;
        // A frozen state survives exactly one reset: savedState is kept this time, then frozen is
        // cleared.
        if (!frozen) {

            savedState = 0;

        }
        frozen = false;
        bounceCount2 = 0;
        bobPhase = 0;

        canFire = false;
        canJump = false;

        bobUp = false;
        isDelayed = false;

        aimX = 0;
        riseIndex = 0;
        rowIndex = 0;
        stumpHit = false;
        stumpMiss = false;

        sideSelector = 0;
        aimCounter = 0;

        cursorX = fieldWidth;
        cursorY2 = fieldHeight;

        dotBalls = 0;
        extrasB = 0;

        rawSelCol = 0;

        cellRow = 0;
        cellCol = 0;

        bonusCount = 0;

        byeCount = 0;

        lastDismissedIndex = -1;
        startX = fieldWidth;
        startY = fieldHeight;

        offsetA = 0;
        bounceCount = 0;

        stage = 0;
        ballSpeed = 15 << 11;
        ballSpeedMax = 38400;

        board[3][3] = 0;
        applyTheme();
        // These read the difficulty still set from the previous ball; it is refreshed from
        // counters[batterIndex] only further down.
        ballX = regionBoxesA[difficulty][0];
        ballY = regionBoxesA[difficulty][1];

        board[4][3] = 0;
        board[2][3] = 0;
        //batsman
        board[6][3] = 0;
        //bowler

        board[2][1] = 297 + 27;
        board[2][2] = 100 + 20;
        board[6][1] = 360 + 30;
        board[6][2] = 240 + 20;

        sprites[0][0].setFrame(stage);
        sprites[0][1].setFrame(29);
        difficulty2 = counters[batterIndex][1];
        difficulty = levelThresholds[difficulty2][5];

        if (difficulty == 2) {

            sprites[1][0].setFrame(0);

        } else {

            sprites[1][0].setFrame(1);

        }

        board[1][3] = 0;

        setFrameIndex(3, 0, 0);

        caught = false;
        loadFieldPositions();
        ballReleased = false;
        // -1 makes loadDeliveryData use the difficulty3 fielder set and skip adjustFielders.
        activeSide = -1;
        loadDeliveryData();
        bonusRuns = 0;
        bonusBalls = 0;
        clearShotStats();
        loadBowlingTables();
        cameraX = 0;
        cameraY = 0;
        updateOffsets();
        fieldingTimer = 0;
        frameCount = 0;
        ballOverBoundary = false;

        batsmanX = 0;
        batsmanY = 0;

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

        // Clears one flag per entry of transitionTable row cellRow2 * 7 + cellCol2; cellRow2 1 and
        // cellCol2 2 give row 9. flags holds three bytes, so that row must not be longer.
        for (int i = 0; i < transitionTable[cellRow2 * 7 + cellCol2].length; i++) {

            flags[i] = 0;

        }
        isInningsOver();

        // Column 15 equal to 1 marks a batter out, and counters column 11 reaching 6 marks the
        // over complete. A wicket mid-over, ten wickets or a decided chase only sets SCREEN to 25,
        // with no screen change here.
        if ((playerStats[currentLane][15] != 1 && playerStats[altDir][15] != 1 || counters[batterIndex][11] == 6) && deaths != 10 && !isInningsOver()) {
            // A wicket on the over's sixth ball, or a wicket while batterIndex equals
            // invalidIndex, takes the else branch: the over is closed and screen 25 follows.
            if (playerStats[currentLane][15] != 1 && playerStats[altDir][15] != 1 || counters[batterIndex][11] != 6 && invalidIndex != batterIndex) {
                // With no wicket and the over unfinished, screen 14 follows. With no wicket and
                // the over finished (or batterIndex equal to invalidIndex), the over is closed and
                // screen 26 follows, or 25 once clockMode has reached level or the chase is
                // decided.
                if (playerStats[currentLane][15] == 1 && playerStats[altDir][15] == 1 || counters[batterIndex][11] != 6 && invalidIndex != batterIndex) {

                    SCREEN = 14;
                    gotoScreen(112);

                } else {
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
                    gotoScreen(112);
                }
            } else {
                if (gameMode == 0) {
                    chooseEncounter();
                }
                countDotBall();
                isInningsOver();
                SCREEN = 25;
                gotoScreen(112);
            }
        } else {
            SCREEN = 25;
        }
    }

    /**
     * Reloads both sides after resetInnings zeroed them. difficulty is recomputed last because
     * resetInnings used the old value and counters stayed empty until loadInningsInfo.
     */
    public void restoreBatters() {
        resetInnings();
        modeBattle = 0;
        ballCount2 = 0;
        loadAllPlayerStats();
        loadInningsInfo();
        excludedRow = -1;
        difficulty2 = counters[batterIndex][1];
        difficulty = levelThresholds[difficulty2][5];
    }

    /**
     * Switches sides for the second innings. The target is saved from turnCount and deaths before
     * restoreBatters runs, because its resetInnings sets both to zero; swapping that order would
     * save a target of 0.
     */
    public void startChase() {

        if (gameMode == 0) {
            gameMode = 1;
        } else {
            gameMode = 0;
        }

        extraParams[0] = turnCount;
        extraParams[1] = deaths;
        excludedRow = -1;

        hasExtra = true;

        SCREEN = 47;

        restoreBatters();
        ballX2 = 620;

        ballVisible = true;

        canCastleWhite = false;
        canCastleBlack = false;
        flagThree = false;
        blackInCheck = false;
        enPassantLegal = false;
        flagSix = false;
        drawOffered = false;
        flagEight = false;
        bannerTimer = 0;
    }

    /**
     * Only a chase can end early: once runs pass the saved total (a total of 120 ends at 121), at
     * ten wickets, or when clockMode reaches level. Without hasExtra this is always false.
     */
    public boolean isInningsOver() {
        if (hasExtra) {

            if ((extraParams[0] < turnCount) || (deaths == 10) || (clockMode == level)) {

                return true;
            }

        }
        return false;
    }

    /**
     * Copies 15-row blocks. Rows altLevel * 15 to altLevel * 15 + 14 go to cellState and
     * batterStats, and the columnCount block goes to cellMapA and altTable; with modeNone 0 and
     * choiceB 1 that is rows 0–14 and 15–29. Widths come from rows 0–14, so later blocks must be
     * no wider, and the targets hold 8 or 11 columns.
     */
    public void copyInningsData() {
        altLevel = modeNone;
        columnCount = choiceB;

        for (int row = 0; row < 15; row++) {
            for (int col = 0; col < recordTableA[row].length; col++) {
                cellState[row][col] = recordTableA[altLevel * 15 + row][col];
            }
        }

        for (int row = 0; row < 15; row++) {
            for (int col = 0; col < recordTableB[row].length; col++) {
                batterStats[row][col] = recordTableB[altLevel * 15 + row][col];
            }
        }

        for (int row = 0; row < 15; row++) {
            for (int col = 0; col < recordTableA[row].length; col++) {
                cellMapA[row][col] = recordTableA[columnCount * 15 + row][col];
            }
        }

        for (int row = 0; row < 15; row++) {
            for (int col = 0; col < recordTableB[row].length; col++) {
                altTable[row][col] = recordTableB[columnCount * 15 + row][col];
            }
        }

    }

    /**
     * gameMode 0 takes the altLevel block and 1 the columnCount block. loadInningsInfo does the
     * opposite for counters, so the two sides come from different blocks. Only the first 11 rows
     * are copied, and the ratings in columns 8–11 are rebuilt from column 1.
     */
    public void loadAllPlayerStats() {

        if (gameMode == 0) {

            for (int i = 0; i < 11; i++) {

                for (int j = 0; j < recordTableA[i].length; j++) {
                    playerStats[i][j] = cellState[i][j];
                }

                // apply already defined ratings
                setPlayerRatings(i, playerStats[i][1]);
            }
            return;
        }
        for (int i = 0; i < 11; i++) {

            for (int j = 0; j < recordTableA[i].length; j++) {
                playerStats[i][j] = cellMapA[i][j];
            }

            // apply already defined ratings
            setPlayerRatings(i, playerStats[i][1]);
        }

    }

    public void loadStrikerStats() {
        if (gameMode == 0) {
            for (int i = 0; i < recordTableA[currentLane].length; i++) {
                playerStats[currentLane][i] = cellState[currentLane][i];
            }

            // apply already defined ratings
            setPlayerRatings(currentLane, playerStats[currentLane][1]);
            return;
        }
        for (int i = 0; i < recordTableA[currentLane].length; i++) {
            playerStats[currentLane][i] = cellMapA[currentLane][i];
        }

        // apply already defined ratings
        setPlayerRatings(currentLane, playerStats[currentLane][1]);
    }

    public void loadNonStrikerStats() {
        if (gameMode == 0) {
            for (int i = 0; i < recordTableA[altDir].length; i++) {
                playerStats[altDir][i] = cellState[altDir][i];
            }

            // apply already defined ratings
            setPlayerRatings(altDir, playerStats[altDir][1]);
            return;
        }
        for (int i = 0; i < recordTableA[altDir].length; i++) {
            playerStats[altDir][i] = cellMapA[altDir][i];
        }

        // apply already defined ratings
        setPlayerRatings(altDir, playerStats[altDir][1]);
    }

    /**
     * Openers are rows 0 and 1, so after the n-th wicket the new batter is row 1 + n (row 2 after
     * the first). When the non-striker is out, the new batter takes strike and the previous
     * striker moves to the other end. With no wickets nothing changes.
     */
    public void chooseNextBatter() {
        if ((deaths > 0) && (playerStats[currentLane][15] == 1)) {
            System.out.println("here in set new striking batsman");

            currentLane = (byte) (1 + deaths);
            loadStrikerStats();

        } else if ((deaths > 0) && (playerStats[altDir][15] == 1)) {
            byte tmp = currentLane;
            currentLane = (byte) (1 + deaths);
            altDir = tmp;
            loadStrikerStats();
            loadNonStrikerStats();

        }
    }

    /**
     * A busy or locked ball adds one run without advancing counters column 11, the ball-of-over
     * count. The striker's balls faced in column 16 skip only locked balls. Both flags are cleared
     * near the end, so anything reading them must stay above that point.
     */
    public void scoreBall() {
        if (!busy && !locked && ballsActive) {
            counters[batterIndex][11]++;
        }
        if (ballsActive) {
            counters[batterIndex][19]++;
        }
        if (ballsActive && !locked) {
            playerStats[currentLane][16]++;
        }
        if (locked || busy) {
            turnCount++;
            ballsInOver++;
            counters[batterIndex][15]++;
            counters[batterIndex][17]++;
            counters[batterIndex][20] = 1;
        }
        if (isFour() && !isSix()) {
            playerStats[currentLane][12] += 4;
            counters[batterIndex][15] += 4;
            counters[batterIndex][17] += 4;
            counters[batterIndex][20] = 4;
            turnCount += 4;
            playerStats[currentLane][13]++;
            if (gameMode == 0) {
                boundaryCount++;
            }
            playerStats[currentLane][9] += 2;
            counters[batterIndex][3] -= 2;
            // Four and six are even, so strike changes only when this was the sixth ball, matching
            // the rule for ordinary runs below.
            if (counters[batterIndex][11] == 6) {
                byte tmp = currentLane;
                currentLane = altDir;
                altDir = tmp;
                loadStrikerStats();
            }
        } else if (isSix()) {
            playerStats[currentLane][12] += 6;
            counters[batterIndex][15] += 6;
            counters[batterIndex][17] += 6;
            counters[batterIndex][20] = 6;
            turnCount += 6;
            playerStats[currentLane][14]++;
            if (gameMode == 0) {
                scoreB++;
            }
            playerStats[currentLane][9] -= 3;
            counters[batterIndex][3] += 3;
            if (counters[batterIndex][11] == 6) {
                byte tmp = currentLane;
                currentLane = altDir;
                altDir = tmp;
                loadStrikerStats();
            }
        } else {
            playerStats[currentLane][12] += ballRuns;
            counters[batterIndex][15] += ballRuns;
            counters[batterIndex][17] += ballRuns;
            turnCount += ballRuns;
            counters[batterIndex][20] = ballRuns;
            if (ballRuns == 0) {
                playerStats[currentLane][9]--;
            }
            // odd runs swap ends, except on the last ball of the over where even runs do
            if (ballRuns % 2 == 1 && counters[batterIndex][11] != 6 || ballRuns % 2 == 0 && counters[batterIndex][11] == 6) {
                byte tmp = currentLane;
                currentLane = altDir;
                altDir = tmp;
                loadStrikerStats();
            }
        }
        if (!busy && !locked) {
            // Clamped to 1 so the row index below is never -1; column 5 keeps this ball's runs.
            if (saveData.ballsLogged <= 0) {
                saveData.ballsLogged = 1;
            }
            saveData.overLog[saveData.ballsLogged - 1][5] = counters[batterIndex][20];
        }
        updateScoreboard();
        ballX2 = 620;
        ballVisible = true;
        if (busy) {
            buttonB = true;
        } else if (buttonB && locked) {
            buttonB = true;
        } else {
            buttonB = false;
        }
        busy = false;
        locked = false;
        // A count of 0 is treated as ball 1 so overLog is never indexed at -1. Column 7 then
        // records whether either batter is out.
        int ball = counters[batterIndex][11];
        if (ball == 0) {
            ball = 1;
        }
        if (playerStats[currentLane][15] != 1 && playerStats[altDir][15] != 1) {
            saveData.overLog[ball - 1][7] = 0;
        } else {
            saveData.overLog[ball - 1][7] = 1;
        }
        // Each milestone at 50, 100, 150 and 200 runs fires once per innings. The second flag of
        // each pair stays set and blocks re-entry; startChase clears them all.
        if (turnCount >= 50 && !canCastleBlack) {
            canCastleWhite = true;
            canCastleBlack = true;
        }
        if (turnCount >= 100 && !blackInCheck) {
            flagThree = true;
            blackInCheck = true;
        }
        if (turnCount >= 150 && !flagSix) {
            enPassantLegal = true;
            flagSix = true;
        }
        if (turnCount >= 200 && !flagEight) {
            drawOffered = true;
            flagEight = true;
        }
    }

    public void clearBattingStats() {
        turnCount = 0;
        currentLane = 0;
        altDir = 1;
        ballRuns = 0;
        deaths = 0;
        ballsInOver = 0;
        busy = false;
        locked = false;
        ballVisible = false;
        for (int i = 0; i < 11; i++) {
            for (int j = 0; j < columnCount2; j++) {
                playerStats[i][j] = 0;
            }
        }
    }

    /**
     * Full reset for a new innings. The batting stats and counters are zeroed last, after the ball
     * and fielder setup, and no screen is chosen.
     */
    public void resetInnings() {
        ballInFlight = false;
        busyFlag = false;
        active = false;
        pendingBonus = false;
        idleTicks = 0;
        isOut = false;
        ballInPlay = false;
        isMissed = false;
        isHit = false;
        ballRuns = 0;
        canSwing = true;
        dayMode = false;
        if (!frozen) {
            savedState = 0;
        }
        frozen = false;
        bounceCount2 = 0;
        bobPhase = 0;
        canFire = false;
        canJump = false;
        bobUp = false;
        isDelayed = false;
        aimX = 0;
        riseIndex = 0;
        rowIndex = 0;
        stumpHit = false;
        stumpMiss = false;
        sideSelector = 0;
        aimCounter = 0;
        cursorX = fieldWidth;
        cursorY2 = fieldHeight;
        dotBalls = 0;
        extrasB = 0;
        rawSelCol = 0;
        cellRow = 0;
        cellCol = 0;
        bonusCount = 0;
        byeCount = 0;
        lastDismissedIndex = -1;
        startX = fieldWidth;
        startY = fieldHeight;
        offsetA = 0;
        bounceCount = 0;
        stage = 0;
        ballSpeed = 15 << 11;
        ballSpeedMax = 38400;
        board[3][3] = 0;
        applyTheme();
        ballX = regionBoxesA[difficulty][0];
        ballY = regionBoxesA[difficulty][1];
        board[4][3] = 0;
        board[2][3] = 0;
        board[6][3] = 0;
        board[2][1] = 297 + 27;
        board[2][2] = 100 + 20;
        board[6][1] = 360 + 30;
        board[6][2] = 240 + 20;
        sprites[0][0].setFrame(stage);
        sprites[0][1].setFrame(29);
        sprites[1][0].setFrame(batterFrames[difficulty][0]);
        board[1][3] = 0;
        setFrameIndex(3, 0, 0);
        caught = false;
        loadFieldPositions();
        ballReleased = false;
        loadDeliveryData();
        bonusRuns = 0;
        bonusBalls = 0;
        clearShotStats();
        loadBowlingTables();
        cameraX = 0;
        cameraY = 0;
        updateOffsets();
        fieldingTimer = 0;
        frameCount = 0;
        ballOverBoundary = false;
        batsmanX = 297 + 27;
        batsmanY = 100 + 20;
        bowlerX = 360 + 30;
        bowlerY = 240 + 20;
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
        for (int i = 0; i < transitionTable[cellRow2 * 7 + cellCol2].length; i++) {
            flags[i] = 0;
        }
        busy = false;
        locked = false;
        bowlOut = false;
        buttonB = false;
        clearBattingStats();
        clearCounters();
        active = false;
        endOfOverFlag = false;
        ballsActive = true;
    }

    /**
     * Distance runs from (deltaX, deltaY) to the ball position shifted by camera and offset.
     * Inside half of boundaryRange it is no four unless the ball is still in play or board[3][3]
     * is 16, and a six always wins. Past half plus 300 (400 + 300 = 700 for a range of 800), the
     * ball is marked over the boundary. Calling isSix here can also update lastDistance.
     */
    public boolean isFour() {
        int dist = getDistance(deltaX, deltaY, ballX - cameraX + offsetX, ballY - cameraY + offsetY);
        if (dist < boundaryRange >> 1 && !ballInPlay && board[3][3] != 16 || isSix()) {
            return false;
        }
        if (dist >= (boundaryRange >> 1) + 300 || ballInPlay) {
            ballOverBoundary = true;
            if (cameraX != 0) {
                triggerEvent(5);
            }
        }
        return true;
    }

    /**
     * lastDistance is refreshed only while offsets[dotBalls][rowIndex] is negative and the ball is
     * not in flight, so it holds the value from the last such call. A six needs that distance past
     * half of boundaryRange as well. resetBall does not clear it.
     */
    public boolean isSix() {
        int dist = getDistance(deltaX, deltaY, ballX - cameraX + offsetX, ballY - cameraY + offsetY);
        if (offsets[dotBalls][rowIndex] < 0 && !ballInFlight) {
            lastDistance = getDistance(deltaX, deltaY, ballX - cameraX + offsetX, ballY - cameraY + offsetY);
        }
        if (!ballInPlay && dist < boundaryRange >> 1 && board[3][3] != 16 || lastDistance <= boundaryRange >> 1) {
            return false;
        }
        if (dist >= (boundaryRange >> 1) + 300 || ballInPlay) {
            ballOverBoundary = true;
        }
        return true;
    }

    public void checkStumps() {
        int tile = tileAt(ballX - cameraX + offsetX, ballY - cameraY + offsetY);
        int angle = getBallAngle();
        int favourable;
        // Favourable means above 30 and below 80, or above 100 up to 160.
        if (angle > 100 && angle <= 160 || angle > 30 && angle < 80) {
            favourable = 1;
        } else {
            favourable = 0;
        }
        if (tile == 54 || tile == 55 || tile == 56 || tile == 132) {
            stateCount++;
            // In shotMode 1 on map 0 with a favourable angle, the out gives angles[6] 2; in every
            // other case the first qualifying tile gives the out at once with angles[6] 5.
            // stateCount restarts after each out.
            if (shotMode == 1 && mapIndex == 0 && favourable != 0) {
                // needs five hits before it counts
                if (stateCount == 5) {
                    bowlOut = true;
                    stateCount = 0;
                    board[3][3] = 16;
                    angles[6] = 2;
                }
            } else {
                bowlOut = true;
                stateCount = 0;
                board[3][3] = 16;
                angles[6] = 5;
            }
        }
    }

    /**
     * Column 17 gathers runs since the last call. resetBall calls this when an over closes, so a
     * run-free over bumps column 18, and otherwise column 17 restarts from zero.
     */
    public void countDotBall() {
        if (counters[batterIndex][17] == 0) {
            counters[batterIndex][18]++;
        } else {
            counters[batterIndex][17] = 0;
        }
    }

    /**
     * count is a starting total, so any positive argument returns true. Otherwise one of the first
     * five bowlerOrder entries for columnCount must differ from excludedRow and have counters
     * column 12 unequal to currentPhase.
     */
    public boolean hasAvailableBowler(int count) {
        for (int i = 0; i < 5; i++) {
            if (bowlerOrder[columnCount][i] != excludedRow && counters[bowlerOrder[columnCount][i]][12] != currentPhase) {
                count++;
            }
        }
        if (count > 0) {
            return true;
        }
        return false;
    }

    /**
     * Only board states 6 and 9, or 10 after shot type 5, can qualify. Rating 0 needs a sixteenth
     * of boundaryRange and ratings 1 and 2 an eighth, 50 and 100 for a range of 800; any other
     * rating never qualifies.
     */
    public boolean reachedShotRange() {
        int dist = getDistance(deltaX, deltaY, ballX - cameraX + offsetX, ballY - cameraY + offsetY);
        if (lastShotType == 5) {
            int state = board[3][3];
        }
        if (playerStats[currentLane][1] == 0 && (board[3][3] == 6 || board[3][3] == 9 || lastShotType == 5 && board[3][3] == 10)) {
            if (dist >= boundaryRange >> 4) {
                return true;
            }
            return false;
        }
        if (playerStats[currentLane][1] != 1 && playerStats[currentLane][1] != 2 || board[3][3] != 6 && board[3][3] != 9 && (lastShotType != 5 || board[3][3] != 10)) {
            return false;
        }
        if (dist >= boundaryRange >> 3) {
            return true;
        }
        return false;
    }

    public void setPlayerRatings(int player, int rating) {
        playerStats[player][8] = ratingTable[rating][0];
        playerStats[player][9] = ratingTable[rating][1];
        playerStats[player][10] = ratingTable[rating][2];
        playerStats[player][11] = ratingTable[rating][3];
    }

    public void loadInningsInfo() {
        if (gameMode == 1) {
            for (int i = 0; i < 11; i++) {
                for (int j = 0; j < recordTableB[i].length; j++) {
                    counters[i][j] = batterStats[i][j];
                }
            }
            return;
        }
        for (int i = 0; i < 11; i++) {
            for (int j = 0; j < recordTableB[i].length; j++) {
                counters[i][j] = altTable[i][j];
            }
        }
    }

    public void clearCounters() {
        for (int i = 0; i < 11; i++) {
            for (int j = 0; j < columnCount3; j++) {
                counters[i][j] = 0;
            }
        }
        clockMode = 0;
    }

    public void loadFieldPositions() {
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 3; j++) {
                enemies[i][j] = fieldPresets[i][j];
            }
        }
    }

    /**
     * allPlayerData holds 8 sets of 9 rows. With activeSide -1 the set is difficulty3 (set 2 reads
     * rows 18–26); otherwise it is set 0. adjustFielders runs only when activeSide is not -1.
     */
    public void loadDeliveryData() {
        byte set = 0;
        if (activeSide == -1) {
            set = difficulty3;
        }
        int base = set * 9;
        fielderCount = 9;
        for (int i = 0; i < fielderCount; i++) {
            for (int j = 0; j < actorStates[i].length; j++) {
                actorStates[i][j] = allPlayerData[base + i][j];
            }
            setupFielder(i);
        }
        placeFielders();
        if (activeSide != -1) {
            adjustFielders();
        }
    }

    /**
     * Uses the same set rule as loadDeliveryData, so the facing is written back to the row it was
     * read from. Types above 8 leave the sprite and the facing unchanged.
     */
    private void setupFielder(int index) {
        byte set = 0;
        if (activeSide == -1) {
            set = difficulty3;
        }
        int row = set * 9 + index;
        // picks the sprite frame, mirroring and stored facing for the fielder's pose
        switch (actorStates[index][3]) {
            case 0:
            case 1:
                actors[index].setFrame(0);
                actors[index].setTransform(0);
                actorStates[index][4] = allPlayerData[row][4] = 0;
                break;
            case 2:
                actors[index].setFrame(40);
                actors[index].setTransform(0);
                actorStates[index][4] = allPlayerData[row][4] = 6;
                break;
            case 3:
            case 4:
                actors[index].setFrame(12);
                actors[index].setTransform(0);
                actorStates[index][4] = allPlayerData[row][4] = 12;
                break;
            case 5:
            case 6:
                actors[index].setFrame(12);
                actors[index].setTransform(2);
                actorStates[index][4] = allPlayerData[row][4] = 32;
                break;
            case 7:
                actors[index].setFrame(6);
                actors[index].setTransform(2);
                actorStates[index][4] = allPlayerData[row][4] = 26;
                break;
            case 8:
                actors[index].setFrame(0);
                actors[index].setTransform(2);
                actorStates[index][4] = allPlayerData[row][4] = 20;
                break;
            default:
                break;
        }
    }

    public void clearShotStats() {
        for (int i = 0; i < angles.length; i++) {
            angles[i] = 0;
        }
    }

    public void loadBowlingTables() {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < bowlingPresets[i].length; j++) {
                bowlingTable[i][j] = bowlingPresets[i][j];
            }
        }
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < offsetPresets[i].length; j++) {
                offsets[i][j] = offsetPresets[i][j];
            }
        }
    }
}
