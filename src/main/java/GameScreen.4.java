/**
 * The match canvas; updateActors advances it by one step. Most match settings are static, so every
 * instance shares them.
 */
public class GameScreen extends BaseCanvas implements Constants {
    public SoundPlayer soundPlayer;
    private static GameState gameState;
    public static int SCREEN = 0;
    public static int currentMode;
    public static boolean vibrationOn;
    public static int stepCount = 0;
    public Sprite[][] spriteSets;
    private Sprite[] batsmanSprites;
    private Sprite[] bowlerSprites;
    private Sprite[] fielderSprites;
    private Sprite[] umpireSprites;
    private Sprite[] stumpSprites;
    private Sprite[] ballSprites;
    private Sprite[] shadowSprites;
    private Sprite[] crowdSprites;
    private Sprite[] scoreSprites;
    private Sprite[] iconSprites;
    private Sprite[] effectSprites;
    private byte[][] levelData = new byte[5][];
    public Sprite2[][] actors;
    public Effect[] effects;
    public Effect effect;
    private boolean controlsActive = false;
    public static int shotType;
    public Sprite[] extraSprites;
    public Effect activeEffect;
    public int[] shotInfo = new int[7];
    public int shotZone;
    public int pitchZone;
    public int[][] baseHeights = new int[3][10];
    /**
     * Indexed by pitchType and then bounceIndex. The value is added to ballY, so negative values
     * draw the ball higher.
     */
    public int[][] bounceHeights = new int[3][10];
    public static int menuIndex = 0;
    public static int menuPage = 1;
    public static int menuOption = 0;
    public static int menuScroll = 0;
    public static int menuSelection = 0;
    public static int cameraView = 0;
    public static int difficulty = 0;
    public static int teamIndex = 0;
    public int inputState = 0;
    public int[][] playerStats = new int[15][8];
    public int[][] batsmanRecords = new int[15][batsmanFieldCount];
    public int[][] teamRecords = new int[15][teamFieldCount];
    public static byte controlMode = 0;
    public static int defaultLevel = 2;
    public static int[][] teamSetup = new int[15][3];
    public static int[] scoreDigits = new int[8];
    public static byte[] matchConfig = new byte[3];
    public static byte[] matchOptions = new byte[3];
    public static int inningsIndex = 0;
    public static int runsScored = 0;
    public static int scrollOffset = -40;
    public static int pitchType = 0;
    public static int fieldSetting = 0;
    public static int bowlerSpeed = 0;
    public static int shotKind = -1;
    public static int extrasCount = 0;
    public static int ballMarkerX = 0;
    public static int ballMarkerY = 0;
    public static int runDelay = 0;
    public static int[] specialFrames = {79, 80, 81};
    public static int lastBallX = 0;
    public static int lastBallY = 0;
    public boolean shotChosen = false;
    public int shotScore = 0;
    public boolean directionalShot = false;
    public boolean manualShots = false;
    public boolean shotConnects = false;
    public boolean shotPrepared = false;
    public int timingRoll = 0;
    public boolean bounced = false;
    public int edgeRoll = 0;
    public static int shotStyle = 0;
    public boolean ascending;
    /**
     * Default crease spots; runs start from the type-2 and type-6 rows' coordinates instead.
     */
    public int strikerX = 324;
    public int strikerY = 120;
    public int partnerX = 390;
    public int partnerY = 260;
    public int strikerAnim = 0;
    public int partnerAnim = 22;
    public boolean running;
    public int batAnimation = 0;
    public int swingTimer = 0;
    public boolean rebounded = false;
    public boolean dropped = false;
    public boolean replayEnding = false;
    /**
     * batPositions[view][slot]: slots 0 and 2 hold the bat x for the two hands, and slot 1 holds
     * the y they share.
     */
    public int[][] batPositions = new int[3][3];
    public boolean bowledOut;
    /**
     * The replay* fields hold one delivery's choices and rolls. A replay copies them back instead
     * of reading input or rolling.
     */
    public boolean replaying = false;
    public int replayAimX;
    public int replayAimY;
    public int replayAimError;
    public int replayBallType;
    public int replayShotType;
    public int replayShotKind;
    public int replayShotStyle;
    public int replayLoftType;
    public int replayEdgeRoll;
    public int replayPitchZone;
    public int replayShotZone;
    public boolean replayEdged;
    public int replayEdgeChance;
    public int replayStyleRoll;
    public boolean ballStopped;
    public boolean stumpsHit;
    public boolean replayNoBall;
    public boolean replayHitsStumps;
    public boolean replayPending;
    public int[][] actorStates;
    public int displayScore = 0;
    private byte displayTick = 0;
    public int[][] fielderTable = new int[72][12];
    private int contactFrame = 0;
    public byte strikerIndex = 0;
    public byte nonStrikerIndex = 1;
    public byte wicketsLost = 0;
    public byte runCount = 0;
    public boolean inningsOver;
    public boolean collisionsOff;
    public int bannerState = 0;
    public boolean bannerActive;
    public boolean wicketBanner = false;
    public boolean catchBanner = false;
    public boolean replayBanner = false;
    public static int resultCode = 0;
    public static int cameraOffsetX = 0;
    public static int cameraOffsetY = 0;
    /**
     * -1 means no touch sample has been taken yet.
     */
    public int swipeEndX = -1;
    public int swipeEndY = -1;
    public int swipeStartX = -1;
    public int swipeStartY = -1;
    public int swipeFrames = 0;
    public int shotPower;
    public int batStep = 4;
    public int batOffset = 0;
    public boolean aiShotPending;
    public int aiShotTarget;
    public int catchTimer;
    public boolean catchPending;
    public int swipeKey = -1;
    public int fireDelay = 0;
    public boolean noBall;
    public boolean boundaryReached;
    public boolean wideBall;
    public boolean extraPending = true;
    public long flightLength = 0L;
    public int flightProgress = 0;
    /**
     * Added to flightProgress on each frame of ball flight.
     */
    public int flightSpeed = 26;
    public boolean trackBall = true;
    private byte updateStatus = 0;
    public static long ballDistance;
    public int targetX = 0;
    public int targetY = 0;
    public int markerX = 0;
    public int markerY = 0;
    public int viewX;
    public int viewY = 0;
    public int loftType = 0;
    public static boolean inningsEnded = false;
    /**
     * These are read from the static cameraView when the object is built, so a later change of
     * view does not move them.
     */
    public int ballX = Constants.BALL_START[GameScreen.cameraView][0];
    public int ballY = Constants.BALL_START[GameScreen.cameraView][1];
    public int aimX = defaultAimX;
    public int aimY = defaultAimY;
    public int lockedAimX = defaultAimX;
    public int lockedAimY = defaultAimY;
    public int aiLevel = 0;
    public int screenTimer = 0;
    private byte dialogState = 0;
    public int heightIndex = 0;
    public int bounceIndex = 0;
    public int inputDelay = 0;
    public int ballType;
    public int aimError;
    public int playerWickets = 0;
    private int focusX = 0;
    private int focusY = 0;

    /**
     * This does nothing unless updateStatus is -1. An open dialog takes the whole step.
     */
    public void updateActors() {
        if (updateStatus != -1) {
            return;
        }
        if (dialogState != 0) {
            updateDialog();
            return;
        }
        // Column 0 of each row holds the actor type, columns 1 and 2 x and y, column 3 a state and
        // column 4 a frame counter. The handlers also address fixed rows directly: row 0 for type
        // 0, row 2 for type 2, row 3 for type 3 and row 6 for type 6. So a row of type N must sit
        // at index N. Row 3 is the ball row, and most handlers test its state; row 4's counter
        // serves as the bowling timer.
        for (int i = 0; i < actorStates.length; i++) {
            int actorType = actorStates[i][0];
            int spare = 0;
            int batSlot;
            if (batsmanRecords[strikerIndex][2] == 1) {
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
                    switch (actorStates[i][3]) {
                        case 0:
                            swingTimer = 0;
                            if (actorStates[3][3] == 5 && actorStates[3][3] != 6) {
                                actorStates[0][3] = 1;
                            }
                            continue;
                        case 1:
                            {
                                swingTimer = 0;
                                batOffset = 0;
                                int distance = catcherDistance();
                                boolean catchable = isCatchable();
                                // The bat reacts once ballY is below 30 plus the view's offset, in
                                // ball state 5 or 14. Outside the x band from 270 to 370 it uses
                                // the reaching animation 11. Inside the band, pitchType below 2
                                // gives animation 2 and other pitch types give 3.
                                if (ballY < 30 + Constants.BAT_ZONE_OFFSETS[GameScreen.cameraView]
                                        && (actorStates[3][3] == 5 || actorStates[3][3] == 14)) {
                                    if (pitchType < 2) {
                                        if (ballX < 270) {
                                            batAnimation = Constants.SHOT_ANIMS[11];
                                            startAnimation(8, 11, batAnimation);
                                        } else if (ballX > 370) {
                                            batAnimation = Constants.SHOT_ANIMS[11];
                                            startAnimation(8, 11, batAnimation);
                                        } else {
                                            batAnimation = Constants.SHOT_ANIMS[2];
                                            startAnimation(8, 2, batAnimation);
                                        }
                                    } else if (ballX < 270) {
                                        batAnimation = Constants.SHOT_ANIMS[11];
                                        startAnimation(8, 11, batAnimation);
                                    } else if (ballX > 370) {
                                        batAnimation = Constants.SHOT_ANIMS[11];
                                        startAnimation(8, 11, batAnimation);
                                    } else {
                                        batAnimation = Constants.SHOT_ANIMS[3];
                                        startAnimation(8, 3, batAnimation);
                                    }
                                    if (actorStates[3][3] != 6) {
                                        actorStates[0][3] = 2;
                                    }
                                    // batOffset is the x gap between the ball and the bat slot.
                                    // State 2 makes it positive and sets the step from it: over 10
                                    // moves 12 per frame, otherwise 4.
                                    batOffset = ballX - batPositions[GameScreen.cameraView][batSlot];
                                }
                                if (actorStates[3][3] == 10) {
                                    watchFlight();
                                }
                                // The catch animation depends on catcher distance: up to 90 uses 8
                                // when running or 4 otherwise, 91 to 160 uses 9 or 5, and 161 to
                                // 199 uses 10 or 6. Distances of 0 or less, or 200 or more, go to
                                // the fallback below, 7 or 2.
                                if (actorStates[3][3] == 11 && catchable && distance > 0 && distance < 200) {
                                    if (distance > 90 && distance <= 160) {
                                        if (running) {
                                            batAnimation = Constants.SHOT_ANIMS[9];
                                            startAnimation(8, 9, batAnimation);
                                        } else {
                                            startAnimation(8, 5, batAnimation);
                                        }
                                    } else if (distance > 160 && distance <= 200) {
                                        if (running) {
                                            batAnimation = Constants.SHOT_ANIMS[10];
                                            startAnimation(8, 10, batAnimation);
                                        } else {
                                            startAnimation(8, 6, batAnimation);
                                        }
                                    } else if (distance > 0 && distance <= 90) {
                                        if (running) {
                                            batAnimation = Constants.SHOT_ANIMS[8];
                                            startAnimation(8, 8, batAnimation);
                                        } else {
                                            startAnimation(8, 4, batAnimation);
                                        }
                                    }
                                    actorStates[0][3] = 3;
                                    continue;
                                }
                                if (actorStates[3][3] == 11 && catchable) {
                                    if (running) {
                                        batAnimation = Constants.SHOT_ANIMS[7];
                                        startAnimation(8, 7, batAnimation);
                                    } else {
                                        startAnimation(8, 2, batAnimation);
                                    }
                                    actorStates[0][3] = 3;
                                }
                                continue;
                            }
                        case 2:
                            if (actorStates[3][3] != 6) {
                                if (batOffset < 0) {
                                    batOffset *= -1;
                                }
                                if (batOffset > 10) {
                                    batStep = 12;
                                } else {
                                    batStep = 4;
                                }
                                // The reaching animation 11 keeps the bat where it is. Other
                                // animations slide the slot toward the ball along the TurnTo
                                // angle. Column 1 of batPositions is the y for both slots.
                                int angle = TurnTo(batPositions[GameScreen.cameraView][batSlot] - viewX,
                                        batPositions[GameScreen.cameraView][1] - viewY, ballX - viewX, ballY - viewY);
                                if (batAnimation != Constants.SHOT_ANIMS[11]) {
                                    batPositions[GameScreen.cameraView][batSlot] += sinTurn(batStep, angle);
                                }
                                if (actors[8][0].getFrame() >= 1 && actorStates[3][3] != 14) {
                                    actorStates[3][3] = 7;
                                }
                                // Contact is settled once the bat animation reaches its contact
                                // frame, unless isBoundaryHit or isSixHit holds. An edged ball
                                // (14) on a legal delivery is a wicket; on a no-ball or wide it
                                // goes to edit(3).
                                if (actors[8][0].getFrame() >= Constants.SHOT_CONTACT_FRAMES[batAnimation]
                                        && !isBoundaryHit() && !isSixHit()) {
                                    if (actorStates[3][3] == 14) {
                                        if (!noBall && !wideBall) {
                                            actors[1][0].setAnimation(7);
                                            if (!replaying) {
                                                wicketBanner = true;
                                            }
                                            actors[23][0].setAnimation(0);
                                            if (actorStates[3][3] != 7 && !replaying) {
                                                wicketsLost++;
                                                if (controlMode == 1) {
                                                    playerWickets++;
                                                }
                                                // Column 17 receives the dismissal code: 1 on this
                                                // edge path, 3 when the stumps are hit, 4 on the
                                                // run-end path.
                                                batsmanRecords[strikerIndex][15] = 1;
                                                batsmanRecords[strikerIndex][17] = 1;
                                                teamRecords[teamIndex][16]++;
                                            }
                                        } else if (noBall || wideBall) {
                                            edit(3);
                                        }
                                    }
                                    actorStates[0][3] = 3;
                                    if (actorStates[3][3] == 13) {
                                        edit(3);
                                    }
                                    actorStates[3][3] = 7;
                                }
                            }
                            continue;
                        case 3:
                            // This runs only on the exact finish frame of the bat animation while
                            // a run is on. Rows 0 and 1 move to 4 and 2 at once, so it fires only
                            // once.
                            if (running && actors[8][0].getFrame() == Constants.SHOT_FINISH_FRAMES[batAnimation]) {
                                actorStates[0][3] = 4;
                                actorStates[1][3] = 2;
                                soundPlayer.play(6);
                                showIndicator(3, 1, 2);
                                if (actorStates[2][3] == 6) {
                                    actors[1][0].setAnimation(9);
                                    catchBanner = true;
                                    // Only a roll of 0 gives an out here. At aiLevel 2 the range
                                    // widens from (0, 1) to (0, 4), so a 0 must come from more
                                    // values.
                                    short roll = randomShort(0, 1);
                                    if (aiLevel == 2) {
                                        roll = randomShort(0, 4);
                                    }
                                    System.out.println(new StringBuffer("checkout").append(roll).toString());
                                    // A ball row in state 7 means this delivery's dismissal is
                                    // settled. Setting 7 after each outcome stops a later frame
                                    // from counting again.
                                    if (actorStates[3][3] != 7 && roll == 0) {
                                        if (runCount % 2 == 0) {
                                            batsmanRecords[nonStrikerIndex][15] = 1;
                                            batsmanRecords[nonStrikerIndex][17] = 4;
                                        } else {
                                            batsmanRecords[strikerIndex][15] = 1;
                                            batsmanRecords[strikerIndex][17] = 4;
                                        }
                                    }
                                    actorStates[3][3] = 7;
                                } else {
                                    soundPlayer.play(8);
                                    actors[1][0].setAnimation(9);
                                    wicketBanner = true;
                                    actors[23][0].setAnimation(5);
                                    if (actorStates[3][3] != 7) {
                                        wicketsLost++;
                                        if (controlMode == 1) {
                                            playerWickets++;
                                        }
                                        // runCount parity decides which batsman is out. With the
                                        // striker in state 11 or 12 the pair is heading back to
                                        // their own ends, so the parity choice is reversed.
                                        if (actorStates[2][3] != 12 && actorStates[2][3] != 11) {
                                            if (runCount % 2 == 0) {
                                                batsmanRecords[nonStrikerIndex][15] = 1;
                                                batsmanRecords[nonStrikerIndex][17] = 4;
                                            } else {
                                                batsmanRecords[strikerIndex][15] = 1;
                                                batsmanRecords[strikerIndex][17] = 4;
                                            }
                                        } else if (runCount % 2 == 0) {
                                            batsmanRecords[strikerIndex][15] = 1;
                                            batsmanRecords[strikerIndex][17] = 4;
                                        } else {
                                            batsmanRecords[nonStrikerIndex][15] = 1;
                                            batsmanRecords[nonStrikerIndex][17] = 4;
                                        }
                                    }
                                    actorStates[3][3] = 7;
                                }
                            }
                            // The wicket banner starts when actor 1 reaches frame 10; bannerState
                            // 2 blocks a restart.
                            if (bannerState != 2 && wicketBanner && actors[1][0].getFrame() == 10) {
                                wicketBanner = false;
                                bannerState = 2;
                                setCommonSprites(37, bannerState, bannerState);
                                soundPlayer.play(12);
                            }
                            // The delivery ends as soon as the bat animation is off its contact
                            // frame. A boundary, a six, banner 2 or 8, a pending wicket banner, or
                            // row 1 in state 1 holds it open.
                            if (!actors[8][0].isAtFrame(contactFrame) && !boundaryReached && actorStates[1][3] != 1
                                    && bannerState != 2 && bannerState != 8 && !isSixHit() && !isBoundaryHit()
                                    && !wicketBanner) {
                                endDelivery();
                            }
                            continue;
                        case 4:
                            if (bannerState != 2 && wicketBanner && wicketBanner && actors[1][0].getFrame() == 10) {
                                wicketBanner = false;
                                bannerState = 2;
                                setCommonSprites(37, bannerState, bannerState);
                                soundPlayer.play(12);
                            }
                            if (bannerState != 8 && catchBanner && catchBanner && actors[1][0].getFrame() == 10) {
                                catchBanner = false;
                                bannerState = 8;
                                setCommonSprites(37, bannerState, bannerState);
                            }
                            continue;
                        default:
                            continue;
                    }
                case 1:
                    switch (actorStates[i][3]) {
                        default:
                            continue;
                    }
                case 2:
                    {
                        int state = actorStates[i][3];
                        // This runs on every frame that meets the condition, not just once. The
                        // condition is controlMode 0 outside a replay, with the type-2 row in
                        // state 1 and the ball row in 2 or 3.
                        if (actorStates[i][3] == 1 && controlMode == 0 && !replaying
                                && (actorStates[3][3] == 2 || actorStates[3][3] == 3)) {
                            prepareBatting();
                            controlsActive = true;
                        }
                        switch (state) {
                            case 0:
                                // The condition reduces to controlMode 0 outside a replay. The
                                // counter must exceed 20, so the wait before the ball row moves to
                                // 1 lasts 21 frames. In a replay it must exceed 3, a 4-frame wait.
                                if ((controlMode != 1 || replaying) && controlMode == 0 && !replaying) {
                                    actorStates[i][4]++;
                                    if (actorStates[i][4] > 20) {
                                        actorStates[i][4] = 0;
                                        actorStates[3][3] = 1;
                                        actorStates[i][3] = 1;
                                    }
                                }
                                if (replaying) {
                                    actorStates[i][4]++;
                                    if (actorStates[i][4] > 3) {
                                        actorStates[i][4] = 0;
                                        actorStates[3][3] = 1;
                                        actorStates[i][3] = 1;
                                    }
                                }
                                continue;
                            case 2:
                                {
                                    updateStance();
                                    // In controlMode 0, batting input comes from keys and swipes
                                    // and the type-3 bowling runs on timers. controlMode 1 is the
                                    // reverse: touch and fire drive the bowler, and pickAiShot
                                    // drives the batsman.
                                    if (controlMode == 0 && !replaying) {
                                        // In auto mode (manualShots false), fire or 5 during ball
                                        // state 5 picks the shot from the hand's table. With
                                        // manualShots on, key 5 goes to the directional branch
                                        // below instead.
                                        if ((isFirePressed() || isKey5Pressed()) && !manualShots && actorStates[3][3] == 5) {
                                            System.out.println(" i ma n wrong place ");
                                            shotChosen = true;
                                            directionalShot = false;
                                            shotStyle = 0;
                                            if (batsmanRecords[strikerIndex][2] == 0) {
                                                pickShotRight();
                                                finishShotSelection();
                                            } else {
                                                pickShotLeft();
                                                finishShotSelection();
                                            }
                                            resolveShotKind();
                                            if (shotType < 16 && shotKind == 2) {
                                                actors[26][0].setAnimation(Constants.BAT_EFFECT_ANIMS[shotType][0]);
                                            }
                                            actors[0][0].setAnimation(Constants.BATSMAN_ANIMS[shotType][0]);
                                            actorStates[2][3] = 4;
                                            replayShotStyle = shotStyle;
                                            replayShotKind = shotKind;
                                            replayShotType = shotType;
                                            replayLoftType = loftType;
                                            pauseInput(121);
                                        }
                                        if (isKey0Pressed() && manualShots) {
                                            shotChosen = true;
                                            directionalShot = false;
                                            shotStyle = 1;
                                            if (batsmanRecords[strikerIndex][2] == 0) {
                                                // Lofted shots: a grade of 0 or 1, a 0 from
                                                // randomShort(0, 2) and a shotZone in {0, 1, 3, 4,
                                                // 6, 7} together give loftType 0. Otherwise, a grade
                                                // of 2 with a 0 from randomShort(0, 5) gives a
                                                // right-hander loftType 1 or 2 at random. Every
                                                // other case gives 1. The left-hand branch below
                                                // never yields loftType 2.
                                                int grade = deliveryGrade();
                                                if (grade != 0 && grade != 1 || randomShort(0, 2) != 0
                                                        || shotZone != 0 && shotZone != 1 && shotZone != 3
                                                        && shotZone != 4 && shotZone != 6 && shotZone != 7) {
                                                    if (grade == 2 && randomShort(0, 5) == 0) {
                                                        shotStyle = 1;
                                                        if (randomShort(0, 1) == 0) {
                                                            loftType = 1;
                                                        } else {
                                                            loftType = 2;
                                                        }
                                                        pickLoftedShotRight();
                                                    } else {
                                                        shotStyle = 1;
                                                        loftType = 1;
                                                        pickLoftedShotRight();
                                                    }
                                                } else {
                                                    shotStyle = 1;
                                                    loftType = 0;
                                                    pickLoftedShotRight();
                                                }
                                            } else {
                                                int grade = deliveryGrade();
                                                if (grade != 0 && grade != 1 || randomShort(0, 2) != 0
                                                        || shotZone != 0 && shotZone != 1 && shotZone != 3
                                                        && shotZone != 4 && shotZone != 6 && shotZone != 7) {
                                                    if (grade == 2 && randomShort(0, 5) == 0) {
                                                        shotStyle = 1;
                                                        loftType = 1;
                                                        pickLoftedShotLeft();
                                                    } else {
                                                        shotStyle = 1;
                                                        loftType = 1;
                                                        pickLoftedShotLeft();
                                                    }
                                                } else {
                                                    shotStyle = 1;
                                                    loftType = 0;
                                                    pickLoftedShotLeft();
                                                }
                                            }
                                            resolveShotKind();
                                            if (shotType < 16 && shotKind == 2) {
                                                actors[26][0].setAnimation(Constants.BAT_EFFECT_ANIMS[shotType][0]);
                                            }
                                            actors[0][0].setAnimation(Constants.BATSMAN_ANIMS[shotType][0]);
                                            actorStates[2][3] = 4;
                                            replayShotStyle = shotStyle;
                                            replayShotKind = shotKind;
                                            replayShotType = shotType;
                                            replayLoftType = loftType;
                                            pauseInput(121);
                                        }
                                        byte pointer = getPointerState();
                                        if (pointer != 1 && pointer != 2 && inputDelay <= 0) {
                                            swipeKey = -1;
                                            swipeFrames = 0;
                                            swipeStartX = -1;
                                            swipeStartY = -1;
                                        } else if (swipeStartX == -1) {
                                            swipeStartX = getPointerX();
                                            swipeStartY = getPointerY();
                                        }
                                        // swipeFrames is compared before it is incremented. The
                                        // first frame in pointer state 2 sees 0; the second sees 1
                                        // and samples the end point. Later frames see 2, 3 and so
                                        // on, so one touch gives one swipe until the pointer
                                        // leaves states 1 and 2 and the swipe fields reset.
                                        if (pointer == 2 && swipeFrames++ == 1 && swipeStartX != -1) {
                                            swipeEndX = getPointerX();
                                            swipeEndY = getPointerY();
                                            // map the swipe angle to a keypad direction
                                            int angle = TurnTo(swipeStartX, swipeStartY, swipeEndX, swipeEndY);
                                            // The sectors follow the keypad around the 5 key: 6 at
                                            // 0 degrees, 3 at 45, 2 at 90, 1 at 135, 4 at 180, 7
                                            // at 225, 8 at 270, 9 at 315. Their widths differ: key
                                            // 2 covers 76 to 104, key 3 covers 20 to 75. Every
                                            // whole angle from 0 to 360 lands in exactly one
                                            // sector, and no sector gives 5.
                                            if (angle > 75 && angle < 105) {
                                                swipeKey = 2;
                                            } else if (angle <= 75 && angle >= 20) {
                                                swipeKey = 3;
                                            } else if (angle <= 19 && angle >= 0 || angle >= 340 && angle <= 360) {
                                                swipeKey = 6;
                                            } else if (angle <= 339 && angle >= 285) {
                                                swipeKey = 9;
                                            } else if (angle <= 284 && angle >= 255) {
                                                swipeKey = 8;
                                            } else if (angle <= 254 && angle >= 195) {
                                                swipeKey = 7;
                                            } else if (angle <= 194 && angle >= 165) {
                                                swipeKey = 4;
                                            } else if (angle <= 164 && angle >= 105) {
                                                swipeKey = 1;
                                            }
                                            handleSwipe();
                                        }
                                        // inputDelay counts down only while the ball row is in
                                        // state 5. Directional keys are read only once it reaches
                                        // 0.
                                        if (actorStates[3][3] == 5 && inputDelay > 0) {
                                            inputDelay--;
                                        }
                                        if (inputDelay <= 0 && actorStates[3][3] == 5) {
                                            // Keys 2, 5 and 8 call selectShotRight for both hands.
                                            // The other keys choose the table by column 2 of the
                                            // striker's record: 0 selects right, anything else
                                            // left.
                                            if ((isKey1Pressed() || swipeKey == 1) && manualShots && !replaying) {
                                                inputDelay = 0;
                                                shotChosen = true;
                                                directionalShot = true;
                                                shotStyle = 0;
                                                if (batsmanRecords[strikerIndex][2] == 0) {
                                                    selectShotRight(1);
                                                    resolveShotKind();
                                                    shotConnects = canConnectRight(shotType);
                                                } else {
                                                    selectShotLeft(1);
                                                    resolveShotKind();
                                                    shotConnects = canConnectLeft(shotType);
                                                }
                                                // BAT_EFFECT_ANIMS is read only for shotType below
                                                // 16 with shotKind 2. Keep that bound if shot types
                                                // are added.
                                                if (shotType < 16 && shotKind == 2) {
                                                    actors[26][0].setAnimation(Constants.BAT_EFFECT_ANIMS[shotType][0]);
                                                }
                                                actors[0][0].setAnimation(Constants.BATSMAN_ANIMS[shotType][0]);
                                                actorStates[2][3] = 4;
                                                // Each confirmed shot copies its style, kind and
                                                // type into the replay fields. The replay branch
                                                // below rebuilds the swing from them.
                                                replayShotStyle = shotStyle;
                                                replayShotKind = shotKind;
                                                replayShotType = shotType;
                                                pauseInput(121);
                                            }
                                            if ((isKey2Pressed() || swipeKey == 2) && manualShots && !replaying) {
                                                inputDelay = 0;
                                                shotChosen = true;
                                                directionalShot = true;
                                                shotStyle = 0;
                                                selectShotRight(2);
                                                resolveShotKind();
                                                shotConnects = canConnectRight(shotType);
                                                if (shotType < 16 && shotKind == 2) {
                                                    actors[26][0].setAnimation(Constants.BAT_EFFECT_ANIMS[shotType][0]);
                                                }
                                                actors[0][0].setAnimation(Constants.BATSMAN_ANIMS[shotType][0]);
                                                actorStates[2][3] = 4;
                                                replayShotStyle = shotStyle;
                                                replayShotKind = shotKind;
                                                replayShotType = shotType;
                                                pauseInput(121);
                                            }
                                            if ((isKey3Pressed() || swipeKey == 3) && manualShots && !replaying) {
                                                inputDelay = 0;
                                                shotChosen = true;
                                                directionalShot = true;
                                                shotStyle = 0;
                                                shotType = 10;
                                                if (batsmanRecords[strikerIndex][2] == 0) {
                                                    selectShotRight(3);
                                                    resolveShotKind();
                                                    shotConnects = canConnectRight(shotType);
                                                } else {
                                                    selectShotLeft(3);
                                                    resolveShotKind();
                                                    shotConnects = canConnectLeft(shotType);
                                                }
                                                if (shotType < 16 && shotKind == 2) {
                                                    actors[26][0].setAnimation(Constants.BAT_EFFECT_ANIMS[shotType][0]);
                                                }
                                                actors[0][0].setAnimation(Constants.BATSMAN_ANIMS[shotType][0]);
                                                actorStates[2][3] = 4;
                                                replayShotStyle = shotStyle;
                                                replayShotKind = shotKind;
                                                replayShotType = shotType;
                                                pauseInput(121);
                                            }
                                            if ((isKey4Pressed() || swipeKey == 4) && manualShots && !replaying) {
                                                inputDelay = 0;
                                                shotChosen = true;
                                                directionalShot = true;
                                                shotStyle = 0;
                                                shotType = 3;
                                                if (batsmanRecords[strikerIndex][2] == 0) {
                                                    selectShotRight(4);
                                                    resolveShotKind();
                                                    shotConnects = canConnectRight(shotType);
                                                } else {
                                                    selectShotLeft(4);
                                                    resolveShotKind();
                                                    shotConnects = canConnectLeft(shotType);
                                                }
                                                if (shotType < 16 && shotKind == 2) {
                                                    actors[26][0].setAnimation(Constants.BAT_EFFECT_ANIMS[shotType][0]);
                                                }
                                                actors[0][0].setAnimation(Constants.BATSMAN_ANIMS[shotType][0]);
                                                actorStates[2][3] = 4;
                                                replayShotStyle = shotStyle;
                                                replayShotKind = shotKind;
                                                replayShotType = shotType;
                                                pauseInput(121);
                                            }
                                            if ((isKey5Pressed() || swipeKey == 5) && manualShots && !replaying) {
                                                inputDelay = 0;
                                                shotChosen = true;
                                                directionalShot = true;
                                                shotStyle = 0;
                                                shotType = 7;
                                                selectShotRight(5);
                                                resolveShotKind();
                                                shotConnects = canConnectRight(shotType);
                                                if (shotType < 16 && shotKind == 2) {
                                                    actors[26][0].setAnimation(Constants.BAT_EFFECT_ANIMS[shotType][0]);
                                                }
                                                actors[0][0].setAnimation(Constants.BATSMAN_ANIMS[shotType][0]);
                                                actorStates[2][3] = 4;
                                                replayShotStyle = shotStyle;
                                                replayShotKind = shotKind;
                                                replayShotType = shotType;
                                                pauseInput(121);
                                            }
                                            if ((isKey6Pressed() || swipeKey == 6) && manualShots && !replaying) {
                                                inputDelay = 0;
                                                shotChosen = true;
                                                directionalShot = true;
                                                shotStyle = 0;
                                                shotType = 9;
                                                if (batsmanRecords[strikerIndex][2] == 0) {
                                                    selectShotRight(6);
                                                    resolveShotKind();
                                                    shotConnects = canConnectRight(shotType);
                                                } else {
                                                    selectShotLeft(6);
                                                    resolveShotKind();
                                                    shotConnects = canConnectLeft(shotType);
                                                }
                                                if (shotType < 16 && shotKind == 2) {
                                                    actors[26][0].setAnimation(Constants.BAT_EFFECT_ANIMS[shotType][0]);
                                                }
                                                actors[0][0].setAnimation(Constants.BATSMAN_ANIMS[shotType][0]);
                                                actorStates[2][3] = 4;
                                                replayShotStyle = shotStyle;
                                                replayShotKind = shotKind;
                                                replayShotType = shotType;
                                                pauseInput(121);
                                            }
                                            if ((isKey7Pressed() || swipeKey == 7) && manualShots && !replaying) {
                                                inputDelay = 0;
                                                shotChosen = true;
                                                directionalShot = true;
                                                shotStyle = 0;
                                                shotType = 4;
                                                if (batsmanRecords[strikerIndex][2] == 0) {
                                                    selectShotRight(7);
                                                    resolveShotKind();
                                                    shotConnects = canConnectRight(shotType);
                                                } else {
                                                    selectShotLeft(7);
                                                    resolveShotKind();
                                                    shotConnects = canConnectLeft(shotType);
                                                }
                                                if (shotType < 16 && shotKind == 2) {
                                                    actors[26][0].setAnimation(Constants.BAT_EFFECT_ANIMS[shotType][0]);
                                                }
                                                actors[0][0].setAnimation(Constants.BATSMAN_ANIMS[shotType][0]);
                                                actorStates[2][3] = 4;
                                                replayShotStyle = shotStyle;
                                                replayShotKind = shotKind;
                                                replayShotType = shotType;
                                                pauseInput(121);
                                            }
                                            if ((isKey8Pressed() || swipeKey == 8) && manualShots && !replaying) {
                                                inputDelay = 0;
                                                shotChosen = true;
                                                directionalShot = true;
                                                shotStyle = 0;
                                                shotType = 9;
                                                selectShotRight(8);
                                                resolveShotKind();
                                                shotConnects = canConnectRight(shotType);
                                                if (shotType < 16 && shotKind == 2) {
                                                    actors[26][0].setAnimation(Constants.BAT_EFFECT_ANIMS[shotType][0]);
                                                }
                                                actors[0][0].setAnimation(Constants.BATSMAN_ANIMS[shotType][0]);
                                                actorStates[2][3] = 4;
                                                replayShotStyle = shotStyle;
                                                replayShotKind = shotKind;
                                                replayShotType = shotType;
                                                pauseInput(121);
                                            }
                                            if ((isKey9Pressed() || swipeKey == 9) && manualShots && !replaying) {
                                                shotChosen = true;
                                                directionalShot = true;
                                                shotStyle = 0;
                                                shotType = 8;
                                                if (batsmanRecords[strikerIndex][2] == 0) {
                                                    selectShotRight(9);
                                                    resolveShotKind();
                                                    shotConnects = canConnectRight(shotType);
                                                } else {
                                                    selectShotLeft(9);
                                                    resolveShotKind();
                                                    shotConnects = canConnectLeft(shotType);
                                                }
                                                if (shotType < 16 && shotKind == 2) {
                                                    actors[26][0].setAnimation(Constants.BAT_EFFECT_ANIMS[shotType][0]);
                                                }
                                                actors[0][0].setAnimation(Constants.BATSMAN_ANIMS[shotType][0]);
                                                actorStates[2][3] = 4;
                                                replayShotStyle = shotStyle;
                                                replayShotKind = shotKind;
                                                replayShotType = shotType;
                                                pauseInput(121);
                                            }
                                        }
                                        // short busy wait
                                        int spin = 0;
                                        while (spin++ < 250) {
                                            Thread.yield();
                                        }
                                    } else if (controlMode == 1 && !replaying) {
                                        directionalShot = false;
                                        if (batsmanRecords[strikerIndex][2] == 0) {
                                            if (!shotPrepared) {
                                                shotStyle = 0;
                                                pickShotRight();
                                                actors[0][0].setAnimation(Constants.BATSMAN_ANIMS[0][0]);
                                            }
                                            shotPrepared = true;
                                        } else {
                                            if (!shotPrepared) {
                                                shotStyle = 0;
                                                pickShotLeft();
                                                actors[0][0].setAnimation(Constants.BATSMAN_ANIMS[0][0]);
                                            }
                                            shotPrepared = true;
                                        }
                                        resolveShotKind();
                                        // pickAiShotKind fixes the target once per shot. The swing
                                        // then waits until resolveShotKind, called above on every
                                        // frame, yields that same kind. The replay branch uses the
                                        // recorded kind as its target in the same way.
                                        if (!aiShotPending) {
                                            shotStyle = 0;
                                            aiShotTarget = pickAiShotKind();
                                            aiShotPending = true;
                                            pickAiShot();
                                            applyAiShot();
                                            // With matchConfig[2] at 4, difficulty 0 or 1 and
                                            // shotZone 2, a 0 from randomShort(0, 3) replaces the
                                            // computer's shot with type 24.
                                            if (matchConfig[2] == 4 && (difficulty == 0 || difficulty == 1) && shotZone == 2
                                                    && randomShort(0, 3) == 0) {
                                                shotType = 24;
                                            }
                                        }
                                        if (shotKind == aiShotTarget && aiShotPending) {
                                            aiShotPending = false;
                                            shotChosen = true;
                                            if (shotType < 16 && shotKind == 2) {
                                                actors[26][0].setAnimation(Constants.BAT_EFFECT_ANIMS[shotType][0]);
                                            }
                                            actors[0][0].setAnimation(Constants.BATSMAN_ANIMS[shotType][0]);
                                            actorStates[2][3] = 4;
                                        }
                                        replayShotStyle = shotStyle;
                                        replayShotKind = shotKind;
                                        replayShotType = shotType;
                                        replayLoftType = loftType;
                                    }
                                    if (replaying) {
                                        directionalShot = false;
                                        if (batsmanRecords[strikerIndex][2] == 0) {
                                            shotPrepared = true;
                                        } else {
                                            shotPrepared = true;
                                        }
                                        resolveShotKind();
                                        // in a replay the recorded shot is reused
                                        if (!aiShotPending) {
                                            aiShotPending = true;
                                            shotStyle = replayShotStyle;
                                            aiShotTarget = replayShotKind;
                                            shotType = replayShotType;
                                            loftType = replayLoftType;
                                        }
                                        if (shotKind == aiShotTarget && aiShotPending) {
                                            aiShotPending = false;
                                            if (shotType < 16 && shotKind == 2) {
                                                actors[26][0].setAnimation(Constants.BAT_EFFECT_ANIMS[shotType][0]);
                                            }
                                            actors[0][0].setAnimation(Constants.BATSMAN_ANIMS[shotType][0]);
                                            actorStates[2][3] = 4;
                                        }
                                    }
                                    continue;
                                }
                            case 4:
                                {
                                    int stance = updateStance();
                                    // For shotKinds 1 to 3 the markers follow the ball's ground
                                    // point, ballY plus the current bounce height; targetY stays
                                    // fixed at 120.
                                    if (shotKind == 1 || shotKind == 2 || shotKind == 3) {
                                        GameScreen.ballMarkerX = ballX;
                                        ballMarkerY = ballY + bounceHeights[pitchType][bounceIndex];
                                        targetX = GameScreen.ballMarkerX;
                                        targetY = 120;
                                        markerX = targetX;
                                        markerY = targetY;
                                    }
                                    // In controlMode 1, shotType 3 is always treated as shotKind
                                    // 2.
                                    if (shotType == 3 && controlMode == 1) {
                                        shotKind = 2;
                                    }
                                    // For shotKind 3 the contact check moves one frame earlier;
                                    // the > 0 test keeps it from becoming -1. For example, a
                                    // SWING_FRAMES value of 5 gives contact at frame 4.
                                    int swingFrame = Constants.SWING_FRAMES[shotType];
                                    if (shotKind == 3 && Constants.SWING_FRAMES[shotType] > 0) {
                                        swingFrame = Constants.SWING_FRAMES[shotType] - 1;
                                    }
                                    if (actors[0][0].getFrame() == swingFrame) {
                                        // Contact needs a kind other than -1, 0 and 4, and a shot
                                        // that can connect or is not directional. Auto and
                                        // computer shots therefore skip the canConnect test.
                                        if (shotKind != 0 && shotKind != 4 && shotKind != -1
                                                && (shotConnects || !directionalShot) && !isDeadBall()) {
                                            boolean edged = isEdge();
                                            int edgeChance = randomShort(0, 4);
                                            // Every recorded roll follows the same pattern. Draw a
                                            // fresh value, replace it with the stored one when
                                            // replaying, then store whatever is now in use. The
                                            // overwrite must come before the store, or a replay
                                            // would record its own new roll and stop reproducing
                                            // the delivery.
                                            if (replaying) {
                                                edged = replayEdged;
                                                edgeChance = replayEdgeChance;
                                            }
                                            replayEdged = edged;
                                            replayEdgeChance = edgeChance;
                                            // An edge needs isEdge, SHOT_FLAGS[shotType][1] equal
                                            // to 1, and a 0 from randomShort(0, 4); it puts the
                                            // ball row in 14. Otherwise the ball is struck (6),
                                            // unless row 1 is in state 1, the ball is in 15, or a
                                            // replay has ballStopped.
                                            if (edged && Constants.SHOT_FLAGS[shotType][1] == 1 && edgeChance == 0) {
                                                if (replaying) {
                                                    replayBanner = true;
                                                    bannerState = 2;
                                                    setCommonSprites(10, 2, 2);
                                                }
                                                actorStates[4][3] = 3;
                                                actorStates[3][3] = 14;
                                                soundPlayer.play(6);
                                            } else if (actorStates[1][3] != 1 && actorStates[3][3] != 15
                                                    && (!ballStopped || !replaying)) {
                                                soundPlayer.play(7);
                                                actorStates[3][3] = 6;
                                                if (manualShots && controlMode == 0) {
                                                    System.out.println(" fire set X ");
                                                    enableFire();
                                                }
                                            }
                                            actorStates[2][3] = 8;
                                            this.timingRoll = randomShort(0, 20);
                                            // edgeRoll is drawn only for shotKind 1 and 3; every
                                            // other kind gets 0.
                                            if (shotKind != 1 && shotKind != 3) {
                                                edgeRoll = 0;
                                            } else {
                                                edgeRoll = randomShort(0, 20);
                                            }
                                            if (replaying) {
                                                edgeRoll = replayEdgeRoll;
                                            }
                                            replayEdgeRoll = edgeRoll;
                                            runDelay = runupDelay();
                                            int styleRoll = randomShort(0, 3);
                                            if (replaying) {
                                                styleRoll = replayStyleRoll;
                                            }
                                            replayStyleRoll = styleRoll;
                                            // In controlMode 0 at aiLevel 0, a struck shotKind 2
                                            // other than types 11 and 12 becomes a lofted shot
                                            // with loftType 0 when the style roll is 0. The new
                                            // style is stored for the replay.
                                            if (controlMode == 0 && aiLevel == 0 && shotType != 11 && shotType != 12
                                                    && styleRoll == 0 && shotKind == 2) {
                                                shotStyle = 1;
                                                loftType = 0;
                                                replayShotStyle = shotStyle;
                                                replayLoftType = loftType;
                                                if (replaying) {
                                                    loftType = replayLoftType;
                                                    shotStyle = replayShotStyle;
                                                }
                                            }
                                            shotInfo[0] = shotResult();
                                            shotInfo[3] = shotLength();
                                        }
                                        // The stumps test runs on every frame of state 4, not only
                                        // on the swing frame.
                                        boolean stumpsStruck = hitsStumps();
                                        if (replaying) {
                                            stumpsStruck = replayHitsStumps;
                                        }
                                        replayHitsStumps = stumpsStruck;
                                        if (stumpsHit && replaying) {
                                            stumpsStruck = true;
                                        }
                                        // Control reaches the bowled dismissal only when all of
                                        // these hold: shotKind is 0 or 4, matchConfig[1] is 30,
                                        // fieldSetting is 1, pitchType is 0 or 1, the stance is 1,
                                        // pitchZone is 1, 4 or 7, and shotZone is 2, 5 or 8. The
                                        // striker must also not already be out (ignored in a
                                        // replay), the ball must not be edged (14), and the stumps
                                        // must be struck. A single failure skips the rest of this
                                        // state for the frame.
                                        if (shotKind != 0 && shotKind != 4 || matchConfig[1] != 30 || fieldSetting != 1
                                                || pitchType != 1 && pitchType != 0
                                                || stance != 1 || pitchZone != 1 && pitchZone != 4 && pitchZone != 7
                                                || shotZone != 2 && shotZone != 5 && shotZone != 8
                                                || batsmanRecords[strikerIndex][15] == 1 && !replaying
                                                || actorStates[3][3] == 14 || !stumpsStruck) {
                                            continue;
                                        }
                                        if (!noBall && !wideBall) {
                                            // stumpsHit stays set afterwards, and during a replay
                                            // it forces the stumps test above to succeed.
                                            stumpsHit = true;
                                            if (replaying) {
                                                replayBanner = true;
                                                bannerState = 2;
                                                setCommonSprites(10, 2, 2);
                                            }
                                            if (vibrationOn) {
                                                vibrate(750);
                                            }
                                            if (!replaying) {
                                                wicketBanner = true;
                                            }
                                            actors[23][0].setAnimation(4);
                                            teamRecords[teamIndex][3] += 3;
                                            if (!replaying) {
                                                bowledOut = true;
                                            } else {
                                                bowledOut = false;
                                            }
                                            // The ball row goes to 12 just below, so this test
                                            // fails on later frames. The wicket, the out flag and
                                            // the team tally are therefore counted once per
                                            // delivery, and never during a replay.
                                            if (actorStates[3][3] != 12 && !replaying) {
                                                wicketsLost++;
                                                if (controlMode == 1) {
                                                    playerWickets++;
                                                }
                                                batsmanRecords[strikerIndex][15] = 1;
                                                batsmanRecords[strikerIndex][17] = 3;
                                                teamRecords[teamIndex][16]++;
                                            }
                                        }
                                        actorStates[3][3] = 12;
                                        if (!noBall && !wideBall) {
                                            soundPlayer.play(6);
                                            actorStates[4][3] = 3;
                                            actors[1][0].setAnimation(9);
                                            batAnimation = Constants.SHOT_ANIMS[13];
                                            startAnimation(8, 13, batAnimation);
                                        }
                                        shotInfo[2] = 4;
                                    }
                                    continue;
                                }
                            // The striker moves 5 down and 2 across per frame. Starting at y 120,
                            // he reaches 230 in 22 frames, 44 to the right, then 270 in 8 more
                            // frames.
                            case 5:
                                if (strikerY < 230) {
                                    strikerX += 2;
                                    strikerY += 5;
                                } else {
                                    actorStates[2][3] = 6;
                                    strikerAnim = 19;
                                    actors[0][0].setAnimation(Constants.BATSMAN_ANIMS[strikerAnim][0]);
                                }
                                // Turning back is allowed only while strikerY is below 190, which
                                // is the first 14 frames from y 120. Both runners then switch to
                                // state 11.
                                if (isCancelPressed() && !replaying && strikerY < 190 && controlMode == 0) {
                                    strikerAnim = 21;
                                    actors[0][0].setAnimation(Constants.BATSMAN_ANIMS[strikerAnim][0]);
                                    actorStates[2][3] = 11;
                                    partnerAnim = 19;
                                    actors[0][1].setAnimation(Constants.BATSMAN_ANIMS[partnerAnim][0]);
                                    actorStates[6][3] = 11;
                                    pauseInput(11);
                                }
                                continue;
                            case 6:
                                if (strikerY < 270) {
                                    strikerY += 5;
                                    continue;
                                }
                                running = false;
                                // A completed run counts only if neither batsman has the out flag
                                // (column 15) set.
                                if (batsmanRecords[strikerIndex][15] != 1 && batsmanRecords[nonStrikerIndex][15] != 1) {
                                    runCount++;
                                }
                                strikerAnim = 27;
                                actors[0][0].setAnimation(Constants.BATSMAN_ANIMS[strikerAnim][0]);
                                actorStates[2][3] = 7;
                                continue;
                            case 7:
                            case 8:
                                switch (controlMode) {
                                    case 0:
                                        if (!isFirePressed() && !isKey5Pressed() || actorStates[3][3] == 16 || replaying
                                                || actorStates[0][3] == 3 || actorStates[0][3] == 4
                                                || shotType == 12 || shotType == 11 || actorStates[3][3] == 12
                                                || actorStates[3][3] == 15 || actorStates[1][3] == 1) {
                                            continue;
                                        }
                                        running = true;
                                        // A run starts from the type-2 and type-6 rows' current
                                        // coordinates, not from the default crease spots.
                                        strikerX = actorStates[i][1];
                                        strikerY = actorStates[i][2];
                                        partnerX = actorStates[6][1];
                                        partnerY = actorStates[6][2];
                                        actorStates[2][3] = 5;
                                        actorStates[6][3] = 5;
                                        strikerAnim = 18;
                                        partnerAnim = 20;
                                        actors[0][0].setAnimation(Constants.BATSMAN_ANIMS[strikerAnim][0]);
                                        actors[0][1].setAnimation(Constants.BATSMAN_ANIMS[partnerAnim][0]);
                                        pauseInput(11);
                                        continue;
                                    case 1:
                                        if (isRunRequested() && shotType != 12 && shotType != 11) {
                                            running = true;
                                            strikerX = actorStates[i][1];
                                            strikerY = actorStates[i][2];
                                            partnerX = actorStates[6][1];
                                            partnerY = actorStates[6][2];
                                            actorStates[2][3] = 5;
                                            actorStates[6][3] = 5;
                                            strikerAnim = 18;
                                            partnerAnim = 20;
                                            actors[0][0].setAnimation(Constants.BATSMAN_ANIMS[strikerAnim][0]);
                                            actors[0][1].setAnimation(Constants.BATSMAN_ANIMS[partnerAnim][0]);
                                        }
                                        continue;
                                    default:
                                        continue;
                                }
                            case 10:
                                actorStates[3][3] = 0;
                                continue;
                            case 11:
                                // The return mirrors the outward run: up 5 and across 2 per frame
                                // until y 140, then straight up to 110.
                                if (strikerY > 140) {
                                    strikerX += 2;
                                    strikerY -= 5;
                                    running = true;
                                    continue;
                                }
                                running = false;
                                actorStates[2][3] = 12;
                                strikerAnim = 21;
                                actors[0][0].setAnimation(Constants.BATSMAN_ANIMS[strikerAnim][0]);
                                continue;
                            case 12:
                                if (strikerY > 110) {
                                    strikerY -= 5;
                                    continue;
                                }
                                running = false;
                                strikerAnim = 28;
                                actors[0][0].setAnimation(Constants.BATSMAN_ANIMS[strikerAnim][0]);
                                actorStates[2][3] = 7;
                                continue;
                            default:
                                continue;
                        }
                    }
                case 3:
                    switch (actorStates[i][3]) {
                        case 0:
                            // fireDelay restarts here so state 4 counts to its trigger afresh for
                            // each delivery.
                            fireDelay = 0;
                            // A wide is posted once per delivery here; fours, sixes and replays
                            // skip it.
                            if (wideBall && !isBoundaryHit() && !isSixHit() && !replaying) {
                                edit(7);
                            }
                            if (replaying) {
                                restoreReplay();
                            } else if (controlMode == 0 && !replaying) {
                                System.out.println(" dir enabled ");
                                Feedback.trigger((byte) 8);
                                setInputMode(2);
                                controlsActive = true;
                            } else if (controlMode == 1 && !replaying) {
                                System.out.println(" fire enabled ");
                                enableFire();
                            }
                            actors[2][0].setAnimation(6);
                            actorStates[3][3] = 1;
                            inputDelay = 0;
                            continue;
                        case 1:
                            if (controlMode == 1 && !replaying) {
                                if (bannerState == 7 && bannerActive && isPointerDown()) {
                                    pauseInput(450);
                                }
                                controlsActive = true;
                                updateAim();
                                if (isFirePressed() || isKey5Pressed()) {
                                    int px = getPointerX();
                                    int py = getPointerY();
                                    // A press inside the rectangle 0, 210, 60, 120 confirms the
                                    // aim and moves on to the line meter. A press inside the aim
                                    // box (the AIM_BOX corner less 1, 65 by 56) moves the aim to
                                    // the touch point.
                                    if (isInRect(px, py, 0, 210, 60, 120)) {
                                        actors[2][0].setAnimation(7);
                                        actorStates[i][3] = 2;
                                        replayAimX = aimX;
                                        replayAimY = aimY;
                                        pauseInput(100);
                                    } else if (controlMode == 1 && !replaying
                                            && isInRect(px, py, Constants.AIM_BOX[0][0] - 1, Constants.AIM_BOX[0][1] - 1, 65, 56)) {
                                        aimX = px;
                                        aimY = py;
                                    }
                                }
                            } else if (controlMode == 0 && !replaying) {
                                // Computer bowling fixes the aim after 21 frames. The line then
                                // needs the counter above 10 plus a random 0, and the length needs
                                // 26 frames. In a replay each step needs the counter above 3; the
                                // line step still waits for a random 0, but its values come from
                                // the recording.
                                actorStates[4][4]++;
                                controlsActive = true;
                                if (actorStates[4][4] > 20) {
                                    updateAim();
                                    replayAimX = aimX;
                                    replayAimY = aimY;
                                    updateAimMarker();
                                    actorStates[4][4] = 0;
                                    actors[2][0].setAnimation(7);
                                    actorStates[i][3] = 2;
                                }
                            }
                            if (replaying) {
                                actorStates[4][4]++;
                                if (actorStates[4][4] > 3) {
                                    aimX = replayAimX;
                                    aimY = replayAimY;
                                    updateAimMarker();
                                    actorStates[4][4] = 0;
                                    actors[2][0].setAnimation(7);
                                    actorStates[i][3] = 2;
                                }
                            }
                            continue;
                        case 2:
                            updateLineMeter();
                            if (controlMode == 1 && !replaying) {
                                if (isFirePressed() || isKey5Pressed()) {
                                    actorStates[i][3] = 3;
                                    replayBallType = ballType;
                                    pauseInput(100);
                                }
                            } else if (controlMode == 0 && !replaying) {
                                actorStates[4][4]++;
                                if (actorStates[4][4] > 10 && randomShort(0, 5) == 0) {
                                    actorStates[4][4] = 0;
                                    actorStates[i][3] = 3;
                                    pickAiLine();
                                    replayBallType = ballType;
                                    replayShotZone = shotZone;
                                }
                            }
                            if (replaying) {
                                actorStates[4][4]++;
                                if (actorStates[4][4] > 3 && randomShort(0, 5) == 0) {
                                    actorStates[4][4] = 0;
                                    actorStates[i][3] = 3;
                                    ballType = replayBallType;
                                    shotZone = replayShotZone;
                                }
                            }
                            continue;
                        case 3:
                            updateLengthMeter();
                            if (controlMode == 1 && !replaying) {
                                if (isFirePressed() || isKey5Pressed()) {
                                    lockedAimX = aimX;
                                    lockedAimY = aimY;
                                    // shotPower is column 4 of the difficulty row less a quarter
                                    // of aimError, truncated toward zero. For example, 40 with an
                                    // aimError of 10 gives 40 − 2 = 38; an aimError of 3 costs
                                    // nothing.
                                    shotPower = Constants.DIFFICULTY_TABLE[difficulty][4] - aimError / 4;
                                    actorStates[i][3] = 4;
                                    // The start point goes in multiplied by 16 (shifted left by
                                    // 4); the locked aim goes in unscaled.
                                    ballDistance = computeDistance(Constants.BALL_START[GameScreen.cameraView][0] << 4,
                                            Constants.BALL_START[GameScreen.cameraView][1] << 4, lockedAimX, lockedAimY);
                                    actorStates[4][3] = 1;
                                    actorStates[4][4] = 0;
                                    releaseBall();
                                    storeAim();
                                    placeFielders();
                                    updateAimMarker();
                                    // The zones are recorded only after releaseBall, storeAim,
                                    // placeFielders and updateAimMarker have run. The replay
                                    // branch restores them and calls neither storeAim nor
                                    // placeFielders.
                                    replayPitchZone = pitchZone;
                                    replayShotZone = shotZone;
                                    actorStates[2][3] = 2;
                                    startRunup();
                                    // A player-chosen ballType 5 is always a no-ball and skips
                                    // normalDelivery.
                                    if (ballType == 5) {
                                        extraPending = true;
                                        noBall = true;
                                    } else {
                                        noBall = false;
                                    }
                                    if (GameScreen.cameraView == 2) {
                                        batAnimation = Constants.SHOT_ANIMS[12];
                                        startAnimation(8, 12, batAnimation);
                                    } else {
                                        batAnimation = Constants.SHOT_ANIMS[1];
                                        startAnimation(8, 1, batAnimation);
                                    }
                                    if (!noBall) {
                                        normalDelivery();
                                    }
                                    replayAimError = aimError;
                                    pauseInput(112);
                                }
                            } else if (controlMode == 0 && !replaying) {
                                actorStates[4][4]++;
                                if (actorStates[4][4] > 25) {
                                    System.out.println(" dir clear X ");
                                    clearDirection();
                                    actorStates[4][4] = 0;
                                    lockedAimX = aimX;
                                    lockedAimY = aimY;
                                    pickAiAim();
                                    replayPitchZone = pitchZone;
                                    shotPower = Constants.DIFFICULTY_TABLE[difficulty][4] - aimError / 4;
                                    actorStates[i][3] = 4;
                                    ballDistance = computeDistance(Constants.BALL_START[GameScreen.cameraView][0] << 4,
                                            Constants.BALL_START[GameScreen.cameraView][1] << 4, lockedAimX, lockedAimY);
                                    actorStates[4][3] = 1;
                                    actorStates[4][4] = 0;
                                    releaseBall();
                                    actorStates[2][3] = 2;
                                    startRunup();
                                    // For the computer, ballType 5 stays a no-ball only on a 0
                                    // from randomShort(0, 5). Otherwise it is redrawn from
                                    // randomShort(2, 4) before being recorded.
                                    if (ballType == 5) {
                                        if (randomShort(0, 5) == 0) {
                                            extraPending = true;
                                            noBall = true;
                                        } else {
                                            noBall = false;
                                            ballType = randomShort(2, 4);
                                        }
                                    }
                                    replayBallType = ballType;
                                    if (GameScreen.cameraView == 2) {
                                        batAnimation = Constants.SHOT_ANIMS[12];
                                        startAnimation(8, 12, batAnimation);
                                    } else {
                                        batAnimation = Constants.SHOT_ANIMS[1];
                                        startAnimation(8, 1, batAnimation);
                                    }
                                    if (!noBall) {
                                        normalDelivery();
                                    }
                                    replayAimError = aimError;
                                }
                            }
                            if (replaying) {
                                actorStates[4][4]++;
                                if (actorStates[4][4] > 3) {
                                    actorStates[4][4] = 0;
                                    lockedAimX = aimX;
                                    lockedAimY = aimY;
                                    aimError = replayAimError;
                                    pitchZone = replayPitchZone;
                                    shotZone = replayShotZone;
                                    shotPower = Constants.DIFFICULTY_TABLE[difficulty][4] - aimError / 4;
                                    actorStates[i][3] = 4;
                                    actorStates[4][3] = 1;
                                    actorStates[4][4] = 0;
                                    releaseBall();
                                    actorStates[2][3] = 2;
                                    startRunup();
                                    // The replay decides the no-ball from the recorded ballType,
                                    // not the live one.
                                    if (replayBallType == 5) {
                                        extraPending = true;
                                        noBall = true;
                                    } else {
                                        noBall = false;
                                    }
                                    if (GameScreen.cameraView == 2) {
                                        batAnimation = Constants.SHOT_ANIMS[12];
                                        startAnimation(8, 12, batAnimation);
                                        continue;
                                    }
                                    batAnimation = Constants.SHOT_ANIMS[1];
                                    startAnimation(8, 1, batAnimation);
                                }
                            }
                            continue;
                        case 4:
                            // fireDelay is compared before the increment, so enableFire runs once,
                            // on the 11th frame of state 4. This happens only in auto-shot mode
                            // outside a replay.
                            if (fireDelay++ == 10 && !manualShots && controlMode == 0 && !replaying) {
                                enableFire();
                            }
                            continue;
                        case 5:
                            {
                                if (GameScreen.cameraView == 2) {
                                    moveBallSide();
                                }
                                if (GameScreen.cameraView == 0) {
                                    moveBallFront();
                                }
                                if (GameScreen.cameraView == 1) {
                                    moveBallFront();
                                }
                                // A ballY of 30 or less ends the delivery, yet the rest of this
                                // state still runs on this frame.
                                if (ballY <= 30) {
                                    endDelivery();
                                }
                                int hand = batsmanRecords[strikerIndex][2];
                                // edit(2) runs on every frame of state 5 while noBall holds.
                                if (noBall) {
                                    edit(2);
                                }
                                boolean struck = hitsStumps();
                                // Once the ball has stopped or the stumps were already hit, a new
                                // stumps hit is ignored.
                                if (ballStopped || stumpsHit) {
                                    struck = false;
                                }
                                // A ball that hits the stumps with no shot (kind -1, 0 or 4) goes
                                // to state 15. The bowled animation and banner also need
                                // fieldSetting 1, pitchType below 2, shotKind 0 and a legal ball.
                                if (struck && (shotKind == 4 || shotKind == 0 || shotKind == -1) && actorStates[1][3] != 1) {
                                    shotInfo[5] = 4;
                                    actorStates[3][3] = 15;
                                    if (fieldSetting == 1 && pitchType < 2 && shotKind == 0 && !noBall && !wideBall) {
                                        soundPlayer.play(6);
                                        actors[1][0].setAnimation(10);
                                        batAnimation = Constants.SHOT_ANIMS[13];
                                        startAnimation(8, 13, batAnimation);
                                        wicketBanner = true;
                                    }
                                    actors[26][0].setAnimation(41);
                                    addEffect(1, 0, ballX, ballY + baseHeights[pitchType][heightIndex], 0, 0, 0);
                                }
                                // Once row 0 reports bat contact (state 2), the ball moves to 13.
                                // That is the only state the boundary tests accept.
                                if (actorStates[0][3] == 2) {
                                    actorStates[3][3] = 13;
                                }
                                // The boundary box depends on the striker's hand.
                                // BOUNDARY_LIMITS[hand] holds a left x limit with its y limit,
                                // then a right x limit with its y limit. For hand 1 the left side
                                // also requires the ball left of the striker's x. For other hands
                                // the right side requires it right of the striker's x.
                                if (hand == 1) {
                                    if ((ballX < Constants.BOUNDARY_LIMITS[hand][0] && ballX < actorStates[2][1]
                                            && ballY < Constants.BOUNDARY_LIMITS[hand][1]
                                            || ballX > Constants.BOUNDARY_LIMITS[hand][2]
                                            && ballY < Constants.BOUNDARY_LIMITS[hand][3])
                                            && !noBall && !boundaryReached && actorStates[3][3] == 13) {
                                        edit(1);
                                        teamRecords[teamIndex][14]++;
                                        // boundaryReached makes the four, the team tally and the
                                        // gameState.remaining decrement happen once per delivery.
                                        // No-balls never reach it.
                                        boundaryReached = true;
                                        if (!boundaryReached && !noBall) {
                                            continue;
                                        }
                                        gameState.remaining--;
                                    }
                                    continue;
                                }
                                if ((ballX < Constants.BOUNDARY_LIMITS[hand][0] && ballY < Constants.BOUNDARY_LIMITS[hand][1]
                                        || ballX > Constants.BOUNDARY_LIMITS[hand][2] && ballX > actorStates[2][1]
                                        && ballY < Constants.BOUNDARY_LIMITS[hand][3])
                                        && !noBall && !boundaryReached && actorStates[3][3] == 13) {
                                    edit(1);
                                    teamRecords[teamIndex][14]++;
                                    boundaryReached = true;
                                    if (!boundaryReached && !noBall) {
                                        continue;
                                    }
                                    gameState.remaining--;
                                }
                                continue;
                            }
                        case 6:
                            {
                                int offset = 0;
                                int range = fielderRange(shotType);
                                // lastBallX and lastBallY hold the position from before
                                // moveFielders runs.
                                lastBallX = ballX;
                                lastBallY = ballY;
                                moveFielders(range);
                                if (ballX >= 0 && ballX <= 640 && ballY >= 0) {}
                                if (trackBall) {
                                    updateTrail();
                                }
                                updateFielders();
                                // The six and boundary tests are called for their effects; their
                                // results are not used here. Both are skipped while collisionsOff
                                // is set.
                                if (!collisionsOff) {
                                    isSixHit();
                                    isBoundaryHit();
                                }
                                continue;
                            }
                        case 10:
                            {
                                updateFlight();
                                // For example, a flightLength of 520 gives a limit of 260, passed
                                // on the 11th frame at the default speed of 26 (286). With the
                                // catcher between 1 and 199 away the limit drops to 173, passed on
                                // the 7th frame (182).
                                flightProgress += flightSpeed;
                                int distance = catcherDistance();
                                int height = bounceHeights[pitchType][bounceIndex] + Constants.HEIGHT_BASE[0];
                                long limit = flightLength / 2L;
                                if (distance > 0 && distance < 200) {
                                    limit = flightLength / 3L;
                                }
                                if (flightProgress > limit) {
                                    // Negative bounceHeights lift the ball, and it climbs 3 a
                                    // frame before the limit. Past the limit it drops 5 a frame
                                    // until the height, HEIGHT_BASE[0] included, rises above 0.
                                    // After that, with bounced set, it climbs 3 a frame for the
                                    // rest of the flight.
                                    if (height <= 0 && !bounced) {
                                        if (!bounced) {
                                            bounceHeights[pitchType][bounceIndex] += 5;
                                            ascending = false;
                                        }
                                    } else {
                                        bounceHeights[pitchType][bounceIndex] -= 3;
                                        ascending = true;
                                        bounced = true;
                                    }
                                } else {
                                    ascending = true;
                                    bounceHeights[pitchType][bounceIndex] -= 3;
                                }
                                if (isCatchable()) {
                                    catchPending = true;
                                }
                                // catchPending turns into state 11 on the second frame, as the
                                // timer reads 1 and then 2.
                                if (catchPending) {
                                    catchTimer++;
                                    if (catchTimer > 1) {
                                        catchTimer = 0;
                                        catchPending = false;
                                        actorStates[3][3] = 11;
                                    }
                                }
                                continue;
                            }
                        case 12:
                            updateStumpsHit();
                            // On the first frame the ball moves up 1 and rebounded is set. Later
                            // frames bring it back 3 at a time until it is 0 or above.
                            if (bounceHeights[pitchType][bounceIndex] > -300 && !rebounded) {
                                bounceHeights[pitchType][bounceIndex]--;
                                rebounded = true;
                            } else if (rebounded && bounceHeights[pitchType][bounceIndex] < 0) {
                                bounceHeights[pitchType][bounceIndex] += 3;
                            }
                            if (bannerState != 2 && !replaying && actors[1][0].getFrame() == 10 && wicketBanner) {
                                wicketBanner = false;
                                bannerState = 2;
                                setCommonSprites(37, bannerState, bannerState);
                                soundPlayer.play(12);
                            }
                            // Only a no-ball or wide with shotInfo[2] still 0 ends the delivery
                            // here, and never in a replay.
                            if (!noBall && !wideBall || shotInfo[2] != 0 || replaying) {
                                continue;
                            }
                            endDelivery();
                            continue;
                        case 14:
                            updateRolling();
                            lastBallX = ballX;
                            lastBallY = ballY;
                            continue;
                        case 15:
                            updateBowledBall();
                            // Starting from 0, the height goes 0, -7 … -35, then -42. At -42
                            // rebounded is set and the same frame adds 7 back, after which it
                            // climbs 7 a frame to 0.
                            if (bounceHeights[pitchType][bounceIndex] > -40 && !rebounded) {
                                bounceHeights[pitchType][bounceIndex] -= 7;
                            } else {
                                rebounded = true;
                            }
                            if (rebounded && bounceHeights[pitchType][bounceIndex] < 0) {
                                bounceHeights[pitchType][bounceIndex] += 7;
                            }
                            if (bannerState != 6 && actors[1][0].getFrame() == 9 && wicketBanner) {
                                wicketBanner = false;
                                bannerState = 6;
                                setCommonSprites(37, bannerState, bannerState);
                                soundPlayer.play(11);
                            }
                            // The delivery ends at once if shotInfo[5] is 0 and banner 6 is not
                            // showing. With banner 6 it waits for actor 1 to reach frame 15.
                            if (shotInfo[5] == 0 && bannerState != 6) {
                                endDelivery();
                            }
                            if (bannerState == 6 && actors[1][0].getFrame() == 15) {
                                endDelivery();
                            }
                            continue;
                        case 16:
                            updateReplayEnd();
                            // The ball drops 2 a frame until below -15 (from 0, it reaches -16 in
                            // 8 frames), then climbs 3 a frame until it is 0 or above.
                            if (!dropped) {
                                bounceHeights[pitchType][bounceIndex] -= 2;
                            }
                            if (!dropped && bounceHeights[pitchType][bounceIndex] < -15) {
                                dropped = true;
                            }
                            if (dropped && bounceHeights[pitchType][bounceIndex] < 0) {
                                bounceHeights[pitchType][bounceIndex] += 3;
                            }
                            if (shotInfo[6] == 0) {
                                if (replaying) {
                                    // replayEnding is set only around the endDelivery call.
                                    // replaying is cleared after that call, so endDelivery still
                                    // sees the replay. The recorded no-ball is restored first, and
                                    // replayNoBall is cleared either way.
                                    replayEnding = true;
                                    if (replayNoBall) {
                                        extraPending = true;
                                        noBall = true;
                                        replayNoBall = false;
                                    } else {
                                        noBall = false;
                                        replayNoBall = false;
                                    }
                                    endDelivery();
                                    replayEnding = false;
                                    replaying = false;
                                    resetReplay();
                                    if (GameScreen.cameraView == 2) {
                                        actors[1][0].setAnimation(0);
                                    } else {
                                        actors[1][0].setAnimation(1);
                                    }
                                    changeView(0);
                                    continue;
                                }
                                // Moving the ball row to 17 below keeps this block from running
                                // again on the next frame. The celebration pose is random, but
                                // shotType 30 cannot be chosen twice in a row.
                                inningsOver = true;
                                inningsEnded = true;
                                if (isBoundaryHit()) {
                                    edit(5);
                                } else if (isSixHit()) {
                                    edit(6);
                                }
                                actorStates[2][3] = 13;
                                actorStates[6][3] = 13;
                                if (randomShort(0, 1) == 0 && shotType != 30) {
                                    shotType = 30;
                                    actorStates[2][1] = 320;
                                    actorStates[2][2] = 140;
                                    actorStates[6][1] = 344;
                                    actorStates[6][2] = 140;
                                    actors[0][0].setAnimation(43);
                                    actors[0][1].setAnimation(44);
                                } else {
                                    shotType = 0;
                                    actorStates[2][1] = 324;
                                    actorStates[2][2] = 120;
                                    actorStates[6][1] = 390;
                                    actorStates[6][2] = 260;
                                    actors[0][0].setAnimation(36);
                                    actors[0][1].setAnimation(29);
                                }
                                actorStates[3][3] = 17;
                                if (randomShort(0, 3) == 0) {
                                    actors[1][0].setAnimation(6);
                                }
                                if (randomShort(0, 4) == 1) {
                                    actors[1][0].setAnimation(8);
                                }
                                actors[8][0].setAnimation(0);
                                viewX = 0;
                                viewY = 0;
                                // Subtracting 320 and 180 places focusX, focusY at screen point
                                // 320, 180.
                                cameraOffsetX = focusX - 320;
                                cameraOffsetY = focusY - 180;
                            }
                            continue;
                        case 18:
                            // After 51 frames, rows 2, 3 and 4 return to state 0 and the batsman
                            // takes shotType 0's animation.
                            actorStates[3][4]++;
                            if (actorStates[3][4] > 50) {
                                actorStates[3][4] = 0;
                                actorStates[3][3] = 0;
                                actorStates[4][3] = 0;
                                actorStates[2][3] = 0;
                                shotType = 0;
                                actors[0][0].setAnimation(Constants.BATSMAN_ANIMS[shotType][0]);
                            }
                            continue;
                        default:
                            continue;
                    }
                case 4:
                    switch (actorStates[i][3]) {
                        case 0:
                            {
                                isKey9Pressed();
                                continue;
                            }
                        default:
                            continue;
                    }
                case 5:
                    {
                        int state = actorStates[i][3];
                        // Each frame replaces bannerState with BANNER_NEXT[bannerState]; states 7
                        // and above 8 stay as they are. In state 1 the delivery ends at banner
                        // frame 8. In state 8, frame 7 switches to screen 30 with resultCode 1.
                        switch (bannerState) {
                            case 0:
                                bannerState = Constants.BANNER_NEXT[0];
                                continue;
                            case 1:
                                bannerState = Constants.BANNER_NEXT[1];
                                if (actors[37][0].getFrame() == 8 && bannerActive) {
                                    endDelivery();
                                }
                                continue;
                            case 2:
                                bannerState = Constants.BANNER_NEXT[2];
                                continue;
                            case 3:
                                bannerState = Constants.BANNER_NEXT[3];
                                continue;
                            case 4:
                                bannerState = Constants.BANNER_NEXT[4];
                                continue;
                            case 5:
                                bannerState = Constants.BANNER_NEXT[5];
                                continue;
                            case 6:
                                bannerState = Constants.BANNER_NEXT[6];
                                continue;
                            case 8:
                                bannerState = Constants.BANNER_NEXT[8];
                                if (actors[37][0].getFrame() == 7 && bannerActive) {
                                    resultCode = 1;
                                    SCREEN = 30;
                                    screenTimer = 0;
                                }
                                continue;
                            default:
                                continue;
                        }
                    }
                case 6:
                    switch (actorStates[i][3]) {
                        case 5:
                            // Starting at y 260, the partner needs the same 22 and 8 frames to
                            // reach 150 and then 110. Both runners therefore finish a run on the
                            // same frame.
                            if (partnerY > 150) {
                                partnerY -= 5;
                                continue;
                            }
                            actorStates[6][3] = 6;
                            partnerAnim = 21;
                            actors[0][1].setAnimation(Constants.BATSMAN_ANIMS[partnerAnim][0]);
                            continue;
                        case 6:
                            if (partnerY > 110) {
                                partnerY -= 5;
                                continue;
                            }
                            running = false;
                            partnerAnim = 28;
                            actors[0][1].setAnimation(Constants.BATSMAN_ANIMS[partnerAnim][0]);
                            actorStates[6][3] = 7;
                            continue;
                        case 11:
                            if (partnerY < 230) {
                                partnerX += 2;
                                partnerY += 5;
                                continue;
                            }
                            running = false;
                            actorStates[6][3] = 12;
                            partnerAnim = 19;
                            actors[0][1].setAnimation(Constants.BATSMAN_ANIMS[partnerAnim][0]);
                            continue;
                        case 12:
                            if (partnerY < 270) {
                                partnerY += 5;
                                continue;
                            }
                            running = false;
                            partnerAnim = 27;
                            actors[0][1].setAnimation(Constants.BATSMAN_ANIMS[partnerAnim][0]);
                            actorStates[6][3] = 7;
                            continue;
                        default:
                            continue;
                    }
                default:
                    break;
            }
        }
    }
}
