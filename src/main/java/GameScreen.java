import java.util.Random;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Most match settings and counters are static, so every instance shares them and they outlive a
 * single GameScreen.
 */
public class GameScreen
  extends BaseCanvas
  implements ConfigTables {
    public SoundPlayer canvas;
    private static SaveData saveData;
    public boolean dirty = false;
    public static int SCREEN = 0;
    public static int activeMenu = 0;
    public static int charWidth;
    public static int cursorY;
    public static int labelHeight;
    public static boolean loading;
    public static boolean soundOn;
    public static int currentUnit = 0;
    public static int ballCount = 0;
    public static int cursorSlot = 0;
    public Sprite[][] tileSprites;
    private Sprite[] batsmanFrames;
    private Sprite[] bowlerFrames;
    private Sprite[] fielderFrames;
    private Sprite[] umpireSprites;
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
    public Sprite2[][] sprites;
    public Effect[] sprites2;
    public Effect activeEffect;
    private boolean effectsLoaded = false;
    public static int stage;
    public Sprite[] floorFrames;
    public Effect trailEffect;
    public Sprite2[] actors = new Sprite2[11];
    public int[] slotValues = new int[7];
    public int targetX;
    public int targetY;
    public int[][] runHistory = new int[3][10];
    public int[][] wicketHistory = new int[3][10];
    public static int matchType = 0;
    public static int selectedOvers = 1;
    public static int teamIndex = 0;
    public static int opponentIndex = 0;
    public static int venueIndex = 0;
    public static int difficulty = 0;
    public static int weatherIndex = 0;
    public static int tossResult = 0;
    public static int batterIndex = 0;
    public static int bowlerIndex = -1;
    public static int invalidIndex = -2;
    public static int[] battingOrder = new int[10];
    public int runsThisBall = 0;
    public int extrasThisBall = 0;
    public int innings = 1;
    public int[][] bowlerStats = new int[15][8];
    public int[][] batterStats = new int[15][11];
    public int[][] opponentBowlerStats = new int[15][8];
    public int[][] opponentBatterStats = new int[15][11];
    public int columnCount2 = 22;
    public int columnCount3 = 21;
    /**
     * columnCount2 and columnCount3 must stay declared above every array sized by them. Field
     * initializers run in textual order, so a later declaration would still read 0 here and give
     * rows of length 0.
     */
    public int[][] playerStats = new int[15][columnCount2];
    public int[][] counters = new int[15][columnCount3];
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
    public static int dotBalls = 0;
    public static int extrasB = 0;
    public static int rawSelCol = 0;
    public static int cellRow = 0;
    public static int cellCol = 0;
    public static int bonusCount = 0;
    public static int byeCount = 0;
    public static int lastDismissedIndex = -1;
    public static int wideCount = 0;
    public static int noBallCount = 0;
    public static int legByeCount = 0;
    public static int penaltyRuns = 0;
    public static int[] shotResourceIds = {79, 80, 81};
    public static int partnershipRuns = 0;
    public static int partnershipBalls = 0;
    public boolean frozen = false;
    public int freezeTimer = 0;
    public boolean showScore = false;
    public boolean showReplay = false;
    public boolean replayActive = false;
    public boolean ballHitBat = false;
    public int hitTimer = 0;
    public boolean ballInFlight = false;
    public boolean grounded = false;
    public int flightTime = 0;
    public static int frameTick = 0;
    public boolean ballVisible;
    public int batsmanX = 324;
    public int batsmanY = 120;
    public int bowlerX = 390;
    public int bowlerY = 260;
    public int bowlerFrame = 0;
    public int runUpLength = 22;
    public boolean ballDelivered;
    public int deliveryTimer = 0;
    public int deliveryType = 0;
    public boolean isSpinBall = false;
    public boolean isBouncer = false;
    public boolean isYorker = false;
    public int[][] lineLengthGrid = new int[3][3];
    public int[] speedLevels = {70, 60, 42};
    public boolean leftHanded;
    public boolean batsmanReady;
    public boolean bowlerReady = false;
    public boolean umpireSignal = false;
    public boolean autoRun = true;
    public boolean active = false;
    public int ballStartX;
    public int ballStartY;
    public int ballEndX;
    public int ballEndY;
    public int ballHeight;
    public int ballSpeed;
    public int ballAngle;
    public int ballSpin;
    public int ballBounceX;
    public int ballBounceY;
    public int shadowX;
    public int shadowY;
    public int shotPower;
    public int shotDirection;
    public boolean shotPlayed;
    public int shotTimer;
    public int shotType;
    public boolean edged;
    public boolean missed;
    public byte runState;
    public boolean runOut;
    public boolean stumped;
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
    private byte difficulty3 = 0;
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
    public int[][] savedCounterRow = new int[1][columnCount3];
    public int[][] bufferX = new int[1][columnCount2];
    public int[][] bufferY = new int[1][columnCount2];
    public int savedTurnCount = 0;
    public byte savedClockMode = 0;
    public int savedBoundaryCount = 0;
    public int savedBallsInOver = 0;
    public byte savedLane = 0;
    public byte savedAltDir = 1;
    public boolean savedBusy = false;
    public boolean savedButtonB = false;
    public boolean savedLocked = false;
    public byte savedDifficulty = 0;
    public int savedInvalidIndex = 0;
    public int savedBatterIndex = 0;
    public static int maxOvers = 5;
    public int[][] backupPlayerStats = new int[15][columnCount2];
    public int[][] backupCounters = new int[15][columnCount3];
    public int[] overRuns = new int[10];
    public boolean matchOver;
    public byte currentLane = 0;
    public byte altDir = 1;
    public byte tossChoice = 0;
    public int turnCount = 0;
    public int ballsInOver = 0;
    public byte resultType = 0;
    public boolean targetReached;
    public boolean allOut;
    public int targetScore = 0;
    public int requiredRate;
    public byte clockMode = 0;
    public int strikerNumber = 1;
    public int nonStrikerNumber = 1;
    public int[][] recentBalls = new int[5][3];
    public int statsPage = 0;
    public int statsScroll = 0;
    private Sprite[] digitFrames;
    public boolean showStats;
    public boolean powerPlay = false;
    public boolean freeHit = false;
    public boolean superOver = false;
    public boolean followOn = false;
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
    public static int pointerX = 0;
    public static int pointerY = 0;
    public int angleBase = 0;
    // pi and degrees per radian in the fixed-point format
    private static int piFixed = MathUtil.parseFixed("3.14159265");
    private static int degreesPerRadian = MathUtil.parseFixed("57.29577951");
    public int selectedFielder = -1;
    public int nearestFielder = -1;
    public int catchingFielder = -1;
    public int throwingFielder = -1;
    public int fielderTimer = 0;
    public int fielderSpeed;
    public int fielderSteps = 4;
    public int fielderFrame = 0;
    public boolean fielderMoving;
    public int fielderTargetX;
    public int fielderTargetY;
    public boolean keeperReady;
    public int keeperIndex = -1;
    public int keeperFrame = 0;
    public boolean aiming;
    public boolean charging;
    public boolean busy;
    public boolean locked;
    public boolean buttonB;
    public boolean acceptInput = true;
    public int inputDelay = 0;
    public int[] pressedKeys = {-1, -1, -1, -1};
    public boolean ballReleased;
    public long lastTick = 0L;
    public int elapsed = 0;
    public int frameSkip = 0;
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
    private byte softKeyCode = 0;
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
    public boolean canFire;
    public int targetIndex = -1;
    public boolean canJump;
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
    public int cameraSpeed = 0;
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
    public static boolean vibrationOn = false;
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
     * Reads the static difficulty at construction, so difficulty must already be a valid row of
     * regionBoxesA when a GameScreen is created.
     */
    public int ballX = regionBoxesA[GameScreen.difficulty][0];
    public int ballY = regionBoxesA[GameScreen.difficulty][1];
    /**
     * fieldWidth and fieldHeight are initialized above, so these start at 292 and 136. Moving
     * those declarations below would leave these at 0.
     */
    public int cursorX = fieldWidth;
    public int cursorY2 = fieldHeight;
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
    public int[][] homePlayerStats = new int[16][columnCount2];
    public int[][] homeCounters = new int[16][columnCount3];
    public int[] homeTotals = new int[7];
    public int[][] awayPlayerStats = new int[16][columnCount2];
    public int[][] awayCounters = new int[16][columnCount3];
    public int[] awayTotals = new int[7];
    public int[] innings1Score = new int[3];
    public int[] innings2Score = new int[3];
    public int[] innings3Score = new int[3];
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
    public int animFrame = 0;
    public int riseIndex = 0;
    public int rowIndex = 0;
    public int attemptsLeft = 3;
    public int attemptIndex = 0;
    public int attemptScore = 0;
    public int aimCounter = 0;
    public int hitCount = 0;
    public int bobPhase;
    public boolean bobUp;
    public int bobTimer = 0;
    public int bounceCount2;
    public boolean isDelayed;
    public int delayTimer = 0;
    public int sideSelector = 0;
    public int sideOffset;
    public int rollX = 0;
    public int rollY = 0;
    public int rollSpeed = 30720;
    public int rollFriction = 38400;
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
    public int fourCount = 0;
    public int maidenCount = 0;
    public int extraCount = 0;
    public Sprite[] teamLogoFrames = null;
    public Sprite[] jerseyFrames = null;
    public Sprite[] helmetFrames = null;
    public Sprite[] cachedTilesA = null;
    public Sprite[] cachedTilesB = null;
    public Sprite[] cachedTilesC = null;
    public Sprite[] cachedTilesD = null;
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
    private int tweenX = 0;
    private int tweenY = 0;
    private int tweenStartX = 0;
    private int tweenStartY = 0;
    private int tweenEndX = 0;
    private int tweenEndY = 0;
    private int tweenTime = 0;
    private int tweenDuration = 0;
    public int statRuns = 0;
    public int statBalls = 0;
    public int statFours = 0;
    public int statSixes = 0;
    public int statWickets = 0;

    public GameScreen(MIDlet midlet) {
        super(midlet);
        canvas = new SoundPlayer(this);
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
            this.sprites2 = new Effect[40];
            this.sprites = new Sprite2[40][];
            // mapData rows start null; only row 0 is loaded here.
            this.mapData[0] = ResourceLoader.loadBytes(4101);
            saveData = new SaveData();
            this.tileSprites = new Sprite[40][];
            resultTable = new int[2][6];
            resultIndex = 0;
            // Pi to three decimals, in the same fixed-point format as piFixed.
            angleBase = MathUtil.parseFixed("3.142");
            setRunning(true);
        } else if (state == 1) {
            canvas.updateAudio();
            if (SCREEN == 14) {
                // Leaves screen 14 for 12 only when softKeyCode is -1, nothing is active and
                // animState is 0. Otherwise it stays on 14 and re-applies menu mode 8.
                if (softKeyCode == -1 && !active && animState == 0) {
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
            // Order matters: state is reset and checkLevelComplete applied before any save, so a
            // rollover it performs is already in place when the save below runs.
            // checkLevelComplete needs board built by this point.
            resetState((byte) 1);
            checkLevelComplete();
            // Screens 55 and 27 never save on exit. pendingAction 2 serializes, 1 goes through
            // loadOrSaveState, and any other value saves nothing.
            if (SCREEN != 55 && SCREEN != 27) {
                if (pendingAction == 2) {
                    serialize((byte) 1, (byte) 3);
                }
                if (pendingAction == 1) {
                    loadOrSaveState((byte) 1, (byte) 1);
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
        BaseCanvas.streamBuffer = ResourceLoader.loadBytes(1043);
        BaseCanvas.streamPos = 0;
        short count = BaseCanvas.readShort();
        for (short group = 0; group < count; group = (short) (group + 1)) {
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
        BaseCanvas.streamBuffer = null;
    }

    /**
     * baseX takes the timer reading before input is cleared and audio starts.
     */
    public void startGame() {
        this.baseX = readTimer();
        clearInput();
        resetKeys();
        updateScreen();
        this.canvas.startAudio();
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
                loadWallTiles();
                break;
            case 35:
                initWallSprite();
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
        overlayFrames = ResourceLoader.loadImageData(25601);
        this.sprites2[27] = ResourceLoader.loadSpriteSheet(25600);
        this.sprites2[27].setFrames(overlayFrames);
        // Four slots are allocated but only the first three receive a Sprite2, so index 3 is null
        // after this method.
        this.sprites[27] = new Sprite2[4];
        for (int i = 0; i < 3; i++) {
            this.sprites[27][i] = new Sprite2();
            this.sprites[27][i].setEffect(this.sprites2[27]);
        }
    }


    /**
     * After this, sprites[27] and sprites2[27] are null until loadSprites runs again.
     */
    public void unloadSprites() {
        this.sprites2[27] = null;
        this.sprites[27] = null;
        overlayFrames = null;
        System.gc();
    }

    /**
     * Clears only slots 0, 1, 8 and 30 to 33, the actors, the umpire and floor frames, and the
     * cached tiles. Other slots, including 27, keep their references.
     */
    public void unloadLevel() {
        this.sprites2[0] = null;
        this.sprites2[1] = null;
        this.sprites[0] = null;
        this.sprites[1] = null;

        this.tileSprites[0] = null;
        this.tileSprites[1] = null;


        for (int i = 0; i < 11; i++) {
            this.actors[i] = null;
        }
        this.floorFrames = null;
        this.sprites2[8] = null;
        this.sprites[8] = null;
        this.umpireSprites = null;

        for (int i = 30; i <= 33; i++) {
            this.sprites2[i] = null;
            this.sprites[i] = null;
        }
        this.cachedTilesA = null;
        this.cachedTilesB = null;
        this.cachedTilesC = null;
        this.cachedTilesD = null;
        // The gc call follows the dropped references so the level data can be reclaimed before the
        // next load.
        System.gc();
    }


    /**
     * Resets per-delivery state. ballX and ballY reread regionBoxesA for the current difficulty,
     * so difficulty must be a valid row here too.
     */
    public void resetDelivery() {
        paused = false;
        this.bobUp = false;
        this.isDelayed = false;
        this.ballInFlight = false;
        this.grounded = false;
        this.cameraX = 0;
        this.cameraY = 0;
        dotBalls = 0;
        extrasB = 0;
        rawSelCol = 0;
        cellRow = 0;
        cellCol = 0;
        bonusCount = 0;
        byeCount = 0;
        dayMode = false;
        canSwing = true;

        frozen = false;
        this.bounceCount2 = 0;
        this.bobPhase = 0;
        this.canFire = false;
        this.canJump = false;
        this.bobUp = false;
        this.isDelayed = false;
        this.aimX = 0;
        this.riseIndex = 0;
        this.rowIndex = 0;
        this.stumpHit = false;
        this.stumpMiss = false;
        this.sideSelector = 0;
        this.aimCounter = 0;
        this.ballX = regionBoxesA[difficulty][0];
        this.ballY = regionBoxesA[difficulty][1];
        this.cursorX = fieldWidth;
        this.cursorY2 = fieldHeight;
        dotBalls = 0;
        extrasB = 0;
        rawSelCol = 0;
        cellRow = 0;
        cellCol = 0;
        bonusCount = 0;
        byeCount = 0;
        lastDismissedIndex = -1;

        this.startX = fieldWidth;
        this.startY = fieldHeight;
        this.offsetA = 0;
        this.bounceCount = 0;
        stage = 0;
        this.caught = false;
        // These reloads run after stage is back at 0 and caught is cleared.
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
     * Keeps a single snapshot: the counters row of batterIndex, the playerStats rows at
     * currentLane and altDir, and the scalar turn state. A second call overwrites the first.
     */
    public void saveState() {
        for (int i = 0; i < this.columnCount3; i++) {
            this.savedCounterRow[0][i] = this.counters[batterIndex][i];
        }
        for (int i = 0; i < this.columnCount2; i++) {
            this.bufferX[0][i] = this.playerStats[this.currentLane][i];
            this.bufferY[0][i] = this.playerStats[this.altDir][i];
        }
        this.savedClockMode = this.clockMode;

        this.savedTurnCount = this.turnCount;

        this.savedBusy = this.busy;
        this.savedButtonB = this.buttonB;
        this.savedLocked = this.locked;
        this.savedBoundaryCount = this.boundaryCount;
        this.savedBallsInOver = this.ballsInOver;
        this.savedDifficulty = this.difficulty3;
        this.savedLane = this.currentLane;
        this.savedAltDir = this.altDir;
        this.savedInvalidIndex = invalidIndex;
        this.savedBatterIndex = batterIndex;
    }

    /**
     * Rows are written back at the current batterIndex, currentLane and altDir before those three
     * get their saved values, so the snapshot lands in the right rows only if they are unchanged
     * since saveState.
     */
    public void restoreState() {
        for (int i = 0; i < this.columnCount3; i++) {
            this.counters[batterIndex][i] = this.savedCounterRow[0][i];
        }
        for (int i = 0; i < this.columnCount2; i++) {
            this.playerStats[this.currentLane][i] = this.bufferX[0][i];
            // When currentLane equals altDir, this write replaces the one above it with bufferY.
            this.playerStats[this.altDir][i] = this.bufferY[0][i];
        }
        this.clockMode = this.savedClockMode;
        this.turnCount = this.savedTurnCount;
        this.busy = this.savedBusy;
        this.buttonB = this.savedButtonB;
        this.locked = this.savedLocked;
        this.boundaryCount = this.savedBoundaryCount;
        this.ballsInOver = this.savedBallsInOver;
        this.difficulty3 = this.savedDifficulty;
        this.currentLane = this.savedLane;
        this.altDir = this.savedAltDir;
        invalidIndex = this.savedInvalidIndex;
        batterIndex = this.savedBatterIndex;
        // Runs only once every field, including the static indexes, holds its saved value again.
        isInningsOver();
    }

    /**
     * Requires board to be non-null with at least five rows. A value above 1 in board[4][3] gates
     * all of the rollover work.
     */
    public void checkLevelComplete() {
        if (this.board[4][3] > 1) {
            advanceBall();
            isInningsOver();
            // The test is exact equality, so a value that steps past 6 without landing on it never
            // rolls over. On rollover, column 12 gains one and columns 11 and 19 go back to 0.
            if (this.counters[batterIndex][11] == 6) {
                this.counters[batterIndex][12] += 1;
                this.counters[batterIndex][11] = 0;
                this.counters[batterIndex][19] = 0;
                this.clockMode += 1;
                // invalidIndex records the batter whose row just rolled over.
                invalidIndex = batterIndex;
                if (gameMode == 0) {
                    chooseEncounter();
                }
                countDotBall();
                isInningsOver();
                // Runs after the second isInningsOver, copying column 3 from batterStats for the
                // same batterIndex.
                this.counters[batterIndex][3] = this.batterStats[batterIndex][3];
            }
        }
    }

}
