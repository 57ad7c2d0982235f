import javax.microedition.lcdui.Graphics;

public class GameScreen extends BaseCanvas implements ConfigTables {

	public static int SCREEN = 0;

	public static int charWidth;

	public static boolean sound;

	public static int currentUnit = 0;

	public static int ballCount = 0;

	private Sprite[] bankTilesC;

	public Sprite2[][] sprites;
	public Effect[] sprites2;

	public static int difficulty = 0;
	public static int difficulty2 = 0;

	public static int batterIndex = 0;
	public static int excludedRow = -1;

	public int altLevel = 0;
	public int columnCount = 1;

	/**
	 * Rows 0..10 are the eleven shown on the lineup screens, and rows 11..14 are the four shown by
	 * drawSubstitutes.
	 */
	public int[][] cellState = new int[15][8];
	public int[][] batterStats = new int[15][11];

	public int[][] cellMapA = new int[15][8];

	public int[][] altTable = new int[15][11];

	public int columnCount2 = 22;
	public int columnCount3 = 21;

	/**
	 * These sizes read columnCount2 and columnCount3 during construction, so those fields must
	 * stay declared above. Changing them later does not resize the arrays.
	 */
	public int[][] playerStats = new int[15][columnCount2];
	public int[][] counters = new int[15][columnCount3];

	public static byte gameMode = 0;
	public int dropFrames = 0;

	public int[][] board;

	public int subIndex = 0;
	private int baseX = 0;

	public boolean clipboardFull = false;
	public static int level = 5;
	public int[] extraParams = new int[10];
	public byte currentLane = 0;
	public byte altDir = 1;
	public byte deaths = 0;
	public int turnCount = 0;
	public int ballsInOver = 0;
	public byte clockMode = 0;
	public int currentPhase = 1;
	public boolean busy;
	public boolean locked;
	public int rightLabelWidth = 0;
	public boolean hasAlert = false;

	public boolean lockInput;

	public int[] pickedRows = new int[10];
	public int pickCount = -1;
	public String[] ratingLabels = { "O", "M", "R", "W" };

	public int[][] pageGridA = new int[16][columnCount2];
	public int[][] pageGridB = new int[16][columnCount3];

	public int[] statList = new int[7];

	public int[][] backupRosterA = new int[16][columnCount2];
	public int[][] backupRosterB = new int[16][columnCount3];

	public int[] statsB = new int[7];
	public int dialogIndex = 0;
	public byte exitStatus = 0;

	public void drawTeamStatBars(Graphics g) {
		drawBackground(g);
		drawTopHud(g);
		sprites2[9].drawFrame(g, 40, 0, 38, 0);
		sprites2[9].drawFrame(g, columnCount + 3, 7, 28, 0);

		drawLabelSprite(g, getText(472 + columnCount), 83, 41, 20, 0, 3);
		for (int i = 0; i < 11; i++) {
			sprites2[9].drawFrame(g, 26, 0, 60 + i * 20, 0);
			g.setColor(159, 159, 255);

			// The width is (3 - value) * 11: 0 gives 33 px, 2 gives 11 px and 3 gives none.
			// fillRect draws nothing for a width of zero or less.
			g.fillRect(20 + 356, 67 + i * 20, (3 - cellMapA[i][1]) * 11, 6);
			// Scales a percentage to a 35 px bar, truncating, so 60 gives 21 px.
			int zaidan = 35 * altTable[i][3] / 100;
			g.setColor(159, 159, 255);
			g.fillRect(20 + 256, 67 + i * 20, zaidan, 6);
		}
		// Rows columnCount*15 and columnCount*15 + 10 bound this side's 11-row block; columnCount
		// 1 gives rows 15 and 25.
		paintOptionList(g, recordTableA[columnCount * 15][0],
				recordTableA[columnCount * 15 + 10][0], 20, currentUnit);
	}

	public void drawPlayerList(Graphics g) {
		drawBackground(g);
		drawTopHud(g);
		sprites2[9].drawFrame(g, 40, 0, 38, 0);
		sprites2[9].drawFrame(g, altLevel + 3, 7, 28, 0);
		drawLabelSprite(g, getText(472 + altLevel), 83, 41, 20, 0, 3);

		for (int i = 0; i < 11; i++) {
			sprites2[9].drawFrame(g, 101, 0, 60 + i * 20, 0);

		}

		sprites2[9].drawFrame(g, 103, 0, 60 + currentUnit * 20, 0);

		for (int i = 0; i < 11; i++) {
			paintOptionItem(g, i, cellState[i][0], 20, currentUnit);
		}

		sprites2[9].drawFrame(g, 105, 226, 120, 0);
		paintStats(g, 0);

		// setMenuMode runs on every paint, so the menu mode follows hasAlert without a separate
		// update. Text 316 shows only when isRowSelectable returns false for the cursor row.
		if (hasAlert) {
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
		sprites2[9].drawFrame(g, 40, 0, 38, 0);
		sprites2[9].drawFrame(g, altLevel + 3, 7, 33, 0);
		drawLabelSprite(g, getText(472 + altLevel), 105, 41, 17, 0, 3);
		for (int i = 0; i < 4; i++) {
			sprites2[9].drawFrame(g, 26, 0, 60 + i * 20, 0);

		}
		sprites2[9].drawFrame(g, 33, 0, 60 + currentUnit * 20, 0);

		if (lockInput) {
			boolean rep = sprites[9][1].update(baseX);
			sprites[9][1].setX(0);
			sprites[9][1].setY(60 + currentUnit * 20);
			sprites[9][1].paint(g);
			// Once the animation has finished, switch to screen 22
			if (!rep) {
				SCREEN = 22;
				setMenuMode(3);
				// Clearing lockInput keeps the animation and the screen switch from running again
				// on the next frame.
				lockInput = false;
			}
		}
		for (int i = 0; i < 4; i++) {
			g.setColor(159, 159, 255);

			g.fillRect(20 + 356, 67 + i * 20, (3 - cellState[11 + i][1]) * 11, 6);
			int zaidan = 35 * batterStats[11 + i][3] / 100;
			g.setColor(159, 159, 255);
			g.fillRect(20 + 257, 67 + i * 20, zaidan, 6);
			paintOptionItem(g, i, cellState[11 + i][0], 20, currentUnit);
		}
		drawTextBackdrop(g, getText(315), 328);
		drawLabelSprite(g, getText(315), 320, 330, 17, 0, 3);
	}

	public void drawLineup(Graphics g) {
		drawBackground(g);
		drawTopHud(g);
		sprites2[9].drawFrame(g, 40, 0, 38, 0);
		sprites2[9].drawFrame(g, altLevel + 3, 7, 28, 0);
		drawLabelSprite(g, getText(472 + altLevel), 83, 41, 20, 0, 3);

		for (int i = 0; i < 11; i++) {
			sprites2[9].drawFrame(g, 28, 0, 60 + i * 20, 0);
		}
		if (clipboardFull) {
			sprites2[9].drawFrame(g, 34, 0, 60 + currentUnit * 20, 0);
		} else {
			sprites2[9].drawFrame(g, 38, 0, 60 + currentUnit * 20, 0);
		}

		for (int i = 0; i < 11; i++) {
			g.setColor(159, 159, 255);
			g.fillRect(20 + 356, 67 + i * 20, (3 - cellState[i][1]) * 11, 6);
			paintOptionItem(g, i, cellState[i][0], 20, currentUnit);
		}

		// With deaths at 9 or more, no prompt is shown. Text 322 appears only while clipboardFull
		// and deaths is below 9, and text 321 appears otherwise.
		if (clipboardFull || deaths >= 9) {
			if (deaths < 9) {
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
			if (!(i == excludedRow || counters[i][4] == 1)) {
				if (!(counters[i][12] == currentPhase)) {
					// pickCount is not reset here, so a second call appends after the rows already
					// stored; set it to -1 first. pickedRows has 10 slots and 11 rows are tested,
					// so every entry fits only while at least one row is filtered out. An
					// excludedRow in 0..10 always does that.
					pickCount++;
					pickedRows[pickCount] = i;
				}
			}
		}
	}

	public void drawPreview(Graphics g) {
		if (gameMode == 1) {
			drawBackground(g);
			drawTopHud(g);
			sprites2[9].drawFrame(g, 40, 0, 38, 0);
			// Inside this branch gameMode is 1, so the label always uses altLevel.
			drawLabelSprite(g, getText(472 + (gameMode == 0 ? columnCount : altLevel)), 83, 41, 20, 0, 8);
			sprites2[9].drawFrame(g, (gameMode == 1 ? altLevel : columnCount) + 3, 7, 28, 0);
			int cursorIcon2 = -1;
			// Rows are packed: only rows passing the filter get a slot, so the y position uses the
			// running counter, not i. The filter matches collectSelectableRows, so the slots line
			// up with pickedRows.
			for (int i = 0; i < 11; i++) {
				if ((!(i == excludedRow || counters[i][4] == 1))) {
					if (!(counters[i][12] == currentPhase)) {
						cursorIcon2++;
						g.setColor(0);
						sprites2[9].drawFrame(g, 27, 0, 60 + (cursorIcon2) * 20, 0);
					}
				}
			}
			sprites2[9].drawFrame(g, 36, 0, 60 + currentUnit * 20, 0);
			int row = -1;
			for (int i = 0; i < 11; i++) {
				if ((!(i == excludedRow || counters[i][4] == 1))) {
					if (!(counters[i][12] == currentPhase)) {
						row++;
						int zaidan = 35 * counters[i][3] / 100;
						g.setColor(159, 159, 255);
						g.fillRect(20 + 356, 67 + row * 20, zaidan, 6);

						drawLabelSprite(g, getText(counters[i][0]), 62,
								73 - 8 + row * 20, 20, 0, 2);
					}
				}
			}
		}
		// This branch draws nothing. It makes the current batter the excluded row, so later
		// filters skip it, then moves to screen 46.
		if (gameMode == 0) {
			difficulty2 = counters[batterIndex][1];
			difficulty = levelThresholds[difficulty2][5];
			if (difficulty == 2) {
				sprites[1][0].setAnimation(0);
			} else {
				sprites[1][0].setAnimation(1);

			}

			excludedRow = batterIndex;
			lockInput = false;
			SCREEN = 46;
			exitStatus = 1;
		}
	}

	/**
	 * On screen 26 this returns false for rows that pass the filter used by collectSelectableRows
	 * and true for the rest. On screen 22 it returns true only when batterStats column 4 is 1 or
	 * 2. On any other screen it returns false.
	 */
	public boolean isRowSelectable(int i) {
		if (SCREEN == 26) {
			if (!(i == excludedRow || counters[i][4] == 1)) {
				if (!(counters[i][12] == currentPhase)) {
					return false;
				}
			}
			return true;
		}

		if (SCREEN == 22) {
			if (!(batterStats[i][4] == 1 || batterStats[i][4] == 2)) {
				return false;
			}
			return true;
		}
		return false;
	}

	public void drawDetails(Graphics g) {

		drawBackground(g);
		drawTopHud(g);
		int RANK_START_Y = 0;
		int MOJI_POS_X = rightLabelWidth;
		int MOJI_POS_Y = 55 - 1;
		int MOJI_LABEL_X = 230;
		int MOJI_DIST_Y = 19;
		// The right column is anchored at 640 minus half the width of frame 95, and the score text
		// is drawn 150 px left of that point.
		int MOJIR_POS_X = 640 - sprites2[9].getFrame(95).getWidth(0) / 2;

		sprites2[9].drawFrame(g, 40, 0, MOJI_POS_X + 2, RANK_START_Y);
		sprites2[9].drawFrame(g, gameMode == 1 ? columnCount + 3
				: altLevel + 3, 7, MOJI_POS_X + 5 - 12, RANK_START_Y);
		drawLabelSprite(g, getText(472 + (gameMode == 1 ? columnCount : altLevel)), 83, MOJI_POS_X + 5,
				20, 0, 8);

		for (int i = 0; i < 11; i++) {
			sprites2[9].drawFrame(g, 30, 0, MOJI_POS_Y + i * MOJI_DIST_Y, RANK_START_Y);

			paintOptionItem(g, i, playerStats[i][0],
					20, currentUnit);
			// A row gets a label and a score when column 15 is 1 or its index equals currentLane
			// or altDir. Only rows with column 15 set add column 17 to text id 341.
			if (playerStats[i][15] == 1 || i == currentLane || i == altDir) {

				int mark = playerStats[i][16];
				if (playerStats[i][15] == 1) {
					drawLabelSprite(g, getText(341 + playerStats[i][17]), MOJI_LABEL_X,
							MOJI_POS_Y + 5 + i * MOJI_DIST_Y, 20, 0, 6);
				} else {
					drawLabelSprite(g, getText(341), MOJI_LABEL_X, MOJI_POS_Y + 5 + i * MOJI_DIST_Y, 20, 0, 4);
				}

				drawLabelSprite(g, playerStats[i][12] + "(" + mark + ")", MOJIR_POS_X - 150,
						MOJI_POS_Y + 5 + i * MOJI_DIST_Y, 17, 1, 1);
			}
		}
		sprites2[9].drawFrame(g, 40, 0, MOJI_POS_Y + 209, RANK_START_Y);
		drawLabelSprite(g, getText(245) + "-" + clockMode + "." + counters[batterIndex][11],
				3, MOJI_POS_Y + 5 - 2 + 209, 20, 0,
				3);
		drawLabelSprite(g, getText(246) + "-" + ballsInOver, 175, MOJI_POS_Y + 5 - 2 + 209, 20, 0, 3);

		sprites2[9].drawFrame(g, 35, 0, MOJI_POS_Y + 228, RANK_START_Y);
		drawLabelSprite(g, getText(244) + " - ",
				320 - textWidth(getText(244)), MOJI_POS_Y + 5 - 1 + 228, 20, 0, 3);
		drawLabelSprite(g, "" + turnCount, MOJIR_POS_X - 150,
				MOJI_POS_Y + 5 - 1 + 228, 17, 0, 3);
	}

	public void drawTable(Graphics g) {

		int MOJI_POS_Y = 159;
		int MOJI_POS_X = 272;
		int DIST_X = 30;
		int second = 0;

		drawBackground(g);
		drawTopHud(g);
		sprites2[9].drawFrame(g, 40, 0, rightLabelWidth + 2, 0);
		sprites2[9].drawFrame(g, (gameMode == 1 ? altLevel : columnCount) + 3, 7, rightLabelWidth + 5 - 12, 0);
		drawLabelSprite(g, getText(472 + (gameMode == 0 ? columnCount : altLevel)), 83, rightLabelWidth + 5,
				20, 0, 8);

		sprites2[9].drawFrame(g, 31, 0, MOJI_POS_Y - 4 + second, 0);
		for (int i = 0; i < 4; i++)
			drawLabelSprite(g, ratingLabels[i], MOJI_POS_X + i * DIST_X, MOJI_POS_Y, 17, 1, 1);

		int j = -1;
		for (int i = 0; i < 11; i++) {
			// While board[3][3] is above 4 the current batter is listed even with no figures yet,
			// so the look-ahead below has a row to show.
			if (counters[i][19] > 0 || counters[i][12] > 0
					|| i == batterIndex && board[3][3] > 4) {
				j++;
				sprites2[9].drawFrame(g, 32, 0,
						MOJI_POS_Y + second - 4 + ((j + 1) * 19 - 1), 0);
				drawLabelSprite(g, "" + getText(counters[i][0]),
						62, MOJI_POS_Y + ((j + 1) * 19 - 1), 20, 1, 2);
				// The current batter's count is shown one ball ahead
				if (i == batterIndex && board[3][3] > 4 && !busy && !locked) {
					// Column 11 runs 0..5, so six balls make one whole: 3.5 is shown as 4.0 and
					// 3.2 as 3.3.
					if (counters[i][11] == 5) {
						drawLabelSprite(g, (counters[i][12] + 1) + ".0", MOJI_POS_X,
								MOJI_POS_Y + ((j + 1) * 19 - 1), 17, 1, 1);
					} else {
						drawLabelSprite(g, counters[i][12] + "." + (counters[i][11] + 1),
								MOJI_POS_X,
								MOJI_POS_Y + ((j + 1) * 19 - 1), 17, 1, 1);
					}
				} else {
					drawLabelSprite(g, counters[i][12] + "." + counters[i][11],
							MOJI_POS_X,
							MOJI_POS_Y + ((j + 1) * 19 - 1), 17, 1, 1);
				}

				drawLabelSprite(g,
						"" + counters[i][18],
						MOJI_POS_X + DIST_X,
						MOJI_POS_Y + ((j + 1) * 19 - 1), 17, 1, 1);
				drawLabelSprite(g, "" + counters[i][15],
						MOJI_POS_X + 2 * DIST_X,
						MOJI_POS_Y + ((j + 1) * 19 - 1), 17, 1, 1);
				drawLabelSprite(g, "" + counters[i][16],
						MOJI_POS_X + 3 * DIST_X,
						MOJI_POS_Y + ((j + 1) * 19 - 1), 17, 1, 1);
			}
		}
		// j stays -1 when no row qualifies, so the footer then sits at offset 18, right under the
		// header.
		sprites2[9].drawFrame(g, 40, 0, MOJI_POS_Y + second - 4 + (j + 2) * 19 - 1, 0);

		if (board[3][3] > 4 && !busy && !locked) {
			if (counters[batterIndex][11] == 5) {
				drawLabelSprite(g, getText(245) + "-" + (clockMode + 1) + ".0", 2,
						MOJI_POS_Y + (j + 2) * 19 - 1, 20, 0, 3);
			} else {
				drawLabelSprite(g, getText(245) + "-" + clockMode + "."
						+ (counters[batterIndex][11] + 1), 2,
						MOJI_POS_Y + (j + 2) * 19 - 1, 20, 0, 3);
			}
		} else {
			drawLabelSprite(g, getText(245) + "-" + clockMode + "."
					+ (counters[batterIndex][11]), 2,
					MOJI_POS_Y + (j + 2) * 19 - 1, 20, 0, 3);
		}
		drawLabelSprite(g, getText(246) + "-" + ballsInOver, 170,
				MOJI_POS_Y + (j + 2) * 19 - 1, 20, 0, 3);

	}

	public void drawRoundSummary(Graphics g) {
		drawBackground(g);
		int height = sprites2[9].getFrame(55).getHeight(0);
		sprites2[9].drawFrame(g, 55, 320, 180 - height / 2, 0);
		String name = getText(467 + (gameMode == 0 ? columnCount : altLevel));
		// turnCount is shown 1-based.
		int played = turnCount + 1;
		int goaled = level;
		drawLabelSprite(g, name + " " + getText(337), 320, 180 - fontHeight()
				/ 2 - 19, 17, 0, 3);
		drawLabelSprite(g, played + " " + getText(338), 320, 180 -
				fontHeight() / 2, 17, 0, 3);
		drawLabelSprite(g, goaled + " " + getText(339), 320, 199 - fontHeight() / 2, 17, 0, 3);
	}

	// Selection sort, descending by column 12 of pageGridA and column 16 of pageGridB; the last row is left out
	public void sortRosterA() {
		int[][] tempTableA = new int[16][columnCount2];
		int[][] tempTableB = new int[16][columnCount3];
		// The outer loop stops early because the last pass would only compare row 14 with itself,
		// and row 15 is never read or moved. Ties keep the earlier row, since the test is strictly
		// greater.
		for (int i = 0; i < pageGridA.length - 2; i++) {

			int m = i;

			for (int j = i + 1; j < pageGridA.length - 1; j++) {

				if (pageGridA[j][12] > pageGridA[m][12]) {

					m = j;

				}

			}

			// Each swap uses row i of tempTableA as scratch, so that buffer must be at least
			// columnCount2 wide.
			for (int k = 0; k < columnCount2; k++) {

				tempTableA[i][k] = pageGridA[i][k];

				pageGridA[i][k] = pageGridA[m][k];

				pageGridA[m][k] = tempTableA[i][k];

			}

		}
		for (int i = 0; i < pageGridB.length - 2; i++) {
			int m = i;
			for (int j = i + 1; j < pageGridB.length - 1; j++) {
				if (pageGridB[j][16] > pageGridB[m][16]) {
					m = j;
				}
			}
			for (int k = 0; k < columnCount3; k++) {
				tempTableB[i][k] = pageGridB[i][k];
				pageGridB[i][k] = pageGridB[m][k];
				pageGridB[m][k] = tempTableB[i][k];
			}
		}
		// The two tables are sorted separately, so the top rows of pageGridA and pageGridB need
		// not come from the same original row.
		statList[0] = pageGridA[0][0];
		statList[1] = pageGridA[0][12];
		statList[2] = pageGridB[0][0];
		statList[3] = pageGridB[0][15];
		statList[4] = pageGridB[0][16];
		statList[5] = pageGridA[0][7];
		statList[6] = pageGridB[0][5];

	}

	// Same as sortRosterA, for the backup rosters
	public void sortRosterB() {

		int[][] tempTableA = new int[16][columnCount2];
		int[][] tempTableB = new int[16][columnCount3];
		for (int i = 0; i < backupRosterA.length - 2; i++) {

			int m = i;

			for (int j = i + 1; j < backupRosterA.length - 1; j++) {

				if (backupRosterA[j][12] > backupRosterA[m][12]) {

					m = j;

				}

			}

			for (int k = 0; k < columnCount2; k++) {

				tempTableA[i][k] = backupRosterA[i][k];

				backupRosterA[i][k] = backupRosterA[m][k];

				backupRosterA[m][k] = tempTableA[i][k];

			}

		}
		for (int i = 0; i < backupRosterB.length - 2; i++) {
			int m = i;
			for (int j = i + 1; j < backupRosterB.length - 1; j++) {
				if (backupRosterB[j][16] > backupRosterB[m][16]) {
					m = j;
				}
			}
			for (int k = 0; k < columnCount3; k++) {
				tempTableB[i][k] = backupRosterB[i][k];
				backupRosterB[i][k] = backupRosterB[m][k];
				backupRosterB[m][k] = tempTableB[i][k];
			}
		}

		statsB[0] = backupRosterA[0][0];
		statsB[1] = backupRosterA[0][12];
		statsB[2] = backupRosterB[0][0];
		statsB[3] = backupRosterB[0][15];
		statsB[4] = backupRosterB[0][16];
		statsB[5] = backupRosterA[0][7];
		statsB[6] = backupRosterB[0][5];

	}

	public void drawSpinner(Graphics g) {

		drawBackground(g);
		int A_Y = 149;
		drawSpinnerHeader(g);
		sprites2[9].drawFrame(g, 1, 320, 0 - 3, 0);
		sprites2[9].drawFrame(g, (gameMode == 0 ? columnCount : altLevel) + 3, 130, 144, 0);
		drawLabelSprite(g, getText(467 + (gameMode == 0 ? columnCount : altLevel)), 224, A_Y, 20, 1, 2);
		sprites2[9].drawFrame(g, (gameMode == 0 ? altLevel
				: columnCount) + 3, 130, 228, 0);
		drawLabelSprite(g, getText(467 + (gameMode == 0 ? altLevel
				: columnCount)), 224, 234, 20, 1, 2);
		String ug = getText(467 + altLevel) + " VS " + getText(467 + columnCount);
		drawLabelSprite(g, ug, 305, A_Y - 36, 17, 0, 3);
		drawLabelSprite(g, "" + extraParams[0] + "/" + extraParams[1], 470, A_Y, 20, 1, 3);
		drawLabelSprite(g, "" + turnCount + "/" + deaths, 470, A_Y + 84, 20, 1, 3);

		drawLabelSprite(g, getText(statList[0]),
				160, A_Y + 28, 20, 1, 2);
		drawLabelSprite(g, statList[1] + "", 470, A_Y + 28, 20, 1, 3);
		// A zero in column 16 of the top row hides this second line.
		if (statList[4] > 0) {
			drawLabelSprite(g, getText(statList[2]),
					160, A_Y + 28 + 28, 20, 1, 2);
			drawLabelSprite(g, statList[3] + "" + "/" + statList[4], 470, A_Y + 28 + 28, 20, 1, 3);
		}

		drawLabelSprite(g, getText(statsB[0]),
				160, A_Y + 28 * 4, 20, 1, 2);
		drawLabelSprite(g, statsB[1] + "", 470, A_Y + 28 * 4, 20, 1, 3);
		if (statsB[4] > 0) {
			drawLabelSprite(g, getText(statsB[2]),
					160, A_Y + 28 * 4 + 28, 20, 1, 2);
			drawLabelSprite(g, statsB[3] + "" + "/" + statsB[4], 470, A_Y + 28 * 4 + 28, 20, 1, 3);
		}

		// Equal values show text 330 instead of either margin.
		if (extraParams[0] == turnCount) {
			drawLabelSprite(g, getText(330), 320, A_Y + 174, 17, 1, 3);
		} else {
			if (gameMode == 0) {
				if (extraParams[0] < turnCount) {

					// Counts what remains of ten, so 3 deaths gives 7.
					int six = (10 - deaths);
					drawLabelSprite(g, getText(467 + altLevel)
							+ " " + getText(326) + six + " "
							+ getText(327), 320, A_Y + 174, 17, 1, 3);
				} else {
					// This is the margin still needed: 150 against 142 gives 8.
					int six = (extraParams[0] - turnCount);
					drawLabelSprite(g, getText(467 + columnCount)
							+ " " + getText(326) + six + " "
							+ getText(328), 320, A_Y + 174, 17, 1, 3);
				}
			} else {
				if (extraParams[0] < turnCount) {

					int six = (10 - deaths);

					drawLabelSprite(g, getText(467 + columnCount) + " "
							+ getText(326) + six + " "
							+ getText(327), 320, A_Y + 174, 17, 1, 3);
				} else {
					int six = (extraParams[0] - turnCount);
					drawLabelSprite(g, getText(467 + altLevel) + " "
							+ getText(326) + six + " "
							+ getText(328), 320, A_Y + 174, 17, 1, 3);
				}
			}
		}

	}

	public void drawSpinnerHeader(Graphics g) {

		subIndex++;

		// After a random delay, restart one of the three animations
		short wait = randomShort(7, 15);
		if (subIndex > wait) {
			subIndex = 0;
			int hoseki = randomShort(0, 3);
			if (hoseki == 0) {
				sprites[27][1].setAnimation(1);
			} else if (randomShort(0, 1) == 0) {
				sprites[27][2].setAnimation(2);
			} else {
				sprites[27][0].setAnimation(0);
			}
		}

		// All three sprites advance and paint on every frame, 200 px apart starting at x = 60.
		for (int i = 0; i < 3; i++) {

			sprites[27][i].update(baseX);
			sprites[27][i].setX(60 + i * 200);
			sprites[27][i].setY(75);
			sprites[27][i].paint(g);

		}
	}

}
