/**
 * SCREEN selects the active screen, and updateScreen handles that screen's input and transitions.
 * Many fields are static and shared by every instance.
 */
public class GameScreen extends BaseCanvas implements ConfigTables {
   public SoundPlayer canvas;
   private static SaveData saveData;
   public boolean dirty = false;
   public static int SCREEN = 0;
   public static int currentUnit = 0;
   public static int cursorSlot = 0;
   private Sprite[] bankTilesA;
   private Sprite[] bankTilesB;
   private Sprite[] bankTilesC;
   private Sprite[] bankTilesD;
   private Sprite[] frontTiles;
   private Sprite[] confirmSprites;
   private Sprite[] helpSprites;
   public Sprite2[][] sprites;
   public Effect[] sprites2;
   public int horizontalPose;
   public static int modeNone = 0;
   public static int choiceB = 1;
   public static int difficulty = 0;
   public static int keyRepeatCount = 0;
   public static int batterIndex = 0;
   public static int excludedRow = -1;
   public static int[] flags2 = new int[10];
   public int keyMenuIndex = 0;
   public int altLevel = 0;
   /**
    * cellState and batterStats hold one row for each of 15 slots. buffer and clipboardLabels match
    * their row widths of 8 and 11.
    */
   public int[][] cellState = new int[15][8];
   public int[][] batterStats = new int[15][11];
   public int columnCount3 = 21;
   public int[][] playerStats = new int[15][columnCount2];
   public int[][] counters = new int[15][columnCount3];
   public static byte gameMode = 0;
   public static int pendingAction = -1;
   public static int phase = 0;
   public static int[] levelRow = new int[15];
   public static int[] buffer = new int[8];
   public static int[] clipboardLabels = new int[11];
   public boolean altSetting = false;
   public int angleSpread = 0;
   public int bowlerY = 260;
   public boolean pendingBonus;
   public boolean busyFlag;
   public boolean endOfOverFlag = false;
   public boolean ballsActive = true;
   public boolean active = false;
   public boolean prevFlag;
   private byte difficulty3 = 0;
   public int frameCounter = 0;
   public boolean clipboardFull = false;
   public static int level = 5;
   public int[][] gridValuesC = new int[15][columnCount2];
   public int[][] gridValuesD = new int[15][columnCount3];
   public boolean hasExtra;
   public byte currentLane = 0;
   public byte altDir = 1;
   public byte deaths = 0;
   public byte clockMode = 0;
   public int currentPhase = 1;
   public int maxStep = 1;
   private Sprite[] sprite37Frames;
   private Sprite[] sprite25Frames;
   public static int bonusCount2 = 0;
   private Sprite[] sprite23Frames;
   public static int offsetX = 0;
   public static int offsetY = 0;
   public boolean busy;
   public boolean musicOn = true;
   private byte activeSide = 0;
   public int previousIndex = 0;
   private int hitIndex = -1;
   public int hoverIndex = -1;
   public int hoverRow = -1;
   public int hoverCol = -1;
   public boolean pointerDown;
   public String messageA = " ";
   public String altName = " ";
   public int cameraX;
   public int cameraY = 0;
   public int difficulty4 = 0;
   public int optionB = 0;
   public int colorMode = 0;
   public int backdropStyle = 0;
   public int aiLevel = 0;
   public int choiceS = 0;
   public boolean hardMode = false;
   public int coinFlip = 0;
   public int introTick = 0;
   public boolean hasAlert = false;
   public boolean lockInput;
   public int[] pickedRows = new int[10];
   public int pickCount = -1;
   public int itemCount2 = 0;
   public int[][] pageGridA = new int[16][columnCount2];
   public int[][] pageGridB = new int[16][columnCount3];
   public int[][] backupRosterA = new int[16][columnCount2];
   public int[][] backupRosterB = new int[16][columnCount3];
   public int dialogStage = 0;
   public int dialogIndex = 0;
   public int[] messageIndex = new int[1];
   public String[] messages = new String[14];
   public byte chosenDiff = 0;
   public byte exitStatus = 0;
   private byte animState = 0;
   public int pendingChoice = -1;
   public int blinkBits = 0;
   public int caretPos;
   /**
    * pendingChar indexes this string, so it must stay within 0 to 25.
    */
   public String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
   public StringBuffer inputText;
   public byte messageTimer = 0;
   public byte nameFlag = 0;
   public byte nameDelta = 0;
   public boolean backspacePending = false;
   public boolean nameDirty = false;
   public String playerName = "Player";
   public int pendingChar = -1;
   public boolean charPending = false;
   public int roundCount = 0;
   public Sprite[] cachedTilesA = null;
   public Sprite[] cachedTilesB = null;
   public Sprite[] cachedTilesC = null;
   public Sprite[] cachedTilesD = null;
   private int centerX2 = 0;
   private int centerY2 = 0;

   /**
    * Runs one update for the current SCREEN. Each case reads key and pointer input and may set
    * SCREEN and call gotoScreen. A new screen's case does not run until the next call.
    */
   public void updateScreen() {
      switch(SCREEN) {
      case 5:
         if (isKey27Held() || isKey8Held()) {
            this.copyInningsData();
            SCREEN = 33;
         }

         if (isKey29Held()) {
            modeNone = 0;
            choiceB = 1;
            SCREEN = 4;
            this.gotoScreen(460);
         }
         break;
      case 8:
         if (this.pointerDown && ((BaseCanvas)this).isPointerReleased()) {
            this.gotoScreen(450);
         }

         if (isKey29Held()) {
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
            this.unloadLevel();
            if (backdropStyle == 1) {
               // With backdropStyle 1, these slots point at the neighbouring images, so both
               // entries share one Sprite.
               bankTilesC[55] = this.bankTilesC[56];
               this.bankTilesA[13] = this.bankTilesA[16];
               this.sprite37Frames[46] = this.sprite37Frames[47];
            }
            break;
         case 50:
            // The null checks keep frames that are already loaded from being loaded twice when
            // this sequence runs again.
            if (this.sprite23Frames == null) {
               this.loadSprite23();
               this.initSprite23();
            }
            break;
         case 55:
            if (this.sprite25Frames == null) {
               this.loadSprite25();
               this.initSprite25();
            }

            if (this.frontTiles == null) {
               this.frontTiles = ResourceLoader.loadSprites(22536);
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
            this.sprites[34][0].setAnimation(1);
            break;
         case 71:
            this.startLevel();
            ++this.roundCount;
            this.resetState((byte)1);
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
         this.updateState2();
         this.updateFrame();
         if (this.activeSide != -1 && isKey29Held()) {
            // offsetX and offsetY record the centre relative to the point (320, 180) before
            // loadDeliveryData runs, and the subtraction below depends on this earlier value.
            offsetX = this.centerX2 - 320;
            offsetY = this.centerY2 - 180;
            // Setting activeSide to -1 makes a later key press skip this branch and reach the ones
            // below.
            this.activeSide = -1;
            this.canvas.stop();
            this.loadDeliveryData();
            // cameraX and cameraY come out as how far the centre moved while the delivery data
            // loaded. With centerX2 at 400 before and 450 after, offsetX is 80 and cameraX is 80 -
            // 130 = -50. Both are zero when the centre does not move.
            this.cameraX = offsetX - (this.centerX2 - 320);
            this.cameraY = offsetY - (this.centerY2 - 180);
            SCREEN = 26;
            this.hoverRow = -1;
            this.hoverCol = -1;
            this.gotoScreen(3434);
         } else if (isKey29Held() && (this.animState == 2 || this.animState == 1 || this.animState == 3)) {
            this.canvas.stop();
            this.beginUpgrade();
            this.gotoScreen(112);
         } else if (isKey29Held() && !this.active) {
            SCREEN = 12;
            this.setMenuMode(1);
            this.canvas.stop();
            currentUnit = 0;
            this.gotoScreen(3434);
            return;
         }

         // This check sits outside the else-if chain, so it also runs in a frame where the first
         // or second branch above already fired, as long as active is still true.
         if (isKey29Held() && this.active) {
            this.endOfOverFlag = false;
            this.ballsActive = false;
            this.active = false;
            this.busyFlag = true;
            // prevFlag is consumed here: when set, it turns music and busy back on once and is
            // then cleared.
            if (this.prevFlag) {
               this.musicOn = true;
               this.busy = true;
               this.prevFlag = false;
            } else {
               this.busy = false;
            }

            this.resetRound();
            this.busyFlag = false;
            this.ballsActive = true;
            this.setMenuMode(0);
            if (difficulty == 2) {
               this.sprites[1][0].setAnimation(0);
            } else {
               this.sprites[1][0].setAnimation(1);
            }

            this.canvas.stop();
            currentUnit = 0;
            this.gotoScreen(3434);
            return;
         }
         break;
      case 17:
         if (isKey21Held()) {
            this.gotoScreen(112);
         }
         break;
      case 18:
         if (this.findTouchedButton(0, 1) != -1) {
            currentUnit = this.hitIndex;
            if (((BaseCanvas)this).getPointerState() == 3) {
               // SCREEN is overwritten with 48 right after this switch, so only gameMode and phase
               // from the choice carry forward.
               switch(currentUnit) {
               case 0:
                  SCREEN = 24;
                  gameMode = 0;
                  phase = 1;
                  break;
               case 1:
                  SCREEN = 26;
                  gameMode = 1;
                  phase = 0;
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
         if (this.isKey2Held()) {
            SCREEN = 14;
            this.gotoScreen(11);
         }
         break;
      case 21:
         if (!isKey27Held() && !isKey8Held()) {
            break;
         }

         // A zero from randomShort goes to screen 18 with hardMode set; any other value goes to 29
         // with it cleared.
         if (this.randomShort(0, 1) == 0) {
            this.hardMode = true;
            SCREEN = 18;
         } else {
            this.hardMode = false;
            SCREEN = 29;
            this.setMenuMode(1);
         }

         this.gotoScreen(11);
         break;
      case 22:
         if (!this.hasAlert) {
            if (this.pickMenuItem(0, 10) != -1) {
               currentUnit = this.hoverIndex;
            }

            // drop the copied row onto the selected one and push the old row down
            if (this.clipboardFull && currentUnit > 0) {
               int[] savedCells = new int[8];
               int[] savedStats = new int[11];

               int col;
               for(col = 0; col < 8; ++col) {
                  savedCells[col] = this.cellState[currentUnit][col];
                  this.cellState[currentUnit][col] = buffer[col];
               }

               for(col = 0; col < 11; ++col) {
                  savedStats[col] = this.batterStats[currentUnit][col];
                  this.batterStats[currentUnit][col] = clipboardLabels[col];
               }

               // The push down only happens for rows below 10, so the displaced row lands at index
               // 10 at most.
               if (currentUnit < 10) {
                  for(col = 0; col < 8; ++col) {
                     this.cellState[currentUnit + 1][col] = savedCells[col];
                  }

                  for(col = 0; col < 11; ++col) {
                     this.batterStats[currentUnit + 1][col] = savedStats[col];
                  }
               }
            }

            // When currentUnit is between 1 and 9, both this block and the one above run in the
            // same frame.
            if (this.clipboardFull && currentUnit < 10) {
               int[] savedCells = new int[8];
               int[] savedStats = new int[11];

               int col;
               for(col = 0; col < 8; ++col) {
                  savedCells[col] = this.cellState[currentUnit][col];
                  this.cellState[currentUnit][col] = buffer[col];
               }

               for(col = 0; col < 11; ++col) {
                  savedStats[col] = this.batterStats[currentUnit][col];
                  this.batterStats[currentUnit][col] = clipboardLabels[col];
               }

               // The shift up only happens when a row above exists, so the index never goes below
               // 0.
               if (currentUnit > 0) {
                  for(col = 0; col < 8; ++col) {
                     this.cellState[currentUnit - 1][col] = savedCells[col];
                  }

                  for(col = 0; col < 11; ++col) {
                     this.batterStats[currentUnit - 1][col] = savedStats[col];
                  }
               }
            }
         } else {
            if (this.pickMenuItem(0, 10) != -1) {
               currentUnit = this.hoverIndex;
            }

            // swap the reserve row with the selected row
            if ((isKey8Held() || isKey21Held()) && this.hasAlert && !this.isSlotLocked(currentUnit)) {
               this.hasAlert = false;
               int[][] swapCells = new int[1][8];
               int[][] swapStats = new int[1][11];

               int col;
               // introTick names the reserve row picked on screen 23. The copy in swapCells and
               // swapStats is taken before either row is overwritten.
               for(col = 0; col < 8; ++col) {
                  swapCells[0][col] = this.cellState[this.introTick][col];
               }

               for(col = 0; col < 11; ++col) {
                  swapStats[0][col] = this.batterStats[this.introTick][col];
               }

               for(col = 0; col < 8; ++col) {
                  this.cellState[this.introTick][col] = this.cellState[currentUnit][col];
                  this.cellState[currentUnit][col] = swapCells[0][col];
               }

               for(col = 0; col < 11; ++col) {
                  this.batterStats[this.introTick][col] = this.batterStats[currentUnit][col];
                  this.batterStats[currentUnit][col] = swapStats[0][col];
               }

               this.setMenuMode(1);
               this.gotoScreen(450);
            }

            // Cancelling the swap clears the pending reserve index as well as the alert.
            if (isKey29Held() && this.hasAlert) {
               this.hasAlert = false;
               this.introTick = 0;
               this.setMenuMode(1);
            }
         }

         // This screen can only be left with an empty clipboard and no pending swap.
         if ((isKey27Held() || isKey8Held()) && !this.clipboardFull && !this.hasAlert) {
            this.hasAlert = false;
            this.introTick = 0;
            SCREEN = 21;
            this.gotoScreen(45);
         }

         if (isKey10Held() && !this.hasAlert) {
            this.clipboardFull = false;
            SCREEN = 23;
            this.gotoScreen(45);
         }
         break;
      case 23:
         if (this.pickMenuItem(0, 3) != -1 && !this.lockInput) {
            currentUnit = this.hoverIndex;
         }

         if (isKey8Held() || isKey21Held()) {
            this.hasAlert = true;
            // Reserve rows start at 11, so the second entry here (currentUnit 1) names row 12.
            // Screen 22 reads this index back from introTick.
            this.introTick = 11 + currentUnit;
            SCREEN = 22;
            this.setMenuMode(3);
            this.gotoScreen(45);
         }

         if (isKey29Held() && !this.lockInput) {
            SCREEN = 22;
            this.setMenuMode(1);
            this.gotoScreen(45);
         }
         break;
      case 24:
         // Below nine deaths the key toggles the clipboard. In both directions the current row is
         // copied into buffer and clipboardLabels.
         if (isKey21Held() && this.deaths < 9) {
            if (this.clipboardFull) {
               this.setMenuMode(1);
               this.clipboardFull = false;
            } else {
               this.hoverRow = -1;
               this.hoverCol = -1;
               this.clipboardFull = true;
            }

            int col;
            for(col = 0; col < 8; ++col) {
               buffer[col] = this.cellState[currentUnit][col];
            }

            for(col = 0; col < 11; ++col) {
               clipboardLabels[col] = this.batterStats[currentUnit][col];
            }

            this.gotoScreen(11);
         }

         // The list shrinks as deaths grows. With deaths 2, only 10 - 3 = 7 entries are offered.
         if (this.pickMenuItem(0, this.deaths > 0 ? 10 - (1 + this.deaths) : 10) != -1) {
            this.previousIndex = currentUnit;
            currentUnit = this.hoverIndex;
            // Rows 0 to 1 + deaths cannot take a drop. With deaths 2 that is rows 0 to 3; with no
            // deaths it is row 0. Picking one of them restores the previous selection.
            if (currentUnit > (this.deaths > 0 ? 1 + this.deaths : 0)) {
               if (this.clipboardFull) {
                  int[] savedCells = new int[8];
                  int[] savedStats = new int[11];

                  int index;
                  for(index = 0; index < 8; ++index) {
                     savedCells[index] = this.cellState[currentUnit][index];
                     this.cellState[currentUnit][index] = buffer[index];
                  }

                  for(index = 0; index < 11; ++index) {
                     savedStats[index] = this.batterStats[currentUnit][index];
                     this.batterStats[currentUnit][index] = clipboardLabels[index];
                  }

                  // the displaced row goes to the previously selected slot
                  if (currentUnit - this.previousIndex >= 0 && currentUnit - this.previousIndex <= 10) {
                     // Both branches place the displaced row at previousIndex. With currentUnit 5
                     // and previousIndex 2, index is 3 and the target is 5 - 3 = 2. With
                     // currentUnit 3 and previousIndex 6, the else branch gives index 9 and the
                     // target 9 - 3 = 6.
                     index = currentUnit - this.previousIndex;

                     int col;
                     for(col = 0; col < 8; ++col) {
                        this.cellState[currentUnit - index][col] = savedCells[col];
                     }

                     for(col = 0; col < 11; ++col) {
                        this.batterStats[currentUnit - index][col] = savedStats[col];
                     }
                  } else {
                     index = currentUnit + this.previousIndex;

                     int col;
                     for(col = 0; col < 8; ++col) {
                        this.cellState[index - currentUnit][col] = savedCells[col];
                     }

                     for(col = 0; col < 11; ++col) {
                        this.batterStats[index - currentUnit][col] = savedStats[col];
                     }
                  }
               }
            } else {
               currentUnit = this.previousIndex;
            }

            ((BaseCanvas)this).resetPointerState();
            this.gotoScreen(450);
         }

         // Leaving the lineup requires an empty clipboard. pendingAction 2 writes slot 3 through
         // serialize, and pendingAction 1 writes slot 1 through loadOrSaveState. The next screen
         // depends on deaths first, then on hasExtra.
         if ((isKey27Held() || isKey8Held()) && !this.clipboardFull) {
            this.loadStrikerStats();
            this.initInnings();
            if (pendingAction == 2) {
               this.serialize((byte)1, (byte)3);
            }

            if (pendingAction == 1) {
               this.loadOrSaveState((byte)1, (byte)1);
            }

            if (this.deaths > 0) {
               SCREEN = 46;
               this.exitStatus = 0;
            } else if (!this.hasExtra) {
               SCREEN = 14;
            } else {
               SCREEN = 26;
            }

            this.gotoScreen(45);
         }
         break;
      case 25:
         if (isKey27Held() || isKey8Held()) {
            // The innings continues only if deaths is not 10, clockMode has not reached level and
            // isInningsOver is false. Otherwise the flow goes to screen 28.
            if (this.deaths != 10 && this.clockMode != level && !this.isInningsOver()) {
               if (gameMode == 0) {
                  SCREEN = 24;
               } else {
                  this.loadStrikerStats();
                  if (pendingAction == 2) {
                     this.serialize((byte)1, (byte)3);
                  }

                  if (pendingAction == 1) {
                     this.loadOrSaveState((byte)1, (byte)1);
                  }

                  SCREEN = 46;
                  this.exitStatus = 0;
               }
            } else {
               SCREEN = 28;
            }

            this.gotoScreen(511);
         }
         break;
      case 26:
         if (gameMode == 1 && this.pickMenuItem(0, this.pickCount) != -1) {
            currentUnit = this.hoverIndex;
            if (((BaseCanvas)this).getPointerState() == 3) {
               // itemCount2 takes the row stored in pickedRows for the tapped entry.
               this.itemCount2 = this.pickedRows[currentUnit];
               SCREEN = 46;
               this.exitStatus = 1;
               this.gotoScreen(45);
            }
         }
         break;
      case 27:
         if (isKey27Held() || isKey8Held()) {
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
         if (isKey27Held() || isKey8Held()) {
            if (this.isInningsOver()) {
               // These assign references, not copies. Afterwards backupRosterA and backupRosterB
               // are the same arrays as playerStats and counters, so a change made through one
               // name shows through the other.
               this.backupRosterA = this.playerStats;
               this.backupRosterB = this.counters;
               this.sortRosterB();
               this.hasExtra = false;
               SCREEN = 55;
            } else {
               // The same holds here: pageGrid and gridValues arrays become the playerStats and
               // counters arrays themselves.
               this.pageGridA = this.playerStats;
               this.pageGridB = this.counters;
               this.gridValuesC = this.playerStats;
               this.gridValuesD = this.counters;
               this.sortRosterA();
               SCREEN = 60;
            }

            this.gotoScreen(511);
         }
         break;
      case 29:
         if (isKey27Held() || isKey8Held()) {
            // Only gameMode and phase from coinFlip survive here. SCREEN goes to 13, whose loading
            // sequence later picks 24 or 14 from gameMode.
            switch(this.coinFlip) {
            case 0:
               SCREEN = 24;
               gameMode = 0;
               phase = 1;
               break;
            case 1:
               SCREEN = 26;
               gameMode = 1;
               phase = 0;
            }

            SCREEN = 13;
         }
         break;
      case 33:
         int firstOption = 0;
         int optionCount;
         if (pendingAction == 0) {
            optionCount = 3;
         } else {
            optionCount = 3;
         }

         if (this.pickMenuItem(0, optionCount) != -1) {
            currentUnit = this.hoverIndex;
            if (((BaseCanvas)this).getPointerState() == 3) {
               switch(currentUnit) {
               case 0:
                  // difficulty4 cycles from 0 to 3, giving level 5, 10, 15 or 20.
                  if (this.difficulty4 < 3) {
                     ++this.difficulty4;
                  } else {
                     this.difficulty4 = 0;
                  }

                  level = 5 + 5 * this.difficulty4;
                  break;
               case 1:
                  if (this.optionB < 1) {
                     ++this.optionB;
                  } else {
                     this.optionB = 0;
                  }

                  if (this.optionB == 0) {
                     this.altSetting = false;
                  } else {
                     this.altSetting = true;
                  }
                  break;
               case 2:
                  if (this.colorMode < 2) {
                     ++this.colorMode;
                  } else {
                     this.colorMode = 0;
                  }
                  break;
               case 3:
                  if (this.backdropStyle < 1) {
                     ++this.backdropStyle;
                  } else {
                     this.backdropStyle = 0;
                  }
                  break;
               case 4:
                  // When pendingAction is not 0, choiceS steps and wraps together with aiLevel.
                  if (this.aiLevel < 2) {
                     ++this.aiLevel;
                     if (pendingAction != 0) {
                        ++this.choiceS;
                     }
                  } else {
                     this.aiLevel = 0;
                     if (pendingAction != 0) {
                        this.choiceS = 0;
                     }
                  }
                  break;
               case 5:
                  if (this.choiceS < 2) {
                     ++this.choiceS;
                  } else {
                     this.choiceS = 0;
                  }
               }

               ((BaseCanvas)this).resetPointerState();
            }
         }

         if (!isKey27Held() && !isKey8Held()) {
            if (isKey29Held()) {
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
            // currentPhase is level / 5, so 1 to 4 for those four levels. Levels below 5 use 1.
            this.currentPhase = level >= 5 ? level / 5 : 1;
            // Any nonzero backdropStyle is stored as 1. The loading screens compare against 1 to
            // pick the alternate tiles.
            if (this.backdropStyle == 0) {
               backdropStyle = 0;
            } else {
               backdropStyle = 1;
            }

            // Levels other than 5, 10, 15 and 20 fall back to maxStep 1.
            switch(level) {
            case 5:
               this.maxStep = 2;
               break;
            case 10:
               this.maxStep = 3;
               break;
            case 15:
               this.maxStep = 5;
               break;
            case 20:
               this.maxStep = 7;
               break;
            default:
               this.maxStep = 1;
            }

            switch(pendingAction) {
            case 0:
               for(int row = 0; row < 15; ++row) {
                  // recordTableB holds 15 rows per altLevel. For example, altLevel 2 reads rows 30
                  // to 44 from column 0.
                  levelRow[row] = recordTableB[this.altLevel * 15 + row][0];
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
         if (this.isLeftHeld()) {
            if (difficulty3 > 0) {
               --difficulty3;
            } else {
               difficulty3 = 0;
            }

            this.loadFieldPositions();
            this.loadDeliveryData();
            this.gotoScreen(11);
         }

         if (this.isRightHeld()) {
            // Once clockMode reaches maxStep, the right key stops at 7. Before that it can go up
            // to the last index of smallTableA.
            if (this.clockMode >= this.maxStep) {
               if (difficulty3 < 7) {
                  ++difficulty3;
               } else {
                  difficulty3 = 7;
               }
            } else if (difficulty3 < smallTableA.length - 1) {
               ++difficulty3;
            } else {
               difficulty3 = (byte)(smallTableA.length - 1);
            }

            this.loadFieldPositions();
            this.loadDeliveryData();
            this.gotoScreen(11);
         }

         // Screen 39 shares the left and right handling above, but confirming goes straight back
         // to 14.
         if (SCREEN == 39) {
            if (isKey27Held() || isKey8Held()) {
               SCREEN = 14;
               this.gotoScreen(11);
            }
            break;
         }

         if (isKey27Held() || isKey8Held()) {
            SCREEN = 41;
            this.gotoScreen(11);
         } else if (isKey29Held()) {
            // Backing out reloads field positions first, then restores difficulty3 to chosenDiff
            // before the delivery data reloads.
            this.loadFieldPositions();
            difficulty3 = this.chosenDiff;
            this.loadDeliveryData();
            SCREEN = 41;
            this.gotoScreen(11);
         }
         break;
      case 40:
         if (isKey27Held()) {
            SCREEN = 39;
            this.gotoScreen(11);
         } else if (isKey29Held()) {
            SCREEN = 14;
            this.gotoScreen(11);
         }
         break;
      case 42:
      case 43:
         if (isKey27Held()) {
            if (pendingAction == 0) {
               if (SCREEN == 42) {
                  this.resetState((byte)1);
                  this.pendingChoice = -1;
                  SCREEN = 4;
                  currentUnit = 0;
                  this.setMenuMode(1);
               } else {
                  this.resetState((byte)1);
                  this.pendingChoice = -1;
                  ((BaseCanvas)this).setAppState(3);
               }

               this.gotoScreen(69);
            } else {
               if (SCREEN == 42) {
                  this.checkLevelComplete();
               }

               if (pendingAction == 2) {
                  this.serialize((byte)1, (byte)3);
               }

               if (pendingAction == 1) {
                  this.loadOrSaveState((byte)1, (byte)1);
               }

               if (SCREEN == 42) {
                  this.pendingChoice = 1;
               } else if (SCREEN == 43) {
                  this.pendingChoice = 2;
               }

               if (this.pendingChoice == 1) {
                  SCREEN = 4;
                  currentUnit = 0;
                  this.setMenuMode(1);
               } else if (this.pendingChoice == 2) {
                  ((BaseCanvas)this).setAppState(3);
               }

               this.gotoScreen(69);
            }

            this.gotoScreen(68);
         } else if (isKey29Held()) {
            SCREEN = 12;
            currentUnit = 0;
            this.setMenuMode(1);
            this.gotoScreen(69);
         }
         break;
      case 44:
         if (isKey27Held()) {
            SCREEN = 45;
            currentUnit = 0;
            this.setMenuMode(1);
            this.gotoScreen(69);
         } else if (isKey29Held()) {
            if (this.pendingChoice == 1) {
               SCREEN = 4;
               currentUnit = 0;
               this.setMenuMode(1);
            } else if (this.pendingChoice == 2) {
               ((BaseCanvas)this).setAppState(3);
            }

            this.gotoScreen(69);
         }
         break;
      case 45:
         // name entry: '-' marks an empty position
         ((BaseCanvas)this).updatePointerState();
         // blinkBits runs from 0 to 31, then restarts at 0.
         if ((this.blinkBits++) > 30) {
            this.blinkBits = 0;
         }

         if (this.backspacePending && ((BaseCanvas)this).getPointerState() == 3) {
            // On an empty position the caret first steps back, so the last entered letter is
            // erased. With the caret at 0, the dash itself is deleted.
            if (this.inputText.charAt(this.caretPos) == '-' && this.caretPos > 0) {
               --this.caretPos;
            }

            this.inputText = this.inputText.deleteCharAt(this.caretPos);
            // Appending a dash after each deletion keeps the buffer at a fixed length, such as the
            // seven of "-------".
            this.inputText.append("-");
            this.nameFlag = 0;
            this.nameDirty = false;
            this.nameDelta = -1;
            this.blinkBits = 0;
            ((BaseCanvas)this).resetPointerState();
            this.backspacePending = false;
            this.charPending = false;
         }

         if (this.charPending && ((BaseCanvas)this).getPointerState() == 3) {
            this.charPending = false;
            this.inputText.setCharAt(this.caretPos, this.alphabet.charAt(this.pendingChar));
            this.playerName = new String(this.inputText);
            this.nameFlag = 0;
            this.nameDirty = true;
            ((BaseCanvas)this).resetPointerState();
            // The caret advances but never past the last position, so further letters overwrite
            // that position.
            if (this.caretPos < this.inputText.length() - 1) {
               ++this.caretPos;
            }
         }

         if (isKey27Held() || isKey8Held()) {
            int dashCount = 0;

            // Dashes become spaces before saving, so unused positions are stored as blanks.
            for(int pos = 0; pos < this.inputText.length(); ++pos) {
               if (this.inputText.charAt(pos) == '-') {
                  ++dashCount;
                  this.inputText.setCharAt(pos, ' ');
               }
            }

            // A name made only of dashes is rejected. The timer shows a message and the buffer
            // resets to seven dashes.
            if (dashCount < this.inputText.length()) {
               this.saveState();
               this.checkLevelComplete();
               // pendingAction 2 writes slots 3 and 4 through serialize, and pendingAction 1
               // writes slots 1 and 2 through loadOrSaveState.
               if (pendingAction == 2) {
                  this.messageA = this.inputText.toString();

                  for(byte slot = 3; slot <= 4; ++slot) {
                     this.serialize((byte)1, slot);
                  }
               }

               if (pendingAction == 1) {
                  this.altName = this.inputText.toString();

                  for(byte slot = 1; slot <= 2; ++slot) {
                     this.loadOrSaveState((byte)1, slot);
                  }
               }

               this.restoreState();
               // pendingChoice picks the destination: 0 goes to screen 12, 1 to screen 4, and 2
               // sets app state 3. It is reset to -1 afterwards.
               switch(this.pendingChoice) {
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
                  ((BaseCanvas)this).setAppState(3);
               }

               this.pendingChoice = -1;
               this.gotoScreen(69);
            } else {
               this.messageTimer = 10;
               this.inputText = null;
               this.inputText = new StringBuffer("-------");
            }
         } else if (isKey29Held()) {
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
            this.unloadLevel();
            if (backdropStyle == 1) {
               this.bankTilesC[55] = this.bankTilesC[56];
               this.bankTilesA[13] = this.bankTilesA[16];
            }
            break;
         case 50:
            this.loadBoardImages();
            break;
         case 69:
            this.sprites[34][0].setAnimation(1);
            break;
         case 71:
            this.frameCounter = 0;
            this.startLevel();
            if (pendingAction == 2) {
               this.serialize((byte)1, (byte)3);
            }

            if (pendingAction == 1) {
               this.loadOrSaveState((byte)1, (byte)1);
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
         if (!this.saveData.shown) {
            this.saveData.shown = true;

            for(int frame = 0; frame < 6; ++frame) {
               this.sprites[28][frame].setAnimation(0 + frame);
            }

            if (this.saveData.selection < 6) {
               this.sprites[28][this.saveData.selection].setAnimation(7 + this.saveData.selection);
            }
         }

         if (this.saveData.finished) {
            ((BaseCanvas)this).setDelay(10);
            // If either lane has column 15 at 1 and counters column 11 is 0, the flow goes to 25.
            // With counters column 11 nonzero, this path leaves SCREEN unchanged, while the key
            // path below sends it to 30.
            if (this.playerStats[this.currentLane][15] != 1 && this.playerStats[this.altDir][15] != 1 || this.counters[batterIndex][11] != 0) {
               if ((this.playerStats[this.currentLane][15] != 1 || this.playerStats[this.altDir][15] != 1) && this.counters[batterIndex][11] == 0) {
                  if (this.clockMode != level && !this.isInningsOver()) {
                     SCREEN = 26;
                  } else {
                     SCREEN = 25;
                  }
               }
            } else {
               SCREEN = 25;
            }

            // The bonus check comes last, so it overrides the screen chosen above. pendingBonus is
            // cleared so it fires only once.
            if (this.playerStats[this.currentLane][15] == 1 && this.playerStats[this.currentLane][17] == 3 && this.pendingBonus) {
               this.pendingBonus = false;
               bonusCount2 = 0;
               SCREEN = 30;
            }

            this.saveData.finished = false;
            // selection is reset unless keepSelection asks to keep it. keepSelection itself is
            // always cleared afterwards.
            if (!this.saveData.keepSelection) {
               this.saveData.selection = 0;
            }

            this.saveData.keepSelection = false;
         }

         if (isKey29Held()) {
            ((BaseCanvas)this).setDelay(70);
            if (this.playerStats[this.currentLane][15] != 1 && this.playerStats[this.altDir][15] != 1 || this.counters[batterIndex][11] != 0) {
               if (this.playerStats[this.currentLane][15] == 1 && this.playerStats[this.altDir][15] == 1 || this.counters[batterIndex][11] != 0) {
                  bonusCount2 = 0;
                  SCREEN = 30;
               } else if (this.clockMode != level && !this.isInningsOver()) {
                  SCREEN = 26;
               } else {
                  SCREEN = 25;
               }
            } else {
               SCREEN = 25;
            }

            if (this.playerStats[this.currentLane][15] == 1 && this.playerStats[this.currentLane][17] == 3 && this.pendingBonus) {
               this.pendingBonus = false;
               bonusCount2 = 0;
               SCREEN = 30;
            }

            this.saveData.finished = false;
            this.saveData.idle = true;
            this.saveData.running = false;
            this.saveData.paused = false;
            if (!this.saveData.keepSelection) {
               this.saveData.selection = 0;
            }

            this.saveData.keepSelection = false;
            this.gotoScreen(11);
         }
         break;
      case 51:
      case 52:
         if (isKey29Held()) {
            SCREEN = 50;
            this.gotoScreen(11);
         }
         break;
      case 53:
         if (isKey29Held()) {
            SCREEN = 8;
            this.gotoScreen(11);
         }
         break;
      case 54:
         if (isKey27Held()) {
            this.resetBallState();
            SCREEN = 49;
            this.gotoScreen(22);
         }

         if (isKey29Held()) {
            if (this.playerStats[this.currentLane][15] != 1 && this.playerStats[this.altDir][15] != 1 || this.counters[batterIndex][11] != 0) {
               if (this.playerStats[this.currentLane][15] == 1 && this.playerStats[this.altDir][15] == 1 || this.counters[batterIndex][11] != 0) {
                  bonusCount2 = 0;
                  SCREEN = 30;
               } else if (this.clockMode != level && !this.isInningsOver()) {
                  SCREEN = 26;
               } else {
                  SCREEN = 25;
               }
            } else {
               SCREEN = 25;
            }

            this.saveData.finished = false;
            this.saveData.selection = 0;
            this.saveData.finished = false;
            this.saveData.idle = true;
            this.saveData.selection = 0;
            this.saveData.running = false;
            this.saveData.paused = false;
            this.gotoScreen(22);
         }
         break;
      case 55:
         // The first two confirms only advance dialogStage. The third frees sprite slots 30 to 33
         // and the cached tiles before moving to 27.
         if ((isKey27Held() || isKey8Held()) && this.dialogStage < 2) {
            this.messageIndex[0] = 0;
            this.messages[0] = " ";
            ++this.dialogStage;
            this.gotoScreen(511);
         } else if (isKey27Held() || isKey8Held()) {
            for(int slot = 30; slot <= 33; ++slot) {
               this.sprites2[slot] = null;
               this.sprites[slot] = null;
            }

            this.cachedTilesA = null;
            this.cachedTilesB = null;
            this.cachedTilesC = null;
            this.cachedTilesD = null;
            System.gc();
            this.messageIndex[0] = 0;
            this.messages[0] = " ";
            this.dialogStage = 0;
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
            this.clearScene();
            this.unloadLevel();
            break;
         case 50:
            if (this.sprite23Frames == null) {
               this.loadSprite23();
               this.initSprite23();
            }

            if (this.frontTiles == null) {
               this.frontTiles = ResourceLoader.loadSprites(22536);
            }
            break;
         case 55:
            if (backdropStyle == 1) {
               this.bankTilesC[55] = this.bankTilesC[56];
               this.bankTilesA[13] = this.bankTilesA[16];
            }

            // On this path, board images load only when hasExtra is set.
            if (this.hasExtra) {
               this.loadBoardImages();
            }
            break;
         case 60:
            if (this.sprite25Frames == null) {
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
            this.sprites[34][0].setAnimation(1);
            break;
         case 71:
            this.resetBall();
            this.frameCounter = 0;
            this.gotoScreen(556);
         }

         this.updateScene();
         break;
      case 58:
         if (isKey27Held()) {
            this.gotoScreen(555);
         } else if (isKey29Held()) {
            this.gotoScreen(666);
         }
         break;
      case 59:
         if (isKey27Held()) {
            this.pendingChoice = 0;
            SCREEN = 45;
            this.gotoScreen(666);
         } else if (isKey29Held()) {
            SCREEN = 12;
         }
         break;
      case 60:
         if (isKey27Held() || isKey8Held()) {
            this.startChase();
            this.gotoScreen(511);
         }
         break;
      case 61:
         if (isKey27Held() || isKey8Held()) {
            // Slot 39 and bankTilesD are dropped before unloadSprites, so they are released along
            // with the rest ahead of System.gc.
            this.sprites2[39] = null;
            this.bankTilesD = null;
            this.unloadSprites();
            System.gc();
            SCREEN = 4;
            this.gotoScreen(11);
         }
         break;
      case 62:
         if (isKey27Held() || isKey8Held()) {
            this.unloadSprites();
            SCREEN = 25;
            this.gotoScreen(511);
         }
      }

   }

}
