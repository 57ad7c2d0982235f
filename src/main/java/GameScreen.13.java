import javax.microedition.lcdui.Graphics;

/**
 * Main match screen. Each paint method draws one screen state from the shared fields, and the
 * update methods change SCREEN and the save data. Team ids altLevel and columnCount index text
 * tables as 472 + team (names) and 467 + team (short labels).
 */
public class GameScreen extends BaseCanvas implements ConfigTables {

    public SoundPlayer canvas;

    // ==================== ASSETS ====================
    private Sprite[] bankTilesC;
    public Sprite2[][] sprites;
    public Effect[] sprites2;

    private static SaveData saveData;

    public static int SCREEN = 0;
    public static int currentUnit = 0;

    public static int ballCount = 0;

    public static int difficulty = 0;
    public static int difficulty2 = 0;
    public static int batterIndex = 0;

    public int altLevel = 0;
    public int columnCount = 1;

    public int[][] cellState = new int[15][8];
    public int[][] batterStats = new int[15][11];
    /**
     * Rows are read at indices 0, 12, 15 and 17, so columnCount2 must be at least 18.
     */
    public int[][] playerStats = new int[15][columnCount2];
    /**
     * Rows are read at index 11 (balls in the over) and index 0 (a text id), so columnCount3 must
     * be at least 12.
     */
    public int[][] counters = new int[15][columnCount3];

    public static byte gameMode = 0;
    public static int pendingAction = -1;
    public boolean active = false;

    public int[][] board;
    private byte difficulty3 = 0;

    public int[][] actorStates = new int[11][12];

    public int activeCount = 9;

    private int baseX = 0;

    public static int level = 5;

    public int[] extraParams = new int[10];
    public boolean hasExtra;
    public byte currentLane = 0;
    public byte altDir = 1;

    public byte deaths = 0;
    public int turnCount = 0;
    public byte clockMode = 0;
    public int maxStep = 1;
    public int phase2 = 0;
    public static int bonusCount2 = 0;

    public boolean buttonB;

    public int aiLevel = 0;

    public boolean lockInput;

    public int[] statList = new int[7];
    public int[] statsB = new int[7];
    public int[] leftRow = new int[3];
    public int[] rightRow = new int[3];
    public int[] outcome = new int[3];
    public byte phase3 = 0;
    public byte tacticDefend = 0;
    public byte tacticAttack = 1;
    public int dialogStage = 0;
    public int dialogIndex = 0;
    public String message = "";
    public int[] messageIndex = new int[1];
    public String[] messages = new String[14];

    public byte offsetA2 = 0;
    public byte offsetB = 0;
    public int choice = 0;
    public int ballX2 = 620;

    public int pendingAction2 = 0;
    public int transitionTimer = 0;

    public int encounterIndex = 0;
    public byte icon = 0;
    public int rollValue = 0;

    public void paintBanner(Graphics graphics) {
        drawBackground(graphics);
        drawSpinner(graphics);
        drawLabelSprite(graphics, getText(456), 320, 18, Graphics.HCENTER | Graphics.TOP, 0, 0);
        int bannerH = sprites2[39].getFrame(0).getHeight(0);
        sprites2[39].drawFrame(graphics, 0, 320, 180, 0);
        sprites2[9].drawFrame(graphics, 41, 0, 180 + bannerH / 2 + 5, 0);
        // The caption's y sits just below the banner. It is derived from both frame heights so it
        // follows any art change.
        int tPos = 180 + bannerH / 2 + sprites2[9].getFrame(41).getHeight(0) / 2;

        // Only pendingAction values 1 and 2 add a caption. Other values show the banner alone.
        switch (pendingAction) {
            case 1:
                drawLabelSprite(graphics, (getText(295 + altLevel) + " " + getText(458)), 320, tPos, Graphics.HCENTER | Graphics.TOP, 0, 3);
                break;
            case 2:
                drawLabelSprite(graphics, (getText(295 + altLevel) + " " + getText(457)), 320, tPos, Graphics.HCENTER | Graphics.TOP, 0, 3);
                break;
        }
    }

    public void paintTurnInfo(Graphics graphics) {
        drawBackground(graphics);
        drawSpinner(graphics);

        sprites2[9].getFrame(55).getWidth(0);

        int bg_h = sprites2[9].getFrame(55).getHeight(0);
        String str2 = "";
        int team;

        int bg_y = 180 - bg_h / 2;

        int turnY = bg_y + 10;
        // Equal values show the single text 330 instead of the team line.
        if (extraParams[0] == turnCount) {
            drawLabelSprite(graphics, getText(330), (640 / 2), 155, Graphics.HCENTER | Graphics.TOP, 1, 0);
        } else {
            int str = 0;
            // gameMode swaps which team is named for each sign of extraParams[0] - turnCount.
            // Example: extraParams[0] = 120 and turnCount = 95 shows 25 with text 328.
            if (gameMode == 0) {
                if (extraParams[0] < turnCount) {
                    team = altLevel;
                    str = (10 - deaths);
                    str2 = (getText(326) + str + " " + getText(327));
                } else {
                    team = columnCount;
                    str = (extraParams[0] - turnCount);
                    str2 = (getText(326) + str + " " + getText(328));
                }

            } else {
                if (extraParams[0] < turnCount) {
                    team = columnCount;
                    str = (10 - deaths);
                    str2 = (getText(326) + str + " " + getText(327));

                } else {
                    team = altLevel;
                    str = (extraParams[0] - turnCount);
                    str2 = (getText(326) + str + " " + getText(328));
                }

            }

            drawTextBlock(graphics, str2, 620, 2, 158, Graphics.HCENTER | Graphics.TOP, 0, 0);
            drawLabelSprite(graphics, getText(472 + team), (640 / 2), turnY, Graphics.HCENTER | Graphics.TOP, 1, 0);
        }
    }

    public void chooseTactic() {
        // The branch picks which side's stats decide. The condition chains are ordered, so the
        // first matching clause wins. Example: statsB[1] = 25 and statList[4] = 3 matches "> 20 &&
        // <= 3", so the tactic is defend before any attack clause is tried.
        if (extraParams[0] < turnCount) {
            if ((statsB[1] > 10 && statList[4] <= 2) ||
                    (statsB[1] > 20 && statList[4] <= 3) ||
                    (statsB[1] > 30 && statList[4] <= 4)) {
                phase3 = tacticDefend;
            } else if ((statsB[1] <= 10 && statList[4] >= 2) ||
                    (statsB[1] <= 20 && statList[4] >= 3) ||
                    (statsB[1] <= 30 && statList[4] >= 4)) {
                phase3 = tacticAttack;
            } else if (statsB[1] > 30 && statList[4] > 4) {
                phase3 = tacticDefend;
            } else if (statsB[1] < 10 && statList[4] > 0) {
                phase3 = tacticAttack;
            } else if (statsB[1] < 30 && statList[4] >= 3) {
                phase3 = tacticAttack;
            } else {
                phase3 = tacticDefend;
            }

            // paintDialogue stage 2 uses outcome[0] as a portrait frame in sprites2[25] and
            // outcome[1] as a text id. Both must stay valid for those lookups.
            if (phase3 == tacticDefend) {
                outcome[0] = statsB[5];
                outcome[1] = statsB[0];
            } else if (phase3 == tacticAttack) {
                outcome[0] = statsB[6];
                outcome[1] = statList[2];
            }

        } else {
            if ((statList[1] > 10 && statsB[4] < 2) ||
                    (statList[1] > 20 && statsB[4] < 3) ||
                    (statList[1] > 30 && statsB[4] < 4)) {
                phase3 = tacticDefend;
            } else if ((statList[1] <= 10 && statsB[4] >= 2) ||
                    (statList[1] <= 20 && statsB[4] >= 3) ||
                    (statList[1] <= 30 && statsB[4] >= 4)) {
                phase3 = tacticAttack;
            } else if (statList[1] > 30 && statsB[4] > 4) {
                phase3 = tacticDefend;
            } else if (statList[1] < 10 && statsB[4] > 0) {
                phase3 = tacticAttack;
            } else if (statsB[1] < 30 && statList[4] >= 3) {
                phase3 = tacticAttack;
            } else {
                phase3 = tacticDefend;
            }

            if (phase3 == tacticDefend) {
                outcome[0] = statList[5];
                outcome[1] = statList[0];
            } else if (phase3 == tacticAttack) {
                outcome[0] = statsB[6];
                outcome[1] = statsB[2];
            }

        }
    }

    public void setupCombatants() {
        // recordTableB holds 15 rows per team, selected as team * 15 + orderIndices[team]. Column
        // 0 is a text id and column 5 is a portrait frame. Mode 1 mirrors mode 0 with the sides
        // swapped. Any other gameMode leaves leftRow and rightRow as they were.
        switch (gameMode) {
            case 0:
                if (extraParams[0] < turnCount) {
                    leftRow[1] = recordTableB[(altLevel * 15) + orderIndices[altLevel]][0];
                    rightRow[1] = recordTableB[(columnCount * 15) + orderIndices[columnCount]][0];

                    leftRow[0] = recordTableB[(altLevel * 15) + orderIndices[altLevel]][5];
                    rightRow[0] = recordTableB[(columnCount * 15) + orderIndices[columnCount]][5];

                    leftRow[2] = altLevel;
                    rightRow[2] = columnCount;

                } else {
                    leftRow[1] = recordTableB[(columnCount * 15) + orderIndices[columnCount]][0];
                    rightRow[1] = recordTableB[(altLevel * 15) + orderIndices[altLevel]][0];

                    leftRow[0] = recordTableB[(columnCount * 15) + orderIndices[columnCount]][5];
                    rightRow[0] = recordTableB[(altLevel * 15) + orderIndices[altLevel]][5];

                    leftRow[2] = columnCount;
                    rightRow[2] = altLevel;

                }
                break;
            case 1:
                if (extraParams[0] < turnCount) {
                    leftRow[1] = recordTableB[(columnCount * 15) + orderIndices[columnCount]][0];
                    rightRow[1] = recordTableB[(altLevel * 15) + orderIndices[altLevel]][0];

                    leftRow[0] = recordTableB[(columnCount * 15) + orderIndices[columnCount]][5];
                    rightRow[0] = recordTableB[(altLevel * 15) + orderIndices[altLevel]][5];

                    leftRow[2] = columnCount;
                    rightRow[2] = altLevel;

                } else {
                    leftRow[1] = recordTableB[(altLevel * 15) + orderIndices[altLevel]][0];
                    rightRow[1] = recordTableB[(columnCount * 15) + orderIndices[columnCount]][0];

                    leftRow[0] = recordTableB[(altLevel * 15) + orderIndices[altLevel]][5];
                    rightRow[0] = recordTableB[(columnCount * 15) + orderIndices[columnCount]][5];

                    leftRow[2] = altLevel;
                    rightRow[2] = columnCount;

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

        sprites2[13].drawFrame(graphics, 12, width / 2, height / 2 - 72, 0);

        sprites2[30].drawFrame(graphics, 2, width / 2, 0, 0);
        sprites2[31].drawFrame(graphics, 0, 295, 185, 0);

        sprites2[32].drawFrame(graphics, 8 + offsetA2, 194, 220, 0);
        sprites2[33].drawFrame(graphics, 10 + offsetB, width / 2 + (OFFESET_X * 2), 220, 0);

        switch (dialogStage) {
            case 0:
                // The message is rebuilt on every paint from dialogStage and dialogIndex. Changing
                // either switches the text mid-reveal.
                message = getText(431 + dialogIndex);

                icon = (byte) rightRow[0];
                drawLabelSprite(graphics, getText(rightRow[1]), 160 + OFFESET_X + 30, OFFESET_Y + 36, Graphics.HCENTER | Graphics.TOP, 1, 3);

                sprites2[9].drawFrame(graphics, 3 + rightRow[2], 106, OFFESET_Y + 10, 0);

                // The sprite sheet (32 or 33) is chosen by whether the left side is team altLevel,
                // so each team keeps its own artwork.
                if (leftRow[2] == altLevel) {
                    sprites2[33].drawFrame(graphics, 3, 268, 194, 0);
                } else {
                    sprites2[32].drawFrame(graphics, 3, 268, 194, 0);
                }

                break;
            case 1:
                message = getText(425 + dialogIndex);

                icon = (byte) leftRow[0];
                drawLabelSprite(graphics, getText(leftRow[1]), 160 + OFFESET_X + 30, OFFESET_Y + 36, Graphics.HCENTER | Graphics.TOP, 1, 3);

                sprites2[9].drawFrame(graphics, 3 + leftRow[2], 106, OFFESET_Y + 10, 0);
                if (leftRow[2] == altLevel) {
                    sprites2[32].drawFrame(graphics, 5, 268, 194, 0);
                } else {
                    sprites2[33].drawFrame(graphics, 5, 268, 194, 0);
                }

                break;
            case 2:
                message = getText(437 + dialogIndex);

                icon = (byte) outcome[0];
                drawLabelSprite(graphics, getText(outcome[1]), 160 + OFFESET_X + 30, OFFESET_Y + 36, Graphics.HCENTER | Graphics.TOP, 1, 3);

                sprites2[9].drawFrame(graphics, 3 + leftRow[2], 106, OFFESET_Y + 10, 0);

                if (leftRow[2] == altLevel) {
                    sprites2[32].drawFrame(graphics, 4, 268, 194, 0);
                } else {
                    sprites2[33].drawFrame(graphics, 4, 268, 194, 0);
                }

                break;
        }

        sprites2[25].drawFrame(graphics, icon, 194, OFFESET_Y + 32, 0);
        // reveal the message one more character per frame
        if (messageIndex[0] < message.length()) {
            messages[0] = message.substring(0, messageIndex[0]);
            messageIndex[0]++;
        }

        drawWrappedText(graphics, messages[0], 112, 326, 4, OFFESET_Y + 49, 20, 0, 3);
    }

    public void paintPortrait(Graphics graphics) {
        // When active, the animated sprite follows frame baseX. Otherwise static frame 68 is drawn
        // in the same spot.
        if (active) {
            sprites[9][4].setFrame(baseX);
            sprites[9][4].setX(486);
            sprites[9][4].setY(2);
            sprites[9][4].paint(graphics);
        } else {
            sprites2[9].drawFrame(graphics, 68, 486, 2, 0);
        }

    }

    public void paintInfoBar(Graphics graphics) {
        int currentRun = clockMode;
        int centerX = 640 / 2;

        final int barY = 346;
        sprites2[9].drawFrame(graphics, 59, 116 + sprites2[9].getFrame(59).getWidth(0) / 2, barY - 4, 0);

        // board[3][3] <= 4 shows the static overs readout. Otherwise the bar shows the scrolling
        // ticker.
        if (board[3][3] <= 4) {

            String number = "";
            // "(P)" is appended while clockMode is below maxStep.
            if (clockMode < maxStep) {
                number = "(P)";
            }
            drawLabelSprite(graphics, getText(245), 193, barY, Graphics.LEFT | Graphics.TOP, 0, 3);

            // Index 11 counts balls in the current over. A full over (6) is shown as the next
            // over's ".0". Example: clockMode 3 with 6 balls shows "4.0" instead of "3.6".
            if (counters[batterIndex][11] != 6) {
                drawLabelSprite(graphics,
                        currentRun + "." + counters[batterIndex][11] + " " + number,
                        230, barY, Graphics.LEFT | Graphics.TOP, 1, 3);
            } else {
                drawLabelSprite(graphics,
                        (currentRun + 1) + ".0" + " " + number,
                        230, barY, Graphics.LEFT | Graphics.TOP, 1, 3);
            }

            if (hasExtra) {
                drawLabelSprite(graphics,
                        getText(412) + " " + (extraParams[0] + 1),
                        370, barY, Graphics.LEFT | Graphics.TOP, 1, 3);

            }

        } else {
            // In-game messages at bottom
            ballX2 -= 2;
            if (!hasExtra || counters[batterIndex][11] != 0) {
                if (buttonB) {
                    drawLabelSprite(graphics, getText(403), centerX, barY, Graphics.HCENTER | Graphics.TOP, 1, 3);
                } else {
                    switch (choice) {

                        case 0:
                            drawLabelSprite(graphics,
                                    getText(playerStats[currentLane][0]) + "*  " + playerStats[currentLane][12] +
                                            "      " + getText(playerStats[altDir][0]) + " " + playerStats[altDir][12],
                                    ballX2, barY, Graphics.HCENTER | Graphics.TOP, 1, 3);
                            break;

                        case 1:
                            if (counters[batterIndex][11] == 0) {
                                drawLabelSprite(graphics,
                                        getText(counters[batterIndex][0]) + " to " + getText(playerStats[currentLane][0]),
                                        ballX2, barY, Graphics.HCENTER | Graphics.TOP, 1, 3);
                            } else {
                                drawLabelSprite(graphics,
                                        getText(332) + " " + rollValue + " kms/hr",
                                        ballX2, barY, Graphics.HCENTER | Graphics.TOP, 1, 3);
                            }
                            break;
                        case 2:

                            drawLabelSprite(graphics,
                                    getText(counters[batterIndex][0]) + " to " + getText(playerStats[currentLane][0]),
                                    ballX2, barY, Graphics.HCENTER | Graphics.TOP, 1, 3);
                            break;
                        case 3:
                            String str = (getText(467 + (gameMode == 0 ? altLevel : columnCount)));

                            // Remaining overs and balls. Example: level 5, clockMode 2, 4 balls
                            // bowled gives "2.2".
                            int oversLeft = (level - clockMode - 1);

                            int ballsLeft = (6 - counters[batterIndex][11]);
                            // vv is extraParams[0] - turnCount + 1. Example: 150 and 140 gives 11.
                            int vv = extraParams[0] - turnCount + 1;
                            drawLabelSprite(graphics, str + getText(333) + " " + vv + getText(334) + " " + oversLeft + "." + ballsLeft + " " + getText(245), ballX2, barY, Graphics.HCENTER | Graphics.TOP, 1, 3);

                            break;
                        case 4:
                            drawLabelSprite(graphics, getText(467 + (gameMode == 0 ? columnCount : altLevel)) + " " + extraParams[0] + "/" + extraParams[1], ballX2, barY, Graphics.HCENTER | Graphics.TOP, 1, 3);
                            break;
                    }
                }
            } else {
                String str = (getText(467 + (gameMode == 0 ? altLevel : columnCount)));
                int vv = extraParams[0] - turnCount + 1;

                // This branch is reached only at the start of an over (index 11 is 0), so whole
                // overs remain: level - clockMode.
                int oversLeft = (level - clockMode);

                drawLabelSprite(graphics, str + getText(333) + " " + vv + getText(334) + " " + oversLeft + getText(335), ballX2, barY, Graphics.HCENTER | Graphics.TOP, 1, 3);

            }
        }

        for (int i = 0; i < 2; i++) {
            // Two end caps, at x = 0 and x = 600.
            sprites2[9].drawFrame(graphics, 58, 0 + (i * (640 - 40)), barY - 4, 0);
        }
        drawLabelSprite(graphics, getText(467 + (gameMode == 0 ? altLevel : columnCount)), 13, barY + 1, Graphics.LEFT | Graphics.TOP, 0, 3);
        drawLabelSprite(graphics, " " + turnCount + "/" + deaths, 36, barY + 1, Graphics.LEFT | Graphics.TOP, 1, 3);
    }

    public void paintHeader(Graphics graphics) {
        sprites2[9].drawFrame(graphics, 65, 0, 158, 0);
        drawLabelSprite(graphics, getText(323), 320, 180, Graphics.HCENTER | Graphics.TOP, 0, 3);
    }

    public void paintVersus(Graphics graphics) {
        final int midY = 180 / 2;
        sprites2[9].drawFrame(graphics, 50, 640 / 2, midY, 0);
        sprites[22][1].setFrame(baseX);
        sprites[22][1].setX(218);
        sprites[22][1].setY(230);
        sprites[22][1].paint(graphics);
        sprites[22][2].setFrame(baseX);
        sprites[22][2].setX(380);
        sprites[22][2].setY(230);
        sprites[22][2].paint(graphics);

        drawLabelSprite(graphics, getText(472 + altLevel), 187, 272, Graphics.LEFT | Graphics.TOP, 0, 2);
        drawLabelSprite(graphics, getText(472 + columnCount), 420, 272, Graphics.HCENTER | Graphics.TOP, 0, 2);
        drawLabelSprite(graphics, getText(388), 320, midY + 8, Graphics.HCENTER | Graphics.TOP, 0, 3);
        drawTextBlock(graphics, getText(389 + aiLevel), 370, 2, midY + 12, Graphics.HCENTER | Graphics.TOP, 0, 3);
    }

    public void updateTransition(Graphics graphics) {
        switch (pendingAction2) {
            case 1:
                boolean bool = false;
                transitionTimer++;
                // bool is false on every path, so each case acts from the 16th call on
                // (transitionTimer > 15). transitionTimer is not cleared here. Only setting
                // pendingAction2 to 0 stops the case from repeating.
                if (transitionTimer > 15) bool = false;
                if (!bool && (transitionTimer > 15)) {
                    // phase2 2 clears the bonus and phase2 3 or 4 rolls it. Other phases leave
                    // bonusCount2 unchanged.
                    switch (phase2) {
                        case 2:
                            bonusCount2 = 0;

                            break;
                        case 3:
                        case 4:
                            bonusCount2 = randomShort(0, 1);
                            break;
                    }

                    canvas.stop();

                    SCREEN = 30;
                    pendingAction2 = 0;
                }
                break;
            case 2:
                bool = false;
                transitionTimer++;
                if (transitionTimer > 15) bool = false;
                if (!bool && (transitionTimer > 15)) {
                    if (playerStats[currentLane][12] == 0 && playerStats[currentLane][15] == 1) {
                        if (!lockInput) {
                            // The animation starts only on the first entry, before lockInput is
                            // set. lockInput is set and cleared again within this same call.
                            sprites[23][0].setAnimation(6);
                        }
                        int i2 = 0;
                        bool = false;
                        lockInput = true;

                        if ((!bool && lockInput)) {

                            // Code 3 in column 17 completes the stage. The stage row is written at
                            // currentStage - 1, so currentStage must be at least 1. currentStage
                            // is then advanced. unlockedStage moves only when active is false.
                            if (playerStats[currentLane][17] == 3) {
                                if (!active) saveData.unlockedStage = saveData.currentStage;
                                saveData.modified = true;

                                saveData.stageData[saveData.currentStage - 1][7] = 1;
                                saveData.stageData[saveData.currentStage - 1][5] = 0;
                                saveData.currentStage++;
                                resetBallState();
                                SCREEN = 49;
                            } else {

                                bonusCount2 = 0;
                                SCREEN = 30;
                            }

                            lockInput = false;
                            pendingAction2 = 0;
                        }

                    } else {
                        pendingAction2 = 0;
                        if (playerStats[currentLane][17] == 3) {
                            if (!active) saveData.unlockedStage = saveData.currentStage;
                            saveData.modified = true;

                            saveData.stageData[saveData.currentStage - 1][7] = 1;
                            saveData.stageData[saveData.currentStage - 1][5] = 0;
                            saveData.currentStage++;
                            resetBallState();
                            SCREEN = 49;
                        } else {

                            bonusCount2 = 0;
                            SCREEN = 30;
                        }

                    }

                    // Sound is stopped on both result paths, after SCREEN has been changed.
                    canvas.stop();

                }
                break;
        }
    }

    public void paintMinimap(Graphics graphics) {

        graphics.setColor(0);
        graphics.fillRect(0, 0, 640, 360);
        sprites2[4].drawFrame(graphics, 0, 320, 180, 0);
        // activeCount is forced to 9 on every paint. This stays within the 11 rows of actorStates.
        activeCount = 9;
        for (int i = 0; i < activeCount; i++) {

            if (actorStates[i][2] == 1) {
                graphics.setColor(0, 255, 0);
            } else {
                graphics.setColor(255, 0, 0);
            }
            // Positions carry 12 fractional bits. They are shifted to whole units and then scaled
            // down by 10. Example: x = 1000 << 12 plots at 100 + 150 = 250.
            graphics.fillRect((actorStates[i][0] >> 12) / 10 + 150, (actorStates[i][1] >> 12) / 10 + 20, 4, 4);

        }
        // The right arrow appears while another encounter step exists. The limit is 7 once
        // clockMode reaches maxStep, and the length of smallTableA minus 1 before that.
        if ((difficulty3 < 7 && clockMode >= maxStep)) {
            sprites2[9].drawFrame(graphics, 18, 560, 150, 0);
        } else if ((difficulty3 < smallTableA.length - 1 && clockMode < maxStep)) {
            sprites2[9].drawFrame(graphics, 18, 560, 150, 0);

        }

        // The left arrow is hidden at the first entry.
        if (difficulty3 != 0) {
            sprites2[9].drawFrame(graphics, 17, 640 - 600, 150, 0);
        }
        drawLabelSprite(graphics, getText(360 + difficulty3), 320, 15, Graphics.HCENTER | Graphics.TOP, 1, 3);
    }

    public void chooseEncounter() {
        // level is the match length (5, 10, 15 or 20). Each length splits clockMode into three
        // bands, one table per band. Example: at level 10, clockMode 0–2 uses smallTableA, 3–6
        // uses shortCodesA, and 7 and above uses stepTriples. For any other level, difficulty3 is
        // kept and the loads below still run.
        switch (level) {
            case 5:
                if (clockMode < 2) {
                    encounterIndex = randomShort(0, 2);
                    difficulty3 = smallTableA[encounterIndex];
                } else if (clockMode == 2) {
                    // shortCodesA is drawn with range (0, 1), the other tables with (0, 2). Each
                    // table must have at least as many entries as the random index can reach.
                    encounterIndex = randomShort(0, 1);
                    difficulty3 = shortCodesA[encounterIndex];
                } else {
                    encounterIndex = randomShort(0, 2);
                    difficulty3 = stepTriples[encounterIndex];
                }
                break;
            case 10:
                if (clockMode < 3) {
                    encounterIndex = randomShort(0, 2);
                    difficulty3 = smallTableA[encounterIndex];
                } else if (clockMode > 2 && clockMode < 7) {
                    encounterIndex = randomShort(0, 1);
                    difficulty3 = shortCodesA[encounterIndex];
                } else {
                    encounterIndex = randomShort(0, 2);
                    difficulty3 = stepTriples[encounterIndex];
                }
                break;
            case 15:
                if (clockMode < 5) {
                    encounterIndex = randomShort(0, 2);
                    difficulty3 = smallTableA[encounterIndex];
                } else if (clockMode > 4 && clockMode < 10) {
                    encounterIndex = randomShort(0, 1);
                    difficulty3 = shortCodesA[encounterIndex];
                } else {
                    encounterIndex = randomShort(0, 2);
                    difficulty3 = stepTriples[encounterIndex];
                }
                break;
            case 20:
                if (clockMode < 7) {
                    encounterIndex = randomShort(0, 2);
                    difficulty3 = smallTableA[encounterIndex];
                } else if (clockMode > 6 && clockMode < 13) {
                    encounterIndex = randomShort(0, 1);
                    difficulty3 = shortCodesA[encounterIndex];
                } else {
                    encounterIndex = randomShort(0, 2);
                    difficulty3 = stepTriples[encounterIndex];
                }
                break;
            default:
                break;
        }
        // Both loads run after difficulty3 and encounterIndex have been set for this pick.
        loadFieldPositions();

        loadDeliveryData();
    }

    /**
     * Painting also sets the static fields difficulty2 and difficulty from the current unit's row.
     */
    public void paintStats(Graphics graphics, int a) {
        int frame = batterStats[currentUnit][5];
        difficulty2 = batterStats[currentUnit][1];
        difficulty = levelThresholds[difficulty2][5];

        int i2 = 185 - 44;
        int i3 = 245;

        sprites2[25].drawFrame(graphics, frame, i3, i2, 0);

        // The bar is at most 35 pixels for a value of 100. Example: 80 gives 28 pixels.
        int i4 = (35 * batterStats[currentUnit][3]) / 100;
        graphics.setColor(0x9F9FFF);
        graphics.fillRect(355, 204, i4, 6);

        i2 = 185 + 37;

        for (int i = 0; i < 4; i++) {
            drawLabelSprite(graphics, getText(398 + i), i3 + i * 34, i2 + 10, Graphics.HCENTER | Graphics.TOP, 0, 3);

            if (i == 0 || i == 1) {
                drawLabelSprite(graphics, "" + batterStats[currentUnit][6 + i], i3 + i * 34, i2 + 25, Graphics.HCENTER | Graphics.TOP, 0, 3);
            } else if (i == 3) {
                drawLabelSprite(graphics, batterStats[currentUnit][9] + " - " + batterStats[currentUnit][8], i3 + i * 34, i2 + 25, Graphics.HCENTER | Graphics.TOP, 0, 3);
            } else if (i == 2) {
                drawLabelSprite(graphics, "" + batterStats[currentUnit][10], i3 + i * 34, i2 + 25, Graphics.HCENTER | Graphics.TOP, 0, 3);
            }
        }

        i2 = 150;

        for (int i = 0; i < 4; i++) {
            drawLabelSprite(graphics, getText(393 + i), i3 + i * 34, i2, Graphics.HCENTER | Graphics.TOP, 0, 3);
            drawLabelSprite(graphics, "" + cellState[currentUnit][3 + i], i3 + i * 34, i2 + 20, Graphics.HCENTER | Graphics.TOP, 0, 3);
        }

        graphics.setColor(0x9F9FFF);

        // The width shrinks 11 pixels per step. Example: value 0 gives 33 pixels and value 3 gives
        // 0.
        graphics.fillRect(355, 150 - 24, (3 - (cellState[currentUnit][1])) * 11, 6);

    }

}
