import javax.microedition.lcdui.Graphics;

public class GameScreen extends BaseCanvas implements ConfigTables {
   public SoundPlayer soundPlayer;
   private static SaveData saveData;
   public static int SCREEN = 0;
   public static int menuWidth;
   public static int menuItemHeight;
   public static int currentUnit = 0;
   public static int menuScroll = 0;
   private Sprite[] spriteImages;
   public Sprite2[][] sprites;
   public Effect[] sprites2;
   public static int matchPhase;
   public int[] ballParams = new int[7];
   public static int homeTeam = 0;
   public static int awayTeam = 1;
   public static int batterIndex = 0;
   public static int partnerIndex = -1;
   public static int lastBowler = -2;
   public static int[] runHistory = new int[10];
   public int playerTeam = 0;
   public int opponentTeam = 1;
   public int[][] playerTeamInfo = new int[15][8];
   public int[][] playerTeamStats = new int[15][11];
   public int[][] opponentTeamInfo = new int[15][8];
   public int[][] opponentTeamStats = new int[15][11];
   public int[][] bowlerFigures = new int[15][bowlerColumns];
   public int[][] batterFigures = new int[15][batterColumns];
   public static byte battingSide = 0;
   public boolean altSetting = false;
   public boolean lofted;
   public int[][] grid = new int[3][3];
   public int tickCount = 0;
   public boolean achievedFirst;
   public boolean achievedSecond;
   public boolean achievedThird;
   public boolean achievedFourth;
   public boolean achievedFifth;
   public boolean achievedSixth;
   public boolean achievedSeventh;
   public boolean achievedEighth;
   public int achievementCount;
   public int[][] stateTable;
   private byte difficulty = 0;
   public int introStep = 0;
   private int animTick = 0;
   public static int matchLength = 5;
   public int[] resumeData = new int[10];
   public boolean hasResume;
   public byte innings = 0;
   public byte inningsLimit = 1;
   public byte followOn = 0;
   public int ballsBowled = 0;
   public byte resultType = 0;
   public int inningsId = 1;
   public int otherInningsId = 1;
   public TileMap tileMap;
   public static int cameraX = 0;
   public static int cameraY = 0;
   public boolean cameraLocked;
   public boolean vibrateOn;
   public boolean soundOn;
   public int ballAngle = 0;
   public int ballSpeed = 26;
   public int ballTicks = 0;
   public int driftX = 0;
   public int driftY = 0;
   public int driftDelayX = 0;
   public int driftDelayY = 0;
   private byte panState = 0;
   public int selectedRow = -1;
   public int selectedColumn = -1;
   public int dotCount = 0;
   public int scrollX;
   public int scrollY = 0;
   public int prevScrollX;
   public int prevScrollY = 0;
   public boolean shotLofted;
   public int shotType = 0;
   public int panAngle = 90;
   public int fieldCenterX = 0;
   public int fieldCenterY = 0;
   public int panRadius = 0;
   public Sprite[] markerImages = null;
   public int markerX = 0;
   public int markerY = 0;
   public static boolean cameraClamped = false;
   public int oversOption = 0;
   public int pitchOption = 0;
   public int difficultyOption = 0;
   public int weatherOption = 0;
   public int extraOption = 0;
   public int groundOption = 0;
   public boolean userWonToss = false;
   public int tossChoice = 0;
   public boolean markUnavailable = false;
   public int[] resumeState = new int[7];
   public static int mapCols;
   public static int mapRows;
   public static int tileWidth = 8;
   public static int tileHeight = 8;
   private int homeX = 0;
   private int homeY = 0;
   public int panX = 0;
   public int panY = 0;

   // mode 0 loads the given slot, mode 1 writes it
   public void storeData(byte mode, byte slot) {
      // The read sequence must mirror the write sequence in mode 1 field for field and type for
      // type. An int read where a byte was written shifts every later field.
      if (mode == 0) {
         BaseCanvas.readData = loadRecord(slot);
         BaseCanvas.readPos = 0;
         // If no record exists for the slot, nothing is changed and the current state is kept. A
         // mode other than 0 or 1 also does nothing.
         if (BaseCanvas.readData != null) {
            playerTeam = BaseCanvas.readInt();
            opponentTeam = BaseCanvas.readInt();
            battingSide = BaseCanvas.readByte();
            ballsBowled = BaseCanvas.readInt();
            partnerIndex = BaseCanvas.readInt();
            batterIndex = BaseCanvas.readInt();
            lastBowler = BaseCanvas.readInt();
            innings = BaseCanvas.readByte();
            inningsLimit = BaseCanvas.readByte();
            followOn = BaseCanvas.readByte();
            resultType = BaseCanvas.readByte();
            inningsId = BaseCanvas.readInt();
            otherInningsId = BaseCanvas.readInt();
            homeTeam = BaseCanvas.readInt();
            awayTeam = BaseCanvas.readInt();
            // Only the first 11 rows of the figure tables are stored, although the arrays hold 15.
            // Rows 11 to 14 keep whatever they held before the load.
            for (int row = 0; row < 11; row++) {
               for (int col = 0; col < batterFigures[row].length; col++) {
                  batterFigures[row][col] = BaseCanvas.readInt();
               }
            }
            for (int row = 0; row < 11; row++) {
               for (int col = 0; col < bowlerFigures[row].length; col++) {
                  bowlerFigures[row][col] = BaseCanvas.readInt();
               }
               // Each player is set up again from the bowler row just read, so this has to follow
               // the inner loop for that row.
               initPlayer(row, bowlerFigures[row][1]);
            }
            for (int row = 0; row < 15; row++) {
               // Player and opponent values are interleaved per column, and the same statLayout
               // row length is used for the info arrays (8 wide) and the stats arrays (11 wide).
               // So no statLayout row may be longer than 8.
               for (int col = 0; col < ConfigTables.statLayout[row].length; col++) {
                  playerTeamInfo[row][col] = BaseCanvas.readInt();
                  opponentTeamInfo[row][col] = BaseCanvas.readInt();
               }
               for (int col = 0; col < ConfigTables.statLayout[row].length; col++) {
                  playerTeamStats[row][col] = BaseCanvas.readInt();
                  opponentTeamStats[row][col] = BaseCanvas.readInt();
               }
            }
            hasResume = BaseCanvas.readBoolean();
            // The resume block is only present when the flag before it was written as true, so the
            // flag must stay ahead of it.
            if (hasResume) {
               for (int index = 0; index < resumeState.length; index++) {
                  resumeState[index] = BaseCanvas.readInt();
               }
               resumeData[0] = BaseCanvas.readInt();
               resumeData[1] = BaseCanvas.readInt();
            }
            vibrateOn = BaseCanvas.readBoolean();
            soundOn = BaseCanvas.readBoolean();
            matchLength = BaseCanvas.readInt();
            altSetting = BaseCanvas.readBoolean();
            difficultyOption = BaseCanvas.readInt();
            weatherOption = BaseCanvas.readInt();
            extraOption = BaseCanvas.readInt();
            groundOption = BaseCanvas.readInt();
            difficulty = BaseCanvas.readByte();
            saveData.entryCount = BaseCanvas.readInt();
            // The table is a fixed 10 by 8 block whatever entryCount says, so both directions
            // always move 80 ints.
            for (int row = 0; row < 10; row++) {
               for (int col = 0; col < 8; col++) {
                  saveData.entries[row][col] = BaseCanvas.readInt();
               }
            }
            achievedFirst = BaseCanvas.readBoolean();
            achievedSecond = BaseCanvas.readBoolean();
            achievedThird = BaseCanvas.readBoolean();
            achievedFourth = BaseCanvas.readBoolean();
            achievedFifth = BaseCanvas.readBoolean();
            achievedSixth = BaseCanvas.readBoolean();
            achievedSeventh = BaseCanvas.readBoolean();
            achievedEighth = BaseCanvas.readBoolean();
            achievementCount = BaseCanvas.readInt();
            return;
         }
      } else if (mode == 1) {
         // The buffer is allocated at 7168 bytes and never grows, so every field written below
         // must fit in it. Anything added to the record counts against that size.
         BaseCanvas.writeData = new byte[7168];
         BaseCanvas.writePos = 0;
         prepareSave((byte) 1);
         // The buffer is replaced after prepareSave so the record always starts at position 0,
         // whatever prepareSave wrote.
         BaseCanvas.writeData = new byte[7168];
         BaseCanvas.writePos = 0;
         BaseCanvas.writeInt(playerTeam);
         BaseCanvas.writeInt(opponentTeam);
         BaseCanvas.writeByte(battingSide);
         BaseCanvas.writeInt(ballsBowled);
         BaseCanvas.writeInt(partnerIndex);
         BaseCanvas.writeInt(batterIndex);
         BaseCanvas.writeInt(lastBowler);
         BaseCanvas.writeByte(innings);
         BaseCanvas.writeByte(inningsLimit);
         BaseCanvas.writeByte(followOn);
         BaseCanvas.writeByte(resultType);
         BaseCanvas.writeInt(inningsId);
         BaseCanvas.writeInt(otherInningsId);
         BaseCanvas.writeInt(homeTeam);
         BaseCanvas.writeInt(awayTeam);
         for (int row = 0; row < 11; row++) {
            for (int col = 0; col < batterFigures[row].length; col++) {
               BaseCanvas.writeInt(batterFigures[row][col]);
            }
         }
         for (int row = 0; row < 11; row++) {
            for (int col = 0; col < bowlerFigures[row].length; col++) {
               BaseCanvas.writeInt(bowlerFigures[row][col]);
            }
         }
         for (int row = 0; row < 15; row++) {
            for (int col = 0; col < ConfigTables.statLayout[row].length; col++) {
               BaseCanvas.writeInt(playerTeamInfo[row][col]);
               BaseCanvas.writeInt(opponentTeamInfo[row][col]);
            }
            for (int col = 0; col < ConfigTables.statLayout[row].length; col++) {
               BaseCanvas.writeInt(playerTeamStats[row][col]);
               BaseCanvas.writeInt(opponentTeamStats[row][col]);
            }
         }
         BaseCanvas.writeBoolean(hasResume);
         if (hasResume) {
            for (int index = 0; index < resumeState.length; index++) {
               BaseCanvas.writeInt(resumeState[index]);
            }
            BaseCanvas.writeInt(resumeData[0]);
            BaseCanvas.writeInt(resumeData[1]);
         }
         BaseCanvas.writeBoolean(vibrateOn);
         BaseCanvas.writeBoolean(soundOn);
         BaseCanvas.writeInt(matchLength);
         BaseCanvas.writeBoolean(altSetting);
         BaseCanvas.writeInt(difficultyOption);
         BaseCanvas.writeInt(weatherOption);
         BaseCanvas.writeInt(extraOption);
         BaseCanvas.writeInt(groundOption);
         BaseCanvas.writeByte(difficulty);
         BaseCanvas.writeInt(saveData.entryCount);
         for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 8; col++) {
               BaseCanvas.writeInt(saveData.entries[row][col]);
            }
         }
         BaseCanvas.writeBoolean(achievedFirst);
         BaseCanvas.writeBoolean(achievedSecond);
         BaseCanvas.writeBoolean(achievedThird);
         BaseCanvas.writeBoolean(achievedFourth);
         BaseCanvas.writeBoolean(achievedFifth);
         BaseCanvas.writeBoolean(achievedSixth);
         BaseCanvas.writeBoolean(achievedSeventh);
         BaseCanvas.writeBoolean(achievedEighth);
         BaseCanvas.writeInt(achievementCount);
         saveRecord(slot, BaseCanvas.writeData);
         // The buffer is dropped once the record is saved, so it is only valid during a write.
         BaseCanvas.writeData = null;
         return;
      }
   }

   public void prepareSave(byte mode) {}

   public void paintIntro(Graphics g) {
      g.setColor(0);
      g.fillRect(0, 0, 640, 360);
      sprites[13][0].update(animTick);
      sprites[13][0].setX(320);
      sprites[13][0].setY(0);
      sprites[13][0].paint(g);
      sprites2[14].getFrame(57).getHeight(0);
      sprites2[14].getFrame(57).getWidth(0);
      sprites2[14].drawFrame(g, 57, 320, 70, 0);
      boolean playing = sprites[34][0].update(animTick);
      // On frame 11 the screen is blanked to black before the animation is drawn. On frame 10 a
      // white fill is drawn over it. Both happen only at intro step 70.
      if (sprites[34][0].getFrameIndex() == 11 && introStep == 70) {
         g.setColor(0);
         g.fillRect(0, 0, 640, 360);
      }
      sprites[34][0].setX(320);
      sprites[34][0].setY(0);
      sprites[34][0].paint(g);
      if (sprites[34][0].getFrameIndex() == 10 && introStep == 70) {
         g.setColor(255, 255, 255);
         g.fillRect(0, 0, 640, 360);
      }
      // Step 71 is reached only when the animation reports it has stopped.
      if (!playing && introStep == 70) {
         introStep = 71;
      }
      if (introStep < 70) {
         drawText(g, getString(85), 320, 340, 17, 0, 3);
         // dotCount cycles 0, 1, 2, 3, giving zero to three dots. A value above 3 would make
         // substring throw.
         drawText(g, "...".substring(0, dotCount), 348, 340, 20, 0, 3);
         if (dotCount <= 2) {
            dotCount++;
         } else {
            dotCount = 0;
         }
      }
   }

   // panState: 0 follows the pan point, 1 moves out, 2 circles the field, 3 returns home, -1 follows the ball
   public void updateCamera(int x, int y) {
      updatePhase(matchPhase);
      int angle = getBallAngle();
      if (panState != -1) {
         fieldCenterX = tileWidth * mapCols >> 1;
         fieldCenterY = tileWidth * mapRows >> 1;
         // The view is 640 by 360, so subtracting 320 and 180 puts the pan point at the screen
         // centre. scrollX and scrollY are then taken relative to the home view.
         if (panState == 0) {
            cameraX = scrollX = panX - 320;
            cameraY = scrollY = panY - 180;
            scrollX = cameraX - (homeX - 320);
            scrollY = cameraY - (homeY - 180);
         } else if (panState == 1) {
            int dist = distance(fieldCenterX, fieldCenterY, panX, panY);
            panAngle = angleTo(fieldCenterX, fieldCenterY, panX, panY);
            // The circling radius keeps half a screen width plus 100 pixels from the edge. For
            // example, a map 1600 pixels wide gives a centre of 800 and a radius of 380.
            int maxDist = fieldCenterX - 320 - 100;
            // The pan point moves 10 pixels outward per frame along its angle from the centre
            // until it reaches the circling radius.
            dist += 10;
            if (dist > maxDist) {
               panState = 2;
               dist = maxDist;
            }
            panX = fieldCenterX + offsetX(dist, panAngle);
            panY = fieldCenterY + offsetY(dist, panAngle);
            cameraX = scrollX = panX - 320;
            cameraY = scrollY = panY - 180;
            scrollX = cameraX - (homeX - 320);
            scrollY = cameraY - (homeY - 180);
         } else if (panState == 2) {
            fieldCenterX = tileWidth * mapCols >> 1;
            fieldCenterY = tileWidth * mapRows >> 1;
            panRadius = fieldCenterX - 320 - 100;
            // The angle falls one degree per frame and wraps from 0 to 359. The pan leaves the
            // circle when it reaches 91, so it covers almost a full turn.
            panAngle--;
            if (panAngle < 0) {
               panAngle = 359;
            }
            cameraX = scrollX = fieldCenterX + offsetX(panRadius, panAngle) - 320;
            cameraY = scrollY = fieldCenterY + offsetY(panRadius, panAngle) - 180;
            if (panAngle == 91) {
               panState = 3;
            }
            scrollX = cameraX - (homeX - 320);
            scrollY = cameraY - (homeY - 180);
         } else if (panState == 3) {
            // The return drops 10 pixels a frame vertically but only 1 pixel a frame horizontally.
            // A large horizontal gap therefore sets how long the return takes.
            cameraY += 10;
            scrollY += 10;
            if (cameraX > homeX - 320) {
               cameraX--;
            } else if (cameraX < homeX - 320) {
               cameraX++;
            }
            // Snapping to the home row stops the 10-pixel step from overshooting, which keeps the
            // exact-equality test below reachable.
            if (cameraY > homeY - 180) {
               scrollY = 0;
               cameraY = homeY - 180;
            }
            // Play only starts once both axes sit exactly on the home view.
            if (cameraX == homeX - 320 && cameraY == homeY - 180) {
               panState = -1;
               soundPlayer.stop();
               beginPlay();
               SCREEN = 26;
               selectedRow = -1;
               selectedColumn = -1;
            }
            scrollX = cameraX - (homeX - 320);
            scrollY = cameraY - (homeY - 180);
         }
         return;
      }
      prevScrollX = scrollX;
      prevScrollY = scrollY;
      if (stateTable[3][3] == 6) {
         scrollX = offsetX(ballParams[0], angle);
         if (shotLofted) {
            // A lofted shot raises the view by the shot's height from shotTable.
            scrollY = offsetY(ballParams[0], angle) - ConfigTables.shotTable[shotType][2];
         } else {
            scrollY = offsetY(ballParams[0], angle);
         }
      } else if (stateTable[3][3] == 10) {
         ballTicks++;
         scrollX = offsetX(ballSpeed, ballAngle);
         if (lofted) {
            scrollY = offsetY(ballSpeed, ballAngle);
         } else {
            scrollY = offsetY(ballSpeed, ballAngle);
         }
         // Drift on each axis only applies once ballTicks reaches that axis's delay, so the ball
         // first travels straight.
         if (ballTicks >= driftDelayX) {
            scrollX += driftX;
         }
         if (ballTicks >= driftDelayY) {
            scrollY += driftY;
         }
      }
      // While the view is clamped the camera does not move, and the scroll values fall back to the
      // previous frame's.
      if (!cameraClamped) {
         cameraX += scrollX;
         cameraY += scrollY;
         scrollX += prevScrollX;
         scrollY += prevScrollY;
      } else {
         scrollX = prevScrollX;
         scrollY = prevScrollY;
      }
   }

   public void paintField(Graphics g) {
      // The camera only moves while the ball is in state 6 or 10 or a pan is running, and never in
      // phases 11 and 12 or when locked. Clamping still runs every frame before the map view is
      // set.
      if ((stateTable[3][3] == 6 || stateTable[3][3] == 10 || panState != -1) && matchPhase != 12 && matchPhase != 11 && !cameraLocked) {
         updateCamera(cameraX, cameraY);
      }
      clampCamera(cameraX, cameraY);
      tileMap.setView(cameraX, cameraY);
      tileMap.draw(g);
   }

   public void loadMarker() {
      markerImages = ResourceLoader.loadImages(9224);
      sprites2[35] = ResourceLoader.loadEffect(9218);
      sprites2[35].setImages(markerImages);
      sprites[35] = new Sprite2[1];
   }

   public void paintMarker(Graphics g) {
      sprites2[35].drawFrame(g, 0, markerX - cameraX, markerY - cameraY, 0);
   }

   private int distance(int x1, int y1, int x2, int y2) {
      // The squares are taken as long so that large offsets cannot overflow int before the root.
      long dx = Math.abs(x1 - x2);
      long dy = Math.abs(y2 - y1);
      return (int) sqrt(dx * dx + dy * dy);
   }

   // keeps the view inside the map and notes when it had to be stopped
   public void clampCamera(int x, int y) {
      // The view is kept inside a 640 by 360 window on the map. cameraClamped records that an edge
      // was hit, and updateCamera reads it on its next call.
      if (cameraX < 0) {
         cameraX = 0;
         cameraClamped = true;
      } else if (cameraX + 640 >= tileWidth * mapCols) {
         cameraX = tileWidth * mapCols - 640;
         cameraClamped = true;
      }
      if (cameraY < 0) {
         cameraY = 0;
         cameraClamped = true;
      } else if (cameraY + 360 >= tileHeight * mapRows) {
         cameraY = tileHeight * mapRows - 360;
         cameraClamped = true;
      }
   }

   public void paintArrow(Graphics g, int direction, int x, int y) {
      // Directions 0 to 3 map to frames 44, 45, 42 and 43. Any other value draws nothing.
      if (direction == 2) {
         sprites2[9].drawFrame(g, 42, x, y, 0);
      } else if (direction == 3) {
         sprites2[9].drawFrame(g, 43, x, y, 0);
      } else if (direction == 0) {
         sprites2[9].drawFrame(g, 44, x, y, 0);
      } else if (direction == 1) {
         sprites2[9].drawFrame(g, 45, x, y, 0);
      }
   }

   public void paintGround(Graphics g) {
      // groundOption picks the frame directly; frame 3 of the same set is the pitch drawn by
      // paintPitch.
      sprites2[3].drawFrame(g, 0 + groundOption, 200 - scrollX, 0 - scrollY, 0);
   }

   public void paintPitch(Graphics g) {
      sprites2[3].drawFrame(g, 3, 320 - scrollX, 266 - scrollY, 0);
   }

   private void paintTextList(Graphics g, int first, int last, int anchor, int selected) {
      int offset = 0;
      int lineHeight = 20;
      int top = 73;
      int left = 62;
      for (int textId = first; textId <= last; textId++) {
         String s = getString(textId);
         if (SCREEN == 25) {
            // On screen 25 rows use a 19-pixel spacing and start one line earlier (textId - 1 -
            // first).
            drawText(g, s, 2, top + 4 + (textId - 1 - first) * (lineHeight - 1), anchor, selected == textId - first ? 1 : 0, 2);
         } else {
            drawText(g, s, left, top - 8 + (textId - first) * lineHeight, anchor, selected == textId - first ? 1 : 0, 2);
         }
         if (SCREEN == 21) {
            // marks the captain (C) and the wicket keeper (WK)
            if (opponentTeamInfo[textId - first][0] == opponentTeamInfo[ConfigTables.captainIndex[opponentTeam]][0] && opponentTeamStats[textId - first][4] == 1) {
               drawText(g, "(C/WK)", left + textWidth(s) + 3, top - 8 + (textId - first) * lineHeight, 20, 1, 4);
            } else {
               if (opponentTeamInfo[textId - first][0] == opponentTeamInfo[ConfigTables.captainIndex[opponentTeam]][0]) {
                  drawText(g, "(C)", left + textWidth(s) + 3, top - 8 + (textId - first) * lineHeight, 20, 1, 4);
               }
               if (opponentTeamStats[textId - first][4] == 1) {
                  drawText(g, "(WK)", left + textWidth(s) + 3, top - 8 + (textId - first) * lineHeight, 20, 1, 4);
               }
            }
         }
      }
   }

   private void paintPlayerRow(Graphics g, int row, int textId, int anchor, int selected) {
      int offset = 0;
      int lineHeight = 20;
      int top = 73;
      String s = getString(textId);
      int left = 62;
      switch (SCREEN) {
         case 22:
            {
               int nameX = 52;
               if (markUnavailable && isOut(row)) {
                  drawText(g, s, nameX, top - 8 + row * lineHeight, anchor, selected == row - textId ? 1 : 0, 7);
               } else {
                  drawText(g, s, nameX, top - 8 + row * lineHeight, anchor, selected == row - textId ? 1 : 0, selected == row ? 1 : 2);
               }
               // A player who is both captain and keeper gets the combined tag, and the break
               // skips the separate tags.
               if (playerTeamInfo[row][0] == playerTeamInfo[ConfigTables.captainIndex[playerTeam]][0] && playerTeamStats[row][4] == 1) {
                  drawText(g, "(C/WK)", nameX + textWidth(s) + 3, top - 7 + row * 20, 20, selected == row - textId ? 1 : 0, 4);
                  break;
               }
               if (playerTeamInfo[row][0] == playerTeamInfo[ConfigTables.captainIndex[playerTeam]][0]) {
                  drawText(g, "(C)", nameX + textWidth(s) + 3, top - 7 + row * 20, 20, selected == row - textId ? 1 : 0, 4);
               }
               if (playerTeamStats[row][4] == 1) {
                  drawText(g, "(WK)", nameX + textWidth(s) + 3, top - 7 + row * 20, 20, selected == row - textId ? 1 : 0, 4);
               }
               break;
            }
         case 24:
            drawText(g, s, left, top - 8 + row * lineHeight, anchor, selected == row - textId ? 1 : 0, selected == row ? 1 : 2);
            break;
         case 25:
         case 51:
            {
               int nameX = 0;
               drawText(g, s, left, top - 2 + 6 + (row - 1) * (lineHeight - 1), anchor, 0, 2);
               break;
            }
         case 26:
            // Only players who are not the partner, not marked in column 4 and not already used
            // this innings are drawn as choices. The rest are drawn in style 7. When battingSide
            // is 0 the highlight follows batterIndex instead of the selection.
            if (row != partnerIndex && batterFigures[row][4] != 1 && batterFigures[row][12] != inningsId) {
               if (battingSide == 0) {
                  drawText(g, s, left, top + 2 + row * lineHeight, anchor, batterIndex == row - textId ? 1 : 0, batterIndex == row ? 1 : 2);
                  break;
               }
               drawText(g, s, left, top + 2 + row * lineHeight, anchor, selected == row - textId ? 1 : 0, selected == row ? 1 : 2);
               break;
            }
            drawText(g, s, left, top + 2 + row * lineHeight, anchor, 0, 7);
            break;
         default:
            drawText(g, s, left, top + 2 + row * lineHeight - 10, anchor, selected == row - textId ? 1 : 0, selected == row ? 1 : 2);
            break;
      }
   }

   public void paintTossChoice(Graphics g) {
      int top = 180 - sprites2[9].getFrame(55).getHeight(0) / 2;
      paintBackground(g);
      paintHighlight(g, 120 + currentUnit * (menuItemHeight + 10));
      sprites2[9].drawFrame(g, 55, 320, top - 5, 0);
      drawText(g, getString(472 + playerTeam), 320, top, 17, 0, 8);
      drawText(g, getString(307), 320, top + 19, 17, 0, 3);
      drawText(g, getString(311), 320, top + 38, 17, 0, 3);
      for (int option = 0; option < 2; option++) {
         drawText(g, getString(87 + option), option == 0 ? 280 : 355, top + 57, 17, 0, 8);
      }
      byte lineHeight = (byte) fontHeight();
      g.setColor(255, 255, 255);
      g.drawRect((currentUnit == 0 ? 260 : 330) - 20, top + 57 - 1, 75, lineHeight);
   }

   public void paintPlainText(Graphics g) {
      g.setColor(7578880);
      g.fillRect(0, 0, getWidth(), getHeight());
      paintMessage(g, 443);
   }

   public void paintTeamCompare(Graphics g) {
      paintBackground(g);
      int top = 155;
      paintHeader(g);
      sprites2[9].drawFrame(g, 2, 322, 0, 0);
      sprites[22][0].update(animTick);
      sprites[22][0].setX(220);
      sprites[22][0].setY(99);
      sprites[22][0].paint(g);
      sprites[22][1].update(animTick);
      sprites[22][1].setX(380);
      sprites[22][1].setY(99);
      sprites[22][1].paint(g);
      drawText(g, getString(467 + homeTeam), 144, top - 42, 17, 0, 3);
      drawText(g, "V", 320, top - 42, 17, 0, 3);
      drawText(g, getString(467 + awayTeam), 460, top - 42, 17, 0, 3);
      drawText(g, getString(249), 142, 69, 17, 0, 3);
      drawText(g, getString(248), 432, 69, 17, 0, 3);
      for (int stat = 0; stat < 4; stat++) {
         // Bars scale a 0 to 100 rating to 35 pixels with integer division. For example, a rating
         // of 80 gives 28 pixels.
         int barWidth = 35 * ConfigTables.teamRatings[homeTeam][stat] / 100;
         g.setColor(159, 159, 255);
         g.fillRect(456, top - 6 + stat * 31, barWidth, 7);
         drawText(g, getString(240 + stat), 196, top - 6 + stat * 31, 20, 1, 2);
      }
   }

   public void paintMatchSettings(Graphics g) {
      paintBackground(g);
      paintHeader(g);
      int top = 115;
      for (int row = 0; row < 4; row++) {
         sprites2[9].drawFrame(g, 29, 320 - sprites2[9].getFrame(29).getWidth(0) / 2, top - 5 + row * 30, 0);
         drawText(g, getString(252 + row), 176, top + row * 30, 20, 0, 2);
      }
      // Overs shown are 5 + 5 × oversOption. For example, option 2 shows 15.
      drawText(g, new StringBuffer().append(5 + 5 * oversOption).toString(), 420, top + 0, 17, currentUnit == 0 ? 0 : 1, 3);
      drawText(g, getString(266 + pitchOption), 420, top + 30, 17, currentUnit == 1 ? 0 : 1, 3);
      drawText(g, getString(262 + difficultyOption), 420, top + 60, 17, currentUnit == 2 ? 0 : 1, 3);
      drawText(g, getString(281 + weatherOption), 420, top + 90, 17, currentUnit == 3 ? 0 : 1, 3);
   }

   public void paintTossOutcome(Graphics g) {
      paintBackground(g);
      int boxHeight = sprites2[9].getFrame(54).getHeight(0);
      int top = 180 - boxHeight / 2;
      sprites2[9].drawFrame(g, 54, 320, top, 0);
      sprites[22][0].update(animTick);
      sprites[22][0].setX(300);
      sprites[22][0].setY(138);
      sprites[22][0].paint(g);
      drawText(g, getString(472 + (userWonToss ? playerTeam : opponentTeam)), 320, top + boxHeight / 2, 17, 0, 8);
      drawText(g, getString(307), 320, top + 27 + boxHeight / 2, 17, 0, 3);
      if (userWonToss) {
         // When the user won the toss the stated choice comes from battingSide; otherwise it comes
         // from tossChoice.
         drawText(g, battingSide == 0 ? getString(310) : getString(309), 320, top + 45 + boxHeight / 2, 17, 0, 3);
      } else {
         drawText(g, tossChoice == 0 ? getString(309) : getString(310), 320, top + 45 + boxHeight / 2, 17, 0, 3);
      }
      // Input is handled inside this paint method: fire or back leaves for screen 13 and state 11.
      if (firePressed() || backPressed()) {
         SCREEN = 13;
         setState(11);
      }
   }
}
