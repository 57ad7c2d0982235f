import javax.microedition.lcdui.Graphics;

public class GameScreen extends BaseCanvas implements ConfigTables {

    public Sprite[][] tileSprites;


    public Sprite2[][] sprites;
    public Effect[] sprites2;

    /**
     * Shared across instances. The pick methods write it and updateState reads it, where 11 and 12
     * block shots.
     */
    public static int stage;

    public int horizontalPose;
    public int ballIndex;

    public static int difficulty = 0;
    public static int difficulty2 = 0;
    public int[][] playerStats = new int[15][columnCount2];
    public static int[] clipboardLabels = new int[11];
    /**
     * Filled by loadCell from transitionTable; flags[2] gates several shot choices in updateState
     * and checkCondition. Being static, it is shared by all instances.
     */
    public static byte[] flags = new byte[3];
    public static byte[] rowBuffer = new byte[3];

    public static int tickA = 0;
    public static int tickB = 0;
    public static int scrollOffset = -40;

    /**
     * dotBalls and extrasB hold the touched row and column, 0 to 2, and select the code tables in
     * the pick methods.
     */
    public static int dotBalls = 0;
    public static int extrasB = 0;

    public static int rawSelCol = 0;
    public static int cellRow = 0;
    public static int cellCol = 0;
    public static int bonusCount = 0;
    public static int byeCount = 0;

    public static int lastDismissedIndex = -1;
    public static int panelSlot = 0;
    public static int columnZone = 0;
    public static int lastZone = 0;
    public static int zoneCount = 0;

    public static int[] soundIds = {79, 80, 81};

    public static int bonusRuns = 0;
    public static int bonusBalls = 0;

    public boolean frozen = false;

    public int idleTicks = 0;
    public boolean hidden = false;
    public boolean altSetting = false;
    public boolean finished2 = false;

    public static int shotMode = 0;

    public int[][] board;
    private int baseX = 0;
    public byte currentLane = 0;
    public int phase2 = 0;
    public boolean dialogOpen;

    private byte activeSide = 0;
    public int mapIndex = 0;
    /**
     * Read from the static difficulty when the instance is built, so later changes to difficulty
     * do not move it.
     */
    public int ballX = regionBoxesA[difficulty][0];
    public int cursorX = fieldWidth;
    public int cursorY2 = fieldHeight;
    public int colorMode = 0;
    public int bobPhase;
    public boolean bobUp;
    public int bobTicks = 0;
    public int bounceCount2;
    public boolean isDelayed;
    public int riseTicks = 0;
    public int lastDirection2;
    public int cellRow2 = 0;
    public int cellCol2 = 0;

    /**
     * Later checks can replace the mapIndex set by earlier ones, so their order decides which
     * value wins. shotMode is only raised to 1 here until the final stage check.
     */
    public void updateState() {
        int section = selectSectionIndex();
        int speed = speedTier();

        switch (difficulty2) {
            default:
                break;
            case 0:
            case 1: {
                if (speed == 0) {
                    if ((section == 2 || section == 1) && flags[2] == 2) {
                        if (randomShort(0, 5) == 0) {
                            mapIndex = 0;
                        } else {
                            mapIndex = 1;

                        }
                        shotMode = 1;
                    }
                    if (section == 0 && speed == 0) {
                        if (randomShort(0, 10) == 0) {
                            mapIndex = 0;
                            shotMode = 1;
                        } else if (randomShort(0, 7) == 0) {
                            mapIndex = 1;
                            shotMode = 1;
                        }
                    }
                }

                if ((speed == 2 || speed == 1) && randomShort(0, 3) == 0 && section == 2) {
                    mapIndex = 1;
                    shotMode = 1;
                }
                // This runs even when the speed checks above already chose a value, so it may
                // overwrite mapIndex with 2.
                if (flags[2] == 2) {
                    if (randomShort(0, 10) == 0) {
                        mapIndex = 2;
                        shotMode = 1;
                    }
                }
                break;
            }
            case 2: {
                if ((speed == 0 || speed == 1) && randomShort(0, 3) == 0 && (section == 2||section==1)) {
                    mapIndex = 0;
                    shotMode = 1;
                }
                break;
            }
            case 3:
            case 4: {
                if (speed == 0 && (section == 8 || section == 7) && flags[2] == 2) {
                    if (randomShort(0, 1) == 0) {
                        mapIndex = 0;
                    } else {
                        mapIndex = 1;
                    }
                    shotMode = 1;
                }
                if (flags[2] == 2) {
                    if (randomShort(0, 6) == 0) {
                        mapIndex = 2;
                        shotMode = 1;
                    } else if (randomShort(0, 5) == 0) {
                        mapIndex = 3;
                        shotMode = 1;
                    }
                }

                break;
            }
            case 5: {
                if ((speed == 0 || speed == 1) && section == 8) {
                    mapIndex = 0;
                    shotMode = 1;
                }

                break;
            }
            case 6:
            case 7:
            case 8: {
                if ((speed == 0 || speed == 1) && flags[2] == 2 && (section == 5 || section == 4)) {
                    if (randomShort(0, 1) == 0) {
                        mapIndex = 0;
                        shotMode = 1;
                    } else if (randomShort(0, 4) == 1) {
                        mapIndex = 1;
                        shotMode = 1;
                    }
                }

                if (speed == 2 && section == 5) {
                    mapIndex = 1;
                    shotMode = 1;
                }
                break;
            }
        }
        // Applied last, so stages 11 and 12 clear shotMode whatever the checks above, or an
        // earlier call, left in it.
        if (stage == 12 || stage == 11) {
            shotMode = 0;
        }
    }

    /**
     * Horizontal poses 2, 5 and 8 are the ones updateHorizontalPose picks when bobPhase is above
     * the midpoint, and they are excluded from the low-speed check. When
     * playerStats[currentLane][2] is 0 the stage comes from pickSoundWithin; otherwise it comes
     * from pickSoundC. A colorMode outside 0 to 2 changes nothing.
     */
    public void updateAction() {
        int state;
        if (playerStats[currentLane][2] == 0) {
            state = speedTier();
            switch (colorMode) {
                case 0:
                    if ((state == 0 || state == 1) && (randomShort(0, 4) == 0) && (horizontalPose == 0 || horizontalPose == 1 || horizontalPose == 3 || horizontalPose == 4 || horizontalPose == 6 || horizontalPose == 7)) {
                        shotMode = 1;
                        mapIndex = 0;
                        this.pickSoundWithin();
                    }

                    if (state == 2 && randomShort(0, 5) == 0) {
                        shotMode = 1;
                        if (randomShort(0, 1) == 0) {
                            mapIndex = 1;
                        } else {
                            mapIndex = 2;
                        }
                        this.pickSoundWithin();
                    }
                    break;
                case 1:
                    if ((state == 0 || state == 1) && (randomShort(0, 4) == 0) && (horizontalPose == 0 || horizontalPose == 1 || horizontalPose == 3 || horizontalPose == 4 || horizontalPose == 6 || horizontalPose == 7)) {
                        shotMode = 1;
                        mapIndex = 0;
                        this.pickSoundWithin();
                    }

                    if (state == 2 && randomShort(0, 5) == 0) {
                        shotMode = 1;
                        if (randomShort(0, 1) == 0) {
                            mapIndex = 1;
                        } else {
                            mapIndex = 2;
                        }
                        this.pickSoundWithin();
                    }
                    break;
                case 2:
                    if ((state == 0 || state == 1) && (randomShort(0, 4) == 0) && (horizontalPose == 0 || horizontalPose == 1 || horizontalPose == 3 || horizontalPose == 4 || horizontalPose == 6 || horizontalPose == 7)) {
                        shotMode = 1;
                        mapIndex = 0;
                        this.pickSoundWithin();
                    }

                    if (state == 2 && randomShort(0, 5) == 0) {
                        shotMode = 1;
                        if (randomShort(0, 1) == 0) {
                            mapIndex = 1;
                        } else {
                            mapIndex = 2;
                        }
                        this.pickSoundWithin();
                    }
                    break;
            }
        } else {
            state = speedTier();
            switch (colorMode) {
                case 0:
                    if ((state == 0 || state == 1) && randomShort(0, 4) == 0 && (horizontalPose == 0 || horizontalPose == 1 || horizontalPose == 3 || horizontalPose == 4 || horizontalPose == 6 || horizontalPose == 7)) {
                        shotMode = 1;
                        mapIndex = 0;
                        this.pickSoundC();
                    }

                    if (state == 2 && randomShort(0, 5) == 0) {
                        shotMode = 1;
                        mapIndex = 1;
                        this.pickSoundC();
                    }
                    break;
                case 1:
                    if ((state == 0 || state == 1) && randomShort(0, 4) == 0 && (horizontalPose == 0 || horizontalPose == 1 || horizontalPose == 3 || horizontalPose == 4 || horizontalPose == 6 || horizontalPose == 7)) {
                        shotMode = 1;
                        mapIndex = 0;
                        this.pickSoundC();
                    }

                    if (state == 2 && randomShort(0, 5) == 0) {
                        shotMode = 1;
                        mapIndex = 1;
                        this.pickSoundC();
                    }
                    break;
                case 2:
                    if ((state == 0 || state == 1) && randomShort(0, 4) == 0 && (horizontalPose == 0 || horizontalPose == 1 || horizontalPose == 3 || horizontalPose == 4 || horizontalPose == 6 || horizontalPose == 7)) {
                        shotMode = 1;
                        mapIndex = 0;
                        this.pickSoundC();
                    }

                    if (state == 2 && randomShort(0, 5) == 0) {
                        shotMode = 1;
                        mapIndex = 1;
                        this.pickSoundC();
                    }
                    break;
            }
        }

    }

    /**
     * Returns true only for the outer vertical poses of the current difficulty (0/2, 6/8 or 3/5,
     * as set by updateVerticalPose), never the middle one. The roll is drawn before the other
     * tests, so a matching branch advances the random sequence even when it returns false. Values
     * of playerStats[currentLane][1] outside 0 to 2 return false without a roll.
     */
    public boolean checkCondition() {
        this.selectSectionIndex();
        int state = this.speedTier();

        switch (playerStats[currentLane][1]) {
            case 0:
                if (difficulty == 0) {
                    short roll = randomShort(0, 5);
                    if ((state == 2 || state == 1) && flags[2] == 1) {
                        if (ballIndex == 2 || ballIndex == 0) {
                            if (roll == 0) {
                                return true;
                            }
                        }
                    }
                } else if (difficulty == 2) {
                    short roll = randomShort(0, 5);
                    if (state == 2) {
                        if (ballIndex == 5 || ballIndex == 3) {
                            if (roll == 0) {
                                return true;
                            }
                        }
                    }
                } else if (difficulty == 1) {
                    short roll = randomShort(0, 5);
                    if ((state == 2 || state == 1) && flags[2] == 1) {
                        if (ballIndex == 8 || ballIndex == 6) {
                            if (roll == 0) {
                                return true;
                            }
                        }
                    }
                }
                break;

            case 1:
                if (difficulty == 0) {
                    short roll = randomShort(0, 3);
                    if ((state == 2 || state == 1)) {
                        if (ballIndex == 2 || ballIndex == 0) {
                            if (roll == 1) {
                                return true;
                            }
                        }
                    }
                } else if (difficulty == 2) {
                    short roll = randomShort(0, 3);
                    if ((state == 2 || state == 1)) {
                        if (ballIndex == 5 || ballIndex == 3) {
                            if (roll == 1) {
                                return true;
                            }
                        }
                    }
                } else if (difficulty == 1) {
                    short roll = randomShort(0, 3);
                    if ((state == 2 || state == 1)) {
                        if (ballIndex == 8 || ballIndex == 6) {
                            if (roll == 1) {
                                return true;
                            }
                        }
                    }
                }
                break;

            case 2:
                if (difficulty == 0) {
                    short roll = randomShort(0, 2);
                    if ((state == 2 || state == 1)) {
                        if (ballIndex == 2 || ballIndex == 0) {
                            if (roll == 1) {
                                return true;
                            }
                        }
                    }
                } else if (difficulty == 2) {
                    short roll = randomShort(0, 2);
                    if ((state == 2 || state == 1)) {
                        if (ballIndex == 5 || ballIndex == 3) {
                            if (roll == 1) {
                                return true;
                            }
                        }
                    }
                } else if (difficulty == 1) {
                    short roll = randomShort(0, 2);
                    if ((state == 2 || state == 1)) {
                        if (ballIndex == 8 || ballIndex == 6) {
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
     * bobPhase swings between 0 and 5, changing by one every second tick, so a full round trip
     * takes 20 ticks. bobTicks is reset at each step, so it only ever counts 1 and then 2.
     */
    public void stepBob() {
        if (this.bobPhase < 5 && !this.bobUp) {
            ++this.bobTicks;
            if (this.bobTicks % 2 == 0) {
                this.bobTicks = 0;
                ++this.bobPhase;
            }

            if (this.bobPhase == 5) {
                this.bobUp = true;
            }
        } else if (this.bobUp) {
            ++this.bobTicks;
            if (this.bobTicks % 2 == 0) {
                this.bobTicks = 0;
                --this.bobPhase;
            }

            if (this.bobPhase == 0) {
                this.bobUp = false;
            }
        }
    }

    /**
     * Moves bounceCount2 up by 4 every second tick until it equals levelThresholds[difficulty2][4]
     * * 8, then back down to 0, and repeats. Starting from 0, the +4 steps always land exactly on
     * the cap because the cap is a multiple of 8. A threshold of 5 gives a cap of 40, reached
     * after 10 steps or 20 ticks.
     */
    public void stepRise() {
        if (this.bounceCount2 < levelThresholds[difficulty2][4] * 8 && !this.isDelayed) {
            ++this.riseTicks;
            if (this.riseTicks % 2 == 0) {
                this.riseTicks = 0;
                this.bounceCount2 += 4;
            }

            if (this.bounceCount2 == levelThresholds[difficulty2][4] * 8) {
                this.isDelayed = true;
            }
        } else if (this.isDelayed) {
            ++this.riseTicks;
            if (this.riseTicks % 2 == 0) {
                this.riseTicks = 0;
                this.bounceCount2 -= 4;
            }

            if (this.bounceCount2 == 0) {
                this.isDelayed = false;
            }
        }
    }

    /**
     * Draws two markers. The first moves 2 pixels per bobPhase, from 0 to 10, and the second moves
     * one pixel per 4 of bounceCount2. When board[3][3] is 2 or 3, the first marker starts at 27
     * instead of 1 and the second uses stepLengthsB; for example, bobPhase 5 then puts the first
     * marker at x 37.
     */
    public void drawHud(Graphics graphics) {
        this.sprites[21][0].setFrame(this.baseX);
        if (this.board[3][3] == 2 || this.board[3][3] == 3) {
            this.sprites2[21].draw(graphics, 27 + this.bobPhase * 2, 5, 250, 0);
            this.sprites2[21].draw(graphics, stepLengthsB[difficulty] + this.bounceCount2 / 4, 5, 250, 0);
        } else {
            this.sprites2[21].draw(graphics, 1 + this.bobPhase * 2, 5, 250, 0);
            this.sprites2[21].draw(graphics, stepLengthsA[difficulty] + this.bounceCount2 / 4, 5, 250, 0);
        }

        // The side panel needs activeSide to be -1, and it is skipped only when phase2 is 7 and a
        // dialog is open at the same time.
        if ((this.phase2 != 7 || !this.dialogOpen) && this.activeSide == -1) {
            this.drawSidePanel(graphics);
        }

    }

    /**
     * Uses 18-pixel rows after a 2-pixel margin. Results below 0 are clamped to 0; only the bottom
     * end is clamped.
     */
    public int getRowIndex() {
        int spare = 0;
        int row = (cursorY2 - pointTableA[0][1] - 2) / 18;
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
        int spare = 0;
        return (cursorX - pointTableA[0][0] - 2) / 21;
    }

    /**
     * Uses 9-pixel rows with no margin and clamps at 0 like getRowIndex.
     */
    public int getRawRow() {
        int spare = 0;
        int row = (cursorY2 - pointTableA[0][1]) / 9;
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
        int spare = 0;
        return (cursorX - pointTableA[0][0]) / 10;
    }

    public boolean isTouchInside() {
        // The box is 65 by 56 pixels from pointTableA[0]. Inside it, getRowIndex and getColIndex
        // give 0 to 2; for example, an x offset of 64 gives (64 - 2) / 21 = 2. The raw indices
        // give 0 to 6.
        if (cursorY2 >= pointTableA[0][1] && cursorY2 < pointTableA[0][1] + 54 + 2 && cursorX >= pointTableA[0][0] && cursorX < pointTableA[0][0] + 63 + 2) {
            return true;
        }
        return false;
    }

    public void updateSelection() {
        if (this.isTouchInside()) {
            dotBalls = this.getRowIndex();
            extrasB = this.getColIndex();
        }

    }

    public void applyTheme() {
        this.board[4][1] = quadTableA[difficulty][0];
        this.board[4][2] = quadTableA[difficulty][1];
        regionBoxesA[difficulty][0] = regionBoxesA[difficulty][0];
        regionBoxesA[difficulty][1] = regionBoxesA[difficulty][1];
    }

    /**
     * Puts ballX into 21-pixel columns from pointTableA[0][0], capped at 2 at the top only.
     */
    public int getPanelIndex() {
        int spare = 0;
        int panel = (ballX - pointTableA[0][0]) / 21;
        if (panel > 2) {
            panel = 2;
        }
        return panel;
    }

    /**
     * Splits the area right of pointTableA[0][0] into 21-pixel thirds. Zone 1 lies strictly
     * between +21 and +42 and zone 2 lies beyond +42. Everything else is zone 0, including the
     * exact boundaries and anything left of the box. When playerStats[currentLane][2] is 1, the
     * position is taken 10 pixels further left. For example, with the box at 0, board[2][1] of 30
     * is zone 1, but after the shift it becomes 20, which is zone 0.
     */
    public int getColumnZone() {
        int zone = 0;
        if (playerStats[currentLane][2] == 1) {
            if (board[2][1] - 10 <= pointTableA[0][0] || board[2][1] - 10 >= pointTableA[0][0] + 21) {
                if (board[2][1] - 10 <= pointTableA[0][0] + 21 || board[2][1] - 10 >= pointTableA[0][0] + 42) {
                    if (board[2][1] - 10 > pointTableA[0][0] + 42) {
                        zone = 2;
                    }
                } else {
                    zone = 1;
                }
            } else {
                zone = 0;
            }
        } else if (board[2][1] <= pointTableA[0][0] || board[2][1] >= pointTableA[0][0] + 21) {
            if (board[2][1] <= pointTableA[0][0] + 21 || board[2][1] >= pointTableA[0][0] + 42) {
                if (board[2][1] > pointTableA[0][0] + 42) {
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
     * Re-reads the touch first, then shifts extrasB by zone. Zone 2 moves it one lower, zone 0
     * moves it one higher, and zone 1 leaves it as it is, so the result stays in 0 to 2. The zone
     * is kept in lastDirection2 for pickSoundA.
     */
    public void updateDirection() {
        this.updateSelection();
        int zone = this.getColumnZone();
        if (zone == 2) {
            if (extrasB == 1) {
                extrasB = 0;
            } else if (extrasB == 2) {
                extrasB = 1;
            }
        }

        if (zone == 0) {
            if (extrasB == 0) {
                extrasB = 1;
            } else if (extrasB == 1) {
                extrasB = 2;
            }
        }

        this.lastDirection2 = zone;
    }


    /**
     * Reads the fine-grid cell under the cursor and loads its flags. It does not call
     * isTouchInside itself, so the cursor has to lie inside the box for the row and column to stay
     * in 0 to 6.
     */
    public void loadCell() {
        this.cellRow2 = this.getRawRow();
        this.cellCol2 = this.getRawCol();

        // copy the touched cell's flags from the 7-column transition table
        int conf;
        // Each transitionTable row is copied whole into flags, which holds three bytes, so no row
        // may be longer than three. With the cursor inside the touch box the index runs from 0 to
        // 48; for example, raw row 1, column 2 reads entry 9.
        for (conf = 0; conf < transitionTable[this.cellRow2 * 7 + this.cellCol2].length; ++conf) {
            flags[conf] = transitionTable[this.cellRow2 * 7 + this.cellCol2][conf];
        }
        switch (flags[0]) {
            default:
                return;
        }

    }

    /**
     * Compares bobPhase (0 to 5) with half the gap between thresholds 2 and 3, and difficulty
     * chooses the pose group: 0 to 2, 6 to 8, or 3 to 5. With a gap of 5 the midpoint is 2 by
     * integer division, so phases 3 to 5 give the upper pose.
     */
    public void updateHorizontalPose() {
        int spare = 0;
        int mid = (levelThresholds[difficulty2][3] - levelThresholds[difficulty2][2]) / 2;
        switch (difficulty) {
            case 0:
                if (this.bobPhase > mid) {
                    this.horizontalPose = 2;
                } else if (this.bobPhase < mid) {
                    this.horizontalPose = 0;
                } else {
                    this.horizontalPose = 1;
                }
                break;
            case 1:
                if (this.bobPhase > mid) {
                    this.horizontalPose = 8;
                } else if (this.bobPhase < mid) {
                    this.horizontalPose = 6;
                } else {
                    this.horizontalPose = 7;
                }
                break;
            case 2:
                if (this.bobPhase > mid) {
                    this.horizontalPose = 5;
                } else if (this.bobPhase < mid) {
                    this.horizontalPose = 3;
                } else {
                    this.horizontalPose = 4;
                }
                break;
        }
    }

    /**
     * The midpoint, threshold * 4, is half the cap used by stepRise, so ballIndex is the middle
     * pose only at that exact count. A threshold of 5 gives a midpoint of 20.
     */
    public void updateVerticalPose() {
        int spare = 0;
        int mid = levelThresholds[difficulty2][4] * 8 / 2;
        switch (difficulty) {
            case 0:
                if (this.bounceCount2 > mid) {
                    this.ballIndex = 2;
                } else if (this.bounceCount2 < mid) {
                    this.ballIndex = 0;
                } else {
                    this.ballIndex = 1;
                }
                break;
            case 1:
                if (this.bounceCount2 > mid) {
                    this.ballIndex = 8;
                } else if (this.bounceCount2 < mid) {
                    this.ballIndex = 6;
                } else {
                    this.ballIndex = 7;
                }
                break;
            case 2:
                if (this.bounceCount2 > mid) {
                    this.ballIndex = 5;
                } else if (this.bounceCount2 < mid) {
                    this.ballIndex = 3;
                } else {
                    this.ballIndex = 4;
                }
                break;
        }
    }

    /**
     * Every case makes one random draw, so the random sequence advances the same way whichever
     * pose results. A difficulty2 outside 0 to 8 leaves horizontalPose unchanged.
     */
    public void pickHorizontalPose() {
        switch (difficulty2) {
            case 0:
                if (randomShort(0, 1) == 0) {
                    this.horizontalPose = 2;
                } else {
                    this.horizontalPose = 2;
                }
                break;
            case 1:
                if (randomShort(0, 1) == 0) {
                    this.horizontalPose = 2;
                } else {
                    this.horizontalPose = 1;
                }
                break;
            case 2:
                if (randomShort(0, 1) == 0) {
                    this.horizontalPose = 0;
                } else {
                    this.horizontalPose = 1;
                }
                break;
            case 3:
                if (randomShort(0, 1) == 0) {
                    this.horizontalPose = 8;
                } else {
                    this.horizontalPose = 7;
                }
                break;
            case 4:
                if (randomShort(0, 1) == 0) {
                    this.horizontalPose = 8;
                } else {
                    this.horizontalPose = 7;
                }
                break;
            case 5:
                if (randomShort(0, 1) == 0) {
                    this.horizontalPose = 6;
                } else {
                    this.horizontalPose = 7;
                }
                break;
            case 6:
                if (randomShort(0, 1) == 0) {
                    this.horizontalPose = 5;
                } else {
                    this.horizontalPose = 5;
                }
                break;
            case 7:
                if (randomShort(0, 1) == 0) {
                    this.horizontalPose = 5;
                } else {
                    this.horizontalPose = 7;
                }
                break;
            case 8:
                if (randomShort(0, 1) == 0) {
                    this.horizontalPose = 3;
                } else {
                    this.horizontalPose = 7;
                }
                break;
        }
    }

    /**
     * difficulty2 values 0 to 2 pick from poses 0 to 2, values 3 to 5 pick from 6 to 8, and values
     * 6 to 8 pick from 3 to 5. These are the same groups updateVerticalPose uses for difficulty.
     * Values outside 0 to 8 leave ballIndex unchanged.
     */
    public void pickVerticalPose() {
        switch (difficulty2) {
            case 0:
                if (randomShort(0, 1) == 0) {
                    this.ballIndex = 0;
                } else {
                    this.ballIndex = 1;
                }
                break;
            case 1:
                if (randomShort(0, 1) == 0) {
                    this.ballIndex = 1;
                } else {
                    this.ballIndex = 1;
                }
                break;
            case 2:
                if (randomShort(0, 1) == 0) {
                    this.ballIndex = 2;
                } else {
                    this.ballIndex = 0;
                }
                break;
            case 3:
                if (randomShort(0, 1) == 0) {
                    this.ballIndex = 7;
                } else {
                    this.ballIndex = 6;
                }
                break;
            case 4:
                if (randomShort(0, 1) == 0) {
                    this.ballIndex = 7;
                } else {
                    this.ballIndex = 7;
                }
                break;
            case 5:
                if (randomShort(0, 1) == 0) {
                    this.ballIndex = 8;
                } else {
                    this.ballIndex = 6;
                }
                break;
            case 6:
                if (randomShort(0, 1) == 0) {
                    this.ballIndex = 3;
                } else {
                    this.ballIndex = 4;
                }
                break;
            case 7:
                if (randomShort(0, 1) == 0) {
                    this.ballIndex = 3;
                } else {
                    this.ballIndex = 5;
                }
                break;
            case 8:
                if (randomShort(0, 1) == 0) {
                    this.ballIndex = 3;
                } else {
                    this.ballIndex = 4;
                }
        }

    }

    public void pickSoundA() {
        this.updateDirection();
        // bounceCount2 / 4 runs from 0 to twice the threshold, so index runs from 5 - threshold to
        // 5 + threshold. With a threshold of 5 and bounceCount2 of 20, index is 5 - (5 - 5) = 5.
        int index = 5 - (ConfigTables.levelThresholds[difficulty2][4] - this.bounceCount2 / 4);

        switch (dotBalls) {
            case 0:
                if (extrasB == 0) {
                    randomShort(0, pairCodesA.length - 1);
                    stage = columnCodesA[index];
                }

                if (extrasB == 1) {
                    randomShort(0, tripleSizesA.length - 1);
                    stage = columnCodesD[index];
                }

                if (extrasB == 2) {
                    randomShort(0, tripleCodesB.length - 1);
                    stage = columnCodesG[index];
                }

                // This check comes after the extrasB checks, so a zone-2 touch in the first column
                // replaces the code just picked. updateDirection set lastDirection2 at the top of
                // this method.
                if (extrasB == 0 && this.lastDirection2 == 2) {
                    stage = 4;
                }
                break;
            case 1:
                if (extrasB == 0) {
                    randomShort(0, tripleCodesA.length - 1);
                    stage = columnCodesB[index];
                }

                if (extrasB == 1) {
                    randomShort(0, quadCodesA.length - 1);
                    stage = columnCodesE[index];
                }

                if (extrasB == 2) {
                    randomShort(0, pairCodesC.length - 1);
                    stage = columnCodesH[index];
                }
                break;
            case 2:
                if (extrasB == 0) {
                    randomShort(0, pairCodesB.length - 1);
                    stage = columnCodesC[index];
                }

                if (extrasB == 1) {
                    randomShort(0, singleCodeA.length - 1);
                    stage = columnCodesF[index];
                }

                if (extrasB == 2) {
                    randomShort(0, singleCodeB.length - 1);
                    stage = columnCodesI[index];
                }
        }
    }

    /**
     * Uses the same index formula and row and column selection as pickSoundA but a different set
     * of column tables, and has no zone-2 override.
     */
    public void pickSoundB() {
        this.updateDirection();
        int index = 5 - (ConfigTables.levelThresholds[difficulty2][4] - this.bounceCount2 / 4);

        switch (dotBalls) {
            case 0:
                if (extrasB == 0) {
                    randomShort(0, tripleCodesB.length - 1);
                    stage = columnCodesJ[index];
                }

                if (extrasB == 1) {
                    randomShort(0, tripleSizesA.length - 1);
                    stage = columnCodesK[index];
                }

                if (extrasB == 2) {
                    randomShort(0, pairCodesA.length - 1);
                    stage = columnCodesL[index];
                }
                break;
            case 1:
                if (extrasB == 0) {
                    randomShort(0, pairCodesC.length - 1);
                    stage = columnCodesM[index];
                }

                if (extrasB == 1) {
                    stage = columnCodesN[index];
                }

                if (extrasB == 2) {
                    stage = columnCodesO[index];
                }
                break;
            case 2:
                if (extrasB == 0) {
                    randomShort(0, singleCodeB.length - 1);
                    stage = columnCodesP[index];
                }

                if (extrasB == 1) {
                    randomShort(0, singleCodeC.length - 1);
                    stage = columnCodesQ[index];
                }

                if (extrasB == 2) {
                    randomShort(0, pairCodesB.length - 1);
                    stage = columnCodesR[index];
                }
        }
    }

    /**
     * Each roll is bounded by its own table's length, so every table used here must be non-empty.
     * dotBalls or extrasB outside 0 to 2 leave stage unchanged.
     */
    public void pickSoundWithin() {
        this.updateDirection();
        switch (dotBalls) {
            case 0:
                if (extrasB == 0) {
                    short roll = randomShort(0, pairCodesE.length - 1);
                    stage = pairCodesE[roll];
                }

                if (extrasB == 1) {
                    short roll = randomShort(0, singleCodeF.length - 1);
                    stage = singleCodeF[roll];
                }

                if (extrasB == 2) {
                    short roll = randomShort(0, singleCodeI.length - 1);
                    stage = singleCodeI[roll];
                }
                break;
            case 1:
                if (extrasB == 0) {
                    short roll = randomShort(0, singleCodeD.length - 1);
                    stage = singleCodeD[roll];
                }

                if (extrasB == 1) {
                    short roll = randomShort(0, singleCodeG.length - 1);
                    stage = singleCodeG[roll];
                }

                if (extrasB == 2) {
                    short roll = randomShort(0, singleCodeJ.length - 1);
                    stage = singleCodeJ[roll];
                }
                break;
            case 2:
                if (extrasB == 0) {
                    short roll = randomShort(0, singleCodeE.length - 1);
                    stage = singleCodeE[roll];
                }

                if (extrasB == 1) {
                    short roll = randomShort(0, singleCodeH.length - 1);
                    stage = singleCodeH[roll];
                }

                if (extrasB == 2) {
                    short roll = randomShort(0, singleCodeK.length - 1);
                    stage = singleCodeK[roll];
                }

        }
    }

    /**
     * Follows the same rules as pickSoundWithin with a different set of tables: each roll is
     * bounded by its table, and values outside 0 to 2 leave stage unchanged.
     */
    public void pickSoundC() {
        this.updateDirection();
        switch (dotBalls) {
            case 0:
                if (extrasB == 0) {
                    short roll = randomShort(0, singleCodeI.length - 1);
                    stage = singleCodeI[roll];
                }

                if (extrasB == 1) {
                    short roll = randomShort(0, singleCodeF.length - 1);
                    stage = singleCodeF[roll];
                }

                if (extrasB == 2) {
                    short roll = randomShort(0, singleCodeL.length - 1);
                    stage = singleCodeL[roll];
                }
                break;
            case 1:
                if (extrasB == 0) {
                    short roll = randomShort(0, singleCodeJ.length - 1);
                    stage = singleCodeJ[roll];
                }

                if (extrasB == 1) {
                    short roll = randomShort(0, singleCodeO.length - 1);
                    stage = singleCodeO[roll];
                }

                if (extrasB == 2) {
                    short roll = randomShort(0, singleCodeM.length - 1);
                    stage = singleCodeM[roll];
                }
                break;
            case 2:
                if (extrasB == 0) {
                    short roll = randomShort(0, singleCodeK.length - 1);
                    stage = singleCodeK[roll];
                }

                if (extrasB == 1) {
                    short roll = randomShort(0, singleCodeH.length - 1);
                    stage = singleCodeH[roll];
                }

                if (extrasB == 2) {
                    short roll = randomShort(0, singleCodeN.length - 1);
                    stage = singleCodeN[roll];
                }
        }
    }
}
