// Constant lookup tables shared by the implementing classes.
public interface ConfigTables {
    // Sine of 0..90 degrees, scaled by 10000.
    short[] sineTable = buildSineTable();
    int[] batterBowlerSheetIds = {0x802, 0x1001};
    int[] batterBowlerEffectIds = {0x800, 0x1000};
    int[] stepCounts = {3, 3, 3};
    /**
     * Nine rows of eight ints from buildBowlerTypeParams; any row index from 0 to 8 is valid and
     * every row has columns 0 to 7.
     */
    int[][] bowlerTypeParams = buildBowlerTypeParams();
    /**
     * Ten rows, but only row 1 has more than one entry ({0, 1, 1}); every other row is the single
     * value 0, so reading index 1 or 2 of any row but row 1 throws ArrayIndexOutOfBoundsException.
     */
    int[][] offsetTable = buildOffsetTable();
    /**
     * Three rows of three bytes from buildBowlerRunUpTable; rows 0 and 1 are identical.
     */
    byte[][] bowlerRunUpTable = buildBowlerRunUpTable();
    int[][] pointPairsA = {{290, 220}, {340, 217}};
    int[][] pointQuadsA = {{20, 78, 50, 80}, {20, 72, 45, 60}, {30, 64, 40, 40}};
    /**
     * Four rows of three ints; the middle column falls from 950 to 450, 350 and 250 down the rows,
     * while the outer columns change only slightly.
     */
    int[][] rowLimitsA = {{25, 950, 7}, {22, 450, 6}, {22, 350, 5}, {22, 250, 5}};
    /**
     * Four rows of five ids in which each column moves by a fixed step per row: row 1 is row 0
     * plus 2 (2056 to 2058), row 2 is row 0 plus 4 (2056 to 2060), and row 3 is row 0 minus 1
     * (2056 to 2055). teamBowlerChoices, teamCaptainRows and teamRatings also have four rows or
     * entries, so a team index of 0 to 3 fits all four tables, and adding a row to one without the
     * others leaves a shorter table to throw.
     */
    int[][] teamPaletteIds = {{2056, 4103, 6149, 5125, 15371}, {2058, 4105, 6151, 5127, 15373},
            {2060, 4107, 6153, 5129, 15375}, {2055, 4102, 6148, 5124, 15370}};
    /**
     * Sixty rows of eight ints from buildSquadBattingRecords, keyed by column 0;
     * buildSquadBowlingRecords must keep the same row order.
     */
    int[][] squadBattingRecords = buildSquadBattingRecords();
    int[][] squadBowlingRecords = buildSquadBowlingRecords();
    /**
     * Every row ends with 7, 8, 9, 10; only the first entry differs per team (1, 5, 6 and 3).
     */
    int[][] teamBowlerChoices = {{1, 7, 8, 9, 10}, {5, 7, 8, 9, 10}, {6, 7, 8, 9, 10}, {3, 7, 8, 9, 10}};
    int[] teamCaptainRows = {3, 5, 2, 4};
    int[][] teamRatings = {{75, 80, 75, 70}, {70, 75, 70, 65}, {77, 75, 75, 80}, {70, 70, 70, 70}};
    /**
     * The early, middle and late field-set arrays hold {0, 1, 2}, {4, 6} and {3, 5, 7}, so between
     * them every value from 0 to 7 appears exactly once.
     */
    byte[] middleOversFieldSets = {4, 6};
    byte[] earlyOversFieldSets = buildEarlyOversFieldSets();
    byte[] lateOversFieldSets = {3, 5, 7};
    int[] barPositions = {544, 494, 444, 394, 336, 304, 264, 224};
    /**
     * Fifteen entries, so valid indexes run from 0 to 14; the first six step down by 40 and then
     * by 50 (413, 373, 323 ... 173), and the last nine are all 66.
     */
    int[] leftHudLabelXByFrame = {413, 373, 323, 273, 223, 173, 71, 66, 66, 66, 66, 66, 66, 66, 66};
    /**
     * The three rows differ only in the middle column, which is 95 in row 2 instead of 70.
     */
    int[][] keeperStartPositions = {{310, 70, 330}, {310, 70, 330}, {310, 95, 330}};
    /**
     * Eleven entries from buildSequenceTable; indexes 0 to 8 map to themselves, while 9 maps back
     * to 6 and 10 to 7.
     */
    byte[] sequenceTable = buildSequenceTable();
    int[][] boxCoordinates = {{280, 160, 336, 155}, {285, 169, 345, 184}, {270, 166, 350, 171}};
    int[] spacingValues = {2, 10, 10};
    /**
     * The rows differ in length: row 0 has nine values and rows 1 and 2 have eight, so a loop must
     * use each row's own length. All three rows start with -18, -20.
     */
    int[][] offsetCurves = {{-18, -20, -35, -33, -30, -28, -23, -20, -16}, {-18, -20, -28, -35, -30, -23, -14, -10},
            {-18, -20, -28, -32, -22, -18, -16, -14}};
    /**
     * Three rows of ten from buildDeltaTable; each row starts at 0, ends at -54, -59 and never
     * increases along the row.
     */
    int[][] deltaTable = buildDeltaTable();
    /**
     * A one-element array whose only value, read as a two's-complement int, is -70.
     */
    int[] throwHeightOffset = {0xFFFFFFBA};
    /**
     * Both size arrays shrink by 2 per index, and each large size is the small size at the same
     * index plus 26 (16 + 26 = 42).
     */
    int[] smallSizes = {16, 14, 12};
    int[] largeSizes = {42, 40, 38};
    /**
     * Fourteen entries, the same count as the rows of keeperPositionsByAnimation, so any index
     * valid here is valid there.
     */
    byte[] keeperAnimations = buildIndexTableA();
    byte[] indexTableB = buildIndexTableB();
    /**
     * Sixteen entries that are zero except at indexes 6, 7, 8, 9 and 15.
     */
    byte[] keeperCatchFrames = buildIndexTableC();
    /**
     * Fourteen rows of three; every row shares 100 and 330 in its last two columns, and only the
     * first column varies, taking 290, 310 or 340.
     */
    int[][] keeperPositionsByAnimation = {{310, 100, 330}, {310, 100, 330}, {310, 100, 330}, {310, 100, 330}, {290, 100, 330},
            {340, 100, 330}, {340, 100, 330}, {310, 100, 330}, {290, 100, 330}, {340, 100, 330}, {340, 100, 330},
            {310, 100, 330}, {310, 100, 330}, {310, 100, 330}};
    /**
     * Sixteen rows from buildRangeTable, each with 40 first and a 0 or 1 second.
     */
    int[][] rangeTable = buildRangeTable();
    byte[] byteWidths = {40, 40, 60};
    int[][] lineCoordinates = {{280, 320, 360, 320}, {280, 320, 360, 320}, {280, 320, 360, 320}};
    int[][] repeatPairs = {{206, 11}, {206, 11}, {206, 11}, {206, 11}, {206, 11}, {206, 11}};
    int[][] heightRows = {{22}, {22}, {11}};
    int[][] pitchGridOrigins = buildPitchGridOrigins();
    /**
     * Row 1 is row 0 shifted by 30 in columns 0 and 2 (270 to 300, 340 to 370), with columns 1 and
     * 3 left at 110.
     */
    int[][] wideMarksByHand = {{270, 110, 340, 110}, {300, 110, 370, 110}};
    int[][] ballFrameBases = {{100}, {80}, {60}};
    /**
     * Eight zero-filled two-int arrays. Interface fields are static and final, so every
     * implementing class sees this same single instance; final fixes only the outer reference, and
     * writes to the inner arrays are shared by all readers.
     */
    int[][] pairBuffer = {new int[2], new int[2], new int[2], new int[2], new int[2], new int[2], new int[2],
            new int[2]};
    /**
     * Thirty-seven one-byte rows; rows 0 to 12 hold their own index, and from row 13 on the value
     * no longer matches the index (row 13 holds 22, row 14 holds 13).
     */
    byte[][] batsmanAnimations = {new byte[1], {1}, {2}, {3}, {4}, {5}, {6}, {7}, {8}, {9}, {10}, {11}, {12}, {22}, {13},
            {14}, {17}, {18}, {25}, {28}, {26}, {27}, {29}, {15}, {16}, {33}, {34}, {31}, {30}, {38}, {43}, {44}, {41},
            {23}, {45}, {46}, {42}};
    /**
     * The first sixteen rows match the first sixteen rows of batsmanAnimations exactly.
     */
    byte[][] batsmanOverlayAnimations = {new byte[1], {1}, {2}, {3}, {4}, {5}, {6}, {7}, {8}, {9}, {10}, {11}, {12}, {22}, {13},
            {14}};
    /**
     * Twenty-five entries from buildCountTable. The same count of rows appears in speedTable and
     * typeIndexRows, and in all three only indexes 1 to 15 carry nonzero data.
     */
    int[] countTable = buildCountTable();
    /**
     * Three rows of five; every value in row 1 is above every value in row 0, and every value in
     * row 2 is above every value in row 1.
     */
    int[][] levelSteps = {{2, 2, 3, 2, 2}, {4, 4, 5, 6, 6}, {7, 7, 9, 9, 9}};
    /**
     * Nine tables of five one-byte rows each; slotCodesB and slotCodesE hold the same values, as
     * do slotCodesH and slotCodesI, yet they are separate arrays, so writing to one leaves its
     * twin unchanged.
     */
    byte[][] slotCodesA = {{4}, {4}, new byte[1], new byte[1], new byte[1]};
    byte[][] slotCodesB = {{7}, {7}, {6}, {5}, {5}};
    byte[][] slotCodesC = {{11}, {11}, {10}, {11}, {11}};
    byte[][] slotCodesD = {{3}, {3}, {4}, {3}, {3}};
    byte[][] slotCodesE = {{7}, {7}, {6}, {5}, {5}};
    byte[][] slotCodesF = {{8}, {8}, {10}, {8}, {8}};
    byte[][] slotCodesG = {{2}, {2}, {2}, new byte[1], new byte[1]};
    byte[][] slotCodesH = {{9}, {9}, {9}, {10}, {10}};
    byte[][] slotCodesI = {{9}, {9}, {9}, {10}, {10}};
    byte[][] bonusCodes = {{3}, new byte[1], {2}, {2}, {4}, {4}, {5}, {7}, {7}, {9}, {9}, {7}};
    /**
     * Twenty-five one-int rows: rows 0 to 15 hold their own index and rows 16 to 24 hold 0.
     */
    int[][] typeIndexRows = {new int[1], {1}, {2}, {3}, {4}, {5}, {6}, {7}, {8}, {9}, {10}, {11}, {12}, {13}, {14},
            {15}, new int[1], new int[1], new int[1], new int[1], new int[1], new int[1], new int[1], new int[1],
            new int[1]};
    /**
     * Sixteen one-int rows; for index i from 1 to 15 the value is 103 + i (1 gives 104, 15 gives
     * 118), and row 0 holds 0.
     */
    int[][] typeCodeRows = {new int[1], {104}, {105}, {106}, {107}, {108}, {109}, {110}, {111}, {112}, {113}, {114},
            {115}, {116}, {117}, {118}};
    int[][] speedTable = buildSpeedTable();
    /**
     * Short int sequences whose values lie from 1 to 15, except pathQ's single 25. Several hold
     * equal contents in separate arrays: routeG, pathE and pathH are {10, 8, 13}; pathB and pathK
     * are {7, 8, 12}; pathC and pathL match; pathF and pathI match; and pathN and pathO repeat
     * routeY and routeZ.
     */
    int[] routeA = {4, 2};
    int[] routeB = {4, 1, 3};
    int[] routeC = {3, 3};
    int[] routeD = {12, 8, 7};
    int[] routeE = {7, 12, 6, 13};
    int[] routeF = {9};
    int[] routeG = {10, 8, 13};
    int[] routeH = {8, 9};
    int[] routeI = {9};
    int[] routeJ = {4, 8};
    int[] routeK = {3};
    int[] routeL = {1, 4};
    int[] routeM = {4};
    int[] routeN = {3};
    int[] routeO = {15};
    int[] routeP = {15};
    int[] routeQ = {9};
    int[] routeR = {10};
    int[] routeS = {9};
    int[] routeT = {9};
    int[] routeU = {14};
    int[] routeV = {3};
    int[] routeW = {3};
    int[] routeX = {3};
    int[] routeY = {2, 4};
    int[] routeZ = {1, 3, 4};
    int[] pathA = {3};
    int[] pathB = {7, 8, 12};
    int[] pathC = {11, 7, 12, 6, 13, 8};
    int[] pathD = {5, 9};
    int[] pathE = {10, 8, 13};
    int[] pathF = {8, 9, 13};
    int[] pathG = {9};
    int[] pathH = {10, 8, 13};
    int[] pathI = {8, 9, 13};
    int[] pathJ = {9};
    int[] pathK = {7, 8, 12};
    int[] pathL = {11, 7, 12, 6, 13, 8};
    int[] pathM = {5, 3};
    int[] pathN = {2, 4};
    int[] pathO = {1, 3, 4};
    int[] pathP = {3};
    int[] pathQ = {25};
    /**
     * Five rows of three masks from buildMaskTable.
     */
    int[][] maskTable = buildMaskTable();
    /**
     * A zero-length outer array: its length is 0 and indexing it at any position throws
     * ArrayIndexOutOfBoundsException.
     */
    byte[][] emptyByteRows = new byte[0][];
    /**
     * Six rows of five ints from buildAngleTable.
     */
    int[][] angleTable = buildAngleTable();
    /**
     * Forty-nine rows of three bytes from buildTransitionTable.
     */
    byte[][] transitionTable = buildTransitionTable();
    int[] keyCodes = {0x36, 0x37, 0x38, 0x84};
    /**
     * Eighteen arrays of eleven entries each, so column indexes 0 to 10 are valid in all of them;
     * their values lie from 1 to 13, and columnCodesI (all 9) and columnCodesR (all 3) are
     * constant.
     */
    int[] columnCodesA = {2, 2, 2, 2, 4, 4, 4, 4, 7, 7, 7};
    int[] columnCodesB = {1, 1, 4, 4, 3, 3, 3, 3, 7, 7, 7};
    int[] columnCodesC = {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 9};
    int[] columnCodesD = {4, 4, 12, 8, 7, 7, 7, 8, 8, 8, 8};
    int[] columnCodesE = {7, 7, 7, 7, 8, 8, 8, 8, 8, 13, 13};
    int[] columnCodesF = {5, 5, 5, 5, 9, 9, 9, 9, 9, 9, 9};
    int[] columnCodesG = {8, 8, 13, 13, 13, 10, 10, 10, 10, 10, 10};
    int[] columnCodesH = {8, 8, 8, 8, 8, 9, 10, 10, 10, 10, 10};
    int[] columnCodesI = {9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9};
    int[] columnCodesJ = {10, 10, 10, 10, 10, 10, 13, 13, 8, 8, 8};
    int[] columnCodesK = {8, 8, 8, 7, 7, 7, 7, 8, 8, 8, 8};
    int[] columnCodesL = {7, 7, 4, 4, 4, 4, 4, 4, 2, 2, 2};
    int[] columnCodesM = {10, 10, 10, 9, 9, 9, 8, 8, 8, 8, 8};
    int[] columnCodesN = {8, 8, 8, 8, 8, 4, 7, 4, 4, 4, 4};
    int[] columnCodesO = {1, 4, 4, 4, 3, 3, 3, 3, 4, 4, 4};
    int[] columnCodesP = {9, 9, 9, 9, 9, 9, 9, 9, 9, 11, 11};
    int[] columnCodesQ = {9, 9, 9, 3, 3, 3, 3, 3, 3, 3, 3};
    int[] columnCodesR = {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3};

    /**
     * Interface fields are initialized in textual order on first use of the interface, but no
     * builder reads another field, so that order does not change any table. Index d holds sin(d
     * degrees) times 10000, rounded (30 gives 5000, 90 gives 10000), and entry 0 stays at the
     * default 0. Only 0 to 90 are valid indexes, so other angles must be folded into that range
     * first; 10000 fits well inside a short. Multiplying by an entry and dividing by 10000 scales
     * a value, for example 40 * table[30] / 10000 = 20.
     */
    static short[] buildSineTable() {
        short[] table = new short[91];
        table[1] = 175;
        table[2] = 349;
        table[3] = 523;
        table[4] = 698;
        table[5] = 872;
        table[6] = 1045;
        table[7] = 1219;
        table[8] = 1392;
        table[9] = 1564;
        table[10] = 1736;
        table[11] = 1908;
        table[12] = 2079;
        table[13] = 2250;
        table[14] = 2419;
        table[15] = 2588;
        table[16] = 2756;
        table[17] = 2924;
        table[18] = 3090;
        table[19] = 3256;
        table[20] = 3420;
        table[21] = 3584;
        table[22] = 3746;
        table[23] = 3907;
        table[24] = 4067;
        table[25] = 4226;
        table[26] = 4384;
        table[27] = 4540;
        table[28] = 4695;
        table[29] = 4848;
        table[30] = 5000;
        table[31] = 5150;
        table[32] = 5299;
        table[33] = 5446;
        table[34] = 5592;
        table[35] = 5736;
        table[36] = 5878;
        table[37] = 6018;
        table[38] = 6157;
        table[39] = 6293;
        table[40] = 6428;
        table[41] = 6561;
        table[42] = 6691;
        table[43] = 6820;
        table[44] = 6947;
        table[45] = 7071;
        table[46] = 7193;
        table[47] = 7314;
        table[48] = 7431;
        table[49] = 7547;
        table[50] = 7660;
        table[51] = 7771;
        table[52] = 7880;
        table[53] = 7986;
        table[54] = 8090;
        table[55] = 8192;
        table[56] = 8290;
        table[57] = 8387;
        table[58] = 8480;
        table[59] = 8572;
        table[60] = 8660;
        table[61] = 8746;
        table[62] = 8829;
        table[63] = 8910;
        table[64] = 8988;
        table[65] = 9063;
        table[66] = 9135;
        table[67] = 9205;
        table[68] = 9272;
        table[69] = 9336;
        table[70] = 9397;
        table[71] = 9455;
        table[72] = 9511;
        table[73] = 9563;
        table[74] = 9613;
        table[75] = 9659;
        table[76] = 9703;
        table[77] = 9744;
        table[78] = 9781;
        table[79] = 9816;
        table[80] = 9848;
        table[81] = 9877;
        table[82] = 9903;
        table[83] = 9925;
        table[84] = 9945;
        table[85] = 9962;
        table[86] = 9976;
        table[87] = 9986;
        table[88] = 9994;
        table[89] = 9998;
        table[90] = 10000;
        return table;
    }

    /**
     * Three groups of three rows: rows 0 to 2, 3 to 5 and 6 to 8 each share their first six
     * columns, and within a group the last two columns step through (2, 70), (4, 60), (5, 50). A
     * new variant belongs in its group's pattern at both ends.
     */
    static int[][] buildBowlerTypeParams() {
        int[][] table = new int[9][];
        table[0] = new int[]{4, 15, 5, 9, 1, 0, 2, 70};
        table[1] = new int[]{4, 15, 5, 9, 1, 0, 4, 60};
        table[2] = new int[]{4, 15, 5, 9, 1, 0, 5, 50};
        table[3] = new int[]{5, 12, 4, 8, 3, 1, 2, 70};
        table[4] = new int[]{5, 12, 4, 8, 3, 1, 4, 60};
        table[5] = new int[]{5, 12, 4, 8, 3, 1, 5, 50};
        table[6] = new int[]{3, 6, 3, 7, 5, 2, 2, 70};
        table[7] = new int[]{3, 6, 3, 7, 5, 2, 4, 60};
        table[8] = new int[]{3, 6, 3, 7, 5, 2, 5, 50};
        return table;
    }

    /**
     * new int[1] yields {0}, so every row but row 1 holds the single value 0.
     */
    static int[][] buildOffsetTable() {
        int[][] table = new int[10][];
        table[0] = new int[1];       // {0}
        table[1] = new int[]{0, 1, 1};
        table[2] = new int[1];       // {0}
        table[3] = new int[1];       // {0}
        table[4] = new int[1];       // {0}
        table[5] = new int[1];       // {0}
        table[6] = new int[1];       // {0}
        table[7] = new int[1];       // {0}
        table[8] = new int[1];       // {0}
        table[9] = new int[1];       // {0}
        return table;
    }

    /**
     * Row 2 differs from rows 0 and 1 only in its first and last bytes (0 and 14 instead of 1 and
     * 13).
     */
    static byte[][] buildBowlerRunUpTable() {
        byte[][] table = new byte[3][];
        table[0] = new byte[]{1, 16, 13};
        table[1] = new byte[]{1, 16, 13};
        table[2] = new byte[]{0, 16, 14};
        return table;
    }

    /**
     * Keys in column 0 run 120 to 149 (rows 0 to 29), 180 to 194 (rows 30 to 44) and 225 to 239
     * (rows 45 to 59), so a key is not its row index and a lookup must search column 0 or map the
     * three ranges. Column 1 holds only 0, 1 or 2 and column 2 only 0 or 1, and wherever column 3
     * is 0, columns 4 to 6 are 0 too (key 131 is all zeros after its first three columns).
     */
    static int[][] buildSquadBattingRecords() {
        int[][] table = new int[60][];
        table[0] = new int[]{120, 0, 1, 96, 3148, 37, 150, 2};
        table[1] = new int[]{121, 0, 0, 221, 7091, 34, 146, 1};
        table[2] = new int[]{122, 1, 0, 46, 1003, 31, 114, 1};
        table[3] = new int[]{123, 0, 0, 162, 5420, 51, 183, 6};
        table[4] = new int[]{124, 1, 1, 94, 2297, 37, 116, 2};
        table[5] = new int[]{125, 1, 1, 26, 467, 38, 61, 8};
        table[6] = new int[]{126, 2, 0, 209, 1061, 12, 49, 7};
        table[7] = new int[]{127, 2, 0, 36, 201, 16, 54, 17};
        table[8] = new int[]{128, 2, 0, 171, 719, 13, 34, 3};
        table[9] = new int[]{129, 2, 0, 99, 124, 7, 24, 6};
        table[10] = new int[]{130, 2, 1, 12, 39, 39, 16, 4};
        table[11] = new int[]{131, 0, 1, 0, 0, 0, 0, 1};
        table[12] = new int[]{132, 2, 0, 1, 38, 32, 38, 0};
        table[13] = new int[]{133, 2, 0, 4, 16, 8, 16, 8};
        table[14] = new int[]{134, 0, 0, 27, 1015, 50, 107, 4};
        table[15] = new int[]{135, 0, 1, 76, 2651, 36, 136, 1};
        table[16] = new int[]{136, 1, 0, 115, 2288, 26, 124, 2};
        table[17] = new int[]{137, 1, 0, 0, 0, 0, 0, 4};
        table[18] = new int[]{138, 0, 0, 190, 5141, 34, 143, 6};
        table[19] = new int[]{139, 0, 0, 15, 498, 41, 102, 10};
        table[20] = new int[]{140, 1, 0, 293, 5957, 23, 109, 7};
        table[21] = new int[]{141, 1, 0, 237, 4590, 29, 112, 12};
        table[22] = new int[]{142, 2, 1, 13, 159, 26, 73, 10};
        table[23] = new int[]{143, 2, 0, 26, 92, 13, 33, 4};
        table[24] = new int[]{144, 2, 1, 36, 34, 4, 6, 7};
        table[25] = new int[]{145, 2, 0, 144, 373, 9, 43, 12};
        table[26] = new int[]{146, 0, 1, 33, 974, 33, 128, 7};
        table[27] = new int[]{147, 0, 1, 0, 0, 0, 0, 1};
        table[28] = new int[]{148, 2, 1, 11, 59, 17, 25, 7};
        table[29] = new int[]{149, 1, 0, 0, 0, 0, 0, 2};
        table[30] = new int[]{180, 1, 1, 96, 2955, 32, 120, 1};
        table[31] = new int[]{181, 0, 0, 178, 4400, 34, 160, 4};
        table[32] = new int[]{182, 0, 1, 267, 8152, 36, 138, 6};
        table[33] = new int[]{183, 1, 0, 317, 8702, 32, 128, 2};
        table[34] = new int[]{184, 1, 0, 36, 688, 27, 105, 1};
        table[35] = new int[]{185, 1, 1, 31, 776, 32, 93, 4};
        table[36] = new int[]{186, 2, 0, 13, 92, 15, 56, 1};
        table[37] = new int[]{187, 2, 0, 334, 1256, 6, 33, 6};
        table[38] = new int[]{188, 2, 0, 70, 412, 17, 57, 8};
        table[39] = new int[]{189, 2, 0, 64, 124, 6, 15, 9};
        table[40] = new int[]{190, 2, 0, 8, 4, 4, 2, 10};
        table[41] = new int[]{191, 1, 0, 19, 450, 30, 75, 12};
        table[42] = new int[]{192, 1, 0, 91, 973, 20, 69, 1};
        table[43] = new int[]{193, 2, 1, 6, 0, 0, 0, 11};
        table[44] = new int[]{194, 1, 0, 72, 1298, 22, 95, 6};
        table[45] = new int[]{225, 1, 1, 76, 2228, 29, 154, 1};
        table[46] = new int[]{226, 0, 1, 13, 409, 31, 101, 4};
        table[47] = new int[]{227, 1, 1, 30, 488, 16, 85, 6};
        table[48] = new int[]{228, 1, 0, 0, 0, 0, 0, 2};
        table[49] = new int[]{229, 0, 1, 85, 2288, 31, 134, 1};
        table[50] = new int[]{230, 2, 0, 69, 1238, 24, 98, 4};
        table[51] = new int[]{231, 1, 0, 47, 853, 30, 64, 1};
        table[52] = new int[]{232, 1, 0, 34, 494, 30, 73, 6};
        table[53] = new int[]{233, 2, 0, 104, 1050, 15, 51, 8};
        table[54] = new int[]{234, 2, 1, 96, 508, 14, 33, 9};
        table[55] = new int[]{235, 2, 0, 8, 25, 12, 11, 10};
        table[56] = new int[]{236, 2, 0, 15, 3, 1, 2, 12};
        table[57] = new int[]{237, 1, 1, 2, 25, 25, 14, 1};
        table[58] = new int[]{238, 1, 0, 159, 3298, 23, 109, 11};
        table[59] = new int[]{239, 2, 1, 49, 79, 45, 15, 6};
        return table;
    }

    /**
     * Rows of eleven ints in the same key order as buildSquadBattingRecords: row i here has the same key
     * as row i there, and column 6 here repeats column 3 there (for example 221 for key 121).
     * Reordering or inserting a row in one table without the other breaks that correspondence.
     */
    static int[][] buildSquadBowlingRecords() {
        // Column 3 follows from column 1 in every row: 8 or 5 give 50, 7 or 4 give 60, and 0, 3 or
        // 6 give 75, so an edited row should keep that pairing. Where column 7 is 0, columns 8 to
        // 10 are also 0, as for key 120.
        int[][] table = new int[60][];
        table[0] = new int[]{120, 8, 3, 50, 0, 2, 96, 0, 0, 0, 0};
        table[1] = new int[]{121, 8, 2, 50, 0, 1, 221, 88, 25, 3, 41};
        table[2] = new int[]{122, 8, 2, 50, 0, 8, 46, 2, 27, 2, 82};
        table[3] = new int[]{123, 5, 2, 50, 1, 6, 162, 1, 14, 1, 14};
        table[4] = new int[]{124, 8, 2, 50, 0, 2, 94, 6, 13, 1, 51};
        table[5] = new int[]{125, 7, 3, 60, 0, 8, 26, 22, 32, 4, 43};
        table[6] = new int[]{126, 6, 2, 75, 0, 7, 209, 239, 31, 5, 32};
        table[7] = new int[]{127, 4, 2, 60, 0, 17, 36, 41, 31, 4, 35};
        table[8] = new int[]{128, 0, 3, 75, 0, 3, 171, 235, 42, 5, 29};
        table[9] = new int[]{129, 0, 3, 75, 0, 6, 99, 130, 23, 6, 31};
        table[10] = new int[]{130, 6, 3, 75, 0, 4, 12, 16, 38, 4, 28};
        table[11] = new int[]{131, 8, 3, 50, 0, 1, 0, 0, 0, 0, 0};
        table[12] = new int[]{132, 7, 2, 60, 0, 0, 1, 2, 50, 2, 25};
        table[13] = new int[]{133, 4, 2, 60, 0, 8, 4, 3, 44, 2, 63};
        table[14] = new int[]{134, 8, 2, 50, 0, 4, 27, 0, 0, 0, 0};
        table[15] = new int[]{135, 8, 2, 50, 0, 1, 76, 0, 0, 0, 0};
        table[16] = new int[]{136, 8, 2, 50, 1, 2, 115, 0, 0, 0, 0};
        table[17] = new int[]{137, 8, 2, 50, 0, 5, 0, 0, 0, 0, 0};
        table[18] = new int[]{138, 7, 2, 60, 0, 6, 190, 132, 19, 4, 36};
        table[19] = new int[]{139, 8, 2, 50, 0, 10, 15, 0, 0, 0, 0};
        table[20] = new int[]{140, 7, 2, 60, 2, 7, 293, 275, 38, 6, 34};
        table[21] = new int[]{141, 3, 2, 75, 0, 12, 237, 254, 35, 6, 31};
        table[22] = new int[]{142, 3, 3, 75, 0, 10, 13, 23, 28, 4, 21};
        table[23] = new int[]{143, 7, 2, 60, 0, 4, 26, 30, 33, 4, 31};
        table[24] = new int[]{144, 0, 2, 75, 0, 7, 36, 44, 28, 3, 32};
        table[25] = new int[]{145, 0, 2, 75, 0, 12, 144, 223, 16, 6, 23};
        table[26] = new int[]{146, 8, 2, 50, 0, 7, 33, 5, 69, 2, 81};
        table[27] = new int[]{147, 5, 2, 50, 0, 1, 0, 0, 0, 0, 0};
        table[28] = new int[]{148, 8, 3, 50, 0, 7, 11, 12, 20, 2, 36};
        table[29] = new int[]{149, 8, 2, 50, 0, 2, 0, 0, 0, 0, 0};
        table[30] = new int[]{180, 8, 3, 50, 0, 1, 96, 0, 0, 0, 0};
        table[31] = new int[]{181, 7, 2, 60, 0, 4, 178, 51, 29, 4, 43};
        table[32] = new int[]{182, 8, 2, 50, 1, 6, 267, 0, 0, 0, 0};
        table[33] = new int[]{183, 5, 2, 50, 0, 2, 317, 7, 56, 2, 79};
        table[34] = new int[]{184, 8, 2, 50, 0, 1, 36, 10, 34, 3, 53};
        table[35] = new int[]{185, 8, 3, 50, 0, 4, 31, 0, 0, 0, 0};
        table[36] = new int[]{186, 6, 2, 75, 0, 1, 13, 16, 23, 3, 30};
        table[37] = new int[]{187, 6, 2, 75, 0, 6, 334, 512, 30, 7, 22};
        table[38] = new int[]{188, 4, 2, 60, 0, 8, 70, 88, 40, 4, 27};
        table[39] = new int[]{189, 0, 2, 75, 0, 9, 64, 90, 28, 4, 29};
        table[40] = new int[]{190, 4, 2, 60, 0, 10, 8, 13, 66, 5, 27};
        table[41] = new int[]{191, 3, 2, 75, 0, 12, 19, 17, 20, 6, 30};
        table[42] = new int[]{192, 3, 2, 75, 0, 1, 91, 116, 14, 6, 25};
        table[43] = new int[]{193, 6, 3, 75, 0, 4, 6, 5, 28, 3, 29};
        table[44] = new int[]{194, 5, 2, 50, 0, 6, 72, 2, 24, 1, 100};
        table[45] = new int[]{225, 8, 3, 50, 0, 1, 76, 0, 0, 0, 0};
        table[46] = new int[]{226, 8, 3, 50, 0, 4, 13, 0, 0, 0, 0};
        table[47] = new int[]{227, 8, 2, 50, 0, 6, 30, 0, 0, 0, 0};
        table[48] = new int[]{228, 7, 2, 60, 0, 2, 0, 0, 0, 0, 0};
        table[49] = new int[]{229, 7, 3, 60, 2, 1, 85, 95, 33, 4, 30};
        table[50] = new int[]{230, 8, 2, 50, 1, 4, 69, 0, 0, 0, 0};
        table[51] = new int[]{231, 7, 2, 60, 0, 1, 47, 25, 52, 3, 52};
        table[52] = new int[]{232, 6, 2, 75, 0, 6, 34, 27, 32, 3, 37};
        table[53] = new int[]{233, 0, 2, 75, 0, 8, 104, 135, 26, 6, 30};
        table[54] = new int[]{234, 6, 3, 75, 0, 9, 96, 138, 29, 5, 27};
        table[55] = new int[]{235, 4, 2, 60, 0, 10, 8, 11, 68, 4, 33};
        table[56] = new int[]{236, 4, 2, 60, 0, 12, 15, 15, 33, 4, 43};
        table[57] = new int[]{237, 8, 3, 50, 0, 1, 2, 1, 45, 1, 59};
        table[58] = new int[]{238, 8, 2, 50, 0, 4, 159, 15, 26, 3, 35};
        table[59] = new int[]{239, 4, 3, 60, 0, 6, 49, 60, 22, 4, 31};
        return table;
    }

    /**
     * A new byte array starts at zero, so index 0 keeps 0 and the result is {0, 1, 2}.
     */
    static byte[] buildEarlyOversFieldSets() {
        byte[] table = new byte[3];
        table[1] = 1;
        table[2] = 2;
        return table;
    }

    static byte[] buildSequenceTable() {
        byte[] table = new byte[11];
        table[1] = 1;
        table[2] = 2;
        table[3] = 3;
        table[4] = 4;
        table[5] = 5;
        table[6] = 6;
        table[7] = 7;
        table[8] = 8;
        table[9] = 6;
        table[10] = 7;
        return table;
    }

    /**
     * Rows 0 and 1 differ only at index 6 (-36 against -34); row 2 falls faster early on and holds
     * -44 for three steps before joining the common tail of -54, -59.
     */
    static int[][] buildDeltaTable() {
        int[][] table = new int[3][];
        table[0] = new int[]{0, -20, -24, -26, -28, -32, -36, -44, -54, -59};
        table[1] = new int[]{0, -20, -24, -26, -28, -32, -34, -44, -54, -59};
        table[2] = new int[]{0, -26, -32, -36, -41, -44, -44, -44, -54, -59};
        return table;
    }

    /**
     * Index 0 keeps the default 0; the fourteen values are all different, 12 never appears and the
     * largest is 14, so a reader indexing with these values needs room for index 14.
     */
    static byte[] buildIndexTableA() {
        byte[] table = new byte[14];
        table[1] = 1;
        table[2] = 2;
        table[3] = 3;
        table[4] = 4;
        table[5] = 5;
        table[6] = 9;
        table[7] = 6;
        table[8] = 7;
        table[9] = 8;
        table[10] = 14;
        table[11] = 10;
        table[12] = 11;
        table[13] = 13;
        return table;
    }

    /**
     * Twelve entries that are 0 except 4 at indexes 2, 4 and 5 and 1 at indexes 3, 10 and 11.
     */
    static byte[] buildIndexTableB() {
        byte[] table = new byte[12];
        table[2] = 4;
        table[3] = 1;
        table[4] = 4;
        table[5] = 4;
        table[10] = 1;
        table[11] = 1;
        return table;
    }

    /**
     * Only indexes 6 to 9 and 15 are set; every other entry of the sixteen stays 0.
     */
    static byte[] buildIndexTableC() {
        byte[] table = new byte[16];
        table[6] = 6;
        table[7] = 7;
        table[8] = 8;
        table[9] = 10;
        table[15] = 7;
        return table;
    }

    /**
     * Column 0 is 40 in every row; column 1 is 1 only at rows 4, 7, 8, 11, 14 and 15.
     */
    static int[][] buildRangeTable() {
        int[][] table = new int[16][];
        table[0] = new int[]{40, 0};
        table[1] = new int[]{40, 0};
        table[2] = new int[]{40, 0};
        table[3] = new int[]{40, 0};
        table[4] = new int[]{40, 1};
        table[5] = new int[]{40, 0};
        table[6] = new int[]{40, 0};
        table[7] = new int[]{40, 1};
        table[8] = new int[]{40, 1};
        table[9] = new int[]{40, 0};
        table[10] = new int[]{40, 0};
        table[11] = new int[]{40, 1};
        table[12] = new int[]{40, 0};
        table[13] = new int[]{40, 0};
        table[14] = new int[]{40, 1};
        table[15] = new int[]{40, 1};
        return table;
    }

    /**
     * Row 1 is new int[4], four zeros, so all three rows have four columns and can be read at the
     * same indexes.
     */
    static int[][] buildPitchGridOrigins() {
        int[][] table = new int[3][];
        table[0] = new int[]{285, 111, 21, 18};
        table[1] = new int[4];
        table[2] = new int[]{0, 0, 8, 0};
        return table;
    }

    /**
     * Entries 0 and 16 to 24 stay 0; indexes 1 to 15 hold counts from 1 to 4.
     */
    static int[] buildCountTable() {
        int[] table = new int[25];
        table[1] = 3;
        table[2] = 3;
        table[3] = 3;
        table[4] = 3;
        table[5] = 3;
        table[6] = 2;
        table[7] = 1;
        table[8] = 1;
        table[9] = 4;
        table[10] = 4;
        table[11] = 3;
        table[12] = 1;
        table[13] = 2;
        table[14] = 3;
        table[15] = 2;
        return table;
    }

    /**
     * Rows 0 and 16 to 24 hold one zero, so only rows 1 to 15 may be read past index 0. Row 3 has
     * nine columns and the other filled rows ten, so index 9 exists only for rows 1, 2 and 4 to
     * 15. In every filled row columns 0 to 3 are 0 and columns 4 and 5 add up to 180 or 540 (160 +
     * 20, 210 + 330).
     */
    static int[][] buildSpeedTable() {
        int[][] table = new int[25][];
        table[0] = new int[1];
        table[1] = new int[]{0, 0, 0, 0, 160, 20, -1, 30, 0, 10};
        table[2] = new int[]{0, 0, 0, 0, 140, 40, -1, 30, 0, 10};
        table[3] = new int[]{0, 0, 0, 0, 190, 350, 10, 0, 90};
        table[4] = new int[]{0, 0, 0, 0, 210, 330, 1, 70, 100, 180};
        table[5] = new int[]{0, 0, 0, 0, 210, 330, 1, 70, 100, 180};
        table[6] = new int[]{0, 0, 0, 0, 310, 230, 1, 70, 100, 180};
        table[7] = new int[]{0, 0, 0, 0, 280, 260, 1, 180, 330, 360};
        table[8] = new int[]{0, 0, 0, 0, 300, 240, 1, 200, 350, 360};
        table[9] = new int[]{0, 0, 0, 0, 20, 160, -1, 340, 640, 30};
        table[10] = new int[]{0, 0, 0, 0, 45, 135, -1, 300, 620, 40};
        table[11] = new int[]{0, 0, 0, 0, 280, 260, 1, 170, 320, 360};
        table[12] = new int[]{0, 0, 0, 0, 280, 260, 1, 170, 320, 360};
        table[13] = new int[]{0, 0, 0, 0, 25, 155, 1, 170, 320, 360};
        table[14] = new int[]{0, 0, 0, 0, 220, 320, 1, 170, 320, 360};
        table[15] = new int[]{0, 0, 0, 0, 340, 200, 1, 170, 320, 360};
        table[16] = new int[1];
        table[17] = new int[1];
        table[18] = new int[1];
        table[19] = new int[1];
        table[20] = new int[1];
        table[21] = new int[1];
        table[22] = new int[1];
        table[23] = new int[1];
        table[24] = new int[1];
        return table;
    }

    /**
     * Every mask has its low eight bits clear and a third column of 0; row 2 repeats the same
     * value in both of its first two columns.
     */
    static int[][] buildMaskTable() {
        int[][] table = new int[5][];
        table[0] = new int[]{0x5300, 0x7F00, 0};
        table[1] = new int[]{0x3600, 0xB100, 0};
        table[2] = new int[]{0xA000, 0xA000, 0};
        table[3] = new int[]{0xB400, 0xBE00, 0};
        table[4] = new int[]{0x6B00, 0xC800, 0};
        return table;
    }

    /**
     * Column 1 is 15 in every row; all values lie from 0 to 340.
     */
    static int[][] buildAngleTable() {
        int[][] table = new int[6][];
        table[0] = new int[]{315, 15, 30, 300, 235};
        table[1] = new int[]{0, 15, 30, 0, 325};
        table[2] = new int[]{45, 15, 145, 40, 340};
        table[3] = new int[]{315, 15, 30, 135, 200};
        table[4] = new int[]{0, 15, 135, 180, 225};
        table[5] = new int[]{45, 15, 135, 225, 325};
        return table;
    }

    /**
     * Column 0 holds 0, 1 or 2 and column 2 holds 0 to 4; column 1 is nonzero (10, 30 or 40) only
     * in rows whose column 0 is 0. Rows 7 to 13 repeat rows 0 to 6 exactly, so a change meant for
     * both blocks has to be made twice.
     */
    static byte[][] buildTransitionTable() {
        byte[][] table = new byte[49][];
        table[0] = new byte[]{1, 0, 0};
        table[1] = new byte[]{1, 0, 0};
        table[2] = new byte[]{1, 0, 1};
        table[3] = new byte[]{0, 30, 1};
        table[4] = new byte[]{0, 0, 1};
        table[5] = new byte[]{0, 0, 0};
        table[6] = new byte[]{1, 0, 3};
        table[7] = new byte[]{1, 0, 0};
        table[8] = new byte[]{1, 0, 0};
        table[9] = new byte[]{1, 0, 1};
        table[10] = new byte[]{0, 30, 1};
        table[11] = new byte[]{0, 0, 1};
        table[12] = new byte[]{0, 0, 0};
        table[13] = new byte[]{1, 0, 3};
        table[14] = new byte[]{1, 0, 0};
        table[15] = new byte[]{1, 0, 1};
        table[16] = new byte[]{2, 0, 1};
        table[17] = new byte[]{0, 30, 1};
        table[18] = new byte[]{0, 0, 1};
        table[19] = new byte[]{1, 0, 1};
        table[20] = new byte[]{1, 0, 3};
        table[21] = new byte[]{2, 0, 0};
        table[22] = new byte[]{0, 40, 1};
        table[23] = new byte[]{0, 30, 1};
        table[24] = new byte[]{0, 30, 1};
        table[25] = new byte[]{0, 0, 1};
        table[26] = new byte[]{0, 0, 1};
        table[27] = new byte[]{1, 0, 3};
        table[28] = new byte[]{2, 0, 2};
        table[29] = new byte[]{2, 0, 2};
        table[30] = new byte[]{1, 0, 2};
        table[31] = new byte[]{0, 10, 2};
        table[32] = new byte[]{0, 10, 2};
        table[33] = new byte[]{0, 10, 2};
        table[34] = new byte[]{2, 0, 3};
        table[35] = new byte[]{2, 0, 2};
        table[36] = new byte[]{2, 0, 2};
        table[37] = new byte[]{2, 0, 2};
        table[38] = new byte[]{0, 10, 2};
        table[39] = new byte[]{2, 0, 2};
        table[40] = new byte[]{0, 10, 2};
        table[41] = new byte[]{1, 0, 3};
        table[42] = new byte[]{2, 0, 2};
        table[43] = new byte[]{2, 0, 4};
        table[44] = new byte[]{2, 0, 4};
        table[45] = new byte[]{1, 0, 4};
        table[46] = new byte[]{1, 0, 2};
        table[47] = new byte[]{2, 0, 2};
        table[48] = new byte[]{2, 0, 2};
        return table;
    }
}
