// Part 6 of 21 of one long class. The other parts declare the rest of its members.
// This part covers frame updates for the fielders, their chase and target logic,
// the ball path planning, and the layout of the fielders and their sprites.
// Members used here but declared in other parts:
//   public int columnCount2
//   public int columnCount3
//   private void resetFielder(int index)
//   private void setFielderDirection(int angle, int index)
//   moveFielder(int index, int angle)
//   loadPlayerRow(int index)
//   public int getShotAngle()
//   chooseFacing()
//   loadFieldPositions()
//   loadDeliveryData()
//   public void chooseEncounter()
//   public short randomShort(int low, int high)
//   private void setFrame(int a, int b, int c)
//   private int distanceBetween(int x1, int y1, int x2, int y2)
//   public int angleBetween(int x1, int y1, int x2, int y2)
//   public final int sinScaled(int scale, int angle)
//   public final int cosScaled(int scale, int angle)
//   public long pointDistanceRounded(int x1, int y1, int x2, int y2)
public class GameScreen extends BaseCanvas implements ConfigTables {
    public SoundPlayer canvas;
    public static int SCREEN = 0;
    public static int labelHeight;
    public static boolean screenActive;
    public static int cursorSlot = 0;
    private Sprite[] backTiles;
    private Sprite[] confirmSprites;
    private Sprite[] awayTeams;
    private Sprite[] frontTiles;
    private Sprite[] edgeTiles;
    public Sprite2[][] sprites;
    public Sprite2[] actors = new Sprite2[11];
    public int[] angles = new int[7];
    public int[][] offsets = new int[3][10];
    public static int difficulty = 0;
    public static int teamIndex = 0;
    public int bannerFrame = 0;
    public int columnCount = 1;

    public int[][] playerStats = new int[15][columnCount2];

    public int[][] counters = new int[15][columnCount3];

    public static byte gameMode = 0;
    public static int pendingAction = -1;
    public static int batterIndex = 0;
    public int[][] cameraOffsets = new int[3][3];
    public boolean active = false;
    public int selectedIndex;

    public int[][] board;

    private byte difficulty3 = 0;

    public int[][] allPlayerData = new int[72][12];
    public int[][] actorStates = new int[11][12];
    public int activeCount = 9;
    private int baseX = 0;
    public boolean hasExtra;
    public byte currentLane = 0;
    public byte deaths = 0;
    public int altLevel = 0;
    public int phase2 = 0;
    public boolean endingSkipped = false;
    public static int offsetX = 0;
    public static int offsetY = 0;
    public boolean busy;
    public boolean buttonB;
    public long distance = 0L;
    public int angle = 0;
    public int speed = 26;
    public int targetX;
    public int targetY;
    public int fielderTimer = 0;
    private int introTimer = 0;
    public boolean attacking2 = false;
    public int animTick = 0;
    public int offsetX2 = 0;
    public int offsetY2 = 0;
    public int offsetXStart = 0;
    public int offsetYStart = 0;
    private byte activeSide = 0;
    private int hitIndex = -1;
    public int cameraX;
    public int cameraY = 0;
    /**
     * The ball starts from the regionBoxesA row for the static difficulty as it is when this
     * object is built.
     */
    public int ballX = ConfigTables.regionBoxesA[GameScreen.difficulty][0];
    public int ballY = ConfigTables.regionBoxesA[GameScreen.difficulty][1];

    public int dialogIndex = 0;

    public int choice = 0;

    public int maxAngle = 360;
    public boolean ballVisible;
    public boolean hasBounce;
    public int pendingAction2 = 0;
    public int encounterIndex = 0;
    private byte animState = 0;
    public int rowIndex = 0;
    public int bonus = 0;
    private int deltaX = 0;
    private int centerX2 = 0;
    private int centerY2 = 0;
    public int focusX = 0;
    public int focusY = 0;
    public int homeX = 0;
    public int homeY = 0;

    public void updateFrame() {
        // 32768 is 8 in the 12-bit fixed-point format that actorStates columns 0, 1, 8 and 9 use
        // (pixels << 12).
        int step = 32768;
        int dist = distanceBetween(centerX2, centerY2, offsetX + (ballX - cameraX), offsetY + (ballY - cameraY));
        getShotAngle();
        int ang = angleBetween(targetX, targetY, offsetX + (ballX - cameraX), offsetY + (ballY - cameraY));
        fielderTimer++;
        // Each encounter owns a block of 9 rows in allPlayerData; with 72 rows, difficulty3 must
        // stay in 0 to 7.
        int rowBase = difficulty3 * 9;
        if (activeSide != -1) {
            introTimer++;
            // Intro: when introTimer is 61 every actor picks its walking animation, from 62 all
            // walk toward their rows, and at 65 the banner sequences are set and activeSide
            // becomes 1. The 65 block runs once per slot, repeating the same assignments.
            if (introTimer > 60) {
                for (int slot = 0; slot < actorStates.length; slot++) {
                    if (introTimer == 61) {
                        setAnimation(slot);
                    } else {
                        if (introTimer == 65) {
                            sprites[22][1].setSequence(0 + bannerFrame);
                            sprites[22][2].setSequence(0 + columnCount);
                            activeSide = 1;
                        }
                        // Movement stops only once both coordinates exactly equal the target row,
                        // which the snap below guarantees.
                        if (actorStates[slot][0] != allPlayerData[rowBase + slot][0] || actorStates[slot][1] != allPlayerData[rowBase + slot][1]) {
                            int wanted = angleBetween(actorStates[slot][0] >> 12,
                                            actorStates[slot][1] >> 12,
                                            allPlayerData[slot][0] >> 12,
                                            allPlayerData[slot][1] >> 12);
                            int tx = allPlayerData[rowBase + slot][0] >> 12;
                            int ty = allPlayerData[rowBase + slot][1] >> 12;
                            // Slots 9 and 10 walk to points relative to the view origin instead of
                            // their allPlayerData rows.
                            if (slot == 9) {
                                tx = centerX2 - 320 + cameraOffsets[difficulty][0];
                                ty = centerY2 - 180 + cameraOffsets[difficulty][1];
                                wanted = angleBetween(actorStates[slot][0] >> 12,
                                        actorStates[slot][1] >> 12, tx, ty);
                            } else if (slot == 10) {
                                tx = centerX2 - 320 + ConfigTables.quadTableA[0][0];
                                ty = centerY2 - 180 + ConfigTables.quadTableA[0][1];
                                wanted = angleBetween(actorStates[slot][0] >> 12,
                                        actorStates[slot][1] >> 12, tx, ty);
                            }
                            actorStates[slot][0] += sinScaled(step, wanted);
                            actorStates[slot][1] += cosScaled(step, wanted);
                            // Within 9 pixels the actor is snapped to its exact row position so
                            // the equality test above ends the walk.
                            if (distanceBetween(actorStates[slot][0] >> 12,
                                    actorStates[slot][1] >> 12, tx, ty) < 9) {
                                actorStates[slot][0] = allPlayerData[rowBase + slot][0];
                                actorStates[slot][1] = allPlayerData[rowBase + slot][1];
                                loadPlayerRow(slot);
                            }
                        }
                    }
                }
            }
        }
        // Only slots 0 to 8 run the fielding states; actors 9 and 10 move only during the intro.
        activeCount = 9;
        for (int slot = 0; slot < activeCount; slot++) {
            actors[slot].update(baseX);
            switch(actorStates[slot][2]) {
            case 3:
                // Fires when the animation reaches frame 6, or has passed it while attacking2 is
                // still false; attacking2 then keeps it from firing again until a stop clears it.
                if (actors[slot].getFrame() != 6 && (actors[slot].getFrame() <= 6 || attacking2)) {
                    break;
                }
                attacking2 = true;
                altLevel = 0;
                chooseFacing();
                int tx = centerX2 - 320 + cameraOffsets[difficulty][0];
                int ty = centerY2 - 180 + cameraOffsets[difficulty][1] + altLevel;
                angle = angleBetween(actorStates[slot][0] >> 12,
                        actorStates[slot][1] >> 12, tx, ty);
                distance = pointDistanceRounded(actorStates[slot][0] >> 12,
                        actorStates[slot][1] >> 12, tx, ty);
                int dist1 = distanceBetween(actorStates[slot][0] >> 12,
                        actorStates[slot][1] >> 12, tx, ty);
                int p1x = (actorStates[slot][0] >> 12) + sinScaled(dist1, angle);
                int p1y = (actorStates[slot][1] >> 12) + cosScaled(dist1, angle);
                int p2x = (actorStates[slot][0] >> 12) + sinScaled(dist1, angle + 1);
                int p2y = (actorStates[slot][1] >> 12) + cosScaled(dist1, angle + 1);
                int p3x = (actorStates[slot][0] >> 12) + sinScaled(dist1, angle - 1);
                int p3y = (actorStates[slot][1] >> 12) + cosScaled(dist1, angle - 1);
                int[] box = new int[5];
                sprites[8][0].getCollisionBox(box, 0);
                int distA = distanceBetween(p1x, p1y, tx, ty);
                int distB = distanceBetween(p2x, p2y, tx, ty);
                int distC = distanceBetween(p3x, p3y, tx, ty);
                // Tries the angle one degree either side and keeps it only if that endpoint lands
                // closer to the target and inside sprites[8][0]'s box placed at the target;
                // otherwise angle is unchanged.
                if (distB < distA && distB < distC &&
                    rectContains(p2x, p2y, tx + box[0], ty + box[1], box[2], box[3])) {
                    angle++;
                } else if (distC < distA && distC < distB &&
                    rectContains(p3x, p3y, tx + box[0], ty + box[1], box[2], box[3])) {
                     angle--;
                }
                planPath(0, 0);
                board[3][3] = 10;
                actorStates[slot][2] = 0;
                break;
            case 1:
                {
                // Direction is re-chosen when fielderTimer is 3, and again at 10 when the ball's
                // bearing is within 10 degrees of 0.
                if (fielderTimer == 3 ||
                        ((ang > 350 || ang < 10) && fielderTimer == 10)) {
                    setFielderDirection(ang, slot);
                }
                // Gives up when the ball is more than 30 pixels farther from the centre than this
                // fielder: back to its base sequence and state 0.
                if (dist > distanceBetween(centerX2, centerY2,
                        actorStates[slot][0] >> 12,
                        actorStates[slot][1] >> 12) + 30) {
                    actorStates[slot][4] = allPlayerData[rowBase + slot][4];
                    actors[slot].setSequence(actorStates[slot][4]);
                    actorStates[slot][2] = 0;
                    break;
                }
                int moveAngle = angleBetween(targetX, targetY,
                        actorStates[slot][0] >> 12,
                        actorStates[slot][1] >> 12);
                int homeAngle = angleBetween(centerX2, centerY2,
                        actorStates[slot][0] >> 12,
                        actorStates[slot][1] >> 12);
                // Columns 7 and 11 are the current and next waypoint bearings around the centre;
                // reaching either copies it into column 5, which lets the detour step below
                // advance one more degree.
                if (homeAngle == actorStates[slot][7]) {
                    actorStates[slot][5] = actorStates[slot][7];
                } else if (homeAngle == actorStates[slot][11]) {
                    actorStates[slot][5] = actorStates[slot][11];
                    actorStates[slot][7] = actorStates[slot][11];
                }
                Math.abs(moveAngle - ang);
                angleBetween(targetX, targetY, offsetX + (ballX - cameraX),
                        offsetY + (ballY + offsets[batterIndex][rowIndex] - cameraY));
                int delta;
                int baseDist;
                if (moveAngle != ang) {
                    // Column 6 is the detour direction: 1 walks the bearing down, 2 walks it up, 0
                    // chases directly. Sequence offsets from the row's base in column 4: +1 and +3
                    // detour, +2 run, +4 stop, +5 catch.
                    if (actorStates[slot][6] == 1) {
                        if (actorStates[slot][4] != allPlayerData[rowBase + slot][4] + 1) {
                            actorStates[slot][4] = allPlayerData[rowBase + slot][4] + 1;
                            actors[slot].setSequence(actorStates[slot][4]);
                            resetFielder(slot);
                        }
                        if (actorStates[slot][5] == actorStates[slot][7]) {
                            actorStates[slot][7]--;
                            // The decreasing walk never stores 269; from 270 it jumps to 268.
                            // Below 0 it wraps to 359.
                            if (actorStates[slot][7] == 269) {
                                actorStates[slot][7] = 268;
                            }
                            if (actorStates[slot][7] < 0) {
                                actorStates[slot][7] = 359;
                            }
                            baseDist = distanceBetween(centerX2, centerY2,
                                    actorStates[slot][0] >> 12,
                                    actorStates[slot][1] >> 12);
                            // The waypoint sits on the circle at the fielder's current distance
                            // from the centre; it is recomputed below one degree further on, the
                            // bearing kept in column 11.
                            actorStates[slot][8] = (centerX2 + sinScaled(baseDist, actorStates[slot][7])) << 12;
                            actorStates[slot][9] = (centerY2 + cosScaled(baseDist, actorStates[slot][7])) << 12;
                            if (angleBetween(centerX2, centerY2,
                                    actorStates[slot][0] >> 12,
                                    actorStates[slot][1] >> 12) != actorStates[slot][7]) {
                                actorStates[slot][7]--;
                                if (actorStates[slot][7] == 269) {
                                    actorStates[slot][7] = 268;
                                }
                                if (actorStates[slot][7] < 0) {
                                    actorStates[slot][7] = 359;
                                }
                                actorStates[slot][8] = (centerX2 + sinScaled(baseDist, actorStates[slot][7])) << 12;
                                actorStates[slot][9] = (centerY2 + cosScaled(baseDist, actorStates[slot][7])) << 12;
                            }
                            delta = actorStates[slot][7] - 1;
                            if (delta < 0) {
                                delta = 359;
                            }
                            actorStates[slot][11] = delta;
                            actorStates[slot][8] = (centerX2 + sinScaled(baseDist, delta)) << 12;
                            actorStates[slot][9] = (centerY2 + cosScaled(baseDist, delta)) << 12;
                        }
                    } else if (actorStates[slot][6] == 2) {
                        if (actorStates[slot][4] != allPlayerData[rowBase + slot][4] + 3) {
                            actorStates[slot][4] = allPlayerData[rowBase + slot][4] + 3;
                            actors[slot].setSequence(actorStates[slot][4]);
                            resetFielder(slot);
                        }
                        if (actorStates[slot][5] == actorStates[slot][7]) {
                            int turn = 1;
                            actorStates[slot][7] += turn;
                            if (actorStates[slot][7] > 359) {
                                actorStates[slot][7] = 0;
                            }
                            delta = actorStates[slot][7] + 1;
                            if (delta > 359) {
                                delta = 0;
                            }
                            actorStates[slot][11] = delta;
                            baseDist = distanceBetween(centerX2, centerY2,
                                    actorStates[slot][0] >> 12,
                                    actorStates[slot][1] >> 12);
                            actorStates[slot][8] = (centerX2 + sinScaled(baseDist, actorStates[slot][7])) << 12;
                            actorStates[slot][9] = (centerY2 + cosScaled(baseDist, actorStates[slot][7])) << 12;
                            if (angleBetween(centerX2, centerY2,
                                    actorStates[slot][0] >> 12,
                                    actorStates[slot][1] >> 12) != actorStates[slot][7]) {
                                actorStates[slot][7] += turn;
                                if (actorStates[slot][7] > 359) {
                                    actorStates[slot][7] = 0;
                                }
                                delta = actorStates[slot][7] + 1;
                                if (delta > 359) {
                                    delta = 0;
                                }
                                actorStates[slot][11] = delta;
                                actorStates[slot][8] = (centerX2 + sinScaled(baseDist, actorStates[slot][7])) << 12;
                                actorStates[slot][9] = (centerY2 + cosScaled(baseDist, actorStates[slot][7])) << 12;
                            }
                            actorStates[slot][8] = (centerX2 + sinScaled(baseDist, delta)) << 12;
                            actorStates[slot][9] = (centerY2 + cosScaled(baseDist, delta)) << 12;
                        }
                    }
                    if (actorStates[slot][6] != 0) {
                        int stepAngle = angleBetween(actorStates[slot][0] >> 12,
                                actorStates[slot][1] >> 12, actorStates[slot][8] >> 12,
                                actorStates[slot][9] >> 12);
                        actorStates[slot][0] += sinScaled(step, stepAngle);
                        actorStates[slot][1] += cosScaled(step, stepAngle);
                        int newAngle = angleBetween(targetX, targetY, actorStates[slot][0] >> 12,
                                actorStates[slot][1] >> 12);
                        if (fielderTimer > 3) {
                            // Ends the detour once the fielder's bearing from the target passes
                            // the ball's, and only after fielderTimer exceeds 3. The 314 and 46
                            // guard ignores pairs split across 0, such as ang 355 and newAngle 3,
                            // which a plain comparison would read as passed.
                            if (actorStates[slot][6] == 1 && newAngle < ang && !(ang > 314 && newAngle < 46)) {
                               actorStates[slot][6] = 0;
                            }
                            if (actorStates[slot][6] == 2 && newAngle > ang && !(ang < 46 && newAngle > 314)) {
                               actorStates[slot][6] = 0;
                            }
                        }
                    } else {
                        // Chasing only happens while the fielder is not in its stop sequence and
                        // offsets[batterIndex][rowIndex] is above -50.
                        if (actorStates[slot][4] != allPlayerData[rowBase + slot][4] + 4 &&
                                offsets[batterIndex][rowIndex] > -50) {
                            steerToward(slot);
                            chaseTarget(ang, slot);
                        }
                        moveFielder(slot, ang);
                        resetSameZone(slot, true);
                    }
                } else {
                    if (actorStates[slot][4] != allPlayerData[rowBase + slot][4] + 4 &&
                            offsets[batterIndex][rowIndex] > -50) {
                        steerToward(slot);
                        chaseTarget(ang, slot);
                    }
                    actorStates[slot][6] = 0;
                    moveFielder(slot, ang);
                    resetSameZone(slot, true);
                }
                if (collidesWithPlayer(slot)) {
                    // The catch window is strictly between -80 and -20; above -20 the fielder
                    // stops instead; exactly -20, and -80 or below, change nothing.
                    if (offsets[batterIndex][rowIndex] > -80 && offsets[batterIndex][rowIndex] < -20) {
                        actorStates[slot][2] = 4;
                        actorStates[slot][4] = allPlayerData[rowBase + slot][4] + 5;
                        // Sequences 17 and 37 switch to the next sequence when randomShort returns
                        // 0.
                        if (actorStates[slot][4] == 17 || actorStates[slot][4] == 37) {
                            if (randomShort(0, 2) == 0) {
                                actorStates[slot][4]++;
                            }
                        }
                        actors[slot].setSequence(actorStates[slot][4]);
                        resetOthers(slot);
                        resetFielder(slot);
                        board[3][3] = 9;
                        if (!busy && !buttonB) {
                            canvas.playSound(8);
                            phase2 = 2;
                            endingSkipped = true;
                            setFrame(10, 2, 2);
                            sprites[23][0].setSequence(0);
                            // board[3][3] was set to 9 just above, so here only active decides
                            // whether the out is counted.
                            if (board[3][3] != 7 && !active) {
                                deaths++;
                                    if (gameMode == 1) {
                                        bonus++;
                                }
                                // playerStats rows need more than 17 columns and counters rows
                                // more than 16, so columnCount2 and columnCount3 must be large
                                // enough.
                                playerStats[currentLane][15] = 1;
                                playerStats[currentLane][17] = 1;
                                counters[teamIndex][16]++;
                            }
                        } else if (busy || buttonB) {
                            actorStates[slot][2] = 3;
                            attacking2 = false;
                            actorStates[slot][4] = allPlayerData[rowBase + slot][4] + 4;
                            actors[slot].setSequence(actorStates[slot][4]);
                            resetFielder(slot);
                            board[3][3] = 9;
                        }
                    } else if (offsets[batterIndex][rowIndex] > -20) {
                        attacking2 = false;
                        actorStates[slot][2] = 3;
                        if (actorStates[slot][4] != allPlayerData[rowBase + slot][4] + 4) {
                            actorStates[slot][4] = allPlayerData[rowBase + slot][4] + 4;
                            actors[slot].setSequence(actorStates[slot][4]);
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
        int rowBase = difficulty3 * 9;
        int dx = sinScaled(angles[0] * 4, ang);
        int dy = cosScaled(angles[0] * 4, ang);
        int ballScreenX = offsetX + (ballX - cameraX);
        int ballScreenY = offsetY + (ballY - cameraY);
        // Switches to the stop sequence when the fielder is closer to the ball than the length of
        // (dx, dy), built with scale angles[0] * 4.
        if (distanceBetween(ballScreenX, ballScreenY, ballScreenX + dx, ballScreenY + dy) >
                distanceBetween(ballScreenX, ballScreenY,
                    actorStates[index][0] >> 12, actorStates[index][1] >> 12)) {
            actorStates[index][4] = allPlayerData[rowBase + index][4] + 4;
            actors[index].setSequence(actorStates[index][4]);
            resetFielder(index);
        }
    }

    /**
     * Strict bounds: a point on the rectangle's edge counts as outside.
     */
    public boolean rectContains(int px, int py, int rx, int ry, int rw, int rh) {
        if (px > rx && px < rx + rw && py > ry && py < ry + rh) {
            return true;
        }
        return false;
    }

    /**
     * Simulates the ball's flight on local copies of the offsets, ball and camera. Each step
     * advances speed units along angle, for up to deltaX / speed steps, and the loop stops at the
     * first step where the ball falls inside sprites[8][0]'s collision box. speed must be nonzero
     * or the loop bound throws ArithmeticException. If deltaX is below speed no step runs and both
     * drifts stay zero.
     */
    public void planPath(int startX, int startY) {
        int offsetX = GameScreen.offsetX;
        int offsetY = GameScreen.offsetY;
        int ballX = this.ballX;
        int ballY = this.ballY;
        animTick = 0;
        int[] box = new int[5];
        sprites[8][0].getCollisionBox(box, 0);
        int cameraX = this.cameraX;
        int cameraY = this.cameraY;
        int stepX = sinScaled(speed, angle);
        int stepY = cosScaled(speed, angle);
        int originX = centerX2 - 320;
        int originY = centerY2 - 180;
        int zeroA = 0, zeroB = 0;
        int steps = 0;
        int hit = 0;
        for (int rem = deltaX / speed; rem > 0; rem--) {
            steps++;
            offsetX += stepX;
            offsetY += stepY;
            ballX += stepX;
            ballY += stepY;
            cameraX += stepX;
            cameraY += stepY;
            int relX = cameraOffsets[difficulty][0] + box[0] - cameraX;
            int relY = cameraOffsets[difficulty][1] + box[1] - cameraY;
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
        offsetX2 = 0;
        offsetY2 = 0;
        if (hit != 0) {
            // Distance from where the simulated view ended to the view origin centred on centerX2,
            // centerY2; 320 and 180 are half of the 640 by 360 view that isInView tests.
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
            // is 33) and offsetXStart 30 - 25 = 5. absX 10 and steps 30 take the else branch with
            // drift 1 and start 20. steps is at least 1 whenever hit is set, and offsetX2 starts
            // at 1, so no division by zero occurs.
            if (absX >= steps) {
                offsetX2 = 1;
                while (absX / offsetX2 > steps) {
                    offsetX2++;
                }
                offsetXStart = steps - absX / offsetX2;
                offsetX2 *= signX;
            } else {
                offsetX2 = 1 * signX;
                offsetXStart = steps - absX;
            }
            if (absY >= steps) {
                offsetY2 = 1;
                while (absY / offsetY2 > steps) {
                    offsetY2++;
                }
                offsetYStart = steps - absY / offsetY2;
                offsetY2 *= signY;
            } else {
                offsetY2 = 1 * signY;
                offsetYStart = steps - absY;
            }
        }
    }

    /**
     * The view is 640 by 360 with its top-left at offsetX, offsetY; rectangles that only touch an
     * edge count as off-screen.
     */
    public final boolean isInView(int x, int y, int w, int h) {
        if (x + w > offsetX && offsetX + 640 > x && y + h > offsetY && offsetY + 360 > y) {
            return true;
        }
        return false;
    }

    /**
     * Returns every fielder from 0 to 8 except the given one to state 0, its base sequence and no
     * detour.
     */
    private void resetOthers(int except) {
        int rowBase = difficulty3 * 9;
        activeCount = 9;
        for (int slot = 0; slot < activeCount; slot++) {
            if (except != slot) {
                actorStates[slot][2] = 0;
                actorStates[slot][4] = allPlayerData[rowBase + slot][4];
                actors[slot].setSequence(actorStates[slot][4]);
                actorStates[slot][6] = 0;
                resetFielder(slot);
            }
        }
    }

    /**
     * Only fielders in state 1 in the same zone as index (within 700 pixels of the centre, or not)
     * are sent back; flag is not read.
     */
    private void resetSameZone(int index, boolean flag) {
        int rowBase = difficulty3 * 9;
        int zone = zoneOf(index);
        activeCount = 9;
        for (int slot = 0; slot < activeCount; slot++) {
            if (actorStates[slot][2] == 1 && index != slot &&
                    zone == zoneOf(slot)) {
                actorStates[slot][2] = 0;
                actorStates[slot][4] = allPlayerData[rowBase + slot][4];
                actors[slot].setSequence(actorStates[slot][4]);
                actorStates[slot][6] = 0;
                resetFielder(slot);
            }
        }
    }

    private int zoneOf(int index) {
        if (distanceBetween(centerX2, centerY2, actorStates[index][0] >> 12,
                actorStates[index][1] >> 12) < 700) {
            return 0;
        }
        return 1;
    }

    private void steerToward(int index) {
        int rowBase = difficulty3 * 9;
        // Sequence and resetFielder are applied only on the switch, not every frame.
        if (actorStates[index][4] != allPlayerData[rowBase + index][4] + 2) {
            actorStates[index][4] = allPlayerData[rowBase + index][4] + 2;
            actors[index].setSequence(actorStates[index][4]);
            resetFielder(index);
        }
        int ballScreenX = offsetX + (ballX - cameraX);
        int ballScreenY = offsetY + (ballY - cameraY);
        int angle = angleBetween(actorStates[index][0] >> 12,
                actorStates[index][1] >> 12, ballScreenX, ballScreenY);
        actorStates[index][0] += sinScaled(32768, angle);
        actorStates[index][1] += cosScaled(32768, angle);
    }

    private void placeActors() {
        int radius = 0;
        int baseRadius = 70;
        for (int slot = 0; slot < actorStates.length; slot++) {
            switch(actorStates[slot][3]) {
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
                actors[9].setSequence(12);
                actors[9].setTransform(0);
                actorStates[9][4] = 12;
                radius = 250;
            } else if (slot == 10) {
                actors[10].setSequence(12);
                actors[10].setTransform(2);
                actorStates[10][4] = 12;
                radius = 290;
            }
            // The value named radius is passed as the angle argument, so every actor lands
            // baseRadius (70) pixels from focusX, focusY, stored in 12-bit fixed point. A ring
            // index in column 3 outside 0 to 8 leaves radius at the previous slot's value, or 0
            // for slot 0.
            actorStates[slot][0] = (focusX + sinScaled(baseRadius, radius)) << 12;
            actorStates[slot][1] = (focusY + cosScaled(baseRadius, radius)) << 12;
        }
    }

    private void setAnimation(int index) {
        int rowBase = 0 * 9;
        // dist holds a bearing in degrees, not a distance, and rowBase is fixed at 0, so this
        // always aims at the first block of allPlayerData whatever difficulty3 is.
        int dist = angleBetween((actorStates[index][0] >> 12), (actorStates[index][1] >> 12),
            (allPlayerData[rowBase + index][0] >> 12),
            (allPlayerData[rowBase + index][1] >> 12));
        // Bearing bands: under 25 or over 320 uses sequence 8; 25 to 149 uses 14; 150 to 214 uses
        // 8 with transform 2; 215 to 269 uses 2 with transform 2; 270 to 320 uses 2. Slots 9 and
        // 10 are overridden below.
        if (dist < 25 || dist > 320) {
            actors[index].setSequence(8);
            actors[index].setTransform(0);
        } else if (dist > 24 && dist < 90) {
            actors[index].setSequence(14);
            actors[index].setTransform(0);
        } else if (dist > 89 && dist < 150) {
            actors[index].setSequence(14);
            actors[index].setTransform(0);
        } else if (dist > 149 && dist < 215) {
            actors[index].setSequence(8);
            actors[index].setTransform(2);
        } else if (dist > 214 && dist < 270) {
            actors[index].setSequence(2);
            actors[index].setTransform(2);
        } else if (dist > 269 && dist < 330) {
            actors[index].setSequence(2);
            actors[index].setTransform(0);
        }
        if (index == 9 || index == 10) {
            actors[index].setSequence(2);
            actors[index].setTransform(0);
        }
    }

    public boolean isPlayerInBox() {
        int i1 = 0;
        getShotAngle();
        int[] box = new int[5];
        sprites[8][0].getCollisionBox(box, 0);
        int boxX = cameraOffsets[difficulty][0] + box[0] - cameraX;
        int boxY = cameraOffsets[difficulty][1] + box[1] - cameraY;
        int boxW = box[2];
        int boxH = box[3];
        boolean inside = ballX - cameraX > boxX && ballX - cameraX < boxX + boxW &&
                ballY - cameraY > boxY && ballY - cameraY < boxY + boxH;
        return inside;
    }

    public boolean collidesWithPlayer(int index) {
        int i2 = 0;
        int[] box = new int[5];
        actors[index].getCollisionBox(box, 0);
        int boxX = (actorStates[index][0] >> 12) + box[0] - offsetX;
        int boxY = (actorStates[index][1] >> 12) + box[1] - offsetY;
        int boxW = box[2];
        int boxH = box[3];
        // Hits if the ball point is inside the fielder's box, or a 10 by 10 square centred on the
        // ball overlaps it.
        boolean hit = rectContains(ballX - cameraX, ballY - cameraY, boxX, boxY, boxW, boxH) ||
                rectIntersects(ballX - cameraX - 5, ballY - cameraY - 5, 10, 10, boxX, boxY, boxW, boxH);
        return hit;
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

    public void startLevel() {
        pendingAction2 = 0;
        // hasExtra is cleared on screen 13 before it is read, so there choice always comes from
        // randomShort(0, 2).
        if (SCREEN == 13) {
            hasExtra = false;
        }
        hasBounce = false;
        ballVisible = false;
        maxAngle = 360;
        if (hasExtra) {
            choice = randomShort(0, 4);
        } else {
            choice = randomShort(0, 2);
        }
        animState = 0;
        if (SCREEN == 13) {
            introTimer = 0;
            focusX = homeX;
            focusY = homeY;
            activeSide = 0;
        }
        if (gameMode == 0) {
            chooseEncounter();
        } else {
            encounterIndex = randomShort(0, 2);
            // smallTableA picks the 9-row block of allPlayerData that rowBase reads.
            difficulty3 = ConfigTables.smallTableA[encounterIndex];
            loadFieldPositions();
            loadDeliveryData();
        }
    }

    private int findTouchedButton(int first, int last) {
        int pointerX = ((BaseCanvas) this).getPointerX();
        int pointerY = ((BaseCanvas) this).getPointerY();
        hitIndex = -1;
        // Buttons are 320 by 100 at y 100, laid side by side from x 0; the result is the offset
        // from first, or -1, and is also kept in hitIndex.
        for (int idx = first; idx <= last; idx++) {
            if (rectContains(pointerX, pointerY, 0 + (idx - first) * 640 / 2,
                    100, 320, 100)) {
                hitIndex = idx - first;
                break;
            }
        }
        return hitIndex;
    }
}
