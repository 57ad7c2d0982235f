import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
/**
 * Most match settings and counters are static, so every instance shares them and they outlive a
 * single GameScreen.
 */
public class GameScreen
  extends BaseCanvas
  implements ConfigTables {
    public SoundPlayer soundPlayer;
    private static SaveData saveData;
    public boolean dirty = false;
    public static int SCREEN = 0;
    public static int activeMenu = 0;
    public static int charWidth;
    public static int textLineHeight;
    public static int labelHeight;
    public static boolean soundOn;
    public static boolean vibrationOn;
    public static int currentUnit = 0;
    public static int ballCount = 0;
    public static int cursorSlot = 0;
    public Sprite[][] playerKitFrames;
    private Sprite[] batsmanFrames;
    private Sprite[] bowlerFrames;
    private Sprite[] fielderFrames;
    private Sprite[] keeperKitFrames;
    private Sprite[] stumpFrames;
    private Sprite[] ballFrames;
    private Sprite[] pitchFrames;
    private Sprite[] overlayFrames;
    private Sprite[] crowdFrames;
    private Sprite[] scoreboardFrames;
    private Sprite[] menuFrames;
    private Sprite[] iconFrames;
    private Sprite[] arrowFrames;
    private Sprite[] fontFrames;
    private Sprite[] buttonFrames;
    private Sprite[] panelFrames;
    private Sprite[] shadowFrames;
    private Sprite[] effectFrames;
    private Sprite[] trophyFrames;
    private byte[][] mapData = new byte[5][];
    public Sprite2[][] spriteGroups;
    public Effect[] effectTable;
    public Effect activeEffect;
    private boolean effectsLoaded = false;
    public static int batsmanShot;
    public Sprite[] fielderKitFrames;
    public Effect fielderEffect;
    public Sprite2[] fielderSprites = new Sprite2[11];
    public int[] ballSpeeds = new int[7];
    public int paceBand;
    public int deviationBand;
    public int[][] prePitchOffsets = new int[3][10];
    public int[][] heightOffsets = new int[3][10];
    public static int playerTeamChoice = 0;
    public static int opponentTeamChoice = 1;
    public static int teamIndex = 0;
    public static int opponentIndex = 0;
    public static int venueIndex = 0;
    public static int bowlingStyle = 0;
    public static int bowlerType = 0;
    public static int tossResult = 0;
    public static int currentBowler = 0;
    public static int excludedBowler = -1;
    public static int completedOverBowler = -2;
    public static int[] battingOrder = new int[10];
    public int runsThisBall = 0;
    public int playerTeam = 0;
    public int opponentTeam = 1;
    public int[][] playerBattingRecords = new int[15][8];
    public int[][] playerBowlingRecords = new int[15][11];
    public int[][] opponentBattingRecords = new int[15][8];
    public int[][] opponentBowlingRecords = new int[15][11];
    public int battingStatsWidth = 22;
    public int bowlingStatsWidth = 21;
    /**
     * battingStatsWidth and bowlingStatsWidth must stay declared above every array sized by them. Field
     * initializers run in textual order, so a later declaration would still read 0 here and give
     * rows of length 0.
     */
    public int[][] battingStats = new int[15][battingStatsWidth];
    public int[][] bowlingStats = new int[15][bowlingStatsWidth];
    public static byte gameMode = 0;
    public static int pendingAction = -1;
    public static int menuIndex = 0;
    public static int menuItemCount = 2;
    public static int[] playerOrder = new int[15];
    public static int[][] playerAttributes = new int[15][3];
    public static int[] bowlingOrder = new int[8];
    public static int[] fieldingOrder = new int[11];
    public static byte[] savedSettings = new byte[3];
    public static byte[] currentSettings = new byte[3];
    public static int scrollOffset = 0;
    public static int scrollTarget = 0;
    public static int bannerX = -40;
    public static int lengthRow = 0;
    public static int lineColumn = 0;
    public static int rawSelCol = 0;
    public static int cellRow = 0;
    public static int cellCol = 0;
    public static int bonusCount = 0;
    public static int byeCount = 0;
    public static int shotTiming = -1;
    public static int wideCount = 0;
    public static int noBallCount = 0;
    public static int legByeCount = 0;
    public static int penaltyRuns = 0;
    public static int[] shotResourceIds = {79, 80, 81};
    public static int prevBallX = 0;
    public static int prevBallY = 0;
    public boolean frozen = false;
    public int freezeTimer = 0;
    public boolean showScore = false;
    public boolean manualBatting = false;
    public boolean shotSuitsBall = false;
    public boolean shotPicked = false;
    public int runOnThrowRoll = 0;
    public boolean ballLanded = false;
    public boolean grounded = false;
    public int flightTime = 0;
    public static int loftedShot = 0;
    public boolean ballVisible;
    public int batsmanX = 324;
    public int batsmanY = 120;
    public int bowlerX = 390;
    public int bowlerY = 260;
    public int bowlerFrame = 0;
    public int runUpLength = 22;
    public boolean ballDelivered;
    public int keeperAnimation = 0;
    public int deliveryType = 0;
    public boolean ballRebounded = false;
    public boolean reboundClimbing = false;
    public boolean replayEnding = false;
    public int[][] keeperPositions = new int[3][3];
    public int[] speedLevels = {70, 60, 42};
    public boolean leftHanded;
    public boolean skipBallScoring;
    public boolean forceBallScoring = false;
    public boolean umpireSignal = false;
    public boolean countBallInTallies = true;
    public boolean replayRunning = false;
    public int replayAimX;
    public int replayAimY;
    public int replayDeviationMeter;
    public int replayPaceMeter;
    public int ballHeight;
    public int ballSpeed;
    public int ballAngle;
    public int ballSpin;
    public int ballBounceX;
    public int replayDeviationBand;
    public int replayPaceBand;
    public int shadowY;
    public int shotPower;
    public int replayShotKind;
    public boolean shotPlayed;
    public int shotTimer;
    public int shotType;
    public boolean edged;
    public boolean missed;
    public byte runState;
    public boolean replayNoBall;
    public boolean recordedStumpsHit;
    public boolean noBallBeforeReplay;
    public int runsTaken = 0;
    public int runTimer = 0;
    public int fielderTarget = 0;
    public int throwTimer = 0;
    public boolean ballCaught;
    public boolean ballThrown;
    public boolean ballReturned;
    public boolean boundaryHit;
    public boolean sixHit;
    public boolean fourHit;
    public boolean wicketFallen;
    public boolean overComplete;
    public int throwDistance;
    public int[][] board;
    public short[][] packedRows;
    public int tableRow = 0;
    public int tableCol = 0;
    private byte fieldFormation = 0;
    public int[][] fieldPositions = new int[72][12];
    public int[][] fielderData = new int[11][12];
    public int fielderCount = 9;
    private byte[] keyStates = new byte[8];
    public static Random sharedRandom = new Random();
    public Image splashImage;
    public Image backgroundImage;
    public byte loadStep = 0;
    public int frameCounter = 0;
    private int baseX = 0;
    public boolean loadComplete = false;
    /**
     * One-row buffers, so only one saved snapshot exists at a time.
     */
    public int[][] savedBowlerRow = new int[1][bowlingStatsWidth];
    public int[][] savedStrikerRow = new int[1][battingStatsWidth];
    public int[][] savedNonStrikerRow = new int[1][battingStatsWidth];
    public int savedInningsRuns = 0;
    public byte savedOversBowled = 0;
    public int savedBoundaryCount = 0;
    public int savedInningsExtras = 0;
    public byte savedStrikerIndex = 0;
    public byte savedNonStrikerIndex = 1;
    public boolean savedNoBall = false;
    public boolean savedFreeHitBall = false;
    public boolean savedWideBall = false;
    public byte savedFieldFormation = 0;
    public int savedCompletedOverBowler = 0;
    public int savedCurrentBowler = 0;
    public static int maxOvers = 5;
    public int[][] backupPlayerStats = new int[15][battingStatsWidth];
    public int[][] backupCounters = new int[15][bowlingStatsWidth];
    public int[] firstInningsScore = new int[10];
    public boolean secondInnings;
    public byte strikerIndex = 0;
    public byte nonStrikerIndex = 1;
    public byte wicketsFallen = 0;
    public int inningsRuns = 0;
    public int inningsExtras = 0;
    public byte resultType = 0;
    public boolean ballReachedBoundary;
    public boolean boundaryBoardHit;
    public int carryDistance = 0;
    public int boundaryTileHits;
    public byte oversBowled = 0;
    public int maxOversPerBowler = 1;
    public int powerplayOvers = 1;
    public int[][] recentBalls = new int[5][3];
    public int statsPage = 0;
    public int bannerState = 0;
    private Sprite[] digitFrames;
    public boolean bannerShowing;
    public boolean wicketBannerPending = false;
    public boolean runOutBannerPending = false;
    public boolean superOver = false;
    public boolean bannerHold = false;
    public int bannerTimer = 0;
    private Sprite[] bannerFrames;
    private Sprite[] flagFrames;
    public byte celebrationType = 0;
    private Sprite[] celebrationFrames;
    private Sprite[] replayFrames;
    private Sprite[] cursorFrames;
    private Sprite[] helpFrames;
    private byte[][] levelData = new byte[5][];
    public int fieldColor = 28675;
    public static int pitchTop = 160;
    public static int pitchBottom = 480;
    public static int skyRed = 255;
    public static int skyGreen = 192;
    public static int skyBlue = 70;
    public static int shakeX = 0;
    public static int shakeY = 0;
    private Sprite[] weatherFrames;
    public static int tickerOffset = 0;
    public static int tickerWidth = 160;
    public static int tickerSpeed = 20;
    public static int lineSpacing = 10;
    public static int textHeight = 15;
    public static int textOffset = 0;
    private Random random;
    public Controller controller;
    public static int mapViewX = 0;
    public static int mapViewY = 0;
    public int angleBase = 0;
    // pi and degrees per radian in the fixed-point format
    private static int piFixed = MathUtil.parseFixed("3.14159265");
    private static int degreesPerRadian = MathUtil.parseFixed("57.29577951");
    public int selectedFielder = -1;
    public int nearestFielder = -1;
    public int catchingFielder = -1;
    public int throwingFielder = -1;
    public int fielderTimer = 0;
    public int ballDeviation;
    public int fielderSteps = 4;
    public int fielderFrame = 0;
    public boolean fielderMoving;
    public int targetShotTiming;
    public int fielderTargetY;
    public boolean keeperReady;
    public int keeperIndex = -1;
    public int keeperFrame = 0;
    public boolean aiming;
    public boolean charging;
    public boolean noBall;
    public boolean wideBall;
    public boolean freeHitBall;
    public boolean noBallCallPending = true;
    public int inputDelay = 0;
    public int[] pressedKeys = {-1, -1, -1, -1};
    public boolean ballReleased;
    public long throwLength = 0L;
    public int throwAngle = 0;
    public int throwFlightTime = 0;
    public int tickInterval = 26;
    public int clipX;
    public int clipY;
    public int clipWidth;
    public int clipHeight;
    public boolean canSwing = true;
    public int swingDirection = -1;
    public int swingFrame = 0;
    private int swingTimer = 0;
    public boolean swingStarted = false;
    public int timingWindow = 0;
    public int timingScore = 0;
    public int timingOffset = 0;
    public int timingBest = 0;
    public int timingWorst = 0;
    public int perfectCount = 0;
    public int lateCount = 0;
    private byte introCameraPhase = 0;
    public int runCounter = 0;
    public int runDelay = 0;
    public int runLimit = 0;
    public int runStage = 0;
    public int runFrame = 0;
    public int runTarget = 0;
    private int lastKey = -1;
    public static boolean paused = false;
    public static int pauseIndex = 0;
    public static int pauseCount = 0;
    public static boolean resumeRequested = false;
    public static boolean quitRequested = false;
    public static int messageTimer = 0;
    public static boolean dayMode = false;
    public static long startTime;
    public boolean spinBallPitched;
    public int targetIndex = -1;
    public boolean paceBallPitched;
    public boolean stumpHit;
    public boolean stumpMiss;
    public int aimX;
    public int aimY = 0;
    public int aimDX = 0;
    public int aimDY = 0;
    public int powerLevel = 0;
    public int powerDelta = 0;
    public int powerMax = 0;
    public int powerFrame = 0;
    public boolean showAim = true;
    public boolean showPower = false;
    public boolean showTiming = false;
    public boolean showHint = false;
    public int hintIndex = -1;
    public String hintText = "";
    public String statusText = "";
    public int popupIndex = -1;
    public int popupTarget = -1;
    private int popupTimer = 0;
    public int popupFrame = 0;
    public boolean popupVisible;
    public int dialogIndex = 0;
    public boolean dialogVisible;
    public int dialogTimer = 0;
    public boolean dialogClosing = false;
    public int dialogWidth = 240;
    public int dialogHeight = 0;
    public static int viewX = 0;
    public static int viewY = 0;
    public static int viewWidth = 0;
    public static int viewHeight = 0;
    public Image snapshotImage = null;
    public boolean snapshotTaken = false;
    public boolean snapshotShown = false;
    public String messageLine1 = " ";
    public String messageLine2 = " ";
    public int messageIndex = 0;
    public int cameraX;
    public int cameraY = 0;
    public int cameraTargetX;
    public int cameraTargetY = 0;
    public boolean cameraMoving;
    public int loftProfile = 0;
    public int cameraAngle = 90;
    public int zoomLevel = 0;
    public int zoomTarget = 0;
    public int zoomTimer = 0;
    public static int[][] resultTable;
    public static int resultIndex = 0;
    public static boolean showResults = false;
    public static int volumeMusic = 100;
    public static int volumeEffects = 100;
    public Sprite[] resultFrames = null;
    public int resultPage = 0;
    public int resultScroll = 0;
    public static boolean viewClamped = false;
    public int pitchOffset = 0;
    public int fieldWidth = 292;
    public int fieldHeight = 136;
    public int creaseX = 348;
    public int creaseY = 136;
    public int stumpsX = 314;
    public int stumpsY = 100;
    public int bailsX = 326;
    public int bailsY = 100;
    public int stumpsWidth = 19;
    public int stumpsHeight = 12;
    public int impactX = 0;
    public int impactY = 0;
    /**
     * Reads the static bowlingStyle at construction, so bowlingStyle must already be a valid row of
     * boxCoordinates when a GameScreen is created.
     */
    public int ballX = boxCoordinates[GameScreen.bowlingStyle][0];
    public int ballY = boxCoordinates[GameScreen.bowlingStyle][1];
    /**
     * fieldWidth and fieldHeight are initialized above, so these start at 292 and 136. Moving
     * those declarations below would leave these at 0.
     */
    public int aimCursorX = fieldWidth;
    public int aimCursorY = fieldHeight;
    public int startX = fieldWidth;
    public int startY = fieldHeight;
    public int offsetA = 0;
    public int bounceCount = 0;
    public int bounceHeight = 0;
    public boolean bounceDone = false;
    public byte bouncePhase = 0;
    public int trailX = 0;
    public int trailY = 0;
    public int trailLength = 0;
    public int trailTimer = 0;
    public int dustX = 0;
    public int dustY = 0;
    public int dustTimer = 0;
    public boolean dustVisible = false;
    public int sparkX = 0;
    public int sparkY = 0;
    public int sparkCount = 3;
    public int sparkTimer = 0;
    public boolean sparkVisible = false;
    public boolean highlightOn;
    public int[] highlightRows = new int[10];
    public int highlightIndex = -1;
    public int highlightTimer = 0;
    public String[] bowlingHeaders = {"O", "M", "R", "W"};
    public int[][] homePlayerStats = new int[16][battingStatsWidth];
    public int[][] homeCounters = new int[16][bowlingStatsWidth];
    public int[] homeTotals = new int[7];
    public int[][] awayPlayerStats = new int[16][battingStatsWidth];
    public int[][] awayCounters = new int[16][bowlingStatsWidth];
    public int[] awayTotals = new int[7];
    public int[] winningCaptain = new int[3];
    public int[] losingCaptain = new int[3];
    public int[] playerOfMatch = new int[3];
    public byte menuRow = 0;
    public byte menuColumn = 0;
    public byte menuPage = 1;
    public int listOffset = 0;
    public int listIndex = 0;
    public String inputText = "";
    public int[] inputCursor = new int[1];
    public String[] menuLabels = new String[14];
    public byte labelIndex = 0;
    public byte labelCount = 0;
    public int labelTimer = 0;
    public int panelWidth = 620;
    public int panelHeight = 360;
    public boolean panelOpen;
    public boolean panelClosing;
    public int panelX = 0;
    public int panelY = 0;
    public int panelTimer = 0;
    public byte panelState = 0;
    public int panelFrame = 0;
    public byte tabIndex = 0;
    public byte tabCount = 0;
    public int tabX = 0;
    public int tabY = 0;
    public int tabWidth = 0;
    public int tabHeight = 0;
    public int tabScroll = 0;
    public int tabTimer = 0;
    private byte animState = 0;
    public int deliverySpeedKmh = 0;
    public int prePitchStep = 0;
    public int heightStep = 0;
    public int attemptsLeft = 3;
    public int attemptIndex = 0;
    public int attemptScore = 0;
    public int timingMeterFill = 0;
    public int hitCount = 0;
    public int paceMeter;
    public boolean paceMeterFalling;
    public int paceMeterTick = 0;
    public int deviationMeter;
    public boolean deviationMeterFalling;
    public int delayTimer = 0;
    public int sideSelector = 0;
    public int batsmanColumnZone;
    public int aimCellRow = 0;
    public int aimCellCol = 0;
    public int mapBallX = 30720;
    public int mapBallY = 38400;
    public boolean caught = false;
    public int catchTimer = 0;
    public int catcherIndex = -1;
    public int catchFrame = 0;
    public int catchX;
    public int catchY;
    public String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public StringBuffer nameBuffer;
    public byte letterIndex = 0;
    public byte letterCount = 0;
    public byte editIndex = -1;
    public byte editMode = 0;
    public Sprite[] keyboardFrames = null;
    public int keyboardX = -100;
    public int keyboardY = -100;
    public int caretX = -100;
    public int caretY = -100;
    public byte maxNameLength = 10;
    public boolean nameEntered = false;
    public boolean nameConfirmed = false;
    public byte nameSlot = -1;
    public String playerName = "Kiran";
    public int nameX = -100;
    public int nameY = -100;
    public int nameHighlight = -1;
    public boolean nameBlink = false;
    public Sprite[] nameFrames = null;
    public int nameTimer = 0;
    public int boxLeft = 42;
    public int boxTop = 105;
    public int boxWidth = 128;
    public int boxHeight = 149;
    public int boxRight = 214;
    public int boxRowHeight = 45;
    public int boundaryCount = 0;
    public int sixCount = 0;
    public int wicketsTaken = 0;
    public int matchesPlayed = 0;
    public int extraCount = 0;
    public Sprite[] teamLogoFrames = null;
    public Sprite[] jerseyFrames = null;
    public Sprite[] helmetFrames = null;
    public Sprite[] presentationHeaderFrames = null;
    public Sprite[] presentationCentreFrames = null;
    public Sprite[] playerTeamPresentationFrames = null;
    public Sprite[] opponentTeamPresentationFrames = null;
    public Sprite[] titleFrames = null;
    public Sprite[] loadingFrames = null;
    public Sprite[] softKeyFrames = null;
    public Sprite[] popupFrames = null;
    public Sprite[] dialogFrames = null;
    private int lastSelection = -1;
    public int[] selectionList;
    public int[][] selectionGrid;
    public int gridRow = 0;
    public int gridColumn = 0;
    public int gridSize;
    public static int gridX;
    public static int gridY;
    public static int cellWidth = 8;
    public static int cellHeight = 8;
    public int scrollX;
    public int scrollY;
    public int zoomA;
    public int zoomB;
    public int zoomC;
    private int boundaryLeft = 0;
    private int boundaryTop = 0;
    private int boundaryRight = 0;
    private int boundaryBottom = 0;
    private int boundaryWidth = 0;
    private int boundaryHeight = 0;
    private int groundCentreX = 0;
    private int groundCentreY = 0;
    public int statRuns = 0;
    public int statBalls = 0;
    public int statFours = 0;
    public int statSixes = 0;
    public int statWickets = 0;

    public GameScreen(MIDlet midlet) {
        super(midlet);
        soundPlayer = new SoundPlayer(this);
    }


    /**
     * State 0 allocates the sprite tables and per-match objects, state 1 reselects the screen when
     * on 14, and state 3 saves before exit. super.handleState runs last for every state, after
     * this class has finished its own handling.
     */
    public void handleState(int state) {
        if (state == 0) {
            setFrameDelay(70);
            this.splashImage = ResourceLoader.getImage(1037);
            setDisplayFlags(21504);
            this.random = new Random();
            initQueue();
            // The sprite tables hold 40 slots. Every index used elsewhere, such as 27 and 30 to
            // 33, must stay below 40.
            this.effectTable = new Effect[40];
            this.spriteGroups = new Sprite2[40][];
            // mapData rows start null; only row 0 is loaded here.
            this.mapData[0] = ResourceLoader.loadBytes(4101);
            saveData = new SaveData();
            this.playerKitFrames = new Sprite[40][];
            resultTable = new int[2][6];
            resultIndex = 0;
            // Pi to three decimals, in the same fixed-point format as piFixed.
            angleBase = MathUtil.parseFixed("3.142");
            setRunning(true);
        } else if (state == 1) {
            soundPlayer.updateAudio();
            if (SCREEN == 14) {
                // Leaves screen 14 for 12 only when introCameraPhase is -1, replayRunning is false and
                // animState is 0. Otherwise it stays on 14 and re-applies menu mode 8.
                if (introCameraPhase == -1 && !replayRunning && animState == 0) {
                    SCREEN = 12;
                    currentUnit = 0;
                    setMenuMode(1);
                } else {
                    SCREEN = 14;
                    setMenuMode(8);
                }
            }
        } else if (state == 3) {
            System.out.println("here in exit");
            // Order matters: state is reset and bookBallInProgress applied before any save, so a
            // rollover it performs is already in place when the save below runs.
            // bookBallInProgress needs board built by this point.
            prepareSave((byte) 1);
            bookBallInProgress();
            // Screens 55 and 27 never save on exit. pendingAction 2 serializes, 1 goes through
            // storeData, and any other value saves nothing.
            if (SCREEN != 55 && SCREEN != 27) {
                if (pendingAction == 2) {
                    serialize((byte) 1, (byte) 3);
                }
                if (pendingAction == 1) {
                    storeData((byte) 1, (byte) 1);
                }
            }
        }
        super.handleState(state);
    }


    /**
     * Drops the old board and collects before allocating the new one, so both are never held at
     * once. Consumes packedRows, so a second call without a new loadTable fails on the null
     * packedRows.
     */
    public void rebuildTable() {
        this.board = null;
        System.gc();
        // Width 16 matches the rows loadTable allocates, so every packed column has a slot.
        this.board = new int[this.packedRows.length][16];
        for (int row = 0; row < this.packedRows.length; row++) {
            for (int col = 0; col < this.packedRows[row].length; col++) {
                if (col == 1) {
                    // Column 1 is stored with an offset of 200, so a packed 15 becomes 215. Column
                    // 2 is copied unchanged.
                    this.board[row][col] = (this.packedRows[row][col] +
                            200);
                } else if (col == 2) {
                    this.board[row][col] = (this.packedRows[row][col] +
                            0);
                } else {
                    this.board[row][col] = this.packedRows[row][col];
                }
            }
        }
        this.packedRows = null;
    }

    /**
     * Reads a group count, then for each group a row count, and for each row a column count
     * followed by that many shorts, all starting from streamPos 0. Each group allocates a fresh
     * packedRows, so only the final group's rows are left for rebuildTable.
     */
    public void loadTable() {
        BaseCanvas.readBuffer = ResourceLoader.loadBytes(1043);
        BaseCanvas.readPos = 0;
        short count = BaseCanvas.readShort();
        for (short group = 0; group < count; group++) {
            short rowCount = BaseCanvas.readShort();

            this.packedRows = new short[rowCount][16];
            for (int row = 0; row < rowCount; row++) {
                // A colCount above 16 overruns the 16-wide row and throws
                // ArrayIndexOutOfBoundsException.
                short colCount = BaseCanvas.readShort();
                for (int col = 0; col < colCount; col++) {
                    this.packedRows[row][col] = BaseCanvas.readShort();
                }
            }
        }
        // Releases the raw bytes once parsed; packedRows keeps the data.
        BaseCanvas.readBuffer = null;
    }

    /**
     * baseX takes the timer reading before input is cleared and audio starts.
     */
    public void startGame() {
        this.baseX = readTimer();
        clearInput();
        resetKeys();
        updateScreen();
        this.soundPlayer.start();
    }


    /**
     * Spreads loading over frames, one chunk per listed frameCounter value. Values not listed do
     * nothing, and a value that is skipped skips its chunk. Floor tiles and delivery data load
     * together at 25.
     */
    public void updateScene() {
        switch (this.frameCounter) {
            case 10:
                loadTileTables();
                break;
            case 15:
                loadTextures();
                break;
            case 20:
                initSprites0And1();
                break;
            case 25:
                loadFloorTiles();
                loadDeliveryData();
                break;
            case 30:
                loadKeeperFrames();
                break;
            case 35:
                initKeeperSprite();
                break;
            case 36:
                // Screen 56 skips restoreBatters.
                if (SCREEN != 56) {
                    restoreBatters();
                }
                break;
            case 40:
                loadSprite26();
                break;
            case 45:
                initSprite26();
                break;
            default:
                break;
        }
    }

    public void loadSprites() {
        overlayFrames = ResourceLoader.loadSprites(25601);
        this.effectTable[27] = ResourceLoader.loadEffect(25600);
        this.effectTable[27].setFrames(overlayFrames);
        // Four slots are allocated but only the first three receive a Sprite2, so index 3 is null
        // after this method.
        this.spriteGroups[27] = new Sprite2[4];
        for (int i = 0; i < 3; i++) {
            this.spriteGroups[27][i] = new Sprite2();
            this.spriteGroups[27][i].setEffect(this.effectTable[27]);
        }
    }


    /**
     * After this, spriteGroups[27] and effectTable[27] are null until loadSprites runs again.
     */
    public void unloadSprites() {
        this.effectTable[27] = null;
        this.spriteGroups[27] = null;
        overlayFrames = null;
        System.gc();
    }

    /**
     * Clears only slots 0, 1, 8 and 30 to 33, the fielderSprites, the umpire and floor frames, and the
     * cached tiles. Other slots, including 27, keep their references.
     */
    public void releaseMatchSprites() {
        this.effectTable[0] = null;
        this.effectTable[1] = null;
        this.spriteGroups[0] = null;
        this.spriteGroups[1] = null;

        this.playerKitFrames[0] = null;
        this.playerKitFrames[1] = null;


        for (int i = 0; i < 11; i++) {
            this.fielderSprites[i] = null;
        }
        this.fielderKitFrames = null;
        this.effectTable[8] = null;
        this.spriteGroups[8] = null;
        this.keeperKitFrames = null;

        for (int i = 30; i <= 33; i++) {
            this.effectTable[i] = null;
            this.spriteGroups[i] = null;
        }
        this.presentationHeaderFrames = null;
        this.presentationCentreFrames = null;
        this.playerTeamPresentationFrames = null;
        this.opponentTeamPresentationFrames = null;
        // The gc call follows the dropped references so the level data can be reclaimed before the
        // next load.
        System.gc();
    }


    /**
     * Resets per-delivery state. ballX and ballY reread boxCoordinates for the current bowlingStyle,
     * so bowlingStyle must be a valid row here too.
     */
    public void resetDelivery() {
        paused = false;
        this.paceMeterFalling = false;
        this.deviationMeterFalling = false;
        this.ballLanded = false;
        this.grounded = false;
        this.cameraX = 0;
        this.cameraY = 0;
        lengthRow = 0;
        lineColumn = 0;
        rawSelCol = 0;
        cellRow = 0;
        cellCol = 0;
        bonusCount = 0;
        byeCount = 0;
        dayMode = false;
        canSwing = true;

        frozen = false;
        this.deviationMeter = 0;
        this.paceMeter = 0;
        this.spinBallPitched = false;
        this.paceBallPitched = false;
        this.paceMeterFalling = false;
        this.deviationMeterFalling = false;
        this.aimX = 0;
        this.prePitchStep = 0;
        this.heightStep = 0;
        this.stumpHit = false;
        this.stumpMiss = false;
        this.sideSelector = 0;
        this.timingMeterFill = 0;
        this.ballX = boxCoordinates[bowlingStyle][0];
        this.ballY = boxCoordinates[bowlingStyle][1];
        this.aimCursorX = fieldWidth;
        this.aimCursorY = fieldHeight;
        lengthRow = 0;
        lineColumn = 0;
        rawSelCol = 0;
        cellRow = 0;
        cellCol = 0;
        bonusCount = 0;
        byeCount = 0;
        shotTiming = -1;

        this.startX = fieldWidth;
        this.startY = fieldHeight;
        this.offsetA = 0;
        this.bounceCount = 0;
        batsmanShot = 0;
        this.caught = false;
        // These reloads run after batsmanShot is back at 0 and caught is cleared.
        this.loadFieldPositions();
        this.ballReleased = false;
        this.clearShotStats();
        this.loadBowlingTables();
        this.scrollX = 0;
        this.scrollY = 0;
        this.zoomA = 0;
        this.zoomB = 0;
        this.zoomC = 0;
        this.batsmanX = 0;
        this.batsmanY = 0;
        this.bowlerX = 0;
        this.bowlerY = 0;
        // Final positions match the field initializers: batsman at 324, 120 and bowler at 390,
        // 260.
        this.batsmanX = 324;
        this.batsmanY = 120;
        this.bowlerX = 390;
        this.bowlerY = 260;
        this.ballDelivered = false;
    }

    /**
     * Keeps a single snapshot: the bowlingStats row of currentBowler, the battingStats rows at
     * strikerIndex and nonStrikerIndex, and the scalar turn state. A second call overwrites the first.
     */
    public void saveState() {
        for (int i = 0; i < this.bowlingStatsWidth; i++) {
            this.savedBowlerRow[0][i] = this.bowlingStats[currentBowler][i];
        }
        for (int i = 0; i < this.battingStatsWidth; i++) {
            this.savedStrikerRow[0][i] = this.battingStats[this.strikerIndex][i];
            this.savedNonStrikerRow[0][i] = this.battingStats[this.nonStrikerIndex][i];
        }
        this.savedOversBowled = this.oversBowled;

        this.savedInningsRuns = this.inningsRuns;

        this.savedNoBall = this.noBall;
        this.savedFreeHitBall = this.freeHitBall;
        this.savedWideBall = this.wideBall;
        this.savedBoundaryCount = this.boundaryCount;
        this.savedInningsExtras = this.inningsExtras;
        this.savedFieldFormation = this.fieldFormation;
        this.savedStrikerIndex = this.strikerIndex;
        this.savedNonStrikerIndex = this.nonStrikerIndex;
        this.savedCompletedOverBowler = completedOverBowler;
        this.savedCurrentBowler = currentBowler;
    }

    /**
     * Rows are written back at the current currentBowler, strikerIndex and nonStrikerIndex before those three
     * get their saved values, so the snapshot lands in the right rows only if they are unchanged
     * since saveState.
     */
    public void restoreState() {
        for (int i = 0; i < this.bowlingStatsWidth; i++) {
            this.bowlingStats[currentBowler][i] = this.savedBowlerRow[0][i];
        }
        for (int i = 0; i < this.battingStatsWidth; i++) {
            this.battingStats[this.strikerIndex][i] = this.savedStrikerRow[0][i];
            // When strikerIndex equals nonStrikerIndex, this write replaces the one above it with savedNonStrikerRow.
            this.battingStats[this.nonStrikerIndex][i] = this.savedNonStrikerRow[0][i];
        }
        this.oversBowled = this.savedOversBowled;
        this.inningsRuns = this.savedInningsRuns;
        this.noBall = this.savedNoBall;
        this.freeHitBall = this.savedFreeHitBall;
        this.wideBall = this.savedWideBall;
        this.boundaryCount = this.savedBoundaryCount;
        this.inningsExtras = this.savedInningsExtras;
        this.fieldFormation = this.savedFieldFormation;
        this.strikerIndex = this.savedStrikerIndex;
        this.nonStrikerIndex = this.savedNonStrikerIndex;
        completedOverBowler = this.savedCompletedOverBowler;
        currentBowler = this.savedCurrentBowler;
    }

    /**
     * Requires board to be non-null with at least five rows. A value above 1 in board[4][3] gates
     * all of the rollover work.
     */
    public void bookBallInProgress() {
        if (this.board[4][3] > 1) {
            scoreBall();
            // The test is exact equality, so a value that steps past 6 without landing on it never
            // rolls over. On rollover, column 12 gains one and columns 11 and 19 go back to 0.
            if (this.bowlingStats[currentBowler][11] == 6) {
                this.bowlingStats[currentBowler][12] += 1;
                this.bowlingStats[currentBowler][11] = 0;
                this.bowlingStats[currentBowler][19] = 0;
                this.oversBowled += 1;
                // completedOverBowler records the bowler whose row just rolled over.
                completedOverBowler = currentBowler;
                if (gameMode == 0) {
                    pickAiFieldSetting();
                }
                countMaidenOver();
                // Copies column 3 from playerBowlingRecords for the same currentBowler.
                this.bowlingStats[currentBowler][3] = this.playerBowlingRecords[currentBowler][3];
            }
        }
    }

    public void resetBall() {
        panelClosing = false;
        panelOpen = false;
        wicketBannerPending = false;
        panelHeight = 360;
        targetShotTiming = 0;
        keeperReady = false;
        if (secondInnings) {
            labelTimer = randomShort(0, 4);
        } else {
            labelTimer = randomShort(0, 2);
        }
        soundPlayer.reset();
        panelX = 0;
        ballLanded = false;
        freezeTimer = 0;
        reboundClimbing = false;
        ballReachedBoundary = false;
        aiming = false;
        fielderMoving = false;
        replayRunning = false;
        runOnThrowRoll = 0;

        resultType = 0;
        canSwing = true;
        dayMode = false;
        // A frozen state survives exactly one reset: ballHeight is kept this time, then frozen is
        // cleared.
        if (!frozen) {

            ballHeight = 0;

        }
        frozen = false;
        deviationMeter = 0;
        paceMeter = 0;

        spinBallPitched = false;
        paceBallPitched = false;

        paceMeterFalling = false;
        deviationMeterFalling = false;

        aimX = 0;
        prePitchStep = 0;
        heightStep = 0;
        stumpHit = false;
        stumpMiss = false;

        sideSelector = 0;
        timingMeterFill = 0;

        aimCursorX = fieldWidth;
        aimCursorY = fieldHeight;

        lengthRow = 0;
        lineColumn = 0;

        rawSelCol = 0;

        cellRow = 0;
        cellCol = 0;

        bonusCount = 0;

        byeCount = 0;

        shotTiming = -1;
        startX = fieldWidth;
        startY = fieldHeight;

        offsetA = 0;
        bounceCount = 0;

        batsmanShot = 0;
        mapBallX = 15 << 11;
        mapBallY = 38400;

        board[3][3] = 0;
        placeBowlerAtRunupStart();
        // These read the bowlingStyle still set from the previous ball; it is refreshed from
        // bowlingStats[currentBowler] only further down.
        ballX = boxCoordinates[bowlingStyle][0];
        ballY = boxCoordinates[bowlingStyle][1];

        board[4][3] = 0;
        board[2][3] = 0;
        //batsman
        board[6][3] = 0;
        //bowler

        board[2][1] = 297 + 27;
        board[2][2] = 100 + 20;
        board[6][1] = 360 + 30;
        board[6][2] = 240 + 20;

        spriteGroups[0][0].setFrame(batsmanShot);
        spriteGroups[0][1].setFrame(29);
        bowlerType = bowlingStats[currentBowler][1];
        bowlingStyle = bowlerTypeParams[bowlerType][5];

        if (bowlingStyle == 2) {

            spriteGroups[1][0].setFrame(0);

        } else {

            spriteGroups[1][0].setFrame(1);

        }

        board[1][3] = 0;

        setFrameIndex(3, 0, 0);

        caught = false;
        loadFieldPositions();
        ballReleased = false;
        // -1 makes loadDeliveryData use the fieldFormation fielder set and skip initFielders.
        introCameraPhase = -1;
        loadDeliveryData();
        prevBallX = 0;
        prevBallY = 0;
        clearShotStats();
        loadBowlingTables();
        cameraX = 0;
        cameraY = 0;
        updateOffsets();
        throwFlightTime = 0;
        attemptIndex = 0;
        showResults = false;

        batsmanX = 0;
        batsmanY = 0;

        batsmanX = board[2][1];
        batsmanY = board[2][2];

        bowlerX = board[6][1];
        bowlerY = board[6][2];

        runUpLength = 22;

        ballDelivered = false;

        board[0][3] = 0;

        keeperAnimation = keeperAnimations[0];

        setFrameAndReset(8, 0, 0);

        deliveryType = 0;
        copyTable();
        clearEventBanner();

        ballRebounded = false;
        shotPicked = false;

        // Clears one flag per entry of transitionTable row aimCellRow * 7 + aimCellCol; aimCellRow 1 and
        // aimCellCol 2 give row 9. flags holds three bytes, so that row must not be longer.
        for (int i = 0; i < transitionTable[aimCellRow * 7 + aimCellCol].length; i++) {

            savedSettings[i] = 0;

        }

        // Column 15 equal to 1 marks a batter out, and bowlingStats column 11 reaching 6 marks the
        // over complete. A wicket mid-over, ten wickets or a decided chase only sets SCREEN to 25,
        // with no screen change here.
        if ((battingStats[strikerIndex][15] != 1 && battingStats[nonStrikerIndex][15] != 1 || bowlingStats[currentBowler][11] == 6) && wicketsFallen != 10 && !isInningsOver()) {
            // A wicket on the over's sixth ball, or a wicket while currentBowler equals
            // completedOverBowler, takes the else branch: the over is closed and screen 25 follows.
            if (battingStats[strikerIndex][15] != 1 && battingStats[nonStrikerIndex][15] != 1 || bowlingStats[currentBowler][11] != 6 && completedOverBowler != currentBowler) {
                // With no wicket and the over unfinished, screen 14 follows. With no wicket and
                // the over finished (or currentBowler equal to completedOverBowler), the over is closed and
                // screen 26 follows, or 25 once oversBowled has reached maxOvers or the chase is
                // decided.
                if (battingStats[strikerIndex][15] == 1 && battingStats[nonStrikerIndex][15] == 1 || bowlingStats[currentBowler][11] != 6 && completedOverBowler != currentBowler) {

                    SCREEN = 14;
                    gotoScreen(112);

                } else {
                    if (gameMode == 0) {
                        pickAiFieldSetting();
                    }

                    countMaidenOver();

                    if (oversBowled != maxOvers && !isInningsOver()) {
                        SCREEN = 26;
                    } else {
                        SCREEN = 25;
                    }
                    gotoScreen(112);
                }
            } else {
                if (gameMode == 0) {
                    pickAiFieldSetting();
                }
                countMaidenOver();
                SCREEN = 25;
                gotoScreen(112);
            }
        } else {
            SCREEN = 25;
        }
    }

    /**
     * Reloads both sides after resetInnings zeroed them. bowlingStyle is recomputed last because
     * resetInnings used the old value and bowlingStats stayed empty until loadInningsInfo.
     */
    public void restoreBatters() {
        resetInnings();
        teamIndex = 0;
        opponentIndex = 0;
        loadAllPlayerStats();
        loadInningsInfo();
        excludedBowler = -1;
        bowlerType = bowlingStats[currentBowler][1];
        bowlingStyle = bowlerTypeParams[bowlerType][5];
    }

    /**
     * Switches sides for the second innings. The target is saved from inningsRuns and wicketsFallen before
     * restoreBatters runs, because its resetInnings sets both to zero; swapping that order would
     * save a target of 0.
     */
    public void startChase() {

        if (gameMode == 0) {
            gameMode = 1;
        } else {
            gameMode = 0;
        }

        firstInningsScore[0] = inningsRuns;
        firstInningsScore[1] = wicketsFallen;
        excludedBowler = -1;

        secondInnings = true;

        SCREEN = 47;

        restoreBatters();
        panelWidth = 620;

        panelOpen = true;

        ballCaught = false;
        ballThrown = false;
        ballReturned = false;
        boundaryHit = false;
        sixHit = false;
        fourHit = false;
        wicketFallen = false;
        overComplete = false;
        throwDistance = 0;
    }

    /**
     * Only a chase can end early: once runs pass the saved total (a total of 120 ends at 121), at
     * ten wickets, or when oversBowled reaches maxOvers. Without secondInnings this is always false.
     */
    public boolean isInningsOver() {
        return secondInnings && (firstInningsScore[0] < inningsRuns || wicketsFallen == 10 || oversBowled == maxOvers);
    }

    /**
     * Copies 15-row blocks. Rows playerTeam * 15 to playerTeam * 15 + 14 go to playerBattingRecords and
     * playerBowlingRecords, and the opponentTeam block goes to opponentBattingRecords and opponentBowlingRecords; with playerTeamChoice 0 and
     * opponentTeamChoice 1 that is rows 0–14 and 15–29. Widths come from rows 0–14, so later blocks must be
     * no wider, and the targets hold 8 or 11 columns.
     */
    public void copyInningsData() {
        playerTeam = playerTeamChoice;
        opponentTeam = opponentTeamChoice;

        for (int row = 0; row < 15; row++) {
            for (int col = 0; col < squadBattingRecords[row].length; col++) {
                playerBattingRecords[row][col] = squadBattingRecords[playerTeam * 15 + row][col];
            }
        }

        for (int row = 0; row < 15; row++) {
            for (int col = 0; col < squadBowlingRecords[row].length; col++) {
                playerBowlingRecords[row][col] = squadBowlingRecords[playerTeam * 15 + row][col];
            }
        }

        for (int row = 0; row < 15; row++) {
            for (int col = 0; col < squadBattingRecords[row].length; col++) {
                opponentBattingRecords[row][col] = squadBattingRecords[opponentTeam * 15 + row][col];
            }
        }

        for (int row = 0; row < 15; row++) {
            for (int col = 0; col < squadBowlingRecords[row].length; col++) {
                opponentBowlingRecords[row][col] = squadBowlingRecords[opponentTeam * 15 + row][col];
            }
        }

    }

    /**
     * gameMode 0 takes the playerTeam block and 1 the opponentTeam block. loadInningsInfo does the
     * opposite for bowlingStats, so the two sides come from different blocks. Only the first 11 rows
     * are copied, and the ratings in columns 8–11 are rebuilt from column 1.
     */
    public void loadAllPlayerStats() {

        if (gameMode == 0) {

            for (int i = 0; i < 11; i++) {

                for (int j = 0; j < squadBattingRecords[i].length; j++) {
                    battingStats[i][j] = playerBattingRecords[i][j];
                }

                // apply already defined ratings
                setPlayerRatings(i, battingStats[i][1]);
            }
            return;
        }
        for (int i = 0; i < 11; i++) {

            for (int j = 0; j < squadBattingRecords[i].length; j++) {
                battingStats[i][j] = opponentBattingRecords[i][j];
            }

            // apply already defined ratings
            setPlayerRatings(i, battingStats[i][1]);
        }

    }

    public void loadStrikerStats() {
        if (gameMode == 0) {
            for (int i = 0; i < squadBattingRecords[strikerIndex].length; i++) {
                battingStats[strikerIndex][i] = playerBattingRecords[strikerIndex][i];
            }

            // apply already defined ratings
            setPlayerRatings(strikerIndex, battingStats[strikerIndex][1]);
            return;
        }
        for (int i = 0; i < squadBattingRecords[strikerIndex].length; i++) {
            battingStats[strikerIndex][i] = opponentBattingRecords[strikerIndex][i];
        }

        // apply already defined ratings
        setPlayerRatings(strikerIndex, battingStats[strikerIndex][1]);
    }

    public void loadNonStrikerStats() {
        if (gameMode == 0) {
            for (int i = 0; i < squadBattingRecords[nonStrikerIndex].length; i++) {
                battingStats[nonStrikerIndex][i] = playerBattingRecords[nonStrikerIndex][i];
            }

            // apply already defined ratings
            setPlayerRatings(nonStrikerIndex, battingStats[nonStrikerIndex][1]);
            return;
        }
        for (int i = 0; i < squadBattingRecords[nonStrikerIndex].length; i++) {
            battingStats[nonStrikerIndex][i] = opponentBattingRecords[nonStrikerIndex][i];
        }

        // apply already defined ratings
        setPlayerRatings(nonStrikerIndex, battingStats[nonStrikerIndex][1]);
    }

    /**
     * Openers are rows 0 and 1, so after the n-th wicket the new batter is row 1 + n (row 2 after
     * the first). When the non-striker is out, the new batter takes strike and the previous
     * striker moves to the other end. With no wickets nothing changes.
     */
    public void chooseNextBatter() {
        if ((wicketsFallen > 0) && (battingStats[strikerIndex][15] == 1)) {
            System.out.println("here in set new striking batsman");

            strikerIndex = (byte) (1 + wicketsFallen);
            loadStrikerStats();

        } else if ((wicketsFallen > 0) && (battingStats[nonStrikerIndex][15] == 1)) {
            byte tmp = strikerIndex;
            strikerIndex = (byte) (1 + wicketsFallen);
            nonStrikerIndex = tmp;
            loadStrikerStats();
            loadNonStrikerStats();

        }
    }

    /**
     * A no-ball or a wide adds one run without advancing bowlingStats column 11, the ball-of-over
     * count. The striker's balls faced in column 16 skip only wides. Both flags are cleared
     * near the end, so anything reading them must stay above that point.
     */
    public void scoreBall() {
        if (!noBall && !wideBall && countBallInTallies) {
            bowlingStats[currentBowler][11]++;
        }
        if (countBallInTallies) {
            bowlingStats[currentBowler][19]++;
        }
        if (countBallInTallies && !wideBall) {
            battingStats[strikerIndex][16]++;
        }
        if (wideBall || noBall) {
            inningsRuns++;
            inningsExtras++;
            bowlingStats[currentBowler][15]++;
            bowlingStats[currentBowler][17]++;
            bowlingStats[currentBowler][20] = 1;
        }
        if (isFour() && !isSix()) {
            battingStats[strikerIndex][12] += 4;
            bowlingStats[currentBowler][15] += 4;
            bowlingStats[currentBowler][17] += 4;
            bowlingStats[currentBowler][20] = 4;
            inningsRuns += 4;
            battingStats[strikerIndex][13]++;
            if (gameMode == 0) {
                boundaryCount++;
            }
            battingStats[strikerIndex][9] += 2;
            bowlingStats[currentBowler][3] -= 2;
            // Four and six are even, so strike changes only when this was the sixth ball, matching
            // the rule for ordinary runs below.
            if (bowlingStats[currentBowler][11] == 6) {
                byte tmp = strikerIndex;
                strikerIndex = nonStrikerIndex;
                nonStrikerIndex = tmp;
                loadStrikerStats();
            }
        } else if (isSix()) {
            battingStats[strikerIndex][12] += 6;
            bowlingStats[currentBowler][15] += 6;
            bowlingStats[currentBowler][17] += 6;
            bowlingStats[currentBowler][20] = 6;
            inningsRuns += 6;
            battingStats[strikerIndex][14]++;
            if (gameMode == 0) {
                sixCount++;
            }
            battingStats[strikerIndex][9] -= 3;
            bowlingStats[currentBowler][3] += 3;
            if (bowlingStats[currentBowler][11] == 6) {
                byte tmp = strikerIndex;
                strikerIndex = nonStrikerIndex;
                nonStrikerIndex = tmp;
                loadStrikerStats();
            }
        } else {
            battingStats[strikerIndex][12] += resultType;
            bowlingStats[currentBowler][15] += resultType;
            bowlingStats[currentBowler][17] += resultType;
            inningsRuns += resultType;
            bowlingStats[currentBowler][20] = resultType;
            if (resultType == 0) {
                battingStats[strikerIndex][9]--;
            }
            // odd runs swap ends, except on the last ball of the over where even runs do
            if (resultType % 2 == 1 && bowlingStats[currentBowler][11] != 6 || resultType % 2 == 0 && bowlingStats[currentBowler][11] == 6) {
                byte tmp = strikerIndex;
                strikerIndex = nonStrikerIndex;
                nonStrikerIndex = tmp;
                loadStrikerStats();
            }
        }
        if (!noBall && !wideBall) {
            // Clamped to 1 so the row index below is never -1; column 5 keeps this ball's runs.
            if (saveData.entryCount <= 0) {
                saveData.entryCount = 1;
            }
            saveData.entries[saveData.entryCount - 1][5] = bowlingStats[currentBowler][20];
        }
        rollOutcome();
        panelWidth = 620;
        panelOpen = true;
        if (noBall) {
            freeHitBall = true;
        } else if (freeHitBall && wideBall) {
            freeHitBall = true;
        } else {
            freeHitBall = false;
        }
        noBall = false;
        wideBall = false;
        // A count of 0 is treated as ball 1 so overLog is never indexed at -1. Column 7 then
        // records whether either batter is out.
        int ball = bowlingStats[currentBowler][11];
        if (ball == 0) {
            ball = 1;
        }
        if (battingStats[strikerIndex][15] != 1 && battingStats[nonStrikerIndex][15] != 1) {
            saveData.entries[ball - 1][7] = 0;
        } else {
            saveData.entries[ball - 1][7] = 1;
        }
        // Each milestone at 50, 100, 150 and 200 runs fires once per innings. The second flag of
        // each pair stays set and blocks re-entry; startChase clears them all.
        if (inningsRuns >= 50 && !ballThrown) {
            ballCaught = true;
            ballThrown = true;
        }
        if (inningsRuns >= 100 && !boundaryHit) {
            ballReturned = true;
            boundaryHit = true;
        }
        if (inningsRuns >= 150 && !fourHit) {
            sixHit = true;
            fourHit = true;
        }
        if (inningsRuns >= 200 && !overComplete) {
            wicketFallen = true;
            overComplete = true;
        }
    }

    public void clearBattingStats() {
        inningsRuns = 0;
        strikerIndex = 0;
        nonStrikerIndex = 1;
        resultType = 0;
        wicketsFallen = 0;
        inningsExtras = 0;
        noBall = false;
        wideBall = false;
        panelOpen = false;
        for (int i = 0; i < 11; i++) {
            for (int j = 0; j < battingStatsWidth; j++) {
                battingStats[i][j] = 0;
            }
        }
    }

    /**
     * Full reset for a new innings. The batting stats and bowlingStats are zeroed last, after the ball
     * and fielder setup, and no screen is chosen.
     */
    public void resetInnings() {
        ballLanded = false;
        skipBallScoring = false;
        replayRunning = false;
        leftHanded = false;
        freezeTimer = 0;
        reboundClimbing = false;
        ballReachedBoundary = false;
        aiming = false;
        fielderMoving = false;
        resultType = 0;
        canSwing = true;
        dayMode = false;
        if (!frozen) {
            ballHeight = 0;
        }
        frozen = false;
        deviationMeter = 0;
        paceMeter = 0;
        spinBallPitched = false;
        paceBallPitched = false;
        paceMeterFalling = false;
        deviationMeterFalling = false;
        aimX = 0;
        prePitchStep = 0;
        heightStep = 0;
        stumpHit = false;
        stumpMiss = false;
        sideSelector = 0;
        timingMeterFill = 0;
        aimCursorX = fieldWidth;
        aimCursorY = fieldHeight;
        lengthRow = 0;
        lineColumn = 0;
        rawSelCol = 0;
        cellRow = 0;
        cellCol = 0;
        bonusCount = 0;
        byeCount = 0;
        shotTiming = -1;
        startX = fieldWidth;
        startY = fieldHeight;
        offsetA = 0;
        bounceCount = 0;
        batsmanShot = 0;
        mapBallX = 15 << 11;
        mapBallY = 38400;
        board[3][3] = 0;
        placeBowlerAtRunupStart();
        ballX = boxCoordinates[bowlingStyle][0];
        ballY = boxCoordinates[bowlingStyle][1];
        board[4][3] = 0;
        board[2][3] = 0;
        board[6][3] = 0;
        board[2][1] = 297 + 27;
        board[2][2] = 100 + 20;
        board[6][1] = 360 + 30;
        board[6][2] = 240 + 20;
        spriteGroups[0][0].setFrame(batsmanShot);
        spriteGroups[0][1].setFrame(29);
        spriteGroups[1][0].setFrame(bowlerRunUpTable[bowlingStyle][0]);
        board[1][3] = 0;
        setFrameIndex(3, 0, 0);
        caught = false;
        loadFieldPositions();
        ballReleased = false;
        loadDeliveryData();
        prevBallX = 0;
        prevBallY = 0;
        clearShotStats();
        loadBowlingTables();
        cameraX = 0;
        cameraY = 0;
        updateOffsets();
        throwFlightTime = 0;
        attemptIndex = 0;
        showResults = false;
        batsmanX = 297 + 27;
        batsmanY = 100 + 20;
        bowlerX = 360 + 30;
        bowlerY = 240 + 20;
        runUpLength = 22;
        ballDelivered = false;
        board[0][3] = 0;
        keeperAnimation = keeperAnimations[0];
        setFrameAndReset(8, 0, 0);
        deliveryType = 0;
        copyTable();
        clearEventBanner();
        ballRebounded = false;
        shotPicked = false;
        for (int i = 0; i < transitionTable[aimCellRow * 7 + aimCellCol].length; i++) {
            savedSettings[i] = 0;
        }
        noBall = false;
        wideBall = false;
        boundaryBoardHit = false;
        freeHitBall = false;
        clearBattingStats();
        clearCounters();
        replayRunning = false;
        forceBallScoring = false;
        countBallInTallies = true;
    }

    /**
     * Distance runs from (groundCentreX, groundCentreY) to the ball position shifted by camera and offset.
     * Inside half of boundaryWidth it is no four unless the ball is still in play or board[3][3]
     * is 16, and a six always wins. Past half plus 300 (400 + 300 = 700 for a range of 800), the
     * ball is marked over the boundary. Calling isSix here can also update carryDistance.
     */
    public boolean isFour() {
        int dist = distance(groundCentreX, groundCentreY, ballX - cameraX + mapViewX, ballY - cameraY + mapViewY);
        if (dist < boundaryWidth >> 1 && !ballReachedBoundary && board[3][3] != 16 || isSix()) {
            return false;
        }
        if (dist >= (boundaryWidth >> 1) + 300 || ballReachedBoundary) {
            showResults = true;
            if (cameraX != 0) {
                announceBallEvent(5);
            }
        }
        return true;
    }

    /**
     * carryDistance is refreshed only while offsets[lengthRow][heightStep] is negative and the ball is
     * not in flight, so it holds the value from the last such call. A six needs that distance past
     * half of boundaryWidth as well. resetBall does not clear it.
     */
    public boolean isSix() {
        int dist = distance(groundCentreX, groundCentreY, ballX - cameraX + mapViewX, ballY - cameraY + mapViewY);
        if (heightOffsets[lengthRow][heightStep] < 0 && !ballLanded) {
            carryDistance = distance(groundCentreX, groundCentreY, ballX - cameraX + mapViewX, ballY - cameraY + mapViewY);
        }
        if (!ballReachedBoundary && dist < boundaryWidth >> 1 && board[3][3] != 16 || carryDistance <= boundaryWidth >> 1) {
            return false;
        }
        if (dist >= (boundaryWidth >> 1) + 300 || ballReachedBoundary) {
            showResults = true;
        }
        return true;
    }

    public void checkBoundaryBoardHit() {
        int tile = tileAt(ballX - cameraX + mapViewX, ballY - cameraY + mapViewY);
        int angle = getShotAngle();
        int favourable;
        // Favourable means above 30 and below 80, or above 100 up to 160.
        if (angle > 100 && angle <= 160 || angle > 30 && angle < 80) {
            favourable = 1;
        } else {
            favourable = 0;
        }
        if (tile == 54 || tile == 55 || tile == 56 || tile == 132) {
            boundaryTileHits++;
            // In loftedShot 1 on map 0 with a favourable angle, the out gives angles[6] 2; in every
            // other case the first qualifying tile gives the out at once with angles[6] 5.
            // boundaryTileHits restarts after each out.
            if (loftedShot == 1 && loftProfile == 0 && favourable != 0) {
                // needs five hits before it counts
                if (boundaryTileHits == 5) {
                    boundaryBoardHit = true;
                    boundaryTileHits = 0;
                    board[3][3] = 16;
                    ballSpeeds[6] = 2;
                }
            } else {
                boundaryBoardHit = true;
                boundaryTileHits = 0;
                board[3][3] = 16;
                ballSpeeds[6] = 5;
            }
        }
    }

    /**
     * Column 17 gathers runs since the last call. resetBall calls this when an over closes, so a
     * run-free over bumps column 18, and otherwise column 17 restarts from zero.
     */
    public void countMaidenOver() {
        if (bowlingStats[currentBowler][17] == 0) {
            bowlingStats[currentBowler][18]++;
        } else {
            bowlingStats[currentBowler][17] = 0;
        }
    }

    /**
     * count is a starting total, so any positive argument returns true. Otherwise one of the first
     * five teamBowlerChoices entries for opponentTeam must differ from excludedBowler and have bowlingStats
     * column 12 unequal to maxOversPerBowler.
     */
    public boolean hasAvailableBowler(int count) {
        for (int i = 0; i < 5; i++) {
            if (teamBowlerChoices[opponentTeam][i] != excludedBowler && bowlingStats[teamBowlerChoices[opponentTeam][i]][12] != maxOversPerBowler) {
                count++;
            }
        }
        return count > 0;
    }

    /**
     * Only board states 6 and 9, or 10 after shot type 5, can qualify. Rating 0 needs a sixteenth
     * of boundaryWidth and ratings 1 and 2 an eighth, 50 and 100 for a range of 800; any other
     * rating never qualifies.
     */
    public boolean shouldAiStartRun() {
        int dist = distance(groundCentreX, groundCentreY, ballX - cameraX + mapViewX, ballY - cameraY + mapViewY);
        if (battingStats[strikerIndex][1] == 0 && (board[3][3] == 6 || board[3][3] == 9 || runOnThrowRoll == 5 && board[3][3] == 10)) {
            return dist >= boundaryWidth >> 4;
        }
        if (battingStats[strikerIndex][1] != 1 && battingStats[strikerIndex][1] != 2 || board[3][3] != 6 && board[3][3] != 9 && (runOnThrowRoll != 5 || board[3][3] != 10)) {
            return false;
        }
        return dist >= boundaryWidth >> 3;
    }

    public void setPlayerRatings(int player, int rating) {
        battingStats[player][8] = pointQuadsA[rating][0];
        battingStats[player][9] = pointQuadsA[rating][1];
        battingStats[player][10] = pointQuadsA[rating][2];
        battingStats[player][11] = pointQuadsA[rating][3];
    }

    public void loadInningsInfo() {
        if (gameMode == 1) {
            for (int i = 0; i < 11; i++) {
                for (int j = 0; j < squadBowlingRecords[i].length; j++) {
                    bowlingStats[i][j] = playerBowlingRecords[i][j];
                }
            }
            return;
        }
        for (int i = 0; i < 11; i++) {
            for (int j = 0; j < squadBowlingRecords[i].length; j++) {
                bowlingStats[i][j] = opponentBowlingRecords[i][j];
            }
        }
    }

    public void clearCounters() {
        for (int i = 0; i < 11; i++) {
            for (int j = 0; j < bowlingStatsWidth; j++) {
                bowlingStats[i][j] = 0;
            }
        }
        oversBowled = 0;
    }

    public void loadFieldPositions() {
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 3; j++) {
                recentBalls[i][j] = maskTable[i][j];
            }
        }
    }

    /**
     * fieldPositions holds 8 sets of 9 rows. With introCameraPhase -1 the set is fieldFormation (set 2 reads
     * rows 18–26); otherwise it is set 0. initFielders runs only when introCameraPhase is not -1.
     */
    public void loadDeliveryData() {
        byte set = 0;
        if (introCameraPhase == -1) {
            set = fieldFormation;
        }
        int base = set * 9;
        fielderCount = 9;
        for (int i = 0; i < fielderCount; i++) {
            for (int j = 0; j < fielderData[i].length; j++) {
                fielderData[i][j] = fieldPositions[base + i][j];
            }
            setupFielder(i);
        }
        if (introCameraPhase != -1) {
            placeActors();
        }
        initFielders();
    }

    /**
     * Uses the same set rule as loadDeliveryData, so the facing is written back to the row it was
     * read from. Types above 8 leave the sprite and the facing unchanged.
     */
    private void setupFielder(int index) {
        byte set = 0;
        if (introCameraPhase == -1) {
            set = fieldFormation;
        }
        int row = set * 9 + index;
        // picks the sprite frame, mirroring and stored facing for the fielder's pose
        switch (fielderData[index][3]) {
            case 0:
            case 1:
                fielderSprites[index].setFrame(0);
                fielderSprites[index].setTransform(0);
                fielderData[index][4] = fieldPositions[row][4] = 0;
                break;
            case 2:
                fielderSprites[index].setFrame(40);
                fielderSprites[index].setTransform(0);
                fielderData[index][4] = fieldPositions[row][4] = 6;
                break;
            case 3:
            case 4:
                fielderSprites[index].setFrame(12);
                fielderSprites[index].setTransform(0);
                fielderData[index][4] = fieldPositions[row][4] = 12;
                break;
            case 5:
            case 6:
                fielderSprites[index].setFrame(12);
                fielderSprites[index].setTransform(2);
                fielderData[index][4] = fieldPositions[row][4] = 32;
                break;
            case 7:
                fielderSprites[index].setFrame(6);
                fielderSprites[index].setTransform(2);
                fielderData[index][4] = fieldPositions[row][4] = 26;
                break;
            case 8:
                fielderSprites[index].setFrame(0);
                fielderSprites[index].setTransform(2);
                fielderData[index][4] = fieldPositions[row][4] = 20;
                break;
            default:
                break;
        }
    }

    public void clearShotStats() {
        for (int i = 0; i < ballSpeeds.length; i++) {
            ballSpeeds[i] = 0;
        }
    }

    public void loadBowlingTables() {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < offsetCurves[i].length; j++) {
                prePitchOffsets[i][j] = offsetCurves[i][j];
            }
        }
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < deltaTable[i].length; j++) {
                heightOffsets[i][j] = deltaTable[i][j];
            }
        }
    }

    public void copyTable() {
        for (int i = 0; i < ConfigTables.keeperStartPositions.length; i++) {
            for (int j = 0; j < ConfigTables.keeperStartPositions[i].length; j++) {
                keeperPositions[i][j] = ConfigTables.keeperStartPositions[i][j];
            }
        }
    }

    private void chooseFacing() {
        int angle = getShotAngle();
        // Angles 91..160 use entry 5 and 161..200 use entry 6. Angles 1..89 and 341..359 use entry
        // 4. Everything else, including 0, 90, 201..340 and 360, falls back to entry 2.
        if (angle > 90 && angle <= 160) {
            keeperAnimation = ConfigTables.keeperAnimations[5];
        } else if (angle > 160 && angle <= 200) {
            keeperAnimation = ConfigTables.keeperAnimations[6];
        } else if ((angle > 0 && angle < 90) || (angle > 340 && angle < 360)) {
            keeperAnimation = ConfigTables.keeperAnimations[4];
        } else {
            keeperAnimation = ConfigTables.keeperAnimations[2];
        }
        statsPage = 0;
        // Angles 121..139 shift the facing by -15; all other angles use no offset.
        if (angle > 120 && angle < 140) {
            statsPage = -15;
        }
        // Actor 8 is also the sprite whose frame setFrameAndReset rewinds, so the new delivery
        // animation always starts from frame 0.
        setFrameAndReset(8, 2, keeperAnimation);
        updateFacing();
    }

    public void updateFacing() {
        // When column 2 of the current batsman's stats is 1, the x value goes into column 2 of the
        // camera row for the current bowlingStyle; otherwise it goes into column 0. Column 1 is
        // written in both cases.
        if (battingStats[strikerIndex][2] == 1) {
            keeperPositions[bowlingStyle][2] = ConfigTables.keeperPositionsByAnimation[keeperAnimation][0];
            keeperPositions[bowlingStyle][1] = ConfigTables.keeperPositionsByAnimation[keeperAnimation][1];
        } else {
            keeperPositions[bowlingStyle][0] = ConfigTables.keeperPositionsByAnimation[keeperAnimation][0];
            keeperPositions[bowlingStyle][1] = ConfigTables.keeperPositionsByAnimation[keeperAnimation][1];
        }
    }

    public void loadSprite2() {
        batsmanFrames = ResourceLoader.loadSprites(1029);
        effectTable[2] = ResourceLoader.loadEffect(1024);
        effectTable[2].setFrames(batsmanFrames);
        spriteGroups[2] = new Sprite2[1];
        spriteGroups[2][0] = new Sprite2();
        spriteGroups[2][0].setEffect(effectTable[2]);
        spriteGroups[2][0].setAnimation(6);
    }

    public void loadSprite21() {
        ballFrames = ResourceLoader.loadSprites(24579);
        // Frame 17 is replaced by its derived form before the frames are attached, so the
        // animation only ever sees the derived frame.
        ballFrames[17] = ballFrames[17].derive(140);
        effectTable[21] = ResourceLoader.loadEffect(24577);
        effectTable[21].setFrames(ballFrames);
    }

    public void loadFieldSprites() {
        crowdFrames = ResourceLoader.loadSprites(14337);
        crowdFrames[7] = crowdFrames[7].derive(140);
        effectTable[28] = ResourceLoader.loadEffect(14336);
        effectTable[28].setFrames(crowdFrames);
        spriteGroups[28] = new Sprite2[6];
        for (int i = 0; i < 6; i++) {
            spriteGroups[28][i] = new Sprite2();
            spriteGroups[28][i].setEffect(effectTable[28]);
            spriteGroups[28][i].setAnimation(i);
        }
    }

    public void loadSprite3() {
        bowlerFrames = ResourceLoader.loadSprites(1034);
        effectTable[3] = ResourceLoader.loadEffect(1028);
        effectTable[3].setFrames(bowlerFrames);
        spriteGroups[3] = new Sprite2[1];
        spriteGroups[3][0] = new Sprite2();
        spriteGroups[3][0].setEffect(effectTable[3]);
        spriteGroups[3][0].setAnimation(0);
    }

    public void loadFloorTiles() {
        if (gameMode == 0) {
            fielderKitFrames = ResourceLoader.loadSpritesFrom(5121, ResourceLoader.getResource(ConfigTables.teamPaletteIds[opponentTeam][3]));
        } else {
            fielderKitFrames = ResourceLoader.loadSpritesFrom(5121, ResourceLoader.getResource(ConfigTables.teamPaletteIds[playerTeam][3]));
        }
        if (trailTimer == 1) {
            fielderKitFrames[414] = fielderKitFrames[447];
        }
        fielderEffect = ResourceLoader.loadEffect(5120);
        fielderEffect.setFrames(fielderKitFrames);
        // Buffers are freed only after the floor frames have been loaded and attached.
        ResourceLoader.freeBuffers();
        for (int i = 0; i < 11; i++) {
            fielderSprites[i] = new Sprite2();
            fielderSprites[i].setEffect(fielderEffect);
        }
    }

    public void loadKeeperFrames() {
        if (gameMode == 0) {
            keeperKitFrames = ResourceLoader.loadSpritesFrom(6145, ResourceLoader.getResource(ConfigTables.teamPaletteIds[opponentTeam][2]));
        } else {
            keeperKitFrames = ResourceLoader.loadSpritesFrom(6145, ResourceLoader.getResource(ConfigTables.teamPaletteIds[playerTeam][2]));
        }
        effectTable[8] = ResourceLoader.loadEffect(6144);
        effectTable[8].setFrames(keeperKitFrames);
        if (trailTimer == 1) {
            keeperKitFrames[215] = keeperKitFrames[217];
            keeperKitFrames[216] = keeperKitFrames[217];
        }
        // Reloading the keeper's frames also resets keeperPositions to the defaults in keeperStartPositions,
        // discarding changes made by updateFacing.
        copyTable();
    }

    public void initKeeperSprite() {
        spriteGroups[8] = new Sprite2[1];
        spriteGroups[8][0] = new Sprite2();
        spriteGroups[8][0].setEffect(effectTable[8]);
        spriteGroups[8][0].setAnimation(0);
    }

    public void loadSprite10() {
        stumpFrames = ResourceLoader.loadSprites(8196);
        effectTable[10] = ResourceLoader.loadEffect(8193);
        effectTable[10].setFrames(stumpFrames);
        digitFrames = ResourceLoader.loadSprites(8197);
        effectTable[37] = ResourceLoader.loadEffect(8194);
        effectTable[37].setFrames(digitFrames);
    }

    public void initSprites10And37() {
        spriteGroups[10] = new Sprite2[1];
        spriteGroups[10][0] = new Sprite2();
        spriteGroups[10][0].setEffect(effectTable[10]);
        spriteGroups[10][0].setAnimation(0);
        spriteGroups[37] = new Sprite2[1];
        spriteGroups[37][0] = new Sprite2();
        spriteGroups[37][0].setEffect(effectTable[37]);
        spriteGroups[37][0].setAnimation(0);
    }

    public void loadSprite36() {
        bannerFrames = ResourceLoader.loadSprites(8195);
        effectTable[36] = ResourceLoader.loadEffect(8192);
        effectTable[36].setFrames(bannerFrames);
    }

    public void initSprite21() {
        spriteGroups[21] = new Sprite2[1];
        spriteGroups[21][0] = new Sprite2();
        spriteGroups[21][0].setEffect(effectTable[21]);
        spriteGroups[21][0].setAnimation(2);
    }

    public void clearEventBanner() {
        bannerState = 0;
        setFrame(10, 0, 0);
    }

    public void loadSprite25() {
        // Frames are loaded once. Later calls keep the existing frames and animation.
        if (flagFrames == null) {
            flagFrames = ResourceLoader.loadSprites(12289);
            effectTable[25] = ResourceLoader.loadEffect(12288);
            effectTable[25].setFrames(flagFrames);
        }
    }

    public void initSprite25() {
        spriteGroups[25] = new Sprite2[1];
        spriteGroups[25][0] = new Sprite2();
        spriteGroups[25][0].setEffect(effectTable[25]);
    }

    public void loadSprites11And12() {
        // Each call moves fieldColor forward by 1 to 3 from its start of 28675, and nothing shown
        // resets it. The first call with r = 2 loads resources 28677 and 28676.
        short r = randomShort(1, 3);
        fieldColor += r;
        celebrationFrames = ResourceLoader.loadSpritesFrom(28673, ResourceLoader.getResource(fieldColor));
        effectTable[11] = ResourceLoader.loadEffect(28672);
        effectTable[11].setFrames(celebrationFrames);
        replayFrames = ResourceLoader.loadSpritesFrom(28673, ResourceLoader.getResource(fieldColor - 1));
        effectTable[12] = ResourceLoader.loadEffect(28672);
        effectTable[12].setFrames(replayFrames);
    }

    public void releaseSprites11And12() {
        effectTable[11] = null;
        spriteGroups[11] = null;
        celebrationFrames = null;
        effectTable[12] = null;
        spriteGroups[12] = null;
        replayFrames = null;
        // The frames and sprites are dropped so the collector can reclaim them. Call
        // loadSprites11And12 and then initSprites11And12 before slots 11 or 12 are painted again.
        System.gc();
    }

    public void loadSprites13And14() {
        cursorFrames = ResourceLoader.loadSprites(29697);
        effectTable[13] = ResourceLoader.loadEffect(29696);
        effectTable[13].setFrames(cursorFrames);
        helpFrames = ResourceLoader.loadSprites(30721);
        effectTable[14] = ResourceLoader.loadEffect(30720);
        effectTable[14].setFrames(helpFrames);
    }

    public void initSprites11And12() {
        spriteGroups[11] = new Sprite2[3];
        for (int i = 0; i < 3; i++) {
            spriteGroups[11][i] = new Sprite2();
            spriteGroups[11][i].setEffect(effectTable[11]);
        }
        spriteGroups[12] = new Sprite2[3];
        for (int i = 0; i < 3; i++) {
            spriteGroups[12][i] = new Sprite2();
            spriteGroups[12][i].setEffect(effectTable[12]);
        }
    }

    public void initSprites13And14() {
        spriteGroups[13] = new Sprite2[3];
        spriteGroups[14] = new Sprite2[3];
        for (int i = 0; i < 3; i++) {
            spriteGroups[13][i] = new Sprite2();
            spriteGroups[13][i].setEffect(effectTable[13]);
        }
        for (int i = 0; i < 3; i++) {
            spriteGroups[14][i] = new Sprite2();
            spriteGroups[14][i].setEffect(effectTable[14]);
        }
    }

    public void paintSlots(Graphics g, int spriteIndex) {
        spriteGroups[13][0].update(baseX);
        spriteGroups[13][0].setX(320);
        spriteGroups[13][0].setY(0);
        spriteGroups[13][0].paint(g);
        // pitchTop, pitchBottom, skyRed, skyGreen and skyBlue are static and grow by each
        // frame's movement, so positions carry over between calls and screens. A shakeX value
        // other than 0 or 1 paints only the slot 13 backdrop.
        switch (shakeX) {
            case 0: {
                spriteGroups[spriteIndex][0].update(baseX);
                pitchTop += spriteGroups[spriteIndex][0].getDeltaX();
                // Both sprites add their vertical movement to the same skyRed, so they share
                // one y position.
                skyRed += spriteGroups[spriteIndex][0].getDeltaY();
                spriteGroups[spriteIndex][0].setX(pitchTop);
                spriteGroups[spriteIndex][0].setY(skyRed);
                spriteGroups[spriteIndex][0].paint(g);

                boolean nxt = spriteGroups[spriteIndex][1].update(baseX);
                pitchBottom += spriteGroups[spriteIndex][1].getDeltaX();
                skyRed += spriteGroups[spriteIndex][1].getDeltaY();
                spriteGroups[spriteIndex][1].setX(pitchBottom);
                spriteGroups[spriteIndex][1].setY(skyRed);
                spriteGroups[spriteIndex][1].paint(g);
                // the round ends when the animation finishes or the key skips it
                if (!nxt || isRightSoftHeld()) {
                    runState = strikerIndex;
                    replayRunning = true;
                    forceBallScoring = true;
                    // The next round is marked inactive when either player's column 17 reaches 4
                    // or bannerState reaches 8. noBallBeforeReplay is only saved for a round that is replayed.
                    if (battingStats[strikerIndex][17] == 4 || battingStats[nonStrikerIndex][17] == 4
                            || bannerState == 8) {
                        replayRunning = false;
                    }
                    if (replayRunning) {
                        noBallBeforeReplay = noBall;
                    }
                    resetRound();
                    if (bowlingStyle == 2) {
                        spriteGroups[1][0].setAnimation(14);
                    } else {
                        spriteGroups[1][0].setAnimation(13);
                    }
                    if (SCREEN == 30) {
                        SCREEN = 14;
                    }
                    if (replayRunning) {
                        spriteGroups[9][4].setAnimation(5);
                    }
                    // The saved values are restored after resetRound() and before switching to
                    // screen 11, so the next screen starts from the state stored before this slot
                    // sequence.
                    loftedShot = ballAngle;
                    targetShotTiming = ballSpeed;
                    batsmanShot = ballHeight;
                    loftProfile = ballSpin;
                    gotoScreen(11);
                }
            }
                break;
            case 1: {
                boolean nxt = spriteGroups[14][0].update(baseX);
                skyGreen += spriteGroups[14][0].getDeltaX();
                skyBlue += spriteGroups[14][0].getDeltaY();
                spriteGroups[14][0].setX(skyGreen);
                spriteGroups[14][0].setY(skyBlue);
                spriteGroups[14][0].paint(g);
                if (!nxt || isRightSoftHeld()) {
                    runState = strikerIndex;
                    replayRunning = true;
                    forceBallScoring = true;
                    if (battingStats[strikerIndex][17] == 4 || battingStats[nonStrikerIndex][17] == 4
                            || bannerState == 8) {
                        replayRunning = false;
                    }
                    if (replayRunning) {
                        noBallBeforeReplay = noBall;
                    }
                    resetRound();
                    // Unlike case 0, an inactive round here picks animation 0 or 1 rather than 14
                    // or 13.
                    if (replayRunning) {
                        if (bowlingStyle == 2) {
                            spriteGroups[1][0].setAnimation(14);
                        } else {
                            spriteGroups[1][0].setAnimation(13);
                        }
                    } else {
                        if (bowlingStyle == 2) {
                            spriteGroups[1][0].setAnimation(0);
                        } else {
                            spriteGroups[1][0].setAnimation(1);
                        }
                    }
                    if (SCREEN == 30) {
                        SCREEN = 14;
                    }
                    if (replayRunning) {
                        spriteGroups[9][4].setAnimation(5);
                    }
                    loftedShot = ballAngle;
                    targetShotTiming = ballSpeed;
                    batsmanShot = ballHeight;
                    loftProfile = ballSpin;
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
                shakeY = 3;
                break;
            case 1:
            case 6:
                shakeY = 0;
                break;
            case 2:
            case 4:
                shakeY = 2;
                break;
            case 5:
            case 7:
                shakeY = 1;
                // Directions outside 0..7 leave shakeY unchanged and return its previous
                // value.
                break;
        }
        return shakeY;
    }

    public void loadSprite23() {
        weatherFrames = ResourceLoader.loadSprites(31745);
        effectTable[23] = ResourceLoader.loadEffect(31744);
        effectTable[23].setFrames(weatherFrames);
    }

    public void initSprite23() {
        spriteGroups[23] = new Sprite2[1];
        spriteGroups[23][0] = new Sprite2();
        spriteGroups[23][0].setEffect(effectTable[23]);
    }

    public void loadSprite4() {
        fielderFrames = ResourceLoader.loadSprites(1033);
        effectTable[4] = ResourceLoader.loadEffect(1027);
        effectTable[4].setFrames(fielderFrames);
    }

    private void setFrame(int actor, int slot, int frame) {
        spriteGroups[actor][0].setAnimation(frame);
    }

    private void setFrameAndReset(int actor, int slot, int frame) {
        spriteGroups[actor][0].setAnimation(frame);
        spriteGroups[8][0].setFrame(0);
    }

    private void setFrameIndex(int actor, int slot, int frameOff) {
        spriteGroups[actor][0].setAnimation(frameOff);
    }

    public void loadTileTables() {
        // The index rows are swapped between the modes. Mode 0 takes layer 0 from playerTeam and
        // layer 1 from opponentTeam, while other modes do the reverse.
        if (gameMode == 0) {
            playerKitFrames[0] = ResourceLoader.loadSpritesFrom(ConfigTables.batterBowlerSheetIds[0],
                    ResourceLoader.getResource(ConfigTables.teamPaletteIds[playerTeam][0]));
            playerKitFrames[1] = ResourceLoader.loadSpritesFrom(ConfigTables.batterBowlerSheetIds[1],
                    ResourceLoader.getResource(ConfigTables.teamPaletteIds[opponentTeam][1]));
        } else {
            playerKitFrames[0] = ResourceLoader.loadSpritesFrom(ConfigTables.batterBowlerSheetIds[0],
                    ResourceLoader.getResource(ConfigTables.teamPaletteIds[opponentTeam][0]));
            playerKitFrames[1] = ResourceLoader.loadSpritesFrom(ConfigTables.batterBowlerSheetIds[1],
                    ResourceLoader.getResource(ConfigTables.teamPaletteIds[playerTeam][1]));
        }
        // These substitutions make two array entries share one Sprite, so both indices draw the
        // same image.
        if (trailTimer == 1) {
            playerKitFrames[0][344] = playerKitFrames[0][345];
            playerKitFrames[1][296] = playerKitFrames[1][308];
        }
    }

    public void loadSprite26() {
        pitchFrames = ResourceLoader.loadSprites(2051);
        effectTable[26] = ResourceLoader.loadEffect(2049);
        effectTable[26].setFrames(pitchFrames);
    }

    public void initSprite26() {
        spriteGroups[26] = new Sprite2[1];
        spriteGroups[26][0] = new Sprite2();
        spriteGroups[26][0].setEffect(effectTable[26]);
        spriteGroups[26][0].setAnimation(0);
    }

    public void loadTextures() {
        effectTable[0] = ResourceLoader.loadEffect(ConfigTables.batterBowlerEffectIds[0]);
        effectTable[0].setFrames(playerKitFrames[0]);
        effectTable[1] = ResourceLoader.loadEffect(ConfigTables.batterBowlerEffectIds[1]);
        effectTable[1].setFrames(playerKitFrames[1]);
    }

    public void initSprites0And1() {
        spriteGroups[0] = new Sprite2[2];
        for (int i = 0; i < 2; i++) {
            spriteGroups[0][i] = new Sprite2();
            spriteGroups[0][i].setEffect(effectTable[0]);
        }
        spriteGroups[0][0].setAnimation(0);
        spriteGroups[0][1].setAnimation(29);
        spriteGroups[1] = new Sprite2[1];
        spriteGroups[1][0] = new Sprite2();
        spriteGroups[1][0].setEffect(effectTable[1]);
    }

    public void initScreen() {
        for (byte i = 0; i < 8; i++) {
            // Direction offsets step by 9: 0, 9, 18 and so on up to 63.
            keyStates[i] = (byte) (i * 9);
        }
        loadLayout(3074);
        boundaryWidth = boundaryRight - boundaryLeft;
        boundaryHeight = boundaryBottom - boundaryTop;
        // The center is the midpoint of the origin and the saved point; the shift rounds toward
        // negative infinity.
        groundCentreX = boundaryLeft + (boundaryWidth >> 1);
        groundCentreY = boundaryTop + (boundaryHeight >> 1);
        updateOffsets();
        loadMarker();
    }

    public void updateOffsets() {
        // Subtracting 320 and 180 places the center at screen point (320, 180).
        mapViewX = groundCentreX - 320;
        mapViewY = groundCentreY - 180;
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
        return (short) (abs(random.nextInt() % (max + 1 - min)) + min);
    }

    public final int tileAt(int px, int py) {
        // Cells are 16 pixels square, so pixel (37, 20) reads cell (2, 1). Only the low 11 bits
        // are kept, giving 0..2047.
        return controller.getCell(px >> 4, py >> 4) & 0x7ff;
    }

    public final int sinScaled(int scale, int angle) {
        // (angle << 12) / 360 << 1 is angle / 180 in 20.12 fixed point. For example, 90 degrees
        // gives 2048 (0.5) before it is scaled by angleBase.
        int angleRad = MathUtil.multiply((angle << 12) / 360 << 1, angleBase);
        // The x part: angles run as in angleBetween, 0 to the right and 90 up.
        return MathUtil.multiply(scale, MathUtil.cos(angleRad));
    }

    public final int cosScaled(int scale, int angle) {
        int angleRad = MathUtil.multiply((angle << 12) / 360 << 1, angleBase);
        // The y part: the sine is negated, since screen y grows downwards, so 90 gives -scale.
        return MathUtil.multiply(scale, -MathUtil.sin(angleRad));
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

        // degreesPerRadian holds 57.29577951 in fixed point, the number of degrees in one radian, so the
        // negated arctangent comes out in degrees and still carries 12 fractional bits.
        int fAng = MathUtil.multiply(-MathUtil.atan(MathUtil.divide(dy - sy, dx - sx)), degreesPerRadian);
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

    /**
     * This does nothing unless introCameraPhase is -1. An open dialog takes the whole step.
     */
    public void updateActors() {
        if (introCameraPhase != -1) {
            return;
        }
        if (animState != 0) {
            resetView();
            return;
        }
        // Column 0 of each row holds the actor type, columns 1 and 2 x and y, column 3 a state and
        // column 4 a frame counter. The handlers also address fixed rows directly: row 0 for type
        // 0, row 2 for type 2, row 3 for type 3 and row 6 for type 6. So a row of type N must sit
        // at index N. Row 3 is the ball row, and most handlers test its state; row 4's counter
        // serves as the bowling timer.
        for (int i = 0; i < board.length; i++) {
            int actorType = board[i][0];
            int batSlot;
            if (battingStats[strikerIndex][2] == 1) {
                // Strikers whose column 2 is 1 use bat slot 2; all others use slot 0.
                batSlot = 2;
            } else {
                batSlot = 0;
            }
            // None of the outer cases ends in break. Every path inside a type's block must end in
            // continue, or control falls into the next actor type's code for the same row. For a
            // type-2 row, a new inner case ending in break would go on to run the type-3 ball
            // logic.
            switch (actorType) {
                case 0:
                    switch (board[i][3]) {
                        case 0:
                            deliveryType = 0;
                            if (board[3][3] == 5 && board[3][3] != 6) {
                                board[0][3] = 1;
                            }
                            continue;
                        case 1:
                            {
                                deliveryType = 0;
                                fielderFrame = 0;
                                int distance = catcherDistance();
                                boolean catchable = isBallInKeeperBox();
                                // The bat reacts once ballY is below 30 plus the view's offset, in
                                // ball state 5 or 14. Outside the x band from 270 to 370 it uses
                                // the reaching animation 11. Inside the band, lengthRow below 2
                                // gives animation 2 and other pitch types give 3.
                                if (ballY < 30 + ConfigTables.byteWidths[GameScreen.bowlingStyle]
                                        && (board[3][3] == 5 || board[3][3] == 14)) {
                                    if (lengthRow < 2) {
                                        if (ballX < 270) {
                                            keeperAnimation = ConfigTables.keeperAnimations[11];
                                            setFrameAndReset(8, 11, keeperAnimation);
                                        } else if (ballX > 370) {
                                            keeperAnimation = ConfigTables.keeperAnimations[11];
                                            setFrameAndReset(8, 11, keeperAnimation);
                                        } else {
                                            keeperAnimation = ConfigTables.keeperAnimations[2];
                                            setFrameAndReset(8, 2, keeperAnimation);
                                        }
                                    } else if (ballX < 270) {
                                        keeperAnimation = ConfigTables.keeperAnimations[11];
                                        setFrameAndReset(8, 11, keeperAnimation);
                                    } else if (ballX > 370) {
                                        keeperAnimation = ConfigTables.keeperAnimations[11];
                                        setFrameAndReset(8, 11, keeperAnimation);
                                    } else {
                                        keeperAnimation = ConfigTables.keeperAnimations[3];
                                        setFrameAndReset(8, 3, keeperAnimation);
                                    }
                                    if (board[3][3] != 6) {
                                        board[0][3] = 2;
                                    }
                                    // fielderFrame is the x gap between the ball and the bat slot.
                                    // State 2 makes it positive and sets the step from it: over 10
                                    // moves 12 per frame, otherwise 4.
                                    fielderFrame = ballX - keeperPositions[GameScreen.bowlingStyle][batSlot];
                                }
                                if (board[3][3] == 10) {
                                    watchFlight();
                                }
                                // The catch animation depends on catcher distance: up to 90 uses 8
                                // when running or 4 otherwise, 91 to 160 uses 9 or 5, and 161 to
                                // 199 uses 10 or 6. Distances of 0 or less, or 200 or more, go to
                                // the fallback below, 7 or 2.
                                if (board[3][3] == 11 && catchable && distance > 0 && distance < 200) {
                                    if (distance > 90 && distance <= 160) {
                                        if (ballDelivered) {
                                            keeperAnimation = ConfigTables.keeperAnimations[9];
                                            setFrameAndReset(8, 9, keeperAnimation);
                                        } else {
                                            setFrameAndReset(8, 5, keeperAnimation);
                                        }
                                    } else if (distance > 160 && distance <= 200) {
                                        if (ballDelivered) {
                                            keeperAnimation = ConfigTables.keeperAnimations[10];
                                            setFrameAndReset(8, 10, keeperAnimation);
                                        } else {
                                            setFrameAndReset(8, 6, keeperAnimation);
                                        }
                                    } else if (distance > 0 && distance <= 90) {
                                        if (ballDelivered) {
                                            keeperAnimation = ConfigTables.keeperAnimations[8];
                                            setFrameAndReset(8, 8, keeperAnimation);
                                        } else {
                                            setFrameAndReset(8, 4, keeperAnimation);
                                        }
                                    }
                                    board[0][3] = 3;
                                    continue;
                                }
                                if (board[3][3] == 11 && catchable) {
                                    if (ballDelivered) {
                                        keeperAnimation = ConfigTables.keeperAnimations[7];
                                        setFrameAndReset(8, 7, keeperAnimation);
                                    } else {
                                        setFrameAndReset(8, 2, keeperAnimation);
                                    }
                                    board[0][3] = 3;
                                }
                                continue;
                            }
                        case 2:
                            if (board[3][3] != 6) {
                                if (fielderFrame < 0) {
                                    fielderFrame *= -1;
                                }
                                if (fielderFrame > 10) {
                                    fielderSteps = 12;
                                } else {
                                    fielderSteps = 4;
                                }
                                // The reaching animation 11 keeps the bat where it is. Other
                                // animations slide the slot toward the ball along the angleBetween
                                // angle. Column 1 of keeperPositions is the y for both slots.
                                int angle = angleBetween(keeperPositions[GameScreen.bowlingStyle][batSlot] - cameraX,
                                        keeperPositions[GameScreen.bowlingStyle][1] - cameraY, ballX - cameraX, ballY - cameraY);
                                if (keeperAnimation != ConfigTables.keeperAnimations[11]) {
                                    keeperPositions[GameScreen.bowlingStyle][batSlot] += sinScaled(fielderSteps, angle);
                                }
                                if (spriteGroups[8][0].getFrame() >= 1 && board[3][3] != 14) {
                                    board[3][3] = 7;
                                }
                                // Contact is settled once the bat animation reaches its contact
                                // frame, unless isFour or isSix holds. An edged ball
                                // (14) on a legal delivery is a wicket; on a no-ball or wide it
                                // goes to edit(3).
                                if (spriteGroups[8][0].getFrame() >= ConfigTables.keeperCatchFrames[keeperAnimation]
                                        && !isFour() && !isSix()) {
                                    if (board[3][3] == 14) {
                                        if (!noBall && !freeHitBall) {
                                            spriteGroups[1][0].setAnimation(7);
                                            if (!replayRunning) {
                                                wicketBannerPending = true;
                                            }
                                            spriteGroups[23][0].setAnimation(0);
                                            if (board[3][3] != 7 && !replayRunning) {
                                                wicketsFallen++;
                                                if (gameMode == 1) {
                                                    wicketsTaken++;
                                                }
                                                // Column 17 receives the dismissal code: 1 on this
                                                // edge path, 3 when the stumps are hit, 4 on the
                                                // run-end path.
                                                battingStats[strikerIndex][15] = 1;
                                                battingStats[strikerIndex][17] = 1;
                                                bowlingStats[currentBowler][16]++;
                                            }
                                        } else if (noBall || freeHitBall) {
                                            announceBallEvent(3);
                                        }
                                    }
                                    board[0][3] = 3;
                                    if (board[3][3] == 13) {
                                        announceBallEvent(3);
                                    }
                                    board[3][3] = 7;
                                }
                            }
                            continue;
                        case 3:
                            // This runs only on the exact finish frame of the bat animation while
                            // a run is on. Rows 0 and 1 move to 4 and 2 at once, so it fires only
                            // once.
                            if (ballDelivered && spriteGroups[8][0].getFrame() == ConfigTables.keeperCatchFrames[keeperAnimation]) {
                                board[0][3] = 4;
                                board[1][3] = 2;
                                soundPlayer.play(6);
                                setFrameIndex(3, 1, 2);
                                if (board[2][3] == 6) {
                                    spriteGroups[1][0].setAnimation(9);
                                    runOutBannerPending = true;
                                    // Only a roll of 0 gives an out here. At dustX 2 the range
                                    // widens from (0, 1) to (0, 4), so a 0 must come from more
                                    // values.
                                    short roll = randomShort(0, 1);
                                    if (dustX == 2) {
                                        roll = randomShort(0, 4);
                                    }
                                    System.out.println(new StringBuffer("checkout").append(roll).toString());
                                    // A ball row in state 7 means this delivery's dismissal is
                                    // settled. Setting 7 after each outcome stops a later frame
                                    // from counting again.
                                    if (board[3][3] != 7 && roll == 0) {
                                        if (resultType % 2 == 0) {
                                            battingStats[nonStrikerIndex][15] = 1;
                                            battingStats[nonStrikerIndex][17] = 4;
                                        } else {
                                            battingStats[strikerIndex][15] = 1;
                                            battingStats[strikerIndex][17] = 4;
                                        }
                                    }
                                    board[3][3] = 7;
                                } else {
                                    soundPlayer.play(8);
                                    spriteGroups[1][0].setAnimation(9);
                                    wicketBannerPending = true;
                                    spriteGroups[23][0].setAnimation(5);
                                    if (board[3][3] != 7) {
                                        wicketsFallen++;
                                        if (gameMode == 1) {
                                            wicketsTaken++;
                                        }
                                        // resultType parity decides which batsman is out. With the
                                        // striker in state 11 or 12 the pair is heading back to
                                        // their own ends, so the parity choice is reversed.
                                        if (board[2][3] != 12 && board[2][3] != 11) {
                                            if (resultType % 2 == 0) {
                                                battingStats[nonStrikerIndex][15] = 1;
                                                battingStats[nonStrikerIndex][17] = 4;
                                            } else {
                                                battingStats[strikerIndex][15] = 1;
                                                battingStats[strikerIndex][17] = 4;
                                            }
                                        } else if (resultType % 2 == 0) {
                                            battingStats[strikerIndex][15] = 1;
                                            battingStats[strikerIndex][17] = 4;
                                        } else {
                                            battingStats[nonStrikerIndex][15] = 1;
                                            battingStats[nonStrikerIndex][17] = 4;
                                        }
                                    }
                                    board[3][3] = 7;
                                }
                            }
                            // The wicket banner starts when actor 1 reaches frame 10; bannerState
                            // 2 blocks a restart.
                            if (bannerState != 2 && wicketBannerPending && spriteGroups[1][0].getFrame() == 10) {
                                wicketBannerPending = false;
                                bannerState = 2;
                                setFrame(37, bannerState, bannerState);
                                soundPlayer.play(12);
                            }
                            // The delivery ends once the keeper's animation has finished. A
                            // boundary, a six, banner 2 or 8, a pending wicket banner, or row 1 in
                            // state 1 holds it open.
                            if (!spriteGroups[8][0].update(baseX) && !wideBall && board[1][3] != 1
                                    && bannerState != 2 && bannerState != 8 && !isSix() && !isFour()
                                    && !wicketBannerPending) {
                                resetRound();
                            }
                            continue;
                        case 4:
                            if (bannerState != 2 && wicketBannerPending && spriteGroups[1][0].getFrame() == 10) {
                                wicketBannerPending = false;
                                bannerState = 2;
                                setFrame(37, bannerState, bannerState);
                                soundPlayer.play(12);
                            }
                            if (bannerState != 8 && runOutBannerPending && spriteGroups[1][0].getFrame() == 10) {
                                runOutBannerPending = false;
                                bannerState = 8;
                                setFrame(37, bannerState, bannerState);
                            }
                            continue;
                        default:
                            continue;
                    }
                case 1:
                    switch (board[i][3]) {
                        default:
                            continue;
                    }
                case 2:
                    {
                        int state = board[i][3];
                        // This runs on every frame that meets the condition, not just once. The
                        // condition is gameMode 0 outside a replay, with the type-2 row in
                        // state 1 and the ball row in 2 or 3.
                        if (board[i][3] == 1 && gameMode == 0 && !replayRunning
                                && (board[3][3] == 2 || board[3][3] == 3)) {
                            prepareBatting();
                            effectsLoaded = true;
                        }
                        switch (state) {
                            case 0:
                                // The condition reduces to gameMode 0 outside a replay. The
                                // counter must exceed 20, so the wait before the ball row moves to
                                // 1 lasts 21 frames. In a replay it must exceed 3, a 4-frame wait.
                                if ((gameMode != 1 || replayRunning) && gameMode == 0 && !replayRunning) {
                                    board[i][4]++;
                                    if (board[i][4] > 20) {
                                        board[i][4] = 0;
                                        board[3][3] = 1;
                                        board[i][3] = 1;
                                    }
                                }
                                if (replayRunning) {
                                    board[i][4]++;
                                    if (board[i][4] > 3) {
                                        board[i][4] = 0;
                                        board[3][3] = 1;
                                        board[i][3] = 1;
                                    }
                                }
                                continue;
                            case 2:
                                {
                                    updateStance();
                                    // In gameMode 0, batting input comes from keys and swipes
                                    // and the type-3 bowling runs on timers. gameMode 1 is the
                                    // reverse: touch and fire drive the bowler, and pickAiLoft
                                    // drives the batsman.
                                    if (gameMode == 0 && !replayRunning) {
                                        // In auto mode (manualBatting false), fire or 5 during ball
                                        // state 5 picks the shot from the hand's table. With
                                        // manualBatting on, key 5 goes to the directional branch
                                        // below instead.
                                        if ((isFireHeld() || isDigit5Held()) && !manualBatting && board[3][3] == 5) {
                                            System.out.println(" i ma n wrong place ");
                                            frozen = true;
                                            showScore = false;
                                            loftedShot = 0;
                                            if (battingStats[strikerIndex][2] == 0) {
                                                pickShotRightHanded();
                                                updateSpecialAction();
                                            } else {
                                                pickShotLeftHanded();
                                                updateSpecialAction();
                                            }
                                            updateSection();
                                            if (batsmanShot < 16 && shotTiming == 2) {
                                                spriteGroups[26][0].setAnimation(ConfigTables.batsmanOverlayAnimations[batsmanShot][0]);
                                            }
                                            spriteGroups[0][0].setAnimation(ConfigTables.batsmanAnimations[batsmanShot][0]);
                                            board[2][3] = 4;
                                            ballAngle = loftedShot;
                                            ballSpeed = shotTiming;
                                            ballHeight = batsmanShot;
                                            ballSpin = loftProfile;
                                            gotoScreen(121);
                                        }
                                        if (isDigit0Held() && manualBatting) {
                                            frozen = true;
                                            showScore = false;
                                            loftedShot = 1;
                                            if (battingStats[strikerIndex][2] == 0) {
                                                // Lofted shots: a grade of 0 or 1, a 0 from
                                                // randomShort(0, 2) and a paceBand in {0, 1, 3, 4,
                                                // 6, 7} together give loftProfile 0. Otherwise, a grade
                                                // of 2 with a 0 from randomShort(0, 5) gives a
                                                // right-hander loftProfile 1 or 2 at random. Every
                                                // other case gives 1. The left-hand branch below
                                                // never yields loftProfile 2.
                                                int grade = speedTier();
                                                if (grade != 0 && grade != 1 || randomShort(0, 2) != 0
                                                        || paceBand != 0 && paceBand != 1 && paceBand != 3
                                                        && paceBand != 4 && paceBand != 6 && paceBand != 7) {
                                                    if (grade == 2 && randomShort(0, 5) == 0) {
                                                        loftedShot = 1;
                                                        if (randomShort(0, 1) == 0) {
                                                            loftProfile = 1;
                                                        } else {
                                                            loftProfile = 2;
                                                        }
                                                        pickLoftedShotRightHanded();
                                                    } else {
                                                        loftedShot = 1;
                                                        loftProfile = 1;
                                                        pickLoftedShotRightHanded();
                                                    }
                                                } else {
                                                    loftedShot = 1;
                                                    loftProfile = 0;
                                                    pickLoftedShotRightHanded();
                                                }
                                            } else {
                                                int grade = speedTier();
                                                if (grade != 0 && grade != 1 || randomShort(0, 2) != 0
                                                        || paceBand != 0 && paceBand != 1 && paceBand != 3
                                                        && paceBand != 4 && paceBand != 6 && paceBand != 7) {
                                                    if (grade == 2 && randomShort(0, 5) == 0) {
                                                        loftedShot = 1;
                                                        loftProfile = 1;
                                                        pickLoftedShotLeftHanded();
                                                    } else {
                                                        loftedShot = 1;
                                                        loftProfile = 1;
                                                        pickLoftedShotLeftHanded();
                                                    }
                                                } else {
                                                    loftedShot = 1;
                                                    loftProfile = 0;
                                                    pickLoftedShotLeftHanded();
                                                }
                                            }
                                            updateSection();
                                            if (batsmanShot < 16 && shotTiming == 2) {
                                                spriteGroups[26][0].setAnimation(ConfigTables.batsmanOverlayAnimations[batsmanShot][0]);
                                            }
                                            spriteGroups[0][0].setAnimation(ConfigTables.batsmanAnimations[batsmanShot][0]);
                                            board[2][3] = 4;
                                            ballAngle = loftedShot;
                                            ballSpeed = shotTiming;
                                            ballHeight = batsmanShot;
                                            ballSpin = loftProfile;
                                            gotoScreen(121);
                                        }
                                        byte pointer = getPointerState();
                                        if (pointer != 1 && pointer != 2 && attemptIndex <= 0) {
                                            keeperIndex = -1;
                                            fielderTimer = 0;
                                            catchingFielder = -1;
                                            throwingFielder = -1;
                                        } else if (catchingFielder == -1) {
                                            catchingFielder = getPointerX();
                                            throwingFielder = getPointerY();
                                        }
                                        // fielderTimer is compared before it is incremented. The
                                        // first frame in pointer state 2 sees 0; the second sees 1
                                        // and samples the end point. Later frames see 2, 3 and so
                                        // on, so one touch gives one swipe until the pointer
                                        // leaves states 1 and 2 and the swipe fields reset.
                                        if (pointer == 2 && fielderTimer++ == 1 && catchingFielder != -1) {
                                            selectedFielder = getPointerX();
                                            nearestFielder = getPointerY();
                                            // map the swipe angle to a keypad direction
                                            int angle = angleBetween(catchingFielder, throwingFielder, selectedFielder, nearestFielder);
                                            // The sectors follow the keypad around the 5 key: 6 at
                                            // 0 degrees, 3 at 45, 2 at 90, 1 at 135, 4 at 180, 7
                                            // at 225, 8 at 270, 9 at 315. Their widths differ: key
                                            // 2 covers 76 to 104, key 3 covers 20 to 75. Every
                                            // whole angle from 0 to 360 lands in exactly one
                                            // sector, and no sector gives 5.
                                            if (angle > 75 && angle < 105) {
                                                keeperIndex = 2;
                                            } else if (angle <= 75 && angle >= 20) {
                                                keeperIndex = 3;
                                            } else if (angle <= 19 && angle >= 0 || angle >= 340 && angle <= 360) {
                                                keeperIndex = 6;
                                            } else if (angle <= 339 && angle >= 285) {
                                                keeperIndex = 9;
                                            } else if (angle <= 284 && angle >= 255) {
                                                keeperIndex = 8;
                                            } else if (angle <= 254 && angle >= 195) {
                                                keeperIndex = 7;
                                            } else if (angle <= 194 && angle >= 165) {
                                                keeperIndex = 4;
                                            } else if (angle <= 164 && angle >= 105) {
                                                keeperIndex = 1;
                                            }
                                            handleSwipe();
                                        }
                                        // attemptIndex counts down only while the ball row is in
                                        // state 5. Directional keys are read only once it reaches
                                        // 0.
                                        if (board[3][3] == 5 && attemptIndex > 0) {
                                            attemptIndex--;
                                        }
                                        if (attemptIndex <= 0 && board[3][3] == 5) {
                                            // Keys 2, 5 and 8 call setActionLeft for both hands.
                                            // The other keys choose the table by column 2 of the
                                            // striker's record: 0 selects right, anything else
                                            // left.
                                            if ((isDigit1Held() || keeperIndex == 1) && manualBatting && !replayRunning) {
                                                attemptIndex = 0;
                                                frozen = true;
                                                showScore = true;
                                                loftedShot = 0;
                                                if (battingStats[strikerIndex][2] == 0) {
                                                    setActionLeft(1);
                                                    updateSection();
                                                    shotSuitsBall = isKeyInSetA(batsmanShot);
                                                } else {
                                                    setActionRight(1);
                                                    updateSection();
                                                    shotSuitsBall = isKeyInSetB(batsmanShot);
                                                }
                                                // batsmanOverlayAnimations is read only for batsmanShot below
                                                // 16 with shotTiming 2. Keep that bound if shot types
                                                // are added.
                                                if (batsmanShot < 16 && shotTiming == 2) {
                                                    spriteGroups[26][0].setAnimation(ConfigTables.batsmanOverlayAnimations[batsmanShot][0]);
                                                }
                                                spriteGroups[0][0].setAnimation(ConfigTables.batsmanAnimations[batsmanShot][0]);
                                                board[2][3] = 4;
                                                // Each confirmed shot copies its style, kind and
                                                // type into the replay fields. The replay branch
                                                // below rebuilds the swing from them.
                                                ballAngle = loftedShot;
                                                ballSpeed = shotTiming;
                                                ballHeight = batsmanShot;
                                                gotoScreen(121);
                                            }
                                            if ((isDigit2Held() || keeperIndex == 2) && manualBatting && !replayRunning) {
                                                attemptIndex = 0;
                                                frozen = true;
                                                showScore = true;
                                                loftedShot = 0;
                                                setActionLeft(2);
                                                updateSection();
                                                shotSuitsBall = isKeyInSetA(batsmanShot);
                                                if (batsmanShot < 16 && shotTiming == 2) {
                                                    spriteGroups[26][0].setAnimation(ConfigTables.batsmanOverlayAnimations[batsmanShot][0]);
                                                }
                                                spriteGroups[0][0].setAnimation(ConfigTables.batsmanAnimations[batsmanShot][0]);
                                                board[2][3] = 4;
                                                ballAngle = loftedShot;
                                                ballSpeed = shotTiming;
                                                ballHeight = batsmanShot;
                                                gotoScreen(121);
                                            }
                                            if ((isDigit3Held() || keeperIndex == 3) && manualBatting && !replayRunning) {
                                                attemptIndex = 0;
                                                frozen = true;
                                                showScore = true;
                                                loftedShot = 0;
                                                batsmanShot = 10;
                                                if (battingStats[strikerIndex][2] == 0) {
                                                    setActionLeft(3);
                                                    updateSection();
                                                    shotSuitsBall = isKeyInSetA(batsmanShot);
                                                } else {
                                                    setActionRight(3);
                                                    updateSection();
                                                    shotSuitsBall = isKeyInSetB(batsmanShot);
                                                }
                                                if (batsmanShot < 16 && shotTiming == 2) {
                                                    spriteGroups[26][0].setAnimation(ConfigTables.batsmanOverlayAnimations[batsmanShot][0]);
                                                }
                                                spriteGroups[0][0].setAnimation(ConfigTables.batsmanAnimations[batsmanShot][0]);
                                                board[2][3] = 4;
                                                ballAngle = loftedShot;
                                                ballSpeed = shotTiming;
                                                ballHeight = batsmanShot;
                                                gotoScreen(121);
                                            }
                                            if ((isDigit4Held() || keeperIndex == 4) && manualBatting && !replayRunning) {
                                                attemptIndex = 0;
                                                frozen = true;
                                                showScore = true;
                                                loftedShot = 0;
                                                batsmanShot = 3;
                                                if (battingStats[strikerIndex][2] == 0) {
                                                    setActionLeft(4);
                                                    updateSection();
                                                    shotSuitsBall = isKeyInSetA(batsmanShot);
                                                } else {
                                                    setActionRight(4);
                                                    updateSection();
                                                    shotSuitsBall = isKeyInSetB(batsmanShot);
                                                }
                                                if (batsmanShot < 16 && shotTiming == 2) {
                                                    spriteGroups[26][0].setAnimation(ConfigTables.batsmanOverlayAnimations[batsmanShot][0]);
                                                }
                                                spriteGroups[0][0].setAnimation(ConfigTables.batsmanAnimations[batsmanShot][0]);
                                                board[2][3] = 4;
                                                ballAngle = loftedShot;
                                                ballSpeed = shotTiming;
                                                ballHeight = batsmanShot;
                                                gotoScreen(121);
                                            }
                                            if ((isDigit5Held() || keeperIndex == 5) && manualBatting && !replayRunning) {
                                                attemptIndex = 0;
                                                frozen = true;
                                                showScore = true;
                                                loftedShot = 0;
                                                batsmanShot = 7;
                                                setActionLeft(5);
                                                updateSection();
                                                shotSuitsBall = isKeyInSetA(batsmanShot);
                                                if (batsmanShot < 16 && shotTiming == 2) {
                                                    spriteGroups[26][0].setAnimation(ConfigTables.batsmanOverlayAnimations[batsmanShot][0]);
                                                }
                                                spriteGroups[0][0].setAnimation(ConfigTables.batsmanAnimations[batsmanShot][0]);
                                                board[2][3] = 4;
                                                ballAngle = loftedShot;
                                                ballSpeed = shotTiming;
                                                ballHeight = batsmanShot;
                                                gotoScreen(121);
                                            }
                                            if ((isDigit6Held() || keeperIndex == 6) && manualBatting && !replayRunning) {
                                                attemptIndex = 0;
                                                frozen = true;
                                                showScore = true;
                                                loftedShot = 0;
                                                batsmanShot = 9;
                                                if (battingStats[strikerIndex][2] == 0) {
                                                    setActionLeft(6);
                                                    updateSection();
                                                    shotSuitsBall = isKeyInSetA(batsmanShot);
                                                } else {
                                                    setActionRight(6);
                                                    updateSection();
                                                    shotSuitsBall = isKeyInSetB(batsmanShot);
                                                }
                                                if (batsmanShot < 16 && shotTiming == 2) {
                                                    spriteGroups[26][0].setAnimation(ConfigTables.batsmanOverlayAnimations[batsmanShot][0]);
                                                }
                                                spriteGroups[0][0].setAnimation(ConfigTables.batsmanAnimations[batsmanShot][0]);
                                                board[2][3] = 4;
                                                ballAngle = loftedShot;
                                                ballSpeed = shotTiming;
                                                ballHeight = batsmanShot;
                                                gotoScreen(121);
                                            }
                                            if ((isDigit7Held() || keeperIndex == 7) && manualBatting && !replayRunning) {
                                                attemptIndex = 0;
                                                frozen = true;
                                                showScore = true;
                                                loftedShot = 0;
                                                batsmanShot = 4;
                                                if (battingStats[strikerIndex][2] == 0) {
                                                    setActionLeft(7);
                                                    updateSection();
                                                    shotSuitsBall = isKeyInSetA(batsmanShot);
                                                } else {
                                                    setActionRight(7);
                                                    updateSection();
                                                    shotSuitsBall = isKeyInSetB(batsmanShot);
                                                }
                                                if (batsmanShot < 16 && shotTiming == 2) {
                                                    spriteGroups[26][0].setAnimation(ConfigTables.batsmanOverlayAnimations[batsmanShot][0]);
                                                }
                                                spriteGroups[0][0].setAnimation(ConfigTables.batsmanAnimations[batsmanShot][0]);
                                                board[2][3] = 4;
                                                ballAngle = loftedShot;
                                                ballSpeed = shotTiming;
                                                ballHeight = batsmanShot;
                                                gotoScreen(121);
                                            }
                                            if ((isDigit8Held() || keeperIndex == 8) && manualBatting && !replayRunning) {
                                                attemptIndex = 0;
                                                frozen = true;
                                                showScore = true;
                                                loftedShot = 0;
                                                batsmanShot = 9;
                                                setActionLeft(8);
                                                updateSection();
                                                shotSuitsBall = isKeyInSetA(batsmanShot);
                                                if (batsmanShot < 16 && shotTiming == 2) {
                                                    spriteGroups[26][0].setAnimation(ConfigTables.batsmanOverlayAnimations[batsmanShot][0]);
                                                }
                                                spriteGroups[0][0].setAnimation(ConfigTables.batsmanAnimations[batsmanShot][0]);
                                                board[2][3] = 4;
                                                ballAngle = loftedShot;
                                                ballSpeed = shotTiming;
                                                ballHeight = batsmanShot;
                                                gotoScreen(121);
                                            }
                                            if ((isDigit9Held() || keeperIndex == 9) && manualBatting && !replayRunning) {
                                                frozen = true;
                                                showScore = true;
                                                loftedShot = 0;
                                                batsmanShot = 8;
                                                if (battingStats[strikerIndex][2] == 0) {
                                                    setActionLeft(9);
                                                    updateSection();
                                                    shotSuitsBall = isKeyInSetA(batsmanShot);
                                                } else {
                                                    setActionRight(9);
                                                    updateSection();
                                                    shotSuitsBall = isKeyInSetB(batsmanShot);
                                                }
                                                if (batsmanShot < 16 && shotTiming == 2) {
                                                    spriteGroups[26][0].setAnimation(ConfigTables.batsmanOverlayAnimations[batsmanShot][0]);
                                                }
                                                spriteGroups[0][0].setAnimation(ConfigTables.batsmanAnimations[batsmanShot][0]);
                                                board[2][3] = 4;
                                                ballAngle = loftedShot;
                                                ballSpeed = shotTiming;
                                                ballHeight = batsmanShot;
                                                gotoScreen(121);
                                            }
                                        }
                                        // short busy wait
                                        int spin = 0;
                                        while (spin++ < 250) {
                                            Thread.yield();
                                        }
                                    } else if (gameMode == 1 && !replayRunning) {
                                        showScore = false;
                                        if (battingStats[strikerIndex][2] == 0) {
                                            if (!shotPicked) {
                                                loftedShot = 0;
                                                pickShotRightHanded();
                                                spriteGroups[0][0].setAnimation(ConfigTables.batsmanAnimations[0][0]);
                                            }
                                            shotPicked = true;
                                        } else {
                                            if (!shotPicked) {
                                                loftedShot = 0;
                                                pickShotLeftHanded();
                                                spriteGroups[0][0].setAnimation(ConfigTables.batsmanAnimations[0][0]);
                                            }
                                            shotPicked = true;
                                        }
                                        updateSection();
                                        // pickAiShotKind fixes the target once per shot. The swing
                                        // then waits until updateSection, called above on every
                                        // frame, yields that same kind. The replay branch uses the
                                        // recorded kind as its target in the same way.
                                        if (!fielderMoving) {
                                            loftedShot = 0;
                                            targetShotTiming = pickAiShotKind();
                                            fielderMoving = true;
                                            pickAiLoft();
                                            pickAiLoftedShot();
                                            // With savedSettings[2] at 4, bowlingStyle 0 or 1 and
                                            // paceBand 2, a 0 from randomShort(0, 3) replaces the
                                            // computer's shot with type 24.
                                            if (savedSettings[2] == 4 && (bowlerType == 0 || bowlerType == 1) && paceBand == 2
                                                    && randomShort(0, 3) == 0) {
                                                batsmanShot = 24;
                                            }
                                        }
                                        if (shotTiming == targetShotTiming && fielderMoving) {
                                            fielderMoving = false;
                                            frozen = true;
                                            if (batsmanShot < 16 && shotTiming == 2) {
                                                spriteGroups[26][0].setAnimation(ConfigTables.batsmanOverlayAnimations[batsmanShot][0]);
                                            }
                                            spriteGroups[0][0].setAnimation(ConfigTables.batsmanAnimations[batsmanShot][0]);
                                            board[2][3] = 4;
                                        }
                                        ballAngle = loftedShot;
                                        ballSpeed = shotTiming;
                                        ballHeight = batsmanShot;
                                        ballSpin = loftProfile;
                                    }
                                    if (replayRunning) {
                                        showScore = false;
                                        shotPicked = true;
                                        updateSection();
                                        // in a replay the recorded shot is reused
                                        if (!fielderMoving) {
                                            fielderMoving = true;
                                            loftedShot = ballAngle;
                                            targetShotTiming = ballSpeed;
                                            batsmanShot = ballHeight;
                                            loftProfile = ballSpin;
                                        }
                                        if (shotTiming == targetShotTiming && fielderMoving) {
                                            fielderMoving = false;
                                            if (batsmanShot < 16 && shotTiming == 2) {
                                                spriteGroups[26][0].setAnimation(ConfigTables.batsmanOverlayAnimations[batsmanShot][0]);
                                            }
                                            spriteGroups[0][0].setAnimation(ConfigTables.batsmanAnimations[batsmanShot][0]);
                                            board[2][3] = 4;
                                        }
                                    }
                                    continue;
                                }
                            case 4:
                                {
                                    int stance = updateStance();
                                    // For shotKinds 1 to 3 the markers follow the ball's ground
                                    // point, ballY plus the current bounce height; aimDX stays
                                    // fixed at 120.
                                    if (shotTiming == 1 || shotTiming == 2 || shotTiming == 3) {
                                        GameScreen.noBallCount = ballX;
                                        legByeCount = ballY + heightOffsets[lengthRow][heightStep];
                                        powerDelta = GameScreen.noBallCount;
                                        aimDX = 120;
                                        aimDY = powerDelta;
                                        powerLevel = aimDX;
                                    }
                                    // In gameMode 1, batsmanShot 3 is always treated as shotTiming
                                    // 2.
                                    if (batsmanShot == 3 && gameMode == 1) {
                                        shotTiming = 2;
                                    }
                                    // For shotTiming 3 the contact check moves one frame earlier;
                                    // the > 0 test keeps it from becoming -1. For example, a
                                    // countTable value of 5 gives contact at frame 4.
                                    int swingFrame = ConfigTables.countTable[batsmanShot];
                                    if (shotTiming == 3 && ConfigTables.countTable[batsmanShot] > 0) {
                                        swingFrame = ConfigTables.countTable[batsmanShot] - 1;
                                    }
                                    if (spriteGroups[0][0].getFrame() == swingFrame) {
                                        // Contact needs a kind other than -1, 0 and 4, and a shot
                                        // that can connect or is not directional. Auto and
                                        // computer shots therefore skip the canConnect test.
                                        if (shotTiming != 0 && shotTiming != 4 && shotTiming != -1
                                                && (shotSuitsBall || !showScore) && !isDeadBall()) {
                                            boolean edged = rollForEdge();
                                            int edgeChance = randomShort(0, 4);
                                            // Every recorded roll follows the same pattern. Draw a
                                            // fresh value, replace it with the stored one when
                                            // replaying, then store whatever is now in use. The
                                            // overwrite must come before the store, or a replay
                                            // would record its own new roll and stop reproducing
                                            // the delivery.
                                            if (replayRunning) {
                                                edged = shotPlayed;
                                                edgeChance = shotTimer;
                                            }
                                            shotPlayed = edged;
                                            shotTimer = edgeChance;
                                            // An edge needs rollForEdge, rangeTable[batsmanShot][1] equal
                                            // to 1, and a 0 from randomShort(0, 4); it puts the
                                            // ball row in 14. Otherwise the ball is struck (6),
                                            // unless row 1 is in state 1, the ball is in 15, or a
                                            // replay has edged.
                                            if (edged && ConfigTables.rangeTable[batsmanShot][1] == 1 && edgeChance == 0) {
                                                if (replayRunning) {
                                                    superOver = true;
                                                    bannerState = 2;
                                                    setFrame(10, 2, 2);
                                                }
                                                board[4][3] = 3;
                                                board[3][3] = 14;
                                                soundPlayer.play(6);
                                            } else if (board[1][3] != 1 && board[3][3] != 15
                                                    && (!this.edged || !replayRunning)) {
                                                soundPlayer.play(7);
                                                board[3][3] = 6;
                                                if (manualBatting && gameMode == 0) {
                                                    System.out.println(" fire set X ");
                                                    enableFire();
                                                }
                                            }
                                            board[2][3] = 8;
                                            this.runOnThrowRoll = randomShort(0, 20);
                                            // flightTime is drawn only for shotTiming 1 and 3; every
                                            // other kind gets 0.
                                            if (shotTiming != 1 && shotTiming != 3) {
                                                flightTime = 0;
                                            } else {
                                                flightTime = randomShort(0, 20);
                                            }
                                            if (replayRunning) {
                                                flightTime = ballBounceX;
                                            }
                                            ballBounceX = flightTime;
                                            penaltyRuns = runupDelay();
                                            int styleRoll = randomShort(0, 3);
                                            if (replayRunning) {
                                                styleRoll = shotType;
                                            }
                                            shotType = styleRoll;
                                            // In gameMode 0 at dustX 0, a struck shotTiming 2
                                            // other than types 11 and 12 becomes a lofted shot
                                            // with loftProfile 0 when the style roll is 0. The new
                                            // style is stored for the replay.
                                            if (gameMode == 0 && dustX == 0 && batsmanShot != 11 && batsmanShot != 12
                                                    && styleRoll == 0 && shotTiming == 2) {
                                                loftedShot = 1;
                                                loftProfile = 0;
                                                ballAngle = loftedShot;
                                                ballSpin = loftProfile;
                                                if (replayRunning) {
                                                    loftProfile = ballSpin;
                                                    loftedShot = ballAngle;
                                                }
                                            }
                                            ballSpeeds[0] = chooseShotType();
                                            ballSpeeds[3] = shotLength();
                                        }
                                        // The stumps test runs on every frame of state 4, not only
                                        // on the swing frame.
                                        boolean stumpsStruck = isPointInButton();
                                        if (replayRunning) {
                                            stumpsStruck = recordedStumpsHit;
                                        }
                                        recordedStumpsHit = stumpsStruck;
                                        if (missed && replayRunning) {
                                            stumpsStruck = true;
                                        }
                                        // Control reaches the bowled dismissal only when all of
                                        // these hold: shotTiming is 0 or 4, savedSettings[1] is 30,
                                        // lineColumn is 1, lengthRow is 0 or 1, the stance is 1,
                                        // deviationBand is 1, 4 or 7, and paceBand is 2, 5 or 8. The
                                        // striker must also not already be out (ignored in a
                                        // replay), the ball must not be edged (14), and the stumps
                                        // must be struck. A single failure skips the rest of this
                                        // state for the frame.
                                        if (shotTiming != 0 && shotTiming != 4 || savedSettings[1] != 30 || lineColumn != 1
                                                || lengthRow != 1 && lengthRow != 0
                                                || stance != 1 || deviationBand != 1 && deviationBand != 4 && deviationBand != 7
                                                || paceBand != 2 && paceBand != 5 && paceBand != 8
                                                || battingStats[strikerIndex][15] == 1 && !replayRunning
                                                || board[3][3] == 14 || !stumpsStruck) {
                                            continue;
                                        }
                                        if (!noBall && !freeHitBall) {
                                            // missed stays set afterwards, and during a replay
                                            // it forces the stumps test above to succeed.
                                            missed = true;
                                            if (replayRunning) {
                                                superOver = true;
                                                bannerState = 2;
                                                setFrame(10, 2, 2);
                                            }
                                            if (vibrationOn) {
                                                vibrate(750);
                                            }
                                            if (!replayRunning) {
                                                wicketBannerPending = true;
                                            }
                                            spriteGroups[23][0].setAnimation(4);
                                            bowlingStats[currentBowler][3] += 3;
                                            if (!replayRunning) {
                                                leftHanded = true;
                                            } else {
                                                leftHanded = false;
                                            }
                                            // The ball row goes to 12 just below, so this test
                                            // fails on later frames. The wicket, the out flag and
                                            // the team tally are therefore counted once per
                                            // delivery, and never during a replay.
                                            if (board[3][3] != 12 && !replayRunning) {
                                                wicketsFallen++;
                                                if (gameMode == 1) {
                                                    wicketsTaken++;
                                                }
                                                battingStats[strikerIndex][15] = 1;
                                                battingStats[strikerIndex][17] = 3;
                                                bowlingStats[currentBowler][16]++;
                                            }
                                        }
                                        board[3][3] = 12;
                                        if (!noBall && !freeHitBall) {
                                            soundPlayer.play(6);
                                            board[4][3] = 3;
                                            spriteGroups[1][0].setAnimation(9);
                                            keeperAnimation = ConfigTables.keeperAnimations[13];
                                            setFrameAndReset(8, 13, keeperAnimation);
                                        }
                                        ballSpeeds[2] = 4;
                                    }
                                    continue;
                                }
                            // The striker moves 5 down and 2 across per frame. Starting at y 120,
                            // he reaches 230 in 22 frames, 44 to the right, then 270 in 8 more
                            // frames.
                            case 5:
                                if (batsmanY < 230) {
                                    batsmanX += 2;
                                    batsmanY += 5;
                                } else {
                                    board[2][3] = 6;
                                    bowlerFrame = 19;
                                    spriteGroups[0][0].setAnimation(ConfigTables.batsmanAnimations[bowlerFrame][0]);
                                }
                                // Turning back is allowed only while batsmanY is below 190, which
                                // is the first 14 frames from y 120. Both runners then switch to
                                // state 11.
                                if (isRightSoftHeld() && !replayRunning && batsmanY < 190 && gameMode == 0) {
                                    bowlerFrame = 21;
                                    spriteGroups[0][0].setAnimation(ConfigTables.batsmanAnimations[bowlerFrame][0]);
                                    board[2][3] = 11;
                                    runUpLength = 19;
                                    spriteGroups[0][1].setAnimation(ConfigTables.batsmanAnimations[runUpLength][0]);
                                    board[6][3] = 11;
                                    gotoScreen(11);
                                }
                                continue;
                            case 6:
                                if (batsmanY < 270) {
                                    batsmanY += 5;
                                    continue;
                                }
                                ballDelivered = false;
                                // A completed run counts only if neither batsman has the out flag
                                // (column 15) set.
                                if (battingStats[strikerIndex][15] != 1 && battingStats[nonStrikerIndex][15] != 1) {
                                    resultType++;
                                }
                                bowlerFrame = 27;
                                spriteGroups[0][0].setAnimation(ConfigTables.batsmanAnimations[bowlerFrame][0]);
                                board[2][3] = 7;
                                continue;
                            case 7:
                            case 8:
                                switch (gameMode) {
                                    case 0:
                                        if (!isFireHeld() && !isDigit5Held() || board[3][3] == 16 || replayRunning
                                                || board[0][3] == 3 || board[0][3] == 4
                                                || batsmanShot == 12 || batsmanShot == 11 || board[3][3] == 12
                                                || board[3][3] == 15 || board[1][3] == 1) {
                                            continue;
                                        }
                                        ballDelivered = true;
                                        // A run starts from the type-2 and type-6 rows' current
                                        // coordinates, not from the default crease spots.
                                        batsmanX = board[i][1];
                                        batsmanY = board[i][2];
                                        bowlerX = board[6][1];
                                        bowlerY = board[6][2];
                                        board[2][3] = 5;
                                        board[6][3] = 5;
                                        bowlerFrame = 18;
                                        runUpLength = 20;
                                        spriteGroups[0][0].setAnimation(ConfigTables.batsmanAnimations[bowlerFrame][0]);
                                        spriteGroups[0][1].setAnimation(ConfigTables.batsmanAnimations[runUpLength][0]);
                                        gotoScreen(11);
                                        continue;
                                    case 1:
                                        if (shouldAiStartRun() && batsmanShot != 12 && batsmanShot != 11) {
                                            ballDelivered = true;
                                            batsmanX = board[i][1];
                                            batsmanY = board[i][2];
                                            bowlerX = board[6][1];
                                            bowlerY = board[6][2];
                                            board[2][3] = 5;
                                            board[6][3] = 5;
                                            bowlerFrame = 18;
                                            runUpLength = 20;
                                            spriteGroups[0][0].setAnimation(ConfigTables.batsmanAnimations[bowlerFrame][0]);
                                            spriteGroups[0][1].setAnimation(ConfigTables.batsmanAnimations[runUpLength][0]);
                                        }
                                        continue;
                                    default:
                                        continue;
                                }
                            case 10:
                                board[3][3] = 0;
                                continue;
                            case 11:
                                // The return mirrors the outward run: up 5 and across 2 per frame
                                // until y 140, then straight up to 110.
                                if (batsmanY > 140) {
                                    batsmanX += 2;
                                    batsmanY -= 5;
                                    ballDelivered = true;
                                    continue;
                                }
                                ballDelivered = false;
                                board[2][3] = 12;
                                bowlerFrame = 21;
                                spriteGroups[0][0].setAnimation(ConfigTables.batsmanAnimations[bowlerFrame][0]);
                                continue;
                            case 12:
                                if (batsmanY > 110) {
                                    batsmanY -= 5;
                                    continue;
                                }
                                ballDelivered = false;
                                bowlerFrame = 28;
                                spriteGroups[0][0].setAnimation(ConfigTables.batsmanAnimations[bowlerFrame][0]);
                                board[2][3] = 7;
                                continue;
                            default:
                                continue;
                        }
                    }
                case 3:
                    switch (board[i][3]) {
                        case 0:
                            // keeperFrame restarts here so state 4 counts to its trigger afresh for
                            // each delivery.
                            keeperFrame = 0;
                            // A wide is posted once per delivery here; fours, sixes and replays
                            // skip it.
                            if (freeHitBall && !isFour() && !isSix() && !replayRunning) {
                                announceBallEvent(7);
                            }
                            if (replayRunning) {
                                restoreReplay();
                            } else if (gameMode == 0 && !replayRunning) {
                                System.out.println(" dir enabled ");
                                clearTouchArea((byte) FIRE);
                                drawOverlay(2);
                                effectsLoaded = true;
                            } else if (gameMode == 1 && !replayRunning) {
                                System.out.println(" fire enabled ");
                                enableFire();
                            }
                            spriteGroups[2][0].setAnimation(6);
                            board[3][3] = 1;
                            attemptIndex = 0;
                            continue;
                        case 1:
                            if (gameMode == 1 && !replayRunning) {
                                if (bannerState == 7 && bannerShowing && isPointerDown()) {
                                    gotoScreen(450);
                                }
                                effectsLoaded = true;
                                pickComputerAim();
                                if (isFireHeld() || isDigit5Held()) {
                                    int px = getPointerX();
                                    int py = getPointerY();
                                    // A press inside the rectangle 0, 210, 60, 120 confirms the
                                    // aim and moves on to the pace meter. A press inside the aim
                                    // box (the pitchGridOrigins corner less 1, 65 by 56) moves the aim to
                                    // the touch point.
                                    if (rectContains(px, py, 0, 210, 60, 120)) {
                                        spriteGroups[2][0].setAnimation(7);
                                        board[i][3] = 2;
                                        replayAimX = aimCursorX;
                                        replayAimY = aimCursorY;
                                        gotoScreen(100);
                                    } else if (gameMode == 1 && !replayRunning
                                            && rectContains(px, py, ConfigTables.pitchGridOrigins[0][0] - 1, ConfigTables.pitchGridOrigins[0][1] - 1, 65, 56)) {
                                        aimCursorX = px;
                                        aimCursorY = py;
                                    }
                                }
                            } else if (gameMode == 0 && !replayRunning) {
                                // Computer bowling fixes the aim after 21 frames. The line then
                                // needs the counter above 10 plus a random 0, and the length needs
                                // 26 frames. In a replay each step needs the counter above 3; the
                                // line step still waits for a random 0, but its values come from
                                // the recording.
                                board[4][4]++;
                                effectsLoaded = true;
                                if (board[4][4] > 20) {
                                    pickComputerAim();
                                    replayAimX = aimCursorX;
                                    replayAimY = aimCursorY;
                                    loadCell();
                                    board[4][4] = 0;
                                    spriteGroups[2][0].setAnimation(7);
                                    board[i][3] = 2;
                                }
                            }
                            if (replayRunning) {
                                board[4][4]++;
                                if (board[4][4] > 3) {
                                    aimCursorX = replayAimX;
                                    aimCursorY = replayAimY;
                                    loadCell();
                                    board[4][4] = 0;
                                    spriteGroups[2][0].setAnimation(7);
                                    board[i][3] = 2;
                                }
                            }
                            continue;
                        case 2:
                            stepPaceMeter();
                            if (gameMode == 1 && !replayRunning) {
                                if (isFireHeld() || isDigit5Held()) {
                                    board[i][3] = 3;
                                    replayPaceMeter = paceMeter;
                                    gotoScreen(100);
                                }
                            } else if (gameMode == 0 && !replayRunning) {
                                board[4][4]++;
                                if (board[4][4] > 10 && randomShort(0, 5) == 0) {
                                    board[4][4] = 0;
                                    board[i][3] = 3;
                                    pickAiPaceBand();
                                    replayPaceMeter = paceMeter;
                                    replayPaceBand = paceBand;
                                }
                            }
                            if (replayRunning) {
                                board[4][4]++;
                                if (board[4][4] > 3 && randomShort(0, 5) == 0) {
                                    board[4][4] = 0;
                                    board[i][3] = 3;
                                    paceMeter = replayPaceMeter;
                                    paceBand = replayPaceBand;
                                }
                            }
                            continue;
                        case 3:
                            stepDeviationMeter();
                            if (gameMode == 1 && !replayRunning) {
                                if (isFireHeld() || isDigit5Held()) {
                                    startX = aimCursorX;
                                    startY = aimCursorY;
                                    // ballDeviation is column 4 of the bowler type row less a quarter
                                    // of deviationMeter, truncated toward zero. For example, 40 with a
                                    // deviationMeter of 10 gives 40 − 2 = 38; a deviationMeter of 3 costs
                                    // nothing.
                                    ballDeviation = ConfigTables.bowlerTypeParams[bowlerType][4] - deviationMeter / 4;
                                    board[i][3] = 4;
                                    // The start point goes in multiplied by 16 (shifted left by
                                    // 4); the locked aim goes in unscaled.
                                    startTime = pointDistance(ConfigTables.boxCoordinates[GameScreen.bowlingStyle][0] << 4,
                                            ConfigTables.boxCoordinates[GameScreen.bowlingStyle][1] << 4, startX, startY);
                                    board[4][3] = 1;
                                    board[4][4] = 0;
                                    releaseBall();
                                    storeAim();
                                    loadCell();
                                    // The zones are recorded only after releaseBall, storeAim
                                    // and loadCell have run. The replay branch restores them
                                    // and does not call storeAim.
                                    replayDeviationBand = deviationBand;
                                    replayPaceBand = paceBand;
                                    board[2][3] = 2;
                                    startRunup();
                                    // A player-chosen paceMeter 5 is always a no-ball and skips
                                    // normalDelivery.
                                    if (paceMeter == 5) {
                                        noBallCallPending = true;
                                        noBall = true;
                                    } else {
                                        noBall = false;
                                    }
                                    if (GameScreen.bowlingStyle == 2) {
                                        keeperAnimation = ConfigTables.keeperAnimations[12];
                                        setFrameAndReset(8, 12, keeperAnimation);
                                    } else {
                                        keeperAnimation = ConfigTables.keeperAnimations[1];
                                        setFrameAndReset(8, 1, keeperAnimation);
                                    }
                                    if (!noBall) {
                                        normalDelivery();
                                    }
                                    replayDeviationMeter = deviationMeter;
                                    gotoScreen(112);
                                }
                            } else if (gameMode == 0 && !replayRunning) {
                                board[4][4]++;
                                if (board[4][4] > 25) {
                                    System.out.println(" dir clear X ");
                                    clearDirection();
                                    board[4][4] = 0;
                                    startX = aimCursorX;
                                    startY = aimCursorY;
                                    pickAiDeviationBand();
                                    replayDeviationBand = deviationBand;
                                    ballDeviation = ConfigTables.bowlerTypeParams[bowlerType][4] - deviationMeter / 4;
                                    board[i][3] = 4;
                                    startTime = pointDistance(ConfigTables.boxCoordinates[GameScreen.bowlingStyle][0] << 4,
                                            ConfigTables.boxCoordinates[GameScreen.bowlingStyle][1] << 4, startX, startY);
                                    board[4][3] = 1;
                                    board[4][4] = 0;
                                    releaseBall();
                                    board[2][3] = 2;
                                    startRunup();
                                    // For the computer, paceMeter 5 stays a no-ball only on a 0
                                    // from randomShort(0, 5). Otherwise it is redrawn from
                                    // randomShort(2, 4) before being recorded.
                                    if (paceMeter == 5) {
                                        if (randomShort(0, 5) == 0) {
                                            noBallCallPending = true;
                                            noBall = true;
                                        } else {
                                            noBall = false;
                                            paceMeter = randomShort(2, 4);
                                        }
                                    }
                                    replayPaceMeter = paceMeter;
                                    if (GameScreen.bowlingStyle == 2) {
                                        keeperAnimation = ConfigTables.keeperAnimations[12];
                                        setFrameAndReset(8, 12, keeperAnimation);
                                    } else {
                                        keeperAnimation = ConfigTables.keeperAnimations[1];
                                        setFrameAndReset(8, 1, keeperAnimation);
                                    }
                                    if (!noBall) {
                                        normalDelivery();
                                    }
                                    replayDeviationMeter = deviationMeter;
                                }
                            }
                            if (replayRunning) {
                                board[4][4]++;
                                if (board[4][4] > 3) {
                                    board[4][4] = 0;
                                    startX = aimCursorX;
                                    startY = aimCursorY;
                                    deviationMeter = replayDeviationMeter;
                                    deviationBand = replayDeviationBand;
                                    paceBand = replayPaceBand;
                                    ballDeviation = ConfigTables.bowlerTypeParams[bowlerType][4] - deviationMeter / 4;
                                    board[i][3] = 4;
                                    board[4][3] = 1;
                                    board[4][4] = 0;
                                    releaseBall();
                                    board[2][3] = 2;
                                    startRunup();
                                    // The replay decides the no-ball from the recorded paceMeter,
                                    // not the live one.
                                    if (replayPaceMeter == 5) {
                                        noBallCallPending = true;
                                        noBall = true;
                                    } else {
                                        noBall = false;
                                    }
                                    if (GameScreen.bowlingStyle == 2) {
                                        keeperAnimation = ConfigTables.keeperAnimations[12];
                                        setFrameAndReset(8, 12, keeperAnimation);
                                        continue;
                                    }
                                    keeperAnimation = ConfigTables.keeperAnimations[1];
                                    setFrameAndReset(8, 1, keeperAnimation);
                                }
                            }
                            continue;
                        case 4:
                            // keeperFrame is compared before the increment, so enableFire runs once,
                            // on the 11th frame of state 4. This happens only in auto-shot mode
                            // outside a replay.
                            if (keeperFrame++ == 10 && !manualBatting && gameMode == 0 && !replayRunning) {
                                enableFire();
                            }
                            continue;
                        case 5:
                            {
                                if (GameScreen.bowlingStyle == 2) {
                                    moveSpinDelivery();
                                }
                                if (GameScreen.bowlingStyle == 0) {
                                    movePaceDelivery();
                                }
                                if (GameScreen.bowlingStyle == 1) {
                                    movePaceDelivery();
                                }
                                // A ballY of 30 or less ends the delivery, yet the rest of this
                                // state still runs on this frame.
                                if (ballY <= 30) {
                                    resetRound();
                                }
                                int hand = battingStats[strikerIndex][2];
                                // edit(2) runs on every frame of state 5 while noBall holds.
                                if (noBall) {
                                    announceBallEvent(2);
                                }
                                boolean struck = isPointInButton();
                                // Once the ball has stopped or the stumps were already hit, a new
                                // stumps hit is ignored.
                                if (edged || missed) {
                                    struck = false;
                                }
                                // A ball that hits the stumps with no shot (kind -1, 0 or 4) goes
                                // to state 15. The bowled animation and banner also need
                                // lineColumn 1, lengthRow below 2, shotTiming 0 and a legal ball.
                                if (struck && (shotTiming == 4 || shotTiming == 0 || shotTiming == -1) && board[1][3] != 1) {
                                    ballSpeeds[5] = 4;
                                    board[3][3] = 15;
                                    if (lineColumn == 1 && lengthRow < 2 && shotTiming == 0 && !noBall && !freeHitBall) {
                                        soundPlayer.play(6);
                                        spriteGroups[1][0].setAnimation(10);
                                        keeperAnimation = ConfigTables.keeperAnimations[13];
                                        setFrameAndReset(8, 13, keeperAnimation);
                                        wicketBannerPending = true;
                                    }
                                    spriteGroups[26][0].setAnimation(41);
                                    enqueueSprite(1, 0, ballX, ballY + prePitchOffsets[lengthRow][prePitchStep], 0, 0, 0);
                                }
                                // Once row 0 reports bat contact (state 2), the ball moves to 13.
                                // That is the only state the boundary tests accept.
                                if (board[0][3] == 2) {
                                    board[3][3] = 13;
                                }
                                // The wide box depends on the striker's hand.
                                // wideMarksByHand[hand] holds a left x limit with its y limit,
                                // then a right x limit with its y limit. For hand 1 the left side
                                // also requires the ball left of the striker's x. For other hands
                                // the right side requires it right of the striker's x.
                                if (hand == 1) {
                                    if ((ballX < ConfigTables.wideMarksByHand[hand][0] && ballX < board[2][1]
                                            && ballY < ConfigTables.wideMarksByHand[hand][1]
                                            || ballX > ConfigTables.wideMarksByHand[hand][2]
                                            && ballY < ConfigTables.wideMarksByHand[hand][3])
                                            && !noBall && !wideBall && board[3][3] == 13) {
                                        announceBallEvent(1);
                                        bowlingStats[currentBowler][14]++;
                                        // wideBall makes the wide, the team tally and the
                                        // saveData.remaining decrement happen once per delivery.
                                        // No-balls never reach it.
                                        wideBall = true;
                                        if (!wideBall && !noBall) {
                                            continue;
                                        }
                                        saveData.remaining--;
                                    }
                                    continue;
                                }
                                if ((ballX < ConfigTables.wideMarksByHand[hand][0] && ballY < ConfigTables.wideMarksByHand[hand][1]
                                        || ballX > ConfigTables.wideMarksByHand[hand][2] && ballX > board[2][1]
                                        && ballY < ConfigTables.wideMarksByHand[hand][3])
                                        && !noBall && !wideBall && board[3][3] == 13) {
                                    announceBallEvent(1);
                                    bowlingStats[currentBowler][14]++;
                                    wideBall = true;
                                    if (!wideBall && !noBall) {
                                        continue;
                                    }
                                    saveData.remaining--;
                                }
                                continue;
                            }
                        case 6:
                            {
                                int range = fielderRange(batsmanShot);
                                // prevBallX and prevBallY hold the position from before
                                // moveAimed runs.
                                prevBallX = ballX;
                                prevBallY = ballY;
                                moveAimed(range);
                                if (ballX >= 0 && ballX <= 640 && ballY >= 0) {}
                                if (canSwing) {
                                    selectFielder();
                                }
                                checkBoundaryBoardHit();
                                // The six and boundary tests are called for their effects; their
                                // results are not used here. Both are skipped while boundaryBoardHit
                                // is set.
                                if (!boundaryBoardHit) {
                                    isSix();
                                    isFour();
                                }
                                continue;
                            }
                        case 10:
                            {
                                moveByStep();
                                // For example, a throwLength of 520 gives a limit of 260, passed
                                // on the 11th frame at the default speed of 26 (286). With the
                                // catcher between 1 and 199 away the limit drops to 173, passed on
                                // the 7th frame (182).
                                throwFlightTime += tickInterval;
                                int distance = catcherDistance();
                                int height = heightOffsets[lengthRow][heightStep] + ConfigTables.throwHeightOffset[0];
                                long limit = throwLength / 2L;
                                if (distance > 0 && distance < 200) {
                                    limit = throwLength / 3L;
                                }
                                if (throwFlightTime > limit) {
                                    // Negative heightOffsets lift the ball, and it climbs 3 a
                                    // frame before the limit. Past the limit it drops 5 a frame
                                    // until the height, throwHeightOffset[0] included, rises above 0.
                                    // After that, with bounced set, it climbs 3 a frame for the
                                    // rest of the flight.
                                    if (height <= 0 && !ballLanded) {
                                        if (!ballLanded) {
                                            heightOffsets[lengthRow][heightStep] += 5;
                                            ballVisible = false;
                                        }
                                    } else {
                                        heightOffsets[lengthRow][heightStep] -= 3;
                                        ballVisible = true;
                                        ballLanded = true;
                                    }
                                } else {
                                    ballVisible = true;
                                    heightOffsets[lengthRow][heightStep] -= 3;
                                }
                                if (isBallInKeeperBox()) {
                                    keeperReady = true;
                                }
                                // keeperReady turns into state 11 on the second frame, as the
                                // timer reads 1 and then 2.
                                if (keeperReady) {
                                    fielderTargetY++;
                                    if (fielderTargetY > 1) {
                                        fielderTargetY = 0;
                                        keeperReady = false;
                                        board[3][3] = 11;
                                    }
                                }
                                continue;
                            }
                        case 12:
                            moveByBoost2();
                            // On the first frame the ball moves up 1 and rebounded is set. Later
                            // frames bring it back 3 at a time until it is 0 or above.
                            if (heightOffsets[lengthRow][heightStep] > -300 && !ballRebounded) {
                                heightOffsets[lengthRow][heightStep]--;
                                ballRebounded = true;
                            } else if (ballRebounded && heightOffsets[lengthRow][heightStep] < 0) {
                                heightOffsets[lengthRow][heightStep] += 3;
                            }
                            if (bannerState != 2 && !replayRunning && spriteGroups[1][0].getFrame() == 10 && wicketBannerPending) {
                                wicketBannerPending = false;
                                bannerState = 2;
                                setFrame(37, bannerState, bannerState);
                                soundPlayer.play(12);
                            }
                            // Only a no-ball or wide with ballSpeeds[2] still 0 ends the delivery
                            // here, and never in a replay.
                            if (!noBall && !freeHitBall || ballSpeeds[2] != 0 || replayRunning) {
                                continue;
                            }
                            resetRound();
                            continue;
                        case 14:
                            moveByBoost3();
                            prevBallX = ballX;
                            prevBallY = ballY;
                            continue;
                        case 15:
                            moveByBoost5();
                            // Starting from 0, the height goes 0, -7 … -35, then -42. At -42
                            // rebounded is set and the same frame adds 7 back, after which it
                            // climbs 7 a frame to 0.
                            if (heightOffsets[lengthRow][heightStep] > -40 && !ballRebounded) {
                                heightOffsets[lengthRow][heightStep] -= 7;
                            } else {
                                ballRebounded = true;
                            }
                            if (ballRebounded && heightOffsets[lengthRow][heightStep] < 0) {
                                heightOffsets[lengthRow][heightStep] += 7;
                            }
                            if (bannerState != 6 && spriteGroups[1][0].getFrame() == 9 && wicketBannerPending) {
                                wicketBannerPending = false;
                                bannerState = 6;
                                setFrame(37, bannerState, bannerState);
                                soundPlayer.play(11);
                            }
                            // The delivery ends at once if ballSpeeds[5] is 0 and banner 6 is not
                            // showing. With banner 6 it waits for actor 1 to reach frame 15.
                            if (ballSpeeds[5] == 0 && bannerState != 6) {
                                resetRound();
                            }
                            if (bannerState == 6 && spriteGroups[1][0].getFrame() == 15) {
                                resetRound();
                            }
                            continue;
                        case 16:
                            moveReverseBoost();
                            // The ball drops 2 a frame until below -15 (from 0, it reaches -16 in
                            // 8 frames), then climbs 3 a frame until it is 0 or above.
                            if (!reboundClimbing) {
                                heightOffsets[lengthRow][heightStep] -= 2;
                            }
                            if (!reboundClimbing && heightOffsets[lengthRow][heightStep] < -15) {
                                reboundClimbing = true;
                            }
                            if (reboundClimbing && heightOffsets[lengthRow][heightStep] < 0) {
                                heightOffsets[lengthRow][heightStep] += 3;
                            }
                            if (ballSpeeds[6] == 0) {
                                if (replayRunning) {
                                    // replayEnding is set only around the resetRound call.
                                    // replaying is cleared after that call, so resetRound still
                                    // sees the replay. The recorded no-ball is restored first, and
                                    // replayNoBall is cleared either way.
                                    replayEnding = true;
                                    if (replayNoBall) {
                                        noBallCallPending = true;
                                        noBall = true;
                                        replayNoBall = false;
                                    } else {
                                        noBall = false;
                                        replayNoBall = false;
                                    }
                                    resetRound();
                                    replayEnding = false;
                                    replayRunning = false;
                                    resetReplay();
                                    if (GameScreen.bowlingStyle == 2) {
                                        spriteGroups[1][0].setAnimation(0);
                                    } else {
                                        spriteGroups[1][0].setAnimation(1);
                                    }
                                    setMenuMode(0);
                                    continue;
                                }
                                // Moving the ball row to 17 below keeps this block from running
                                // again on the next frame. The celebration pose is random, but
                                // batsmanShot 30 cannot be chosen twice in a row.
                                ballReachedBoundary = true;
                                showResults = true;
                                if (isFour()) {
                                    announceBallEvent(5);
                                } else if (isSix()) {
                                    announceBallEvent(6);
                                }
                                board[2][3] = 13;
                                board[6][3] = 13;
                                if (randomShort(0, 1) == 0 && batsmanShot != 30) {
                                    batsmanShot = 30;
                                    board[2][1] = 320;
                                    board[2][2] = 140;
                                    board[6][1] = 344;
                                    board[6][2] = 140;
                                    spriteGroups[0][0].setAnimation(43);
                                    spriteGroups[0][1].setAnimation(44);
                                } else {
                                    batsmanShot = 0;
                                    board[2][1] = 324;
                                    board[2][2] = 120;
                                    board[6][1] = 390;
                                    board[6][2] = 260;
                                    spriteGroups[0][0].setAnimation(36);
                                    spriteGroups[0][1].setAnimation(29);
                                }
                                board[3][3] = 17;
                                if (randomShort(0, 3) == 0) {
                                    spriteGroups[1][0].setAnimation(6);
                                }
                                if (randomShort(0, 4) == 1) {
                                    spriteGroups[1][0].setAnimation(8);
                                }
                                spriteGroups[8][0].setAnimation(0);
                                cameraX = 0;
                                cameraY = 0;
                                // Subtracting 320 and 180 places groundCentreX, groundCentreY at screen point
                                // 320, 180.
                                mapViewX = groundCentreX - 320;
                                mapViewY = groundCentreY - 180;
                            }
                            continue;
                        case 18:
                            // After 51 frames, rows 2, 3 and 4 return to state 0 and the batsman
                            // takes batsmanShot 0's animation.
                            board[3][4]++;
                            if (board[3][4] > 50) {
                                board[3][4] = 0;
                                board[3][3] = 0;
                                board[4][3] = 0;
                                board[2][3] = 0;
                                batsmanShot = 0;
                                spriteGroups[0][0].setAnimation(ConfigTables.batsmanAnimations[batsmanShot][0]);
                            }
                            continue;
                        default:
                            continue;
                    }
                case 4:
                    switch (board[i][3]) {
                        case 0:
                            {
                                isDigit9Held();
                                continue;
                            }
                        default:
                            continue;
                    }
                case 5:
                    {
                        // Each frame replaces bannerState with sequenceTable[bannerState]; states 7
                        // and above 8 stay as they are. In state 1 the delivery ends at banner
                        // frame 8. In state 8, frame 7 switches to screen 30 with shakeX 1.
                        switch (bannerState) {
                            case 0:
                                bannerState = ConfigTables.sequenceTable[0];
                                continue;
                            case 1:
                                bannerState = ConfigTables.sequenceTable[1];
                                if (spriteGroups[37][0].getFrame() == 8 && bannerShowing) {
                                    resetRound();
                                }
                                continue;
                            case 2:
                                bannerState = ConfigTables.sequenceTable[2];
                                continue;
                            case 3:
                                bannerState = ConfigTables.sequenceTable[3];
                                continue;
                            case 4:
                                bannerState = ConfigTables.sequenceTable[4];
                                continue;
                            case 5:
                                bannerState = ConfigTables.sequenceTable[5];
                                continue;
                            case 6:
                                bannerState = ConfigTables.sequenceTable[6];
                                continue;
                            case 8:
                                bannerState = ConfigTables.sequenceTable[8];
                                if (spriteGroups[37][0].getFrame() == 7 && bannerShowing) {
                                    shakeX = 1;
                                    SCREEN = 30;
                                    dustTimer = 0;
                                }
                                continue;
                            default:
                                continue;
                        }
                    }
                case 6:
                    switch (board[i][3]) {
                        case 5:
                            // Starting at y 260, the partner needs the same 22 and 8 frames to
                            // reach 150 and then 110. Both runners therefore finish a run on the
                            // same frame.
                            if (bowlerY > 150) {
                                bowlerY -= 5;
                                continue;
                            }
                            board[6][3] = 6;
                            runUpLength = 21;
                            spriteGroups[0][1].setAnimation(ConfigTables.batsmanAnimations[runUpLength][0]);
                            continue;
                        case 6:
                            if (bowlerY > 110) {
                                bowlerY -= 5;
                                continue;
                            }
                            ballDelivered = false;
                            runUpLength = 28;
                            spriteGroups[0][1].setAnimation(ConfigTables.batsmanAnimations[runUpLength][0]);
                            board[6][3] = 7;
                            continue;
                        case 11:
                            if (bowlerY < 230) {
                                bowlerX += 2;
                                bowlerY += 5;
                                continue;
                            }
                            ballDelivered = false;
                            board[6][3] = 12;
                            runUpLength = 19;
                            spriteGroups[0][1].setAnimation(ConfigTables.batsmanAnimations[runUpLength][0]);
                            continue;
                        case 12:
                            if (bowlerY < 270) {
                                bowlerY += 5;
                                continue;
                            }
                            ballDelivered = false;
                            runUpLength = 27;
                            spriteGroups[0][1].setAnimation(ConfigTables.batsmanAnimations[runUpLength][0]);
                            board[6][3] = 7;
                            continue;
                        default:
                            continue;
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Maps column 9 of the striker's stats onto three tiers using the first two speedLevels as
     * lower bounds: 70 or more gives 0, 60 to 69 gives 1, anything lower gives 2. For example, 65
     * gives tier 1.
     */
    public int speedTier()
    {
        int speedTier = 0;

        if (battingStats[strikerIndex][9] >= speedLevels[0])
            speedTier = 0;
        else if (battingStats[strikerIndex][9] < speedLevels[0] && battingStats[strikerIndex][9] >= speedLevels[1])
            speedTier = 1;
        else
            speedTier = 2;

        return speedTier;
    }

    private void clearDirection()
    {
        System.out.println(" dir clear ");
        clearTouchArea((byte) LEFT);
        clearTouchArea((byte) RIGHT);
    }

    /**
     * Layer 2 splits the band at y = 70 into two side-by-side 320 by 70 zones, with ids 2 and 5.
     * These are the same ids that clearDirection clears.
     */
    private void drawOverlay(int layer)
    {

            if (layer == 2) {
            addTouchArea(0, 70, 320, 70, (byte) LEFT);
            addTouchArea(320, 70, 320, 70, (byte) RIGHT);
        }

    }

    public void updateBattingState() {
        int event = getColumnZone();
        switch (gameMode) {

            case 0:
                // Key 2 only acts while the batsman's x in board[2][1] is more than 10 past
                // pitchGridOrigins[0][0]. Key 5 only acts while it is more than 10 short of
                // pitchGridOrigins[0][0] + 63. This keeps movement inside that 63-wide strip.
                if (isLeftHeld() && !replayRunning && board[2][1] > pitchGridOrigins[0][0] + 10 && event > 0) {
                    // Column 2 of the striker's stats mirrors the mapping, so the same key picks
                    // batsmanShot 16 for one value and 17 for the other.
                    if (battingStats[strikerIndex][2] == 0) {
                        batsmanShot = 16;
                    } else {
                        batsmanShot = 17;
                    }
                    // ballHeight keeps the chosen batsmanShot before the screen change to 11.
                    ballHeight = batsmanShot;
                    spriteGroups[0][0].setAnimation(batsmanAnimations[batsmanShot][0]);
                    gotoScreen(11);
                }
                if (isRightHeld() && !replayRunning && board[2][1] < pitchGridOrigins[0][0] + 63 - 10 && event <= 2) {
                    if (battingStats[strikerIndex][2] == 0) {
                        batsmanShot = 17;
                    } else {
                        batsmanShot = 16;
                    }

                    ballHeight = batsmanShot;
                    spriteGroups[0][0].setAnimation(batsmanAnimations[batsmanShot][0]);
                    gotoScreen(11);
                }
                break;
            case 1:

                if (!aiming && batsmanShot != 23) {
                    int rand = 0;
                    if (battingStats[strikerIndex][2] == 1) {
                        if (lineColumn == 2 && deviationBand == 5) {
                            spriteGroups[0][0].setAnimation(batsmanAnimations[16][0]);
                        }
                        if (lineColumn == 0 && deviationBand == 3) {
                            spriteGroups[0][0].setAnimation(batsmanAnimations[26][0]);
                        }
                        aiming = true;
                    }
                    if (battingStats[strikerIndex][2] == 0) {
                        if (lineColumn == 2) {
                            if (lengthRow > 0 && deviationMeter > 3) {
                                spriteGroups[0][0].setAnimation(batsmanAnimations[26][0]);
                            } else if (lengthRow == 0 && deviationBand == 5) {
                                rand = randomShort(0, 1);
                                if (rand == 0) {
                                    spriteGroups[0][0].setAnimation(batsmanAnimations[26][0]);
                                }
                            }


                        }
                        if (lineColumn == 0 && deviationBand == 3) {
                            spriteGroups[0][0].setAnimation(batsmanAnimations[16][0]);
                        }
                        aiming = true;
                    }

                }
                break;

        }

        // While idle, or outside mode 0, shotPower just follows board[2][1]. While replayRunning in mode
        // 0, the sign of the change since the last call picks animation 16 or 17, mirrored by
        // column 2.
        if (!replayRunning || gameMode != 0) {
            shotPower = board[2][1];
        } else {
            int rand = 0;
            if (battingStats[strikerIndex][2] == 0) {
                if (board[2][1] < shotPower) {
                    rand = 17;
                    charging = true;
                }
                if (board[2][1] > shotPower) {
                    rand = 16;
                    charging = true;
                }
            } else {
                if (board[2][1] < shotPower) {
                    rand = 16;
                    charging = true;
                }
                if (board[2][1] > shotPower) {
                    rand = 17;
                    charging = true;
                }
            }

            // charging is set only when x actually moved, so an unchanged x leaves the current
            // animation alone.
            if (charging) {
                spriteGroups[0][0].setAnimation(batsmanAnimations[rand][0]);
            }
        }
    }

    public void announceBallEvent(int shot) {
        switch (shot) {
            case 1:
                soundPlayer.play(14);
                // bannerState is assigned inline and passed as the same value twice.
                setFrame(37, bannerState = 1, 1);
                bannerHold = true;
                ballSpeeds[4] = 1;
                bowlingStats[currentBowler][3]--;
                break;

            case 2:
                if (!replayRunning && noBallCallPending) {
                    noBallCallPending = false;
                    soundPlayer.play(10);
                }
                setFrame(10, bannerState = 5, 5);
                ballSpeeds[4] = 2;
                bowlingStats[currentBowler][3]--;

                break;

            case 3:
                ballSpeeds[4] = 3;
                // Case 3 moves column 9 and counter column 3 only when not noBall. When noBall, it
                // instead takes one from counter column 3.
                if (!noBall) {
                    battingStats[strikerIndex][9]--;
                }
                if (!noBall) {
                    bowlingStats[currentBowler][3]++;
                } else {
                    bowlingStats[currentBowler][3]--;
                }
                break;


            case 5:
                soundPlayer.play(8);
                setFrame(37, bannerState = 3, 3);
                bannerHold = true;
                spriteGroups[23][0].setAnimation(1);
                ballSpeeds[4] = 3;
                break;

            case 6:
                soundPlayer.play(8);
                setFrame(37, bannerState = 4, 4);
                bannerHold = true;
                spriteGroups[23][0].setAnimation(2);
                ballSpeeds[4] = 4;
                break;

            case 7:
                setFrame(37, bannerState = 7, 7);
                bannerHold = true;
                ballSpeeds[4] = 7;
                break;
        }
    }

    public void resetRound() {

        soundPlayer.stop();
        this.charging = false;
        this.panelClosing = false;
        this.panelOpen = false;
        this.panelHeight = 360;
        this.targetShotTiming = 0;
        this.keeperReady = false;
        this.attemptsLeft = 3;
        if (secondInnings) {
            labelTimer = randomShort(0, 4);
        } else {
            labelTimer = randomShort(0, 2);
        }
        // && binds before ||, so the ball advances either when neither replayRunning nor skipBallScoring is set,
        // or whenever forceBallScoring is set.
        if (!replayRunning && !skipBallScoring || forceBallScoring) {
            scoreBall();
            forceBallScoring = false;
        }
        this.attemptScore = 0;
        if (!replayRunning) {
            this.edged = false;
            this.missed = false;
        }
        soundPlayer.stop();
        this.panelX = 0;
        this.ballLanded = false;
        this.grounded = false;
        this.boundaryBoardHit = false;
        this.cameraMoving = false;
        this.freezeTimer = 0;
        this.reboundClimbing = false;
        this.ballReachedBoundary = false;
        this.aiming = false;
        this.fielderMoving = false;
        runOnThrowRoll = 0;
        resultType = 0;

        this.canSwing = true;

        dayMode = false;
        if (!this.frozen) {
            this.ballHeight = 0;
        }
        this.frozen = false;
        this.deviationMeter = 0;
        this.paceMeter = 0;
        this.spinBallPitched = false;
        this.paceBallPitched = false;
        this.paceMeterFalling = false;

        this.deviationMeterFalling = false;
        this.aimX = 0;
        this.prePitchStep = 0;
        heightStep = 0;
        this.stumpHit = false;
        this.stumpMiss = false;
        this.sideSelector = 0;

        this.timingMeterFill = 0;
        aimCursorX = fieldWidth;
        aimCursorY = fieldHeight;
        lengthRow = 0;
        lineColumn = 0;
        rawSelCol = 0;
        cellRow = 0;
        cellCol = 0;
        bonusCount = 0;
        byeCount = 0;
        shotTiming = -1;

        startX = fieldWidth;
        startY = fieldHeight;
        offsetA = 0;
        bounceCount = 0;

        batsmanShot = 0;

        // Speeds carry 8 fractional bits: 120 << 8 = 30720 and 150 << 8 = 38400, the same values
        // as the field initialisers.
        mapBallX = 120 << 8;
        mapBallY = 150 << 8;

        board[3][3] = 0;

        placeBowlerAtRunupStart();

        ballX = boxCoordinates[bowlingStyle][0];
        ballY = boxCoordinates[bowlingStyle][1];
        board[4][3] = 0;

        board[2][3] = 0;
        board[6][3] = 0;
        // These restore the batsman to (324, 120) and the bowler to (390, 260), the same defaults
        // as batsmanX/Y and bowlerX/Y. They are copied into those fields after loadFieldPositions.
        board[2][1] = 324;
        board[2][2] = 120;
        board[6][1] = 390;
        board[6][2] = 260;
        batsmanShot = 0;
        spriteGroups[0][0].setAnimation(batsmanAnimations[batsmanShot][0]);
        // play the milestone animation once when column 12 reaches 50 and once more at 100
            if (battingStats[strikerIndex][12] >= 50
                    && battingStats[strikerIndex][18] == 0 && (!replayRunning || replayEnding)) {
                battingStats[strikerIndex][18] = 1;
                batsmanShot = 35;
                board[2][3] = 14;
                board[4][3] = 4;
                board[3][3] = 18;
                spriteGroups[0][0].setAnimation(batsmanAnimations[batsmanShot][0]);
            }
            if (battingStats[strikerIndex][12] >= 100
                    && battingStats[strikerIndex][19] == 0 && (!replayRunning || replayEnding)) {
                battingStats[strikerIndex][19] = 1;
                batsmanShot = 35;
                board[2][3] = 14;
                board[4][3] = 4;
                board[3][3] = 18;
                spriteGroups[0][0].setAnimation(batsmanAnimations[batsmanShot][0]);

            }
            if (battingStats[nonStrikerIndex][12] >= 50
                    && battingStats[nonStrikerIndex][18] == 0 && (!replayRunning || replayEnding)) {
                battingStats[nonStrikerIndex][18] = 1;
                batsmanShot = 35;
                board[2][3] = 14;
                board[4][3] = 4;
                board[3][3] = 18;
                spriteGroups[0][0].setAnimation(batsmanAnimations[batsmanShot][0]);
            }
            if (battingStats[nonStrikerIndex][12] >= 100
                    && battingStats[nonStrikerIndex][19] == 0 && (!replayRunning || replayEnding)) {
                battingStats[nonStrikerIndex][19] = 1;
                batsmanShot = 35;
                board[2][3] = 14;
                board[4][3] = 4;
                board[3][3] = 18;
                spriteGroups[0][0].setAnimation(batsmanAnimations[batsmanShot][0]);

            }

        spriteGroups[0][1].setAnimation(29);

        spriteGroups[1][0].setAnimation(bowlerRunUpTable[bowlingStyle][0]);

        board[1][3] = 0;
        setFrameIndex(3, 0, 0);
        caught = false;

        loadFieldPositions();

        this.ballReleased = false;
        loadDeliveryData();

        prevBallX = 0;
        prevBallY = 0;
        clearShotStats();
        loadBowlingTables();
        this.cameraY = cameraX = 0;
        updateOffsets();

        throwFlightTime = 0;
        attemptIndex = 0;

        showResults = false;

        batsmanX = board[2][1];
        batsmanY = board[2][2];
        bowlerX = board[6][1];
        bowlerY = board[6][2];


        runUpLength = 22;
        ballDelivered = false;
        board[0][3] = 0;

        keeperAnimation = keeperAnimations[0];
        setFrameAndReset(8, 0, 0);
        deliveryType = 0;

        copyTable();

        clearEventBanner();

        ballRebounded = false;

        shotPicked = false;


        // The number of flags cleared depends on the transitionTable row at index aimCellRow * 7 +
        // aimCellCol.
        for (int i = 0; i < transitionTable[aimCellRow * 7 + aimCellCol].length; i++) {
            savedSettings[i] = 0;
        }

        System.out.println("STRIKING_BATSMAN playing " + strikerIndex);
        // handleDismissal runs while not replayRunning or as a replay ends (replayEnding), once per ball, and
        // it may change SCREEN and call gotoScreen.
        if (!replayRunning || replayEnding) {
            handleDismissal();
        }

        if (isInningsOver()) {
            if (pendingAction == 2) {
                serialize((byte) 1, (byte) 3);
            }
            if (pendingAction == 1) {
                storeData((byte) 1, (byte) 1);
            }
        }
        countBallInTallies = true;
    }

    public void handleDismissal() {
        // The first test sends SCREEN to 25 when either player has column 15 set and counter
        // column 11 is not 6. It also does so when wicketsFallen reaches 10 or the innings is over.
        if ((battingStats[strikerIndex][15] == 1 || battingStats[nonStrikerIndex][15] == 1) && bowlingStats[currentBowler][11] != 6  || wicketsFallen == 10 || isInningsOver()) {
            System.out.println("STRIKING_BATSMAN out " + strikerIndex);
            SCREEN = 25;
        }

        if ((!(battingStats[strikerIndex][15] == 1 || battingStats[nonStrikerIndex][15] == 1) || bowlingStats[currentBowler][11] != 6)) {
            // When counter column 11 reaches 6 and not both players have column 15 set, column 11
            // and column 19 are reset to 0. Column 12 is incremented and oversBowled advances.
            // oversBowled is compared against maxOvers, which defaults to 5.
            if (!(battingStats[strikerIndex][15] == 1 && battingStats[nonStrikerIndex][15] == 1) && bowlingStats[currentBowler][11] == 6) {


                bowlingStats[currentBowler][12]++;
                bowlingStats[currentBowler][11] = 0;
                bowlingStats[currentBowler][19] = 0;
                oversBowled++;
                completedOverBowler = currentBowler;
                if (gameMode == 0) {
                    pickAiFieldSetting();
                }
                countMaidenOver();
                SCREEN = 49;
                resetBallState();
                gotoScreen(112);

            }
        } else {


            bowlingStats[currentBowler][12]++;
            bowlingStats[currentBowler][11] = 0;
            bowlingStats[currentBowler][19] = 0;
            oversBowled++;
            completedOverBowler = currentBowler;
            if (gameMode == 0) {
                pickAiFieldSetting();
            }
            countMaidenOver();
            // In this branch, counter column 3 is also refilled from playerBowlingRecords column 3 of the
            // same bowler.
            bowlingStats[currentBowler][3] = playerBowlingRecords[currentBowler][3];
            SCREEN = 49;
            resetBallState();
            gotoScreen(112);

        }

        if (manualBatting && gameMode == 0) {
            clearTouchArea((byte) FIRE);
        }
        // When the innings is over, pendingAction 2 serialises and 1 saves state, and SCREEN ends
        // at 62.
        if (isInningsOver()) {
            if (pendingAction == 2) {
                serialize((byte) 1, (byte) 3);
            }
            if (pendingAction == 1) {
                storeData((byte) 1, (byte) 1);
            }
            releaseSprites11And12();
            SCREEN = 62;
        }
    }

    public void resetBallState() {
        saveData.finished = false;
        saveData.modified = true;
        // The stored point count survives a reset only when keepPoints is set. Every other flag is
        // cleared before init.
        if (!saveData.keepSelection) {
            saveData.entryCount = 0;
        }
        saveData.paused = false;
        saveData.expanded = false;
        saveData.highlighted = false;
        saveData.init();
    }

    public void addTrailPoint() {
        // This maps the cursor into trail space. With the defaults aimCursorX = 292 and aimCursorY =
        // 136, this gives x2 = 155 + (112 − 136) = 131 and y2 = (292 − 316) × 3 = −72.
        int x2 = 155 + (112 - aimCursorY);
        int y2 = (aimCursorX - 200 - 116) * 3;
        int lp = 0;

        // lp is deviationMeter / 4, made negative when it is above the bowler type's threshold in column
        // 4, and 0 when equal. For example, deviationMeter = 20 with threshold 3 gives −5.
        if (deviationMeter / 4 > bowlerTypeParams[bowlerType][4]) {
            lp = -(deviationMeter / 4);
        } else if (deviationMeter / 4 == bowlerTypeParams[bowlerType][4]) {
            lp = 0;
        } else {
            lp = deviationMeter / 4;
        }

        // A negative count is clamped to 0 before it is used as an index.
        if (saveData.entryCount < 0) {
            saveData.entryCount = 0;
        }

        // Each point is stored as [y2, x2, 0, lp, 0], with y first.
        saveData.entries[saveData.entryCount][0] = y2;
        saveData.entries[saveData.entryCount][1] = x2;
        saveData.entries[saveData.entryCount][2] = 0;
        saveData.entries[saveData.entryCount][3] = lp;
        saveData.entries[saveData.entryCount][4] = 0;

        saveData.entryCount++;
    }

    /**
     * getShotAngle returns 0 for every batsmanShot listed here.
     */
    public boolean isPlayPhase() {
        if (batsmanShot == 0 || batsmanShot == 16 || batsmanShot == 17 || batsmanShot == 23 || batsmanShot == 24
                || batsmanShot == 30 || batsmanShot == 32 || batsmanShot == 33 || batsmanShot == 34) {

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
        if (battingStats[strikerIndex][2] == 0) {
            column = 4;
        } else {
            column = 5;
        }


        // shotTiming 1, 2 or 3 shifts the base by −flightTime, 0 or +flightTime. Any
        // other value leaves the angle at 0.
        switch (shotTiming) {
            case 1:

                a = speedTable[batsmanShot][column] - flightTime;
                break;
            case 2:
                a = speedTable[batsmanShot][column];
                break;
            case 3:

                a = speedTable[batsmanShot][column] + flightTime;

                break;


        }


        // A single wrap is applied above 359. For example, a base of 350 plus a spread of 20 gives
        // 370, which becomes 10.
        if (a > 359) {
            a = a - 360;
        }

        // While replayRunning, the previous angle is repeated, so the result stays fixed for the whole
        // play.
        if (replayRunning) {
            a = shadowY;
        }
        shadowY = a;
        return a;
    }

    public int getShotLength() {
        int s = 0;
        int a = getShotAngle();
        // When rangeTable marks the batsmanShot with 1, the length is a fixed value chosen by bowlingStyle
        // and lineColumn. Otherwise the angle itself is returned as the length.
        if (rangeTable[batsmanShot][1] == 1) {
            if (bowlingStyle == 2) {
                if (lineColumn > 1) {
                    s = 50;
                } else if (lineColumn <= 1) {
                    s = 145;
                }
            } else if (lineColumn > 1) {
                s = 40;
            } else if (lineColumn <= 1) {
                s = 135;
            }
        } else {
            s = a;
        }


        return s;
    }


    private void initFielders() {

        this.fielderCount = 9;
        for (int i = 0; i < fielderCount; i++) {

            // Fielder positions carry 12 fractional bits, so >> 12 gives whole pixels. Column 5
            // holds each fielder's angle as seen from (groundCentreX, groundCentreY).
            fielderData[i][5] = angleBetween(groundCentreX, groundCentreY, fielderData[i][0] >> 12, fielderData[i][1] >> 12);
        }
    }

    private void selectFielder() {
        // Fielder selection waits until board[3][3] becomes non-zero.
        if (board[3][3] == 0) {
            return;
        }

        canSwing = false;
        swingFrame = 0;

        int rand = getShotAngle();
        this.swingDirection = -1;


        this.clipX = mapViewX + (ballX - cameraX);
        this.clipY = mapViewY + (ballY - cameraY);

        // The landing point is the ball's on-screen position, pushed 900 units along the shot
        // angle.
        int x = (mapViewX + (ballX - cameraX)) + sinScaled(900, rand);
        int y = (mapViewY + (ballY - cameraY)) + cosScaled(900, rand);


        this.clipWidth = x;
        this.clipHeight = y;
        int cp = angleBetween(groundCentreX, groundCentreY, x, y);
        int matches = 0;
        int a = 0;
        int b = 0;


        this.fielderCount = 9;
        for (int i = 0; i < fielderCount; i++) {
            a = 0;

            b = fielderData[i][5];

            // bring both angles onto the same side of the 0/360 wrap
            if (cp >= 315 && b < 46) {
                b += 360;
            } else if (cp < 46 && b > 315) {
                b -= 360;
            }

            a = cp - b;

            // Every fielder within 46 degrees of the landing direction is activated. swingDirection
            // ends up as the last match in index order.
            if (a < 47 && a > -47) {

                this.swingDirection = i;
                System.out.println(" acivated " + i);
                fielderData[i][2] = 1;
                fielderData[i][7] = fielderData[i][5];
                setFielderDirection(rand, i);
                if (fielderData[i][6] == 1) {
                    // Column 11 starts one degree from column 7, stepping the way column 6 says.
                    // It wraps so that it stays within 0 to 359.
                    fielderData[i][11] = fielderData[i][7] - 1;
                    if (fielderData[i][11] < 0) {
                        fielderData[i][11] = 359;
                    }
                } else {
                    fielderData[i][11] = fielderData[i][7] + 1;
                    if (fielderData[i][11] > 359) {
                        fielderData[i][11] = 0;
                    }
                }
                matches++;
            }
        }
        // The wider ±91 window is tried only when the ±46 pass activated nobody.
        if (matches == 0) {
            this.fielderCount = 9;
            for (int i = 0; i < fielderCount; i++) {


                a = cp - fielderData[i][5];
                if (a < 92 && a > -92) {

                    this.swingDirection = i;
                    setFielderDirection(rand, i);
                    fielderData[i][2] = 1;
                    fielderData[i][7] = fielderData[i][5];

                    if (fielderData[i][6] == 1) {
                        fielderData[i][11] = fielderData[i][7] - 1;

                        if (fielderData[i][11] < 0) {
                            fielderData[i][11] = 359;
                        }
                    } else {
                        fielderData[i][11] = fielderData[i][7] + 1;
                        if (fielderData[i][11] > 359) {
                            fielderData[i][11] = 0;
                        }
                    }
                }
            }
        }


    }

    private void setFielderDirection(int rand, int i) {
        this.clipX = mapViewX + (ballX - cameraX);
        this.clipY = mapViewY + (ballY - cameraY);
        int a = angleBetween(clipX, clipY, fielderData[i][0] >> 12, fielderData[i][1] >> 12);
        // Column 6 holds the turn direction: 2 when the shot angle is larger, 1 otherwise, and 0
        // when the angles are equal. The next two tests reverse the result across the 0/360 wrap.
        if (rand > a) {
            fielderData[i][6] = 2;
        } else {
            fielderData[i][6] = 1;
        }
        if (rand > 314 && a < 46) {
            fielderData[i][6] = 1;
        }
        if (rand < 46 && a > 270) {
            fielderData[i][6] = 2;
        }

        int diff = Math.abs(rand - a);

        // Shot angles under 5 that are within 3 degrees of the fielder's angle also count as
        // straight, giving 0.
        if (rand < 5 && diff < 3) {
            fielderData[i][6] = 0;
        }

        if (rand == a) {
            fielderData[i][6] = 0;
        }

    }

    private void moveFielder(int i, int rand) {

        // A fielder whose 30 by 75 box is in view is left where it is.
        if (isInView(fielderData[i][0] >> 12, (fielderData[i][1] >> 12) - 75, 30, 75)) {
            return;
        }

        int x2 = (mapViewX + (ballX - cameraX));
        int y2 = (mapViewY + (ballY - cameraY));


        // The fielder is moved onto the shot line at the same distance from the ball, then stored
        // back with 12 fractional bits.
        int length = distance(x2, y2, (fielderData[i][0] >> 12), (fielderData[i][1] >> 12));

        x2 += sinScaled(length, rand);
        y2 += cosScaled(length, rand);

        fielderData[i][0] = x2 << 12;
        fielderData[i][1] = y2 << 12;

    }

    private void resetFielder(int i) {
        switch (fielderData[i][3]) {
            default:
                return;
        }
    }

    public void updateFrame() {
        // 32768 is 8 in the 12-bit fixed-point format that fielderData columns 0, 1, 8 and 9 use
        // (pixels << 12).
        int step = 32768;
        int dist = distance(groundCentreX, groundCentreY, mapViewX + (ballX - cameraX), mapViewY + (ballY - cameraY));
        getShotAngle();
        int ang = angleBetween(clipX, clipY, mapViewX + (ballX - cameraX), mapViewY + (ballY - cameraY));
        swingFrame++;
        // Each field formation owns a block of 9 rows in fieldPositions; with 72 rows, fieldFormation must
        // stay in 0 to 7.
        int rowBase = fieldFormation * 9;
        if (introCameraPhase != -1) {
            swingTimer++;
            // Intro: when swingTimer is 61 every actor picks its walking animation, from 62 all
            // walk toward their rows, and at 65 the banner sequences are set and introCameraPhase
            // becomes 1. The 65 block runs once per slot, repeating the same assignments.
            if (swingTimer > 60) {
                for (int slot = 0; slot < fielderData.length; slot++) {
                    if (swingTimer == 61) {
                        setAnimation(slot);
                    } else {
                        if (swingTimer == 65) {
                            spriteGroups[22][1].setAnimation(playerTeam);
                            spriteGroups[22][2].setAnimation(opponentTeam);
                            introCameraPhase = 1;
                        }
                        // Movement stops only once both coordinates exactly equal the target row,
                        // which the snap below guarantees.
                        if (fielderData[slot][0] != fieldPositions[rowBase + slot][0] || fielderData[slot][1] != fieldPositions[rowBase + slot][1]) {
                            int wanted = angleBetween(fielderData[slot][0] >> 12,
                                            fielderData[slot][1] >> 12,
                                            fieldPositions[slot][0] >> 12,
                                            fieldPositions[slot][1] >> 12);
                            int tx = fieldPositions[rowBase + slot][0] >> 12;
                            int ty = fieldPositions[rowBase + slot][1] >> 12;
                            // Slots 9 and 10 walk to points relative to the view origin instead of
                            // their fieldPositions rows.
                            if (slot == 9) {
                                tx = groundCentreX - 320 + keeperPositions[bowlingStyle][0];
                                ty = groundCentreY - 180 + keeperPositions[bowlingStyle][1];
                                wanted = angleBetween(fielderData[slot][0] >> 12,
                                        fielderData[slot][1] >> 12, tx, ty);
                            } else if (slot == 10) {
                                tx = groundCentreX - 320 + ConfigTables.pointQuadsA[0][0];
                                ty = groundCentreY - 180 + ConfigTables.pointQuadsA[0][1];
                                wanted = angleBetween(fielderData[slot][0] >> 12,
                                        fielderData[slot][1] >> 12, tx, ty);
                            }
                            fielderData[slot][0] += sinScaled(step, wanted);
                            fielderData[slot][1] += cosScaled(step, wanted);
                            // Within 9 pixels the actor is snapped to its exact row position so
                            // the equality test above ends the walk.
                            if (distance(fielderData[slot][0] >> 12,
                                    fielderData[slot][1] >> 12, tx, ty) < 9) {
                                fielderData[slot][0] = fieldPositions[rowBase + slot][0];
                                fielderData[slot][1] = fieldPositions[rowBase + slot][1];
                                setupFielder(slot);
                            }
                        }
                    }
                }
            }
        }
        // Only slots 0 to 8 run the fielding states; fielderSprites 9 and 10 move only during the intro.
        fielderCount = 9;
        for (int slot = 0; slot < fielderCount; slot++) {
            fielderSprites[slot].update(baseX);
            switch(fielderData[slot][2]) {
            case 3:
                // Fires when the animation reaches frame 6, or has passed it while swingStarted is
                // still false; swingStarted then keeps it from firing again until a stop clears it.
                if (fielderSprites[slot].getFrame() != 6 && (fielderSprites[slot].getFrame() <= 6 || swingStarted)) {
                    break;
                }
                swingStarted = true;
                statsPage = 0;
                chooseFacing();
                int tx = groundCentreX - 320 + keeperPositions[bowlingStyle][0];
                int ty = groundCentreY - 180 + keeperPositions[bowlingStyle][1] + statsPage;
                throwAngle = angleBetween(fielderData[slot][0] >> 12,
                        fielderData[slot][1] >> 12, tx, ty);
                throwLength = pointDistanceRounded(fielderData[slot][0] >> 12,
                        fielderData[slot][1] >> 12, tx, ty);
                int dist1 = distance(fielderData[slot][0] >> 12,
                        fielderData[slot][1] >> 12, tx, ty);
                int p1x = (fielderData[slot][0] >> 12) + sinScaled(dist1, throwAngle);
                int p1y = (fielderData[slot][1] >> 12) + cosScaled(dist1, throwAngle);
                int p2x = (fielderData[slot][0] >> 12) + sinScaled(dist1, throwAngle + 1);
                int p2y = (fielderData[slot][1] >> 12) + cosScaled(dist1, throwAngle + 1);
                int p3x = (fielderData[slot][0] >> 12) + sinScaled(dist1, throwAngle - 1);
                int p3y = (fielderData[slot][1] >> 12) + cosScaled(dist1, throwAngle - 1);
                int[] box = new int[5];
                spriteGroups[8][0].getBounds(box, 0);
                int distA = distance(p1x, p1y, tx, ty);
                int distB = distance(p2x, p2y, tx, ty);
                int distC = distance(p3x, p3y, tx, ty);
                // Tries the angle one degree either side and keeps it only if that endpoint lands
                // closer to the target and inside spriteGroups[8][0]'s box placed at the target;
                // otherwise angle is unchanged.
                if (distB < distA && distB < distC &&
                    rectContains(p2x, p2y, tx + box[0], ty + box[1], box[2], box[3])) {
                    throwAngle++;
                } else if (distC < distA && distC < distB &&
                    rectContains(p3x, p3y, tx + box[0], ty + box[1], box[2], box[3])) {
                     throwAngle--;
                }
                planPath(0, 0);
                board[3][3] = 10;
                fielderData[slot][2] = 0;
                break;
            case 1:
                {
                // Direction is re-chosen when swingFrame is 3, and again at 10 when the ball's
                // bearing is within 10 degrees of 0.
                if (swingFrame == 3 ||
                        ((ang > 350 || ang < 10) && swingFrame == 10)) {
                    setFielderDirection(ang, slot);
                }
                // Gives up when the ball is more than 30 pixels farther from the centre than this
                // fielder: back to its base sequence and state 0.
                if (dist > distance(groundCentreX, groundCentreY,
                        fielderData[slot][0] >> 12,
                        fielderData[slot][1] >> 12) + 30) {
                    fielderData[slot][4] = fieldPositions[rowBase + slot][4];
                    fielderSprites[slot].setAnimation(fielderData[slot][4]);
                    fielderData[slot][2] = 0;
                    break;
                }
                int moveAngle = angleBetween(clipX, clipY,
                        fielderData[slot][0] >> 12,
                        fielderData[slot][1] >> 12);
                int homeAngle = angleBetween(groundCentreX, groundCentreY,
                        fielderData[slot][0] >> 12,
                        fielderData[slot][1] >> 12);
                // Columns 7 and 11 are the current and next waypoint bearings around the centre;
                // reaching either copies it into column 5, which lets the detour step below
                // advance one more degree.
                if (homeAngle == fielderData[slot][7]) {
                    fielderData[slot][5] = fielderData[slot][7];
                } else if (homeAngle == fielderData[slot][11]) {
                    fielderData[slot][5] = fielderData[slot][11];
                    fielderData[slot][7] = fielderData[slot][11];
                }
                Math.abs(moveAngle - ang);
                angleBetween(clipX, clipY, mapViewX + (ballX - cameraX),
                        mapViewY + (ballY + heightOffsets[lengthRow][heightStep] - cameraY));
                int delta;
                int baseDist;
                if (moveAngle != ang) {
                    // Column 6 is the detour direction: 1 walks the bearing down, 2 walks it up, 0
                    // chases directly. Sequence offsets from the row's base in column 4: +1 and +3
                    // detour, +2 run, +4 stop, +5 catch.
                    if (fielderData[slot][6] == 1) {
                        if (fielderData[slot][4] != fieldPositions[rowBase + slot][4] + 1) {
                            fielderData[slot][4] = fieldPositions[rowBase + slot][4] + 1;
                            fielderSprites[slot].setAnimation(fielderData[slot][4]);
                            resetFielder(slot);
                        }
                        if (fielderData[slot][5] == fielderData[slot][7]) {
                            fielderData[slot][7]--;
                            // The decreasing walk never stores 269; from 270 it jumps to 268.
                            // Below 0 it wraps to 359.
                            if (fielderData[slot][7] == 269) {
                                fielderData[slot][7] = 268;
                            }
                            if (fielderData[slot][7] < 0) {
                                fielderData[slot][7] = 359;
                            }
                            baseDist = distance(groundCentreX, groundCentreY,
                                    fielderData[slot][0] >> 12,
                                    fielderData[slot][1] >> 12);
                            // The waypoint sits on the circle at the fielder's current distance
                            // from the centre; it is recomputed below one degree further on, the
                            // bearing kept in column 11.
                            fielderData[slot][8] = (groundCentreX + sinScaled(baseDist, fielderData[slot][7])) << 12;
                            fielderData[slot][9] = (groundCentreY + cosScaled(baseDist, fielderData[slot][7])) << 12;
                            if (angleBetween(groundCentreX, groundCentreY,
                                    fielderData[slot][0] >> 12,
                                    fielderData[slot][1] >> 12) != fielderData[slot][7]) {
                                fielderData[slot][7]--;
                                if (fielderData[slot][7] == 269) {
                                    fielderData[slot][7] = 268;
                                }
                                if (fielderData[slot][7] < 0) {
                                    fielderData[slot][7] = 359;
                                }
                                fielderData[slot][8] = (groundCentreX + sinScaled(baseDist, fielderData[slot][7])) << 12;
                                fielderData[slot][9] = (groundCentreY + cosScaled(baseDist, fielderData[slot][7])) << 12;
                            }
                            delta = fielderData[slot][7] - 1;
                            if (delta < 0) {
                                delta = 359;
                            }
                            fielderData[slot][11] = delta;
                            fielderData[slot][8] = (groundCentreX + sinScaled(baseDist, delta)) << 12;
                            fielderData[slot][9] = (groundCentreY + cosScaled(baseDist, delta)) << 12;
                        }
                    } else if (fielderData[slot][6] == 2) {
                        if (fielderData[slot][4] != fieldPositions[rowBase + slot][4] + 3) {
                            fielderData[slot][4] = fieldPositions[rowBase + slot][4] + 3;
                            fielderSprites[slot].setAnimation(fielderData[slot][4]);
                            resetFielder(slot);
                        }
                        if (fielderData[slot][5] == fielderData[slot][7]) {
                            int turn = 1;
                            fielderData[slot][7] += turn;
                            if (fielderData[slot][7] > 359) {
                                fielderData[slot][7] = 0;
                            }
                            delta = fielderData[slot][7] + 1;
                            if (delta > 359) {
                                delta = 0;
                            }
                            fielderData[slot][11] = delta;
                            baseDist = distance(groundCentreX, groundCentreY,
                                    fielderData[slot][0] >> 12,
                                    fielderData[slot][1] >> 12);
                            fielderData[slot][8] = (groundCentreX + sinScaled(baseDist, fielderData[slot][7])) << 12;
                            fielderData[slot][9] = (groundCentreY + cosScaled(baseDist, fielderData[slot][7])) << 12;
                            if (angleBetween(groundCentreX, groundCentreY,
                                    fielderData[slot][0] >> 12,
                                    fielderData[slot][1] >> 12) != fielderData[slot][7]) {
                                fielderData[slot][7] += turn;
                                if (fielderData[slot][7] > 359) {
                                    fielderData[slot][7] = 0;
                                }
                                delta = fielderData[slot][7] + 1;
                                if (delta > 359) {
                                    delta = 0;
                                }
                                fielderData[slot][11] = delta;
                                fielderData[slot][8] = (groundCentreX + sinScaled(baseDist, fielderData[slot][7])) << 12;
                                fielderData[slot][9] = (groundCentreY + cosScaled(baseDist, fielderData[slot][7])) << 12;
                            }
                            fielderData[slot][8] = (groundCentreX + sinScaled(baseDist, delta)) << 12;
                            fielderData[slot][9] = (groundCentreY + cosScaled(baseDist, delta)) << 12;
                        }
                    }
                    if (fielderData[slot][6] != 0) {
                        int stepAngle = angleBetween(fielderData[slot][0] >> 12,
                                fielderData[slot][1] >> 12, fielderData[slot][8] >> 12,
                                fielderData[slot][9] >> 12);
                        fielderData[slot][0] += sinScaled(step, stepAngle);
                        fielderData[slot][1] += cosScaled(step, stepAngle);
                        int newAngle = angleBetween(clipX, clipY, fielderData[slot][0] >> 12,
                                fielderData[slot][1] >> 12);
                        if (swingFrame > 3) {
                            // Ends the detour once the fielder's bearing from the target passes
                            // the ball's, and only after swingFrame exceeds 3. The 314 and 46
                            // guard ignores pairs split across 0, such as ang 355 and newAngle 3,
                            // which a plain comparison would read as passed.
                            if (fielderData[slot][6] == 1 && newAngle < ang && !(ang > 314 && newAngle < 46)) {
                               fielderData[slot][6] = 0;
                            }
                            if (fielderData[slot][6] == 2 && newAngle > ang && !(ang < 46 && newAngle > 314)) {
                               fielderData[slot][6] = 0;
                            }
                        }
                    } else {
                        // Chasing only happens while the fielder is not in its stop sequence and
                        // offsets[lengthRow][heightStep] is above -50.
                        if (fielderData[slot][4] != fieldPositions[rowBase + slot][4] + 4 &&
                                heightOffsets[lengthRow][heightStep] > -50) {
                            steerToward(slot);
                            chaseTarget(ang, slot);
                        }
                        moveFielder(slot, ang);
                        resetSameZone(slot, true);
                    }
                } else {
                    if (fielderData[slot][4] != fieldPositions[rowBase + slot][4] + 4 &&
                            heightOffsets[lengthRow][heightStep] > -50) {
                        steerToward(slot);
                        chaseTarget(ang, slot);
                    }
                    fielderData[slot][6] = 0;
                    moveFielder(slot, ang);
                    resetSameZone(slot, true);
                }
                if (fielderTouchesBall(slot)) {
                    // The catch window is strictly between -80 and -20; above -20 the fielder
                    // stops instead; exactly -20, and -80 or below, change nothing.
                    if (heightOffsets[lengthRow][heightStep] > -80 && heightOffsets[lengthRow][heightStep] < -20) {
                        fielderData[slot][2] = 4;
                        fielderData[slot][4] = fieldPositions[rowBase + slot][4] + 5;
                        // Sequences 17 and 37 switch to the next sequence when randomShort returns
                        // 0.
                        if (fielderData[slot][4] == 17 || fielderData[slot][4] == 37) {
                            if (randomShort(0, 2) == 0) {
                                fielderData[slot][4]++;
                            }
                        }
                        fielderSprites[slot].setAnimation(fielderData[slot][4]);
                        resetOthers(slot);
                        resetFielder(slot);
                        board[3][3] = 9;
                        if (!noBall && !freeHitBall) {
                            soundPlayer.play(8);
                            bannerState = 2;
                            bannerHold = true;
                            setFrame(10, 2, 2);
                            spriteGroups[23][0].setAnimation(0);
                            // board[3][3] was set to 9 just above, so here only replayRunning decides
                            // whether the out is counted.
                            if (board[3][3] != 7 && !replayRunning) {
                                wicketsFallen++;
                                    if (gameMode == 1) {
                                        wicketsTaken++;
                                }
                                // battingStats rows need more than 17 columns and bowlingStats rows
                                // more than 16, so battingStatsWidth and bowlingStatsWidth must be large
                                // enough.
                                battingStats[strikerIndex][15] = 1;
                                battingStats[strikerIndex][17] = 1;
                                bowlingStats[currentBowler][16]++;
                            }
                        } else if (noBall || freeHitBall) {
                            fielderData[slot][2] = 3;
                            swingStarted = false;
                            fielderData[slot][4] = fieldPositions[rowBase + slot][4] + 4;
                            fielderSprites[slot].setAnimation(fielderData[slot][4]);
                            resetFielder(slot);
                            board[3][3] = 9;
                        }
                    } else if (heightOffsets[lengthRow][heightStep] > -20) {
                        swingStarted = false;
                        fielderData[slot][2] = 3;
                        if (fielderData[slot][4] != fieldPositions[rowBase + slot][4] + 4) {
                            fielderData[slot][4] = fieldPositions[rowBase + slot][4] + 4;
                            fielderSprites[slot].setAnimation(fielderData[slot][4]);
                            resetFielder(slot);
                        }
                        resetOthers(slot);
                        board[3][3] = 9;
                    }
                }
                }
            }
        }
    }

    private void chaseTarget(int ang, int index) {
        int rowBase = fieldFormation * 9;
        int dx = sinScaled(ballSpeeds[0] * 4, ang);
        int dy = cosScaled(ballSpeeds[0] * 4, ang);
        int ballScreenX = mapViewX + (ballX - cameraX);
        int ballScreenY = mapViewY + (ballY - cameraY);
        // Switches to the stop sequence when the fielder is closer to the ball than the length of
        // (dx, dy), built with scale angles[0] * 4.
        if (distance(ballScreenX, ballScreenY, ballScreenX + dx, ballScreenY + dy) >
                distance(ballScreenX, ballScreenY,
                    fielderData[index][0] >> 12, fielderData[index][1] >> 12)) {
            fielderData[index][4] = fieldPositions[rowBase + index][4] + 4;
            fielderSprites[index].setAnimation(fielderData[index][4]);
            resetFielder(index);
        }
    }

    /**
     * Strict bounds: a point on the rectangle's edge counts as outside.
     */
    public boolean rectContains(int px, int py, int rx, int ry, int rw, int rh) {
        return px > rx && px < rx + rw && py > ry && py < ry + rh;
    }

    /**
     * Simulates the ball's flight on local copies of the offsets, ball and camera. Each step
     * advances speed units along angle, for up to boundaryWidth / speed steps, and the loop stops at the
     * first step where the ball falls inside spriteGroups[8][0]'s collision box. speed must be nonzero
     * or the loop bound throws ArithmeticException. If boundaryWidth is below speed no step runs and both
     * drifts stay zero.
     */
    public void planPath(int startX, int startY) {
        int offsetX = GameScreen.mapViewX;
        int offsetY = GameScreen.mapViewY;
        int ballX = this.ballX;
        int ballY = this.ballY;
        timingWindow = 0;
        int[] box = new int[5];
        spriteGroups[8][0].getBounds(box, 0);
        int cameraX = this.cameraX;
        int cameraY = this.cameraY;
        int stepX = sinScaled(tickInterval, throwAngle);
        int stepY = cosScaled(tickInterval, throwAngle);
        int originX = groundCentreX - 320;
        int originY = groundCentreY - 180;
        int steps = 0;
        int hit = 0;
        for (int rem = boundaryWidth / tickInterval; rem > 0; rem--) {
            steps++;
            offsetX += stepX;
            offsetY += stepY;
            ballX += stepX;
            ballY += stepY;
            cameraX += stepX;
            cameraY += stepY;
            int relX = keeperPositions[bowlingStyle][0] + box[0] - cameraX;
            int relY = keeperPositions[bowlingStyle][1] + box[1] - cameraY;
            int boxW = box[2];
            int boxH = box[3];
            // ballX and cameraX (and the Y pair) advance by the same step, so ballX - cameraX
            // never changes inside the loop; only the box position relX, relY moves against it.
            if (ballX - cameraX > relX && ballX - cameraX < relX + boxW &&
                    ballY - cameraY > relY && ballY - cameraY < relY + boxH) {
                hit = 1;
                break;
            }
        }
        timingScore = 0;
        timingOffset = 0;
        if (hit != 0) {
            // Distance from where the simulated view ended to the view origin centred on groundCentreX,
            // groundCentreY; 320 and 180 are half of the 640 by 360 view that isInView tests.
            int dxT = originX - offsetX;
            int dyT = originY - offsetY;
            int absX = Math.abs(dxT);
            int absY = Math.abs(dyT);
            int signX = 1;
            int signY = 1;
            if (dxT < 0) signX = -1;
            if (dyT < 0) signY = -1;
            // Finds the smallest whole per-step drift k with absX / k <= steps, then delays its
            // start so the drift fits the steps. Example: absX 100 and steps 30 give k 4 (100 / 3
            // is 33) and timingBest 30 - 25 = 5. absX 10 and steps 30 take the else branch with
            // drift 1 and start 20. steps is at least 1 whenever hit is set, and timingScore starts
            // at 1, so no division by zero occurs.
            if (absX >= steps) {
                timingScore = 1;
                while (absX / timingScore > steps) {
                    timingScore++;
                }
                timingBest = steps - absX / timingScore;
                timingScore *= signX;
            } else {
                timingScore = 1 * signX;
                timingBest = steps - absX;
            }
            if (absY >= steps) {
                timingOffset = 1;
                while (absY / timingOffset > steps) {
                    timingOffset++;
                }
                timingWorst = steps - absY / timingOffset;
                timingOffset *= signY;
            } else {
                timingOffset = 1 * signY;
                timingWorst = steps - absY;
            }
        }
    }

    /**
     * The view is 640 by 360 with its top-left at mapViewX, mapViewY; rectangles that only touch an
     * edge count as off-screen.
     */
    public final boolean isInView(int x, int y, int w, int h) {
        return x + w > mapViewX && mapViewX + 640 > x && y + h > mapViewY && mapViewY + 360 > y;
    }

    /**
     * Returns every fielder from 0 to 8 except the given one to state 0, its base sequence and no
     * detour.
     */
    private void resetOthers(int except) {
        int rowBase = fieldFormation * 9;
        fielderCount = 9;
        for (int slot = 0; slot < fielderCount; slot++) {
            if (except != slot) {
                fielderData[slot][2] = 0;
                fielderData[slot][4] = fieldPositions[rowBase + slot][4];
                fielderSprites[slot].setAnimation(fielderData[slot][4]);
                fielderData[slot][6] = 0;
                resetFielder(slot);
            }
        }
    }

    /**
     * Only fielders in state 1 in the same zone as index (within 700 pixels of the centre, or not)
     * are sent back; flag is not read.
     */
    private void resetSameZone(int index, boolean flag) {
        int rowBase = fieldFormation * 9;
        int zone = zoneOf(index);
        fielderCount = 9;
        for (int slot = 0; slot < fielderCount; slot++) {
            if (fielderData[slot][2] == 1 && index != slot &&
                    zone == zoneOf(slot)) {
                fielderData[slot][2] = 0;
                fielderData[slot][4] = fieldPositions[rowBase + slot][4];
                fielderSprites[slot].setAnimation(fielderData[slot][4]);
                fielderData[slot][6] = 0;
                resetFielder(slot);
            }
        }
    }

    private int zoneOf(int index) {
        if (distance(groundCentreX, groundCentreY, fielderData[index][0] >> 12,
                fielderData[index][1] >> 12) < 700) {
            return 0;
        }
        return 1;
    }

    private void steerToward(int index) {
        int rowBase = fieldFormation * 9;
        // Sequence and resetFielder are applied only on the switch, not every frame.
        if (fielderData[index][4] != fieldPositions[rowBase + index][4] + 2) {
            fielderData[index][4] = fieldPositions[rowBase + index][4] + 2;
            fielderSprites[index].setAnimation(fielderData[index][4]);
            resetFielder(index);
        }
        int ballScreenX = mapViewX + (ballX - cameraX);
        int ballScreenY = mapViewY + (ballY - cameraY);
        int angle = angleBetween(fielderData[index][0] >> 12,
                fielderData[index][1] >> 12, ballScreenX, ballScreenY);
        fielderData[index][0] += sinScaled(32768, angle);
        fielderData[index][1] += cosScaled(32768, angle);
    }

    private void placeActors() {
        int radius = 0;
        int baseRadius = 70;
        for (int slot = 0; slot < fielderData.length; slot++) {
            switch(fielderData[slot][3]) {
            case 0:
                radius = 100;
                break;
            case 1:
                radius = 130;
                break;
            case 2:
                radius = 160;
                break;
            case 3:
                radius = 200;
                break;
            case 4:
                radius = 220;
                break;
            case 5:
                radius = 320;
                break;
            case 6:
                radius = 350;
                break;
            case 7:
                radius = 30;
                break;
            case 8:
                radius = 60;
                break;
            }
            if (slot == 9) {
                fielderSprites[9].setAnimation(12);
                fielderSprites[9].setTransform(0);
                fielderData[9][4] = 12;
                radius = 250;
            } else if (slot == 10) {
                fielderSprites[10].setAnimation(12);
                fielderSprites[10].setTransform(2);
                fielderData[10][4] = 12;
                radius = 290;
            }
            // The value named radius is passed as the angle argument, so every actor lands
            // baseRadius (70) pixels from statRuns, statBalls, stored in 12-bit fixed point. A ring
            // index in column 3 outside 0 to 8 leaves radius at the previous slot's value, or 0
            // for slot 0.
            fielderData[slot][0] = (statRuns + sinScaled(baseRadius, radius)) << 12;
            fielderData[slot][1] = (statBalls + cosScaled(baseRadius, radius)) << 12;
        }
    }

    private void setAnimation(int index) {
        int rowBase = 0 * 9;
        // dist holds a bearing in degrees, not a distance, and rowBase is fixed at 0, so this
        // always aims at the first block of fieldPositions whatever fieldFormation is.
        int dist = angleBetween((fielderData[index][0] >> 12), (fielderData[index][1] >> 12),
            (fieldPositions[rowBase + index][0] >> 12),
            (fieldPositions[rowBase + index][1] >> 12));
        // Bearing bands: under 25 or over 320 uses sequence 8; 25 to 149 uses 14; 150 to 214 uses
        // 8 with transform 2; 215 to 269 uses 2 with transform 2; 270 to 320 uses 2. Slots 9 and
        // 10 are overridden below.
        if (dist < 25 || dist > 320) {
            fielderSprites[index].setAnimation(8);
            fielderSprites[index].setTransform(0);
        } else if (dist > 24 && dist < 90) {
            fielderSprites[index].setAnimation(14);
            fielderSprites[index].setTransform(0);
        } else if (dist > 89 && dist < 150) {
            fielderSprites[index].setAnimation(14);
            fielderSprites[index].setTransform(0);
        } else if (dist > 149 && dist < 215) {
            fielderSprites[index].setAnimation(8);
            fielderSprites[index].setTransform(2);
        } else if (dist > 214 && dist < 270) {
            fielderSprites[index].setAnimation(2);
            fielderSprites[index].setTransform(2);
        } else if (dist > 269 && dist < 330) {
            fielderSprites[index].setAnimation(2);
            fielderSprites[index].setTransform(0);
        }
        if (index == 9 || index == 10) {
            fielderSprites[index].setAnimation(2);
            fielderSprites[index].setTransform(0);
        }
    }

    public boolean isBallInKeeperBox() {
        getShotAngle();
        int[] box = new int[5];
        spriteGroups[8][0].getBounds(box, 0);
        int boxX = keeperPositions[bowlingStyle][0] + box[0] - cameraX;
        int boxY = keeperPositions[bowlingStyle][1] + box[1] - cameraY;
        int boxW = box[2];
        int boxH = box[3];
        return ballX - cameraX > boxX && ballX - cameraX < boxX + boxW &&
                ballY - cameraY > boxY && ballY - cameraY < boxY + boxH;
    }

    public boolean fielderTouchesBall(int index) {
        int[] box = new int[5];
        fielderSprites[index].getBounds(box, 0);
        int boxX = (fielderData[index][0] >> 12) + box[0] - mapViewX;
        int boxY = (fielderData[index][1] >> 12) + box[1] - mapViewY;
        int boxW = box[2];
        int boxH = box[3];
        // Hits if the ball point is inside the fielder's box, or a 10 by 10 square centred on the
        // ball overlaps it.
        return rectContains(ballX - cameraX, ballY - cameraY, boxX, boxY, boxW, boxH) ||
                rectIntersects(ballX - cameraX - 5, ballY - cameraY - 5, 10, 10, boxX, boxY, boxW, boxH);
    }

    public final boolean rectIntersects(int ax, int ay, int aWidth, int aHeight,
            int bx, int by, int bWidth, int bHeight) {
        // Strict comparisons: rectangles sharing only an edge don't intersect.
        if (ax + aWidth > bx && bx + bWidth > ax && ay + aHeight > by &&
                by + bHeight > ay) {
            return true;
        }
        return false;
    }

    public void startInnings() {
        panelX = 0;
        // secondInnings is cleared on screen 13 before it is read, so there choice always comes from
        // randomShort(0, 2).
        if (SCREEN == 13) {
            secondInnings = false;
        }
        panelClosing = false;
        panelOpen = false;
        panelHeight = 360;
        if (secondInnings) {
            labelTimer = randomShort(0, 4);
        } else {
            labelTimer = randomShort(0, 2);
        }
        animState = 0;
        if (SCREEN == 13) {
            swingTimer = 0;
            statRuns = statFours;
            statBalls = statSixes;
            introCameraPhase = 0;
        }
        if (gameMode == 0) {
            pickAiFieldSetting();
        } else {
            panelTimer = randomShort(0, 2);
            // earlyOversFieldSets picks the 9-row block of fieldPositions that rowBase reads.
            fieldFormation = ConfigTables.earlyOversFieldSets[panelTimer];
            loadFieldPositions();
            loadDeliveryData();
        }
    }

    private int findTouchedButton(int first, int last) {
        int pointerX = getPointerX();
        int pointerY = getPointerY();
        lastKey = -1;
        // Buttons are 320 by 100 at y 100, laid side by side from x 0; the result is the offset
        // from first, or -1, and is also kept in lastKey.
        for (int idx = first; idx <= last; idx++) {
            if (rectContains(pointerX, pointerY, (idx - first) * 640 / 2,
                    100, 320, 100)) {
                lastKey = idx - first;
                break;
            }
        }
        return lastKey;
    }

   /**
    * Runs one update for the current SCREEN. Each case reads key and pointer input and may set
    * SCREEN and call gotoScreen. A new screen's case does not run until the next call.
    */
   public void updateScreen() {
      switch(SCREEN) {
      case 5:
         if (isLeftSoftHeld() || isFireHeld()) {
            this.copyInningsData();
            SCREEN = 33;
         }

         if (isRightSoftHeld()) {
            playerTeamChoice = 0;
            opponentTeamChoice = 1;
            SCREEN = 4;
            this.gotoScreen(460);
         }
         break;
      case 8:
         if (this.popupVisible && isPointerReleased()) {
            this.gotoScreen(450);
         }

         if (isRightSoftHeld()) {
            SCREEN = 4;
            this.gotoScreen(555);
         }
         break;
      case 13:
         // resources are loaded step by step over successive frames
         if (this.frameCounter < 70) {
            ++this.frameCounter;
         }

         switch(this.frameCounter) {
         case 5:
            this.releaseMatchSprites();
            if (trailTimer == 1) {
               // With trailTimer 1, these slots point at the neighbouring images, so both
               // entries share one Sprite.
               stumpFrames[55] = this.stumpFrames[56];
               this.bowlerFrames[13] = this.bowlerFrames[16];
               this.digitFrames[46] = this.digitFrames[47];
            }
            break;
         case 50:
            // The null checks keep frames that are already loaded from being loaded twice when
            // this sequence runs again.
            if (this.weatherFrames == null) {
               this.loadSprite23();
               this.initSprite23();
            }
            break;
         case 55:
            if (this.flagFrames == null) {
               this.loadSprite25();
               this.initSprite25();
            }

            if (this.iconFrames == null) {
               this.iconFrames = ResourceLoader.loadSprites(22536);
            }
            break;
         case 60:
            // The release runs at an earlier step than the reload at 65, so the old set is dropped
            // before the new one loads.
            this.releaseSprites11And12();
            break;
         case 65:
            this.loadSprites11And12();
            this.initSprites11And12();
            break;
         case 69:
            this.spriteGroups[34][0].setAnimation(1);
            break;
         case 71:
            this.startInnings();
            ++this.matchesPlayed;
            this.prepareSave((byte)1);
            if (gameMode == 0) {
               SCREEN = 24;
            } else {
               SCREEN = 14;
            }

            this.frameCounter = 0;
            this.gotoScreen(556);
         }

         this.updateScene();
         break;
      case 14:
         this.updateActors();
         this.updateFrame();
         if (this.introCameraPhase != -1 && isRightSoftHeld()) {
            // mapViewX and mapViewY record the centre relative to the point (320, 180) before
            // loadDeliveryData runs, and the subtraction below depends on this earlier value.
            mapViewX = this.groundCentreX - 320;
            mapViewY = this.groundCentreY - 180;
            // Setting introCameraPhase to -1 makes a later key press skip this branch and reach the ones
            // below.
            this.introCameraPhase = -1;
            this.soundPlayer.stop();
            this.loadDeliveryData();
            // cameraX and cameraY come out as how far the centre moved while the delivery data
            // loaded. With groundCentreX at 400 before and 450 after, mapViewX is 80 and cameraX is 80 -
            // 130 = -50. Both are zero when the centre does not move.
            this.cameraX = mapViewX - (this.groundCentreX - 320);
            this.cameraY = mapViewY - (this.groundCentreY - 180);
            SCREEN = 26;
            this.popupIndex = -1;
            this.popupTarget = -1;
            this.gotoScreen(3434);
         } else if (isRightSoftHeld() && (this.animState == 2 || this.animState == 1 || this.animState == 3)) {
            this.soundPlayer.stop();
            this.finishBatsmanWalkIn();
            this.gotoScreen(112);
         } else if (isRightSoftHeld() && !this.replayRunning) {
            SCREEN = 12;
            this.setMenuMode(1);
            this.soundPlayer.stop();
            currentUnit = 0;
            this.gotoScreen(3434);
            return;
         }

         // This check sits outside the else-if chain, so it also runs in a frame where the first
         // or second branch above already fired, as long as replayRunning is still true.
         if (isRightSoftHeld() && this.replayRunning) {
            this.forceBallScoring = false;
            this.countBallInTallies = false;
            this.replayRunning = false;
            this.skipBallScoring = true;
            // noBallBeforeReplay is consumed here: when set, it turns music and noBall back on once and is
            // then cleared.
            if (this.noBallBeforeReplay) {
               this.noBallCallPending = true;
               this.noBall = true;
               this.noBallBeforeReplay = false;
            } else {
               this.noBall = false;
            }

            this.resetRound();
            this.skipBallScoring = false;
            this.countBallInTallies = true;
            this.setMenuMode(0);
            if (bowlingStyle == 2) {
               this.spriteGroups[1][0].setAnimation(0);
            } else {
               this.spriteGroups[1][0].setAnimation(1);
            }

            this.soundPlayer.stop();
            currentUnit = 0;
            this.gotoScreen(3434);
            return;
         }
         break;
      case 17:
         if (isDigit5Held()) {
            this.gotoScreen(112);
         }
         break;
      case 18:
         if (this.findTouchedButton(0, 1) != -1) {
            currentUnit = this.lastKey;
            if (getPointerState() == 3) {
               // SCREEN is overwritten with 48 right after this switch, so only gameMode and phase
               // from the choice carry forward.
               switch(currentUnit) {
               case 0:
                  SCREEN = 24;
                  gameMode = 0;
                  menuIndex = 1;
                  break;
               case 1:
                  SCREEN = 26;
                  gameMode = 1;
                  menuIndex = 0;
               }

               currentUnit = 0;
               SCREEN = 48;
               this.setMenuMode(1);
            }

            this.gotoScreen(450);
         }
         break;
      case 19:
         this.updatePlayerPosition();
         if (this.isLeftHeld()) {
            SCREEN = 14;
            this.gotoScreen(11);
         }
         break;
      case 21:
         if (!isLeftSoftHeld() && !isFireHeld()) {
            break;
         }

         // A zero from randomShort goes to screen 18 with dustVisible set; any other value goes to 29
         // with it cleared.
         if (this.randomShort(0, 1) == 0) {
            this.dustVisible = true;
            SCREEN = 18;
         } else {
            this.dustVisible = false;
            SCREEN = 29;
            this.setMenuMode(1);
         }

         this.gotoScreen(11);
         break;
      case 22:
         if (!this.sparkVisible) {
            if (this.pickMenuItem(0, 10) != -1) {
               currentUnit = this.targetIndex;
            }

            // drop the copied row onto the selected one and push the old row down
            if (this.loadComplete && currentUnit > 0) {
               int[] savedCells = new int[8];
               int[] savedStats = new int[11];

               int col;
               for(col = 0; col < 8; ++col) {
                  savedCells[col] = this.playerBattingRecords[currentUnit][col];
                  this.playerBattingRecords[currentUnit][col] = bowlingOrder[col];
               }

               for(col = 0; col < 11; ++col) {
                  savedStats[col] = this.playerBowlingRecords[currentUnit][col];
                  this.playerBowlingRecords[currentUnit][col] = fieldingOrder[col];
               }

               // The push down only happens for rows below 10, so the displaced row lands at index
               // 10 at most.
               if (currentUnit < 10) {
                  for(col = 0; col < 8; ++col) {
                     this.playerBattingRecords[currentUnit + 1][col] = savedCells[col];
                  }

                  for(col = 0; col < 11; ++col) {
                     this.playerBowlingRecords[currentUnit + 1][col] = savedStats[col];
                  }
               }
            }

            // When currentUnit is between 1 and 9, both this block and the one above run in the
            // same frame.
            if (this.loadComplete && currentUnit < 10) {
               int[] savedCells = new int[8];
               int[] savedStats = new int[11];

               int col;
               for(col = 0; col < 8; ++col) {
                  savedCells[col] = this.playerBattingRecords[currentUnit][col];
                  this.playerBattingRecords[currentUnit][col] = bowlingOrder[col];
               }

               for(col = 0; col < 11; ++col) {
                  savedStats[col] = this.playerBowlingRecords[currentUnit][col];
                  this.playerBowlingRecords[currentUnit][col] = fieldingOrder[col];
               }

               // The shift up only happens when a row above exists, so the index never goes below
               // 0.
               if (currentUnit > 0) {
                  for(col = 0; col < 8; ++col) {
                     this.playerBattingRecords[currentUnit - 1][col] = savedCells[col];
                  }

                  for(col = 0; col < 11; ++col) {
                     this.playerBowlingRecords[currentUnit - 1][col] = savedStats[col];
                  }
               }
            }
         } else {
            if (this.pickMenuItem(0, 10) != -1) {
               currentUnit = this.targetIndex;
            }

            // swap the reserve row with the selected row
            if ((isFireHeld() || isDigit5Held()) && this.sparkVisible && !this.isRowSelectable(currentUnit)) {
               this.sparkVisible = false;
               int[][] swapCells = new int[1][8];
               int[][] swapStats = new int[1][11];

               int col;
               // sparkY names the reserve row picked on screen 23. The copy in swapCells and
               // swapStats is taken before either row is overwritten.
               for(col = 0; col < 8; ++col) {
                  swapCells[0][col] = this.playerBattingRecords[this.sparkY][col];
               }

               for(col = 0; col < 11; ++col) {
                  swapStats[0][col] = this.playerBowlingRecords[this.sparkY][col];
               }

               for(col = 0; col < 8; ++col) {
                  this.playerBattingRecords[this.sparkY][col] = this.playerBattingRecords[currentUnit][col];
                  this.playerBattingRecords[currentUnit][col] = swapCells[0][col];
               }

               for(col = 0; col < 11; ++col) {
                  this.playerBowlingRecords[this.sparkY][col] = this.playerBowlingRecords[currentUnit][col];
                  this.playerBowlingRecords[currentUnit][col] = swapStats[0][col];
               }

               this.setMenuMode(1);
               this.gotoScreen(450);
               // The swap ends this frame, so the bar's key 10 or fire does not also leave below.
               break;
            }

            // Cancelling the swap clears the pending reserve index as well as the alert.
            if (isRightSoftHeld() && this.sparkVisible) {
               this.sparkVisible = false;
               this.sparkY = 0;
               this.setMenuMode(1);
            }
         }

         // This screen can only be left with an empty clipboard and no pending swap.
         if ((isLeftSoftHeld() || isFireHeld()) && !this.loadComplete && !this.sparkVisible) {
            this.sparkVisible = false;
            this.sparkY = 0;
            SCREEN = 21;
            this.gotoScreen(45);
         }

         if (isKey10Held() && !this.sparkVisible) {
            this.loadComplete = false;
            SCREEN = 23;
            this.gotoScreen(45);
         }
         break;
      case 23:
         if (this.pickMenuItem(0, 3) != -1 && !this.highlightOn) {
            currentUnit = this.targetIndex;
         }

         if (isFireHeld() || isDigit5Held()) {
            this.sparkVisible = true;
            // Reserve rows start at 11, so the second entry here (currentUnit 1) names row 12.
            // Screen 22 reads this index back from sparkY.
            this.sparkY = 11 + currentUnit;
            SCREEN = 22;
            this.setMenuMode(3);
            this.gotoScreen(45);
         }

         if (isRightSoftHeld() && !this.highlightOn) {
            SCREEN = 22;
            this.setMenuMode(1);
            this.gotoScreen(45);
         }
         break;
      case 24:
         // Below nine wickets the key toggles the clipboard. In both directions the current row is
         // copied into buffer and fieldingOrder.
         if (isDigit5Held() && this.wicketsFallen < 9) {
            if (this.loadComplete) {
               this.setMenuMode(1);
               this.loadComplete = false;
            } else {
               this.popupIndex = -1;
               this.popupTarget = -1;
               this.loadComplete = true;
            }

            int col;
            for(col = 0; col < 8; ++col) {
               bowlingOrder[col] = this.playerBattingRecords[currentUnit][col];
            }

            for(col = 0; col < 11; ++col) {
               fieldingOrder[col] = this.playerBowlingRecords[currentUnit][col];
            }

            this.gotoScreen(11);
         }

         // The list shrinks as wicketsFallen grows. With wicketsFallen 2, only 10 - 3 = 7 entries are offered.
         if (this.pickMenuItem(0, this.wicketsFallen > 0 ? 10 - (1 + this.wicketsFallen) : 10) != -1) {
            this.runCounter = currentUnit;
            currentUnit = this.targetIndex;
            // Rows 0 to 1 + wicketsFallen cannot take a drop. With wicketsFallen 2 that is rows 0 to 3; with no
            // wickets it is row 0. Picking one of them restores the previous selection.
            if (currentUnit > (this.wicketsFallen > 0 ? 1 + this.wicketsFallen : 0)) {
               if (this.loadComplete) {
                  int[] savedCells = new int[8];
                  int[] savedStats = new int[11];

                  int index;
                  for(index = 0; index < 8; ++index) {
                     savedCells[index] = this.playerBattingRecords[currentUnit][index];
                     this.playerBattingRecords[currentUnit][index] = bowlingOrder[index];
                  }

                  for(index = 0; index < 11; ++index) {
                     savedStats[index] = this.playerBowlingRecords[currentUnit][index];
                     this.playerBowlingRecords[currentUnit][index] = fieldingOrder[index];
                  }

                  // the displaced row goes to the previously selected slot
                  if (currentUnit - this.runCounter >= 0 && currentUnit - this.runCounter <= 10) {
                     // Both branches place the displaced row at runCounter. With currentUnit 5
                     // and runCounter 2, index is 3 and the target is 5 - 3 = 2. With
                     // currentUnit 3 and runCounter 6, the else branch gives index 9 and the
                     // target 9 - 3 = 6.
                     index = currentUnit - this.runCounter;

                     int col;
                     for(col = 0; col < 8; ++col) {
                        this.playerBattingRecords[currentUnit - index][col] = savedCells[col];
                     }

                     for(col = 0; col < 11; ++col) {
                        this.playerBowlingRecords[currentUnit - index][col] = savedStats[col];
                     }
                  } else {
                     index = currentUnit + this.runCounter;

                     int col;
                     for(col = 0; col < 8; ++col) {
                        this.playerBattingRecords[index - currentUnit][col] = savedCells[col];
                     }

                     for(col = 0; col < 11; ++col) {
                        this.playerBowlingRecords[index - currentUnit][col] = savedStats[col];
                     }
                  }
               }
            } else {
               currentUnit = this.runCounter;
            }

            resetPointer();
            this.gotoScreen(450);
         }

         // Leaving the lineup requires an empty clipboard. pendingAction 2 writes slot 3 through
         // serialize, and pendingAction 1 writes slot 1 through storeData. The next screen
         // depends on wicketsFallen first, then on secondInnings.
         if ((isLeftSoftHeld() || isFireHeld()) && !this.loadComplete) {
            this.loadStrikerStats();
            this.chooseNextBatter();
            if (pendingAction == 2) {
               this.serialize((byte)1, (byte)3);
            }

            if (pendingAction == 1) {
               this.storeData((byte)1, (byte)1);
            }

            if (this.wicketsFallen > 0) {
               SCREEN = 46;
               this.tabCount = 0;
            } else if (!this.secondInnings) {
               SCREEN = 14;
            } else {
               SCREEN = 26;
            }

            this.gotoScreen(45);
         }
         break;
      case 25:
         if (isLeftSoftHeld() || isFireHeld()) {
            // The innings continues only if wicketsFallen is not 10, oversBowled has not reached maxOvers and
            // isInningsOver is false. Otherwise the flow goes to screen 28.
            if (this.wicketsFallen != 10 && this.oversBowled != maxOvers && !this.isInningsOver()) {
               if (gameMode == 0) {
                  SCREEN = 24;
               } else {
                  this.loadStrikerStats();
                  this.chooseNextBatter();
                  if (pendingAction == 2) {
                     this.serialize((byte)1, (byte)3);
                  }

                  if (pendingAction == 1) {
                     this.storeData((byte)1, (byte)1);
                  }

                  SCREEN = 46;
                  this.tabCount = 0;
               }
            } else {
               SCREEN = 28;
            }

            this.gotoScreen(511);
         }
         break;
      case 26:
         if (gameMode == 1 && this.pickMenuItem(0, this.highlightIndex) != -1) {
            currentUnit = this.targetIndex;
            if (getPointerState() == 3) {
               // highlightTimer takes the row stored in highlightRows for the tapped entry.
               this.highlightTimer = this.highlightRows[currentUnit];
               SCREEN = 46;
               this.tabCount = 1;
               this.gotoScreen(45);
            }
         }
         break;
      case 27:
         if (isLeftSoftHeld() || isFireHeld()) {
            this.unloadSprites();
            System.gc();
            // Only pendingAction 0 changes the screen here.
            switch(pendingAction) {
            case 0:
               SCREEN = 4;
            }

            this.gotoScreen(511);
         }
         break;
      case 28:
         if (isLeftSoftHeld() || isFireHeld()) {
            if (this.isInningsOver()) {
               // These assign references, not copies. Afterwards awayPlayerStats and awayCounters
               // are the same arrays as battingStats and bowlingStats, so a change made through one
               // name shows through the other.
               this.awayPlayerStats = this.battingStats;
               this.awayCounters = this.bowlingStats;
               this.sortRosterB();
               this.secondInnings = false;
               SCREEN = 55;
            } else {
               // The same holds here: pageGrid and gridValues arrays become the battingStats and
               // bowlingStats arrays themselves.
               this.homePlayerStats = this.battingStats;
               this.homeCounters = this.bowlingStats;
               this.backupPlayerStats = this.battingStats;
               this.backupCounters = this.bowlingStats;
               this.sortRosterA();
               SCREEN = 60;
            }

            this.gotoScreen(511);
         }
         break;
      case 29:
         if (isLeftSoftHeld() || isFireHeld()) {
            // Only gameMode and phase from sparkX survive here. SCREEN goes to 13, whose loading
            // sequence later picks 24 or 14 from gameMode.
            switch(this.sparkX) {
            case 0:
               SCREEN = 24;
               gameMode = 0;
               menuIndex = 1;
               break;
            case 1:
               SCREEN = 26;
               gameMode = 1;
               menuIndex = 0;
            }

            SCREEN = 13;
         }
         break;
      case 33:
         int optionCount = 3;

         if (this.pickMenuItem(0, optionCount) != -1) {
            currentUnit = this.targetIndex;
            if (getPointerState() == 3) {
               switch(currentUnit) {
               case 0:
                  // trailX cycles from 0 to 3, giving maxOvers 5, 10, 15 or 20.
                  if (this.trailX < 3) {
                     ++this.trailX;
                  } else {
                     this.trailX = 0;
                  }

                  maxOvers = 5 + 5 * this.trailX;
                  break;
               case 1:
                  if (this.trailY < 1) {
                     ++this.trailY;
                  } else {
                     this.trailY = 0;
                  }

                  if (this.trailY == 0) {
                     this.manualBatting = false;
                  } else {
                     this.manualBatting = true;
                  }
                  break;
               case 2:
                  if (this.trailLength < 2) {
                     ++this.trailLength;
                  } else {
                     this.trailLength = 0;
                  }
                  break;
               case 3:
                  if (this.trailTimer < 1) {
                     ++this.trailTimer;
                  } else {
                     this.trailTimer = 0;
                  }
                  break;
               case 4:
                  // When pendingAction is not 0, dustY steps and wraps together with dustX.
                  if (this.dustX < 2) {
                     ++this.dustX;
                     if (pendingAction != 0) {
                        ++this.dustY;
                     }
                  } else {
                     this.dustX = 0;
                     if (pendingAction != 0) {
                        this.dustY = 0;
                     }
                  }
                  break;
               case 5:
                  if (this.dustY < 2) {
                     ++this.dustY;
                  } else {
                     this.dustY = 0;
                  }
               }

               resetPointer();
            }
         }

         if (!isLeftSoftHeld() && !isFireHeld()) {
            if (isRightSoftHeld()) {
               switch(pendingAction) {
               case 0:
                  SCREEN = 5;
                  break;
               case 1:
                  SCREEN = 31;
                  break;
               case 2:
                  SCREEN = 35;
               }

               this.gotoScreen(511);
            }
         } else {
            // maxOversPerBowler is maxOvers / 5, so 1 to 4 for those four lengths. Lengths below 5 use 1.
            this.maxOversPerBowler = maxOvers >= 5 ? maxOvers / 5 : 1;
            // Any nonzero trailTimer is stored as 1. The loading screens compare against 1 to
            // pick the alternate tiles.
            if (this.trailTimer == 0) {
               trailTimer = 0;
            } else {
               trailTimer = 1;
            }

            // Levels other than 5, 10, 15 and 20 fall back to powerplayOvers 1.
            switch(maxOvers) {
            case 5:
               this.powerplayOvers = 2;
               break;
            case 10:
               this.powerplayOvers = 3;
               break;
            case 15:
               this.powerplayOvers = 5;
               break;
            case 20:
               this.powerplayOvers = 7;
               break;
            default:
               this.powerplayOvers = 1;
            }

            switch(pendingAction) {
            case 0:
               for(int row = 0; row < 15; ++row) {
                  // squadBowlingRecords holds 15 rows per playerTeam. For example, playerTeam 2 reads rows 30
                  // to 44 from column 0.
                  playerOrder[row] = squadBowlingRecords[this.playerTeam * 15 + row][0];
               }

               SCREEN = 22;
               this.setMenuMode(1);
               this.gotoScreen(460);
               break;
            case 1:
               SCREEN = 32;
               break;
            case 2:
               SCREEN = 36;
            }
         }
         break;
      case 38:
      case 39:
         if (this.isUpHeld()) {
            if (fieldFormation > 0) {
               --fieldFormation;
            } else {
               fieldFormation = 0;
            }

            this.loadFieldPositions();
            this.loadDeliveryData();
            this.gotoScreen(11);
         }

         if (this.isDownHeld()) {
            // Once oversBowled reaches powerplayOvers, the right key stops at 7. Before that it can go up
            // to the last index of earlyOversFieldSets.
            if (this.oversBowled >= this.powerplayOvers) {
               if (fieldFormation < 7) {
                  ++fieldFormation;
               } else {
                  fieldFormation = 7;
               }
            } else if (fieldFormation < earlyOversFieldSets.length - 1) {
               ++fieldFormation;
            } else {
               fieldFormation = (byte)(earlyOversFieldSets.length - 1);
            }

            this.loadFieldPositions();
            this.loadDeliveryData();
            this.gotoScreen(11);
         }

         // Screen 39 shares the left and right handling above, but confirming goes straight back
         // to 14.
         if (SCREEN == 39) {
            if (isLeftSoftHeld() || isFireHeld()) {
               SCREEN = 14;
               this.gotoScreen(11);
            }
            break;
         }

         if (isLeftSoftHeld() || isFireHeld()) {
            SCREEN = 41;
            this.gotoScreen(11);
         } else if (isRightSoftHeld()) {
            // Backing out reloads field positions first, then restores fieldFormation to tabIndex
            // before the delivery data reloads.
            this.loadFieldPositions();
            fieldFormation = this.tabIndex;
            this.loadDeliveryData();
            SCREEN = 41;
            this.gotoScreen(11);
         }
         break;
      case 40:
         if (isLeftSoftHeld()) {
            SCREEN = 39;
            this.gotoScreen(11);
         } else if (isRightSoftHeld()) {
            SCREEN = 14;
            this.gotoScreen(11);
         }
         break;
      case 42:
      case 43:
         if (isLeftSoftHeld()) {
            if (pendingAction == 0) {
               if (SCREEN == 42) {
                  this.prepareSave((byte)1);
                  this.catcherIndex = -1;
                  SCREEN = 4;
                  currentUnit = 0;
                  this.setMenuMode(1);
               } else {
                  this.prepareSave((byte)1);
                  this.catcherIndex = -1;
                  setAppState(3);
               }

               this.gotoScreen(69);
            } else {
               if (SCREEN == 42) {
                  this.bookBallInProgress();
               }

               if (pendingAction == 2) {
                  this.serialize((byte)1, (byte)3);
               }

               if (pendingAction == 1) {
                  this.storeData((byte)1, (byte)1);
               }

               if (SCREEN == 42) {
                  this.catcherIndex = 1;
               } else if (SCREEN == 43) {
                  this.catcherIndex = 2;
               }

               if (this.catcherIndex == 1) {
                  SCREEN = 4;
                  currentUnit = 0;
                  this.setMenuMode(1);
               } else if (this.catcherIndex == 2) {
                  setAppState(3);
               }

               this.gotoScreen(69);
            }

            this.gotoScreen(68);
         } else if (isRightSoftHeld()) {
            SCREEN = 12;
            currentUnit = 0;
            this.setMenuMode(1);
            this.gotoScreen(69);
         }
         break;
      case 44:
         if (isLeftSoftHeld()) {
            SCREEN = 45;
            currentUnit = 0;
            this.setMenuMode(1);
            this.gotoScreen(69);
         } else if (isRightSoftHeld()) {
            if (this.catcherIndex == 1) {
               SCREEN = 4;
               currentUnit = 0;
               this.setMenuMode(1);
            } else if (this.catcherIndex == 2) {
               setAppState(3);
            }

            this.gotoScreen(69);
         }
         break;
      case 45:
         // name entry: '-' marks an empty position
         updatePointerState();
         // catchFrame runs from 0 to 31, then restarts at 0.
         if ((this.catchFrame++) > 30) {
            this.catchFrame = 0;
         }

         if (this.nameEntered && getPointerState() == 3) {
            // On an empty position the caret first steps back, so the last entered letter is
            // erased. With the caret at 0, the dash itself is deleted.
            if (this.nameBuffer.charAt(this.catchX) == '-' && this.catchX > 0) {
               --this.catchX;
            }

            this.nameBuffer = this.nameBuffer.deleteCharAt(this.catchX);
            // Appending a dash after each deletion keeps the buffer at a fixed length, such as the
            // seven of "-------".
            this.nameBuffer.append("-");
            this.letterCount = 0;
            this.nameConfirmed = false;
            this.editMode = -1;
            this.catchFrame = 0;
            resetPointer();
            this.nameEntered = false;
            this.nameBlink = false;
         }

         if (this.nameBlink && getPointerState() == 3) {
            this.nameBlink = false;
            this.nameBuffer.setCharAt(this.catchX, this.alphabet.charAt(this.nameHighlight));
            this.playerName = new String(this.nameBuffer);
            this.letterCount = 0;
            this.nameConfirmed = true;
            resetPointer();
            // The caret advances but never past the last position, so further letters overwrite
            // that position.
            if (this.catchX < this.nameBuffer.length() - 1) {
               ++this.catchX;
            }
         }

         if (isLeftSoftHeld() || isFireHeld()) {
            int dashCount = 0;

            // Dashes become spaces before saving, so unused positions are stored as blanks.
            for(int pos = 0; pos < this.nameBuffer.length(); ++pos) {
               if (this.nameBuffer.charAt(pos) == '-') {
                  ++dashCount;
                  this.nameBuffer.setCharAt(pos, ' ');
               }
            }

            // A name made only of dashes is rejected. The timer shows a message and the buffer
            // resets to seven dashes.
            if (dashCount < this.nameBuffer.length()) {
               this.saveState();
               this.bookBallInProgress();
               // pendingAction 2 writes slots 3 and 4 through serialize, and pendingAction 1
               // writes slots 1 and 2 through storeData.
               if (pendingAction == 2) {
                  this.messageLine1 = this.nameBuffer.toString();

                  for(byte slot = 3; slot <= 4; ++slot) {
                     this.serialize((byte)1, slot);
                  }
               }

               if (pendingAction == 1) {
                  this.messageLine2 = this.nameBuffer.toString();

                  for(byte slot = 1; slot <= 2; ++slot) {
                     this.storeData((byte)1, slot);
                  }
               }

               this.restoreState();
               // catcherIndex picks the destination: 0 goes to screen 12, 1 to screen 4, and 2
               // sets app state 3. It is reset to -1 afterwards.
               switch(this.catcherIndex) {
               case 0:
                  SCREEN = 12;
                  currentUnit = 0;
                  this.setMenuMode(1);
                  break;
               case 1:
                  SCREEN = 4;
                  currentUnit = 0;
                  this.setMenuMode(1);
                  break;
               case 2:
                  setAppState(3);
               }

               this.catcherIndex = -1;
               this.gotoScreen(69);
            } else {
               this.letterIndex = 10;
               this.nameBuffer = null;
               this.nameBuffer = new StringBuffer("-------");
            }
         } else if (isRightSoftHeld()) {
            SCREEN = 12;
            this.gotoScreen(112);
         }
         break;
      case 47:
         if (this.frameCounter < 70) {
            ++this.frameCounter;
         }

         switch(this.frameCounter) {
         case 5:
            this.releaseMatchSprites();
            if (trailTimer == 1) {
               this.stumpFrames[55] = this.stumpFrames[56];
               this.bowlerFrames[13] = this.bowlerFrames[16];
            }
            break;
         case 50:
            this.loadBoardImages();
            break;
         case 69:
            this.spriteGroups[34][0].setAnimation(1);
            break;
         case 71:
            this.frameCounter = 0;
            this.startInnings();
            if (pendingAction == 2) {
               this.serialize((byte)1, (byte)3);
            }

            if (pendingAction == 1) {
               this.storeData((byte)1, (byte)1);
            }

            if (gameMode == 1) {
               SCREEN = 26;
            } else {
               SCREEN = 24;
            }
         }

         this.updateScene();
         break;
      case 49:
         // The shown flag makes this sprite setup run once. Frames 0 to 5 get animations 0 to 5,
         // and the selected one gets 7 + selection, for example 9 for selection 2.
         if (!saveData.shown) {
            saveData.shown = true;

            for(int frame = 0; frame < 6; ++frame) {
               this.spriteGroups[28][frame].setAnimation(frame);
            }

            if (saveData.selection < 6) {
               this.spriteGroups[28][saveData.selection].setAnimation(7 + saveData.selection);
            }
         }

         if (saveData.finished) {
            setFrameDelay(70);
            // If either batsman has column 15 at 1 and bowlingStats column 11 is 0, the flow goes to 25.
            // With bowlingStats column 11 nonzero, this path leaves SCREEN unchanged, while the key
            // path below sends it to 30.
            if (this.battingStats[this.strikerIndex][15] != 1 && this.battingStats[this.nonStrikerIndex][15] != 1 || this.bowlingStats[currentBowler][11] != 0) {
               if ((this.battingStats[this.strikerIndex][15] != 1 || this.battingStats[this.nonStrikerIndex][15] != 1) && this.bowlingStats[currentBowler][11] == 0) {
                  if (this.oversBowled != maxOvers && !this.isInningsOver()) {
                     SCREEN = 26;
                  } else {
                     SCREEN = 25;
                  }
               }
            } else {
               SCREEN = 25;
            }

            // The bonus check comes last, so it overrides the screen chosen above. leftHanded is
            // cleared so it fires only once.
            if (this.battingStats[this.strikerIndex][15] == 1 && this.battingStats[this.strikerIndex][17] == 3 && this.leftHanded) {
               this.leftHanded = false;
               shakeX = 0;
               SCREEN = 30;
            }

            saveData.finished = false;
            // selection is reset unless keepSelection asks to keep it. keepSelection itself is
            // always cleared afterwards.
            if (!saveData.keepSelection) {
               saveData.selection = 0;
            }

            saveData.keepSelection = false;
         }

         if (isRightSoftHeld()) {
            setFrameDelay(70);
            if (this.battingStats[this.strikerIndex][15] != 1 && this.battingStats[this.nonStrikerIndex][15] != 1 || this.bowlingStats[currentBowler][11] != 0) {
               if (this.battingStats[this.strikerIndex][15] == 1 && this.battingStats[this.nonStrikerIndex][15] == 1 || this.bowlingStats[currentBowler][11] != 0) {
                  shakeX = 0;
                  SCREEN = 30;
               } else if (this.oversBowled != maxOvers && !this.isInningsOver()) {
                  SCREEN = 26;
               } else {
                  SCREEN = 25;
               }
            } else {
               SCREEN = 25;
            }

            if (this.battingStats[this.strikerIndex][15] == 1 && this.battingStats[this.strikerIndex][17] == 3 && this.leftHanded) {
               this.leftHanded = false;
               shakeX = 0;
               SCREEN = 30;
            }

            saveData.finished = false;
            saveData.idle = true;
            saveData.running = false;
            saveData.paused = false;
            if (!saveData.keepSelection) {
               saveData.selection = 0;
            }

            saveData.keepSelection = false;
            this.gotoScreen(11);
         }
         break;
      case 51:
      case 52:
         if (isRightSoftHeld()) {
            SCREEN = 50;
            this.gotoScreen(11);
         }
         break;
      case 53:
         if (isRightSoftHeld()) {
            SCREEN = 8;
            this.gotoScreen(11);
         }
         break;
      case 54:
         if (isLeftSoftHeld()) {
            this.resetBallState();
            SCREEN = 49;
            this.gotoScreen(22);
         }

         if (isRightSoftHeld()) {
            if (this.battingStats[this.strikerIndex][15] != 1 && this.battingStats[this.nonStrikerIndex][15] != 1 || this.bowlingStats[currentBowler][11] != 0) {
               if (this.battingStats[this.strikerIndex][15] == 1 && this.battingStats[this.nonStrikerIndex][15] == 1 || this.bowlingStats[currentBowler][11] != 0) {
                  shakeX = 0;
                  SCREEN = 30;
               } else if (this.oversBowled != maxOvers && !this.isInningsOver()) {
                  SCREEN = 26;
               } else {
                  SCREEN = 25;
               }
            } else {
               SCREEN = 25;
            }

            saveData.finished = false;
            saveData.selection = 0;
            saveData.idle = true;
            saveData.running = false;
            saveData.paused = false;
            this.gotoScreen(22);
         }
         break;
      case 55:
         // The first two confirms only advance listOffset. The third frees sprite slots 30 to 33
         // and the cached tiles before moving to 27.
         if ((isLeftSoftHeld() || isFireHeld()) && this.listOffset < 2) {
            this.inputCursor[0] = 0;
            this.menuLabels[0] = " ";
            ++this.listOffset;
            this.gotoScreen(511);
         } else if (isLeftSoftHeld() || isFireHeld()) {
            for(int slot = 30; slot <= 33; ++slot) {
               this.effectTable[slot] = null;
               this.spriteGroups[slot] = null;
            }

            this.presentationHeaderFrames = null;
            this.presentationCentreFrames = null;
            this.playerTeamPresentationFrames = null;
            this.opponentTeamPresentationFrames = null;
            System.gc();
            this.inputCursor[0] = 0;
            this.menuLabels[0] = " ";
            this.listOffset = 0;
            SCREEN = 27;
            this.gotoScreen(511);
         }
         break;
      case 56:
         if (this.frameCounter < 70) {
            ++this.frameCounter;
         }

         switch(this.frameCounter) {
         case 5:
            this.resetDelivery();
            this.releaseMatchSprites();
            break;
         case 50:
            if (this.weatherFrames == null) {
               this.loadSprite23();
               this.initSprite23();
            }

            if (this.iconFrames == null) {
               this.iconFrames = ResourceLoader.loadSprites(22536);
            }
            break;
         case 55:
            if (trailTimer == 1) {
               this.stumpFrames[55] = this.stumpFrames[56];
               this.bowlerFrames[13] = this.bowlerFrames[16];
            }

            // On this path, board images load only when secondInnings is set.
            if (this.secondInnings) {
               this.loadBoardImages();
            }
            break;
         case 60:
            if (this.flagFrames == null) {
               this.loadSprite25();
               this.initSprite25();
            }
            break;
         case 63:
            this.releaseSprites11And12();
            break;
         case 65:
            this.loadSprites11And12();
            this.initSprites11And12();
            break;
         case 69:
            this.spriteGroups[34][0].setAnimation(1);
            break;
         case 71:
            this.resetBall();
            this.frameCounter = 0;
            this.gotoScreen(556);
         }

         this.updateScene();
         break;
      case 58:
         if (isLeftSoftHeld()) {
            this.gotoScreen(555);
         } else if (isRightSoftHeld()) {
            this.gotoScreen(666);
         }
         break;
      case 59:
         if (isLeftSoftHeld()) {
            this.catcherIndex = 0;
            SCREEN = 45;
            this.gotoScreen(666);
         } else if (isRightSoftHeld()) {
            SCREEN = 12;
         }
         break;
      case 60:
         if (isLeftSoftHeld() || isFireHeld()) {
            this.startChase();
            this.gotoScreen(511);
         }
         break;
      case 61:
         if (isLeftSoftHeld() || isFireHeld()) {
            // Slot 39 and scoreboardFrames are dropped before unloadSprites, so they are released along
            // with the rest ahead of System.gc.
            this.effectTable[39] = null;
            this.scoreboardFrames = null;
            this.unloadSprites();
            System.gc();
            SCREEN = 4;
            this.gotoScreen(11);
         }
         break;
      case 62:
         if (isLeftSoftHeld() || isFireHeld()) {
            this.unloadSprites();
            SCREEN = 25;
            this.gotoScreen(511);
         }
      }

   }

    // Returns the row (relative to start) under the pointer, or -1.
    private int pickMenuItem(int start, int end) {

        final int x = getPointerX();
        final int y = getPointerY();
        int posY=110;
        int subHeight=11;
            if (SCREEN == 22||SCREEN == 23||SCREEN == 24||SCREEN == 26) {
            posY=60;
            subHeight=1;
            }
        targetIndex = -1;
        for (int i = start; i <= end; i++) {
            // Rows span the full 640 px width and are 30 px tall from y 110, so with start 0 row 1
            // begins at y 140. On screens 22, 23, 24 and 26 they are 20 px tall from y 60.
            if(rectContains(x,y,0,
                (posY+(i-start)*(19+subHeight)),
                640, 19+subHeight)
            )
            {
                targetIndex = i-start;
                break;
            }

        }
        return targetIndex;
    }

    public void moveSpinDelivery()
    {
        int k,m,res;
        k=0;
        res=slope(boxCoordinates[bowlingStyle][0],boxCoordinates[bowlingStyle][1], startX, startY-spacingValues[lengthRow]);
        // m is the y-intercept of that line (y = res*x/1000 + m). It is used below to turn a y
        // back into an x.
        m=((startY-spacingValues[lengthRow])-((res * startX)/1000));
        if(ballY>startY&&!spinBallPitched)
        {
            ballY-=bowlerTypeParams[bowlingStyle][0]+paceMeter;
            if(res==0) ballX=boxCoordinates[bowlingStyle][0];
        }
        else if(!spinBallPitched)
        {
            spinBallPitched=true;
            bounceCount=5;
            ballX=startX;
            ballY=startY;
            k=board[4][4];
            res=slope(pointPairsA[k][0], pointPairsA[k][1], startX, startY);
            m=(startY-((res * startX)/1000));
            if(res==0) aimX=ballX;
            else aimX = ((stumpsY-m) * 1000)/res;
        }
        else
        {
        k=0;
        if(isPointInTopZone())
        {
            board[1][3]=1;
            soundPlayer.play(13);
            if (vibrationOn) forwardKey(750);
            setFrameIndex(3, 1, 2);
            if(!noBall&&!freeHitBall) spriteGroups[1][0].setAnimation(7);
            keeperAnimation=keeperAnimations[13];
            setFrameAndReset(8,13, keeperAnimation);
            if(!noBall&&!freeHitBall){
                soundPlayer.play(8);
                bannerState=2;
                bannerHold=true;
                setFrame(10, 2, 2);
                spriteGroups[23][0].setAnimation(3);
                // The tallies run only once per shot, the first time board[3][3] is not yet 7, and
                // never while replayRunning.
                if(board[3][3]!=7 && !replayRunning)
                {
                    wicketsFallen+=1;
                    if(gameMode==1) wicketsTaken+=1;
                    battingStats[strikerIndex][15]=1;
                    battingStats[strikerIndex][17]=2;
                    bowlingStats[currentBowler][16]+=1;
                }
            }
            // Setting 7 here, even when nothing was counted, is what keeps the block above from
            // running twice for the same shot.
            board[3][3]=7;
            edged=true;
        }
        else if(ballY>30&&k==0)
        {    if(paceMeter%2!=0) m= (paceMeter+1)/2; else m=paceMeter/2;
            ballY-=bowlerTypeParams[bowlerType][2]+m;
        }
        k=5;
        // The target shifts left by 5*ballDeviation, or right by 3*ballDeviation in this case. With
        // ballDeviation 4 that is -20 or +12.
        if(lengthRow==2&&lineColumn==2) k=-3;
        m=stumpsY;
        // When aimCursorY lies 1..8 below the zone top, the target drops 15 px.
        if(lengthRow == 0 && aimCursorY>pitchGridOrigins[0][1]&&aimCursorY<(pitchGridOrigins[0][1]+9))
        m=stumpsY-15;
        res=slope(startX, startY,(aimX-(k*ballDeviation)), m);
        m=startY-((res * startX)/1000);
        if(res==0) ballX=startX;
        else ballX = ((ballY-m) * 1000)/res;
        }
        if(!spinBallPitched)
        {
        if(res==0) ballX=startX;
        else ballX = ((ballY-m) * 1000)/res;
        }
        // This grows until it reaches 119 and can overshoot by one step.
        if(!frozen&&timingMeterFill<(249-130))
        {timingMeterFill+=bowlerTypeParams[bowlerType][0]+paceMeter;
        }
    }
    public void movePaceDelivery()
    {
        int k,m,res;
        k=0;
        res=slope(boxCoordinates[bowlingStyle][0],boxCoordinates[bowlingStyle][1], startX, startY-spacingValues[lengthRow]);
        // Unlike moveSpinDelivery, the spacingValues offset is kept in the intercept only when lengthRow >
        // 0.
        if(lengthRow>0)
        m=(startY-spacingValues[lengthRow]-((res * startX)/1000));
        else
        m=(startY-((res * startX)/1000));
        if(ballY>startY+bowlerTypeParams[bowlingStyle][0]&&!paceBallPitched)
        {k=bowlerTypeParams[bowlerType][0]+paceMeter;
        ballY-=k;
        if(res==0) ballX=boxCoordinates[bowlingStyle][0];
        }
        else if(!paceBallPitched)
        {
            paceBallPitched=true;
            bounceCount=4;
            ballX=startX;
            ballY=startY;
            k=board[4][4];
            res=slope(pointPairsA[k][0], pointPairsA[k][1], startX, startY);
            m=(startY-((res * startX)/1000));
            if(res==0) aimX=ballX;
            else aimX = ((stumpsY-m) * 1000)/res;
        }
        else {
        k=0;
        if(isPointInTopZone())
        {
            board[1][3]=1;
            soundPlayer.play(13);
            if (vibrationOn) forwardKey(750);
            if(paceMeter>=3) setFrameIndex(3, 1, 1); else setFrameIndex(3, 1, 2);
            if(!noBall&&!freeHitBall) spriteGroups[1][0].setAnimation(7);
            keeperAnimation=keeperAnimations[13];
            setFrameAndReset(8,13, keeperAnimation);
            if(!noBall&&!freeHitBall){
                soundPlayer.play(8);
                bannerState=2;
                bannerHold=true;
                setFrame(10, 2, 2);
                spriteGroups[23][0].setAnimation(3);
                if(board[3][3]!=7 && !replayRunning)
                {
                    wicketsFallen+=1;
                    if(gameMode==1) wicketsTaken+=1;
                    battingStats[strikerIndex][15]=1;
                    battingStats[strikerIndex][17]=2;
                    bowlingStats[currentBowler][16]+=1;
                }
            }
            edged=true;
            board[3][3]=7;
        }
        else if(ballY>30&&k==0)
        {
         m=bowlerTypeParams[bowlerType][2]+paceMeter;
        ballY-=m;
        }
        k=5;
        if(lengthRow==2&&lineColumn==2) k=-3;
        m=stumpsY;
        // movePaceDelivery drops the target 10 px here, where moveSpinDelivery drops it 15.
        if(lengthRow == 0 && aimCursorY>pitchGridOrigins[0][1]&&aimCursorY<(pitchGridOrigins[0][1]+9))
        m=stumpsY-10;
        res=slope(startX, startY,(aimX-(k*ballDeviation)), m);
        m=startY-((res * startX)/1000);
        if(res==0) ballX=startX;
        else ballX = ((ballY-m) * 1000)/res;
        }
        if(!paceBallPitched)
        {
        if(res==0) ballX=startX;
        else ballX = ((ballY-m) * 1000)/res;
        }
        if(!frozen&&timingMeterFill<(249-130))
        {timingMeterFill+=bowlerTypeParams[bowlerType][0]+paceMeter;

        }
    }
    // Slowly decays the power of the shot that is currently in flight.
    public void decayBallSpeed()
    {
            int k=0;
        // board[3][3] picks which angles entry decays: 12 decays angles[2], 15 decays angles[5]
        // and 16 decays angles[6]. Each drops by one every 10 calls and stops at 0.
        if(board[3][3]==12)
        {
            aimY++;
            // aimY is shared by every branch and reset on each tick, so a switch of branch
            // carries the partial count over.
            if (aimY % 10 == 0)
            {
                aimY=0;
                if(ballSpeeds[2]>0) ballSpeeds[2]--;
                if(ballSpeeds[2]<0) ballSpeeds[2]=0;
            }
        }
        else if(board[3][3]==15)
        {
            aimY++;
            if (aimY % 10 == 0)
            {
                aimY=0;
                if(ballSpeeds[5]>0) ballSpeeds[5]--;
                if(ballSpeeds[5]<0) ballSpeeds[5]=0;
            }
        }
        else if(board[3][3]==16)
        {
            aimY++;
            if (aimY % 10 == 0)
            {
                aimY=0;
                if(ballSpeeds[6]>0) ballSpeeds[6]--;
                if(ballSpeeds[6]<0) ballSpeeds[6]=0;
            }
        }
        else if(loftedShot==0)
        {
                aimY++;
        k=22;
        // In stages 11 and 12 the decay period is 12 calls instead of 22.
        if(batsmanShot==12||batsmanShot==11)k=12;
                if (aimY % k == 0)
        {
            aimY=0;
            if((ballSpeeds[0]>0))
            {
                if((ballSpeeds[0]>0)&&(batsmanShot!=12&&batsmanShot!=11)){
                ballSpeeds[0]--;}
                else ballSpeeds[0]--;

            }

            if(ballSpeeds[0]<0) ballSpeeds[0]=0;
        }
                 // This is checked on every call, not only on a tick, so the round resets as soon
                 // as angles[0] is 3 or less.
                 if(ballSpeeds[0]<=3&&(batsmanShot==12||batsmanShot==11))
                  resetRound();
        }
    }
public void moveAimed(int moveCount) {
        int k=getShotAngle();
        decayBallSpeed();
        // The direction is read before the decay and the magnitude after it, so this step already
        // uses the decayed angles[0].
        ballX += sinScaled(ballSpeeds[0],k);
        ballY += cosScaled(ballSpeeds[0],k);
    }
public void moveByStep()
{
         ballX += sinScaled(tickInterval, throwAngle);
         ballY += cosScaled(tickInterval, throwAngle);
}
public void moveByBoost2()
{
        decayBallSpeed();
      if(battingStats[strikerIndex][2]==0){
    // The second argument is 300 when stat 2 is 0 and 230 otherwise.
    int k=sinScaled(ballSpeeds[2],300);
        ballX +=k;
     k=cosScaled(ballSpeeds[2],300);
        ballY += k;
}else{
     int k=sinScaled(ballSpeeds[2],230);
        ballX +=k;
         k=cosScaled(ballSpeeds[2],230);
        ballY += k;
}
}
public void moveByBoost5()
{
        decayBallSpeed();
     if(battingStats[strikerIndex][2]==0){
    int k=sinScaled(ballSpeeds[5],300);
        ballX +=k;
     k=cosScaled(ballSpeeds[5],300);
        ballY += k;
}else{
     int k=sinScaled(ballSpeeds[5],230);
        ballX +=k;
     k=cosScaled(ballSpeeds[5],230);
        ballY += k;
}
}
public void moveByBoost3()
{
        decayBallSpeed();
        int k=getShotLength();
        ballX +=sinScaled(ballSpeeds[3],k);
        ballY += cosScaled(ballSpeeds[3],k);
    }
public void moveReverseBoost()
{
        int k=getShotAngle();
        decayBallSpeed();
        // Turn the shot around by half a circle.
        if(k>180) k=k-180; else k=k+180;
        ballX +=sinScaled(ballSpeeds[6],k);
        ballY += cosScaled(ballSpeeds[6],k);
}
public int chooseShotType() {
        int k=0;
        switch (loftedShot) {
        case 0:
            if (shotTiming==2 ) {
                       k=battingStats[strikerIndex][8];
                        // The first option gets less likely as the stat goes 0, 1, 2, because the
                        // cutoffs are 8, 6 and 4. Any other value keeps the stat-8 value.
                        if(battingStats[strikerIndex][1]==0)
                        {if(randomShort(0,10)<8) k=34;
                            else k=22;
                        }
                        if(battingStats[strikerIndex][1]==1)
                        {if(randomShort(0,10)<6) k=34;
                            else k=22;
                        }
                        if(battingStats[strikerIndex][1]==2)
                        {if(randomShort(0,10)<4) k=34;
                            else k=22;
                        }
            }
            else if(shotTiming==1||shotTiming==3)
            {
               if(battingStats[strikerIndex][1]==0)
                {if(randomShort(0,10)<8) k=17;
                    else k=14;
                }
                if(battingStats[strikerIndex][1]==1)
                {if(randomShort(0,10)<6) k=17;
                    else k=14;
                }
                if(battingStats[strikerIndex][1]==2)
                {if(randomShort(0,10)<4) k=17;
                    else k=14;
                }
            }
                // When shotTiming is not 1, 2 or 3, k stays 0.
                break;
        case 1:
            if (shotTiming==2 ) {
                       k=battingStats[strikerIndex][8];
                        if(battingStats[strikerIndex][1]==0)
                        {if(randomShort(0,10)<8) k=rowLimitsA[0][0];
                            else k=rowLimitsA[1][0];
                        }
                        if(battingStats[strikerIndex][1]==1)
                        {if(randomShort(0,10)<6) k=rowLimitsA[0][0];
                            else k=rowLimitsA[1][0];
                        }
                        if(battingStats[strikerIndex][1]==2)
                        {if(randomShort(0,10)<4) k=rowLimitsA[0][0];
                            else k=rowLimitsA[1][0];
                        }
            }
            else if(shotTiming==1||shotTiming==3)
            {
                if(battingStats[strikerIndex][1]==0)
                {if(randomShort(0,10)<8) k=rowLimitsA[2][0];
                    else k=rowLimitsA[3][0];
                }
                if(battingStats[strikerIndex][1]==1)
                {if(randomShort(0,10)<6) k=rowLimitsA[2][0];
                    else k=rowLimitsA[3][0];
                }
                if(battingStats[strikerIndex][1]==2)
                {if(randomShort(0,10)<4) k=rowLimitsA[2][0];
                    else k=rowLimitsA[3][0];
                }
            }
            break;
        default:
            break;
        }
        // Stages 11 and 12 always use kind 6, unless replayRunning.
        if(batsmanShot==12||batsmanShot==11) k=6;
        // While replayRunning, the kind chosen earlier is kept; storing it in replayShotKind below is what
        // makes that hold.
        if(replayRunning) k=replayShotKind;

        replayShotKind = k;
        return k;
    }
    /**
     * Every difficulty gives 8.
     */
    public int getTileSize() {
        return 8;
    }
    public long pointDistance(int x1, int y1, int x2, int y2)
    {
        // The squares are summed in int, so each coordinate difference must stay below about 32767
        // or the sum overflows.
        return isqrt((y2-y1)*(y2-y1)+(x2-x1)*(x2-x1));
    }
    public long pointDistanceRounded(int x1, int y1, int x2, int y2)
    {
        return isqrt((y2-y1)*(y2-y1)+(x2-x1)*(x2-x1));
    }
    public void pickComputerAim()
    {
        if(gameMode==1)
        {
        }
        // Mode 1 does nothing here; a new target is drawn only in mode 0 while not replayRunning.
        if(gameMode==0 && !replayRunning)
        randomizeAimPoint();

    }
    // Picks a random target point inside the zone for the current bowler type.
    public void randomizeAimPoint()
            {
            if (battingStats[strikerIndex][2] == 1) {

                switch (bowlerType) {
                    case 0:
                        // The >>> 1 clears the sign bit, so % n always gives 0..n-1. Here x lands
                        // 21..62 and y lands 0..35 past the zone origin.
                        aimCursorX = pitchGridOrigins[0][0] + 21 + ((sharedRandom.nextInt() >>> 1) % 42);
                        aimCursorY = pitchGridOrigins[0][1] + ((sharedRandom.nextInt() >>> 1) % 36);
                        break;
                    case 1:
                        aimCursorX = pitchGridOrigins[0][0] + 21 + ((sharedRandom.nextInt() >>> 1) % 42);
                        aimCursorY = pitchGridOrigins[0][1] + ((sharedRandom.nextInt() >>> 1) % 36);
                        break;
                    case 2:
                        aimCursorX = pitchGridOrigins[0][0] + ((sharedRandom.nextInt() >>> 1) % 63);
                        aimCursorY = pitchGridOrigins[0][1] + 18 + ((sharedRandom.nextInt() >>> 1) % 36);
                        break;
                    case 3:
                        aimCursorX = pitchGridOrigins[0][0] + 21 + ((sharedRandom.nextInt() >>> 1) % 42);
                        aimCursorY = pitchGridOrigins[0][1] + ((sharedRandom.nextInt() >>> 1) % 36);
                        break;
                    case 4:
                        aimCursorX = pitchGridOrigins[0][0] + 21 + ((sharedRandom.nextInt() >>> 1) % 42);
                        aimCursorY = pitchGridOrigins[0][1] + ((sharedRandom.nextInt() >>> 1) % 36);
                        break;
                    case 5:
                        aimCursorX = pitchGridOrigins[0][0] + ((sharedRandom.nextInt() >>> 1) % 63);
                        aimCursorY = pitchGridOrigins[0][1] + 18 + ((sharedRandom.nextInt() >>> 1) % 36);
                        break;
                    case 6:
                        aimCursorX = pitchGridOrigins[0][0] + 21 + ((sharedRandom.nextInt() >>> 1) % 42);
                        aimCursorY = pitchGridOrigins[0][1] + ((sharedRandom.nextInt() >>> 1) % 36);
                        break;
                    case 7:
                        aimCursorX = pitchGridOrigins[0][0] + 21 + ((sharedRandom.nextInt() >>> 1) % 42);
                        aimCursorY = pitchGridOrigins[0][1] + ((sharedRandom.nextInt() >>> 1) % 36);
                        break;
                    case 8:
                        aimCursorX = pitchGridOrigins[0][0] + ((sharedRandom.nextInt() >>> 1) % 63);
                        aimCursorY = pitchGridOrigins[0][1] + 18 + ((sharedRandom.nextInt() >>> 1) % 36);
                        break;
                }
            } else {
                // A bowlerType outside 0..8 matches no case and leaves the cursor where it was.
                switch (bowlerType) {
                    case 0:
                        aimCursorX = pitchGridOrigins[0][0] + ((sharedRandom.nextInt() >>> 1) % 42);
                        aimCursorY = pitchGridOrigins[0][1] + ((sharedRandom.nextInt() >>> 1) % 36);
                        break;
                    case 1:
                        aimCursorX = pitchGridOrigins[0][0] + ((sharedRandom.nextInt() >>> 1) % 42);
                        aimCursorY = pitchGridOrigins[0][1] + ((sharedRandom.nextInt() >>> 1) % 54);
                        break;
                    case 2:
                        aimCursorX = pitchGridOrigins[0][0] + ((sharedRandom.nextInt() >>> 1) % 63);
                        aimCursorY = pitchGridOrigins[0][1] + 18 + ((sharedRandom.nextInt() >>> 1) % 36);
                        break;
                    case 3:
                        aimCursorX = pitchGridOrigins[0][0] + ((sharedRandom.nextInt() >>> 1) % 42);
                        aimCursorY = pitchGridOrigins[0][1] + ((sharedRandom.nextInt() >>> 1) % 36);
                        break;
                    case 4:
                        aimCursorX = pitchGridOrigins[0][0] + ((sharedRandom.nextInt() >>> 1) % 42);
                        aimCursorY = pitchGridOrigins[0][1] + ((sharedRandom.nextInt() >>> 1) % 54);
                        break;
                    case 5:
                        aimCursorX = pitchGridOrigins[0][0] + ((sharedRandom.nextInt() >>> 1) % 63);
                        aimCursorY = pitchGridOrigins[0][1] + 18 + ((sharedRandom.nextInt() >>> 1) % 36);
                        break;
                    case 6:
                        aimCursorX = pitchGridOrigins[0][0] + ((sharedRandom.nextInt() >>> 1) % 42);
                        aimCursorY = pitchGridOrigins[0][1] + ((sharedRandom.nextInt() >>> 1) % 36);
                        break;
                    case 7:
                        aimCursorX = pitchGridOrigins[0][0] + ((sharedRandom.nextInt() >>> 1) % 42);
                        aimCursorY = pitchGridOrigins[0][1] + ((sharedRandom.nextInt() >>> 1) % 54);
                        break;
                    case 8:
                        aimCursorX = pitchGridOrigins[0][0] + ((sharedRandom.nextInt() >>> 1) % 63);
                        aimCursorY = pitchGridOrigins[0][1] + 18 + ((sharedRandom.nextInt() >>> 1) % 36);
                        break;
                }
            }
            if(battingStats[strikerIndex][2]==0||battingStats[strikerIndex][2]==1)
            {
            // The x bound is the origin plus 52; anything beyond it is pulled back 10.
            if(aimCursorX>pitchGridOrigins[0][0]+21+21+10) aimCursorX-=10;
            // This tests the x already shifted above. For example, offsets (60,40) become (50,40)
            // and then (40,31).
            if(aimCursorX>pitchGridOrigins[0][0]+21+21&&aimCursorY>pitchGridOrigins[0][1]+18+18){ aimCursorX-=10;aimCursorY-=9;}
            }
            if(battingStats[strikerIndex][2]==1)
            {if(aimCursorX<pitchGridOrigins[0][0]+10) aimCursorX+=10; }
  }
    // Slope of the line through both points, scaled by 1000; 0 for a vertical line.
    public int slope(int x1, int y1, int x2, int y2)
    {
       int temp=0;
        // Integer division truncates toward zero and the result is scaled by 1000, so (0,0)-(4,10)
        // gives 2500. A horizontal line also yields 0, and every caller that sees 0 places x
        // directly instead of dividing by it.
        if((x2!=x1))
        {temp = ((y2 - y1) * 1000) / (x2 - x1);
        }return(temp);
    }
    public void drawRadar(Graphics g)
    {
        g.setColor(255, 255, 255);
        effectTable[21].drawFrame(g,25, 556, 236,0);
       g.setColor(0xffffff);
       // World positions are shrunk by 34 onto a map whose origin is (550,230). offsets needs
       // lengthRow in 0..2 and heightStep in 0..9.
       g.fillRect(550+(((mapViewX)+(ballX-cameraX))/34), 230+(((mapViewY)+(ballY+heightOffsets[lengthRow][heightStep]-cameraY))/34), 2, 2);
      // Only the first 9 of the 11 actor slots are drawn.
      fielderCount=9;
      for(int i=0;i<fielderCount;i++)
        {
                // Actors with state 1 end up green; all others are red.
                if(fielderData[i][2]==1){g.setColor(0, 0, 255);
                g.setColor(0, 255, 0);
                }
                else g.setColor(255, 0, 0);
       // Actor positions carry 12 fractional bits, which are dropped before scaling.
       g.fillRect(550+((fielderData[i][0]>>12)/34), 230+((fielderData[i][1]>>12)/34), 2, 2);
       }
        g.setColor(255, 0, 0);
        g.fillRect(598, 275,2, 2);
       g.setColor(255, 0, 0);
        g.fillRect(598, 284,2, 2);
    }
    // Word-wraps str into lines of at most wrapWidth; '^' forces a line break and a leading '~' marks a title line.
    public void drawWrappedText(Graphics g, String str, int width, int wrapWidth, int lines, int baseY, int style, int bold, int align) {
        int t1, p2;
        char[] t;
            // Align 0 adds 5 px to the line height, and labelHeight is 2 px more again.
            textLineHeight = (align == 0)
              ? getFontHeight() + 5
              : getFontHeight();
        labelHeight=textLineHeight+2;
        int textAlignment=align;
        int i = -1, j, n;
        int w = wrapWidth;
        t = str.toCharArray();
        n = str.length();
        // a[k] holds the separator index before line k, with a[0] = -1 so the first line starts at
        // 0. b[k] is the pixel width of line k and i ends as the last line's index.
        int a[] = new int[(n * 7 / w) + 50], b[] = new int[a.length - 1];
        for (a[0] = -1, j = 0, t1 = 0; t1 < n; t1++) {
            charWidth = getCharWidth(t[t1]);
            if ((t[t1] != ' ' && t[t1] != '^')) j += ( charWidth);
            if ((t1 == n - 1 || t[t1] == ' ' || t[t1] == '^')) {
                // The word joins the current line only if it fits with 8 px to spare; the
                // separator's width is added along with it.
                if (i != -1 && b[i] + j + 8 <= w) b[i] += charWidth;
                else i++;
                b[i] += j;
                // At the end of the string, t1 + 1 keeps the last character inside
                // substring(a[k]+1, a[k+1]).
                a[i + 1] = t1 == n - 1 ? t1 + 1 : t1;
                j = 0;
                // The second i++ leaves the line after '^' empty-width, so the next word always
                // starts a fresh line.
                if (t[t1] == '^') {
                    t[t1] = ' ';
                    i++;
                }
            }
        }

        t = null;
        StringBuffer s = new StringBuffer(0);
        if (currentUnit < 0) {
            currentUnit = 0;
        }
        if (SCREEN != 16) {
            if (i >= lines) {
                // This clamp keeps the last page full: with 12 wrapped lines (i = 11) and lines =
                // 4, scrolling stops at 7.
                if (currentUnit >= i - lines) {
                    currentUnit = i - lines;
                }
            } else currentUnit = 0;
        }
        tickerSpeed=20;
        lineSpacing=width;
        // This draws lines + 1 rows, from currentUnit through currentUnit + lines.
        for (p2 = currentUnit; p2 <= currentUnit + lines; p2++)
        {
           if (style == -1) { bold = 1; tickerSpeed=20; }
                if (style == 17) {tickerSpeed=17;}
                if (style == 20) {tickerSpeed=20;}
            if (p2 < (i + 1) && p2 > -1) {
                s.setLength(0);
                s.insert(0, str.substring(a[p2] + 1, a[p2 + 1]));
                if (s.length() > 0) {
                    if (s.charAt(0) == '~') {
                        s = s.deleteCharAt(0);
                        textAlignment=8;
                        bold = 1;
                        tickerSpeed=17;
                    }else {
                        textAlignment = align;
                        bold = 0;
                    }


                // These run after the '~' branch on purpose, so style 17 or 20 overrides the 17 a
                // title line sets.
                if (style == 17) {
                    tickerSpeed=17;
                }
                if (style == 20) {
                    tickerSpeed=20;
                }
                    if (SCREEN == 10) {
                        int fromIndex = s.toString().indexOf('#');
                        if (fromIndex > -1) {
                            s = s.deleteCharAt(fromIndex);
                            // The version is appended at the end of the line, not at the position
                            // the '#' held.
                            s.append(midlet.getAppProperty("MIDlet-Version"));
                        }
                    }

                }
// Rows are 35 px apart for align 0 and 15 px otherwise, and 10 px below baseY.
drawLabelSprite(g, s.toString(), lineSpacing, baseY+ ((p2 - currentUnit) * ((textAlignment == 0) ? 35 : 15)) + 10, tickerSpeed, bold, textAlignment);
            }
        }
        // The arrows show only when there are more lines than fit: down while more remain below,
        // up once scrolled.
        if (i > lines && SCREEN != 16) {
            g.setClip(0, 0, 640, 360);
            g.setColor(0xffffff);
            if (currentUnit < (i - lines)) paintArrow(g, 3, 313 , 260);
            if (currentUnit > 0) paintArrow(g, 2, 313, 60);
        }
    }

	public final void drawLabelSprite(Graphics g, String text, int x, int y, int align, int variant, int kind) {
		// Kind 5 and any unlisted kind keep whatever font was set last.
		switch (kind) {
			case 0:
				setFont(iconFrames);
				break;
			case 1:
				setFont(arrowFrames);
				break;
			case 2:
				setFont(fontFrames);
				break;
			case 3:
				if (variant == 0) {
					setFont(buttonFrames);
				} else {
					setFont(arrowFrames);
				}
				break;
			case 4:
				setFont(shadowFrames);
				break;
			case 6:
				setFont(trophyFrames);
				break;
			case 7:
				setFont(panelFrames);
				break;
			case 8:
				setFont(effectFrames);
				break;
		}
		// Only the kind 0, variant 0 font reserves 15 px of extra height. labelHeight always
		// reflects the last label drawn, and drawRightItem divides by it.
		labelHeight = (kind == 0 && variant == 0) ? getFontHeight() + 15 : getFontHeight();
		drawFontString(g, text, x, y, align);
	}

	public void setMenuMode(int mode) {
		if (hintIndex > -1) {
			clearSoftKeys();
		}
		switch (mode) {
			case 0:
				popupIndex = -1;
				// In mode 0, only screen 14 shows a right-hand soft key.
				if (SCREEN == 14) {
					popupTarget = 43;
					break;
				}
				popupTarget = -1;
				break;
			case 1:
				popupIndex = 15;
				popupTarget = -1;
				break;
			case 2:
				popupIndex = 15;
				popupTarget = 13;
				break;
			case 3:
				popupIndex = 15;
				popupTarget = 16;
				break;
			case 4:
				popupIndex = 15;
				popupTarget = -1;
				break;
			case 5:
				popupIndex = 15;
				popupTarget = 13;
				break;
			case 6:
				popupIndex = -1;
				popupTarget = 13;
				break;
			case 7:
				popupIndex = 15;
				popupTarget = 13;
				break;
			case 8:
				popupIndex = -1;
				popupTarget = 0;
				break;
			case 9:
				popupIndex = 15;
				popupTarget = 13;
				break;
			case 10:
				popupIndex = 15;
				popupTarget = 16;
				break;
			case 11:
				popupIndex = 15;
				popupTarget = -1;
				break;
		}
		// The mode is kept so renderScreen can pick fixed positions for modes 0 and 8. A value of
		// -1 means no soft keys are shown, which is also why the clear step above runs only when
		// it is not -1.
		hintIndex = mode;
	}

	public void clearSoftKeys() {
		popupIndex = -1;
		popupTarget = -1;
	}

	public void gotoScreen(int screen) {
		triggerFeedback();
	}

	public boolean isKey10Held() {
		return isKeyDown((byte) 10);
	}

	public boolean isDigit1Held() {
		return isKeyDown((byte) 17);
	}

	public boolean isDigit2Held() {
		return isKeyDown((byte) 18);
	}

	public boolean isDigit3Held() {
		return isKeyDown((byte) 19);
	}

	public boolean isDigit4Held() {
		return isKeyDown((byte) 20);
	}

	public boolean isDigit5Held() {
		return isKeyDown((byte) 21);
	}

	public boolean isDigit6Held() {
		return isKeyDown((byte) 22);
	}

	public boolean isDigit7Held() {
		return isKeyDown((byte) 23);
	}

	public boolean isDigit8Held() {
		return isKeyDown((byte) 24);
	}

	public boolean isDigit9Held() {
		return isKeyDown((byte) 25);
	}

	public boolean isDigit0Held() {
		return isKeyDown((byte) 16);
	}

	public boolean isUpHeld() {
		return isKeyDown((byte) UP);
	}

	public boolean isDownHeld() {
		return isKeyDown((byte) DOWN);
	}

	public boolean isLeftHeld() {
		return isKeyDown((byte) LEFT);
	}

	public boolean isRightHeld() {
		return isKeyDown((byte) RIGHT);
	}

	public boolean isLeftSoftHeld() {
		return isKeyDown((byte) 27);
	}

	public boolean isRightSoftHeld() {
		return isKeyDown((byte) 29);
	}

	public boolean isFireHeld() {
		return isKeyDown((byte) FIRE);
	}

	public void drawLoadingScreen(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, 640, 360);
		// The counter rises by 2 per frame from 0, so it only takes even values. Every loading
		// step below is keyed to an even value and runs exactly once; an odd step value or an odd
		// start would skip that step. It reaches 100 after 50 frames.
		ballCount = ballCount + 2;
		if (ballCount >= 100) {
			ballCount = 100;
		}
		if (ballCount <= 100) {
			if (splashImage != null) {
				g.drawImage(splashImage, 320, 180 - (splashImage.getHeight() >> 1), 17);
			}
			g.setColor(255, 255, 255);
			// The outline is 101 px wide starting at 270, and the fill starts at 271 and is at
			// most 100 px wide, so a full bar just fits inside.
			g.drawRect(270, 300, 101, 8);
			g.setColor(255, 0, 0);
			g.fillRect(271, 301, ballCount, 7);
		}
		// Resources are loaded step by step while the progress bar fills
		if (ballCount > 30) {
			// This runs on the first frame past 30 (ballCount 32). The null check keeps these
			// fonts from being reloaded on every later frame.
			if (arrowFrames == null) {
				arrowFrames = ResourceLoader.loadSprites(22532);
				fontFrames = ResourceLoader.loadSprites(22530);
				buttonFrames = ResourceLoader.loadSprites(22533);
				trophyFrames = ResourceLoader.loadSprites(22534);
				shadowFrames = ResourceLoader.loadSprites(22535);
				effectFrames = ResourceLoader.loadSprites(22529);
			}
			switch (ballCount) {
				case 34:
					loadKeyImages();
					loadBaseImages();
					createBaseSprites();
					loadImage34();
					createSprite34();
					break;
				case 38:
					resetDelivery();
					loadTable();
					rebuildTable();
					break;
				case 42:
					initScreen();
					loadSprite2();
					loadSprite3();
					loadSprite4();
					break;
				case 46:
					soundPlayer.prepare();
					prepareSave((byte) 0);
					loadSprite36();
					break;
				case 50:
					loadSprite10();
					initSprites10And37();
					loadSprites13And14();
					initSprites13And14();
					break;
				case 54:
					prepareAssets();
					releaseAssets();
					loadSprite21();
					initSprite21();
					menuFrames = ResourceLoader.loadSprites(27649);
					// The sprite set must hold at least two entries. Both are replaced with
					// derived copies before the set is given to activeEffect.
					menuFrames[1] = menuFrames[1].derive(140);
					menuFrames[0] = menuFrames[0].derive(140);
					activeEffect = ResourceLoader.loadEffect(27648);
					activeEffect.setFrames(menuFrames);
					loadFieldSprites();
					break;
			}
		}
		// Once the bar is full, the splash image is dropped and control passes to screen 1, so no
		// loading case may sit above 100.
		if (ballCount >= 100) {
			splashImage = null;
			System.gc();
			SCREEN = 1;
			gotoScreen(47);
		}
	}

	public void drawSplashScreen(Graphics g) {
		g.setColor(8, 0, 0);
		g.fillRect(0, 0, 640, 360);
		if (backgroundImage == null) {
			backgroundImage = ResourceLoader.getImage(1042);
		}
		g.drawImage(backgroundImage, 320, 180, 17);
		// Key 27 and key 29 both turn vibration on and move to screen 3. They differ only in the value
		// of soundOn, which the menus show as a toggle.
		if (isLeftSoftHeld()) {
			backgroundImage = null;
			System.gc();
			soundOn = true;
			vibrationOn = true;
			SCREEN = 3;
			gotoScreen(1);
		} else if (isRightSoftHeld()) {
			soundOn = false;
			vibrationOn = true;
			backgroundImage = null;
			System.gc();
			SCREEN = 3;
			gotoScreen(2);
		}
	}

	public void prepareAssets() {
	}

	public void releaseAssets() {
	}

	public void drawTapToContinue(Graphics g) {
		if (snapshotImage != null) {
			g.drawImage(snapshotImage, 0, 0, 20);
		}
		// The whole 640x360 screen acts as key 27, so any tap counts.
		addTouchArea(0, 0, 640, 360, (byte) 27);
		drawTextBackdrop(g, "Tap the Screen to Continue", 343);
		drawLabelSprite(g, "Tap the Screen to Continue", 320, 345, 17, 0, 3);
		if (getPointerState() == 3) {
			snapshotImage = null;
			soundPlayer.start();
			SCREEN = 4;
		}
	}

	/**
	 * This wraps around using currentUnit, not an argument. With max 3, unit 0 goes back to 3.
	 */
	public final int previousIndex(int max) {
		return currentUnit > 0 ? currentUnit - 1 : max;
	}

	/**
	 * With max 3, unit 3 wraps forward to 0. The caller's max must equal the last valid index.
	 */
	public final int nextIndex(int max) {
		return currentUnit < max ? currentUnit + 1 : 0;
	}

	public void drawLeftItem(Graphics g, int item) {
		int h = effectTable[9].getFrame(65).getHeight(0);
		effectTable[9].drawFrame(g, 65, 320, 180 - h / 2, 0);
		drawLabelSprite(g, getText(item), 320, 180 - getFontHeight() / 2, 17, 0, 3);
	}

	public void drawRightItem(Graphics g, int item) {
		int h = effectTable[9].getFrame(55).getHeight(0);
		effectTable[9].drawFrame(g, 55, 320, 180 - h / 2, 0);
		drawText(g, getText(item), 630, (180 - h / 2) / labelHeight, 150, 17, 0, 3);
	}

	public void drawCenterIcon(Graphics g) {
		int h = effectTable[9].getFrame(71).getHeight(0);
		int w = effectTable[9].getFrame(71).getWidth(0);
		effectTable[9].drawFrame(g, 71, 320 - w / 2, 180 - h / 2, 0);
	}

	public void drawTextBackdrop(Graphics g, String text, int y) {
		int w = getStringWidth(text);
		g.setColor(0);
		// The backdrop extends 5 px on each side of the centred text and 3 px below the font
		// height.
		g.fillRect(320 - w / 2 - 5, y, w + 10, getFontHeight() + 3);
	}

	public void drawLeftHud(Graphics g) {
		popupFrame = effectTable[9].getFrame(1).getHeight(0) + 4;
		popupVisible = spriteGroups[9][7].updateTouch(baseX);
		int temp2 = spriteGroups[9][7].getBaseX();
		spriteGroups[9][7].setX(temp2);
		spriteGroups[9][7].setY(6);
		spriteGroups[9][7].paint(g);
		// The label X comes from a table indexed by the sprite's animation frame, so the text
		// follows the sliding banner.
		drawLabelSprite(g, getText(cursorSlot), ConfigTables.leftHudLabelXByFrame[spriteGroups[9][7].getAnimIndex()], 8, 17, 0,
				8);
	}

	public void drawTopHud(Graphics g) {
		dialogIndex = effectTable[9].getFrame(52).getHeight(0) + 2;
		effectTable[9].drawFrame(g, 52, 0, 0, 0);
		drawLabelSprite(g, getText(cursorSlot), 320, 8, 17, 0, 8);
	}

	public void forwardKey(int key) {
		if (vibrationOn) {
			vibrate(key);
		}
	}

	public void drawMenuList(Graphics g, int first, int last, int x, int selected) {
		int top = 90;
		if (SCREEN == 4 || SCREEN == 12) {
			drawTopHud(g);
		} else {
			drawLeftHud(g);
		}
		// Every row is aligned to the X of row 0, so rows slide together. dialogVisible ends up
		// holding only the result of the last row.
		for (int i = 0; i < dialogTimer; i++) {
			dialogVisible = spriteGroups[9][i].updateTouch(baseX);
			int temp2 = spriteGroups[9][0].getBaseX();
			spriteGroups[9][i].setX(temp2);
			spriteGroups[9][i].setY(top + i * 40);
			spriteGroups[9][i].paint(g);
		}
		// The highlight is drawn only while keys drive the selection. It uses the same 40 px row
		// pitch from y 90 as the rows.
		if (!dialogVisible && dialogClosing && selected != -1) {
			effectTable[9].drawFrame(g, 94, 0, top + selected * 40, 0);
		}
		for (int i = first; i <= last; i++) {
			String label = getText(i);
			// Text ids 48, 49, 50, 54 and 55 are toggles. Their current state is appended to the
			// label as the text for on or off.
			if (i == 49 || i == 54) {
				label = label + " " + getText(soundOn ? 46 : 45);
			} else if (i == 50 || i == 55) {
				label = label + " " + getText(vibrationOn ? 46 : 45);
			} else if (i == 48) {
				label = label + " " + getText(manualBatting ? 267 : 266);
			}
			int temp2 = 1;
			if (dialogClosing) {
				temp2 = (i - first == selected) ? 0 : 1;
			}
			drawLabelSprite(g, label, ConfigTables.barPositions[spriteGroups[9][0].getAnimIndex()], top + 5
					+ (i - first) * 40, x, temp2, 3);
		}
		if (dialogVisible && isPointerDown()) {
			gotoScreen(450);
		}
	}

	public void drawSelectScreen(Graphics g) {
		drawBackground(g);
		if (pendingAction == 0) {
			// This list covers text ids 73 to 76, so currentUnit must stay in 0 to 3. The wrap
			// limit below matches that.
			drawMenuList(g, 73, 76, 17, currentUnit);
			if (isUpHeld()) {
				currentUnit = previousIndex(3);
				gotoScreen(450);
			} else if (isDownHeld()) {
				currentUnit = nextIndex(3);
				gotoScreen(460);
			}
			if (hitTestRange(73, 76) != -1) {
				currentUnit = lastSelection;
				if (getPointerState() == 3) {
					switch (currentUnit) {
						case 0:
							SCREEN = 14;
							break;
						case 1:
							SCREEN = 41;
							break;
						case 2:
							SCREEN = 42;
							break;
						case 3:
							SCREEN = 43;
							break;
					}
					resetPointer();
					gotoScreen(556);
				}
			}
		} else {
			// This longer list covers ids 78 to 83, so currentUnit stays in 0 to 5.
			drawMenuList(g, 78, 83, 17, currentUnit);
			if (isUpHeld()) {
				currentUnit = previousIndex(5);
				gotoScreen(450);
			} else if (isDownHeld()) {
				currentUnit = nextIndex(5);
				gotoScreen(460);
			}
			// Key 27 also enters here, not only a touch hit, and acts on the row already
			// highlighted. The choice is still applied only when the touch state is 3.
			if (isLeftSoftHeld() || hitTestRange(78, 83) != -1) {
				if (!isLeftSoftHeld()) {
					currentUnit = lastSelection;
				}
				if (getPointerState() == 3) {
					switch (currentUnit) {
						case 0:
							SCREEN = 14;
							break;
						case 1:
							if (pendingAction == 2) {
								// A name equal to the default " " means none has been entered yet.
								// The player is sent to the keyboard screen instead of screen 59.
								if (messageLine1.equals(new String(" "))) {
									catcherIndex = 0;
									SCREEN = 45;
								} else {
									SCREEN = 59;
								}
							} else if (pendingAction == 1) {
								if (messageLine2.equals(new String(" "))) {
									catcherIndex = 0;
									SCREEN = 45;
								} else {
									SCREEN = 59;
								}
							}
							break;
						case 2:
							catcherIndex = 0;
							SCREEN = 57;
							break;
						case 3:
							SCREEN = 41;
							break;
						case 4:
							SCREEN = 42;
							break;
						case 5:
							SCREEN = 43;
							break;
					}
					gotoScreen(556);
					resetPointer();
				}
			}
		}
	}

	public void renderScreen(Graphics g) {
		// setScreen runs once, on the first frame after SCREEN changes.
		if (activeMenu != SCREEN) {
			setScreen();
		}
		switch (SCREEN) {
			case 0:
				drawLoadingScreen(g);
				break;
			case 1:
				drawSplashScreen(g);
				break;
			case 2:
				drawCreditsScreen(g);
				break;
			case 3:
				drawTapToContinue(g);
				break;
			case 4:
				drawHomeMenu(g);
				break;
			case 5:
				paintTeamCompare(g);
				break;
			case 6:
				drawPlayModeMenu(g);
				break;
			case 7:
				drawFirstHelpPage(g);
				break;
			case 8:
				drawOptionsMenu(g);
				break;
			case 9:
				drawSecondHelpPage(g);
				break;
			case 10:
				drawAboutPage(g);
				break;
			case 11:
				drawMenuScreen(g);
				break;
			case 12:
				drawSelectScreen(g);
				break;
			case 13:
			case 47:
			case 56:
				paintIntro(g);
				break;
			case 14:
			case 17:
				paintField(g);
				paintMarker(g);
				// While board[3][3] is 4 or 5, the radar ring and the entities are not drawn.
				if (board[3][3] != 5
						&& board[3][3] != 4) {
					drawRadarRing(g);
				}
				paintGround(g);
				if (gameMode == 1 && effectsLoaded && board[3][3] == 1) {
					activeEffect.drawFrame(g, 0, 0, 0, 0);
				}
				paintEntities(g);
				if (!replayRunning) {
					paintBanners(g);
				}
				if (animState != 2 && animState != 1
						&& board[3][3] != 5
						&& board[3][3] != 4) {
					drawEntities(g);
				}
				if ((board[2][3] == 5 || board[2][3] == 6
						|| board[2][3] == 7 || board[2][3] == 8
						|| board[2][3] == 11
						|| board[2][3] == 12 || board[2][3] == 11
						|| board[2][3] == 12)
						&& batsmanShot != 12
						&& !replayRunning
						&& (bannerState != 1 && bannerState != 3 && bannerState != 4 && bannerState != 7 && bannerState != 6
								&& bannerState != 2 && bannerState != 8 || !bannerShowing)
						&& animState == 0 && !replayRunning && introCameraPhase == -1 && panelX == 0) {
					drawMarkers(g);
				}
				if ((bannerState != 1 && bannerState != 3 && bannerState != 4 && bannerState != 7 && bannerState != 6
						&& bannerState != 2 && bannerState != 8 || !bannerShowing)
						&& animState == 0 && !replayRunning && introCameraPhase == -1 && panelX == 0) {
					drawRadar(g);
				}
				paintReplayIndicator(g);
				if (animState == 0 && introCameraPhase == -1 && !replayRunning) {
					paintInfoBar(g);
				}
				if (introCameraPhase == 2) {
					paintVersus(g);
				}
				if (panelX != 0) {
					updateTransition(g);
				}
				if (animState != 0) {
					drawUpgrade(g);
				}
				if (SCREEN == 17) {
					paintHeader(g);
				}
				// Each frame adds 70, so runsTaken passes 1000 after 15 frames (15 * 70 = 1050). Then
				// it resets and runTimer goes up by one.
				runsTaken = runsTaken + 70;
				if (runsTaken > 1000) {
					runTimer++;
					runsTaken = 0;
				}
				// Once runTimer passes 60 it starts again and fielderTarget goes up by one, and
				// fielderTarget passing 60 does the same for throwTimer.
				if (runTimer > 60) {
					fielderTarget++;
					runTimer = 0;
				}
				if (fielderTarget > 60) {
					throwTimer++;
					fielderTarget = 0;
				}
				if (gameMode == 0 && effectsLoaded && (board[3][3] == 2 || board[3][3] == 3)) {
					activeEffect.drawFrame(g, 1, 0, 0, 0);
				}
				break;
			case 15:
				g.setColor(238, 230, 189);
				g.fillRect(0, 0, getWidth(), getHeight());
				break;
			case 18:
				paintTossChoice(g);
				break;
			case 19:
				drawMap(g);
				break;
			case 21:
				drawTeamStatBars(g);
				break;
			case 22:
				drawPlayerList(g);
				break;
			case 23:
				drawSubstitutes(g);
				break;
			case 24:
				drawLineup(g);
				break;
			case 25:
			case 51:
				drawDetails(g);
				break;
			case 26:
				drawPreview(g);
				break;
			case 27:
				drawMatchup(g);
				break;
			case 28:
			case 52:
				drawTable(g);
				break;
			case 29:
			case 48:
				paintTossOutcome(g);
				break;
			case 30:
				paintSlots(g, celebrationType);
				break;
			case 33:
				paintMatchSettings(g);
				break;
			case 38:
			case 39:
				paintMinimap(g);
				break;
			case 40:
				drawPanelA(g);
				break;
			case 41:
				drawMatchOptionsMenu(g);
				break;
			case 42:
			case 43:
				drawPanelC(g);
				break;
			case 44:
				drawPanelB(g);
				break;
			case 45:
				drawKeyboardScreen(g);
				break;
			case 46:
				drawInfo(g, tabCount);
				break;
			case 49:
				saveData.paint(g);
				// A zero in column 6 is shown and stored as 125 from this point on.
				if (saveData.entries[saveData.selection][6] == 0) {
					saveData.entries[saveData.selection][6] = 125;
				}
				drawLabelSprite(
						g,
						getText(444) + " " + saveData.entries[saveData.selection][5],
						250,
						30,
						17,
						0,
						1);
				drawLabelSprite(g, getText(445) + " " + saveData.entries[saveData.selection][6]
						+ " " + getText(446), 340, 30, 17, 0, 1);
				effectTable[28].drawFrame(g, 9, 320, 30, 0);
				// Six icons are drawn 18 px apart starting at x 250.
				for (int i = 0; i < 6; i++) {
					spriteGroups[28][i].updateTouch(100);
					spriteGroups[28][i].setX(250 + i * 18);
					spriteGroups[28][i].setY(7 + spriteGroups[28][i].getBaseY());
					spriteGroups[28][i].paint(g);
				}
				if (saveData.entries[saveData.selection][7] == 1) {
					// The marker x is 259 + index * 18, which lines it up with the icon grid
					// above, offset 9 px.
					drawLabelSprite(g, " W ", 57 + saveData.selection * 18 + 202, 10, 17, 0, 2);
				}
				break;
			case 50:
				drawScorecardsMenu(g);
				break;
			case 53:
				drawStatisticsScreen(g);
				break;
			case 54:
				paintPlainText(g);
				break;
			case 55:
				paintDialogue(g);
				break;
			case 57:
				drawConfirmScreen(g);
				break;
			case 58:
			case 59:
				drawFooter(g);
				break;
			case 60:
				drawRoundSummary(g);
				break;
			case 61:
				paintBanner(g);
				break;
			case 62:
				paintTurnInfo(g);
				break;
		}
		// Soft key graphics are drawn after the screen, so they sit on top of it. The left key is
		// anchored 2 px from the bottom-left corner.
		if (popupIndex != -1) {
			int height = effectTable[9].getFrame(popupIndex).getHeight(0) + 2;
			effectTable[9].drawFrame(g, popupIndex, 2, 360 - height, 0);
		}
		if (popupTarget != -1) {
			int height = effectTable[9].getFrame(popupTarget).getHeight(0) + 2;
			int width = effectTable[9].getFrame(popupTarget).getWidth(0) + 2;
			if (hintIndex == 0) {
				effectTable[9].drawFrame(g, popupTarget, 625, 348, 0);
				effectTable[9].drawFrame(g, 47, 624, 347, 0);
			} else if (hintIndex == 8) {
				effectTable[9].drawFrame(g, popupTarget, 620, 345, 0);
			} else {
				// By default the right key sits in the bottom-right corner, inset by its own size
				// plus 2 px.
				effectTable[9].drawFrame(g, popupTarget, 640 - width, 360 - height, 0);
			}
		}
	}

    /**
     * Rebuilds per-screen state for the screen held in SCREEN. activeMenu still names the previous
     * screen until the end of this method, so cases can test where they came from.
     */
    public void setScreen() {
        System.out.println(" SET SCREEN " + SCREEN);

        // Case 24 derives currentUnit from wicketsFallen itself. Every other screen starts from unit 0.
        if (SCREEN != 24) {
            currentUnit = 0;
        }

        cursorSlot = 0;
        panelFrames = null;
        dialogClosing = false;

        // Sound is stopped and touch areas are cleared before any case runs, so each case starts
        // with no hit regions. Input is flushed both before and after gotoScreen(555), so nothing
        // queued while it runs reaches the new screen.
        soundPlayer.stop();
        flushInput();
        clearTouchAreas();
        gotoScreen(555);
        flushInput();

        switch (SCREEN) {
            case 0:
                popupIndex = -1;
                popupTarget = -1;
                break;

            case 1:
                setMenuMode(3);
                break;

            case 2:
                setMenuMode(1);
                break;

            case 3:
                ballCount = 0;
                soundPlayer.play(SoundPlayer.MUSIC);
                popupIndex = -1;
                popupTarget = -1;
                if (snapshotImage == null) {
                    try {
                        snapshotImage = Image.createImage("/title.png");
                    } catch (Exception h) {
                        System.out.println("screen_title.." + h);
                    }
                }
                break;

            case 4:
                trailTimer = 0;
                pendingAction = -1;
                setFrameDelay(70);
                dialogTimer = 6;
                cursorSlot = 386;
                // This menu pattern recurs below: frame 0 on the first dialogTimer entries of row 9,
                // frame 1 on entry 7. Row 9 must therefore hold at least 8 sprites even when only
                // 2 to 6 items show.
                for (int k = 0; k < dialogTimer; k++) {
                    spriteGroups[9][k].setFrame(0);
                }
                spriteGroups[9][7].setFrame(1);
                setMenuMode(1);
                addTouchArea(0, 0, 640, 360, (byte) 27);
                popupIndex = -1;
                break;

            case 5:
                cursorSlot = 375;
                // activeMenu is still the previous screen here. Returning from screen 33 keeps the
                // earlier choices instead of rolling new ones.
                if (activeMenu != 33) {
                    playerTeamChoice = randomShort(0, 3);
                    opponentTeamChoice = randomShort(0, 3);
                    // keep both choices different
                    do {
                        if (playerTeamChoice != opponentTeamChoice) {
                            break;
                        }
                        opponentTeamChoice = randomShort(0, 3);
                    } while (opponentTeamChoice == playerTeamChoice);
                }
                spriteGroups[22][0].setFrame(playerTeamChoice);
                spriteGroups[22][1].setFrame(opponentTeamChoice);
                bounceDone = false;
                messageIndex = 0;
                setMenuMode(2);
                break;

            case 6:
                pendingAction = -1;
                trailTimer = 0;
                dialogTimer = 3;
                cursorSlot = 9;
                for (int k = 0; k < dialogTimer; k++) {
                    spriteGroups[9][k].setFrame(0);
                }
                spriteGroups[9][7].setFrame(1);
                setMenuMode(2);
                addTouchArea(0, 0, 640, 360, (byte) 27);
                popupIndex = -1;
                break;

            case 7:
                cursorSlot = 10;
                addTouchArea(0, 0, 640, 180, (byte) UP);
                addTouchArea(0, 180, 640, 180, (byte) DOWN);
                setMenuMode(6);
                break;

            case 8:
                dialogTimer = 3;
                cursorSlot = 11;
                for (int k = 0; k < dialogTimer; k++) {
                    spriteGroups[9][k].setFrame(0);
                }
                spriteGroups[9][7].setFrame(1);
                setMenuMode(2);
                addTouchArea(0, 0, 640, 360, (byte) 27);
                popupIndex = -1;
                break;

            case 9:
                addTouchArea(0, 0, 640, 180, (byte) UP);
                addTouchArea(0, 180, 640, 180, (byte) DOWN);
                cursorSlot = 13;
                setMenuMode(6);
                break;

            case 10:
                cursorSlot = 12;
                addTouchArea(0, 0, 640, 180, (byte) UP);
                addTouchArea(0, 180, 640, 180, (byte) DOWN);
                setMenuMode(6);
                break;

            case 11:
                cursorSlot = 14;
                setMenuMode(3);
                break;

            case 12:
                // pendingAction 0 shows 4 entries, and any other value shows 6.
                if (pendingAction == 0) {
                    dialogTimer = 4;
                } else {
                    dialogTimer = 6;
                }
                cursorSlot = 386;
                for (int k = 0; k < dialogTimer; k++) {
                    spriteGroups[9][k].setFrame(0);
                }
                spriteGroups[9][7].setFrame(1);
                setMenuMode(1);
                addTouchArea(0, 0, 640, 360, (byte) 27);
                popupIndex = -1;
                break;

            case 13:
            case 56:
                spriteGroups[13][0].setFrame(1);
                spriteGroups[34][0].setFrame(0);
                frameCounter = 0;
                // Restores the same start value the field is declared with.
                fieldColor = 28675;
                popupIndex = -1;
                popupTarget = -1;
                break;

            case 14:
                if (introCameraPhase != -1) {
                    soundPlayer.play(SoundPlayer.MUSIC);
                }

                if (introCameraPhase == -1 && animState != 2 && animState != 1 && !replayRunning) {
                    setMenuMode(0);
                } else {
                    setMenuMode(8);
                }

                // In mode 0 a board value of 0 to 3 at [3][3] takes the overlay path ahead of both
                // drawFrame cases.
                if (gameMode == 0 && !replayRunning
                        && (board[3][3] == 0
                        || board[3][3] == 1
                        || board[3][3] == 2
                        || board[3][3] == 3)) {
                    drawOverlay(2);
                } else if (!manualBatting && gameMode == 0 && !replayRunning) {
                    drawFrame();
                } else if (gameMode == 1 && !replayRunning) {
                    drawFrame();
                } else {
                    clearTouchArea((byte) FIRE);
                }
                break;

            case 17:
                soundPlayer.stop();
                break;

            case 18: {
                int halfWidth = effectTable[9].getFrame(55).getWidth(0) / 2;
                setMenuMode(0);
                break;
            }

            case 21:
                panelFrames = ResourceLoader.loadSprites(22531);
                cursorSlot = 377;
                setMenuMode(1);
                break;

            case 22:
                cursorSlot = 374;
                panelFrames = ResourceLoader.loadSprites(22531);
                initBoard();
                addTouchArea(60, 300, 520, 60, (byte) 10);
                // Both areas cover the same rectangle and differ only in the code they report.
                addTouchArea(60, 300, 520, 60, (byte) 21);
                addTouchArea(590, 310, 50, 50, (byte) 29);
                setMenuMode(1);
                break;

            case 23:
                cursorSlot = 374;
                sparkVisible = false;
                sparkY = 0;
                addTouchArea(0, 300, 640, 60, (byte) 21);
                setMenuMode(0);
                break;

            case 24:
                cursorSlot = 376;
                loadComplete = false;
                // Example: wicketsFallen 2 gives currentUnit 3. No wickets, or a negative byte after
                // wrapping, gives unit 0.
                currentUnit = wicketsFallen > 0 ? 1 + wicketsFallen : 0;
                addTouchArea(60, 300, 580, 60, (byte) 21);
                setMenuMode(1);
                break;

            case 25:
                cursorSlot = 384;
                setMenuMode(1);
                break;

            case 26:
                panelFrames = ResourceLoader.loadSprites(22531);
                if (gameMode == 0) {
                    // pick a random opponent that is still available
                    while (currentBowler == excludedBowler || bowlingStats[currentBowler][4] == 1
                            || bowlingStats[currentBowler][12] == maxOversPerBowler || excludedBowler == -1) {
                        if (hasAvailableBowler(0)) {
                            short pick = randomShort(0, 4);
                            // pick spans 0 to 4, so each row of teamBowlerChoices used here needs at
                            // least five entries.
                            currentBowler = ConfigTables.teamBowlerChoices[opponentTeam][pick];
                        } else {
                            currentBowler = randomShort(0, 10);
                        }
                        if (currentBowler != excludedBowler && bowlingStats[currentBowler][4] != 1
                                && bowlingStats[currentBowler][12] != maxOversPerBowler) {
                            break;
                        }
                    }
                    popupIndex = -1;
                    popupTarget = -1;
                    // In mode 0 the case ends here, so cursorSlot, highlightIndex, id and the menu
                    // mode keep their previous values.
                    break;
                }
                cursorSlot = 382;
                highlightIndex = -1;
                highlightTimer = 0;
                collectSelectableRows();
                setMenuMode(0);
                break;

            case 27:
                loadSprites();
                soundPlayer.play(1);
                cursorSlot = 383;
                tableRow = 0;
                tableCol = 0;
                // A first roll of 0 gives outcome 0, and only otherwise does the second roll pick
                // between 1 and 2. Each outcome sets a frame only on its own sprite in row 27.
                // Cases 61 and 62 repeat this logic.
                if (randomShort(0, 1) == 0) {
                    tableCol = 0;
                    spriteGroups[27][0].setFrame(0);
                } else if (randomShort(0, 2) == 0) {
                    tableCol = 1;
                    spriteGroups[27][1].setFrame(1);
                } else {
                    tableCol = 2;
                    spriteGroups[27][2].setFrame(2);
                }
                setMenuMode(1);
                break;

            case 28:
                cursorSlot = 385;
                setMenuMode(1);
                break;

            case 29:
                // Parity of the roll, so sparkX is always 0 or 1.
                sparkX = randomShort(1, 10) % 2;
                spriteGroups[22][0].setFrame(opponentTeam);
                setMenuMode(1);
                break;

            case 30:
                switch (shakeX) {
                    case 0: {
                        if (randomShort(0, 1) == 0) {
                            soundPlayer.play(5);
                        } else {
                            soundPlayer.play(4);
                        }
                        switch (bannerState) {
                            case 2:
                                spriteGroups[13][0].setFrame(0);
                                break;
                            case 3:
                                spriteGroups[13][0].setFrame(5);
                                break;
                            case 4:
                                spriteGroups[13][0].setFrame(4);
                                break;
                            default:
                                break;
                        }
                        // Which layer and team the banner uses flips with gameMode. In mode 0,
                        // types 3 and 4 use layer 11 and playerTeam. In other modes those same types
                        // use layer 12 and opponentTeam.
                        if (gameMode == 0) {
                            if (bannerState != 3 && bannerState != 4) {
                                celebrationType = 12;
                                shakeY = mapDirection(opponentTeam);
                            } else {
                                celebrationType = 11;
                                shakeY = mapDirection(playerTeam);
                            }
                        } else if (bannerState != 3 && bannerState != 4) {
                            celebrationType = 11;
                            shakeY = mapDirection(playerTeam);
                        } else {
                            celebrationType = 12;
                            shakeY = mapDirection(opponentTeam);
                        }
                        // pendingAction 0 replaces the team style with a random one.
                        if (pendingAction == 0) {
                            shakeY = randomShort(0, 3);
                        }
                        short variant = randomShort(0, 2);
                        // Each style owns three consecutive frames. Example: style 2, variant 1
                        // gives frame 7. Both halves of the layer show the same frame.
                        spriteGroups[celebrationType][0].setFrame(shakeY * 3 + variant);
                        spriteGroups[celebrationType][1].setFrame(shakeY * 3 + variant);
                        pitchTop = 160;
                        pitchBottom = 480;
                        // The banner row is reset to 305 here, not to the field's initial 255.
                        skyRed = 305;
                        break;
                    }
                    case 1:
                        if (bannerState == 8) {
                            soundPlayer.play(8);
                        } else {
                            soundPlayer.play(4);
                        }
                        switch (bannerState) {
                            case 3:
                                spriteGroups[13][0].setFrame(3);
                                spriteGroups[14][0].setFrame(0);
                                break;
                            case 4:
                                spriteGroups[13][0].setFrame(2);
                                spriteGroups[14][0].setFrame(1);
                                break;
                            case 8:
                                spriteGroups[13][0].setFrame(1);
                                // A wicket is counted only when column 15 is 1 for either batsman.
                                // wicketsFallen is a byte, so it wraps to negative past 127, and it is
                                // also saved and read by screen 24.
                                if (battingStats[strikerIndex][15] != 1 && battingStats[nonStrikerIndex][15] != 1) {
                                    spriteGroups[14][0].setFrame(2);
                                    break;
                                }
                                wicketsFallen++;
                                // Mode 1 also counts the wicket in wicketsTaken, the player's wickets.
                                if (gameMode == 1) {
                                    wicketsTaken++;
                                }
                                spriteGroups[14][0].setFrame(3);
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
                trailTimer = 0;
                cursorSlot = 18;
                if (snapshotShown) {
                    dialogTimer = 3;
                } else {
                    dialogTimer = 2;
                }
                for (int k = 0; k < dialogTimer; k++) {
                    spriteGroups[9][k].setFrame(0);
                }
                spriteGroups[9][7].setFrame(1);
                setMenuMode(2);
                addTouchArea(0, 0, 640, 360, (byte) 27);
                popupIndex = -1;
                break;

            case 32:
            case 36:
                cursorSlot = 373;
                spriteGroups[9][1].setFrame(2);
                spriteGroups[22][0].setFrame(0);
                messageIndex = 0;
                setMenuMode(2);
                break;

            case 33:
                cursorSlot = 251;
                trailX = 0;
                trailY = 0;
                trailLength = 0;
                trailTimer = 0;
                // With pendingAction 0 the level and choice are fixed at 0. Otherwise the random
                // level maps 0 to 2, 1 to 0 and 2 to 1.
                if (pendingAction != 0) {
                    dustX = randomShort(0, 2);
                    switch (dustX) {
                        case 0:
                            dustY = 2;
                            break;
                        case 1:
                            dustY = 0;
                            break;
                        case 2:
                            dustY = 1;
                            break;
                        default:
                            break;
                    }
                } else {
                    dustX = 0;
                    dustY = 0;
                }
                dustTimer = 0;
                manualBatting = false;
                // Restores the same value maxOvers starts with.
                maxOvers = 5;
                addTouchArea(0, 105, 640, 130, (byte) UP);
                setMenuMode(2);
                break;

            case 34:
                setMenuMode(1);
                break;

            case 35:
                trailTimer = 0;
                cursorSlot = 17;
                if (snapshotTaken) {
                    dialogTimer = 3;
                } else {
                    dialogTimer = 2;
                }
                for (int k = 0; k < dialogTimer; k++) {
                    spriteGroups[9][k].setFrame(0);
                }
                spriteGroups[9][7].setFrame(1);
                setMenuMode(2);
                addTouchArea(0, 0, 640, 360, (byte) 27);
                popupIndex = -1;
                break;

            case 37:
                cursorSlot = 17;
                break;

            case 38:
                // tabIndex starts from the stored fieldFormation, which serialize saves and loads.
                tabIndex = fieldFormation;
                setMenuMode(2);
                addTouchArea(530, 0, 80, 280, (byte) DOWN);
                addTouchArea(0, 0, 80, 280, (byte) UP);
                System.out.println("***********  vvvvv *************");
                break;

            case 39:
                tabIndex = fieldFormation;
                setMenuMode(1);
                addTouchArea(530, 0, 80, 280, (byte) DOWN);
                addTouchArea(0, 0, 80, 280, (byte) UP);
                break;

            case 40:
                setMenuMode(3);
                break;

            case 41:
                if (gameMode == 1) {
                    // Mode 1 drops to 3 entries when the board value at [3][3] is above 4 or
                    // freeHitBall is set. Other modes always show 4.
                    if (board[3][3] <= 4 && !freeHitBall) {
                        dialogTimer = 4;
                    } else {
                        dialogTimer = 3;
                    }
                } else {
                    dialogTimer = 4;
                }
                cursorSlot = 11;
                for (int k = 0; k < dialogTimer; k++) {
                    spriteGroups[9][k].setFrame(0);
                }
                spriteGroups[9][7].setFrame(1);
                setMenuMode(2);
                addTouchArea(0, 0, 640, 360, (byte) 27);
                popupIndex = -1;
                break;

            case 42:
            case 43:
                setMenuMode(3);
                break;

            case 45:
                catchY = -1;
                catchX = 0;
                nameBuffer = null;
                // Seven placeholder dashes mark the empty name slots. catchY starts at -1
                // before any letter is placed.
                nameBuffer = new StringBuffer("-------");
                letterIndex = 0;
                letterCount = 20;
                editIndex = -1;
                editMode = 0;
                catchX = 0;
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
                spriteGroups[13][0].setFrame(1);
                spriteGroups[34][0].setFrame(0);
                frameCounter = 0;
                popupIndex = -1;
                popupTarget = -1;
                break;

            case 48:
                spriteGroups[22][0].setFrame(playerTeam);
                setMenuMode(1);
                break;

            case 49:
                setFrameDelay(10);
                setMenuMode(8);
                break;

            case 50:
                dialogTimer = 2;
                cursorSlot = 51;
                for (int k = 0; k < dialogTimer; k++) {
                    spriteGroups[9][k].setFrame(0);
                }
                spriteGroups[9][7].setFrame(1);
                setMenuMode(2);
                addTouchArea(0, 0, 640, 360, (byte) 27);
                popupIndex = -1;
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
                prepareSave((byte) 0);
                setMenuMode(6);
                break;

            case 54:
                setMenuMode(3);
                break;

            case 55:
                loadBoardAndStats();
                createBoardSprites();
                inputText = "";
                inputCursor[0] = 0;
                menuLabels[0] = " ";
                listOffset = 0;
                listIndex = randomShort(0, 4);
                menuRow = 0;
                labelIndex = (byte) randomShort(0, 1);
                labelCount = (byte) randomShort(0, 1);
                pickPlayerOfMatch();
                setupCaptains();
                setMenuMode(1);
                break;

            case 57:
                if (pendingAction == 2) {
                    // A single space is the initial value of messageLine1 and messageLine2, so this tests
                    // whether that name has been set. equals compares contents, so the new String
                    // does not affect the result.
                    if (messageLine1.equals(new String(" "))) {
                        setMenuMode(6);
                        break;
                    }
                    setMenuMode(3);
                    break;
                }
                if (pendingAction == 1) {
                    if (messageLine2.equals(new String(" "))) {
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
                loadSprites();
                soundPlayer.play(1);
                loadGridImages();
                setMenuMode(1);
                tableRow = 0;
                tableCol = 0;
                resetRound();
                if (randomShort(0, 1) == 0) {
                    tableCol = 0;
                    spriteGroups[27][0].setFrame(0);
                    break;
                }
                if (randomShort(0, 2) == 0) {
                    tableCol = 1;
                    spriteGroups[27][1].setFrame(1);
                    break;
                }
                tableCol = 2;
                spriteGroups[27][2].setFrame(2);
                break;

            case 62:
                loadSprites();
                soundPlayer.play(1);
                setMenuMode(1);
                tableRow = 0;
                tableCol = 0;
                if (randomShort(0, 1) == 0) {
                    tableCol = 0;
                    spriteGroups[27][0].setFrame(0);
                    break;
                }
                if (randomShort(0, 2) == 0) {
                    tableCol = 1;
                    spriteGroups[27][1].setFrame(1);
                    break;
                }
                tableCol = 2;
                spriteGroups[27][2].setFrame(2);
                break;

            default:
                break;
        }

        activeMenu = SCREEN;

        // Cases that leave popupIndex or popupTarget at a value other than -1 get the corner touch
        // areas. Cases that never touch these fields inherit the previous screen's values. Setting
        // them to -1 in a case suppresses the corners.
        if (popupIndex != -1) {
            addTouchArea(0, 310, 50, 50, (byte) 27);
        }

        if (popupTarget != -1) {
            addTouchArea(590, 310, 50, 50, (byte) 29);
        }
    }

    /**
     * Two full-screen areas with codes 8 and 16. A touch anywhere falls in both.
     */
    private void drawFrame() {
        addTouchArea(0, 0, 640, 360, (byte) FIRE);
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
                playerTeam = BaseCanvas.readInt();
                opponentTeam = BaseCanvas.readInt();
                gameMode = BaseCanvas.readByte();
                inningsRuns = BaseCanvas.readInt();
                excludedBowler = BaseCanvas.readInt();
                currentBowler = BaseCanvas.readInt();
                completedOverBowler = BaseCanvas.readInt();
                strikerIndex = BaseCanvas.readByte();
                nonStrikerIndex = BaseCanvas.readByte();
                wicketsFallen = BaseCanvas.readByte();
                oversBowled = BaseCanvas.readByte();
                maxOversPerBowler = BaseCanvas.readInt();
                powerplayOvers = BaseCanvas.readInt();

                // Only rows 0 to 10 of bowlingStats are stored, though the array has 15 rows. Rows 11
                // to 14 keep whatever they held before the load.
                for (int i = 0; i < 11; i++) {
                    for (int j = 0; j < bowlingStats[i].length; j++) {
                        bowlingStats[i][j] = BaseCanvas.readInt();
                    }
                }

                // As with bowlingStats, only the first 11 rows are read. setPlayerRatings runs on each
                // row right after it is filled, using column 1 of that row.
                for (int i = 0; i < 11; i++) {
                    for (int j = 0; j < battingStats[i].length; j++) {
                        battingStats[i][j] = BaseCanvas.readInt();
                    }
                    setPlayerRatings(i, battingStats[i][1]);
                }

                // The same squadBattingRecords[i].length bounds the column loops for all four tables. A
                // row of that table must not be longer than 8, the width of playerBattingRecords and
                // opponentBattingRecords. The pairs are interleaved, so playerBattingRecords and opponentBattingRecords alternate, and
                // playerBowlingRecords and opponentBowlingRecords alternate.
                for (int i = 0; i < 15; i++) {
                    for (int j = 0; j < ConfigTables.squadBattingRecords[i].length; j++) {
                        playerBattingRecords[i][j] = BaseCanvas.readInt();
                        opponentBattingRecords[i][j] = BaseCanvas.readInt();
                    }
                    for (int j = 0; j < ConfigTables.squadBattingRecords[i].length; j++) {
                        playerBowlingRecords[i][j] = BaseCanvas.readInt();
                        opponentBowlingRecords[i][j] = BaseCanvas.readInt();
                    }
                }

                // The flag is read first, and homeTotals plus firstInningsScore[0..1] are in the record
                // only when it is true. The writer follows the same rule, so a false flag leaves
                // those arrays untouched on load.
                secondInnings = BaseCanvas.readBoolean();
                if (secondInnings) {
                    for (int n = 0; n < homeTotals.length; n++) {
                        homeTotals[n] = BaseCanvas.readInt();
                    }
                    firstInningsScore[0] = BaseCanvas.readInt();
                    firstInningsScore[1] = BaseCanvas.readInt();
                }

                noBall = BaseCanvas.readBoolean();
                freeHitBall = BaseCanvas.readBoolean();
                maxOvers = BaseCanvas.readInt();
                manualBatting = BaseCanvas.readBoolean();
                trailLength = BaseCanvas.readInt();
                trailTimer = BaseCanvas.readInt();
                dustX = BaseCanvas.readInt();
                dustY = BaseCanvas.readInt();
                fieldFormation = BaseCanvas.readByte();
                // saveData is a static shared by all instances, so loading a slot overwrites it
                // for every GameScreen. The entry grid is always 10 by 8 here.
                saveData.entryCount = BaseCanvas.readInt();

                for (int row = 0; row < 10; row++) {
                    for (int col = 0; col < 8; col++) {
                        saveData.entries[row][col] = BaseCanvas.readInt();
                    }
                }

                ballCaught = BaseCanvas.readBoolean();
                ballThrown = BaseCanvas.readBoolean();
                ballReturned = BaseCanvas.readBoolean();
                boundaryHit = BaseCanvas.readBoolean();
                sixHit = BaseCanvas.readBoolean();
                fourHit = BaseCanvas.readBoolean();
                wicketFallen = BaseCanvas.readBoolean();
                overComplete = BaseCanvas.readBoolean();
                throwDistance = BaseCanvas.readInt();
            }
        } else if (bt == 1) {
            // This runs before the buffer is filled, so any field it sets is saved with its new
            // value.
            prepareSave((byte) 1);
            // The record is built in a fixed 7168-byte buffer. Everything written below must fit
            // in it, so widening any table grows the record toward that limit.
            BaseCanvas.writeBuffer = new byte[7168];
            BaseCanvas.writePos = 0;

            BaseCanvas.writeInt(playerTeam);
            BaseCanvas.writeInt(opponentTeam);
            BaseCanvas.writeByte(gameMode);
            BaseCanvas.writeInt(inningsRuns);
            BaseCanvas.writeInt(excludedBowler);
            BaseCanvas.writeInt(currentBowler);
            BaseCanvas.writeInt(completedOverBowler);
            BaseCanvas.writeByte(strikerIndex);
            BaseCanvas.writeByte(nonStrikerIndex);
            BaseCanvas.writeByte(wicketsFallen);
            BaseCanvas.writeByte(oversBowled);
            BaseCanvas.writeInt(maxOversPerBowler);
            BaseCanvas.writeInt(powerplayOvers);

            for (int i = 0; i < 11; i++) {
                for (int j = 0; j < bowlingStats[i].length; j++) {
                    BaseCanvas.writeInt(bowlingStats[i][j]);
                }
            }
            for (int i = 0; i < 11; i++) {
                for (int j = 0; j < battingStats[i].length; j++) {
                    BaseCanvas.writeInt(battingStats[i][j]);
                }
            }
            for (int i = 0; i < 15; i++) {
                for (int j = 0; j < ConfigTables.squadBattingRecords[i].length; j++) {
                    BaseCanvas.writeInt(playerBattingRecords[i][j]);
                    BaseCanvas.writeInt(opponentBattingRecords[i][j]);
                }
                for (int j = 0; j < ConfigTables.squadBattingRecords[i].length; j++) {
                    BaseCanvas.writeInt(playerBowlingRecords[i][j]);
                    BaseCanvas.writeInt(opponentBowlingRecords[i][j]);
                }
            }
            BaseCanvas.writeBoolean(secondInnings);
            if (secondInnings) {
                for (int n = 0; n < homeTotals.length; n++) {
                    BaseCanvas.writeInt(homeTotals[n]);
                }
                BaseCanvas.writeInt(firstInningsScore[0]);
                BaseCanvas.writeInt(firstInningsScore[1]);
            }
            BaseCanvas.writeBoolean(noBall);
            BaseCanvas.writeBoolean(freeHitBall);
            BaseCanvas.writeInt(maxOvers);
            BaseCanvas.writeBoolean(manualBatting);
            BaseCanvas.writeInt(trailLength);
            BaseCanvas.writeInt(trailTimer);
            BaseCanvas.writeInt(dustX);
            BaseCanvas.writeInt(dustY);
            BaseCanvas.writeByte(fieldFormation);

            BaseCanvas.writeInt(saveData.entryCount);

            for (int row = 0; row < 10; row++) {
                for (int col = 0; col < 8; col++) {
                    BaseCanvas.writeInt(saveData.entries[row][col]);
                }
            }

            BaseCanvas.writeBoolean(ballCaught);
            BaseCanvas.writeBoolean(ballThrown);
            BaseCanvas.writeBoolean(ballReturned);
            BaseCanvas.writeBoolean(boundaryHit);
            BaseCanvas.writeBoolean(sixHit);
            BaseCanvas.writeBoolean(fourHit);
            BaseCanvas.writeBoolean(wicketFallen);
            BaseCanvas.writeBoolean(overComplete);

            BaseCanvas.writeInt(throwDistance);

            saveRecord(slot, BaseCanvas.writeBuffer);
            // The buffer is dropped once saved, so it is allocated again on the next write.
            BaseCanvas.writeBuffer = null;
        }
    }

   // mode 0 loads the given slot, mode 1 writes it
   public void storeData(byte mode, byte slot) {
      // The read sequence must mirror the write sequence in mode 1 field for field and type for
      // type. An int read where a byte was written shifts every later field.
      if (mode == 0) {
         BaseCanvas.readBuffer = loadRecord(slot);
         BaseCanvas.readPos = 0;
         // If no record exists for the slot, nothing is changed and the current state is kept. A
         // mode other than 0 or 1 also does nothing.
         if (BaseCanvas.readBuffer != null) {
            playerTeam = BaseCanvas.readInt();
            opponentTeam = BaseCanvas.readInt();
            gameMode = BaseCanvas.readByte();
            inningsRuns = BaseCanvas.readInt();
            excludedBowler = BaseCanvas.readInt();
            currentBowler = BaseCanvas.readInt();
            completedOverBowler = BaseCanvas.readInt();
            strikerIndex = BaseCanvas.readByte();
            nonStrikerIndex = BaseCanvas.readByte();
            wicketsFallen = BaseCanvas.readByte();
            oversBowled = BaseCanvas.readByte();
            maxOversPerBowler = BaseCanvas.readInt();
            powerplayOvers = BaseCanvas.readInt();
            playerTeamChoice = BaseCanvas.readInt();
            opponentTeamChoice = BaseCanvas.readInt();
            // Only the first 11 rows of the figure tables are stored, although the arrays hold 15.
            // Rows 11 to 14 keep whatever they held before the load.
            for (int row = 0; row < 11; row++) {
               for (int col = 0; col < bowlingStats[row].length; col++) {
                  bowlingStats[row][col] = BaseCanvas.readInt();
               }
            }
            for (int row = 0; row < 11; row++) {
               for (int col = 0; col < battingStats[row].length; col++) {
                  battingStats[row][col] = BaseCanvas.readInt();
               }
               // Each player is set up again from the bowler row just read, so this has to follow
               // the inner loop for that row.
               setPlayerRatings(row, battingStats[row][1]);
            }
            for (int row = 0; row < 15; row++) {
               // Player and opponent values are interleaved per column, and the same squadBattingRecords
               // row length is used for the info arrays (8 wide) and the stats arrays (11 wide).
               // So no squadBattingRecords row may be longer than 8.
               for (int col = 0; col < ConfigTables.squadBattingRecords[row].length; col++) {
                  playerBattingRecords[row][col] = BaseCanvas.readInt();
                  opponentBattingRecords[row][col] = BaseCanvas.readInt();
               }
               for (int col = 0; col < ConfigTables.squadBattingRecords[row].length; col++) {
                  playerBowlingRecords[row][col] = BaseCanvas.readInt();
                  opponentBowlingRecords[row][col] = BaseCanvas.readInt();
               }
            }
            secondInnings = BaseCanvas.readBoolean();
            // The resume block is only present when the flag before it was written as true, so the
            // flag must stay ahead of it.
            if (secondInnings) {
               for (int index = 0; index < homeTotals.length; index++) {
                  homeTotals[index] = BaseCanvas.readInt();
               }
               firstInningsScore[0] = BaseCanvas.readInt();
               firstInningsScore[1] = BaseCanvas.readInt();
            }
            noBall = BaseCanvas.readBoolean();
            freeHitBall = BaseCanvas.readBoolean();
            maxOvers = BaseCanvas.readInt();
            manualBatting = BaseCanvas.readBoolean();
            trailLength = BaseCanvas.readInt();
            trailTimer = BaseCanvas.readInt();
            dustX = BaseCanvas.readInt();
            dustY = BaseCanvas.readInt();
            fieldFormation = BaseCanvas.readByte();
            saveData.entryCount = BaseCanvas.readInt();
            // The table is a fixed 10 by 8 block whatever entryCount says, so both directions
            // always move 80 ints.
            for (int row = 0; row < 10; row++) {
               for (int col = 0; col < 8; col++) {
                  saveData.entries[row][col] = BaseCanvas.readInt();
               }
            }
            ballCaught = BaseCanvas.readBoolean();
            ballThrown = BaseCanvas.readBoolean();
            ballReturned = BaseCanvas.readBoolean();
            boundaryHit = BaseCanvas.readBoolean();
            sixHit = BaseCanvas.readBoolean();
            fourHit = BaseCanvas.readBoolean();
            wicketFallen = BaseCanvas.readBoolean();
            overComplete = BaseCanvas.readBoolean();
            throwDistance = BaseCanvas.readInt();
            return;
         }
      } else if (mode == 1) {
         // The buffer is allocated at 7168 bytes and never grows, so every field written below
         // must fit in it. Anything added to the record counts against that size.
         BaseCanvas.writeBuffer = new byte[7168];
         BaseCanvas.writePos = 0;
         prepareSave((byte) 1);
         // The buffer is replaced after prepareSave so the record always starts at position 0,
         // whatever prepareSave wrote.
         BaseCanvas.writeBuffer = new byte[7168];
         BaseCanvas.writePos = 0;
         BaseCanvas.writeInt(playerTeam);
         BaseCanvas.writeInt(opponentTeam);
         BaseCanvas.writeByte(gameMode);
         BaseCanvas.writeInt(inningsRuns);
         BaseCanvas.writeInt(excludedBowler);
         BaseCanvas.writeInt(currentBowler);
         BaseCanvas.writeInt(completedOverBowler);
         BaseCanvas.writeByte(strikerIndex);
         BaseCanvas.writeByte(nonStrikerIndex);
         BaseCanvas.writeByte(wicketsFallen);
         BaseCanvas.writeByte(oversBowled);
         BaseCanvas.writeInt(maxOversPerBowler);
         BaseCanvas.writeInt(powerplayOvers);
         BaseCanvas.writeInt(playerTeamChoice);
         BaseCanvas.writeInt(opponentTeamChoice);
         for (int row = 0; row < 11; row++) {
            for (int col = 0; col < bowlingStats[row].length; col++) {
               BaseCanvas.writeInt(bowlingStats[row][col]);
            }
         }
         for (int row = 0; row < 11; row++) {
            for (int col = 0; col < battingStats[row].length; col++) {
               BaseCanvas.writeInt(battingStats[row][col]);
            }
         }
         for (int row = 0; row < 15; row++) {
            for (int col = 0; col < ConfigTables.squadBattingRecords[row].length; col++) {
               BaseCanvas.writeInt(playerBattingRecords[row][col]);
               BaseCanvas.writeInt(opponentBattingRecords[row][col]);
            }
            for (int col = 0; col < ConfigTables.squadBattingRecords[row].length; col++) {
               BaseCanvas.writeInt(playerBowlingRecords[row][col]);
               BaseCanvas.writeInt(opponentBowlingRecords[row][col]);
            }
         }
         BaseCanvas.writeBoolean(secondInnings);
         if (secondInnings) {
            for (int index = 0; index < homeTotals.length; index++) {
               BaseCanvas.writeInt(homeTotals[index]);
            }
            BaseCanvas.writeInt(firstInningsScore[0]);
            BaseCanvas.writeInt(firstInningsScore[1]);
         }
         BaseCanvas.writeBoolean(noBall);
         BaseCanvas.writeBoolean(freeHitBall);
         BaseCanvas.writeInt(maxOvers);
         BaseCanvas.writeBoolean(manualBatting);
         BaseCanvas.writeInt(trailLength);
         BaseCanvas.writeInt(trailTimer);
         BaseCanvas.writeInt(dustX);
         BaseCanvas.writeInt(dustY);
         BaseCanvas.writeByte(fieldFormation);
         BaseCanvas.writeInt(saveData.entryCount);
         for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 8; col++) {
               BaseCanvas.writeInt(saveData.entries[row][col]);
            }
         }
         BaseCanvas.writeBoolean(ballCaught);
         BaseCanvas.writeBoolean(ballThrown);
         BaseCanvas.writeBoolean(ballReturned);
         BaseCanvas.writeBoolean(boundaryHit);
         BaseCanvas.writeBoolean(sixHit);
         BaseCanvas.writeBoolean(fourHit);
         BaseCanvas.writeBoolean(wicketFallen);
         BaseCanvas.writeBoolean(overComplete);
         BaseCanvas.writeInt(throwDistance);
         saveRecord(slot, BaseCanvas.writeBuffer);
         // The buffer is dropped once the record is saved, so it is only valid during a write.
         BaseCanvas.writeBuffer = null;
         return;
      }
   }

   /**
     * The statistics of screen 53 (matches, fours, sixes, wickets) in their own record, slot 0;
     * the match saves use slots 1 to 4. Mode 0 reads them, mode 1 writes them.
     */
   public void prepareSave(byte mode) {
      if (mode == 0) {
         BaseCanvas.readBuffer = loadRecord(0);
         BaseCanvas.readPos = 0;
         // With no record yet the record counters keep their values.
         if (BaseCanvas.readBuffer != null) {
            matchesPlayed = BaseCanvas.readInt();
            boundaryCount = BaseCanvas.readInt();
            sixCount = BaseCanvas.readInt();
            wicketsTaken = BaseCanvas.readInt();
         }
         BaseCanvas.readBuffer = null;
      } else if (mode == 1) {
         BaseCanvas.writeBuffer = new byte[16];
         BaseCanvas.writePos = 0;
         BaseCanvas.writeInt(matchesPlayed);
         BaseCanvas.writeInt(boundaryCount);
         BaseCanvas.writeInt(sixCount);
         BaseCanvas.writeInt(wicketsTaken);
         saveRecord(0, BaseCanvas.writeBuffer);
         BaseCanvas.writeBuffer = null;
      }
   }

   /**
    * Screen 27, after the post-match talk: the pictures of slot 27 under the screen title, drawn
    * as screens 61 and 62 draw them.
    */
   public void drawMatchup(Graphics g) {
      drawBackground(g);
      drawSpinner(g);
      drawLabelSprite(g, getText(cursorSlot), 320, 18, Graphics.HCENTER | Graphics.TOP, 0, 0);
   }

   // Screen 22 shows the player card of slot 25, which the match loaders load only later.
   public void initBoard() {
      if (flagFrames == null) {
         loadSprite25();
         initSprite25();
      }
   }

   public void paintIntro(Graphics g) {
      g.setColor(0);
      g.fillRect(0, 0, 640, 360);
      spriteGroups[13][0].update(baseX);
      spriteGroups[13][0].setX(320);
      spriteGroups[13][0].setY(0);
      spriteGroups[13][0].paint(g);
      effectTable[14].getFrame(57).getHeight(0);
      effectTable[14].getFrame(57).getWidth(0);
      effectTable[14].drawFrame(g, 57, 320, 70, 0);
      boolean playing = spriteGroups[34][0].update(baseX);
      // On frame 11 the screen is blanked to black before the animation is drawn. On frame 10 a
      // white fill is drawn over it. Both happen only at intro step 70.
      if (spriteGroups[34][0].getFrame() == 11 && frameCounter == 70) {
         g.setColor(0);
         g.fillRect(0, 0, 640, 360);
      }
      spriteGroups[34][0].setX(320);
      spriteGroups[34][0].setY(0);
      spriteGroups[34][0].paint(g);
      if (spriteGroups[34][0].getFrame() == 10 && frameCounter == 70) {
         g.setColor(255, 255, 255);
         g.fillRect(0, 0, 640, 360);
      }
      // Step 71 is reached only when the animation reports it has stopped.
      if (!playing && frameCounter == 70) {
         frameCounter = 71;
      }
      if (frameCounter < 70) {
         drawLabelSprite(g, getText(85), 320, 340, 17, 0, 3);
         // aimY cycles 0, 1, 2, 3, giving zero to three dots. A value above 3 would make
         // substring throw.
         drawLabelSprite(g, "...".substring(0, aimY), 348, 340, 20, 0, 3);
         if (aimY <= 2) {
            aimY++;
         } else {
            aimY = 0;
         }
      }
   }

   // introCameraPhase: 0 follows the pan point, 1 moves out, 2 circles the field, 3 returns home, -1 follows the ball
   public void updateCamera(int x, int y) {
      lookupTableValue(batsmanShot);
      int angle = getShotAngle();
      if (introCameraPhase != -1) {
         zoomLevel = cellWidth * gridX >> 1;
         zoomTarget = cellWidth * gridY >> 1;
         // The view is 640 by 360, so subtracting 320 and 180 puts the pan point at the screen
         // centre. cameraX and cameraY are then taken relative to the home view.
         if (introCameraPhase == 0) {
            mapViewX = cameraX = statRuns - 320;
            mapViewY = cameraY = statBalls - 180;
            cameraX = mapViewX - (groundCentreX - 320);
            cameraY = mapViewY - (groundCentreY - 180);
         } else if (introCameraPhase == 1) {
            int dist = distance(zoomLevel, zoomTarget, statRuns, statBalls);
            cameraAngle = angleBetween(zoomLevel, zoomTarget, statRuns, statBalls);
            // The circling radius keeps half a screen width plus 100 pixels from the edge. For
            // example, a map 1600 pixels wide gives a centre of 800 and a radius of 380.
            int maxDist = zoomLevel - 320 - 100;
            // The pan point moves 10 pixels outward per frame along its angle from the centre
            // until it reaches the circling radius.
            dist += 10;
            if (dist > maxDist) {
               introCameraPhase = 2;
               dist = maxDist;
            }
            statRuns = zoomLevel + sinScaled(dist, cameraAngle);
            statBalls = zoomTarget + cosScaled(dist, cameraAngle);
            mapViewX = cameraX = statRuns - 320;
            mapViewY = cameraY = statBalls - 180;
            cameraX = mapViewX - (groundCentreX - 320);
            cameraY = mapViewY - (groundCentreY - 180);
         } else if (introCameraPhase == 2) {
            zoomLevel = cellWidth * gridX >> 1;
            zoomTarget = cellWidth * gridY >> 1;
            zoomTimer = zoomLevel - 320 - 100;
            // The angle falls one degree per frame and wraps from 0 to 359. The pan leaves the
            // circle when it reaches 91, so it covers almost a full turn.
            cameraAngle--;
            if (cameraAngle < 0) {
               cameraAngle = 359;
            }
            mapViewX = cameraX = zoomLevel + sinScaled(zoomTimer, cameraAngle) - 320;
            mapViewY = cameraY = zoomTarget + cosScaled(zoomTimer, cameraAngle) - 180;
            if (cameraAngle == 91) {
               introCameraPhase = 3;
            }
            cameraX = mapViewX - (groundCentreX - 320);
            cameraY = mapViewY - (groundCentreY - 180);
         } else if (introCameraPhase == 3) {
            // The return drops 10 pixels a frame vertically but only 1 pixel a frame horizontally.
            // A large horizontal gap therefore sets how long the return takes.
            mapViewY += 10;
            cameraY += 10;
            if (mapViewX > groundCentreX - 320) {
               mapViewX--;
            } else if (mapViewX < groundCentreX - 320) {
               mapViewX++;
            }
            // Snapping to the home row stops the 10-pixel step from overshooting, which keeps the
            // exact-equality test below reachable.
            if (mapViewY > groundCentreY - 180) {
               cameraY = 0;
               mapViewY = groundCentreY - 180;
            }
            // Play only starts once both axes sit exactly on the home view.
            if (mapViewX == groundCentreX - 320 && mapViewY == groundCentreY - 180) {
               introCameraPhase = -1;
               soundPlayer.stop();
               loadDeliveryData();
               SCREEN = 26;
               lastKey = -1;
               targetIndex = -1;
            }
            cameraX = mapViewX - (groundCentreX - 320);
            cameraY = mapViewY - (groundCentreY - 180);
         }
         return;
      }
      cameraTargetX = cameraX;
      cameraTargetY = cameraY;
      if (board[3][3] == 6) {
         cameraX = sinScaled(ballSpeeds[0], angle);
         if (cameraMoving) {
            // A lofted shot raises the view by the shot's height from rowLimitsA.
            cameraY = cosScaled(ballSpeeds[0], angle) - ConfigTables.rowLimitsA[loftProfile][2];
         } else {
            cameraY = cosScaled(ballSpeeds[0], angle);
         }
      } else if (board[3][3] == 10) {
         timingWindow++;
         cameraX = sinScaled(tickInterval, throwAngle);
         cameraY = cosScaled(tickInterval, throwAngle);
         // Drift on each axis only applies once timingWindow reaches that axis's delay, so the ball
         // first travels straight.
         if (timingWindow >= timingBest) {
            cameraX += timingScore;
         }
         if (timingWindow >= timingWorst) {
            cameraY += timingOffset;
         }
      }
      // While the view is clamped the camera does not move, and the scroll values fall back to the
      // previous frame's.
      if (!viewClamped) {
         mapViewX += cameraX;
         mapViewY += cameraY;
         cameraX += cameraTargetX;
         cameraY += cameraTargetY;
      } else {
         cameraX = cameraTargetX;
         cameraY = cameraTargetY;
      }
   }

   public void paintField(Graphics g) {
      // The camera only moves while the ball is in state 6 or 10 or a pan is running, and never in
      // phases 11 and 12 or when locked. Clamping still runs every frame before the map view is
      // set.
      if ((board[3][3] == 6 || board[3][3] == 10 || introCameraPhase != -1) && batsmanShot != 12 && batsmanShot != 11 && !fielderMoving) {
         updateCamera(mapViewX, mapViewY);
      }
      clampCamera(mapViewX, mapViewY);
      controller.setView(mapViewX, mapViewY);
      controller.draw(g);
   }

   public void loadMarker() {
      resultFrames = ResourceLoader.loadSprites(9224);
      effectTable[35] = ResourceLoader.loadEffect(9218);
      effectTable[35].setFrames(resultFrames);
      spriteGroups[35] = new Sprite2[1];
   }

   public void paintMarker(Graphics g) {
      effectTable[35].drawFrame(g, 0, resultPage - mapViewX, resultScroll - mapViewY, 0);
   }

   private int distance(int x1, int y1, int x2, int y2) {
      // The squares are taken as long so that large offsets cannot overflow int before the root.
      long dx = Math.abs(x1 - x2);
      long dy = Math.abs(y2 - y1);
      return (int) isqrt(dx * dx + dy * dy);
   }

   // keeps the view inside the map and notes when it had to be stopped
   public void clampCamera(int x, int y) {
      // The view is kept inside a 640 by 360 window on the map. viewClamped records that an edge
      // was hit, and updateCamera reads it on its next call.
      if (mapViewX < 0) {
         mapViewX = 0;
         viewClamped = true;
      } else if (mapViewX + 640 >= cellWidth * gridX) {
         mapViewX = cellWidth * gridX - 640;
         viewClamped = true;
      }
      if (mapViewY < 0) {
         mapViewY = 0;
         viewClamped = true;
      } else if (mapViewY + 360 >= cellHeight * gridY) {
         mapViewY = cellHeight * gridY - 360;
         viewClamped = true;
      }
   }

   public void paintArrow(Graphics g, int direction, int x, int y) {
      // Directions 0 to 3 map to frames 44, 45, 42 and 43. Any other value draws nothing.
      if (direction == 2) {
         effectTable[9].drawFrame(g, 42, x, y, 0);
      } else if (direction == 3) {
         effectTable[9].drawFrame(g, 43, x, y, 0);
      } else if (direction == 0) {
         effectTable[9].drawFrame(g, 44, x, y, 0);
      } else if (direction == 1) {
         effectTable[9].drawFrame(g, 45, x, y, 0);
      }
   }

   public void paintGround(Graphics g) {
      // dustY picks the frame directly; frame 3 of the same set is the pitch drawn by
      // paintPitch.
      effectTable[3].drawFrame(g, dustY, 200 - cameraX, -cameraY, 0);
   }

   public void paintPitch(Graphics g) {
      effectTable[3].drawFrame(g, 3, 320 - cameraX, 266 - cameraY, 0);
   }

   private void paintTextList(Graphics g, int first, int last, int anchor, int selected) {
      int lineHeight = 20;
      int top = 73;
      int left = 62;
      for (int textId = first; textId <= last; textId++) {
         String s = getText(textId);
         if (SCREEN == 25) {
            // On screen 25 rows use a 19-pixel spacing and start one line earlier (textId - 1 -
            // first).
            drawLabelSprite(g, s, 2, top + 4 + (textId - 1 - first) * (lineHeight - 1), anchor, selected == textId - first ? 1 : 0, 2);
         } else {
            drawLabelSprite(g, s, left, top - 8 + (textId - first) * lineHeight, anchor, selected == textId - first ? 1 : 0, 2);
         }
         if (SCREEN == 21) {
            // marks the captain (C) and the wicket keeper (WK)
            if (opponentBattingRecords[textId - first][0] == opponentBattingRecords[ConfigTables.teamCaptainRows[opponentTeam]][0] && opponentBowlingRecords[textId - first][4] == 1) {
               drawLabelSprite(g, "(C/WK)", left + getStringWidth(s) + 3, top - 8 + (textId - first) * lineHeight, 20, 1, 4);
            } else {
               if (opponentBattingRecords[textId - first][0] == opponentBattingRecords[ConfigTables.teamCaptainRows[opponentTeam]][0]) {
                  drawLabelSprite(g, "(C)", left + getStringWidth(s) + 3, top - 8 + (textId - first) * lineHeight, 20, 1, 4);
               }
               if (opponentBowlingRecords[textId - first][4] == 1) {
                  drawLabelSprite(g, "(WK)", left + getStringWidth(s) + 3, top - 8 + (textId - first) * lineHeight, 20, 1, 4);
               }
            }
         }
      }
   }

   private void paintPlayerRow(Graphics g, int row, int textId, int anchor, int selected) {
      int lineHeight = 20;
      int top = 73;
      String s = getText(textId);
      int left = 62;
      switch (SCREEN) {
         case 22:
            {
               int nameX = 52;
               if (sparkVisible && isRowSelectable(row)) {
                  drawLabelSprite(g, s, nameX, top - 8 + row * lineHeight, anchor, selected == row - textId ? 1 : 0, 7);
               } else {
                  drawLabelSprite(g, s, nameX, top - 8 + row * lineHeight, anchor, selected == row - textId ? 1 : 0, selected == row ? 1 : 2);
               }
               // A player who is both captain and keeper gets the combined tag, and the break
               // skips the separate tags.
               if (playerBattingRecords[row][0] == playerBattingRecords[ConfigTables.teamCaptainRows[playerTeam]][0] && playerBowlingRecords[row][4] == 1) {
                  drawLabelSprite(g, "(C/WK)", nameX + getStringWidth(s) + 3, top - 7 + row * 20, 20, selected == row - textId ? 1 : 0, 4);
                  break;
               }
               if (playerBattingRecords[row][0] == playerBattingRecords[ConfigTables.teamCaptainRows[playerTeam]][0]) {
                  drawLabelSprite(g, "(C)", nameX + getStringWidth(s) + 3, top - 7 + row * 20, 20, selected == row - textId ? 1 : 0, 4);
               }
               if (playerBowlingRecords[row][4] == 1) {
                  drawLabelSprite(g, "(WK)", nameX + getStringWidth(s) + 3, top - 7 + row * 20, 20, selected == row - textId ? 1 : 0, 4);
               }
               break;
            }
         case 24:
            drawLabelSprite(g, s, left, top - 8 + row * lineHeight, anchor, selected == row - textId ? 1 : 0, selected == row ? 1 : 2);
            break;
         case 25:
         case 51:
            {
               drawLabelSprite(g, s, left, top - 2 + 6 + (row - 1) * (lineHeight - 1), anchor, 0, 2);
               break;
            }
         case 26:
            // Only players who are not the partner, not marked in column 4 and not already used
            // this innings are drawn as choices. The rest are drawn in style 7. When gameMode
            // is 0 the highlight follows currentBowler instead of the selection.
            if (row != excludedBowler && bowlingStats[row][4] != 1 && bowlingStats[row][12] != maxOversPerBowler) {
               if (gameMode == 0) {
                  drawLabelSprite(g, s, left, top + 2 + row * lineHeight, anchor, currentBowler == row - textId ? 1 : 0, currentBowler == row ? 1 : 2);
                  break;
               }
               drawLabelSprite(g, s, left, top + 2 + row * lineHeight, anchor, selected == row - textId ? 1 : 0, selected == row ? 1 : 2);
               break;
            }
            drawLabelSprite(g, s, left, top + 2 + row * lineHeight, anchor, 0, 7);
            break;
         default:
            drawLabelSprite(g, s, left, top + 2 + row * lineHeight - 10, anchor, selected == row - textId ? 1 : 0, selected == row ? 1 : 2);
            break;
      }
   }

   public void paintTossChoice(Graphics g) {
      int top = 180 - effectTable[9].getFrame(55).getHeight(0) / 2;
      drawBackground(g);
      drawRowHighlight(g, 120 + currentUnit * (textLineHeight + 10));
      effectTable[9].drawFrame(g, 55, 320, top - 5, 0);
      drawLabelSprite(g, getText(472 + playerTeam), 320, top, 17, 0, 8);
      drawLabelSprite(g, getText(307), 320, top + 19, 17, 0, 3);
      drawLabelSprite(g, getText(311), 320, top + 38, 17, 0, 3);
      for (int option = 0; option < 2; option++) {
         drawLabelSprite(g, getText(87 + option), option == 0 ? 280 : 355, top + 57, 17, 0, 8);
      }
      int lineHeight = getFontHeight();
      g.setColor(255, 255, 255);
      g.drawRect((currentUnit == 0 ? 260 : 330) - 20, top + 57 - 1, 75, lineHeight);
   }

   public void paintPlainText(Graphics g) {
      g.setColor(7578880);
      g.fillRect(0, 0, getWidth(), getHeight());
      drawLeftItem(g, 443);
   }

   public void paintTeamCompare(Graphics g) {
      drawBackground(g);
      int top = 155;
      paintHeader(g);
      effectTable[9].drawFrame(g, 2, 322, 0, 0);
      spriteGroups[22][0].update(baseX);
      spriteGroups[22][0].setX(220);
      spriteGroups[22][0].setY(99);
      spriteGroups[22][0].paint(g);
      spriteGroups[22][1].update(baseX);
      spriteGroups[22][1].setX(380);
      spriteGroups[22][1].setY(99);
      spriteGroups[22][1].paint(g);
      drawLabelSprite(g, getText(467 + playerTeamChoice), 144, top - 42, 17, 0, 3);
      drawLabelSprite(g, "V", 320, top - 42, 17, 0, 3);
      drawLabelSprite(g, getText(467 + opponentTeamChoice), 460, top - 42, 17, 0, 3);
      drawLabelSprite(g, getText(249), 142, 69, 17, 0, 3);
      drawLabelSprite(g, getText(248), 432, 69, 17, 0, 3);
      for (int stat = 0; stat < 4; stat++) {
         // Bars scale a 0 to 100 rating to 35 pixels with integer division. For example, a rating
         // of 80 gives 28 pixels.
         int barWidth = 35 * ConfigTables.teamRatings[playerTeamChoice][stat] / 100;
         g.setColor(159, 159, 255);
         g.fillRect(456, top - 6 + stat * 31, barWidth, 7);
         drawLabelSprite(g, getText(240 + stat), 196, top - 6 + stat * 31, 20, 1, 2);
      }
   }

   public void paintMatchSettings(Graphics g) {
      drawBackground(g);
      paintHeader(g);
      int top = 115;
      for (int row = 0; row < 4; row++) {
         effectTable[9].drawFrame(g, 29, 320 - effectTable[9].getFrame(29).getWidth(0) / 2, top - 5 + row * 30, 0);
         drawLabelSprite(g, getText(252 + row), 176, top + row * 30, 20, 0, 2);
      }
      // Overs shown are 5 + 5 × trailX. For example, option 2 shows 15.
      drawLabelSprite(g, new StringBuffer().append(5 + 5 * trailX).toString(), 420, top + 0, 17, currentUnit == 0 ? 0 : 1, 3);
      drawLabelSprite(g, getText(266 + trailY), 420, top + 30, 17, currentUnit == 1 ? 0 : 1, 3);
      drawLabelSprite(g, getText(262 + trailLength), 420, top + 60, 17, currentUnit == 2 ? 0 : 1, 3);
      drawLabelSprite(g, getText(281 + trailTimer), 420, top + 90, 17, currentUnit == 3 ? 0 : 1, 3);
   }

   public void paintTossOutcome(Graphics g) {
      drawBackground(g);
      int boxHeight = effectTable[9].getFrame(54).getHeight(0);
      int top = 180 - boxHeight / 2;
      effectTable[9].drawFrame(g, 54, 320, top, 0);
      spriteGroups[22][0].update(baseX);
      spriteGroups[22][0].setX(300);
      spriteGroups[22][0].setY(138);
      spriteGroups[22][0].paint(g);
      drawLabelSprite(g, getText(472 + (dustVisible ? playerTeam : opponentTeam)), 320, top + boxHeight / 2, 17, 0, 8);
      drawLabelSprite(g, getText(307), 320, top + 27 + boxHeight / 2, 17, 0, 3);
      if (dustVisible) {
         // When the user won the toss the stated choice comes from gameMode; otherwise it comes
         // from sparkX.
         drawLabelSprite(g, gameMode == 0 ? getText(310) : getText(309), 320, top + 45 + boxHeight / 2, 17, 0, 3);
      } else {
         drawLabelSprite(g, sparkX == 0 ? getText(309) : getText(310), 320, top + 45 + boxHeight / 2, 17, 0, 3);
      }
      // Input is handled inside this paint method: fire or back leaves for screen 13 and state 11.
      if (isFireHeld() || isLeftSoftHeld()) {
         SCREEN = 13;
         setAppState(11);
      }
   }

	public void drawTeamStatBars(Graphics g) {
		drawBackground(g);
		drawTopHud(g);
		effectTable[9].drawFrame(g, 40, 0, 38, 0);
		effectTable[9].drawFrame(g, opponentTeam + 3, 7, 28, 0);

		drawLabelSprite(g, getText(472 + opponentTeam), 83, 41, 20, 0, 3);
		for (int i = 0; i < 11; i++) {
			effectTable[9].drawFrame(g, 26, 0, 60 + i * 20, 0);
			g.setColor(159, 159, 255);

			// The width is (3 - value) * 11: 0 gives 33 px, 2 gives 11 px and 3 gives none.
			// fillRect draws nothing for a width of zero or less.
			g.fillRect(20 + 356, 67 + i * 20, (3 - opponentBattingRecords[i][1]) * 11, 6);
			// Scales a percentage to a 35 px bar, truncating, so 60 gives 21 px.
			int zaidan = 35 * opponentBowlingRecords[i][3] / 100;
			g.setColor(159, 159, 255);
			g.fillRect(20 + 256, 67 + i * 20, zaidan, 6);
		}
		// Rows opponentTeam*15 and opponentTeam*15 + 10 bound this side's 11-row block; opponentTeam
		// 1 gives rows 15 and 25.
		paintTextList(g, squadBattingRecords[opponentTeam * 15][0],
				squadBattingRecords[opponentTeam * 15 + 10][0], 20, currentUnit);
	}

	public void drawPlayerList(Graphics g) {
		drawBackground(g);
		drawTopHud(g);
		effectTable[9].drawFrame(g, 40, 0, 38, 0);
		effectTable[9].drawFrame(g, playerTeam + 3, 7, 28, 0);
		drawLabelSprite(g, getText(472 + playerTeam), 83, 41, 20, 0, 3);

		for (int i = 0; i < 11; i++) {
			effectTable[9].drawFrame(g, 101, 0, 60 + i * 20, 0);

		}

		effectTable[9].drawFrame(g, 103, 0, 60 + currentUnit * 20, 0);

		for (int i = 0; i < 11; i++) {
			paintPlayerRow(g, i, playerBattingRecords[i][0], 20, currentUnit);
		}

		effectTable[9].drawFrame(g, 105, 226, 120, 0);
		paintStats(g, 0);

		// setMenuMode runs on every paint, so the menu mode follows sparkVisible without a separate
		// update. Text 316 shows only when isRowSelectable returns false for the cursor row.
		if (sparkVisible) {
			setMenuMode(8);
			if (!isRowSelectable(currentUnit)) {
				drawTextBackdrop(g, getText(316), 328);
				drawLabelSprite(g, getText(316), 320, 330, 17, 0, 3);
			}
		} else {
			setMenuMode(1);
			drawTextBackdrop(g, getText(314), 328);
			drawLabelSprite(g, getText(314), 320, 330, 17, 0, 3);
		}
	}

	public void drawSubstitutes(Graphics g) {
		drawBackground(g);
		drawTopHud(g);
		effectTable[9].drawFrame(g, 40, 0, 38, 0);
		effectTable[9].drawFrame(g, playerTeam + 3, 7, 33, 0);
		drawLabelSprite(g, getText(472 + playerTeam), 105, 41, 17, 0, 3);
		for (int i = 0; i < 4; i++) {
			effectTable[9].drawFrame(g, 26, 0, 60 + i * 20, 0);

		}
		effectTable[9].drawFrame(g, 33, 0, 60 + currentUnit * 20, 0);

		if (highlightOn) {
			boolean rep = spriteGroups[9][1].update(baseX);
			spriteGroups[9][1].setX(0);
			spriteGroups[9][1].setY(60 + currentUnit * 20);
			spriteGroups[9][1].paint(g);
			// Once the animation has finished, switch to screen 22
			if (!rep) {
				SCREEN = 22;
				setMenuMode(3);
				// Clearing highlightOn keeps the animation and the screen switch from running again
				// on the next frame.
				highlightOn = false;
			}
		}
		for (int i = 0; i < 4; i++) {
			g.setColor(159, 159, 255);

			g.fillRect(20 + 356, 67 + i * 20, (3 - playerBattingRecords[11 + i][1]) * 11, 6);
			int zaidan = 35 * playerBowlingRecords[11 + i][3] / 100;
			g.setColor(159, 159, 255);
			g.fillRect(20 + 257, 67 + i * 20, zaidan, 6);
			paintPlayerRow(g, i, playerBattingRecords[11 + i][0], 20, currentUnit);
		}
		drawTextBackdrop(g, getText(315), 328);
		drawLabelSprite(g, getText(315), 320, 330, 17, 0, 3);
	}

	public void drawLineup(Graphics g) {
		drawBackground(g);
		drawTopHud(g);
		effectTable[9].drawFrame(g, 40, 0, 38, 0);
		effectTable[9].drawFrame(g, playerTeam + 3, 7, 28, 0);
		drawLabelSprite(g, getText(472 + playerTeam), 83, 41, 20, 0, 3);

		for (int i = 0; i < 11; i++) {
			effectTable[9].drawFrame(g, 28, 0, 60 + i * 20, 0);
		}
		if (loadComplete) {
			effectTable[9].drawFrame(g, 34, 0, 60 + currentUnit * 20, 0);
		} else {
			effectTable[9].drawFrame(g, 38, 0, 60 + currentUnit * 20, 0);
		}

		for (int i = 0; i < 11; i++) {
			g.setColor(159, 159, 255);
			g.fillRect(20 + 356, 67 + i * 20, (3 - playerBattingRecords[i][1]) * 11, 6);
			paintPlayerRow(g, i, playerBattingRecords[i][0], 20, currentUnit);
		}

		// With wicketsFallen at 9 or more, no prompt is shown. Text 322 appears only while loadComplete
		// and wicketsFallen is below 9, and text 321 appears otherwise.
		if (loadComplete || wicketsFallen >= 9) {
			if (wicketsFallen < 9) {
				drawTextBackdrop(g, getText(322), 328);
				drawLabelSprite(g, getText(322), 320, 330, 17, 0, 3);
			}
		} else {
			drawTextBackdrop(g, getText(321), 328);
			drawLabelSprite(g, getText(321), 320, 330, 17, 0, 3);

		}
	}

	public void collectSelectableRows() {
		for (int i = 0; i < 11; i++) {
			if (!(i == excludedBowler || bowlingStats[i][4] == 1)) {
				if (!(bowlingStats[i][12] == maxOversPerBowler)) {
					// highlightIndex is not reset here, so a second call appends after the rows already
					// stored; set it to -1 first. highlightRows has 10 slots and 11 rows are tested,
					// so every entry fits only while at least one row is filtered out. An
					// excludedBowler in 0..10 always does that.
					highlightIndex++;
					highlightRows[highlightIndex] = i;
				}
			}
		}
	}

	public void drawPreview(Graphics g) {
		if (gameMode == 1) {
			drawBackground(g);
			drawTopHud(g);
			effectTable[9].drawFrame(g, 40, 0, 38, 0);
			// Inside this branch gameMode is 1, so the label always uses playerTeam.
			drawLabelSprite(g, getText(472 + (gameMode == 0 ? opponentTeam : playerTeam)), 83, 41, 20, 0, 8);
			effectTable[9].drawFrame(g, (gameMode == 1 ? playerTeam : opponentTeam) + 3, 7, 28, 0);
			int cursorIcon2 = -1;
			// Rows are packed: only rows passing the filter get a slot, so the y position uses the
			// running counter, not i. The filter matches collectSelectableRows, so the slots line
			// up with highlightRows.
			for (int i = 0; i < 11; i++) {
				if ((!(i == excludedBowler || bowlingStats[i][4] == 1))) {
					if (!(bowlingStats[i][12] == maxOversPerBowler)) {
						cursorIcon2++;
						g.setColor(0);
						effectTable[9].drawFrame(g, 27, 0, 60 + (cursorIcon2) * 20, 0);
					}
				}
			}
			effectTable[9].drawFrame(g, 36, 0, 60 + currentUnit * 20, 0);
			int row = -1;
			for (int i = 0; i < 11; i++) {
				if ((!(i == excludedBowler || bowlingStats[i][4] == 1))) {
					if (!(bowlingStats[i][12] == maxOversPerBowler)) {
						row++;
						int zaidan = 35 * bowlingStats[i][3] / 100;
						g.setColor(159, 159, 255);
						g.fillRect(20 + 356, 67 + row * 20, zaidan, 6);

						drawLabelSprite(g, getText(bowlingStats[i][0]), 62,
								73 - 8 + row * 20, 20, 0, 2);
					}
				}
			}
		}
		// This branch draws nothing. It makes the current bowler the excluded row, so later
		// filters skip it, then moves to screen 46.
		if (gameMode == 0) {
			bowlerType = bowlingStats[currentBowler][1];
			bowlingStyle = bowlerTypeParams[bowlerType][5];
			if (bowlingStyle == 2) {
				spriteGroups[1][0].setAnimation(0);
			} else {
				spriteGroups[1][0].setAnimation(1);

			}

			excludedBowler = currentBowler;
			highlightOn = false;
			SCREEN = 46;
			tabCount = 1;
		}
	}

	/**
	 * On screen 26 this returns false for rows that pass the filter used by collectSelectableRows
	 * and true for the rest. On screen 22 it returns true only when playerBowlingRecords column 4 is 1 or
	 * 2. On any other screen it returns false.
	 */
	public boolean isRowSelectable(int i) {
		if (SCREEN == 26) {
			if (!(i == excludedBowler || bowlingStats[i][4] == 1)) {
				if (!(bowlingStats[i][12] == maxOversPerBowler)) {
					return false;
				}
			}
			return true;
		}

		if (SCREEN == 22) {
			return playerBowlingRecords[i][4] == 1 || playerBowlingRecords[i][4] == 2;
		}
		return false;
	}

	public void drawDetails(Graphics g) {

		drawBackground(g);
		drawTopHud(g);
		int RANK_START_Y = 0;
		int MOJI_POS_X = dialogIndex;
		int MOJI_POS_Y = 55 - 1;
		int MOJI_LABEL_X = 230;
		int MOJI_DIST_Y = 19;
		// The right column is anchored at 640 minus half the width of frame 95, and the score text
		// is drawn 150 px left of that point.
		int MOJIR_POS_X = 640 - effectTable[9].getFrame(95).getWidth(0) / 2;

		effectTable[9].drawFrame(g, 40, 0, MOJI_POS_X + 2, RANK_START_Y);
		effectTable[9].drawFrame(g, gameMode == 1 ? opponentTeam + 3
				: playerTeam + 3, 7, MOJI_POS_X + 5 - 12, RANK_START_Y);
		drawLabelSprite(g, getText(472 + (gameMode == 1 ? opponentTeam : playerTeam)), 83, MOJI_POS_X + 5,
				20, 0, 8);

		for (int i = 0; i < 11; i++) {
			effectTable[9].drawFrame(g, 30, 0, MOJI_POS_Y + i * MOJI_DIST_Y, RANK_START_Y);

			paintPlayerRow(g, i, battingStats[i][0],
					20, currentUnit);
			// A row gets a label and a score when column 15 is 1 or its index equals strikerIndex
			// or nonStrikerIndex. Only rows with column 15 set add column 17 to text id 341.
			if (battingStats[i][15] == 1 || i == strikerIndex || i == nonStrikerIndex) {

				int mark = battingStats[i][16];
				if (battingStats[i][15] == 1) {
					drawLabelSprite(g, getText(341 + battingStats[i][17]), MOJI_LABEL_X,
							MOJI_POS_Y + 5 + i * MOJI_DIST_Y, 20, 0, 6);
				} else {
					drawLabelSprite(g, getText(341), MOJI_LABEL_X, MOJI_POS_Y + 5 + i * MOJI_DIST_Y, 20, 0, 4);
				}

				drawLabelSprite(g, battingStats[i][12] + "(" + mark + ")", MOJIR_POS_X - 150,
						MOJI_POS_Y + 5 + i * MOJI_DIST_Y, 17, 1, 1);
			}
		}
		effectTable[9].drawFrame(g, 40, 0, MOJI_POS_Y + 209, RANK_START_Y);
		drawLabelSprite(g, getText(245) + "-" + oversBowled + "." + bowlingStats[currentBowler][11],
				3, MOJI_POS_Y + 5 - 2 + 209, 20, 0,
				3);
		drawLabelSprite(g, getText(246) + "-" + inningsExtras, 175, MOJI_POS_Y + 5 - 2 + 209, 20, 0, 3);

		effectTable[9].drawFrame(g, 35, 0, MOJI_POS_Y + 228, RANK_START_Y);
		drawLabelSprite(g, getText(244) + " - ",
				320 - getStringWidth(getText(244)), MOJI_POS_Y + 5 - 1 + 228, 20, 0, 3);
		drawLabelSprite(g, "" + inningsRuns, MOJIR_POS_X - 150,
				MOJI_POS_Y + 5 - 1 + 228, 17, 0, 3);
	}

	public void drawTable(Graphics g) {

		int MOJI_POS_Y = 159;
		int MOJI_POS_X = 272;
		int DIST_X = 30;
		int second = 0;

		drawBackground(g);
		drawTopHud(g);
		effectTable[9].drawFrame(g, 40, 0, dialogIndex + 2, 0);
		effectTable[9].drawFrame(g, (gameMode == 1 ? playerTeam : opponentTeam) + 3, 7, dialogIndex + 5 - 12, 0);
		drawLabelSprite(g, getText(472 + (gameMode == 0 ? opponentTeam : playerTeam)), 83, dialogIndex + 5,
				20, 0, 8);

		effectTable[9].drawFrame(g, 31, 0, MOJI_POS_Y - 4 + second, 0);
		for (int i = 0; i < 4; i++)
			drawLabelSprite(g, bowlingHeaders[i], MOJI_POS_X + i * DIST_X, MOJI_POS_Y, 17, 1, 1);

		int j = -1;
		for (int i = 0; i < 11; i++) {
			// While board[3][3] is above 4 the current bowler is listed even with no figures yet,
			// so the look-ahead below has a row to show.
			if (bowlingStats[i][19] > 0 || bowlingStats[i][12] > 0
					|| i == currentBowler && board[3][3] > 4) {
				j++;
				effectTable[9].drawFrame(g, 32, 0,
						MOJI_POS_Y + second - 4 + ((j + 1) * 19 - 1), 0);
				drawLabelSprite(g, "" + getText(bowlingStats[i][0]),
						62, MOJI_POS_Y + ((j + 1) * 19 - 1), 20, 1, 2);
				// The current bowler's count is shown one ball ahead
				if (i == currentBowler && board[3][3] > 4 && !noBall && !wideBall) {
					// Column 11 runs 0..5, so six balls make one whole: 3.5 is shown as 4.0 and
					// 3.2 as 3.3.
					if (bowlingStats[i][11] == 5) {
						drawLabelSprite(g, (bowlingStats[i][12] + 1) + ".0", MOJI_POS_X,
								MOJI_POS_Y + ((j + 1) * 19 - 1), 17, 1, 1);
					} else {
						drawLabelSprite(g, bowlingStats[i][12] + "." + (bowlingStats[i][11] + 1),
								MOJI_POS_X,
								MOJI_POS_Y + ((j + 1) * 19 - 1), 17, 1, 1);
					}
				} else {
					drawLabelSprite(g, bowlingStats[i][12] + "." + bowlingStats[i][11],
							MOJI_POS_X,
							MOJI_POS_Y + ((j + 1) * 19 - 1), 17, 1, 1);
				}

				drawLabelSprite(g,
						"" + bowlingStats[i][18],
						MOJI_POS_X + DIST_X,
						MOJI_POS_Y + ((j + 1) * 19 - 1), 17, 1, 1);
				drawLabelSprite(g, "" + bowlingStats[i][15],
						MOJI_POS_X + 2 * DIST_X,
						MOJI_POS_Y + ((j + 1) * 19 - 1), 17, 1, 1);
				drawLabelSprite(g, "" + bowlingStats[i][16],
						MOJI_POS_X + 3 * DIST_X,
						MOJI_POS_Y + ((j + 1) * 19 - 1), 17, 1, 1);
			}
		}
		// j stays -1 when no row qualifies, so the footer then sits at offset 18, right under the
		// header.
		effectTable[9].drawFrame(g, 40, 0, MOJI_POS_Y + second - 4 + (j + 2) * 19 - 1, 0);

		if (board[3][3] > 4 && !noBall && !wideBall) {
			if (bowlingStats[currentBowler][11] == 5) {
				drawLabelSprite(g, getText(245) + "-" + (oversBowled + 1) + ".0", 2,
						MOJI_POS_Y + (j + 2) * 19 - 1, 20, 0, 3);
			} else {
				drawLabelSprite(g, getText(245) + "-" + oversBowled + "."
						+ (bowlingStats[currentBowler][11] + 1), 2,
						MOJI_POS_Y + (j + 2) * 19 - 1, 20, 0, 3);
			}
		} else {
			drawLabelSprite(g, getText(245) + "-" + oversBowled + "."
					+ (bowlingStats[currentBowler][11]), 2,
					MOJI_POS_Y + (j + 2) * 19 - 1, 20, 0, 3);
		}
		drawLabelSprite(g, getText(246) + "-" + inningsExtras, 170,
				MOJI_POS_Y + (j + 2) * 19 - 1, 20, 0, 3);

	}

	public void drawRoundSummary(Graphics g) {
		drawBackground(g);
		int height = effectTable[9].getFrame(55).getHeight(0);
		effectTable[9].drawFrame(g, 55, 320, 180 - height / 2, 0);
		String name = getText(467 + (gameMode == 0 ? opponentTeam : playerTeam));
		// inningsRuns is shown 1-based.
		int played = inningsRuns + 1;
		int goaled = maxOvers;
		drawLabelSprite(g, name + " " + getText(337), 320, 180 - getFontHeight()
				/ 2 - 19, 17, 0, 3);
		drawLabelSprite(g, played + " " + getText(338), 320, 180 -
				getFontHeight() / 2, 17, 0, 3);
		drawLabelSprite(g, goaled + " " + getText(339), 320, 199 - getFontHeight() / 2, 17, 0, 3);
	}

	// Selection sort, descending by column 12 of homePlayerStats and column 16 of homeCounters; the last row is left out
	public void sortRosterA() {
		int[][] tempTableA = new int[16][battingStatsWidth];
		int[][] tempTableB = new int[16][bowlingStatsWidth];
		// The outer loop stops early because the last pass would only compare row 14 with itself,
		// and row 15 is never read or moved. Ties keep the earlier row, since the test is strictly
		// greater.
		for (int i = 0; i < homePlayerStats.length - 2; i++) {

			int m = i;

			for (int j = i + 1; j < homePlayerStats.length - 1; j++) {

				if (homePlayerStats[j][12] > homePlayerStats[m][12]) {

					m = j;

				}

			}

			// Each swap uses row i of tempTableA as scratch, so that buffer must be at least
			// battingStatsWidth wide.
			for (int k = 0; k < battingStatsWidth; k++) {

				tempTableA[i][k] = homePlayerStats[i][k];

				homePlayerStats[i][k] = homePlayerStats[m][k];

				homePlayerStats[m][k] = tempTableA[i][k];

			}

		}
		for (int i = 0; i < homeCounters.length - 2; i++) {
			int m = i;
			for (int j = i + 1; j < homeCounters.length - 1; j++) {
				if (homeCounters[j][16] > homeCounters[m][16]) {
					m = j;
				}
			}
			for (int k = 0; k < bowlingStatsWidth; k++) {
				tempTableB[i][k] = homeCounters[i][k];
				homeCounters[i][k] = homeCounters[m][k];
				homeCounters[m][k] = tempTableB[i][k];
			}
		}
		// The two tables are sorted separately, so the top rows of homePlayerStats and homeCounters need
		// not come from the same original row.
		homeTotals[0] = homePlayerStats[0][0];
		homeTotals[1] = homePlayerStats[0][12];
		homeTotals[2] = homeCounters[0][0];
		homeTotals[3] = homeCounters[0][15];
		homeTotals[4] = homeCounters[0][16];
		homeTotals[5] = homePlayerStats[0][7];
		homeTotals[6] = homeCounters[0][5];

	}

	// Same as sortRosterA, for the backup rosters
	public void sortRosterB() {

		int[][] tempTableA = new int[16][battingStatsWidth];
		int[][] tempTableB = new int[16][bowlingStatsWidth];
		for (int i = 0; i < awayPlayerStats.length - 2; i++) {

			int m = i;

			for (int j = i + 1; j < awayPlayerStats.length - 1; j++) {

				if (awayPlayerStats[j][12] > awayPlayerStats[m][12]) {

					m = j;

				}

			}

			for (int k = 0; k < battingStatsWidth; k++) {

				tempTableA[i][k] = awayPlayerStats[i][k];

				awayPlayerStats[i][k] = awayPlayerStats[m][k];

				awayPlayerStats[m][k] = tempTableA[i][k];

			}

		}
		for (int i = 0; i < awayCounters.length - 2; i++) {
			int m = i;
			for (int j = i + 1; j < awayCounters.length - 1; j++) {
				if (awayCounters[j][16] > awayCounters[m][16]) {
					m = j;
				}
			}
			for (int k = 0; k < bowlingStatsWidth; k++) {
				tempTableB[i][k] = awayCounters[i][k];
				awayCounters[i][k] = awayCounters[m][k];
				awayCounters[m][k] = tempTableB[i][k];
			}
		}

		awayTotals[0] = awayPlayerStats[0][0];
		awayTotals[1] = awayPlayerStats[0][12];
		awayTotals[2] = awayCounters[0][0];
		awayTotals[3] = awayCounters[0][15];
		awayTotals[4] = awayCounters[0][16];
		awayTotals[5] = awayPlayerStats[0][7];
		awayTotals[6] = awayCounters[0][5];

	}

	public void drawSpinner(Graphics g) {

		drawBackground(g);
		int A_Y = 149;
		drawSpinnerHeader(g);
		effectTable[9].drawFrame(g, 1, 320, 0 - 3, 0);
		effectTable[9].drawFrame(g, (gameMode == 0 ? opponentTeam : playerTeam) + 3, 130, 144, 0);
		drawLabelSprite(g, getText(467 + (gameMode == 0 ? opponentTeam : playerTeam)), 224, A_Y, 20, 1, 2);
		effectTable[9].drawFrame(g, (gameMode == 0 ? playerTeam
				: opponentTeam) + 3, 130, 228, 0);
		drawLabelSprite(g, getText(467 + (gameMode == 0 ? playerTeam
				: opponentTeam)), 224, 234, 20, 1, 2);
		String ug = getText(467 + playerTeam) + " VS " + getText(467 + opponentTeam);
		drawLabelSprite(g, ug, 305, A_Y - 36, 17, 0, 3);
		drawLabelSprite(g, "" + firstInningsScore[0] + "/" + firstInningsScore[1], 470, A_Y, 20, 1, 3);
		drawLabelSprite(g, "" + inningsRuns + "/" + wicketsFallen, 470, A_Y + 84, 20, 1, 3);

		drawLabelSprite(g, getText(homeTotals[0]),
				160, A_Y + 28, 20, 1, 2);
		drawLabelSprite(g, homeTotals[1] + "", 470, A_Y + 28, 20, 1, 3);
		// A zero in column 16 of the top row hides this second line.
		if (homeTotals[4] > 0) {
			drawLabelSprite(g, getText(homeTotals[2]),
					160, A_Y + 28 + 28, 20, 1, 2);
			drawLabelSprite(g, homeTotals[3] + "" + "/" + homeTotals[4], 470, A_Y + 28 + 28, 20, 1, 3);
		}

		drawLabelSprite(g, getText(awayTotals[0]),
				160, A_Y + 28 * 4, 20, 1, 2);
		drawLabelSprite(g, awayTotals[1] + "", 470, A_Y + 28 * 4, 20, 1, 3);
		if (awayTotals[4] > 0) {
			drawLabelSprite(g, getText(awayTotals[2]),
					160, A_Y + 28 * 4 + 28, 20, 1, 2);
			drawLabelSprite(g, awayTotals[3] + "" + "/" + awayTotals[4], 470, A_Y + 28 * 4 + 28, 20, 1, 3);
		}

		// Equal values show text 330 instead of either margin.
		if (firstInningsScore[0] == inningsRuns) {
			drawLabelSprite(g, getText(330), 320, A_Y + 174, 17, 1, 3);
		} else {
			if (gameMode == 0) {
				if (firstInningsScore[0] < inningsRuns) {

					// Counts what remains of ten, so 3 wickets gives 7.
					int six = (10 - wicketsFallen);
					drawLabelSprite(g, getText(467 + playerTeam)
							+ " " + getText(326) + six + " "
							+ getText(327), 320, A_Y + 174, 17, 1, 3);
				} else {
					// This is the margin still needed: 150 against 142 gives 8.
					int six = (firstInningsScore[0] - inningsRuns);
					drawLabelSprite(g, getText(467 + opponentTeam)
							+ " " + getText(326) + six + " "
							+ getText(328), 320, A_Y + 174, 17, 1, 3);
				}
			} else {
				if (firstInningsScore[0] < inningsRuns) {

					int six = (10 - wicketsFallen);

					drawLabelSprite(g, getText(467 + opponentTeam) + " "
							+ getText(326) + six + " "
							+ getText(327), 320, A_Y + 174, 17, 1, 3);
				} else {
					int six = (firstInningsScore[0] - inningsRuns);
					drawLabelSprite(g, getText(467 + playerTeam) + " "
							+ getText(326) + six + " "
							+ getText(328), 320, A_Y + 174, 17, 1, 3);
				}
			}
		}

	}

	public void drawSpinnerHeader(Graphics g) {

		tableRow++;

		// After a random delay, restart one of the three animations
		short wait = randomShort(7, 15);
		if (tableRow > wait) {
			tableRow = 0;
			int hoseki = randomShort(0, 3);
			if (hoseki == 0) {
				spriteGroups[27][1].setAnimation(1);
			} else if (randomShort(0, 1) == 0) {
				spriteGroups[27][2].setAnimation(2);
			} else {
				spriteGroups[27][0].setAnimation(0);
			}
		}

		// All three sprites advance and paint on every frame, 200 px apart starting at x = 60.
		for (int i = 0; i < 3; i++) {

			spriteGroups[27][i].update(baseX);
			spriteGroups[27][i].setX(60 + i * 200);
			spriteGroups[27][i].setY(75);
			spriteGroups[27][i].paint(g);

		}
	}

    public void paintBanner(Graphics graphics) {
        drawBackground(graphics);
        drawSpinner(graphics);
        drawLabelSprite(graphics, getText(456), 320, 18, Graphics.HCENTER | Graphics.TOP, 0, 0);
        int bannerH = effectTable[39].getFrame(0).getHeight(0);
        effectTable[39].drawFrame(graphics, 0, 320, 180, 0);
        effectTable[9].drawFrame(graphics, 41, 0, 180 + bannerH / 2 + 5, 0);
        // The caption's y sits just below the banner. It is derived from both frame heights so it
        // follows any art change.
        int tPos = 180 + bannerH / 2 + effectTable[9].getFrame(41).getHeight(0) / 2;

        // Only pendingAction values 1 and 2 add a caption. Other values show the banner alone.
        switch (pendingAction) {
            case 1:
                drawLabelSprite(graphics, (getText(295 + playerTeam) + " " + getText(458)), 320, tPos, Graphics.HCENTER | Graphics.TOP, 0, 3);
                break;
            case 2:
                drawLabelSprite(graphics, (getText(295 + playerTeam) + " " + getText(457)), 320, tPos, Graphics.HCENTER | Graphics.TOP, 0, 3);
                break;
        }
    }

    public void paintTurnInfo(Graphics graphics) {
        drawBackground(graphics);
        drawSpinner(graphics);

        effectTable[9].getFrame(55).getWidth(0);

        int bg_h = effectTable[9].getFrame(55).getHeight(0);
        String str2 = "";
        int team;

        int bg_y = 180 - bg_h / 2;

        int turnY = bg_y + 10;
        // Equal values show the single text 330 instead of the team line.
        if (firstInningsScore[0] == inningsRuns) {
            drawLabelSprite(graphics, getText(330), (640 / 2), 155, Graphics.HCENTER | Graphics.TOP, 1, 0);
        } else {
            int str = 0;
            // gameMode swaps which team is named for each sign of firstInningsScore[0] - inningsRuns.
            // Example: firstInningsScore[0] = 120 and inningsRuns = 95 shows 25 with text 328.
            if (gameMode == 0) {
                if (firstInningsScore[0] < inningsRuns) {
                    team = playerTeam;
                    str = (10 - wicketsFallen);
                    str2 = (getText(326) + str + " " + getText(327));
                } else {
                    team = opponentTeam;
                    str = (firstInningsScore[0] - inningsRuns);
                    str2 = (getText(326) + str + " " + getText(328));
                }

            } else {
                if (firstInningsScore[0] < inningsRuns) {
                    team = opponentTeam;
                    str = (10 - wicketsFallen);
                    str2 = (getText(326) + str + " " + getText(327));

                } else {
                    team = playerTeam;
                    str = (firstInningsScore[0] - inningsRuns);
                    str2 = (getText(326) + str + " " + getText(328));
                }

            }

            drawText(graphics, str2, 620, 2, 158, Graphics.HCENTER | Graphics.TOP, 0, 0);
            drawLabelSprite(graphics, getText(472 + team), (640 / 2), turnY, Graphics.HCENTER | Graphics.TOP, 1, 0);
        }
    }

    public void pickPlayerOfMatch() {
        // The branch picks which side's stats decide. The condition chains are ordered, so the
        // first matching clause wins. Example: awayTotals[1] = 25 and homeTotals[4] = 3 matches "> 20 &&
        // <= 3", so the first clause decides before any later clause is tried.
        if (firstInningsScore[0] < inningsRuns) {
            if ((awayTotals[1] > 10 && homeTotals[4] <= 2) ||
                    (awayTotals[1] > 20 && homeTotals[4] <= 3) ||
                    (awayTotals[1] > 30 && homeTotals[4] <= 4)) {
                menuRow = menuColumn;
            } else if ((awayTotals[1] <= 10 && homeTotals[4] >= 2) ||
                    (awayTotals[1] <= 20 && homeTotals[4] >= 3) ||
                    (awayTotals[1] <= 30 && homeTotals[4] >= 4)) {
                menuRow = menuPage;
            } else if (awayTotals[1] > 30 && homeTotals[4] > 4) {
                menuRow = menuColumn;
            } else if (awayTotals[1] < 10 && homeTotals[4] > 0) {
                menuRow = menuPage;
            } else if (awayTotals[1] < 30 && homeTotals[4] >= 3) {
                menuRow = menuPage;
            } else {
                menuRow = menuColumn;
            }

            // paintDialogue stage 2 uses outcome[0] as a portrait frame in effectTable[25] and
            // outcome[1] as a text id. Both must stay valid for those lookups.
            if (menuRow == menuColumn) {
                playerOfMatch[0] = awayTotals[5];
                playerOfMatch[1] = awayTotals[0];
            } else if (menuRow == menuPage) {
                playerOfMatch[0] = awayTotals[6];
                playerOfMatch[1] = homeTotals[2];
            }

        } else {
            if ((homeTotals[1] > 10 && awayTotals[4] < 2) ||
                    (homeTotals[1] > 20 && awayTotals[4] < 3) ||
                    (homeTotals[1] > 30 && awayTotals[4] < 4)) {
                menuRow = menuColumn;
            } else if ((homeTotals[1] <= 10 && awayTotals[4] >= 2) ||
                    (homeTotals[1] <= 20 && awayTotals[4] >= 3) ||
                    (homeTotals[1] <= 30 && awayTotals[4] >= 4)) {
                menuRow = menuPage;
            } else if (homeTotals[1] > 30 && awayTotals[4] > 4) {
                menuRow = menuColumn;
            } else if (homeTotals[1] < 10 && awayTotals[4] > 0) {
                menuRow = menuPage;
            } else if (awayTotals[1] < 30 && homeTotals[4] >= 3) {
                menuRow = menuPage;
            } else {
                menuRow = menuColumn;
            }

            if (menuRow == menuColumn) {
                playerOfMatch[0] = homeTotals[5];
                playerOfMatch[1] = homeTotals[0];
            } else if (menuRow == menuPage) {
                playerOfMatch[0] = awayTotals[6];
                playerOfMatch[1] = awayTotals[2];
            }

        }
    }

    public void setupCaptains() {
        // squadBowlingRecords holds 15 rows per team, selected as team * 15 + teamCaptainRows[team]. Column
        // 0 is a text id and column 5 is a portrait frame. Mode 1 mirrors mode 0 with the sides
        // swapped. Any other gameMode leaves winningCaptain and losingCaptain as they were.
        switch (gameMode) {
            case 0:
                if (firstInningsScore[0] < inningsRuns) {
                    winningCaptain[1] = squadBowlingRecords[(playerTeam * 15) + teamCaptainRows[playerTeam]][0];
                    losingCaptain[1] = squadBowlingRecords[(opponentTeam * 15) + teamCaptainRows[opponentTeam]][0];

                    winningCaptain[0] = squadBowlingRecords[(playerTeam * 15) + teamCaptainRows[playerTeam]][5];
                    losingCaptain[0] = squadBowlingRecords[(opponentTeam * 15) + teamCaptainRows[opponentTeam]][5];

                    winningCaptain[2] = playerTeam;
                    losingCaptain[2] = opponentTeam;

                } else {
                    winningCaptain[1] = squadBowlingRecords[(opponentTeam * 15) + teamCaptainRows[opponentTeam]][0];
                    losingCaptain[1] = squadBowlingRecords[(playerTeam * 15) + teamCaptainRows[playerTeam]][0];

                    winningCaptain[0] = squadBowlingRecords[(opponentTeam * 15) + teamCaptainRows[opponentTeam]][5];
                    losingCaptain[0] = squadBowlingRecords[(playerTeam * 15) + teamCaptainRows[playerTeam]][5];

                    winningCaptain[2] = opponentTeam;
                    losingCaptain[2] = playerTeam;

                }
                break;
            case 1:
                if (firstInningsScore[0] < inningsRuns) {
                    winningCaptain[1] = squadBowlingRecords[(opponentTeam * 15) + teamCaptainRows[opponentTeam]][0];
                    losingCaptain[1] = squadBowlingRecords[(playerTeam * 15) + teamCaptainRows[playerTeam]][0];

                    winningCaptain[0] = squadBowlingRecords[(opponentTeam * 15) + teamCaptainRows[opponentTeam]][5];
                    losingCaptain[0] = squadBowlingRecords[(playerTeam * 15) + teamCaptainRows[playerTeam]][5];

                    winningCaptain[2] = opponentTeam;
                    losingCaptain[2] = playerTeam;

                } else {
                    winningCaptain[1] = squadBowlingRecords[(playerTeam * 15) + teamCaptainRows[playerTeam]][0];
                    losingCaptain[1] = squadBowlingRecords[(opponentTeam * 15) + teamCaptainRows[opponentTeam]][0];

                    winningCaptain[0] = squadBowlingRecords[(playerTeam * 15) + teamCaptainRows[playerTeam]][5];
                    losingCaptain[0] = squadBowlingRecords[(opponentTeam * 15) + teamCaptainRows[opponentTeam]][5];

                    winningCaptain[2] = playerTeam;
                    losingCaptain[2] = opponentTeam;

                }
                break;
            default:
                break;

        }
    }

    public void paintDialogue(Graphics graphics) {

        int width = 640;
        int height = 360;

        final int OFFESET_Y = 6;
        final int OFFESET_X = 14;

        graphics.setColor(0x73A500);

        graphics.fillRect(0, 0, getWidth(), getHeight());

        effectTable[13].drawFrame(graphics, 12, width / 2, height / 2 - 72, 0);

        effectTable[30].drawFrame(graphics, 2, width / 2, 0, 0);
        effectTable[31].drawFrame(graphics, 0, 295, 185, 0);

        effectTable[32].drawFrame(graphics, 8 + labelIndex, 194, 220, 0);
        effectTable[33].drawFrame(graphics, 10 + labelCount, width / 2 + (OFFESET_X * 2), 220, 0);

        switch (listOffset) {
            case 0:
                // The message is rebuilt on every paint from listOffset and listIndex. Changing
                // either switches the text mid-reveal.
                inputText = getText(431 + listIndex);

                panelState = (byte) losingCaptain[0];
                drawLabelSprite(graphics, getText(losingCaptain[1]), 160 + OFFESET_X + 30, OFFESET_Y + 36, Graphics.HCENTER | Graphics.TOP, 1, 3);

                effectTable[9].drawFrame(graphics, 3 + losingCaptain[2], 106, OFFESET_Y + 10, 0);

                // The sprite sheet (32 or 33) is chosen by whether the left side is team playerTeam,
                // so each team keeps its own artwork.
                if (winningCaptain[2] == playerTeam) {
                    effectTable[33].drawFrame(graphics, 3, 268, 194, 0);
                } else {
                    effectTable[32].drawFrame(graphics, 3, 268, 194, 0);
                }

                break;
            case 1:
                inputText = getText(425 + listIndex);

                panelState = (byte) winningCaptain[0];
                drawLabelSprite(graphics, getText(winningCaptain[1]), 160 + OFFESET_X + 30, OFFESET_Y + 36, Graphics.HCENTER | Graphics.TOP, 1, 3);

                effectTable[9].drawFrame(graphics, 3 + winningCaptain[2], 106, OFFESET_Y + 10, 0);
                if (winningCaptain[2] == playerTeam) {
                    effectTable[32].drawFrame(graphics, 5, 268, 194, 0);
                } else {
                    effectTable[33].drawFrame(graphics, 5, 268, 194, 0);
                }

                break;
            case 2:
                inputText = getText(437 + listIndex);

                panelState = (byte) playerOfMatch[0];
                drawLabelSprite(graphics, getText(playerOfMatch[1]), 160 + OFFESET_X + 30, OFFESET_Y + 36, Graphics.HCENTER | Graphics.TOP, 1, 3);

                effectTable[9].drawFrame(graphics, 3 + winningCaptain[2], 106, OFFESET_Y + 10, 0);

                if (winningCaptain[2] == playerTeam) {
                    effectTable[32].drawFrame(graphics, 4, 268, 194, 0);
                } else {
                    effectTable[33].drawFrame(graphics, 4, 268, 194, 0);
                }

                break;
        }

        effectTable[25].drawFrame(graphics, panelState, 194, OFFESET_Y + 32, 0);
        // reveal the message one more character per frame
        if (inputCursor[0] < inputText.length()) {
            menuLabels[0] = inputText.substring(0, inputCursor[0]);
            inputCursor[0]++;
        }

        drawWrappedText(graphics, menuLabels[0], 112, 326, 4, OFFESET_Y + 49, 20, 0, 3);
    }

    public void paintReplayIndicator(Graphics graphics) {
        // When replayRunning, the animated sprite follows frame baseX. Otherwise static frame 68 is drawn
        // in the same spot.
        if (replayRunning) {
            spriteGroups[9][4].update(baseX);
            spriteGroups[9][4].setX(486);
            spriteGroups[9][4].setY(2);
            spriteGroups[9][4].paint(graphics);
        } else {
            effectTable[9].drawFrame(graphics, 68, 486, 2, 0);
        }

    }

    public void paintInfoBar(Graphics graphics) {
        int currentRun = oversBowled;
        int centerX = 640 / 2;

        final int barY = 346;
        effectTable[9].drawFrame(graphics, 59, 116 + effectTable[9].getFrame(59).getWidth(0) / 2, barY - 4, 0);

        // board[3][3] <= 4 shows the static overs readout. Otherwise the bar shows the scrolling
        // ticker.
        if (board[3][3] <= 4) {

            String number = "";
            // "(P)" is appended while oversBowled is below powerplayOvers.
            if (oversBowled < powerplayOvers) {
                number = "(P)";
            }
            drawLabelSprite(graphics, getText(245), 193, barY, Graphics.LEFT | Graphics.TOP, 0, 3);

            // Index 11 counts balls in the current over. A full over (6) is shown as the next
            // over's ".0". Example: oversBowled 3 with 6 balls shows "4.0" instead of "3.6".
            if (bowlingStats[currentBowler][11] != 6) {
                drawLabelSprite(graphics,
                        currentRun + "." + bowlingStats[currentBowler][11] + " " + number,
                        230, barY, Graphics.LEFT | Graphics.TOP, 1, 3);
            } else {
                drawLabelSprite(graphics,
                        (currentRun + 1) + ".0" + " " + number,
                        230, barY, Graphics.LEFT | Graphics.TOP, 1, 3);
            }

            if (secondInnings) {
                drawLabelSprite(graphics,
                        getText(412) + " " + (firstInningsScore[0] + 1),
                        370, barY, Graphics.LEFT | Graphics.TOP, 1, 3);

            }

        } else {
            // In-game messages at bottom
            panelWidth -= 2;
            if (!secondInnings || bowlingStats[currentBowler][11] != 0) {
                if (freeHitBall) {
                    drawLabelSprite(graphics, getText(403), centerX, barY, Graphics.HCENTER | Graphics.TOP, 1, 3);
                } else {
                    switch (labelTimer) {

                        case 0:
                            drawLabelSprite(graphics,
                                    getText(battingStats[strikerIndex][0]) + "*  " + battingStats[strikerIndex][12] +
                                            "      " + getText(battingStats[nonStrikerIndex][0]) + " " + battingStats[nonStrikerIndex][12],
                                    panelWidth, barY, Graphics.HCENTER | Graphics.TOP, 1, 3);
                            break;

                        case 1:
                            if (bowlingStats[currentBowler][11] == 0) {
                                drawLabelSprite(graphics,
                                        getText(bowlingStats[currentBowler][0]) + " to " + getText(battingStats[strikerIndex][0]),
                                        panelWidth, barY, Graphics.HCENTER | Graphics.TOP, 1, 3);
                            } else {
                                drawLabelSprite(graphics,
                                        getText(332) + " " + deliverySpeedKmh + " kms/hr",
                                        panelWidth, barY, Graphics.HCENTER | Graphics.TOP, 1, 3);
                            }
                            break;
                        case 2:

                            drawLabelSprite(graphics,
                                    getText(bowlingStats[currentBowler][0]) + " to " + getText(battingStats[strikerIndex][0]),
                                    panelWidth, barY, Graphics.HCENTER | Graphics.TOP, 1, 3);
                            break;
                        case 3:
                            String str = (getText(467 + (gameMode == 0 ? playerTeam : opponentTeam)));

                            // Remaining overs and balls. Example: maxOvers 5, oversBowled 2, 4 balls
                            // bowled gives "2.2".
                            int oversLeft = (maxOvers - oversBowled - 1);

                            int ballsLeft = (6 - bowlingStats[currentBowler][11]);
                            // vv is firstInningsScore[0] - inningsRuns + 1. Example: 150 and 140 gives 11.
                            int vv = firstInningsScore[0] - inningsRuns + 1;
                            drawLabelSprite(graphics, str + getText(333) + " " + vv + getText(334) + " " + oversLeft + "." + ballsLeft + " " + getText(245), panelWidth, barY, Graphics.HCENTER | Graphics.TOP, 1, 3);

                            break;
                        case 4:
                            drawLabelSprite(graphics, getText(467 + (gameMode == 0 ? opponentTeam : playerTeam)) + " " + firstInningsScore[0] + "/" + firstInningsScore[1], panelWidth, barY, Graphics.HCENTER | Graphics.TOP, 1, 3);
                            break;
                    }
                }
            } else {
                String str = (getText(467 + (gameMode == 0 ? playerTeam : opponentTeam)));
                int vv = firstInningsScore[0] - inningsRuns + 1;

                // This branch is reached only at the start of an over (index 11 is 0), so whole
                // overs remain: maxOvers - oversBowled.
                int oversLeft = (maxOvers - oversBowled);

                drawLabelSprite(graphics, str + getText(333) + " " + vv + getText(334) + " " + oversLeft + getText(335), panelWidth, barY, Graphics.HCENTER | Graphics.TOP, 1, 3);

            }
        }

        for (int i = 0; i < 2; i++) {
            // Two end caps, at x = 0 and x = 600.
            effectTable[9].drawFrame(graphics, 58, i * (640 - 40), barY - 4, 0);
        }
        drawLabelSprite(graphics, getText(467 + (gameMode == 0 ? playerTeam : opponentTeam)), 13, barY + 1, Graphics.LEFT | Graphics.TOP, 0, 3);
        drawLabelSprite(graphics, " " + inningsRuns + "/" + wicketsFallen, 36, barY + 1, Graphics.LEFT | Graphics.TOP, 1, 3);
    }

    public void paintHeader(Graphics graphics) {
        effectTable[9].drawFrame(graphics, 65, 0, 158, 0);
        drawLabelSprite(graphics, getText(323), 320, 180, Graphics.HCENTER | Graphics.TOP, 0, 3);
    }

    public void paintVersus(Graphics graphics) {
        final int midY = 180 / 2;
        effectTable[9].drawFrame(graphics, 50, 640 / 2, midY, 0);
        spriteGroups[22][1].update(baseX);
        spriteGroups[22][1].setX(218);
        spriteGroups[22][1].setY(230);
        spriteGroups[22][1].paint(graphics);
        spriteGroups[22][2].update(baseX);
        spriteGroups[22][2].setX(380);
        spriteGroups[22][2].setY(230);
        spriteGroups[22][2].paint(graphics);

        drawLabelSprite(graphics, getText(472 + playerTeam), 187, 272, Graphics.LEFT | Graphics.TOP, 0, 2);
        drawLabelSprite(graphics, getText(472 + opponentTeam), 420, 272, Graphics.HCENTER | Graphics.TOP, 0, 2);
        drawLabelSprite(graphics, getText(388), 320, midY + 8, Graphics.HCENTER | Graphics.TOP, 0, 3);
        drawText(graphics, getText(389 + dustX), 370, 2, midY + 12, Graphics.HCENTER | Graphics.TOP, 0, 3);
    }

    public void updateTransition(Graphics graphics) {
        switch (panelX) {
            case 1:
                boolean bool = false;
                panelY++;
                // bool is false on every path, so each case acts from the 16th call on
                // (panelY > 15). panelY is not cleared here. Only setting
                // panelX to 0 stops the case from repeating.
                if (panelY > 15) bool = false;
                if (!bool && (panelY > 15)) {
                    // bannerState 2 clears the bonus and bannerState 3 or 4 rolls it. Other phases leave
                    // shakeX unchanged.
                    switch (bannerState) {
                        case 2:
                            shakeX = 0;

                            break;
                        case 3:
                        case 4:
                            shakeX = randomShort(0, 1);
                            break;
                    }

                    soundPlayer.stop();

                    SCREEN = 30;
                    panelX = 0;
                }
                break;
            case 2:
                bool = false;
                panelY++;
                if (panelY > 15) bool = false;
                if (!bool && (panelY > 15)) {
                    if (battingStats[strikerIndex][12] == 0 && battingStats[strikerIndex][15] == 1) {
                        if (!highlightOn) {
                            // The animation starts only on the first entry, before highlightOn is
                            // set. highlightOn is set and cleared again within this same call.
                            spriteGroups[23][0].setAnimation(6);
                        }
                        bool = false;
                        highlightOn = true;

                        if ((!bool && highlightOn)) {

                            // Code 3 in column 17 completes the stage. The stage row is written at
                            // currentStage - 1, so currentStage must be at least 1. currentStage
                            // is then advanced. unlockedStage moves only when replayRunning is false.
                            if (battingStats[strikerIndex][17] == 3) {
                                if (!replayRunning) saveData.unlockedStage = saveData.entryCount;
                                saveData.modified = true;

                                saveData.entries[saveData.entryCount - 1][7] = 1;
                                saveData.entries[saveData.entryCount - 1][5] = 0;
                                saveData.entryCount++;
                                resetBallState();
                                SCREEN = 49;
                            } else {

                                shakeX = 0;
                                SCREEN = 30;
                            }

                            highlightOn = false;
                            panelX = 0;
                        }

                    } else {
                        panelX = 0;
                        if (battingStats[strikerIndex][17] == 3) {
                            if (!replayRunning) saveData.unlockedStage = saveData.entryCount;
                            saveData.modified = true;

                            saveData.entries[saveData.entryCount - 1][7] = 1;
                            saveData.entries[saveData.entryCount - 1][5] = 0;
                            saveData.entryCount++;
                            resetBallState();
                            SCREEN = 49;
                        } else {

                            shakeX = 0;
                            SCREEN = 30;
                        }

                    }

                    // Sound is stopped on both result paths, after SCREEN has been changed.
                    soundPlayer.stop();

                }
                break;
        }
    }

    public void paintMinimap(Graphics graphics) {

        graphics.setColor(0);
        graphics.fillRect(0, 0, 640, 360);
        effectTable[4].drawFrame(graphics, 0, 320, 180, 0);
        // fielderCount is forced to 9 on every paint. This stays within the 11 rows of fielderData.
        fielderCount = 9;
        for (int i = 0; i < fielderCount; i++) {

            if (fielderData[i][2] == 1) {
                graphics.setColor(0, 255, 0);
            } else {
                graphics.setColor(255, 0, 0);
            }
            // Positions carry 12 fractional bits. They are shifted to whole units and then scaled
            // down by 10. Example: x = 1000 << 12 plots at 100 + 150 = 250.
            graphics.fillRect((fielderData[i][0] >> 12) / 10 + 150, (fielderData[i][1] >> 12) / 10 + 20, 4, 4);

        }
        // The right arrow appears while another field formation exists. The limit is 7 once
        // oversBowled reaches powerplayOvers, and the length of earlyOversFieldSets minus 1 before that.
        if ((fieldFormation < 7 && oversBowled >= powerplayOvers)) {
            effectTable[9].drawFrame(graphics, 18, 560, 150, 0);
        } else if ((fieldFormation < earlyOversFieldSets.length - 1 && oversBowled < powerplayOvers)) {
            effectTable[9].drawFrame(graphics, 18, 560, 150, 0);

        }

        // The left arrow is hidden at the first entry.
        if (fieldFormation != 0) {
            effectTable[9].drawFrame(graphics, 17, 640 - 600, 150, 0);
        }
        drawLabelSprite(graphics, getText(360 + fieldFormation), 320, 15, Graphics.HCENTER | Graphics.TOP, 1, 3);
    }

    public void pickAiFieldSetting() {
        // maxOvers is the match length (5, 10, 15 or 20). Each length splits oversBowled into three
        // bands, one table per band. Example: at maxOvers 10, oversBowled 0–2 uses earlyOversFieldSets, 3–6
        // uses middleOversFieldSets, and 7 and above uses lateOversFieldSets. For any other maxOvers, fieldFormation is
        // kept and the loads below still run.
        switch (maxOvers) {
            case 5:
                if (oversBowled < 2) {
                    panelTimer = randomShort(0, 2);
                    fieldFormation = earlyOversFieldSets[panelTimer];
                } else if (oversBowled == 2) {
                    // middleOversFieldSets is drawn with range (0, 1), the other tables with (0, 2). Each
                    // table must have at least as many entries as the random index can reach.
                    panelTimer = randomShort(0, 1);
                    fieldFormation = middleOversFieldSets[panelTimer];
                } else {
                    panelTimer = randomShort(0, 2);
                    fieldFormation = lateOversFieldSets[panelTimer];
                }
                break;
            case 10:
                if (oversBowled < 3) {
                    panelTimer = randomShort(0, 2);
                    fieldFormation = earlyOversFieldSets[panelTimer];
                } else if (oversBowled > 2 && oversBowled < 7) {
                    panelTimer = randomShort(0, 1);
                    fieldFormation = middleOversFieldSets[panelTimer];
                } else {
                    panelTimer = randomShort(0, 2);
                    fieldFormation = lateOversFieldSets[panelTimer];
                }
                break;
            case 15:
                if (oversBowled < 5) {
                    panelTimer = randomShort(0, 2);
                    fieldFormation = earlyOversFieldSets[panelTimer];
                } else if (oversBowled > 4 && oversBowled < 10) {
                    panelTimer = randomShort(0, 1);
                    fieldFormation = middleOversFieldSets[panelTimer];
                } else {
                    panelTimer = randomShort(0, 2);
                    fieldFormation = lateOversFieldSets[panelTimer];
                }
                break;
            case 20:
                if (oversBowled < 7) {
                    panelTimer = randomShort(0, 2);
                    fieldFormation = earlyOversFieldSets[panelTimer];
                } else if (oversBowled > 6 && oversBowled < 13) {
                    panelTimer = randomShort(0, 1);
                    fieldFormation = middleOversFieldSets[panelTimer];
                } else {
                    panelTimer = randomShort(0, 2);
                    fieldFormation = lateOversFieldSets[panelTimer];
                }
                break;
            default:
                break;
        }
        // Both loads run after fieldFormation and panelTimer have been set for this pick.
        loadFieldPositions();

        loadDeliveryData();
    }

    /**
     * Painting also sets the static fields bowlerType and bowlingStyle from the current unit's row.
     */
    public void paintStats(Graphics graphics, int a) {
        int frame = playerBowlingRecords[currentUnit][5];
        bowlerType = playerBowlingRecords[currentUnit][1];
        bowlingStyle = bowlerTypeParams[bowlerType][5];

        int i2 = 185 - 44;
        int i3 = 245;

        effectTable[25].drawFrame(graphics, frame, i3, i2, 0);

        // The bar is at most 35 pixels for a value of 100. Example: 80 gives 28 pixels.
        int i4 = (35 * playerBowlingRecords[currentUnit][3]) / 100;
        graphics.setColor(0x9F9FFF);
        graphics.fillRect(355, 204, i4, 6);

        i2 = 185 + 37;

        for (int i = 0; i < 4; i++) {
            drawLabelSprite(graphics, getText(398 + i), i3 + i * 34, i2 + 10, Graphics.HCENTER | Graphics.TOP, 0, 3);

            if (i == 0 || i == 1) {
                drawLabelSprite(graphics, "" + playerBowlingRecords[currentUnit][6 + i], i3 + i * 34, i2 + 25, Graphics.HCENTER | Graphics.TOP, 0, 3);
            } else if (i == 3) {
                drawLabelSprite(graphics, playerBowlingRecords[currentUnit][9] + " - " + playerBowlingRecords[currentUnit][8], i3 + i * 34, i2 + 25, Graphics.HCENTER | Graphics.TOP, 0, 3);
            } else if (i == 2) {
                drawLabelSprite(graphics, "" + playerBowlingRecords[currentUnit][10], i3 + i * 34, i2 + 25, Graphics.HCENTER | Graphics.TOP, 0, 3);
            }
        }

        i2 = 150;

        for (int i = 0; i < 4; i++) {
            drawLabelSprite(graphics, getText(393 + i), i3 + i * 34, i2, Graphics.HCENTER | Graphics.TOP, 0, 3);
            drawLabelSprite(graphics, "" + playerBattingRecords[currentUnit][3 + i], i3 + i * 34, i2 + 20, Graphics.HCENTER | Graphics.TOP, 0, 3);
        }

        graphics.setColor(0x9F9FFF);

        // The width shrinks 11 pixels per step. Example: value 0 gives 33 pixels and value 3 gives
        // 0.
        graphics.fillRect(355, 150 - 24, (3 - (playerBattingRecords[currentUnit][1])) * 11, 6);

    }
    
    
 	public void drawInfo(Graphics g, byte stepNumber)
    {
        switch(stepNumber)
        {
            case 0:
                panelClosing = false;
                panelOpen = false;
                panelHeight = 360;
                // Pick the arrow frame by bowlingStyle
                if(bowlingStyle == 2)
                    spriteGroups[1][0].setAnimation(0);
                else
                {
                    spriteGroups[1][0].setAnimation(1);
                }
                // Only game modes 0 and 1 choose the next screen here; any other mode leaves
                // SCREEN as it was.
                if(gameMode == 1 ){
                	if(bowlingStats[currentBowler][19]==0 && !noBall  )
                		SCREEN = 26;
                		else SCREEN = 14;
            		}
                if(gameMode == 0 ){
               	// In mode 0, a first attempt (wicketsFallen == 0) always goes to screen 26; after a wicket
               	// it also needs counter 19 at zero and noBall cleared.
               	if( (wicketsFallen > 0&& bowlingStats[currentBowler][19]==0   && !noBall ) || (wicketsFallen == 0 && gameMode == 0)){              		
                		SCREEN = 26;
                    }            
                    else SCREEN = 14;
            	}
            	break;
            case 1:
                int startX = 150;
                int iconY = 180 - 18 ;
                int textY = 180 + 9;
                int temp = 0;
                int stepInY = 45;
                if(gameMode == 1){
                	// Mode 1 shows the entry picked by id, other modes the current bowler, so
                	// every bowlingStats row read below uses temp.
                	temp = highlightTimer;
    			  }else { temp = currentBowler;}
    			  
                drawBackground(g);
                drawTopHud(g);
                effectTable[9].drawFrame(g, 56, 0, 180 - stepInY, 0 );
                //team Logo 
                panelState = (byte) bowlingStats[temp][5];
                bowlerType = bowlingStats[temp][1];
                // bowlerType must be a valid row of bowlerTypeParams; column 5 of that row becomes
                // the bowlingStyle that drives rollOutcome and the arrow frame.
                bowlingStyle  = bowlerTypeParams[bowlerType][5];
                effectTable[25].drawFrame(g,panelState,  15, iconY,  0); 
                // Scales counter 3 to a bar at most 35 pixels wide for values up to 100, e.g. 60
                // gives 35*60/100 = 21. Multiplying first keeps the integer division from dropping
                // to zero.
                int lenght = (35*bowlingStats[temp][3]/100);
                g.setColor(0x9f,0x9f,0xff);
                g.fillRect(376,textY-8,lenght,6 );    	         
            	// labels and values
                for(int i = 0; i <4; i++)
                {
                    // Columns 0 and 1 show counters 6 and 7, column 2 shows counter 10, and column
                    // 3 shows counter 9 and counter 8 as a pair.
                    drawLabelSprite(g,getText(398+i), startX+i*34, textY+25, 17 ,  0 , 3);
                    if (!(i == 0 || i == 1)){
                    	if(i==3)
                    	drawLabelSprite(g,bowlingStats[temp][9] + " - " + bowlingStats[temp][8], startX+i*34, textY+45, 17,  0, 3);  
                    	else if(i==2)
                    	drawLabelSprite(g,  bowlingStats[temp][10] + "", startX+i*34, textY+45, 17,  0, 3);
                    }    
                    else
                        drawLabelSprite(g, bowlingStats[temp][6+i]+"", startX+i*34, textY+45, 17,  0 , 3);
                }                                   	         
                drawLabelSprite(g, getText(bowlingStats[temp][0]), 62, textY-9, 20, 0,  2 );
                if (bowlingStyle ==1 )
                    drawLabelSprite(g,getText(414+bowlingStyle), 249, textY-9, 20, 0,  3 );
                else
                    drawLabelSprite(g,getText(414+bowlingStyle), 249, textY-9, 20, 0, 3 );
				// screen switch conditions             
                if(isLeftSoftHeld() || isFireHeld() )
                {   
            		if(gameMode == 1 ) {                 	
                        // Confirming in mode 1 makes the viewed entry the current bowler. The
                        // bowlingStyle and arrow frame are then rebuilt from that row, as in step 0.
                        currentBowler =  temp;
                        excludedBowler = currentBowler;
                        bowlerType = bowlingStats[currentBowler][1];
                        bowlingStyle  = bowlerTypeParams[bowlerType][5];
                        if (bowlingStyle ==2 )
                            spriteGroups[1][0].setAnimation(0);
                        else
                        {
                            spriteGroups[1][0].setAnimation(1);
                        }      
                    }
					if(pendingAction==2){                    	
                    	serialize( (byte) 1, (byte)3);
                    }                            
                    if(pendingAction == 1){                    	
                    	storeData( (byte) 1, (byte)1);
                    }   
                    // SCREEN is set before gotoScreen(15), so that call sees the chosen follow-up
                    // screen.
                    if(gameMode == 1&& oversBowled >= 0 )
                        SCREEN = 40; 
                    else  SCREEN = 14;
                    gotoScreen(15);
                }
                else if(isRightSoftHeld())
                {                                
                    if(gameMode == 1)
                    {
                        SCREEN = 26;
                    }                            
                    gotoScreen(111);
                }
                break;
            default:
                break;
        }

    }

	public void drawUpgrade(Graphics g)
    {
    	// Row index into the 15-row tables, so wicketsFallen must stay at 13 or below.
    	int c = 1 + wicketsFallen;
        int startX = 150;
        effectTable[9].drawFrame(g, 57, 0, 225, 0 );
        //team Logo 
        panelState = (byte) (gameMode == 0  ? playerBowlingRecords[c][5] : opponentBowlingRecords[c][5]) ;
        effectTable[25].drawFrame(g,panelState,  15, 250,  0); 
        // Stat 1 of 0..3 gives a bar of 33, 22, 11 or 0 pixels. Values above 3 give a width of
        // zero or less, which MIDP fillRect does not draw.
        int m_iRespolosnost  = ((3 - playerBattingRecords[c][1])* 11);		   	         
        g.setColor(0x9f,0x9f,0xff);
        g.fillRect(376,272,m_iRespolosnost,6);
		for(int i = 0; i <4; i++)
		{
		    drawLabelSprite(g,getText(393+i), startX+i*34, 300, 17 ,  0, 3  );
		    drawLabelSprite(g, battingStats[c][3+i]+"", startX+i*34, 325, 17,  0 , 3);
		}
        drawLabelSprite(g, getText(battingStats[c][0]), 62, 270, 20, 0,  2);    	                         
        drawLabelSprite(g, getText(418+ (battingStats[c][2]==0 ? 0 : 1 )), 310, 270, 20, 0,  3 );
		switch (animState) {
            case 1: 					
                boolean animDone1 = spriteGroups[0][0].update(baseX); 
                // When stat 2 is 1 the sprite is drawn untransformed and moves against its frame
                // deltas, so both coordinates are subtracted.
                if (battingStats[c][2]== 1 ) {
 					spriteGroups[0][0].setTransform(0); 
	            	tabX -= spriteGroups[0][0].getDeltaX();
	                tabY -= spriteGroups[0][0].getDeltaY();
                }
                else {
	                tabX += spriteGroups[0][0].getDeltaX();
	                tabY += spriteGroups[0][0].getDeltaY ();
	            }
                spriteGroups [0][0].setX(tabX-mapViewX);
                spriteGroups [0][0].setY(tabY-mapViewY);	 					
                spriteGroups[0][0].paint(g); 
                // The state advances once advanceFrame returns false: 1 goes to 2, 2 goes to 3,
                // and 3 ends the sequence.
                if (!animDone1) {   	
                	spriteGroups[0][0].setAnimation(batsmanAnimations[32][0]);
                	animState = 2;
                }
                break;
            case 2: 
                boolean animDone2 = spriteGroups[0][0].update(baseX); 	                     
                if (battingStats[c][2]== 1) {
 					spriteGroups[0][0].setTransform(0);
               		tabX -= spriteGroups[0][0].getDeltaX();
                 	tabY -= spriteGroups[0][0].getDeltaY();
                }
                else {
	                tabX += spriteGroups[0][0].getDeltaX();
                	tabY += spriteGroups[0][0].getDeltaY ();
	            }
                spriteGroups [0][0].setX(tabX-mapViewX);
                spriteGroups [0][0].setY(tabY-mapViewY);	 					
                spriteGroups[0][0].paint(g);	                    
	            if (!animDone2) { 	
	            	spriteGroups[0][0].setAnimation(batsmanAnimations[32][0]);
	            	animState = 3;    
	               	// The cursor jumps 960 pixels right of groundCentreX, which matches the offset that
	               	// resetView uses in state 3.
	               	tabX = groundCentreX + 320  + 640;
	               }
	               break; 
          	case 3: 
	                boolean animDone3 = spriteGroups[0][0].update(baseX); 	                     
	                if (( battingStats[c][2]== 1)) {
	 					spriteGroups[0][0].setTransform(0);
	                 	tabX -= spriteGroups[0][0].getDeltaX();
	                    tabY -= spriteGroups[0][0].getDeltaY();
	                }
                    else {
		                tabX += spriteGroups[0][0].getDeltaX();
	                    tabY += spriteGroups[0][0].getDeltaY ();
		            }
	     			spriteGroups [0][0].setX(tabX-mapViewX);
     				spriteGroups [0][0].setY(tabY-mapViewY);	 					
                    spriteGroups[0][0].paint(g);
	               if (  !animDone3) { 	
	               		// The sound is stopped before finishBatsmanWalkIn, which sets animState back to
	               		// 0, so state 0 draws no sprite.
	               		soundPlayer.stop();	                     	
	                    finishBatsmanWalkIn();
	                }
	                break; 
	             default:
                break;
        	}
    }

    public void finishBatsmanWalkIn(){
    	int c = 1 + wicketsFallen;
		if ((battingStats[c][2]== 1))
			  batsmanShot = 34;
			else batsmanShot = 33;
        // batsmanShot is static and is also a row of batsmanAnimations.
        spriteGroups[0][0].setAnimation(batsmanAnimations[batsmanShot][0]);
        board[2][3] = 10;
        board[6][3] = 0;
        board[2][1] = 324;
        board[2][2] = 120;
        board[6][1] = 390;
        board[6][2] = 140 + 120;
        animState = 0;
        cameraX = 0;
        cameraY = 0;    
        // Same view reset as resetView state 0. Change both together.
        mapViewX = groundCentreX-320;
		mapViewY = groundCentreY-180;
        setMenuMode(0);
        panelOpen = true;             
       	if (secondInnings)
            labelTimer = randomShort(0,4);
        else labelTimer = randomShort(0,2);
    }
    
    public void resetView(){
    	switch (animState) {
	         case 1:
	                // States 1 and 2 follow the camera with a 100 pixel horizontal lead and no
	                // vertical lead. State 3 changes only mapViewX.
	                mapViewX = cameraX-100;
	                mapViewY = cameraY;
	                break;
            case 0:	    
			   		cameraX = 0;
	                cameraY = 0;	    
                	mapViewX = groundCentreX-320;
		       		mapViewY = groundCentreY-180;	
                break; 
        		case 2:
			           mapViewX = cameraX-100;
		                mapViewY = cameraY;
	              break;
             case 3:
	                 mapViewX = groundCentreX+320;
		           break;
                default: 	
                 break;
       }
    }

	public void rollOutcome()
    {
    	// Without counter 11, no roll is made or recorded and only choice is redrawn.
    	if (bowlingStats[currentBowler][11] > 0)
    	{
		switch (bowlingStyle) {
			case 0:
	            // Bowling styles 0 and 1 share the same ranges by band 0..2. Any other band falls
	            // back to the 125..135 range.
	            if (paceBand == 2)
	              deliverySpeedKmh = randomShort(140,147);
	              else if (paceBand == 1)
	              deliverySpeedKmh = randomShort(130,140);
	              else if(paceBand == 0)
	              deliverySpeedKmh = randomShort(120,130);
	               else
	               deliverySpeedKmh = randomShort(125,135);
	          break;	    
			case 1:
	            if (paceBand == 2)
	              deliverySpeedKmh = randomShort(140,147);
	              else if (paceBand == 1)
	              deliverySpeedKmh = randomShort(130,140);
	               else if(paceBand == 0)
	               deliverySpeedKmh = randomShort(120,130);
	               else
	               deliverySpeedKmh = randomShort(125,135);
	          break;
			case 2:
	            // Bowling style 2 uses bands 3..5 and falls back to the full 80..100 range.
	            if (paceBand == 5)
	              deliverySpeedKmh = randomShort(95,100);
	               else if (paceBand == 4)
	               deliverySpeedKmh = randomShort(87,95);
	               else if (paceBand == 3)
	               deliverySpeedKmh = randomShort(80,87);
	                else deliverySpeedKmh = randomShort(80,100);
		    break;
			   default:break;
		}
		// A count of zero or less is raised to 1 and stored, so index recordCount-1 is never
		// negative. The roll is written to column 6 of the last record. With any other bowlingStyle,
		// the previous deliverySpeedKmh is written unchanged.
		if(saveData.entryCount<=0)
		saveData.entryCount = 1;
		saveData.entries[saveData.entryCount-1][6] = deliverySpeedKmh;
        }
        else labelTimer = randomShort(1,2);
	}

    /**
     * Paints every board entity in board order, so later rows draw over earlier ones. It also
     * advances each sprite's animation and writes the movement deltas back into board and the
     * offset tables, so it changes game state and has to run exactly once per frame. Rows 2, 3, 4
     * and 6 are read by fixed index, so board needs at least seven rows.
     */
    public void paintEntities(Graphics g) {
        for (int i = 0; i < board.length; i++) {
            switch (this.board[i][0]) {
                case 0:
                    switch (this.board[i][3]) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            // The deltas add up in keeperPositions[bowlingStyle]. Column 2 holds x for
                            // the flagged side, column 0 holds x for the other side, and column 1
                            // holds y. Each side therefore keeps its own x.
                            this.spriteGroups[8][0].update(this.baseX);
                            if (this.battingStats[this.strikerIndex][2] == 1) {
                                this.keeperPositions[bowlingStyle][2] += spriteGroups[8][0].getDeltaX();
                            } else {
                                this.keeperPositions[bowlingStyle][0] += spriteGroups[8][0].getDeltaX();
                            }
                            this.keeperPositions[bowlingStyle][1] = keeperPositions[bowlingStyle][1] + spriteGroups[8][0].getDeltaY();
                            // Transform 2 is set here under three ball-position rules but never
                            // set back in this method, so it persists until something else resets
                            // it.
                            if (ballX < 320 && this.board[i][3] == 2 && this.keeperAnimation != keeperAnimations[11] && this.keeperAnimation != keeperAnimations[3]) {
                                this.spriteGroups[8][0].setTransform(2);
                            }
                            if (ballX > 320 && this.board[i][3] == 2 && this.keeperAnimation == keeperAnimations[3]) {
                                this.spriteGroups[8][0].setTransform(2);
                            }
                            if (this.keeperAnimation == keeperAnimations[11] && ballX > 370) {
                                this.spriteGroups[8][0].setTransform(2);
                            }
                            if (this.battingStats[this.strikerIndex][2] == 1) {
                                this.spriteGroups[8][0].setX(keeperPositions[bowlingStyle][2] - cameraX);
                            } else {
                                this.spriteGroups[8][0].setX(keeperPositions[bowlingStyle][0] - cameraX);
                            }
                            this.spriteGroups[8][0].setY(keeperPositions[bowlingStyle][1] - cameraY);
                            this.spriteGroups[8][0].paint(g);
                            break;
                    }
                    break;

                case 1: {
                    int action = this.board[i][3];
                    switch (action) {
                        case 0:
                        case 1:
                        case 2:
                            if (action == 1 && !this.noBall && !this.freeHitBall && spriteGroups[1][0].getFrame() == 9 && action != 1) {
                                this.soundPlayer.play(8);
                            }
                            // In state 1, when the animation reports false while noBall or freeHitBall
                            // is set, the round is reset.
                            boolean finished = this.spriteGroups[3][0].update(baseX);
                            this.spriteGroups[3][0].setX(board[i][1] - cameraX);
                            this.spriteGroups[3][0].setY(board[i][2] - cameraY);
                            this.spriteGroups[3][0].paint(g);
                            if (!finished) {
                                if (action != 0 && action != 2) {
                                    if (this.noBall || this.freeHitBall) {
                                        resetRound();
                                    }
                                }
                            }
                            break;
                    }
                    if (this.dirty) {
                        drawCornerMarkers(g);
                    }
                    break;
                }

                case 2:
                    switch (this.board[i][3]) {
                        case 0:
                        case 1:
                        case 2:
                        case 4:
                        case 8:
                        case 9:
                        case 13:
                        case 14:
                            if (this.dirty) {
                                g.setColor(0x00ffff);
                                if (this.battingStats[strikerIndex][2] == 1) {
                                    // The 10 px shift matches the x shift given to the flagged
                                    // side's sprite.
                                    g.fillRect(this.board[i][1] - 10 - cameraX, this.board[i][2] - cameraY, 4, 4);
                                } else {
                                    g.fillRect(this.board[i][1] - cameraX, this.board[i][2] - cameraY, 4, 4);
                                }
                            }
                            // This checks row 3's state, not this entity's, so the cursor sprite
                            // follows the ball entity's progress.
                            if (this.board[3][3] <= 6) {
                                this.spriteGroups[2][0].update(baseX);
                                this.spriteGroups[2][0].setX(this.aimCursorX - cameraX);
                                this.spriteGroups[2][0].setY(this.aimCursorY - cameraY);
                                this.spriteGroups[2][0].paint(g);

                            }
                            if (isTouchInside() && this.dirty) {
                                drawScale(g);
                            }

                            // bounceCount only climbs while ballY is between 30 and
                            // heightRows[lengthRow][0], and it is capped at 9. That keeps the
                            // frame index within base to base+9.
                            if (ballY < heightRows[lengthRow][0]) {
                                if (ballY > 30) {
                                    bounceCount++;
                                }
                                if (bounceCount > 9) {
                                    bounceCount = 9;
                                }
                                // The frame is skipped while row 3 is in state 4, 6, 7, 10 or 11.
                                // The state-6 ball is drawn in the status-6 branch below and the
                                // state-10 ball after the loop.
                                if (this.board[3][3] != 11 && this.board[3][3] != 10 && this.board[3][3] != 4 && this.board[3][3] != 6 && this.board[3][3] != 7) {
                                    this.effectTable[2].drawFrame(g, ballFrameBases[bowlingStyle][0] + bounceCount, ballX, ballY + heightOffsets[lengthRow][heightStep], 0);
                                }
                            }
                            // spriteGroups[26] is stepped together with spriteGroups[0] so the overlay stays
                            // on the same frame as the body.
                            boolean finish = this.spriteGroups[0][0].update(this.baseX);
                            this.spriteGroups[26][0].update(this.baseX);
                            this.board[i][1] += this.spriteGroups[0][0].getDeltaX();
                            // x always follows the animation delta, but y is frozen during stages
                            // 16 and 17.
                            if (batsmanShot != 16) {
                                if (batsmanShot != 17) {
                                    this.board[i][2] += this.spriteGroups[0][0].getDeltaY();
                                }

                            }


                            // In the flagged side the sprite is mirrored with transform 2 and
                            // shifted 10 px left. Stage 30 always forces the unmirrored, unshifted
                            // pose.
                            if (this.battingStats[this.strikerIndex][2] == 1 && batsmanShot != 30) {
                                if (this.replayRunning) {
                                    if (this.battingStats[this.runState][2] == 1) {
                                        this.spriteGroups[0][0].setTransform(2);
                                        this.spriteGroups[26][0].setTransform(2);
                                    }
                                } else {
                                    this.spriteGroups[0][0].setTransform(2);
                                }
                                this.spriteGroups[0][0].setX(this.board[i][1] - 10 - cameraX);
                                this.spriteGroups[26][0].setTransform(2);
                                this.spriteGroups[26][0].setX(this.board[i][1] - 10 - cameraX);
                            } else if (batsmanShot == 30) {
                                this.spriteGroups[0][0].setTransform(0);
                                this.spriteGroups[0][0].setX(this.board[i][1] - cameraX);

                            } else {

                                if (this.replayRunning) {
                                    if (this.battingStats[this.runState][2] == 1) {
                                        this.spriteGroups[0][0].setTransform(2);
                                        this.spriteGroups[26][0].setTransform(2);
                                    }
                                } else {
                                    this.spriteGroups[0][0].setTransform(0);
                                }
                                this.spriteGroups[0][0].setX(this.board[i][1] - cameraX);
                                this.spriteGroups[26][0].setTransform(0);
                                this.spriteGroups[0][0].setX(this.board[i][1] - cameraX);

                            }
                            // This runs after the side-based placement on purpose. While replayRunning,
                            // the x comes from the runState player's flag and overrides the setX
                            // calls above.
                            if (this.replayRunning) {
                                if (this.battingStats[this.runState][2] == 1) {
                                    this.spriteGroups[0][0].setX(this.board[i][1] - 10 - cameraX);
                                    this.spriteGroups[26][0].setX(this.board[i][1] - 10 - cameraX);
                                } else {
                                    this.spriteGroups[0][0].setX(this.board[i][1] - cameraX);
                                }
                            }

                            if (charging) {
                            }

                            // charging is consumed once. When the active animation ends, row 2's x
                            // goes back to shotPower.
                            if (this.replayRunning && !finish && this.charging) {

                                this.charging = false;
                                this.board[2][1] = this.shotPower;
                                this.spriteGroups[0][0].setX(this.board[i][1] - cameraX);
                            }
                            this.spriteGroups[0][0].setY(this.board[i][2] - cameraY);
                            this.spriteGroups[0][0].paint(g);
                            // The row-26 overlay is painted only before batsmanShot 16 and only when
                            // shotTiming is 2. It always uses the unshifted x.
                            if (batsmanShot < 16 && shotTiming == 2) {
                                this.spriteGroups[26][0].setX(this.board[i][1] - cameraX);
                                this.spriteGroups[26][0].setY(this.board[i][2] - cameraY);
                                this.spriteGroups[26][0].paint(g);
                            }
                            break;

                        // In these states the batsman is pinned to batsmanX/Y. No delta is written
                        // back to board.
                        case 5:
                        case 6:
                        case 11:
                        case 12:
                            this.spriteGroups[0][0].update(this.baseX);
                            this.spriteGroups[0][0].setX(this.batsmanX - cameraX);
                            this.spriteGroups[0][0].setY(this.batsmanY - cameraY);
                            this.spriteGroups[0][0].paint(g);
                            break;
                        case 7:
                            this.spriteGroups[0][0].update(this.baseX);
                            this.spriteGroups[0][0].setTransform(0);
                            this.spriteGroups[0][0].setX(this.batsmanX - cameraX);
                            this.spriteGroups[0][0].setY(this.batsmanY - cameraY);
                            this.spriteGroups[0][0].paint(g);
                            break;
                        case 10:
                            boolean off = this.spriteGroups[0][0].update(this.baseX);
                            this.board[i][1] += this.spriteGroups[0][0].getDeltaX();
                            this.board[i][2] += this.spriteGroups[0][0].getDeltaY();
                            this.spriteGroups[0][0].setX(this.board[i][1] - cameraX);
                            this.spriteGroups[0][0].setY(this.board[i][2] - cameraY);
                            this.spriteGroups[0][0].paint(g);
                            // When the animation reports false, the entity goes back to batsmanShot 0
                            // and rows 2 and 6 are put back at 324,120 and 390,260. These are the
                            // same values batsmanX/Y and bowlerX/Y start with.
                            if (!off) {
                                batsmanShot = 0;
                                this.board[i][3] = 0;
                                this.board[2][1] = 324;
                                this.board[2][2] = 120;
                                this.board[6][1] = 390;
                                this.board[6][2] = 260;
                                this.spriteGroups[0][0].setAnimation(batsmanShot);
                            }
                            break;
                    }
                    break;
                case 3:
                    int status = this.board[i][3];
                    if (this.dirty) {
                        drawGrid(g);
                    }
                    // The title banner is painted for every status, before the status-specific
                    // drawing.
                    paintPitch(g);
                    switch (status) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            if (this.dirty) {
                                g.setColor(0xff);
                                g.drawLine(300 - cameraX, 30 - cameraY, 340 - cameraX, 30 - cameraY);
                                g.setColor(0xff0000);
                                g.drawLine(stumpsX - cameraX, stumpsY - cameraY, bailsX - cameraX, bailsY - cameraY);
                            }
                            break;

                        // bounceCount counts up while the ball is below startY and down while it
                        // is at or above startY. The cap is 9 and the floor is 7, so after the
                        // first fall the frame stays in base+7 to base+9.
                        case 5:
                            if (ballY > startY) {
                                g.setColor(0);
                            } else if (ballY > 30) {
                                g.setColor(0);
                            }
                            if (ballY > startY) {
                                bounceCount++;
                            }
                            if (bounceCount > 9) {
                                bounceCount = 9;
                            }
                            if (bowlingStyle == 2) {
                                // Bowling style 2 raises the threshold by spacingValues[lengthRow].
                                // With startY 136 and a count of 10, the count only starts
                                // dropping once ballY is 126 or less.
                                if (ballY <= startY - spacingValues[lengthRow]) {
                                    bounceCount--;
                                    if (bounceCount <= 7) {
                                        bounceCount = 7;
                                    }
                                }
                            } else {
                                if (ballY <= startY) {
                                    bounceCount--;
                                    if (bounceCount <= 7) {
                                        bounceCount = 7;
                                    }
                                }
                            }
                            if (ballY >= heightRows[lengthRow][0]) {
                                if (ballY > startY) {//start to rebounce
                                    g.setColor(0);
                                    // The marker sits attemptsLeft * 15 px below the ball, or 6 px
                                    // when one ball is left. attemptsLeft then drops by one each
                                    // frame, so 3, 2, 1, 0 gives 45, 30, 6 and 0 px.
                                    if (attemptsLeft == 1) {
                                        g.fillRect(ballX, ballY + attemptsLeft * 6, 3, 3);
                                    } else {
                                        g.fillRect(ballX, ballY + attemptsLeft * 15, 3, 3);
                                    }
                                    if (attemptsLeft > 0) {
                                        attemptsLeft--;
                                    }
                                    if (lengthRow >= 1) {
                                        effectTable[2].drawFrame(g, ballFrameBases[bowlingStyle][0] + bounceCount, ballX, ballY + prePitchOffsets[lengthRow][prePitchStep], 0);
                                        // prePitchStep only advances when lengthRow is at least 1, and
                                        // it stops at the last column (9 for a row of 10).
                                        if (prePitchStep < prePitchOffsets[lengthRow].length - 1) {
                                            prePitchStep++;
                                        }
                                    } else {
                                        effectTable[2].drawFrame(g, ballFrameBases[bowlingStyle][0] + bounceCount, ballX, ballY + prePitchOffsets[lengthRow][prePitchStep], 0);
                                    }
                                } else if (bowlingStyle == 0 && !paceBallPitched || bowlingStyle == 2 && !spinBallPitched) {
                                    attemptsLeft = 0;
                                    g.setColor(0);
                                    g.fillRect(ballX, ballY, 3, 3);
                                    effectTable[2].drawFrame(g, ballFrameBases[bowlingStyle][0] + bounceCount, ballX, startY + prePitchOffsets[lengthRow][prePitchStep], 0);
                                } else {
                                    attemptsLeft = 0;
                                    g.setColor(0);
                                    g.fillRect(ballX, ballY, 3, 3);
                                    effectTable[2].drawFrame(g, ballFrameBases[bowlingStyle][0] + bounceCount, ballX, ballY + heightOffsets[lengthRow][heightStep], 0);
                                    // heightStep stops at the last column so
                                    // offsets[lengthRow][heightStep] stays in range.
                                    if (heightStep < heightOffsets[lengthRow].length - 1) {
                                        heightStep++;
                                    }
                                }
                            }


                            if (this.dirty) {
                                g.setColor(0xff00);
                                g.drawLine(fieldWidth - cameraX, fieldHeight - cameraY, creaseX - cameraX, creaseY - cameraY);
                                g.setColor(0xff0000);
                                g.drawLine(stumpsX - cameraX, stumpsY - cameraY, bailsX - cameraX, bailsY - cameraY);
                                g.setColor(0xffffff);
                                g.fillRect(aimX - cameraX, stumpsY - cameraY, 2, 2);
                            }
                            if (this.dirty) {
                                g.setColor(0);
                                if (batsmanShot < 16) {
                                    // countTable is only indexed for stages below 16.
                                    g.drawLine(60, 112 + countTable[batsmanShot] * (bowlerTypeParams[bowlerType][0] + paceMeter), 200, 112 + countTable[batsmanShot] * (bowlerTypeParams[bowlerType][0] + paceMeter));
                                }
                            }
                            break;
                        case 6:
                            g.setColor(0);
                            g.fillRect(ballX - cameraX, ballY - cameraY, 3, 3);
                            effectTable[2].drawFrame(g, ballFrameBases[bowlingStyle][0] + 8, ballX - cameraX, ballY + heightOffsets[lengthRow][heightStep] - cameraY, 0);
                            // While the lift offset is still negative and the ball is not yet
                            // flagged as landed, attemptIndex grows by rowLimitsA[loftProfile][0] each
                            // frame. In loftedShot 0 the offset rises 2 px per frame back toward
                            // zero.
                            if (heightOffsets[lengthRow][heightStep] < 0 && !ballLanded) {
                                attemptIndex += rowLimitsA[loftProfile][0];
                                if (loftedShot == 0) {
                                    cameraMoving = false;

                                    heightOffsets[lengthRow][heightStep] += 2;
                                } else if (loftedShot == 1) {
                                    // The multiply happens before the divide, so a limit of 31
                                    // gives 31 * 2 / 3 = 20. Below 20 the offset keeps moving up,
                                    // from 20 to 30 it holds, and from 31 on it comes back down.
                                    if (attemptIndex < rowLimitsA[loftProfile][1] * 2 / 3) {
                                        cameraMoving = true;
                                        heightOffsets[lengthRow][heightStep] -= rowLimitsA[loftProfile][2];
                                    } else if (attemptIndex < rowLimitsA[loftProfile][1]) {
                                        cameraMoving = false;
                                    } else {
                                        cameraMoving = false;
                                        heightOffsets[lengthRow][heightStep] += rowLimitsA[loftProfile][2];
                                    }
                                }
                            } else {
                                // Once the offset reaches zero or more in loftedShot 1, ballLanded
                                // latches. The per-frame decrement then pulls it below zero again,
                                // but the latch keeps the branch above from running a second time.
                                if (loftedShot == 1) {
                                    ballLanded = true;
                                    heightOffsets[lengthRow][heightStep] -= 1;
                                }
                            }
                            if (this.dirty) {
                                g.setColor(0xff00);
                                g.drawLine(fieldWidth - cameraX, fieldHeight - cameraY, creaseX - cameraX, creaseY - cameraY);
                                g.setColor(0xff0000);
                                g.drawLine(stumpsX - cameraX, stumpsY - cameraY, bailsX - cameraX, bailsY - cameraY);
                                g.setColor(0xffffff);
                                g.fillRect(aimX - cameraX, stumpsY - cameraY, 2, 2);
                                g.setColor(0xff);
                            }
                            break;

                        case 10:
                            int off = this.heightOffsets[lengthRow][this.heightStep];
                            g.setColor(0);
                            g.fillRect(ballX - cameraX, ballY - cameraY, 3, 3);
                            break;
                        case 12:
                        case 15:
                            g.setColor(0);
                            g.fillRect(ballX - cameraX, ballY - cameraY, 3, 3);
                            effectTable[2].drawFrame(g, ballFrameBases[bowlingStyle][0] + 8, ballX - cameraX, ballY + heightOffsets[lengthRow][heightStep] - cameraY, 0);
                            break;
                        case 14:
                            // Above y 55 the ball is no longer drawn, and the offset stops rising
                            // by 1 px per frame.
                            if (ballY > 55) {
                                g.setColor(0);
                                g.fillRect(ballX - cameraX, ballY - cameraY, 3, 3);
                                effectTable[2].drawFrame(g, ballFrameBases[bowlingStyle][0] + bounceCount, ballX - cameraX, ballY + heightOffsets[lengthRow][heightStep] - cameraY, 0);
                                heightOffsets[lengthRow][heightStep] -= 1;
                            }
                            break;
                        case 16:
                            g.setColor(0);
                            g.fillRect(ballX - cameraX, ballY - cameraY, 3, 3);
                            effectTable[2].drawFrame(g, ballFrameBases[bowlingStyle][0] + bounceCount, ballX - cameraX, ballY + heightOffsets[lengthRow][heightStep] - cameraY, 0);
                            break;
                    }
                    break;
                case 4:
                    switch (this.board[i][3]) {
                        case 1:
                        case 2:
                            this.spriteGroups[1][0].update(this.baseX);
                            this.board[i][1] += this.spriteGroups[1][0].getDeltaX();
                            this.board[i][2] += this.spriteGroups[1][0].getDeltaY();
                            this.spriteGroups[1][0].setX(this.board[i][1] - cameraX);
                            this.spriteGroups[1][0].setY(this.board[i][2] - cameraY);
                            this.spriteGroups[1][0].paint(g);
                            if (!this.replayRunning) {
                                // When not replayRunning, the bowler action 38 starts 6 frames before the
                                // hand-off frame bowlerRunUpTable[bowlingStyle][1]. At the hand-off frame,
                                // row 3 moves to state 5 and row 4 to state 2. Row 3 in state 7
                                // blocks both steps.
                                if (this.spriteGroups[1][0].getFrame() == bowlerRunUpTable[bowlingStyle][1] - 6 && this.board[3][3] != 7) {
                                    this.spriteGroups[0][1].setAnimation(38);
                                }
                                if (this.spriteGroups[1][0].getFrame() == bowlerRunUpTable[bowlingStyle][1] && this.board[3][3] != 7) {
                                    this.board[3][3] = 5;
                                    this.board[4][3] = 2;
                                    if (gameMode == 1) {
                                        updateBattingState();

                                    }
                                }
                            } else {
                                // The replayRunning path uses fixed frames 7 and 10 in place of the table
                                // value, so the lead there is 3 frames.
                                if (this.spriteGroups[1][0].getFrame() == 7) {
                                    this.spriteGroups[0][1].setAnimation(38);
                                }
                                if (this.spriteGroups[1][0].getFrame() == 10 && this.board[3][3] != 7) {
                                    this.board[3][3] = 5;
                                    this.board[4][3] = 2;
                                    if (gameMode == 1 || this.replayRunning) {

                                        updateBattingState();

                                    }
                                }
                            }
                            break;
                        case 3:
                            this.spriteGroups[1][0].update(this.baseX);
                            this.board[i][1] += this.spriteGroups[1][0].getDeltaX();
                            this.board[i][2] += this.spriteGroups[1][0].getDeltaY();
                            this.spriteGroups[1][0].setX(this.board[i][1] - cameraX);
                            this.spriteGroups[1][0].setY(this.board[i][2] - cameraY);
                            this.spriteGroups[1][0].paint(g);
                            break;
                    }
                    break;
                case 5: {
                    switch (this.bannerState) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            // Phases 1, 2, 3, 4, 6, 7 and 8 use the full-screen spriteGroups[37] panel,
                            // and the other phases use spriteGroups[10]. The same set appears in the
                            // row-6 and HUD checks below, so all of them must be changed together.
                            if (this.bannerState == 1 || this.bannerState == 3 || this.bannerState == 4 || this.bannerState == 7 || this.bannerState == 6 || this.bannerState == 2 || this.bannerState == 8) {
                                this.bannerShowing = this.spriteGroups[37][0].update(this.baseX);
                                int farpoint = 330 + this.spriteGroups[37][0].getDeltaX();
                                int farpointB = 330 + this.spriteGroups[37][0].getDeltaY();
                                this.spriteGroups[37][0].setX(farpoint);
                                this.spriteGroups[37][0].setY(farpointB);
                                this.effectTable[10].drawFrame(g, 0, 330 - cameraX, 340 - cameraY, 0);
                                this.bannerTimer++;
                                // bannerTimer is incremented before the test, so a skipped ending
                                // holds bannerShowing true for frames 1 to 19. The panel itself is
                                // not painted during that time.
                                if (this.bannerTimer < 20 && this.bannerHold) {
                                    this.bannerShowing = true;
                                }
                                if (this.bannerShowing && !this.bannerHold) {
                                    g.setColor(0);
                                    g.fillRect(0, 0, this.getWidth(), this.getHeight());
                                    int index = 0;

                                    // Backdrop style 1 uses frames 0 and 1, and other styles use 2
                                    // and 3. The first of each pair is used for phase 8.
                                    if (this.trailTimer == 1) {
                                        index = this.bannerState == 8 ? 0 : 1;
                                    } else {
                                        index = this.bannerState == 8 ? 2 : 3;
                                    }
                                    this.effectTable[36].drawFrame(g, index, 320, 0, 0);
                                    this.spriteGroups[37][0].paint(g);
                                }
                            } else {
                                this.bannerShowing = this.spriteGroups[10][0].update(this.baseX);
                                int farpoint = 330 - cameraX + this.spriteGroups[10][0].getDeltaX();
                                int farpointB = 340 - cameraY + this.spriteGroups[10][0].getDeltaY();
                                this.spriteGroups[10][0].setX(farpoint);
                                this.spriteGroups[10][0].setY(farpointB);
                                this.spriteGroups[10][0].paint(g);
                            }
                            // This runs on every frame the dialog stays closed with bannerState
                            // nonzero. Phase 2 leaves active mode immediately when replayRunning, and
                            // otherwise defers through panelX = 2. Phases 3 and 4 defer
                            // with 1.
                            if (this.bannerState != 0 && !this.bannerShowing) {
                                this.bannerHold = false;
                                this.bannerTimer = 0;
                                switch (this.bannerState) {
                                    case 2:
                                        if (this.replayRunning) {
                                            this.replayRunning = false;
                                            this.countBallInTallies = false;
                                            this.setMenuMode(0);
                                            resetRound();
                                            if (bowlingStyle == 2) {
                                                this.spriteGroups[1][0].setAnimation(0);

                                            } else {
                                                this.spriteGroups[1][0].setAnimation(1);

                                            }
                                        } else {
                                            this.panelX = 2;
                                        }
                                        break;
                                    case 3:
                                    case 4:
                                        this.panelX = 1;
                                        break;
                                    case 7:
                                        this.clearEventBanner();
                                        break;
                                }
                            }

                            break;
                    }

                    break;
                }
                case 6:
                    switch (this.board[i][3]) {
                        case 0:
                        case 13:
                            this.spriteGroups[0][1].update(this.baseX);
                            this.spriteGroups[0][1].setTransform(0);
                            this.board[i][1] += this.spriteGroups[0][1].getDeltaX();
                            this.board[i][2] += this.spriteGroups[0][1].getDeltaY();
                            this.spriteGroups[0][1].setX(this.board[i][1] - cameraX);
                            this.spriteGroups[0][1].setY(this.board[i][2] - cameraY);
                            // The bowler is hidden behind an open full-screen dialog unless
                            // replayRunning.
                            if ((this.bannerState != 1 && this.bannerState != 3 && this.bannerState != 4 && this.bannerState != 7 && this.bannerState != 6 && this.bannerState != 2 && this.bannerState != 8) || !this.bannerShowing || this.replayRunning) {
                                this.spriteGroups[0][1].paint(g);
                            }
                            break;

                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 11:
                        case 12:
                            // In these states the bowler is pinned to bowlerX/Y and the deltas are
                            // not added.
                            this.spriteGroups[0][1].update(this.baseX);
                            this.spriteGroups[0][1].setX(this.bowlerX - cameraX);
                            this.spriteGroups[0][1].setY(this.bowlerY - cameraY);
                            if ((this.bannerState != 1 && this.bannerState != 3 && this.bannerState != 4 && this.bannerState != 7 && this.bannerState != 6 && this.bannerState != 2 && this.bannerState != 8) || !this.bannerShowing || this.replayRunning) {
                                this.spriteGroups[0][1].paint(g);
                            }
                            break;
                    }
            }
        }


        // This is drawn after the loop so the state-10 ball sits over every entity. throwHeightOffset[0]
        // is added to the row offset.
        if (this.board[3][3] == 10) {
            int off = this.heightOffsets[lengthRow][this.heightStep] + throwHeightOffset[0];
            this.effectTable[2].drawFrame(g, ballFrameBases[bowlingStyle][0] + bounceCount, this.ballX - cameraX, this.ballY + off - cameraY, 0);
        }
        // The HUD needs row 2 in state 0 to 2 and no full-screen dialog open. It also needs
        // animState 0, not replayRunning, introCameraPhase -1 and no pending action.
        if (this.board[2][3] == 0 || this.board[2][3] == 1 || this.board[2][3] == 2) {
            if ((this.bannerState != 1 && this.bannerState != 3 && this.bannerState != 4 && this.bannerState != 7 && this.bannerState != 6 && this.bannerState != 2 && this.bannerState != 8) || !this.bannerShowing) {
                if (this.animState == 0) {
                    if (!this.replayRunning && this.introCameraPhase == -1 && this.panelX == 0) {
                        paintProgressBar(g);
                        drawHud(g);
                    }
                }
            }
        }

        if (this.dirty) {
            drawAndTestButton(g);
        }
        if (this.dirty) {
            isPointInStrip();
        }
        if (this.replayRunning && this.dirty) {
            // The label is drawn on even counts only, so it blinks every other frame.
            if (this.attemptScore % 2 == 0) {
                this.drawLabelSprite(g, getText(448), 320, 18, 17, 0, 8);
            }
            this.attemptScore++;
        }
        // The queue is drawn last so queued items sit on top of everything else.
        drawQueue(g);
    }

    /**
     * All four flags share throwDistance. Each shows for 19 calls, and the 20th call clears the flag
     * and resets the timer. When flags overlap, every set flag adds to the same count in one call.
     */
    public void paintBanners(Graphics g) {
        if (this.ballCaught) {
            this.throwDistance++;
            if (this.throwDistance < 20) {
                this.drawLabelSprite(g, getText(461), 320, 180, 17, 0, 0);
            } else {
                this.ballCaught = false;
                this.throwDistance = 0;
            }
        }

        if (this.ballReturned) {
            this.throwDistance++;
            if (this.throwDistance < 20) {
                this.drawLabelSprite(g, getText(462), 320, 180, 17, 0, 0);
            } else {
                this.ballReturned = false;
                this.throwDistance = 0;
            }
        }

        if (this.sixHit) {
            this.throwDistance++;
            if (this.throwDistance < 20) {
                this.drawLabelSprite(g, getText(463), 320, 180, 17, 0, 0);
            } else {
                this.sixHit = false;
                this.throwDistance = 0;
            }
        }

        if (this.wicketFallen) {
            this.throwDistance++;
            if (this.throwDistance < 20) {
                this.drawLabelSprite(g, getText(464), 320, 180, 17, 0, 0);
            } else {
                this.wicketFallen = false;
                this.throwDistance = 0;
            }
        }
    }

    public void paintProgressBar(Graphics g) {
        this.effectTable[21].drawFrame(g, 0, 3, 3, 0);
        // Width is stat * 20 / 100 with truncation, so 75 gives 15 px, 100 gives 20 px and 4 gives
        // 0 px.
        int n = this.battingStats[strikerIndex][9] * 20 / 100;
        int n2 = this.speedTier();
        if (n2 == 0) {
            g.setColor(65280);
        } else if (n2 == 1) {
            g.setColor(255);
        } else {
            g.setColor(16711680);
        }
        g.setColor(65280);
        g.fillRect(4, 30, n, 5);
    }
	
	/*=====================Power bar and progress bar=====================*/
     public void drawPowerBar(Graphics g)
     {
        
    	 // The bar width is 20% of the bowler's column-3 counter, so 100 gives 20 pixels. Layouts
    	 // 2 and 3 use 19% and a different position.
    	 int mhSpeed = bowlingStats[currentBowler][3] * 20 / 100;
    	 if (this.board[3][3] == 2 || this.board[3][3] == 3)mhSpeed = bowlingStats[currentBowler][3] * 19 / 100;
    	 
    	  int runSpeed=0;
    	  runSpeed = speedTier();
    	  if(runSpeed==0)
    	  {
      		g.setColor(65280);
    	  }
    	  else if(runSpeed==1)
    	  {
      		g.setColor(255);
    	  }    	  
    	  
    	  else
    	  {
    		  g.setColor(16711680);
    	  }
    	  g.setColor(65280);
    	 if (this.board[3][3] != 2 && this.board[3][3] != 3) g.fillRect(18, 284, mhSpeed, 4);
    	 else g.fillRect(27, 267, mhSpeed, 5);
     }
     public void drawRadarRing(Graphics g)
     {		
 		g.setColor(255, 255, 255);
         // Halving width and height centres the ring on (320, 180), shifted by the camera.
         g.drawArc(320 - (this.boundaryWidth >> 1) - this.cameraX, 180 - (this.boundaryHeight >> 1) - this.cameraY, this.boundaryWidth, this.boundaryHeight, 0, 360);
         for (int i = 0; i < 360; ++i)
         {
             g.setColor(255, 255, 255);
             g.fillRect(280 + this.sinScaled(640, i) - this.cameraX, 200 + this.cosScaled(640, i) - this.cameraY, 2, 2);
         }		
 	}
	public void drawMarkers(Graphics g)
	{		
		this.effectTable[21].drawFrame(g, 24, 20, 174, 0);
		this.effectTable[21].drawFrame(g, 23, 20, 174, 0);
		g.setColor(0, 255, 0);
		g.fillRect(20, 110 + batsmanY/3, 3, 3);
		g.setColor(0, 255, 0);
		g.fillRect(17, 110 + bowlerY/3, 3, 3);
	}
	
	
	public void drawEntities(Graphics g)
	{
		// fielderCount is reset to 9 on every call and raised to 11 only when introCameraPhase is not -1.
		// It must never exceed 11, the length of fielderSprites and fielderData.
		if (this.animState != 0) return;
		if (this.fielderCount != 9)
		{
			this.fielderCount = 9;
		}

		if (this.introCameraPhase != -1)
		{
			this.fielderCount = 11;
		}
		for (int j = 0; j < this.fielderCount; ++j)
		{
			// Positions are stored with 12 fractional bits; >> 12 turns them into pixels before
			// the scroll offset is subtracted.
			if (this.rectContains((this.fielderData[j][0] >> 12) - mapViewX, (this.fielderData[j][1] >> 12) - mapViewY, -100, -100, 680, 520))
			{
				final int animMode = this.fielderData[j][2];
				// In mode 4 the stored position advances on every draw call, so drawing is also
				// what moves these actors.
				if (animMode == 4)
				{
					final int[] array = this.fielderData[j];
					final int n = 0;
					array[n] += this.fielderSprites[j].getDeltaX();
					final int[] array2 = this.fielderData[j];
					final int n2 = 1;
					array2[n2] += this.fielderSprites[j].getDeltaY();
				}
				this.fielderSprites[j].setX((this.fielderData[j][0] >> 12) - mapViewX);
				this.fielderSprites[j].setY((this.fielderData[j][1] >> 12) - mapViewY);
				this.fielderSprites[j].paint(g);
			}
		}
	}

	public void drawMap(Graphics g)
	{
		  
		  g.setColor(0);
		  g.fillRect(0,0,640,360);	
		  this.effectTable[4].drawFrame(g, 0, 320,180,0);
		  g.setColor(16777215);
	      // The values hold 8 fractional bits: 30720 >> 8 places the dot at x 120 and 38400 >> 8
	      // at y 150.
	      g.fillRect((mapBallX >> 8),mapBallY >> 8, 2 ,2);   
		
	      
	      for (int i = 0 ; i < 4; i++)
	    	  {
	          g.setColor(65280);
	          // These are four squares centred on (320, 180) with half-sizes 25, 50, 75 and 100.
	          // The largest spans (220, 80) to (420, 280).
	          g.drawRect(320- 25*(i+1) , 180 - 25*(i+1), 25*(i+1)*2, 25*(i+1)*2);	          
	    	  }
	      
		 
	      
	      
	      for (int i = 0; i < recentBalls.length; i++) {
				for (int j = 0; j < recentBalls[i].length; j++) {
			          g.setColor(65535);
			          g.fillRect((recentBalls[i][0] >> 8),(recentBalls[i][1] >> 8), 3, 3);	   
				}
			}
	      
	      for (int i = 0; i < recentBalls.length; i++) {
				for (int j = 0; j < recentBalls[i].length; j++) {
			          g.setColor(65535);
			          // Subtracting 5120 (20 pixels after the shift by 8) centres the 40x40 box on
			          // the 3x3 dot drawn above.
			          g.drawRect(((recentBalls[i][0] - 5120)  >> 8),((recentBalls[i][1] -5120)  >> 8), 40, 40);	   
				}
			}
		
	     
		  for (int i = 0; i <= 13; i++) 
		  {
			g.setColor(0);
	        g.drawLine(30720, 38400, 30720 + sinScaled(100 , 80 +  (i * 28)), 38400 +  cosScaled(100 ,80+ (i *  28)));
		  }
		 
	}
	public void drawScale(Graphics g)
	{

		g.setColor(0);
		g.drawRect(260, 36, 120, 10);
		g.setColor(65280);
		// The outline spans x 260 to 380, so a fill wider than 119 draws past it.
		g.fillRect(261, 38, this.timingMeterFill, 6);
		g.setColor(16776960);
		g.fillRect(516, 38, 5, 5);
	       
	      	g.setColor(16777215);
	        g.fillRect(ConfigTables.pairBuffer[0][0] , 40, 2, 2);
	                
	        g.setColor(16711680);
		    g.fillRect(ConfigTables.pairBuffer[1][0] , 40, 2, 2);
	              
	        g.setColor(16711680);
		    g.fillRect(ConfigTables.pairBuffer[1][1] , 40, 2, 2);
		            
		    g.setColor(255);
		    g.fillRect(ConfigTables.pairBuffer[2][0] , 40, 2, 2);
	             
		    g.setColor(255);
		    g.fillRect(ConfigTables.pairBuffer[2][1] , 40, 2, 2);
		            
		    g.setColor(65535);
		    g.fillRect(ConfigTables.pairBuffer[3][0] , 40, 2, 2);
		    
		    g.setColor(65535);
		    g.fillRect(ConfigTables.pairBuffer[3][1] , 40, 2, 2);
		
	}	 
	    
	    // Counts the steps a local copy of the aim position needs to reach the window around the marker
	    private void  countSlots()
	    {
	    	// The step and centre are the same as in updateSection. nVal is the right end of the
	    	// aim fill drawn by drawScale, since that fill starts at x 261.
	    	int nDirCode = ConfigTables.bowlerTypeParams[bowlerType][0] + this.paceMeter;
	        int aim = this.timingMeterFill;
	        int nVal = 261 + aim;
	        int ix = 313 - ConfigTables.countTable[batsmanShot] * nDirCode;
	        int left = ix - nDirCode * 2;
	        int right = ix + nDirCode * 2;
	       
	        this.hitCount = 0;
	        // The step must be positive: if it is zero or negative while nVal is at or below left,
	        // this loop never ends. Worked example: step 4, countTable value 2, aim 0 gives a
	        // centre of 305 and a window of (297, 313]. nVal 261 needs 10 steps to pass 297, so
	        // count ends at 10.
	        while (nVal <= left || nVal > right)
	        {
	        	if (nVal > right)
	            {
	                break;
	            }
	            ++this.hitCount;
	            aim += ConfigTables.bowlerTypeParams[bowlerType][0] + this.paceMeter;
	            nVal = 261 + aim;
	            ix = 313 - ConfigTables.countTable[batsmanShot] * nDirCode;
	            left = ix - nDirCode * 2;
	            right = ix + nDirCode * 2;
	        }
	    }
	    
	    public void updateSection()
	    {
	        final int nDirCode = ConfigTables.bowlerTypeParams[bowlerType][0] + this.paceMeter;
	        final int n1 = 261 + this.timingMeterFill;
	        // Slot [0][0] is the centre and rows 1 to 3 hold the pairs one, two and three steps
	        // either side. drawScale plots these as markers.
	        ConfigTables.pairBuffer[0][0] = 313 - ConfigTables.countTable[batsmanShot] * nDirCode;
	        ConfigTables.pairBuffer[1][0] = ConfigTables.pairBuffer[0][0] - nDirCode;
	        ConfigTables.pairBuffer[1][1] = ConfigTables.pairBuffer[0][0] + nDirCode;
	        ConfigTables.pairBuffer[2][0] = ConfigTables.pairBuffer[0][0] - nDirCode * 2;
	        ConfigTables.pairBuffer[2][1] = ConfigTables.pairBuffer[0][0] + nDirCode * 2;
	        ConfigTables.pairBuffer[3][0] = ConfigTables.pairBuffer[0][0] - nDirCode * 3;
	        ConfigTables.pairBuffer[3][1] = ConfigTables.pairBuffer[0][0] + nDirCode * 3;

	        // Zones run outward from the centre, each one step wide. With step 4 and centre 305,
	        // values in (293, 297] give 0, (297, 301] give 1, (301, 309] give 2, (309, 313] give 3
	        // and anything above 313 gives 4. A value of 293 or less assigns nothing and keeps the
	        // previous index.
	        if (n1 > ConfigTables.pairBuffer[3][0] && n1 <= ConfigTables.pairBuffer[2][0])
	        {
	        	shotTiming = 0;
	        }
	      
	        else if (n1 > ConfigTables.pairBuffer[2][0] && n1 <= ConfigTables.pairBuffer[1][0])
	        {
	        	shotTiming = 1;
	        }
	    
	        else if (n1 > ConfigTables.pairBuffer[1][0] && n1 <= ConfigTables.pairBuffer[1][1])
	        {
	        	shotTiming = 2;
	        }
	     
	        else if (n1 > ConfigTables.pairBuffer[1][1] && n1 <= ConfigTables.pairBuffer[2][1])
	        {
	        	shotTiming = 3;
	        }
	    
	        else if (n1 > ConfigTables.pairBuffer[2][0] && n1 <= ConfigTables.pairBuffer[3][1])
	        {
	        	shotTiming = 4;
	        }
	    
	        else if (n1 > ConfigTables.pairBuffer[3][1]){shotTiming = 4;}
	    }

	    public int selectSectionIndex()
	    {
	        int index = 0;        
	        // Each bowlingStyle maps to its own band of indices: 0 gives 0 to 2, 2 gives 3 to 5, 1
	        // gives 6 to 8. Any other bowlingStyle, or a band that is not listed for it, returns 0.
	        switch (bowlingStyle)
	        {
	           case 1:
	            {
	            	if (this.paceBand == 8  && (this.deviationBand == 6 || this.deviationBand == 8))
	                {
	                    if (savedSettings[2] == 1 || savedSettings[2] == 0) {
	                        // With lineColumn 1 either ball gives 6. With 0 only ball 6 does, and
	                        // with 2 only ball 8 does.
	                        if (lineColumn == 1) index = 6; 
	                        else if (lineColumn == 0 && this.deviationBand == 6) index = 6;
	      
	                        else if (lineColumn == 2 && this.deviationBand == 8) index = 6; 
	                        
	                        else index = 7; 
	                        
	                    }else                               index = 7;
	                }else if (this.paceBand == 8) {index = 7;}

	                    if (this.paceBand == 7)
	                    {
	                    	if (savedSettings[2] == 1) index = 6;  
	                        else index = 7; 
	                    } 
	                
	                     
	                    if (this.paceBand == 6)   index = 8;   
	             
	                        break;
	             } 
	         
	           
             case 2:
	            {
	            	if (this.paceBand == 5 && (this.deviationBand == 3 || this.deviationBand == 5))
	                {
	                    if (savedSettings[2] == 1 || savedSettings[2] == 0){
	                        if      (lineColumn == 1)       index = 3; 
	                       
	                        else if (lineColumn == 0 && this.deviationBand == 3)  index = 3;
	                        
	                        else if (lineColumn == 2 && this.deviationBand == 5)  index = 3; 
	                         
	                        else                                 index = 4;
	                                                              
	                    }else                                   index = 4;
	                }
	                else if (this.paceBand == 5){index = 4;}
	            
	                    if (this.paceBand == 4)
	                    {
	                    	if (savedSettings[2] == 1) index = 3;  
	                        else index = 4;
	                    }               
	                
	                       
	                    if (this.paceBand == 3)
	                    {
	                    	if (savedSettings[2] == 1){ index = 4;}  
	                        else {index = 5;}
	                    }
	                 
	               break;
	             }  
	         
	            case 0:
	            {
	            	if (this.paceBand == 2)
	                {
	                    if (savedSettings[2] == 1 || savedSettings[2] == 0)       index = 0;
	                   
	                    else                                      index = 1;
	                    
	                    
	                }

	                    if (this.paceBand == 1)
	                    {
	                    	if (savedSettings[2] == 1)                         index = 0;
	                    	
	                        else if  (savedSettings[2] == 0)                 index = 1;
	                    
	                        else                                      index = 2;
	                    }
	                
	                      if (this.paceBand == 0)
	                    {
	                    	if (savedSettings[2] == 0 || savedSettings[2] == 1)       index = 1;
	                    	
	                    	else                                      index = 2;
	                    }
	                      
	                 
	            }
      
	        }       
	        return index;
	    }                                                      

    // Picks an action from a fixed table keyed by bowlerType, the batsman's type, the
    // section and the speed tier; randomShort(0, n) == 0 acts as a random chance.
    public int pickAiShotKind() {
        // 0 is also the table result when no cell matches. For example, bowlerType 3 with section
        // 0 hits no cell, because that block only tests sections 6 to 8.
        int action = 0;
        // Only types 0, 1 and 2 have cells. Any other value leaves action at 0 from the tables.
        int type = battingStats[strikerIndex][1];
        // Only 0 and 1 are tested directly. Every other value falls into the final else branch of
        // each cell.
        int speed = speedTier();
        // Each scale block tests its own three sections: 0 to 2 for scales 0 to 2, 6 to 8 for
        // scales 3 to 5, and 3 to 5 for scales 6 to 8. A section outside that set gets no pick.
        int section = selectSectionIndex();

        // ====================== SCALE 0 ======================
        if (bowlerType == 0) {
            if (type == 0) {
                if (section == 0) {
                    if (speed == 0) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 3;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 1;
                        }
                    }
                    // This runs after the speed pick, so it can replace any pick, fixed ones
                    // included, with 0. It fires on flags[2] 0 or 1 but never on 2.
                    if (savedSettings[2] == 1 || savedSettings[2] == 0) {
                        if (randomShort(0, 4) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 1) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 1;
                        }
                    }
                    if (savedSettings[2] == 1 || savedSettings[2] == 0) {
                        if (randomShort(0, 6) == 0) {
                            action = 0;
                        }
                    }
                }
                // The last section of each scale block has no trailLength roll, because that roll
                // only covers sections 0, 3 and 6. In scale 0 no cell for section 2 assigns 0, so
                // the tables never return 0 here.
                if (section == 2) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 2;
                    } else {
                        action = 1;
                    }
                    if (savedSettings[2] == 1 || savedSettings[2] == 0) {
                        if (randomShort(0, 6) == 0) {
                            action = 0;
                        }
                    }
                }
            }
            if (type == 1) {
                if (section == 0) {
                    if (speed == 0) {
                        if (randomShort(0, 3) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 2;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 1;
                        }
                    }
                    // Unlike the matching type 0 cell, this override fires only when flags[2] is
                    // 1.
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 1) {
                    if (speed == 0) {
                        if (randomShort(0, 4) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 1;
                    }
                    if (savedSettings[2] == 1 || savedSettings[2] == 0) {
                        if (randomShort(0, 6) == 0) {
                            action = 0;
                        }
                    }
                }
                // This cell has no flags override, so its pick of 2 or 1 reaches the trailLength
                // stage unchanged.
                if (section == 2) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 1;
                    }
                }
            }
            if (type == 2) {
                if (section == 0) {
                    if (speed == 0) {
                        if (randomShort(0, 3) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 0;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            // Action 4 only ever comes from the final else (fast) branch of a
                            // cell. Action 3 only comes from a speed 1 branch or from the batsmanShot
                            // rule at the end.
                            action = 4;
                        }
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 4) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 1) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 1;
                        }
                    }
                    if (savedSettings[2] == 1 || savedSettings[2] == 0) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 2) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 2;
                    } else {
                        action = 1;
                    }
                }
            }
        }

        // ====================== SCALE 1 ======================
        if (bowlerType == 1) {
            if (type == 0) {
                if (section == 0) {
                    if (speed == 0) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 3) == 0) {
                            action = 1;
                        } else {
                            action = 2;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 1;
                        }
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 6) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 1) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else {
                        action = 1;
                    }
                    if (savedSettings[2] == 1 || savedSettings[2] == 0) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 2) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 2;
                    } else {
                        action = 1;
                    }
                }
            }
            if (type == 1) {
                if (section == 0) {
                    if (speed == 0) {
                        if (randomShort(0, 3) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                        // When flags[2] is 1, speed 0 in this cell gets this roll and also the
                        // shared roll after the speed branches, so it has two chances to become 0.
                        if (savedSettings[2] == 1) {
                            if (randomShort(0, 5) == 0) {
                                action = 0;
                            }
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 3;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 1;
                        }
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 1) {
                    if (speed == 0) {
                        if (randomShort(0, 4) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        // Here the fast tier yields 0 directly, with no roll. That 0 can still be
                        // turned into 3 or 2 by the batsmanShot rule.
                        action = 0;
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 2) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 1;
                    }
                }
            }
            if (type == 2) {
                if (section == 0) {
                    if (speed == 0) {
                        action = 1;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 0;
                        }
                        // Speed 1 in this cell is rolled twice when flags[2] is 1: once here and
                        // once in the shared roll after the branches.
                        if (savedSettings[2] == 1) {
                            if (randomShort(0, 4) == 0) {
                                action = 0;
                            }
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 4;
                        }
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 1) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else {
                        action = 1;
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 2) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        // This is one of the few last-section cells that returns 0, and only at
                        // the fast tier.
                        action = 0;
                    }
                }
            }
        }

        // ====================== SCALE 2 ======================
        if (bowlerType == 2) {
            if (type == 0) {
                if (section == 0) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        if (randomShort(0, 3) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 4;
                        }
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 8) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 1) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 2;
                    } else {
                        action = 1;
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 2) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 2;
                    } else {
                        action = 1;
                    }
                }
            }
            if (type == 1) {
                if (section == 0) {
                    if (speed == 0) {
                        if (randomShort(0, 3) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                        // This section has no shared flags roll after the speed branches. So
                        // flags[2] can only force 0 at speed 0, through this inner roll.
                        if (savedSettings[2] == 1) {
                            if (randomShort(0, 8) == 0) {
                                action = 0;
                            }
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 3;
                        }
                    } else {
                        // The fast tier here uses a bound of 3 rather than 1, unlike the other
                        // fast tiers in this block.
                        if (randomShort(0, 3) == 0) {
                            action = 0;
                        } else {
                            action = 1;
                        }
                    }
                }
                if (section == 1) {
                    if (speed == 0) {
                        if (randomShort(0, 4) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 0;
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 2) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 1;
                    }
                }
            }
            if (type == 2) {
                if (section == 0) {
                    if (speed == 0) {
                        action = 1;
                        // Speed 0 has a fixed pick of 1. When flags[2] is 1 it is rolled here and
                        // again in the shared roll below.
                        if (savedSettings[2] == 1) {
                            if (randomShort(0, 7) == 0) {
                                action = 0;
                            }
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 0;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 4;
                        }
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 1) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else {
                        action = 1;
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 2) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 0;
                    }
                }
            }
        }

        // ====================== SCALE 3, 4, 5 ======================
        if (bowlerType == 3 || bowlerType == 4 || bowlerType == 5) {
            // Scales 3, 4 and 5 share one table, keyed by sections 6 to 8.
            if (type == 0) {
                if (section == 6) {
                    if (speed == 0) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 2;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 1;
                        }
                    }
                    // Among scales 3 to 8, only this cell also fires on flags[2] 0. Every other
                    // cell from here on requires flags[2] to be 1.
                    if (savedSettings[2] == 1 || savedSettings[2] == 0) {
                        if (randomShort(0, 7) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 7) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 0;
                        }
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 8) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 2;
                    } else {
                        action = 1;
                    }
                }
            }
            if (type == 1) {
                if (section == 6) {
                    if (speed == 0) {
                        if (randomShort(0, 3) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 0;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 4;
                        }
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 7) {
                    if (speed == 0) {
                        if (randomShort(0, 4) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 1;
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 8) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 1;
                    }
                }
            }
            if (type == 2) {
                if (section == 6) {
                    if (speed == 0) {
                        action = 1;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 0;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 1;
                        }
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 7) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 4;
                        }
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 8) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 2;
                    } else {
                        action = 1;
                    }
                }
            }
        }

        // ====================== SCALE 6 ======================
        if (bowlerType == 6) {
            // Scales 6, 7 and 8 each have their own table, all keyed by sections 3 to 5.
            if (type == 0) {
                if (section == 3) {
                    if (speed == 0) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 2;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 4;
                        }
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 4) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 0;
                        }
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 5) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 2;
                    } else {
                        action = 1;
                    }
                }
            }
            if (type == 1) {
                if (section == 3) {
                    if (speed == 0) {
                        if (randomShort(0, 3) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 0;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 4;
                        }
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 4) {
                    if (speed == 0) {
                        if (randomShort(0, 4) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 1;
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 5) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 1;
                    }
                }
            }
            if (type == 2) {
                if (section == 3) {
                    if (speed == 0) {
                        action = 1;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 0;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 4;
                        }
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 4) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 4;
                        }
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 5) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 2;
                    } else {
                        action = 1;
                    }
                }
            }
        }

        // ====================== SCALE 7 ======================
        if (bowlerType == 7) {
            if (type == 0) {
                if (section == 3) {
                    if (speed == 0) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 3;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 4;
                        }
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 4) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else {
                        action = 1;
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 5) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 2;
                    } else {
                        action = 1;
                    }
                }
            }
            if (type == 1) {
                if (section == 3) {
                    if (speed == 0) {
                        if (randomShort(0, 3) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 3;
                        }
                    } else {
                        // Unlike the other fast tiers in scale 7, this one picks between 1 and 4
                        // and never returns 0 directly.
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 4;
                        }
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 4) {
                    if (speed == 0) {
                        if (randomShort(0, 4) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 0;
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 5) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 1;
                    }
                }
            }
            if (type == 2) {
                if (section == 3) {
                    if (speed == 0) {
                        action = 1;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 0;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 4;
                        }
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 4) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else {
                        action = 1;
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 5) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 0;
                    }
                }
            }
        }

        // ====================== SCALE 8 ======================
        if (bowlerType == 8) {
            if (type == 0) {
                if (section == 3) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 4;
                        }
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 4) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 2;
                    } else {
                        action = 1;
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 5) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 2;
                    } else {
                        action = 1;
                    }
                }
            }
            if (type == 1) {
                if (section == 3) {
                    if (speed == 0) {
                        if (randomShort(0, 3) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 2;
                        }
                    } else {
                        // The fast tier here uses a bound of 3, where the matching cells in other
                        // scales use 1.
                        if (randomShort(0, 3) == 0) {
                            action = 0;
                        } else {
                            action = 4;
                        }
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 4) {
                    if (speed == 0) {
                        if (randomShort(0, 4) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 0;
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 5) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 1;
                    }
                }
            }
            if (type == 2) {
                if (section == 3) {
                    if (speed == 0) {
                        action = 1;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 0;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 1;
                        }
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 4) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else {
                        action = 1;
                    }
                    if (savedSettings[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 5) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 0;
                    }
                }
            }
        }

        // This runs after the tables, so it can replace their pick with 0, but only in the first
        // section of each group (0, 3 or 6). Modes 0 and 1 roll with the same bound of 8, mode 2
        // with 10, and any other mode has no case.
        switch (trailLength) {
            case 0:
                if (randomShort(0, 8) == 0) {
                    if (section == 0 || section == 3 || section == 6) {
                        action = 0;
                    }
                }
                break;
            case 1:
                if (randomShort(0, 8) == 0) {
                    if (section == 0 || section == 3 || section == 6) {
                        action = 0;
                    }
                }
                break;
            case 2:
                if (randomShort(0, 10) == 0) {
                    if (section == 0 || section == 3 || section == 6) {
                        action = 0;
                    }
                }
                break;
        }

        // This runs after the trailLength roll, so a 0 from that roll can also be converted to 3 or
        // 2. The per-cell overrides need flags[2] to be 0 or 1, so with flags[2] at 2 any 0 seen
        // here came from a table cell or the trailLength roll. For example, with bowlerType 1, type
        // 1, section 0 and speed 1, the table picks 1 or 3. The trailLength roll can then set 0, and
        // with bowlingStyle 0, batsmanShot 3 and flags[2] 2, this rule turns that 0 into 3 or 2.
        if (action == 0) {
            if (bowlingStyle == 0) {
                if (batsmanShot == 9 || batsmanShot == 3) {
                    if (savedSettings[2] == 2) {
                        if (randomShort(0, 1) == 0) {
                            action = 3;
                        } else {
                            action = 2;
                        }
                    }
                }
            }
        }
        // This check comes last so it wins over every earlier step. All the rolls above still run
        // before noBall is looked at.
        if (noBall) {
            action = 2;
        }
        return action;
    }

    /**
     * Later checks can replace the loftProfile set by earlier ones, so their order decides which
     * value wins. loftedShot is only raised to 1 here until the final batsmanShot check.
     */
    public void pickAiLoft() {
        int section = selectSectionIndex();
        int speed = speedTier();

        switch (bowlerType) {
            default:
                break;
            case 0:
            case 1: {
                if (speed == 0) {
                    if ((section == 2 || section == 1) && savedSettings[2] == 2) {
                        if (randomShort(0, 5) == 0) {
                            loftProfile = 0;
                        } else {
                            loftProfile = 1;

                        }
                        loftedShot = 1;
                    }
                    if (section == 0 && speed == 0) {
                        if (randomShort(0, 10) == 0) {
                            loftProfile = 0;
                            loftedShot = 1;
                        } else if (randomShort(0, 7) == 0) {
                            loftProfile = 1;
                            loftedShot = 1;
                        }
                    }
                }

                if ((speed == 2 || speed == 1) && randomShort(0, 3) == 0 && section == 2) {
                    loftProfile = 1;
                    loftedShot = 1;
                }
                // This runs even when the speed checks above already chose a value, so it may
                // overwrite loftProfile with 2.
                if (savedSettings[2] == 2) {
                    if (randomShort(0, 10) == 0) {
                        loftProfile = 2;
                        loftedShot = 1;
                    }
                }
                break;
            }
            case 2: {
                if ((speed == 0 || speed == 1) && randomShort(0, 3) == 0 && (section == 2||section==1)) {
                    loftProfile = 0;
                    loftedShot = 1;
                }
                break;
            }
            case 3:
            case 4: {
                if (speed == 0 && (section == 8 || section == 7) && savedSettings[2] == 2) {
                    if (randomShort(0, 1) == 0) {
                        loftProfile = 0;
                    } else {
                        loftProfile = 1;
                    }
                    loftedShot = 1;
                }
                if (savedSettings[2] == 2) {
                    if (randomShort(0, 6) == 0) {
                        loftProfile = 2;
                        loftedShot = 1;
                    } else if (randomShort(0, 5) == 0) {
                        loftProfile = 3;
                        loftedShot = 1;
                    }
                }

                break;
            }
            case 5: {
                if ((speed == 0 || speed == 1) && section == 8) {
                    loftProfile = 0;
                    loftedShot = 1;
                }

                break;
            }
            case 6:
            case 7:
            case 8: {
                if ((speed == 0 || speed == 1) && savedSettings[2] == 2 && (section == 5 || section == 4)) {
                    if (randomShort(0, 1) == 0) {
                        loftProfile = 0;
                        loftedShot = 1;
                    } else if (randomShort(0, 4) == 1) {
                        loftProfile = 1;
                        loftedShot = 1;
                    }
                }

                if (speed == 2 && section == 5) {
                    loftProfile = 1;
                    loftedShot = 1;
                }
                break;
            }
        }
        // Applied last, so stages 11 and 12 clear loftedShot whatever the checks above, or an
        // earlier call, left in it.
        if (batsmanShot == 12 || batsmanShot == 11) {
            loftedShot = 0;
        }
    }

    /**
     * Pace bands 2, 5 and 8 are the ones setPaceBandFromMeter picks when paceMeter is above
     * the midpoint, and they are excluded from the low-speed check. When
     * battingStats[strikerIndex][2] is 0 the batsmanShot comes from pickLoftedShotRightHanded; otherwise it comes
     * from pickLoftedShotLeftHanded. A trailLength outside 0 to 2 changes nothing.
     */
    public void pickAiLoftedShot() {
        int state;
        if (battingStats[strikerIndex][2] == 0) {
            state = speedTier();
            switch (trailLength) {
                case 0:
                    if ((state == 0 || state == 1) && (randomShort(0, 4) == 0) && (paceBand == 0 || paceBand == 1 || paceBand == 3 || paceBand == 4 || paceBand == 6 || paceBand == 7)) {
                        loftedShot = 1;
                        loftProfile = 0;
                        this.pickLoftedShotRightHanded();
                    }

                    if (state == 2 && randomShort(0, 5) == 0) {
                        loftedShot = 1;
                        if (randomShort(0, 1) == 0) {
                            loftProfile = 1;
                        } else {
                            loftProfile = 2;
                        }
                        this.pickLoftedShotRightHanded();
                    }
                    break;
                case 1:
                    if ((state == 0 || state == 1) && (randomShort(0, 4) == 0) && (paceBand == 0 || paceBand == 1 || paceBand == 3 || paceBand == 4 || paceBand == 6 || paceBand == 7)) {
                        loftedShot = 1;
                        loftProfile = 0;
                        this.pickLoftedShotRightHanded();
                    }

                    if (state == 2 && randomShort(0, 5) == 0) {
                        loftedShot = 1;
                        if (randomShort(0, 1) == 0) {
                            loftProfile = 1;
                        } else {
                            loftProfile = 2;
                        }
                        this.pickLoftedShotRightHanded();
                    }
                    break;
                case 2:
                    if ((state == 0 || state == 1) && (randomShort(0, 4) == 0) && (paceBand == 0 || paceBand == 1 || paceBand == 3 || paceBand == 4 || paceBand == 6 || paceBand == 7)) {
                        loftedShot = 1;
                        loftProfile = 0;
                        this.pickLoftedShotRightHanded();
                    }

                    if (state == 2 && randomShort(0, 5) == 0) {
                        loftedShot = 1;
                        if (randomShort(0, 1) == 0) {
                            loftProfile = 1;
                        } else {
                            loftProfile = 2;
                        }
                        this.pickLoftedShotRightHanded();
                    }
                    break;
            }
        } else {
            state = speedTier();
            switch (trailLength) {
                case 0:
                    if ((state == 0 || state == 1) && randomShort(0, 4) == 0 && (paceBand == 0 || paceBand == 1 || paceBand == 3 || paceBand == 4 || paceBand == 6 || paceBand == 7)) {
                        loftedShot = 1;
                        loftProfile = 0;
                        this.pickLoftedShotLeftHanded();
                    }

                    if (state == 2 && randomShort(0, 5) == 0) {
                        loftedShot = 1;
                        loftProfile = 1;
                        this.pickLoftedShotLeftHanded();
                    }
                    break;
                case 1:
                    if ((state == 0 || state == 1) && randomShort(0, 4) == 0 && (paceBand == 0 || paceBand == 1 || paceBand == 3 || paceBand == 4 || paceBand == 6 || paceBand == 7)) {
                        loftedShot = 1;
                        loftProfile = 0;
                        this.pickLoftedShotLeftHanded();
                    }

                    if (state == 2 && randomShort(0, 5) == 0) {
                        loftedShot = 1;
                        loftProfile = 1;
                        this.pickLoftedShotLeftHanded();
                    }
                    break;
                case 2:
                    if ((state == 0 || state == 1) && randomShort(0, 4) == 0 && (paceBand == 0 || paceBand == 1 || paceBand == 3 || paceBand == 4 || paceBand == 6 || paceBand == 7)) {
                        loftedShot = 1;
                        loftProfile = 0;
                        this.pickLoftedShotLeftHanded();
                    }

                    if (state == 2 && randomShort(0, 5) == 0) {
                        loftedShot = 1;
                        loftProfile = 1;
                        this.pickLoftedShotLeftHanded();
                    }
                    break;
            }
        }

    }

    /**
     * Returns true only for the outer deviation bands of the current bowlingStyle (0/2, 6/8 or 3/5,
     * as set by setDeviationBandFromMeter), never the middle one. The roll is drawn before the other
     * tests, so a matching branch advances the random sequence even when it returns false. Values
     * of battingStats[strikerIndex][1] outside 0 to 2 return false without a roll.
     */
    public boolean rollForEdge() {
        this.selectSectionIndex();
        int state = this.speedTier();

        switch (battingStats[strikerIndex][1]) {
            case 0:
                if (bowlingStyle == 0) {
                    short roll = randomShort(0, 5);
                    if ((state == 2 || state == 1) && savedSettings[2] == 1) {
                        if (deviationBand == 2 || deviationBand == 0) {
                            if (roll == 0) {
                                return true;
                            }
                        }
                    }
                } else if (bowlingStyle == 2) {
                    short roll = randomShort(0, 5);
                    if (state == 2) {
                        if (deviationBand == 5 || deviationBand == 3) {
                            if (roll == 0) {
                                return true;
                            }
                        }
                    }
                } else if (bowlingStyle == 1) {
                    short roll = randomShort(0, 5);
                    if ((state == 2 || state == 1) && savedSettings[2] == 1) {
                        if (deviationBand == 8 || deviationBand == 6) {
                            if (roll == 0) {
                                return true;
                            }
                        }
                    }
                }
                break;

            case 1:
                if (bowlingStyle == 0) {
                    short roll = randomShort(0, 3);
                    if ((state == 2 || state == 1)) {
                        if (deviationBand == 2 || deviationBand == 0) {
                            if (roll == 1) {
                                return true;
                            }
                        }
                    }
                } else if (bowlingStyle == 2) {
                    short roll = randomShort(0, 3);
                    if ((state == 2 || state == 1)) {
                        if (deviationBand == 5 || deviationBand == 3) {
                            if (roll == 1) {
                                return true;
                            }
                        }
                    }
                } else if (bowlingStyle == 1) {
                    short roll = randomShort(0, 3);
                    if ((state == 2 || state == 1)) {
                        if (deviationBand == 8 || deviationBand == 6) {
                            if (roll == 1) {
                                return true;
                            }
                        }
                    }
                }
                break;

            case 2:
                if (bowlingStyle == 0) {
                    short roll = randomShort(0, 2);
                    if ((state == 2 || state == 1)) {
                        if (deviationBand == 2 || deviationBand == 0) {
                            if (roll == 1) {
                                return true;
                            }
                        }
                    }
                } else if (bowlingStyle == 2) {
                    short roll = randomShort(0, 2);
                    if ((state == 2 || state == 1)) {
                        if (deviationBand == 5 || deviationBand == 3) {
                            if (roll == 1) {
                                return true;
                            }
                        }
                    }
                } else if (bowlingStyle == 1) {
                    short roll = randomShort(0, 2);
                    if ((state == 2 || state == 1)) {
                        if (deviationBand == 8 || deviationBand == 6) {
                            if (roll == 1) {
                                return true;
                            }
                        }
                    }
                }
                break;

            default:
                return false;
        }
        return false;
    }

    /**
     * paceMeter swings between 0 and 5, changing by one every second tick, so a full round trip
     * takes 20 ticks. paceMeterTick is reset at each step, so it only ever counts 1 and then 2.
     */
    public void stepPaceMeter() {
        if (this.paceMeter < 5 && !this.paceMeterFalling) {
            ++this.paceMeterTick;
            if (this.paceMeterTick % 2 == 0) {
                this.paceMeterTick = 0;
                ++this.paceMeter;
            }

            if (this.paceMeter == 5) {
                this.paceMeterFalling = true;
            }
        } else if (this.paceMeterFalling) {
            ++this.paceMeterTick;
            if (this.paceMeterTick % 2 == 0) {
                this.paceMeterTick = 0;
                --this.paceMeter;
            }

            if (this.paceMeter == 0) {
                this.paceMeterFalling = false;
            }
        }
    }

    /**
     * Moves deviationMeter up by 4 every second tick until it equals bowlerTypeParams[bowlerType][4]
     * * 8, then back down to 0, and repeats. Starting from 0, the +4 steps always land exactly on
     * the cap because the cap is a multiple of 8. A threshold of 5 gives a cap of 40, reached
     * after 10 steps or 20 ticks.
     */
    public void stepDeviationMeter() {
        if (this.deviationMeter < bowlerTypeParams[bowlerType][4] * 8 && !this.deviationMeterFalling) {
            ++this.delayTimer;
            if (this.delayTimer % 2 == 0) {
                this.delayTimer = 0;
                this.deviationMeter += 4;
            }

            if (this.deviationMeter == bowlerTypeParams[bowlerType][4] * 8) {
                this.deviationMeterFalling = true;
            }
        } else if (this.deviationMeterFalling) {
            ++this.delayTimer;
            if (this.delayTimer % 2 == 0) {
                this.delayTimer = 0;
                this.deviationMeter -= 4;
            }

            if (this.deviationMeter == 0) {
                this.deviationMeterFalling = false;
            }
        }
    }

    /**
     * Draws two markers. The first moves 2 pixels per paceMeter, from 0 to 10, and the second moves
     * one pixel per 4 of deviationMeter. When board[3][3] is 2 or 3, the first marker starts at 27
     * instead of 1 and the second uses largeSizes; for example, paceMeter 5 then puts the first
     * marker at x 37.
     */
    public void drawHud(Graphics graphics) {
        this.spriteGroups[21][0].update(this.baseX);
        if (this.board[3][3] == 2 || this.board[3][3] == 3) {
            this.effectTable[21].drawFrame(graphics, 27 + this.paceMeter * 2, 5, 250, 0);
            this.effectTable[21].drawFrame(graphics, largeSizes[bowlingStyle] + this.deviationMeter / 4, 5, 250, 0);
        } else {
            this.effectTable[21].drawFrame(graphics, 1 + this.paceMeter * 2, 5, 250, 0);
            this.effectTable[21].drawFrame(graphics, smallSizes[bowlingStyle] + this.deviationMeter / 4, 5, 250, 0);
        }

        // The side panel needs introCameraPhase to be -1, and it is skipped only when bannerState is 7 and a
        // dialog is open at the same time.
        if ((this.bannerState != 7 || !this.bannerShowing) && this.introCameraPhase == -1) {
            this.drawPowerBar(graphics);
        }

    }

    /**
     * Uses 18-pixel rows after a 2-pixel margin. Results below 0 are clamped to 0; only the bottom
     * end is clamped.
     */
    public int getRowIndex() {
        int row = (aimCursorY - pitchGridOrigins[0][1] - 2) / 18;
        if (row < 0) {
            row = 0;
        }
        return row;
    }

    /**
     * Uses 21-pixel columns after a 2-pixel margin, with no clamping. Integer division truncates
     * toward zero, so x offsets from -18 to 22 all give column 0.
     */
    public int getColIndex() {
        return (aimCursorX - pitchGridOrigins[0][0] - 2) / 21;
    }

    /**
     * Uses 9-pixel rows with no margin and clamps at 0 like getRowIndex.
     */
    public int getRawRow() {
        int row = (aimCursorY - pitchGridOrigins[0][1]) / 9;
        if (row < 0) {
            row = 0;
        }
        return row;
    }

    /**
     * Uses 10-pixel columns with no margin. Inside the touch box this yields 0 to 6, which matches
     * the 7-wide table read by loadCell.
     */
    public int getRawCol() {
        return (aimCursorX - pitchGridOrigins[0][0]) / 10;
    }

    public boolean isTouchInside() {
        // The box is 65 by 56 pixels from pitchGridOrigins[0]. Inside it, getRowIndex and getColIndex
        // give 0 to 2; for example, an x offset of 64 gives (64 - 2) / 21 = 2. The raw indices
        // give 0 to 6.
        return aimCursorY >= pitchGridOrigins[0][1] && aimCursorY < pitchGridOrigins[0][1] + 54 + 2 && aimCursorX >= pitchGridOrigins[0][0] && aimCursorX < pitchGridOrigins[0][0] + 63 + 2;
    }

    public void updateSelection() {
        if (this.isTouchInside()) {
            lengthRow = this.getRowIndex();
            lineColumn = this.getColIndex();
        }

    }

    public void placeBowlerAtRunupStart() {
        this.board[4][1] = pointQuadsA[bowlingStyle][0];
        this.board[4][2] = pointQuadsA[bowlingStyle][1];
        boxCoordinates[bowlingStyle][0] = boxCoordinates[bowlingStyle][0];
        boxCoordinates[bowlingStyle][1] = boxCoordinates[bowlingStyle][1];
    }

    /**
     * Puts ballX into 21-pixel columns from pitchGridOrigins[0][0], capped at 2 at the top only.
     */
    public int getPanelIndex() {
        int panel = (ballX - pitchGridOrigins[0][0]) / 21;
        if (panel > 2) {
            panel = 2;
        }
        return panel;
    }

    /**
     * Splits the area right of pitchGridOrigins[0][0] into 21-pixel thirds. Zone 1 lies strictly
     * between +21 and +42 and zone 2 lies beyond +42. Everything else is zone 0, including the
     * exact boundaries and anything left of the box. When battingStats[strikerIndex][2] is 1, the
     * position is taken 10 pixels further left. For example, with the box at 0, board[2][1] of 30
     * is zone 1, but after the shift it becomes 20, which is zone 0.
     */
    public int getColumnZone() {
        int zone = 0;
        if (battingStats[strikerIndex][2] == 1) {
            if (board[2][1] - 10 <= pitchGridOrigins[0][0] || board[2][1] - 10 >= pitchGridOrigins[0][0] + 21) {
                if (board[2][1] - 10 <= pitchGridOrigins[0][0] + 21 || board[2][1] - 10 >= pitchGridOrigins[0][0] + 42) {
                    if (board[2][1] - 10 > pitchGridOrigins[0][0] + 42) {
                        zone = 2;
                    }
                } else {
                    zone = 1;
                }
            } else {
                zone = 0;
            }
        } else if (board[2][1] <= pitchGridOrigins[0][0] || board[2][1] >= pitchGridOrigins[0][0] + 21) {
            if (board[2][1] <= pitchGridOrigins[0][0] + 21 || board[2][1] >= pitchGridOrigins[0][0] + 42) {
                if (board[2][1] > pitchGridOrigins[0][0] + 42) {
                    zone = 2;
                }
            } else {
                zone = 1;
            }
        } else {
            zone = 0;
        }

        return zone;
    }

    /**
     * Re-reads the touch first, then shifts lineColumn by zone. Zone 2 moves it one lower, zone 0
     * moves it one higher, and zone 1 leaves it as it is, so the result stays in 0 to 2. The zone
     * is kept in batsmanColumnZone for pickShotRightHanded.
     */
    public void updateDirection() {
        this.updateSelection();
        int zone = this.getColumnZone();
        if (zone == 2) {
            if (lineColumn == 1) {
                lineColumn = 0;
            } else if (lineColumn == 2) {
                lineColumn = 1;
            }
        }

        if (zone == 0) {
            if (lineColumn == 0) {
                lineColumn = 1;
            } else if (lineColumn == 1) {
                lineColumn = 2;
            }
        }

        this.batsmanColumnZone = zone;
    }


    /**
     * Reads the fine-grid cell under the cursor and loads its flags. It does not call
     * isTouchInside itself, so the cursor has to lie inside the box for the row and column to stay
     * in 0 to 6.
     */
    public void loadCell() {
        this.aimCellRow = this.getRawRow();
        this.aimCellCol = this.getRawCol();

        // copy the touched cell's flags from the 7-column transition table
        int conf;
        // Each transitionTable row is copied whole into flags, which holds three bytes, so no row
        // may be longer than three. With the cursor inside the touch box the index runs from 0 to
        // 48; for example, raw row 1, column 2 reads entry 9.
        for (conf = 0; conf < transitionTable[this.aimCellRow * 7 + this.aimCellCol].length; ++conf) {
            savedSettings[conf] = transitionTable[this.aimCellRow * 7 + this.aimCellCol][conf];
        }
        switch (savedSettings[0]) {
            default:
                return;
        }

    }

    /**
     * Compares paceMeter (0 to 5) with half the gap between thresholds 2 and 3, and bowlingStyle
     * chooses the band group: 0 to 2, 6 to 8, or 3 to 5. With a gap of 5 the midpoint is 2 by
     * integer division, so phases 3 to 5 give the upper band.
     */
    public void setPaceBandFromMeter() {
        int mid = (bowlerTypeParams[bowlerType][3] - bowlerTypeParams[bowlerType][2]) / 2;
        switch (bowlingStyle) {
            case 0:
                if (this.paceMeter > mid) {
                    this.paceBand = 2;
                } else if (this.paceMeter < mid) {
                    this.paceBand = 0;
                } else {
                    this.paceBand = 1;
                }
                break;
            case 1:
                if (this.paceMeter > mid) {
                    this.paceBand = 8;
                } else if (this.paceMeter < mid) {
                    this.paceBand = 6;
                } else {
                    this.paceBand = 7;
                }
                break;
            case 2:
                if (this.paceMeter > mid) {
                    this.paceBand = 5;
                } else if (this.paceMeter < mid) {
                    this.paceBand = 3;
                } else {
                    this.paceBand = 4;
                }
                break;
        }
    }

    /**
     * The midpoint, threshold * 4, is half the cap used by stepDeviationMeter, so deviationBand is the middle
     * band only at that exact count. A threshold of 5 gives a midpoint of 20.
     */
    public void setDeviationBandFromMeter() {
        int mid = bowlerTypeParams[bowlerType][4] * 8 / 2;
        switch (bowlingStyle) {
            case 0:
                if (this.deviationMeter > mid) {
                    this.deviationBand = 2;
                } else if (this.deviationMeter < mid) {
                    this.deviationBand = 0;
                } else {
                    this.deviationBand = 1;
                }
                break;
            case 1:
                if (this.deviationMeter > mid) {
                    this.deviationBand = 8;
                } else if (this.deviationMeter < mid) {
                    this.deviationBand = 6;
                } else {
                    this.deviationBand = 7;
                }
                break;
            case 2:
                if (this.deviationMeter > mid) {
                    this.deviationBand = 5;
                } else if (this.deviationMeter < mid) {
                    this.deviationBand = 3;
                } else {
                    this.deviationBand = 4;
                }
                break;
        }
    }

    /**
     * Every case makes one random draw, so the random sequence advances the same way whichever
     * band results. A bowlerType outside 0 to 8 leaves paceBand unchanged.
     */
    public void pickAiPaceBand() {
        switch (bowlerType) {
            case 0:
                if (randomShort(0, 1) == 0) {
                    this.paceBand = 2;
                } else {
                    this.paceBand = 2;
                }
                break;
            case 1:
                if (randomShort(0, 1) == 0) {
                    this.paceBand = 2;
                } else {
                    this.paceBand = 1;
                }
                break;
            case 2:
                if (randomShort(0, 1) == 0) {
                    this.paceBand = 0;
                } else {
                    this.paceBand = 1;
                }
                break;
            case 3:
                if (randomShort(0, 1) == 0) {
                    this.paceBand = 8;
                } else {
                    this.paceBand = 7;
                }
                break;
            case 4:
                if (randomShort(0, 1) == 0) {
                    this.paceBand = 8;
                } else {
                    this.paceBand = 7;
                }
                break;
            case 5:
                if (randomShort(0, 1) == 0) {
                    this.paceBand = 6;
                } else {
                    this.paceBand = 7;
                }
                break;
            case 6:
                if (randomShort(0, 1) == 0) {
                    this.paceBand = 5;
                } else {
                    this.paceBand = 5;
                }
                break;
            case 7:
                if (randomShort(0, 1) == 0) {
                    this.paceBand = 5;
                } else {
                    this.paceBand = 7;
                }
                break;
            case 8:
                if (randomShort(0, 1) == 0) {
                    this.paceBand = 3;
                } else {
                    this.paceBand = 7;
                }
                break;
        }
    }

    /**
     * bowlerType values 0 to 2 pick from bands 0 to 2, values 3 to 5 pick from 6 to 8, and values
     * 6 to 8 pick from 3 to 5. These are the same groups setDeviationBandFromMeter uses for bowlingStyle.
     * Values outside 0 to 8 leave deviationBand unchanged.
     */
    public void pickAiDeviationBand() {
        switch (bowlerType) {
            case 0:
                if (randomShort(0, 1) == 0) {
                    this.deviationBand = 0;
                } else {
                    this.deviationBand = 1;
                }
                break;
            case 1:
                if (randomShort(0, 1) == 0) {
                    this.deviationBand = 1;
                } else {
                    this.deviationBand = 1;
                }
                break;
            case 2:
                if (randomShort(0, 1) == 0) {
                    this.deviationBand = 2;
                } else {
                    this.deviationBand = 0;
                }
                break;
            case 3:
                if (randomShort(0, 1) == 0) {
                    this.deviationBand = 7;
                } else {
                    this.deviationBand = 6;
                }
                break;
            case 4:
                if (randomShort(0, 1) == 0) {
                    this.deviationBand = 7;
                } else {
                    this.deviationBand = 7;
                }
                break;
            case 5:
                if (randomShort(0, 1) == 0) {
                    this.deviationBand = 8;
                } else {
                    this.deviationBand = 6;
                }
                break;
            case 6:
                if (randomShort(0, 1) == 0) {
                    this.deviationBand = 3;
                } else {
                    this.deviationBand = 4;
                }
                break;
            case 7:
                if (randomShort(0, 1) == 0) {
                    this.deviationBand = 3;
                } else {
                    this.deviationBand = 5;
                }
                break;
            case 8:
                if (randomShort(0, 1) == 0) {
                    this.deviationBand = 3;
                } else {
                    this.deviationBand = 4;
                }
        }

    }

    public void pickShotRightHanded() {
        this.updateDirection();
        // deviationMeter / 4 runs from 0 to twice the threshold, so index runs from 5 - threshold to
        // 5 + threshold. With a threshold of 5 and deviationMeter of 20, index is 5 - (5 - 5) = 5.
        int index = 5 - (ConfigTables.bowlerTypeParams[bowlerType][4] - this.deviationMeter / 4);

        switch (lengthRow) {
            case 0:
                if (lineColumn == 0) {
                    randomShort(0, routeA.length - 1);
                    batsmanShot = columnCodesA[index];
                }

                if (lineColumn == 1) {
                    randomShort(0, routeD.length - 1);
                    batsmanShot = columnCodesD[index];
                }

                if (lineColumn == 2) {
                    randomShort(0, routeG.length - 1);
                    batsmanShot = columnCodesG[index];
                }

                // This check comes after the lineColumn checks, so a zone-2 touch in the first column
                // replaces the code just picked. updateDirection set batsmanColumnZone at the top of
                // this method.
                if (lineColumn == 0 && this.batsmanColumnZone == 2) {
                    batsmanShot = 4;
                }
                break;
            case 1:
                if (lineColumn == 0) {
                    randomShort(0, routeB.length - 1);
                    batsmanShot = columnCodesB[index];
                }

                if (lineColumn == 1) {
                    randomShort(0, routeE.length - 1);
                    batsmanShot = columnCodesE[index];
                }

                if (lineColumn == 2) {
                    randomShort(0, routeH.length - 1);
                    batsmanShot = columnCodesH[index];
                }
                break;
            case 2:
                if (lineColumn == 0) {
                    randomShort(0, routeC.length - 1);
                    batsmanShot = columnCodesC[index];
                }

                if (lineColumn == 1) {
                    randomShort(0, routeF.length - 1);
                    batsmanShot = columnCodesF[index];
                }

                if (lineColumn == 2) {
                    randomShort(0, routeI.length - 1);
                    batsmanShot = columnCodesI[index];
                }
        }
    }

    /**
     * Uses the same index formula and row and column selection as pickShotRightHanded but a different set
     * of column tables, and has no zone-2 override.
     */
    public void pickShotLeftHanded() {
        this.updateDirection();
        int index = 5 - (ConfigTables.bowlerTypeParams[bowlerType][4] - this.deviationMeter / 4);

        switch (lengthRow) {
            case 0:
                if (lineColumn == 0) {
                    randomShort(0, routeG.length - 1);
                    batsmanShot = columnCodesJ[index];
                }

                if (lineColumn == 1) {
                    randomShort(0, routeD.length - 1);
                    batsmanShot = columnCodesK[index];
                }

                if (lineColumn == 2) {
                    randomShort(0, routeA.length - 1);
                    batsmanShot = columnCodesL[index];
                }
                break;
            case 1:
                if (lineColumn == 0) {
                    randomShort(0, routeH.length - 1);
                    batsmanShot = columnCodesM[index];
                }

                if (lineColumn == 1) {
                    batsmanShot = columnCodesN[index];
                }

                if (lineColumn == 2) {
                    batsmanShot = columnCodesO[index];
                }
                break;
            case 2:
                if (lineColumn == 0) {
                    randomShort(0, routeI.length - 1);
                    batsmanShot = columnCodesP[index];
                }

                if (lineColumn == 1) {
                    randomShort(0, routeK.length - 1);
                    batsmanShot = columnCodesQ[index];
                }

                if (lineColumn == 2) {
                    randomShort(0, routeC.length - 1);
                    batsmanShot = columnCodesR[index];
                }
        }
    }

    /**
     * Each roll is bounded by its own table's length, so every table used here must be non-empty.
     * lengthRow or lineColumn outside 0 to 2 leave batsmanShot unchanged.
     */
    public void pickLoftedShotRightHanded() {
        this.updateDirection();
        switch (lengthRow) {
            case 0:
                if (lineColumn == 0) {
                    short roll = randomShort(0, routeL.length - 1);
                    batsmanShot = routeL[roll];
                }

                if (lineColumn == 1) {
                    short roll = randomShort(0, routeO.length - 1);
                    batsmanShot = routeO[roll];
                }

                if (lineColumn == 2) {
                    short roll = randomShort(0, routeR.length - 1);
                    batsmanShot = routeR[roll];
                }
                break;
            case 1:
                if (lineColumn == 0) {
                    short roll = randomShort(0, routeM.length - 1);
                    batsmanShot = routeM[roll];
                }

                if (lineColumn == 1) {
                    short roll = randomShort(0, routeP.length - 1);
                    batsmanShot = routeP[roll];
                }

                if (lineColumn == 2) {
                    short roll = randomShort(0, routeS.length - 1);
                    batsmanShot = routeS[roll];
                }
                break;
            case 2:
                if (lineColumn == 0) {
                    short roll = randomShort(0, routeN.length - 1);
                    batsmanShot = routeN[roll];
                }

                if (lineColumn == 1) {
                    short roll = randomShort(0, routeQ.length - 1);
                    batsmanShot = routeQ[roll];
                }

                if (lineColumn == 2) {
                    short roll = randomShort(0, routeT.length - 1);
                    batsmanShot = routeT[roll];
                }

        }
    }

    /**
     * Follows the same rules as pickLoftedShotRightHanded with a different set of tables: each roll is
     * bounded by its table, and values outside 0 to 2 leave batsmanShot unchanged.
     */
    public void pickLoftedShotLeftHanded() {
        this.updateDirection();
        switch (lengthRow) {
            case 0:
                if (lineColumn == 0) {
                    short roll = randomShort(0, routeR.length - 1);
                    batsmanShot = routeR[roll];
                }

                if (lineColumn == 1) {
                    short roll = randomShort(0, routeO.length - 1);
                    batsmanShot = routeO[roll];
                }

                if (lineColumn == 2) {
                    short roll = randomShort(0, routeU.length - 1);
                    batsmanShot = routeU[roll];
                }
                break;
            case 1:
                if (lineColumn == 0) {
                    short roll = randomShort(0, routeS.length - 1);
                    batsmanShot = routeS[roll];
                }

                if (lineColumn == 1) {
                    short roll = randomShort(0, routeX.length - 1);
                    batsmanShot = routeX[roll];
                }

                if (lineColumn == 2) {
                    short roll = randomShort(0, routeV.length - 1);
                    batsmanShot = routeV[roll];
                }
                break;
            case 2:
                if (lineColumn == 0) {
                    short roll = randomShort(0, routeT.length - 1);
                    batsmanShot = routeT[roll];
                }

                if (lineColumn == 1) {
                    short roll = randomShort(0, routeQ.length - 1);
                    batsmanShot = routeQ[roll];
                }

                if (lineColumn == 2) {
                    short roll = randomShort(0, routeW.length - 1);
                    batsmanShot = routeW[roll];
                }
        }
    }
	
	// Picks batsmanShot for an action; some actions depend on lengthRow
	public void setActionLeft(int action) {
		// Unlisted actions, or a lengthRow outside 0..2 on the branching actions, leave batsmanShot
		// unchanged.
		if (action == 1) {
		if (lengthRow == 0) {
			batsmanShot = 2;
		}
		if (lengthRow == 1) {
			batsmanShot = 1;
		}
		if (lengthRow == 2) {
			batsmanShot = 1;
		}
	}
		if (action == 2) {
			batsmanShot = 11;
		}
		if (action == 3) {
		if (lengthRow == 0) {
			batsmanShot = 10;
		}
		if (lengthRow == 1) {
			batsmanShot = 13;
		}
		if (lengthRow == 2) {
			batsmanShot = 13;
		}
	}
	if (action == 4) {
		batsmanShot = 3;
	}
	if (action == 5) {
		batsmanShot = 12;
	}
	if (action == 6) {
		if (lengthRow == 0) {
			batsmanShot = 8;
		}
		if (lengthRow == 1) {
			batsmanShot = 8;
		}
		if (lengthRow == 2) {
			batsmanShot = 9;
		}
	}
	if (action == 7) {
		if (lengthRow == 0) {
			batsmanShot = 4;
		}
		if (lengthRow == 1) {
			batsmanShot = 4;
		}
		if (lengthRow == 2) {
			batsmanShot = 5;
		}
	}
	if (action == 8) {
		batsmanShot = 7;
	}
	if (action == 9) {
		batsmanShot = 6;
	}
	}

	/**
	 * The table is picked by lengthRow and lineColumn, and any value outside 0..2 matches nothing.
	 * updateDirection runs even when the key is rejected.
	 */
	public boolean isKeyInSetA(int key) {
		updateDirection();
		switch (lengthRow) {
		case 0:
			if (lineColumn == 0) {
				for (int i = 0; i < routeY.length; i++) {
					if (key == routeY[i])
					return true;
					}
				}
			if (lineColumn == 1) {
				for (int i = 0; i < routeZ.length; i++) {
					if (key == routeZ[i])
					return true;
					}
				}
			if (lineColumn == 2) {
				for (int i = 0; i < pathB.length; i++) {
					if (key == pathB[i])
					return true;
				}
			}
			break;
		case 1:
			if (lineColumn == 0) {
				for (int i = 0; i < routeG.length; i++) {
					if (key == routeG[i])
					return true;
				}
			}
			if (lineColumn == 1) {
				for (int i = 0; i < pathC.length; i++) {
					if (key == pathC[i])
					return true;
				}
			}
			if (lineColumn == 2) {
				for (int i = 0; i < pathE.length; i++) {
					if (key == pathE[i])
					return true;
				}
			}
			break;
		case 2:
			if (lineColumn == 0) {
				for (int i = 0; i < pathA.length; i++) {
					if (key == pathA[i])
						return true;
				}
			}
			if (lineColumn == 1) {
				for (int i = 0; i < pathD.length; i++) {
					if (key == pathD[i])
						return true;
				}
			}
			if (lineColumn == 2) {
				for (int i = 0; i < pathG.length; i++) {
					if (key == pathG[i])
						return true;
				}
			}
			break;
			
		}
		return false;
	}

	/**
	 * Mirror of setActionLeft. Actions 1/3, 4/6 and 7/9 swap results, while 2, 5 and 8 map the
	 * same. Unlisted actions leave batsmanShot unchanged.
	 */
	public void setActionRight(int action) {
		if (action == 1) {
			if (lengthRow == 0) {
				batsmanShot = 10;
			}
			if (lengthRow == 1) {
				batsmanShot = 13;
			}
			if (lengthRow == 2) {
				batsmanShot = 13;
			}
		}
		if (action == 2) {
			batsmanShot = 11;
		}
		if (action == 3) {
			if (lengthRow == 0) {
				batsmanShot = 2;
			}
			if (lengthRow == 1) {
				batsmanShot = 1;
			}
			if (lengthRow == 2) {
				batsmanShot = 1;
			}
	}
		if (action == 4) {
			if (lengthRow == 0) {
				batsmanShot = 8;
			}
			if (lengthRow == 1) {
				batsmanShot = 8;
			}
			if (lengthRow == 2) {
				batsmanShot = 9;
			}
	}
			if (action == 5) {
				batsmanShot = 12;
			}
			if (action == 6) {
				batsmanShot = 3;
			}
			if (action == 7) {
				batsmanShot = 6;
			}
			if (action == 8) {
				batsmanShot = 7;
			}
			if (action == 9) {
				if (lengthRow == 0) {
					batsmanShot = 4;
				}
				if (lengthRow == 1) {
					batsmanShot = 4;
				}
				if (lengthRow == 2) {
					batsmanShot = 5;
				}
		}
			}

	/**
	 * Same lookup as isKeyInSetA over a second set of tables, with the same updateDirection side
	 * effect.
	 */
	public boolean isKeyInSetB(int key) {
		updateDirection();
		switch (lengthRow) {
		case 0:
			if (lineColumn == 0) {
				for (int i = 0; i < pathF.length; i++) {
					if (key == pathF[i])
					return true;
					}
				}
			if (lineColumn == 1) {
				for (int i = 0; i < pathI.length; i++) {
					if (key == pathI[i])
					return true;
					}
				}
			if (lineColumn == 2) {
				for (int i = 0; i < pathN.length; i++) {
					if (key == pathN[i])
					return true;
				}
			}
			break;
		case 1:
			if (lineColumn == 0) {
				for (int i = 0; i < pathH.length; i++) {
					if (key == pathH[i])
					return true;
				}
			}
			if (lineColumn == 1) {
				for (int i = 0; i < pathL.length; i++) {
					if (key == pathL[i])
					return true;
				}
			}
			if (lineColumn == 2) {
				for (int i = 0; i < pathK.length; i++) {
					if (key == pathK[i])
					return true;
				}
			}
			break;
		case 2:
			if (lineColumn == 0) {
				for (int i = 0; i < pathJ.length; i++) {
					if (key == pathJ[i])
						return true;
				}
			}
			if (lineColumn == 1) {
				for (int i = 0; i < pathM.length; i++) {
					if (key == pathM[i])
						return true;
				}
			}
			if (lineColumn == 2) {
				for (int i = 0; i < pathP.length; i++) {
					if (key == pathP[i])
						return true;
				}
			}
			break;
			
		}
		return false;
	}
	
	public void updateSpecialAction() {
		if (battingStats[strikerIndex][2] == 0) {
			if (lengthRow == 2 && lineColumn == 2) {
				batsmanShot = 23;
			}
			if (lengthRow == 1 && lineColumn == 2) {
				// Integer division: deviationMeter must reach at least 32 (32 / 4 = 8) before this
				// lane type gets batsmanShot 23.
				if (deviationMeter / 4 > 7) {
				batsmanShot = 23;
			}
		}
	}
	if (battingStats[strikerIndex][2] == 1) {
			if (lengthRow == 2 && lineColumn == 2) {
				batsmanShot = 23;
			}
	}
}
	
	/**
	 * Frame-0 bounds of sprite 0 are offset by board[2] and the camera, and lane type 1 shifts the
	 * box 10 px left. Strict comparisons put a ball exactly on an edge outside.
	 */
	public boolean isPointInButton() {
		int[] box = new int[5];
		int spriteId = 0;
		int boxType = 0;
		spriteGroups[spriteId][0].getBounds(box, boxType);
		int x = board[2][1] + box[0] - cameraX;
		if (battingStats[strikerIndex][2] == 1) {
			x = board[2][1] + box[0] - 10 - cameraX;
		}
		int y = board[2][2] + box[1] - cameraY;
		int w = box[2];
		int h = box[3];
		
		return ballX > x && ballX < x + w && ballY > y && ballY < y + h;
	}
	
	/**
	 * Must stay geometrically identical to isPointInButton; it also outlines the box in white.
	 */
	public boolean drawAndTestButton(Graphics graphics) {
		int[] box = new int[5];
		int spriteId = 0;
		int boxType = 0;
		spriteGroups[spriteId][0].getBounds(box, boxType);
		int x = board[2][1] + box[0] - cameraX;
		if (battingStats[strikerIndex][2] == 1) {
			x = board[2][1] + box[0] - 10 - cameraX;
		}
		int y = board[2][2] + box[1] - cameraY;
		int w = box[2];
		int h = box[3];
		
		graphics.setColor(255, 255, 255);
		graphics.drawRect(x, y, w, h);
		return ballX > x && ballX < x + w && ballY > y && ballY < y + h;
	}
	
	/**
	 * Only the horizontal extent of bounds type 1 is tested, and here the edges count as inside.
	 */
	public boolean isPointInStrip() {
		int[] box = new int[5];
		int spriteId = 0;
		int boxType = 1;
		spriteGroups[spriteId][0].getBounds(box, boxType);
		int x = board[2][1] + box[0] - cameraX;
		if (battingStats[strikerIndex][2] == 1) {
			x = board[2][1] + box[0] - 10 - cameraX;
		}
		int w = box[2];
		if (ballX < x || ballX > x + w) {
		} else {
			return true;
		}
		return false;
		
	}
	
	public boolean isPointInTopZone() {
		// The ballY terms cancel, so drop is just -offsets[lengthRow][heightStep]. It is read before
		// the lengthRow check, so lengthRow must stay within 0..2 and heightStep within 0..9.
		int drop = ballY - (this.heightOffsets[lengthRow][heightStep] + ballY);
		if (lengthRow > 1 || board[3][3] == 6) {
			return false;
			}
		// With the defaults the zone is x 314..326 and y 80..100, edges included.
		if (ballX < stumpsX || ballX > bailsX || ballY > stumpsY || ballY < stumpsY - 20 || board[3][3] == 6 || drop > 40) {
			return false;
			}
		return true;
		}
	
	public int lookupTableValue(int index) {
		return typeIndexRows[index][0];
		}
	
	public void updatePlayerPosition() {
		lookupTableValue(batsmanShot);
		int shotAngle = getShotAngle();
		chooseShotType();
		if (!this.caught) {
			// Free flight moves the ball by radius 512 (2 px) along the shot angle each update.
			this.mapBallX += sinScaled(512, shotAngle);
			this.mapBallY += cosScaled(512, shotAngle);
		} else if (this.mapBallX >= 31744 || this.mapBallX <= 29696 || this.mapBallY >= 39424 || this.mapBallY <= 37376) {
			this.mapBallX += sinScaled(1024, this.catchTimer);
			this.mapBallY += cosScaled(1024, this.catchTimer);
		}
		for (int i = 0; i < recentBalls.length; i++) {
		switch (recentBalls[i][2]) {
			case 0:
				// 5120 is 20 px in this fixed point. An idle enemy wakes once the ball is inside
				// that box, with the low x edge exclusive.
				if (mapBallX <= recentBalls[i][0] + 5120 && mapBallX > recentBalls[i][0] - 5120 && mapBallY >= recentBalls[i][1] - 5120 && mapBallY <= recentBalls[i][1] + 5120) {
					recentBalls[i][2] = 1;
				} break;
			case 1:
				// A woken enemy steps toward the ball with radius 512 (2 px) per update and moves
				// to state 2 once within 1024 (4 px). State 2 sets caught on the next pass, and
				// nothing here clears it.
				int angle = angleBetween(recentBalls[i][0] >> 8, recentBalls[i][1] >> 8, mapBallX >> 8, mapBallY >> 8);
				recentBalls[i][0] = recentBalls[i][0] + sinScaled(512, angle);
				recentBalls[i][1] = recentBalls[i][1] + cosScaled(512, angle);
				if (mapBallX <= recentBalls[i][0] + 1024 && mapBallX > recentBalls[i][0] - 1024 && mapBallY >= recentBalls[i][1] - 1024 && mapBallY <= recentBalls[i][1] + 1024) {
					recentBalls[i][2] = 2;
					// Aims from the enemy toward (120, 150), the pixel position of the initial
					// ball values.
					catchTimer = angleBetween(recentBalls[i][0] >> 8, recentBalls[i][1] >> 8, 120, 150);
				} break;
			case 2:
				caught = true;
				break;
			default:	
				break;
			}
		}	
	}
	
	public void drawCornerMarkers(Graphics graphics) {
		int type = battingStats[strikerIndex][2];
		graphics.setColor(0);
		// The lane type selects the wideMarksByHand row that holds both 4x4 marker positions.
		graphics.fillRect(wideMarksByHand[type][0] - cameraX, wideMarksByHand[type][1] - cameraY, 4, 4);
		graphics.setColor(0);
		graphics.fillRect(wideMarksByHand[type][2] - cameraX, wideMarksByHand[type][3] - cameraY, 4, 4);
		}
	
	public void drawGrid(Graphics graphics) {
		graphics.setColor(255);
		// Four lines each way give a 3x3 grid of 21 by 18 px cells, 63 by 54 in all.
		for (int ri = 0; ri <= 3; ri++) {
			graphics.drawLine(pitchGridOrigins[0][0] - cameraX, pitchGridOrigins[0][1] + ri * 18 - cameraY, pitchGridOrigins[0][0] + 63 - cameraX, pitchGridOrigins[0][1] + ri * 18 - cameraY);
		}
		for (int ci = 0; ci <= 3; ci++) {
			graphics.drawLine(pitchGridOrigins[0][0] + ci * 21 - cameraX, pitchGridOrigins[0][1] - cameraY, pitchGridOrigins[0][0] + ci * 21 - cameraX, pitchGridOrigins[0][1] + 54 - cameraY);
		}
		this.aimCellRow = getRawRow();
		this.aimCellCol = getRawCol();
		// transitionTable has 7 columns per row. Each entry must hold at most 3 values, since
		// savedSettings has 3 slots.
		for (int i = 0; i < transitionTable[aimCellRow * 7 + aimCellCol].length; i++) {
		savedSettings[i] = transitionTable[this.aimCellRow * 7 + this.aimCellCol][i];
		// Only the first value picks the 5x5 cursor colour: green for 0, blue for 1, red for 2.
		// Other values draw nothing.
		if (savedSettings[0] == 0) {
			graphics.setColor(65280);
			graphics.fillRect(this.aimCursorX - this.cameraX, this.aimCursorY - this.cameraY, 5, 5);
		} else if (savedSettings[0] == 1) {
			graphics.setColor(255);
			graphics.fillRect(this.aimCursorX - this.cameraX, this.aimCursorY - this.cameraY, 5, 5);
		} else if (savedSettings[0] == 2) {
			graphics.setColor(16711680);
			graphics.fillRect(this.aimCursorX - this.cameraX, this.aimCursorY - this.cameraY, 5, 5);
		}
	}
	}
	
	public void drawMenuScreen(Graphics graphics) {
		drawBackground(graphics);
		drawTopHud(graphics);
		drawLeftItem(graphics, 70);
		// Key 27 is checked first, so it wins when both keys are held.
		if (isLeftSoftHeld()) {
			setAppState(3);
			gotoScreen(68);
		}
		else if (isRightSoftHeld()) {
			SCREEN = 4;
			currentUnit = 0;
			setMenuMode(1);
			gotoScreen(69);
		}
	}
	
	public void drawPanelA(Graphics graphics) {
		drawBackground(graphics);
		drawRightItem(graphics, 369);
	}
	public void drawPanelB(Graphics graphics) {
		drawBackground(graphics);
		drawLeftItem(graphics, 71);
	}
	public void drawPanelC(Graphics graphics) {
		drawBackground(graphics);
		drawLeftItem(graphics, 70);
	}
	
	public void drawKeyboardScreen(Graphics graphics) {
		drawBackground(graphics);
		drawTopHud(graphics);
		nameHighlight = hitTestKeyboard();
		keyboardX = getPointerX();
		keyboardY = getPointerY();
		// The backspace key covers x 427..467 and y 292..335 plus nameTimer.
		if (keyboardX > 426 && keyboardX < 426 + 42 && keyboardY > 291 + nameTimer && keyboardY < 291 + nameTimer + 45) {
			nameEntered = true;
		}
		effectTable[9].drawFrame(graphics, 65, 300, 100, 0);
		// The keyboard sprites load on the first draw and are reused after that.
		if (keyboardFrames == null) {
			keyboardFrames = ResourceLoader.loadSprites(1031);
			prepareImage(1025);
		}
		// While the timer runs, the message is drawn and gotoScreen(10) is requested every frame.
		if (letterIndex > 0) {
			letterIndex--;
			drawTextBackdrop(graphics, getText(65), 58);
			drawFontString(graphics, new StringBuffer().append(getText(65)).toString(), 290, 60, 17);
			gotoScreen(10);
		}
		// Characters sit 11 px apart from x = 270. catchX must index into nameBuffer whenever
		// nameBuffer is non-empty.
		for (int i = 0; i < nameBuffer.length(); i++) {
			if (i != catchX) {
				drawLabelSprite(graphics, new StringBuffer().append(nameBuffer.charAt(i)).toString(), 160 + i * 11 + 110, 120, 17, 0, 3);
			}
			// The caret character is hidden while bit value 4 of catchFrame is set, which makes it
			// blink.
			if ((catchFrame & 4) == 0) {
				drawLabelSprite(graphics, new StringBuffer().append(nameBuffer.charAt(catchX)).toString(), 160 + catchX * 11 + 110, 120, 17, 0, 3);
			}
		}
		drawKeyboardHighlight(graphics);
		drawSpriteFrame(graphics, keyboardFrames, 1025, 2, 433, 300 + nameTimer, 0);
	}
	
	// Maps the pointer position on the on-screen keyboard to a letter index
	public int hitTestKeyboard() {
		// Row A keys start at boxTop - 18 = 87 and are 42 px wide. Its band is y 199..244
		// before nameTimer.
		for (int ri = 1; ri < 2; ri++) {
			for (int ci = 0; ci < 10; ci++) {
				if (keyboardX >= boxTop - 17 + boxLeft * ci - 1 && keyboardX <= boxTop - 17 + boxLeft * ci - 1 + boxLeft && keyboardY >= boxRight - 15 + nameTimer && keyboardY <= boxRight - 15 + boxRowHeight + nameTimer) {
					nameBlink = true;
					switch (ci) {
					case 0:
						nameHighlight = 16;
						break;
					case 1:
						nameHighlight = 22;
						break;
					case 2:
						nameHighlight = 4;
						break;
					case 3:
						nameHighlight = 17;
						break;
					case 4:
						nameHighlight = 19;
						break;
					case 5:
						nameHighlight = 24;
						break;
					case 6:
						nameHighlight = 20;
						break;
					case 7:
						nameHighlight = 8;
						break;
					case 8:
						nameHighlight = 14;
						break;
					case 9:
						nameHighlight = 15;
						break;
					}
				}
			}
		}
		// Bounds are inclusive, so a pointer on a shared edge matches both neighbours, and the
		// later test wins.
		for (int ci = 0; ci < 9; ci++) {
			if (keyboardY >= boxRight - 15 + boxRowHeight + nameTimer && keyboardY <= boxRight - 15 + boxRowHeight * 2 + nameTimer && keyboardX >= boxWidth - 17 + boxLeft * ci && keyboardX <= boxWidth - 17 + boxLeft * ci + boxLeft) {
				nameBlink = true;
				switch (ci) {
				case 0:
					nameHighlight = 0;
					break;
				case 1:
					nameHighlight = 18;
					break;
				case 2:
					nameHighlight = 3;
					break;
				case 3:
					nameHighlight = 5;
					break;
				case 4:
					nameHighlight = 6;
					break;
				case 5:
					nameHighlight = 7;
					break;
				case 6:
					nameHighlight = 9;
					break;
				case 7:
					nameHighlight = 10;
					break;
				case 8:
					nameHighlight = 11;
					break;
				}
			}
		}
		for (int ci = 0; ci < 7; ci++) {
			if (keyboardY >= boxRight - 15 + boxRowHeight * 2 + nameTimer && keyboardY <= boxRight - 15 + boxRowHeight * 3 + nameTimer && keyboardX >= boxHeight - 17 + boxLeft * ci && keyboardX <= boxHeight - 17 + boxLeft * ci + boxLeft) {
				nameBlink = true;
				switch (ci) {
				case 0:
					nameHighlight = 25;
					break;
				case 1:
					nameHighlight = 23;
					break;
				case 2:
					nameHighlight = 2;
					break;
				case 3:
					nameHighlight = 21;
					break;
				case 4:
					nameHighlight = 1;
					break;
				case 5:
					nameHighlight = 13;
					break;
				case 6:
					nameHighlight = 12;
					break;
				}
			}
		}
		// On a miss nameHighlight keeps its previous value, and nameBlink is never cleared here.
		return nameHighlight;
	}
	
	public void drawKeyboardHighlight(Graphics graphics) {
		drawSpriteFrame(graphics, keyboardFrames, 1025, 0, 200, -110 + nameTimer, 0);
		// A character hit takes priority over backspace for the highlight.
		if (nameBlink) {
			if (keyboardY >= boxRight - 15 + nameTimer && keyboardY <= boxRight - 15 + boxRowHeight + nameTimer) {
				for (int ci = 0; ci < 10; ci++) {
					if (keyboardX >= boxTop - 17 + boxLeft * ci - 1 && keyboardX <= boxTop - 17 + boxLeft * ci - 1 + boxLeft) {
						caretX = boxTop - 17 + boxLeft * ci - 1;
						caretY = boxRight - 15 + nameTimer;
						maxNameLength = 10;
						break;
					}
				}
			}
			else if (keyboardY >= boxRight - 15 + boxRowHeight + nameTimer && keyboardY <= boxRight - 15 + boxRowHeight * 2 + nameTimer) {
				for (int ci = 0; ci < 9; ci++) {
					if (keyboardX >= boxWidth - 17 + boxLeft * ci && keyboardX <= boxWidth - 17 + boxLeft * ci + boxLeft) {
						caretX = boxWidth - 17 + boxLeft * ci;
						caretY = boxRight - 15 + boxRowHeight + nameTimer;
						maxNameLength = 10;
						break;
					}
				}
			}
			else if (keyboardY >= boxRight - 15 + boxRowHeight * 2 + nameTimer && keyboardY <= boxRight - 15 + boxRowHeight * 3 + nameTimer) {
				for (int ci = 0; ci < 8; ci++) {
					if (keyboardX >= boxHeight - 17 + boxLeft * ci && keyboardX <= boxHeight - 17 + boxLeft * ci + boxLeft) {
						caretX = boxHeight - 17 + boxLeft * ci;
						caretY = boxRight - 15 + boxRowHeight * 2 + nameTimer;
						maxNameLength = 10;
						break;
					}
				}
			}
		}
		else if (nameEntered) {
			caretX = 426;
			caretY = 291 + nameTimer;
			maxNameLength = 10;
		}
		// The highlight lasts 10 frames after its last refresh, and the -100 start keeps it off
		// screen before any hit.
		if (maxNameLength > 0) {
			maxNameLength--;
			drawSpriteFrame(graphics, keyboardFrames, 1025, 1, caretX, caretY, 0);
		}
		drawKeyGrid(graphics);
	}
	
	public void drawKeyGrid(Graphics graphics) {
		setFont(iconFrames);
		graphics.setColor(255, 255, 0);
		// Row A is drawn once, on the pass where ri is 1.
		for (int ri = 0; ri < 2; ri++) {
			for (int ci = 0; ci < 10; ci++) {
				if (ri > 0) {
					graphics.drawRect(boxTop - 17 + boxLeft * ci - 1, boxRight + nameTimer - 15, boxLeft, boxRowHeight);
					drawKeyLabel(ci, graphics);
				}
			}
		}
		for (int ci = 0; ci < 9; ci++) {
			graphics.drawRect(boxWidth - 17 + boxLeft * ci, boxRight + boxRowHeight + nameTimer - 15, boxLeft, boxRowHeight);
			// Label indices run on across rows: 0..9 for row A, 10..18 for row B, 19 onward for
			// row C.
			drawKeyLabel(10 + ci, graphics);
		}
		for (int ci = 0; ci < 8; ci++) {
			graphics.drawRect(boxHeight - 17 + boxLeft * ci, boxRight + boxRowHeight * 2 + nameTimer - 15, boxLeft, boxRowHeight);
			drawKeyLabel(19 + ci, graphics);
		}
	}

	

    public void drawKeyLabel(int index, Graphics graphics) {
        // Draws one key of a three-row on-screen keyboard. Index 0..9 is the top row Q..P, 10..18
        // the middle row A..L, and 19..25 the bottom row Z..M. Any other index draws nothing. Keys
        // in a row sit boxLeft apart, and each row starts further right.
        switch (index) {
            // Top row: x = boxTop + 42 * index, so "R" (index 3) lands at 105 + 126 = 231, on
            // boxRight + nameTimer. 0x11 equals Graphics.TOP | Graphics.HCENTER.
            case 0: {
                drawFontString(graphics, "Q", boxTop + boxLeft * index, boxRight + nameTimer, 0x11);
                break;
            }
            case 1: {
                drawFontString(graphics, "W", boxTop + boxLeft * index, boxRight + nameTimer, 0x11);
                break;
            }
            case 2: {
                drawFontString(graphics, "E", boxTop + boxLeft * index, boxRight + nameTimer, 0x11);
                break;
            }
            case 3: {
                drawFontString(graphics, "R", boxTop + boxLeft * index, boxRight + nameTimer, 0x11);
                break;
            }
            case 4: {
                drawFontString(graphics, "T", boxTop + boxLeft * index, boxRight + nameTimer, 0x11);
                break;
            }
            case 5: {
                drawFontString(graphics, "Y", boxTop + boxLeft * index, boxRight + nameTimer, 0x11);
                break;
            }
            case 6: {
                drawFontString(graphics, "U", boxTop + boxLeft * index, boxRight + nameTimer, 0x11);
                break;
            }
            case 7: {
                drawFontString(graphics, "I", boxTop + boxLeft * index, boxRight + nameTimer, 0x11);
                break;
            }
            case 8: {
                drawFontString(graphics, "O", boxTop + boxLeft * index, boxRight + nameTimer, 0x11);
                break;
            }
            case 9: {
                drawFontString(graphics, "P", boxTop + boxLeft * index, boxRight + nameTimer, 0x11);
                break;
            }
            // Middle row restarts its column count at 10 and drops one boxRowHeight, so "A" sits at x
            // 128, y 214 + 45 + nameTimer.
            case 10: {
                drawFontString(graphics, "A", boxWidth + boxLeft * (index - 10), boxRight
                                                                                               + boxRowHeight + nameTimer, 0x11);
                break;
            }
            case 11: {
                drawFontString(graphics, "S", boxWidth + boxLeft * (index - 10), boxRight
                                                                                               + boxRowHeight + nameTimer, 0x11);
                break;
            }
            case 12: {
                drawFontString(graphics, "D", boxWidth + boxLeft * (index - 10), boxRight
                                                                                               + boxRowHeight + nameTimer, 0x11);
                break;
            }
            case 13: {
                drawFontString(graphics, "F", boxWidth + boxLeft * (index - 10), boxRight
                                                                                               + boxRowHeight + nameTimer, 0x11);
                break;
            }
            case 14: {
                drawFontString(graphics, "G", boxWidth + boxLeft * (index - 10), boxRight
                                                                                               + boxRowHeight + nameTimer, 0x11);
                break;
            }
            case 15: {
                drawFontString(graphics, "H", boxWidth + boxLeft * (index - 10), boxRight
                                                                                               + boxRowHeight + nameTimer, 0x11);
                break;
            }
            case 16: {
                drawFontString(graphics, "J", boxWidth + boxLeft * (index - 10), boxRight
                                                                                               + boxRowHeight + nameTimer, 0x11);
                break;
            }
            case 17: {
                drawFontString(graphics, "K", boxWidth + boxLeft * (index - 10), boxRight
                                                                                               + boxRowHeight + nameTimer, 0x11);
                break;
            }
            case 18: {
                drawFontString(graphics, "L", boxWidth + boxLeft * (index - 10), boxRight
                                                                                               + boxRowHeight + nameTimer, 0x11);
                break;
            }
            // Bottom row restarts at 19 and drops two gaps, so "Z" sits at x 149, y 214 + 90 +
            // nameTimer.
            case 19: {
                drawFontString(graphics, "Z", boxHeight + boxLeft * (index - 19), boxRight
                                                                                               + (boxRowHeight * 2) + nameTimer, 0x11);
                break;
            }
            case 20: {
                drawFontString(graphics, "X", boxHeight + boxLeft * (index - 19), boxRight
                                                                                               + (boxRowHeight * 2) + nameTimer, 0x11);
                break;
            }
            case 21: {
                drawFontString(graphics, "C", boxHeight + boxLeft * (index - 19), boxRight
                                                                                               + (boxRowHeight * 2) + nameTimer, 0x11);
                break;
            }
            case 22: {
                drawFontString(graphics, "V", boxHeight + boxLeft * (index - 19), boxRight
                                                                                               + (boxRowHeight * 2) + nameTimer, 0x11);
                break;
            }
            case 23: {
                drawFontString(graphics, "B", boxHeight + boxLeft * (index - 19), boxRight
                                                                                               + (boxRowHeight * 2) + nameTimer, 0x11);
                break;
            }
            case 24: {
                drawFontString(graphics, "N", boxHeight + boxLeft * (index - 19), boxRight
                                                                                               + (boxRowHeight * 2) + nameTimer, 0x11);
                break;
            }
            case 25: {
                drawFontString(graphics, "M", boxHeight + boxLeft * (index - 19), boxRight
                                                                                               + (boxRowHeight * 2) + nameTimer, 0x11);
                break;
            }
        }
    }

    public void drawConfirmScreen(Graphics graphics) {
        drawBackground(graphics);
        effectTable[9].drawFrame(graphics, 65, 320, 152, 0);
        if (pendingAction == 2) {
            // A single space is the "not set" value for both names. In that case placeholder text
            // 66 is shown instead.
            if (messageLine1.equals(new String(" "))) {
                drawLabelSprite(graphics, getText(66), 320, 180, 0x11, 0, 3);
            } else {
                drawLabelSprite(graphics, messageLine1, 320, 180, 0x11, 0, 3);
            }
        } else if (pendingAction == 1) {
            if (messageLine2.equals(new String(" "))) {
                drawLabelSprite(graphics, getText(66), 320, 180, 0x11, 0, 3);
            } else {
                drawLabelSprite(graphics, messageLine2, 320, 180, 0x11, 0, 3);
            }
        }
        // Confirm only proceeds when the name for the pending action is set. gotoScreen(555) runs
        // either way, even when SCREEN is left unchanged.
        if (isLeftSoftHeld()) {
            switch (pendingAction) {
                case 1: {
                    if (!messageLine2.equals(new String(" "))) {
                        catcherIndex = -1;
                        storeData((byte) 0, (byte) 2);
                        SCREEN = 56;
                    }
                    break;
                }
                case 2: {
                    if (!messageLine1.equals(new String(" "))) {
                        catcherIndex = -1;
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
        if (isRightSoftHeld()) {
            // Going back reverses drawPlayModeMenu: action 1 returns to screen 31 and action 2 to
            // screen 35, matching where each was entered from.
            if (catcherIndex == 1) {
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
            } else if (catcherIndex == 0) {
                SCREEN = 12;
            }
            catcherIndex = -1;
            currentUnit = 0;
            gotoScreen(555);
        }
    }

    public void drawFirstHelpPage(Graphics graphics) {
        drawBackground(graphics);
        int v = 10;
        drawTopHud(graphics);
        drawCenterIcon(graphics);
        drawText(graphics, getText(29), 370, v, 90 + labelHeight - 10 - 13, 0x11, 0, 3);
        if (isRightSoftHeld()) {
            SCREEN = 4;
            gotoScreen(555);
        } else if (isUpHeld()) {
            --currentUnit;
        } else if (isDownHeld()) {
            ++currentUnit;
        }
    }

    public void drawAboutPage(Graphics graphics) {
        drawBackground(graphics);
        drawTopHud(graphics);
        drawCenterIcon(graphics);
        drawText(graphics, getText(30), 630, 11, 60 + labelHeight, 0x11, 0, 3);
        if (isRightSoftHeld()) {
            SCREEN = 4;
            gotoScreen(555);
        } else if (isUpHeld()) {
            --currentUnit;
        } else if (isDownHeld()) {
            ++currentUnit;
        }
    }

    public void drawSecondHelpPage(Graphics graphics) {
        drawBackground(graphics);
        drawTopHud(graphics);
        int v = 10;
        drawCenterIcon(graphics);
        drawText(graphics, getText(28), 630, v, 65 + labelHeight, 0x11, 0, 3);
        if (isRightSoftHeld()) {
            SCREEN = 4;
            gotoScreen(555);
        } else if (isUpHeld()) {
            --currentUnit;
        } else if (isDownHeld()) {
            ++currentUnit;
        }
    }

    public void drawOptionsMenu(Graphics graphics) {
        drawBackground(graphics);
        // Items 54..56 give three rows, so previousIndex and nextIndex take 2, the last index.
        // Keep both in step if the text range changes.
        drawMenuList(graphics, 54, 56, 0x11, currentUnit);
        if (isUpHeld()) {
            currentUnit = previousIndex(2);
            gotoScreen(584);
        } else if (isDownHeld()) {
            currentUnit = nextIndex(2);
            gotoScreen(585);
        } else if (isLeftSoftHeld() || hitTestRange(54, 56) != -1) {
            // A pointer hit selects the hovered row. A key press acts on the row already
            // highlighted.
            if (!isLeftSoftHeld()) {
                currentUnit = lastSelection;
            }
            // Items act only when pointer state is 3. Any other state just moves the highlight.
            if (getPointerState() == 3) {
                switch (currentUnit) {
                    case 0: {
                        soundOn = !soundOn;
                        if (soundOn) {
                            // Sound 3 plays only when sound is switched on, to confirm it.
                            soundPlayer.play(3);
                        }
                        break;
                    }
                    case 1: {
                        vibrationOn = !vibrationOn;
                        if (vibrationOn) {
                            // Key 0x64 is forwarded only when vibrationOn becomes true.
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
            ballCount = 0;
            resetPointer();
            gotoScreen(620);
        }
        // This is outside the if/else chain above, so the back key is honoured in the same frame
        // as a selection.
        if (isRightSoftHeld()) {
            SCREEN = 4;
            gotoScreen(555);
        }
    }

    public void drawMatchOptionsMenu(Graphics graphics) {
        drawBackground(graphics);
        int n = 0;
        int n3 = 0;
        // In mode 1, while board[3][3] <= 4 and freeHitBall is false, the menu shows four items
        // (49..52). Otherwise it shows three. The bound given to previousIndex and nextIndex below
        // must match whichever range is drawn.
        if (gameMode == 1) {
            if (board[3][3] <= 4 && !freeHitBall) {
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
        if (isUpHeld()) {
            if (gameMode == 1) {
                if (board[3][3] <= 4 && !freeHitBall) {
                    currentUnit = previousIndex(3);
                } else {
                    currentUnit = previousIndex(2);
                }
            } else {
                currentUnit = previousIndex(3);
            }
            gotoScreen(584);
        } else if (isDownHeld()) {
            if (gameMode == 1) {
                if (board[3][3] <= 4 && !freeHitBall) {
                    currentUnit = nextIndex(3);
                } else {
                    currentUnit = nextIndex(2);
                }
            } else {
                currentUnit = nextIndex(3);
            }
            gotoScreen(585);
        } else if (hitTestRange(n, n3) != -1) {
            currentUnit = lastSelection;
            // Item meanings differ by mode. In mode 1 row 0 is sound, while in other modes row 0
            // toggles manualBatting, and sound, vibration and screen 50 move down by one.
            if (gameMode == 1) {
                if (getPointerState() == 3) {
                    switch (currentUnit) {
                        case 0: {
                            soundOn = !soundOn;
                            if (soundOn) {
                                soundPlayer.play(3);
                            }
                            break;
                        }
                        case 1: {
                            vibrationOn = !vibrationOn;
                            if (vibrationOn) {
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
                resetPointer();
            } else {
                if (getPointerState() == 3) {
                    switch (currentUnit) {
                        case 0: {
                            manualBatting = !manualBatting;
                            break;
                        }
                        case 1: {
                            soundOn = !soundOn;
                            if (soundOn) {
                                soundPlayer.play(3);
                            }
                            break;
                        }
                        case 2: {
                            vibrationOn = !vibrationOn;
                            if (vibrationOn) {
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
                resetPointer();
            }
            ballCount = 0;
            gotoScreen(620);
        } else if (isRightSoftHeld()) {
            currentUnit = 0;
            SCREEN = 12;
            setMenuMode(1);
            gotoScreen(631);
        }
    }

    public void drawScorecardsMenu(Graphics graphics) {
        drawBackground(graphics);
        int n2 = 1;
        drawMenuList(graphics, 58, 59, 0x11, currentUnit);
        if (isUpHeld()) {
            currentUnit = previousIndex(n2);
            gotoScreen(631);
        } else if (isDownHeld()) {
            currentUnit = nextIndex(n2);
            gotoScreen(631);
        } else if (hitTestRange(58, 59) != -1) {
            currentUnit = lastSelection;
            // Unlike the other menus, the pointer is reset only after a release. setMenuMode(6)
            // and gotoScreen(621) below run on every hover.
            if (getPointerState() == 3) {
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
                resetPointer();
            }
            setMenuMode(6);
            gotoScreen(621);
        } else if (isRightSoftHeld()) {
            currentUnit = 0;
            SCREEN = 41;
            setMenuMode(2);
            gotoScreen(651);
        }
    }

    public void drawStatisticsScreen(Graphics graphics) {
        drawBackground(graphics);
        drawTopHud(graphics);
        // Centres the panel on y 180. With a 100 px frame, v is 130 and the four rows fall at 149,
        // 168, 187 and 206.
        int v = 180 - effectTable[9].getFrame(55).getHeight(0) / 2;
        effectTable[9].drawFrame(graphics, 55, 320, v - 5, 0);
        for (int i = 0; i < 4; ++i) {
            // Labels 450..453 line up with the values drawn at x 460 below, one row per 19 px.
            // 0x14 equals Graphics.TOP | Graphics.LEFT.
            drawLabelSprite(graphics, getText(450 + i), 166, v + 19 * (i + 1), 0x14, 0,
                    3);
        }
        int u = 460;
        drawLabelSprite(graphics, new StringBuffer().append(matchesPlayed).toString(), u, v + 19, 0x11, 0,
                3);
        drawLabelSprite(graphics, new StringBuffer().append(boundaryCount).toString(), u, v + 38, 0x11,
                0, 3);
        drawLabelSprite(graphics, new StringBuffer().append(sixCount).toString(), u, v + 57, 0x11, 0, 3);
        drawLabelSprite(graphics, new StringBuffer().append(wicketsTaken).toString(), u, v + 76, 0x11, 0, 3);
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
        this.teamLogoFrames = ResourceLoader.loadSprites(32769);
        this.jerseyFrames = ResourceLoader.loadSprites(24578);
        // Frames 61..66 are turned in place before setImages, so effect 9 is given the rotated
        // frames.
        for (int i = 61; i <= 66; ++i) {
            this.teamLogoFrames[i] = this.teamLogoFrames[i].rotate(180);
        }
        this.effectTable[9] = ResourceLoader.loadEffect(32768);
        this.effectTable[9].setFrames(this.teamLogoFrames);
        this.effectTable[22] = ResourceLoader.loadEffect(24576);
        this.effectTable[22].setFrames(this.jerseyFrames);
    }

    public void createBaseSprites() {
        // Needs loadBaseImages first, which fills effectTable[9] and effectTable[22] that every sprite
        // here is bound to.
        this.spriteGroups[9] = new Sprite2[8];
        for (int i = 0; i < 8; ++i) {
            this.spriteGroups[9][i] = new Sprite2();
            this.spriteGroups[9][i].setEffect(this.effectTable[9]);
        }
        this.spriteGroups[22] = new Sprite2[3];
        for (int i = 0; i < 3; ++i) {
            this.spriteGroups[22][i] = new Sprite2();
            this.spriteGroups[22][i].setEffect(this.effectTable[22]);
        }
    }

    public void loadImage34() {
        this.helmetFrames = ResourceLoader.loadSprites(16385);
        this.effectTable[34] = ResourceLoader.loadEffect(16384);
        this.effectTable[34].setFrames(this.helmetFrames);
    }

    public void createSprite34() {
        // Needs loadImage34 first for effectTable[34].
        this.spriteGroups[34] = new Sprite2[1];
        this.spriteGroups[34][0] = new Sprite2();
        this.spriteGroups[34][0].setEffect(this.effectTable[34]);
    }

    public void loadBoardImages() {
        this.presentationHeaderFrames = ResourceLoader.loadSprites(15364);
        this.effectTable[30] = ResourceLoader.loadEffect(15361);
        this.effectTable[30].setFrames(this.presentationHeaderFrames);
        // Only the array is allocated. Its single entry stays null, and createBoardSprites fills
        // indices 31..33 but not 30.
        this.spriteGroups[30] = new Sprite2[1];
    }

    public void loadBoardAndStats() {
        this.presentationCentreFrames = ResourceLoader.loadSprites(15365);
        this.effectTable[31] = ResourceLoader.loadEffect(15362);
        this.effectTable[31].setFrames(this.presentationCentreFrames);
        // Sheet 15363 is loaded twice with different palettes. The row of teamPaletteIds is chosen by
        // playerTeam for effect 32 and by opponentTeam for effect 33. Both effects come from resource
        // 15360, loaded separately.
        this.playerTeamPresentationFrames = ResourceLoader.loadSpritesFrom(15363, ResourceLoader.getResource(ConfigTables.teamPaletteIds[playerTeam][4]));
        this.effectTable[32] = ResourceLoader.loadEffect(15360);
        this.effectTable[32].setFrames(this.playerTeamPresentationFrames);
        this.opponentTeamPresentationFrames = ResourceLoader.loadSpritesFrom(15363, ResourceLoader.getResource(ConfigTables.teamPaletteIds[opponentTeam][4]));
        this.effectTable[33] = ResourceLoader.loadEffect(15360);
        this.effectTable[33].setFrames(this.opponentTeamPresentationFrames);
    }

    public void createBoardSprites() {
        // Needs loadBoardAndStats first for effectTable[31..33].
        for (int i = 1; i < 4; ++i) {
            this.spriteGroups[30 + i] = new Sprite2[1];
            this.spriteGroups[30 + i][0] = new Sprite2();
            this.spriteGroups[30 + i][0].setEffect(this.effectTable[30 + i]);
        }
    }

    public void loadGridImages() {
        this.scoreboardFrames = ResourceLoader.loadSprites(26625);
        this.effectTable[39] = ResourceLoader.loadEffect(26624);
        this.effectTable[39].setFrames(this.scoreboardFrames);
        // As with index 30, only the one-slot array is created here.
        this.spriteGroups[39] = new Sprite2[1];
    }

    public void loadKeyImages() {
        this.titleFrames = ResourceLoader.loadSprites(9222);
        this.effectTable[16] = ResourceLoader.loadEffect(9216);
        this.effectTable[16].setFrames(this.titleFrames);
        this.loadingFrames = ResourceLoader.loadSprites(9223);
        this.effectTable[17] = ResourceLoader.loadEffect(9217);
        this.effectTable[17].setFrames(this.loadingFrames);
        this.softKeyFrames = ResourceLoader.loadSprites(9225);
        this.effectTable[18] = ResourceLoader.loadEffect(9219);
        this.effectTable[18].setFrames(this.softKeyFrames);
        this.popupFrames = ResourceLoader.loadSprites(9227);
        this.effectTable[19] = ResourceLoader.loadEffect(9221);
        this.effectTable[19].setFrames(this.popupFrames);
        this.dialogFrames = ResourceLoader.loadSprites(9226);
        this.effectTable[20] = ResourceLoader.loadEffect(9220);
        this.effectTable[20].setFrames(this.dialogFrames);
    }

    public void drawBackground(Graphics graphics) {
        int n2 = 120;
        // Style 1 draws a light sky colour with frame 4 at y 40. Any other style draws black with
        // frame 5 at y 0.
        if (this.trailTimer == 1) {
            graphics.setColor(119, 227, 255);
            graphics.fillRect(0, 0, 640, 360);
            this.effectTable[36].drawFrame(graphics, 4, 320, 40, 0);
        } else {
            graphics.setColor(0);
            graphics.fillRect(0, 0, 640, 360);
            this.effectTable[36].drawFrame(graphics, 5, 320, 0, 0);
        }
        graphics.setColor(10208090);
        // The lower band runs from y 262 to the bottom edge, since 262 + 98 = 360.
        graphics.fillRect(0, 262, 640, 98);
        this.effectTable[9].drawFrame(graphics, 106, 320, n2, 0);
    }

    // The menu highlight bar at row y, as drawMenuList draws it.
    public void drawRowHighlight(Graphics graphics, int n) {
        effectTable[9].drawFrame(graphics, 94, 0, n, 0);
    }

    public void drawHomeMenu(Graphics graphics) {
        drawBackground(graphics);
        // Six items, 9..14, so the bound is 5. This screen has no back-key branch.
        drawMenuList(graphics, 9, 14, 0x11, currentUnit);
        if (isUpHeld()) {
            currentUnit = previousIndex(5);
            gotoScreen(450);
        } else if (isDownHeld()) {
            currentUnit = nextIndex(5);
            gotoScreen(460);
        } else if (hitTestRange(9, 14) != -1) {
            currentUnit = lastSelection;
            if (getPointerState() == 3) {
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
                resetPointer();
            }
            ballCount = 0;
            gotoScreen(471);
        }
    }

    // Returns the row under the pointer, counted from the first item, or -1.
    private int hitTestRange(int n, int n2) {
        int x = getPointerX();
        int y = getPointerY();
        // Rows are 40 px tall and the first starts at y 90 - 8 = 82. For items 49..52, a pointer
        // at y 130 falls in 122..161 and gives 1. The first match wins, and lastSelection is reset
        // to -1 on every call, so a miss never keeps an old row.
        int v = 90;
        this.lastSelection = -1;
        for (int i = n; i <= n2; ++i) {
            if (rectContains(x, y, 0, v + (i - n) * 40 - 8, 640, 40)) {
                // Set on any hit, whether or not the pointer was released.
                this.dialogClosing = true;
                this.lastSelection = i - n;
                break;
            }
        }
        return this.lastSelection;
    }

    public void drawPlayModeMenu(Graphics graphics) {
        drawBackground(graphics);
        // Items 16..18. pendingAction records which flow was chosen so drawConfirmScreen knows
        // what to save or load and where to return.
        drawMenuList(graphics, 16, 18, 0x11, currentUnit);
        if (isUpHeld()) {
            currentUnit = previousIndex(2);
            gotoScreen(450);
        } else if (isDownHeld()) {
            currentUnit = nextIndex(2);
            gotoScreen(460);
        } else if (hitTestRange(16, 18) != -1) {
            currentUnit = lastSelection;
            if (getPointerState() == 3) {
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
                resetPointer();
            }
            gotoScreen(69);
        } else if (isRightSoftHeld()) {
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
        if (isLeftSoftHeld() || isFireHeld()) {
            SCREEN = 1;
            currentUnit = 0;
            setMenuMode(3);
            gotoScreen(47);
        }
    }

    // Pool of reusable slots; slot 0 of each entry holds its type, 0 meaning free.
    public void initQueue() {
        // Ten slots of eight ints each. selectionList starts as 0..9 in order, so the first entries go
        // to slots 0, 1, 2 and onward.
        selectionGrid = new int[10][8];
        selectionList = new int[10];
        gridRow = 0;
        gridColumn = 0;
        for (int i = 0; i < 10; ++i) {
            selectionList[i] = i;
        }
    }

    public void enqueueSprite(int n2, int n3, int n4, int n5, int n6, int n7, int n8) {
        if (gridRow < gridColumn + 10) {
            // gridRow and gridColumn only ever grow. Their difference is the number of slots taken
            // and not yet released, and the check above caps that at 10. When the pool is full the
            // request is silently dropped.
            int n9 = selectionList[gridRow++ % 10];
            int[] array = selectionGrid[n9];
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
        // into selectionList for enqueueSprite to hand out again.
        selectionGrid[n][0] = 0;
        selectionList[gridColumn++ % 10] = n;
    }

    public void drawQueue(Graphics graphics) {
        // Every slot is visited on each frame. Only type 1 is drawn, and all type-1 entries share
        // the single sprite spriteGroups[26][0], moved to each entry's x (word 2) and y (word 3) before
        // painting.
        for (int i = 0; i < 10; ++i) {
            int[] array = selectionGrid[i];
            boolean b = false;
            switch (array[0]) {
                case 1: {
                    b = spriteGroups[26][0].update(baseX);
                    spriteGroups[26][0].setX(array[2]);
                    spriteGroups[26][0].setY(array[3]);
                    spriteGroups[26][0].paint(graphics);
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
        this.gridSize = displayId;
        GameScreen.cellWidth = cellWidth;
        GameScreen.cellHeight = cellHeight;
    }

    public void onTick(int n, int n2) {

    }

    public void initDisplay(int mapCols, int mapRows) {
        GameScreen.gridX = mapCols;
        GameScreen.gridY = mapRows;
        // Uses gridSize, cellWidth and cellHeight, so setupDisplay must run first. The surface is
        // the full 640 x 360 screen.
        controller = Controller.create(640, 360);
        controller.init(640, 360, ResourceLoader.getImage(gridSize), cellWidth, cellHeight);
        controller.start(500, false);
    }

    public void sendToRenderer(int a, int b, int c) {
        // renderer is assigned only in initDisplay, so call that first.
        controller.setTile(a, b, c);
    }

    public void handleKey(int key, int unused) {
        switch (key) {
            default:
        }
    }
    
        /**
         * Draws one sprite frame at (x, y), or stores (x, y) in a position field, depending on the
         * opcode. Every draw passes 0 as the last argument. effectTable and renderer must be set
         * before any drawing opcode runs. Opcodes with no case, such as 22, 23, 27, 49, 50, 83,
         * 84, 86, 87 or anything above 91, reach the default and do nothing.
         */
        public void executeCommand(int opcode, int x, int y) {
        switch(opcode) {
        case 0:
            controller.draw(effectTable[19].getImage(4), x, y, 0);
            break;
        case 1:
            controller.draw(
                    effectTable[19].getImage(2), x, y, 0);
            break;
        case 2:
            controller.draw(
                    effectTable[19].getImage(3), x, y, 0);
            break;
        case 3:
            controller.draw(
                    effectTable[19].getImage(0), x, y, 0);
            break;
        case 4:
            controller.draw(
                    effectTable[19].getImage(1), x, y, 0);
            break;
        case 5:
             controller.draw(effectTable[19].getImage(5), x, y, 0);
             break;
        case 6:
        // Opcodes in the 60s and 70s that share a case with 6 to 11 draw the same frame of
        // effectTable[17].
        case 66:
            controller.draw(effectTable[17].getImage(3), x, y, 0);
            break;
        case 7:
        case 67:
            controller.draw(effectTable[17].getImage(4), x, y, 0);
            break;
        case 8:
        case 68:
            controller.draw(effectTable[17].getImage(5), x, y, 0);
            break;
        case 9:
        case 69:
            controller.draw(effectTable[17].getImage(6), x, y, 0);
            break;
        case 10:
        case 70:
            controller.draw(effectTable[17].getImage(0), x, y, 0);
            break;
        case 11:
        case 71:
            controller.draw(effectTable[17].getImage(1), x, y, 0);
            break;
        case 12:
            controller.draw(effectTable[18].getImage(6), x, y, 0);
            break;
        case 13:
            controller.draw(effectTable[18].getImage(4), x, y, 0);
            break;
        case 14:
            controller.draw(effectTable[18].getImage(1), x, y, 0);
            break;
        case 15:
            controller.draw(effectTable[18].getImage(0), x, y, 0);
            break;
        case 16:
            controller.draw(effectTable[18].getImage(3), x, y, 0);
            break;
        case 17:
            controller.draw(effectTable[18].getImage(7), x, y, 0);
            break;
        case 18:
            controller.draw(effectTable[18].getImage(5), x, y, 0);
            break;
        case 19:
            controller.draw(effectTable[18].getImage(2), x, y, 0);
            break;
        case 20:
            controller.draw(effectTable[18].getImage(8), x, y, 0);
            break;
        case 21:
            controller.draw(effectTable[18].getImage(9), x, y, 0);
            break;
            
        // Sets the anchor and tabX/tabY to the same point together. They are equal right
        // after this opcode.
        case 24:
            aimDY = x;
            powerLevel = y;
            tabX = aimDY;
            tabY = powerLevel;
            break;
        case 25:
        // 45 shares this frame with 25, and 46 shares its frame with 36 further down.
        case 45:
            controller.draw(effectTable[16].getImage(1), x, y, 0);
            break;
        case 26:
            controller.draw(effectTable[16].getImage(2), x, y, 0);
            break;
        case 28:
            controller.draw(effectTable[16].getImage(8), x, y, 0);
            break;
        case 29:
            controller.draw(effectTable[16].getImage(4), x, y, 0);
            break;
        case 30:
            controller.draw(effectTable[16].getImage(6), x, y, 0);
            break;
        case 31:
            controller.draw(effectTable[16].getImage(10), x, y, 0);
            break;
        case 32:
            controller.draw(effectTable[16].getImage(14), x, y, 0);
            break;
        case 33:
            controller.draw(effectTable[16].getImage(16), x, y, 0);
            break;
        case 34:
            controller.draw(effectTable[16].getImage(12), x, y, 0);
            break;
        case 35:
            controller.draw(effectTable[16].getImage(18), x, y, 0);
            break;
        case 36:
        case 46:
            controller.draw(effectTable[16].getImage(3), x, y, 0);
            break;
        case 37:
            controller.draw(effectTable[16].getImage(20), x, y, 0);
            break;
        case 38:
            controller.draw(effectTable[16].getImage(17), x, y, 0);
            break;
        case 39:
            controller.draw(effectTable[16].getImage(15), x, y, 0);
            break;
        case 40:
            controller.draw(effectTable[16].getImage(11), x, y, 0);
            break;
        case 41:
            controller.draw(effectTable[16].getImage(21), x, y, 0);
            break;
        case 42:
            controller.draw(effectTable[16].getImage(19), x, y, 0);
            break;
        case 43:
            controller.draw(effectTable[16].getImage(13), x, y, 0);
            break;
        case 44:
            controller.draw(effectTable[16].getImage(5), x, y, 0);
            break;
        case 47:
            controller.draw(effectTable[16].getImage(9), x, y, 0);
            break;
        case 48:
            controller.draw(effectTable[16].getImage(7), x, y, 0);
            break;
        case 51:
            controller.draw(effectTable[16].getImage(0), x, y, 0);
            break;
            
        // 81 and 82 draw the same effectTable[20] frames as 52 and 53. 88 to 91 cover frames 0 to 3
        // of that entry.
        case 52:
        case 81:
            controller.draw(effectTable[20].getImage(4), x, y, 0);
            break;
        case 53:
        case 82:
            controller.draw(effectTable[20].getImage(5), x, y, 0);
            break;
        // Only stores the point. Nothing in this method reads boundaryRight/boundaryBottom.
        case 54:
            boundaryRight = x;
            boundaryBottom = y;
            break;
        // 55–62: 在第 (opcode - 55) 组追加一条数据
        case 55:
            // The result of this first nextRandom(4) call is not stored. Only the later
            // nextRandom(16) value is kept, in column 3.
            nextRandom(4);
            // Coordinates are stored shifted left by 12 bits, so x = 5 becomes 20480. The value is
            // only valid for |x| below 2^19. Larger inputs overflow int and wrap.
            this.fieldPositions[keyStates[0]][0] = x << 12;
            this.fieldPositions[keyStates[0]][1] = y << 12;
            this.fieldPositions[keyStates[0]][3] = nextRandom(16);
            // Nothing checks the row index. keyStates[n] must stay below 72, or the writes above
            // throw ArrayIndexOutOfBoundsException. It is a byte, so past 127 it wraps to -128.
            // All eight groups index the same 72-row array.
            keyStates[0]++ ;
            break;
        case 56:
            nextRandom(4);
            this.fieldPositions[keyStates[1]][0] = x << 12;
            this.fieldPositions[keyStates[1]][1] = y << 12;
            this.fieldPositions[keyStates[1]][3] = nextRandom(16);
            keyStates[1]++ ;
            break;
        case 57:
            nextRandom(4);
            this.fieldPositions[keyStates[2]][0] = x << 12;
            this.fieldPositions[keyStates[2]][1] = y << 12;
            this.fieldPositions[keyStates[2]][3] = nextRandom(16);
            keyStates[2]++ ;
            break;
        case 58:
            nextRandom(4);
            this.fieldPositions[keyStates[3]][0] = x << 12;
            this.fieldPositions[keyStates[3]][1] = y << 12;
            this.fieldPositions[keyStates[3]][3] = nextRandom(16);
            keyStates[3]++ ;
            break;
        case 59:
            nextRandom(4);
            this.fieldPositions[keyStates[4]][0] = x << 12;
            this.fieldPositions[keyStates[4]][1] = y << 12;
            this.fieldPositions[keyStates[4]][3] = nextRandom(16);
            keyStates[4]++ ;
            break;
        case 60:
            nextRandom(4);
            this.fieldPositions[keyStates[5]][0] = x << 12;
            this.fieldPositions[keyStates[5]][1] = y << 12;
            this.fieldPositions[keyStates[5]][3] = nextRandom(16);
            keyStates[5]++ ;
            break;
        case 61:
            nextRandom(4);
            this.fieldPositions[keyStates[6]][0] = x << 12;
            this.fieldPositions[keyStates[6]][1] = y << 12;
            this.fieldPositions[keyStates[6]][3] = nextRandom(16);
            keyStates[6]++ ;
            break;
        case 62:
            nextRandom(4);
            this.fieldPositions[keyStates[7]][0] = x << 12;
            this.fieldPositions[keyStates[7]][1] = y << 12;
            this.fieldPositions[keyStates[7]][3] = nextRandom(16);
            keyStates[7]++ ;
            break;
        case 63:
            cameraX = x;
            cameraY = y;
            break;
        // Sets focus and home together. Later code can move focus and still find the starting
        // point in statFours/statSixes.
        case 64:
            statRuns = x;
            statBalls = y;
            statFours = x;
            statSixes = y;
            break;
        case 65:
            aimY = x;
            aimDX = y;
            break;
        case 72:
            controller.draw(effectTable[17].getImage(2), x, y, 0);
            break;
        case 73:
            controller.draw(effectTable[17].getImage(14), x, y, 0);
            break;
        case 74:
            controller.draw(effectTable[17].getImage(13), x, y, 0);
            break;
        case 75:
            controller.draw(effectTable[17].getImage(8), x, y, 0);
            break;
        case 76:
            controller.draw(effectTable[17].getImage(7), x, y, 0);
            break;
        case 77:
            controller.draw(effectTable[17].getImage(10), x, y, 0);
            break;
        case 78:
            controller.draw(effectTable[17].getImage(9), x, y, 0);
            break;
        case 79:
            controller.draw(effectTable[17].getImage(12), x, y, 0);
            break;
        case 80:
            controller.draw(effectTable[17].getImage(11), x, y, 0);
            break;
        // Only stores the point. boundaryLeft/boundaryTop are written nowhere else in this method.
        case 85:
            boundaryLeft = x;
            boundaryTop = y;
            break;
        case 88:
            controller.draw(effectTable[20].getImage(2), x, y, 0);
            break; 
        case 89:
            controller.draw(effectTable[20].getImage(0), x, y, 0);
            break;
        case 90:
            controller.draw(effectTable[20].getImage(3), x, y, 0);
            break;
        case 91:
            controller.draw(effectTable[20].getImage(1), x, y, 0);
            break;
        default:
            break;
        }
    }

    /**
     * Runs on every frame the batsman waits (batsman row state 1) while the computer bowler picks
     * line and length (ball row state 2 or 3), only when the player bats and no replay runs. This
     * is when the touch zones 2 and 5 are armed ("dir enabled" in ball state 0, cleared by
     * clearDirection when the length is locked): updateBattingState lets keys 2 and 5 start the
     * sidestep animations (stages 16 and 17) and keeps shotPower on the batsman's x, which a replay
     * later walks him back to.
     */
    public void prepareBatting() {
        updateBattingState();
    }

    /**
     * The batsman's stance, read on every frame of batsman states 2 and 4: the third of the pitch
     * strip (pitchGridOrigins) his x falls in after any sidestep, 0, 1 or 2, with the 10 px shift of a
     * left-hander. 1 is the middle, in front of the stumps, which the bowled test requires.
     */
    public int updateStance() {
        return getColumnZone();
    }

    /**
     * Whether the bat meets nothing on the swing's contact frame. Only a ball still on its way from
     * the bowler (ball row state 5) can be hit; once it has hit the pad or been settled (7), been
     * gathered by the keeper (13), broken the stumps (12, 15) or been edged (14), it is dead.
     */
    public boolean isDeadBall() {
        return board[3][3] != 5;
    }

    /**
     * Arms fire for the player: a full-screen touch area reporting key 8, as setScreen(14) adds it
     * in drawFrame (the fire key reports 8 by itself). Used for aiming when the player bowls, for
     * the shot in auto-shot batting and for running after contact in manual batting. An area left
     * from an earlier delivery is dropped first, so arming again keeps one area; handleDismissal
     * disarms it the same way, with clearTouchArea((byte) 8).
     */
    public void enableFire() {
        clearTouchArea((byte) FIRE);
        addTouchArea(0, 0, 640, 360, (byte) FIRE);
    }

    /**
     * A swipe has just been turned into a keypad direction in keeperIndex, which the key checks
     * that follow read in this same frame. Resetting the pointer consumes the gesture: its release
     * is not taken as a tap (fire, once armed, would start a run), and on the next frame, with no
     * pointer down, updateActors clears keeperIndex and the swipe points.
     */
    public void handleSwipe() {
        resetPointer();
    }

    /**
     * Launches the delivery, for the player, the computer and a replay alike (a replay has
     * restored the aim before). The ball leaves from the current bowler's release point, and the
     * pitch cell under the locked aim (aimCursorX, aimCursorY) goes into lengthRow and
     * lineColumn: the flight (moveSpinDelivery, movePaceDelivery), the bounce heights, the keeper
     * and the computer batsman's sidestep at the hand-off all index by them before any shot is
     * picked.
     */
    public void releaseBall() {
        ballX = boxCoordinates[bowlingStyle][0];
        ballY = boxCoordinates[bowlingStyle][1];
        updateSelection();
    }

    /**
     * The player's own delivery, after releaseBall: paceMeter gives the band in
     * paceBand and deviationMeter the band in deviationBand, the zones the computer picks
     * with pickAiPaceBand and pickAiDeviationBand. updateActors records both for the replay right
     * after.
     */
    public void storeAim() {
        setPaceBandFromMeter();
        setDeviationBandFromMeter();
    }

    /**
     * Starts the bowler's run-up animation afresh with the current bowler's action: column 0
     * of bowlerRunUpTable for the bowler type, or column 2, the replay run-up whose hand-off the paint
     * takes at frame 10, in a replay (paintSlots and resetRound use the same two columns). The
     * bowler row is already in state 1, so the paint now steps him to the hand-off frame, where
     * the ball row moves to state 5.
     */
    public void startRunup() {
        if (replayRunning) {
            spriteGroups[1][0].setAnimation(bowlerRunUpTable[bowlingStyle][2]);
        } else {
            spriteGroups[1][0].setAnimation(bowlerRunUpTable[bowlingStyle][0]);
        }
    }

    /**
     * Books a legal delivery (a no-ball skips this, and a replay never calls it) in the over's ball
     * tracker: addTrailPoint opens this ball's row with its pitch point and length, then
     * rollOutcome draws the speed the HUD shows and writes it into that row. scoreBall fills in
     * the runs of the row when the ball is over.
     */
    public void normalDelivery() {
        addTrailPoint();
        rollOutcome();
    }

    /**
     * Frames the striker needs after his shot before he can set off for a run: 4 for a quick
     * batsman (speedTier 0, pace stat of 70 or more) and 4 more for each slower tier.
     */
    public int runupDelay() {
        return 4 + 4 * speedTier();
    }

    /**
     * Speed of an edged ball, which moveByBoost3 keeps constant in angles[3]: the pace the ball
     * had off the pitch, the bowler's bowlerTypeParams column 2 plus the pace meter, as movePaceDelivery
     * moves it after the bounce. At least 3, so the edge always carries on towards the keeper.
     */
    public int shotLength() {
        return bowlerTypeParams[bowlerType][2] + paceMeter;
    }

    /**
     * Distance in pixels from the wicketkeeper to the ball, both in the ball's coordinates. The
     * keeper stands at his bat slot in keeperPositions, slot 2 for a striker whose battingStats
     * column 2 is 1 and slot 0 otherwise, as updateActors chooses it; column 1 is his y. Under 200
     * he is within reach.
     */
    public int catcherDistance() {
        int slot = 0;
        if (battingStats[strikerIndex][2] == 1) {
            slot = 2;
        }
        return distance(keeperPositions[bowlingStyle][slot], keeperPositions[bowlingStyle][1], ballX, ballY);
    }

    /**
     * Range of the struck ball for a shot type: column 0 of rangeTable (column 1 is the edge flag).
     * rangeTable covers shot types 0 to 15; the special shots (23, 24) take row 0.
     */
    public int fielderRange(int shot) {
        if (shot < 0 || shot >= rangeTable.length) {
            shot = 0;
        }
        return rangeTable[shot][0];
    }

    /**
     * While a throw is on its way in (ball row state 10), the keeper, waiting in state 1, turns to
     * the side it comes from: mirrored (transform 2, as the paint mirrors him for a ball on his
     * left) while it is left of him, unmirrored otherwise. He does not step: planPath aimed the
     * throw at his box.
     */
    public void watchFlight() {
        int slot = 0;
        if (battingStats[strikerIndex][2] == 1) {
            slot = 2;
        }
        if (ballX < keeperPositions[bowlingStyle][slot]) {
            spriteGroups[8][0].setTransform(2);
        } else {
            spriteGroups[8][0].setTransform(0);
        }
    }

    /**
     * Ends a replay that ran to its end (ball row state 16, after resetRound and replayRunning = false).
     * resetRound ran during the replay, so it kept edged (ball stopped by the pad) and missed
     * (stumps hit), which the replay carried over from the real delivery; they are cleared here.
     * The saved no-ball flag is dropped, and the right soft key goes back from skip to pause,
     * as the skip path on screen 14 does with setMenuMode(0). That resetRound ran while replayRunning,
     * so it skipped handleDismissal; it runs here, as the skip path's resetRound runs it: the
     * wicket or the over's last ball that the replay showed then leads to 25 or 49.
     */
    public void resetReplay() {
        edged = false;
        missed = false;
        noBallBeforeReplay = false;
        setMenuMode(0);
        handleDismissal();
    }

    /**
     * First frame of a replayed delivery (ball row state 0 while replayRunning). paintSlots saved the
     * delivery's no-ball flag in noBallBeforeReplay before resetRound cleared noBall; it goes into replayNoBall, from
     * which the end of the replay (ball row state 16) restores noBall. The live controls are
     * switched off (effectsLoaded), since the replay takes every input from the recording.
     */
    public void restoreReplay() {
        replayNoBall = noBallBeforeReplay;
        effectsLoaded = false;
    }
}
