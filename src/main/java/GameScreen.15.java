import javax.microedition.lcdui.Graphics;

/**
 * Main game screen: per-frame painting of the board entities, the banner overlays
 * and the progress bar.
 */
public class GameScreen extends BaseCanvas implements ConfigTables {

    public SoundPlayer canvas;

    // enables the debug markers and guide lines
    public boolean dirty = false;
    public static boolean soundOn;
    private Sprite[] bankTilesA;
    private Sprite[] bankTilesB;
    public Sprite2[][] sprites;
    public Effect sprites2[];
    public static int stage;
    /**
     * Rows are indexed by dotBalls (0 to 2) and columns by riseIndex or rowIndex. Those indexes
     * stop at 9.
     */
    public int[][] bowlingTable = new int[3][10];
    public int[][] offsets = new int[3][10];
    public static int difficulty = 0;
    public static int difficulty2 = 0;
    /**
     * Indexed by currentLane and prevDir. Column 2 is the side flag that chooses mirroring, and
     * column 9 drives the progress bar.
     */
    public int[][] playerStats = new int[15][columnCount2];
    public static byte gameMode = 0;
    public static int dotBalls = 0;
    public static int bonusCount = 0;
    public static int lastDismissedIndex = -1;
    public boolean ballInFlight = false;
    public static int shotMode = 0;
    /**
     * The reset in state 10 puts rows 2 and 6 back at these same coordinates.
     */
    public int batsmanX = 324, batsmanY = 120, bowlerX = 390, bowlerY = 260;
    public int delivery = 0;
    /**
     * Indexed [difficulty][column]: column 0 is x for the unflagged side, 1 is y, and 2 is x for
     * the flagged side.
     */
    public int[][] cameraOffsets = new int[3][3];
    public boolean ballsActive = true;
    public boolean active = false;
    public int lastPitch;
    public byte prevDir;
    public boolean canCastleWhite;
    public boolean flagThree;
    public boolean enPassantLegal;
    public boolean drawOffered;
    public int bannerTimer;
    // per entity: [0] kind, [1] x, [2] y, [3] state
    public int[][] board;
    private int baseX = 0;
    public byte currentLane = 0;
    public int phase2 = 0;
    public boolean dialogOpen;
    public boolean endingSkipped = false;
    public int endingTimer = 0;
    public boolean hitAngle;
    public boolean busy;
    public boolean buttonB;
    private byte activeSide = 0;

    public boolean canFire;
    public boolean canJump;
    public int aimX;
    public int cameraX, cameraY = 0;

    public boolean isAngled;

    public int mapIndex = 0;
    /**
     * Derived layout values: fieldWidth 292, fieldHeight 136, trackEndX 348, gaugeStartX 314 and
     * gaugeEndX 326.
     */
    public int fieldWidth = 230 + 62;
    public int fieldHeight = 120 + 16;
    public int trackEndX = fieldWidth + 56;
    public int trackEndY = 120 + 16;
    public int gaugeStartX = fieldWidth + 22;
    public int floorY = 100;
    public int gaugeEndX = fieldWidth + 34;
    public int gaugeEndY = 100;
    /**
     * This is read once at construction, so later changes to difficulty do not move the ball's
     * start.
     */
    public int ballX = regionBoxesA[difficulty][0], ballY = regionBoxesA[difficulty][1];
    public int cursorX = fieldWidth, cursorY2 = fieldHeight;
    public int startY = fieldHeight;
    public int bounceCount = 0;
    public int backdropStyle = 0;
    public int pendingAction2 = 0;
    private byte animState = 0;
    public int riseIndex = 0;
    public int rowIndex = 0;

    public int ballsLeft = 3;
    public int frameCount = 0;
    public int blinkCounter = 0;
    public int bobPhase;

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
                            // The deltas add up in cameraOffsets[difficulty]. Column 2 holds x for
                            // the flagged side, column 0 holds x for the other side, and column 1
                            // holds y. Each side therefore keeps its own x.
                            this.sprites[8][0].nextFrame(this.baseX);
                            if (this.playerStats[this.currentLane][2] == 1) {
                                this.cameraOffsets[difficulty][2] += sprites[8][0].getDeltaX();
                            } else {
                                this.cameraOffsets[difficulty][0] += sprites[8][0].getDeltaX();
                            }
                            this.cameraOffsets[difficulty][1] = cameraOffsets[difficulty][1] + sprites[8][0].getDeltaY();
                            // Transform 2 is set here under three ball-position rules but never
                            // set back in this method, so it persists until something else resets
                            // it.
                            if (ballX < 320 && this.board[i][3] == 2 && this.delivery != indexTableA[11] && this.delivery != indexTableA[3]) {
                                this.sprites[8][0].setTransform(2);
                            }
                            if (ballX > 320 && this.board[i][3] == 2 && this.delivery == indexTableA[3]) {
                                this.sprites[8][0].setTransform(2);
                            }
                            if (this.delivery == indexTableA[11] && ballX > 370) {
                                this.sprites[8][0].setTransform(2);
                            }
                            if (this.playerStats[this.currentLane][2] == 1) {
                                this.sprites[8][0].setX(cameraOffsets[difficulty][2] - cameraX);
                            } else {
                                this.sprites[8][0].setX(cameraOffsets[difficulty][0] - cameraX);
                            }
                            this.sprites[8][0].setY(cameraOffsets[difficulty][1] - cameraY);
                            this.sprites[8][0].paint(g);
                            break;
                    }
                    break;

                case 1: {
                    int action = this.board[i][3];
                    switch (action) {
                        case 0:
                        case 1:
                        case 2:
                            if (action == 1 && !this.busy && !this.buttonB && sprites[1][0].getFrame() == 9 && action != 1) {
                                this.canvas.play(8);
                            }
                            // In state 1, when the animation reports false while busy or buttonB
                            // is set, the round is reset.
                            boolean finished = this.sprites[3][0].nextFrame(baseX);
                            this.sprites[3][0].setX(board[i][1] - cameraX);
                            this.sprites[3][0].setY(board[i][2] - cameraY);
                            this.sprites[3][0].paint(g);
                            if (!finished) {
                                if (action != 0 && action != 2) {
                                    if (this.busy || this.buttonB) {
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
                                if (this.playerStats[currentLane][2] == 1) {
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
                                this.sprites[2][0].nextFrame(baseX);
                                this.sprites[2][0].setX(this.cursorX - cameraX);
                                this.sprites[2][0].setY(this.cursorY2 - cameraY);
                                this.sprites[2][0].paint(g);

                            }
                            if (isTouchInside() && this.dirty) {
                                drawScale(g);
                            }

                            // bounceCount only climbs while ballY is between 30 and
                            // singleLimits[dotBalls][0], and it is capped at 9. That keeps the
                            // frame index within base to base+9.
                            if (ballY < singleLimits[dotBalls][0]) {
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
                                    this.sprites2[2].drawFrame(g, shortTableA[difficulty][0] + bounceCount, ballX, ballY + offsets[dotBalls][rowIndex], 0);
                                }
                            }
                            // sprites[26] is stepped together with sprites[0] so the overlay stays
                            // on the same frame as the body.
                            boolean finish = this.sprites[0][0].nextFrame(this.baseX);
                            this.sprites[26][0].nextFrame(this.baseX);
                            this.board[i][1] += this.sprites[0][0].getDeltaX();
                            // x always follows the animation delta, but y is frozen during stages
                            // 16 and 17.
                            if (stage != 16) {
                                if (stage != 17) {
                                    this.board[i][2] += this.sprites[0][0].getDeltaY();
                                }

                            }


                            // In the flagged side the sprite is mirrored with transform 2 and
                            // shifted 10 px left. Stage 30 always forces the unmirrored, unshifted
                            // pose.
                            if (this.playerStats[this.currentLane][2] == 1 && stage != 30) {
                                if (this.active) {
                                    if (this.playerStats[this.prevDir][2] == 1) {
                                        this.sprites[0][0].setTransform(2);
                                        this.sprites[26][0].setTransform(2);
                                    }
                                } else {
                                    this.sprites[0][0].setTransform(2);
                                }
                                this.sprites[0][0].setX(this.board[i][1] - 10 - cameraX);
                                this.sprites[26][0].setTransform(2);
                                this.sprites[26][0].setX(this.board[i][1] - 10 - cameraX);
                            } else if (stage == 30) {
                                this.sprites[0][0].setTransform(0);
                                this.sprites[0][0].setX(this.board[i][1] - cameraX);

                            } else {

                                if (this.active) {
                                    if (this.playerStats[this.prevDir][2] == 1) {
                                        this.sprites[0][0].setTransform(2);
                                        this.sprites[26][0].setTransform(2);
                                    }
                                } else {
                                    this.sprites[0][0].setTransform(0);
                                }
                                this.sprites[0][0].setX(this.board[i][1] - cameraX);
                                this.sprites[26][0].setTransform(0);
                                this.sprites[0][0].setX(this.board[i][1] - cameraX);

                            }
                            // This runs after the side-based placement on purpose. While active,
                            // the x comes from the prevDir player's flag and overrides the setX
                            // calls above.
                            if (this.active) {
                                if (this.playerStats[this.prevDir][2] == 1) {
                                    this.sprites[0][0].setX(this.board[i][1] - 10 - cameraX);
                                    this.sprites[26][0].setX(this.board[i][1] - 10 - cameraX);
                                } else {
                                    this.sprites[0][0].setX(this.board[i][1] - cameraX);
                                }
                            }

                            if (hitAngle) {
                            }

                            // hitAngle is consumed once. When the active animation ends, row 2's x
                            // goes back to lastPitch.
                            if (this.active && !finish && this.hitAngle) {

                                this.hitAngle = false;
                                this.board[2][1] = this.lastPitch;
                                this.sprites[0][0].setX(this.board[i][1] - cameraX);
                            }
                            this.sprites[0][0].setY(this.board[i][2] - cameraY);
                            this.sprites[0][0].paint(g);
                            // The row-26 overlay is painted only before stage 16 and only when
                            // lastDismissedIndex is 2. It always uses the unshifted x.
                            if (stage < 16 && lastDismissedIndex == 2) {
                                this.sprites[26][0].setX(this.board[i][1] - cameraX);
                                this.sprites[26][0].setY(this.board[i][2] - cameraY);
                                this.sprites[26][0].paint(g);
                            }
                            break;

                        // In these states the batsman is pinned to batsmanX/Y. No delta is written
                        // back to board.
                        case 5:
                        case 6:
                        case 11:
                        case 12:
                            this.sprites[0][0].nextFrame(this.baseX);
                            this.sprites[0][0].setX(this.batsmanX - cameraX);
                            this.sprites[0][0].setY(this.batsmanY - cameraY);
                            this.sprites[0][0].paint(g);
                            break;
                        case 7:
                            this.sprites[0][0].nextFrame(this.baseX);
                            this.sprites[0][0].setTransform(0);
                            this.sprites[0][0].setX(this.batsmanX - cameraX);
                            this.sprites[0][0].setY(this.batsmanY - cameraY);
                            this.sprites[0][0].paint(g);
                            break;
                        case 10:
                            boolean off = this.sprites[0][0].nextFrame(this.baseX);
                            this.board[i][1] += this.sprites[0][0].getDeltaX();
                            this.board[i][2] += this.sprites[0][0].getDeltaY();
                            this.sprites[0][0].setX(this.board[i][1] - cameraX);
                            this.sprites[0][0].setY(this.board[i][2] - cameraY);
                            this.sprites[0][0].paint(g);
                            // When the animation reports false, the entity goes back to stage 0
                            // and rows 2 and 6 are put back at 324,120 and 390,260. These are the
                            // same values batsmanX/Y and bowlerX/Y start with.
                            if (!off) {
                                stage = 0;
                                this.board[i][3] = 0;
                                this.board[2][1] = 324;
                                this.board[2][2] = 120;
                                this.board[6][1] = 390;
                                this.board[6][2] = 260;
                                this.sprites[0][0].setAction(stage);
                            }
                            break;
                    }
                    break;
                case 3:
                    int status = this.board[i][3];
                    if (this.dirty) {
                        drawDebugOverlay(g);
                    }
                    // The title banner is painted for every status, before the status-specific
                    // drawing.
                    paintTitleBanner(g);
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
                                g.drawLine(gaugeStartX - cameraX, floorY - cameraY, gaugeEndX - cameraX, gaugeEndY - cameraY);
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
                            if (difficulty == 2) {
                                // Difficulty 2 raises the threshold by repeatCounts[dotBalls].
                                // With startY 136 and a count of 10, the count only starts
                                // dropping once ballY is 126 or less.
                                if (ballY <= startY - repeatCounts[dotBalls]) {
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
                            if (ballY >= singleLimits[dotBalls][0]) {
                                if (ballY > startY) {//start to rebounce
                                    g.setColor(0);
                                    // The marker sits ballsLeft * 15 px below the ball, or 6 px
                                    // when one ball is left. ballsLeft then drops by one each
                                    // frame, so 3, 2, 1, 0 gives 45, 30, 6 and 0 px.
                                    if (ballsLeft == 1) {
                                        g.fillRect(ballX, ballY + ballsLeft * 6, 3, 3);
                                    } else {
                                        g.fillRect(ballX, ballY + ballsLeft * 15, 3, 3);
                                    }
                                    if (ballsLeft > 0) {
                                        ballsLeft--;
                                    }
                                    if (dotBalls >= 1) {
                                        sprites2[2].drawFrame(g, shortTableA[difficulty][0] + bounceCount, ballX, ballY + bowlingTable[dotBalls][riseIndex], 0);
                                        // riseIndex only advances when dotBalls is at least 1, and
                                        // it stops at the last column (9 for a row of 10).
                                        if (riseIndex < bowlingTable[dotBalls].length - 1) {
                                            riseIndex++;
                                        }
                                    } else {
                                        sprites2[2].drawFrame(g, shortTableA[difficulty][0] + bounceCount, ballX, ballY + bowlingTable[dotBalls][riseIndex], 0);
                                    }
                                } else if (difficulty == 0 && !canJump || difficulty == 2 && !canFire) {
                                    ballsLeft = 0;
                                    g.setColor(0);
                                    g.fillRect(ballX, ballY, 3, 3);
                                    sprites2[2].drawFrame(g, shortTableA[difficulty][0] + bounceCount, ballX, startY + bowlingTable[dotBalls][riseIndex], 0);
                                } else {
                                    ballsLeft = 0;
                                    g.setColor(0);
                                    g.fillRect(ballX, ballY, 3, 3);
                                    sprites2[2].drawFrame(g, shortTableA[difficulty][0] + bounceCount, ballX, ballY + offsets[dotBalls][rowIndex], 0);
                                    // rowIndex stops at the last column so
                                    // offsets[dotBalls][rowIndex] stays in range.
                                    if (rowIndex < offsets[dotBalls].length - 1) {
                                        rowIndex++;
                                    }
                                }
                            }


                            if (this.dirty) {
                                g.setColor(0xff00);
                                g.drawLine(fieldWidth - cameraX, fieldHeight - cameraY, trackEndX - cameraX, trackEndY - cameraY);
                                g.setColor(0xff0000);
                                g.drawLine(gaugeStartX - cameraX, floorY - cameraY, gaugeEndX - cameraX, gaugeEndY - cameraY);
                                g.setColor(0xffffff);
                                g.fillRect(aimX - cameraX, floorY - cameraY, 2, 2);
                            }
                            if (this.dirty) {
                                g.setColor(0);
                                if (stage < 16) {
                                    // countTable is only indexed for stages below 16.
                                    g.drawLine(60, 112 + countTable[stage] * (levelThresholds[difficulty2][0] + bobPhase), 200, 112 + countTable[stage] * (levelThresholds[difficulty2][0] + bobPhase));
                                }
                            }
                            break;
                        case 6:
                            g.setColor(0);
                            g.fillRect(ballX - cameraX, ballY - cameraY, 3, 3);
                            sprites2[2].drawFrame(g, shortTableA[difficulty][0] + 8, ballX - cameraX, ballY + offsets[dotBalls][rowIndex] - cameraY, 0);
                            // While the lift offset is still negative and the ball is not yet
                            // flagged in flight, frameCount grows by rowLimitsA[mapIndex][0] each
                            // frame. In shotMode 0 the offset rises 2 px per frame back toward
                            // zero.
                            if (offsets[dotBalls][rowIndex] < 0 && !ballInFlight) {
                                frameCount += rowLimitsA[mapIndex][0];
                                if (shotMode == 0) {
                                    isAngled = false;

                                    offsets[dotBalls][rowIndex] += 2;
                                } else if (shotMode == 1) {
                                    // The multiply happens before the divide, so a limit of 31
                                    // gives 31 * 2 / 3 = 20. Below 20 the offset keeps moving up,
                                    // from 20 to 30 it holds, and from 31 on it comes back down.
                                    if (frameCount < rowLimitsA[mapIndex][1] * 2 / 3) {
                                        isAngled = true;
                                        offsets[dotBalls][rowIndex] -= rowLimitsA[mapIndex][2];
                                    } else if (frameCount < rowLimitsA[mapIndex][1]) {
                                        isAngled = false;
                                    } else {
                                        isAngled = false;
                                        offsets[dotBalls][rowIndex] += rowLimitsA[mapIndex][2];
                                    }
                                }
                            } else {
                                // Once the offset reaches zero or more in shotMode 1, ballInFlight
                                // latches. The per-frame decrement then pulls it below zero again,
                                // but the latch keeps the branch above from running a second time.
                                if (shotMode == 1) {
                                    ballInFlight = true;
                                    offsets[dotBalls][rowIndex] -= 1;
                                }
                            }
                            if (this.dirty) {
                                g.setColor(0xff00);
                                g.drawLine(fieldWidth - cameraX, fieldHeight - cameraY, trackEndX - cameraX, trackEndY - cameraY);
                                g.setColor(0xff0000);
                                g.drawLine(gaugeStartX - cameraX, floorY - cameraY, gaugeEndX - cameraX, gaugeEndY - cameraY);
                                g.setColor(0xffffff);
                                g.fillRect(aimX - cameraX, floorY - cameraY, 2, 2);
                                g.setColor(0xff);
                            }
                            break;

                        case 10:
                            int off = this.offsets[dotBalls][this.rowIndex];
                            int value = baseOffsets[0];
                            g.setColor(0);
                            g.fillRect(ballX - cameraX, ballY - cameraY, 3, 3);
                            break;
                        case 12:
                        case 15:
                            g.setColor(0);
                            g.fillRect(ballX - cameraX, ballY - cameraY, 3, 3);
                            sprites2[2].drawFrame(g, shortTableA[difficulty][0] + 8, ballX - cameraX, ballY + offsets[dotBalls][rowIndex] - cameraY, 0);
                            break;
                        case 14:
                            // Above y 55 the ball is no longer drawn, and the offset stops rising
                            // by 1 px per frame.
                            if (ballY > 55) {
                                g.setColor(0);
                                g.fillRect(ballX - cameraX, ballY - cameraY, 3, 3);
                                sprites2[2].drawFrame(g, shortTableA[difficulty][0] + bounceCount, ballX - cameraX, ballY + offsets[dotBalls][rowIndex] - cameraY, 0);
                                offsets[dotBalls][rowIndex] -= 1;
                            }
                            break;
                        case 16:
                            g.setColor(0);
                            g.fillRect(ballX - cameraX, ballY - cameraY, 3, 3);
                            sprites2[2].drawFrame(g, shortTableA[difficulty][0] + bounceCount, ballX - cameraX, ballY + offsets[dotBalls][rowIndex] - cameraY, 0);
                            break;
                    }
                    break;
                case 4:
                    switch (this.board[i][3]) {
                        case 1:
                        case 2:
                            this.sprites[1][0].nextFrame(this.baseX);
                            this.board[i][1] += this.sprites[1][0].getDeltaX();
                            this.board[i][2] += this.sprites[1][0].getDeltaY();
                            this.sprites[1][0].setX(this.board[i][1] - cameraX);
                            this.sprites[1][0].setY(this.board[i][2] - cameraY);
                            this.sprites[1][0].paint(g);
                            if (!this.active) {
                                // When not active, the bowler action 38 starts 6 frames before the
                                // hand-off frame codeTable[difficulty][1]. At the hand-off frame,
                                // row 3 moves to state 5 and row 4 to state 2. Row 3 in state 7
                                // blocks both steps.
                                if (this.sprites[1][0].getFrame() == codeTable[difficulty][1] - 6 && this.board[3][3] != 7) {
                                    this.sprites[0][1].setAction(38);
                                }
                                if (this.sprites[1][0].getFrame() == codeTable[difficulty][1] && this.board[3][3] != 7) {
                                    this.board[3][3] = 5;
                                    this.board[4][3] = 2;
                                    if (gameMode == 1) {
                                        updateBattingState();

                                    }
                                }
                            } else {
                                // The active path uses fixed frames 7 and 10 in place of the table
                                // value, so the lead there is 3 frames.
                                if (this.sprites[1][0].getFrame() == 7) {
                                    this.sprites[0][1].setAction(38);
                                }
                                if (this.sprites[1][0].getFrame() == 10 && this.board[3][3] != 7) {
                                    this.board[3][3] = 5;
                                    this.board[4][3] = 2;
                                    if (gameMode == 1 || this.active) {

                                        updateBattingState();

                                    }
                                }
                            }
                            break;
                        case 3:
                            this.sprites[1][0].nextFrame(this.baseX);
                            this.board[i][1] += this.sprites[1][0].getDeltaX();
                            this.board[i][2] += this.sprites[1][0].getDeltaY();
                            this.sprites[1][0].setX(this.board[i][1] - cameraX);
                            this.sprites[1][0].setY(this.board[i][2] - cameraY);
                            this.sprites[1][0].paint(g);
                            break;
                    }
                    break;
                case 5: {
                    int action = this.board[i][3];
                    switch (this.phase2) {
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
                            // Phases 1, 2, 3, 4, 6, 7 and 8 use the full-screen sprites[37] panel,
                            // and the other phases use sprites[10]. The same set appears in the
                            // row-6 and HUD checks below, so all of them must be changed together.
                            if (this.phase2 == 1 || this.phase2 == 3 || this.phase2 == 4 || this.phase2 == 7 || this.phase2 == 6 || this.phase2 == 2 || this.phase2 == 8) {
                                this.dialogOpen = this.sprites[37][0].nextFrame(this.baseX);
                                int farpoint = 330 + this.sprites[37][0].getDeltaX();
                                int farpointB = 330 + this.sprites[37][0].getDeltaY();
                                this.sprites[37][0].setX(farpoint);
                                this.sprites[37][0].setY(farpointB);
                                this.sprites2[10].drawFrame(g, 0, 330 - cameraX, 340 - cameraY, 0);
                                this.endingTimer++;
                                // endingTimer is incremented before the test, so a skipped ending
                                // holds dialogOpen true for frames 1 to 19. The panel itself is
                                // not painted during that time.
                                if (this.endingTimer < 20 && this.endingSkipped) {
                                    this.dialogOpen = true;
                                }
                                if (this.dialogOpen && !this.endingSkipped) {
                                    g.setColor(0);
                                    g.fillRect(0, 0, this.getWidth(), this.getHeight());
                                    int index = 0;

                                    // Backdrop style 1 uses frames 0 and 1, and other styles use 2
                                    // and 3. The first of each pair is used for phase 8.
                                    if (this.backdropStyle == 1) {
                                        index = this.phase2 == 8 ? 0 : 1;
                                    } else {
                                        index = this.phase2 == 8 ? 2 : 3;
                                    }
                                    this.sprites2[36].drawFrame(g, index, 320, 0, 0);
                                    this.sprites[37][0].paint(g);
                                }
                            } else {
                                this.dialogOpen = this.sprites[10][0].nextFrame(this.baseX);
                                int farpoint = 330 - cameraX + this.sprites[10][0].getDeltaX();
                                int farpointB = 340 - cameraY + this.sprites[10][0].getDeltaY();
                                this.sprites[10][0].setX(farpoint);
                                this.sprites[10][0].setY(farpointB);
                                this.sprites[10][0].paint(g);
                            }
                            // This runs on every frame the dialog stays closed with phase2
                            // nonzero. Phase 2 leaves active mode immediately when active, and
                            // otherwise defers through pendingAction2 = 2. Phases 3 and 4 defer
                            // with 1.
                            if (this.phase2 != 0 && !this.dialogOpen) {
                                this.endingSkipped = false;
                                this.endingTimer = 0;
                                switch (this.phase2) {
                                    case 2:
                                        if (this.active) {
                                            this.active = false;
                                            this.ballsActive = false;
                                            this.setMenuMode(0);
                                            resetRound();
                                            if (difficulty == 2) {
                                                this.sprites[1][0].setAction(0);

                                            } else {
                                                this.sprites[1][0].setAction(1);

                                            }
                                        } else {
                                            this.pendingAction2 = 2;
                                        }
                                        break;
                                    case 3:
                                    case 4:
                                        this.pendingAction2 = 1;
                                        break;
                                    case 7:
                                        this.resetTimer();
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
                            this.sprites[0][1].nextFrame(this.baseX);
                            this.sprites[0][1].setTransform(0);
                            this.board[i][1] += this.sprites[0][1].getDeltaX();
                            this.board[i][2] += this.sprites[0][1].getDeltaY();
                            this.sprites[0][1].setX(this.board[i][1] - cameraX);
                            this.sprites[0][1].setY(this.board[i][2] - cameraY);
                            // The bowler is hidden behind an open full-screen dialog unless
                            // active.
                            if ((this.phase2 != 1 && this.phase2 != 3 && this.phase2 != 4 && this.phase2 != 7 && this.phase2 != 6 && this.phase2 != 2 && this.phase2 != 8) || !this.dialogOpen || this.active) {
                                this.sprites[0][1].paint(g);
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
                            this.sprites[0][1].nextFrame(this.baseX);
                            this.sprites[0][1].setX(this.bowlerX - cameraX);
                            this.sprites[0][1].setY(this.bowlerY - cameraY);
                            if ((this.phase2 != 1 && this.phase2 != 3 && this.phase2 != 4 && this.phase2 != 7 && this.phase2 != 6 && this.phase2 != 2 && this.phase2 != 8) || !this.dialogOpen || this.active) {
                                this.sprites[0][1].paint(g);
                            }
                            break;
                    }
            }
        }


        // This is drawn after the loop so the state-10 ball sits over every entity. baseOffsets[0]
        // is added to the row offset.
        if (this.board[3][3] == 10) {
            int off = this.offsets[dotBalls][this.rowIndex] + baseOffsets[0];
            this.sprites2[2].drawFrame(g, shortTableA[difficulty][0] + bounceCount, this.ballX - cameraX, this.ballY + off - cameraY, 0);
        }
        // The HUD needs row 2 in state 0 to 2 and no full-screen dialog open. It also needs
        // animState 0, not active, activeSide -1 and no pending action.
        if (this.board[2][3] == 0 || this.board[2][3] == 1 || this.board[2][3] == 2) {
            if ((this.phase2 != 1 && this.phase2 != 3 && this.phase2 != 4 && this.phase2 != 7 && this.phase2 != 6 && this.phase2 != 2 && this.phase2 != 8) || !this.dialogOpen) {
                if (this.animState == 0) {
                    if (!this.active && this.activeSide == -1 && this.pendingAction2 == 0) {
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
        if (this.active && this.dirty) {
            // The label is drawn on even counts only, so it blinks every other frame.
            if (this.blinkCounter % 2 == 0) {
                this.drawLabelSprite(g, getText(448), 320, 18, 17, 0, 8);
            }
            this.blinkCounter++;
        }
        // The queue is drawn last so queued items sit on top of everything else.
        drawQueue(g);
    }

    /**
     * All four flags share bannerTimer. Each shows for 19 calls, and the 20th call clears the flag
     * and resets the timer. When flags overlap, every set flag adds to the same count in one call.
     */
    public void paintBanners(Graphics g) {
        if (this.canCastleWhite) {
            this.bannerTimer++;
            if (this.bannerTimer < 20) {
                this.drawLabelSprite(g, getText(461), 320, 180, 17, 0, 0);
            } else {
                this.canCastleWhite = false;
                this.bannerTimer = 0;
            }
        }

        if (this.flagThree) {
            this.bannerTimer++;
            if (this.bannerTimer < 20) {
                this.drawLabelSprite(g, getText(462), 320, 180, 17, 0, 0);
            } else {
                this.flagThree = false;
                this.bannerTimer = 0;
            }
        }

        if (this.enPassantLegal) {
            this.bannerTimer++;
            if (this.bannerTimer < 20) {
                this.drawLabelSprite(g, getText(463), 320, 180, 17, 0, 0);
            } else {
                this.enPassantLegal = false;
                this.bannerTimer = 0;
            }
        }

        if (this.drawOffered) {
            this.bannerTimer++;
            if (this.bannerTimer < 20) {
                this.drawLabelSprite(g, getText(464), 320, 180, 17, 0, 0);
            } else {
                this.drawOffered = false;
                this.bannerTimer = 0;
            }
        }
    }

    public void paintProgressBar(Graphics g) {
        this.sprites2[21].drawFrame(g, 0, 3, 3, 0);
        // Width is stat * 20 / 100 with truncation, so 75 gives 15 px, 100 gives 20 px and 4 gives
        // 0 px.
        int n = this.playerStats[currentLane][9] * 20 / 100;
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

}
