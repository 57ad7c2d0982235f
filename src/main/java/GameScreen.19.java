import javax.microedition.lcdui.Graphics;

/**
 * Game canvas holding ball, enemy, hit-zone and on-screen keyboard state; the static fields are
 * shared by every instance.
 */
public class GameScreen extends BaseCanvas implements ConfigTables {
	public SoundPlayer soundPlayer;
	
	public static int SCREEN = 0;
	public static int currentUnit = 0;
	public static int screenState = 0;
	
	
	private Sprite[] frontTiles;
	public Sprite2[][] sprites;
	public Effect[] sprites2;
	
	public static int stage;
	
	
	/**
	 * Indexed [dotBalls][rowIndex] by isPointInTopZone.
	 */
	public int[][] offsets = new int[3][10];
	public static int[] flags2 = new int[10];
	public int keyMenuIndex = 0;
	
	public int[][] playerStats = new int[15][columnCount2];
	public static byte[] rowBuffer = new byte[3];
	
	
	public static int dotBalls = 0;
	public static int extrasB = 0;
	public static int cellRow = 0;
	public static int cellCol = 0;
	
	public static int lastZone = 0;
	public boolean inputLocked = false;
	public int lastShotType = 0;
	public boolean ballInFlight = false;
	public boolean grounded = false;
	public int angleSpread = 0;
	
	public static int shotMode = 0;
	
	public int[][] board;
	public byte currentLane = 0;
	/**
	 * Each row is {x, y, state}, in the same fixed point as the ball.
	 */
	public int[][] enemies = new int[5][3];
	
	public int cameraX;
	public int cameraY = 0;
	
	public int gaugeStartX = 314;
	public int floorY = 100;
	public int gaugeEndX = 326;
	public int ballX = regionBoxesA[difficulty][0];
	public int ballY = regionBoxesA[difficulty][1];
	
	
	public int cursorX = fieldWidth;
	public int cursorY2 = fieldHeight;
	
	public int dialogIndex = 0;
	public int rowIndex = 0;
	public int bounceCount2;
	public int cellRow2 = 0;
	public int cellCol2 = 0;
	/**
	 * 8-bit fixed point: 30720 = 120 << 8 and 38400 = 150 << 8. This is why angleBetween is fed
	 * values shifted right by 8.
	 */
	public int ballSpeed = 30720;
	public int ballSpeedMax = 38400;
	public boolean caught = false;
	public int targetDir = 0;
	
	
	public int blinkBits = 0;
	public int caretPos;
	public StringBuffer inputText;
	public byte messageTimer = 0;
	
	public Sprite[] keyboardImage = null;
	public int pointerX = -100;
	public int pointerY = -100;
	public int highlightX = -100;
	public int highlightY = -100;
	public byte highlightTimer = 10;
	public boolean backspacePending = false;
	public int pendingChar = -1;
	public boolean charPending = false;
	public int rowOffset = 0;
	
	
	public int keySpacing = 42;
	public int letterRowAX = 128 - 23;
	public int letterRowBX = 128;
	public int letterRowCX = 128 + 21;
	public int keyBaseY = 214;
	public int keyRowGap = 45;
	
	// Picks the stage for an action; some actions depend on dotBalls
	public void setActionLeft(int action) {
		// Unlisted actions, or a dotBalls outside 0..2 on the branching actions, leave stage
		// unchanged.
		if (action == 1) {
		if (dotBalls == 0) {
			stage = 2;
		}
		if (dotBalls == 1) {
			stage = 1;
		}
		if (dotBalls == 2) {
			stage = 1;
		}
	}
		if (action == 2) {
			stage = 11;
		}
		if (action == 3) {
		if (dotBalls == 0) {
			stage = 10;
		}
		if (dotBalls == 1) {
			stage = 13;
		}
		if (dotBalls == 2) {
			stage = 13;
		}
	}
	if (action == 4) {
		stage = 3;
	}
	if (action == 5) {
		stage = 12;
	}
	if (action == 6) {
		if (dotBalls == 0) {
			stage = 8;
		}
		if (dotBalls == 1) {
			stage = 8;
		}
		if (dotBalls == 2) {
			stage = 9;
		}
	}
	if (action == 7) {
		if (dotBalls == 0) {
			stage = 4;
		}
		if (dotBalls == 1) {
			stage = 4;
		}
		if (dotBalls == 2) {
			stage = 5;
		}
	}
	if (action == 8) {
		stage = 7;
	}
	if (action == 9) {
		stage = 6;
	}
	}

	/**
	 * The table is picked by dotBalls and extrasB, and any value outside 0..2 matches nothing.
	 * updateDirection runs even when the key is rejected.
	 */
	public boolean isKeyInSetA(int key) {
		updateDirection();
		switch (dotBalls) {
		case 0:
			if (extrasB == 0) {
				for (int i = 0; i < pairCodesF.length; i++) {
					if (key == pairCodesF[i])
					return true;
					}
				}
			if (extrasB == 1) {
				for (int i = 0; i < tripleCodesD.length; i++) {
					if (key == tripleCodesD[i])
					return true;
					}
				}
			if (extrasB == 2) {
				for (int i = 0; i < tripleCodesE.length; i++) {
					if (key == tripleCodesE[i])
					return true;
				}
			}
			break;
		case 1:
			if (extrasB == 0) {
				for (int i = 0; i < tripleCodesC.length; i++) {
					if (key == tripleCodesC[i])
					return true;
				}
			}
			if (extrasB == 1) {
				for (int i = 0; i < sextetCodesA.length; i++) {
					if (key == sextetCodesA[i])
					return true;
				}
			}
			if (extrasB == 2) {
				for (int i = 0; i < tripleCodesF.length; i++) {
					if (key == tripleCodesF[i])
					return true;
				}
			}
			break;
		case 2:
			if (extrasB == 0) {
				for (int i = 0; i < singleCodeP.length; i++) {
					if (key == singleCodeP[i])
						return true;
				}
			}
			if (extrasB == 1) {
				for (int i = 0; i < pairCodesG.length; i++) {
					if (key == pairCodesG[i])
						return true;
				}
			}
			if (extrasB == 2) {
				for (int i = 0; i < singleCodeQ.length; i++) {
					if (key == singleCodeQ[i])
						return true;
				}
			}
			break;
			
		}
		return false;
	}

	/**
	 * Mirror of setActionLeft. Actions 1/3, 4/6 and 7/9 swap results, while 2, 5 and 8 map the
	 * same. Unlisted actions leave stage unchanged.
	 */
	public void setActionRight(int action) {
		if (action == 1) {
			if (dotBalls == 0) {
				stage = 10;
			}
			if (dotBalls == 1) {
				stage = 13;
			}
			if (dotBalls == 2) {
				stage = 13;
			}
		}
		if (action == 2) {
			stage = 11;
		}
		if (action == 3) {
			if (dotBalls == 0) {
				stage = 2;
			}
			if (dotBalls == 1) {
				stage = 1;
			}
			if (dotBalls == 2) {
				stage = 1;
			}
	}
		if (action == 4) {
			if (dotBalls == 0) {
				stage = 8;
			}
			if (dotBalls == 1) {
				stage = 8;
			}
			if (dotBalls == 2) {
				stage = 9;
			}
	}
			if (action == 5) {
				stage = 12;
			}
			if (action == 6) {
				stage = 3;
			}
			if (action == 7) {
				stage = 6;
			}
			if (action == 8) {
				stage = 7;
			}
			if (action == 9) {
				if (dotBalls == 0) {
					stage = 4;
				}
				if (dotBalls == 1) {
					stage = 4;
				}
				if (dotBalls == 2) {
					stage = 5;
				}
		}
			}

	/**
	 * Same lookup as isKeyInSetA over a second set of tables, with the same updateDirection side
	 * effect.
	 */
	public boolean isKeyInSetB(int key) {
		updateDirection();
		switch (dotBalls) {
		case 0:
			if (extrasB == 0) {
				for (int i = 0; i < tripleCodesG.length; i++) {
					if (key == tripleCodesG[i])
					return true;
					}
				}
			if (extrasB == 1) {
				for (int i = 0; i < tripleCodesI.length; i++) {
					if (key == tripleCodesI[i])
					return true;
					}
				}
			if (extrasB == 2) {
				for (int i = 0; i < pairCodesI.length; i++) {
					if (key == pairCodesI[i])
					return true;
				}
			}
			break;
		case 1:
			if (extrasB == 0) {
				for (int i = 0; i < tripleCodesH.length; i++) {
					if (key == tripleCodesH[i])
					return true;
				}
			}
			if (extrasB == 1) {
				for (int i = 0; i < sextetCodesB.length; i++) {
					if (key == sextetCodesB[i])
					return true;
				}
			}
			if (extrasB == 2) {
				for (int i = 0; i < tripleCodesJ.length; i++) {
					if (key == tripleCodesJ[i])
					return true;
				}
			}
			break;
		case 2:
			if (extrasB == 0) {
				for (int i = 0; i < singleCodeR.length; i++) {
					if (key == singleCodeR[i])
						return true;
				}
			}
			if (extrasB == 1) {
				for (int i = 0; i < pairCodesH.length; i++) {
					if (key == pairCodesH[i])
						return true;
				}
			}
			if (extrasB == 2) {
				for (int i = 0; i < singleCodeS.length; i++) {
					if (key == singleCodeS[i])
						return true;
				}
			}
			break;
			
		}
		return false;
	}
	
	public void updateSpecialAction() {
		if (playerStats[currentLane][2] == 0) {
			if (dotBalls == 2 && extrasB == 2) {
				stage = 23;
			}
			if (dotBalls == 1 && extrasB == 2) {
				// Integer division: bounceCount2 must reach at least 32 (32 / 4 = 8) before this
				// lane type gets stage 23.
				if (bounceCount2 / 4 > 7) {
				stage = 23;
			}
		}
	}
	if (playerStats[currentLane][2] == 1) {
			if (dotBalls == 2 && extrasB == 2) {
				stage = 23;
			}
	}
}
	
	/**
	 * Frame-0 bounds of sprite 0 are offset by board[2] and the camera, and lane type 1 shifts the
	 * box 10 px left. Strict comparisons put a ball exactly on an edge outside.
	 */
	public boolean isPointInButton() {
		int[] box = new int[5];
		int spriteId = 0;
		int boxType = 0;
		sprites[spriteId][0].getBounds(box, boxType);
		int x = board[2][1] + box[0] - cameraX;
		if (playerStats[currentLane][2] == 1) {
			x = board[2][1] + box[0] - 10 - cameraX;
		}
		int y = board[2][2] + box[1] - cameraY;
		int w = box[2];
		int h = box[3];
		
		if (ballX > x && ballX < x + w && ballY > y && ballY < y + h) {
			return true;
		}
		return false;
	}
	
	/**
	 * Must stay geometrically identical to isPointInButton; it also outlines the box in white.
	 */
	public boolean drawAndTestButton(Graphics graphics) {
		int[] box = new int[5];
		int spriteId = 0;
		int boxType = 0;
		sprites[spriteId][0].getBounds(box, boxType);
		int x = board[2][1] + box[0] - cameraX;
		if (playerStats[currentLane][2] == 1) {
			x = board[2][1] + box[0] - 10 - cameraX;
		}
		int y = board[2][2] + box[1] - cameraY;
		int w = box[2];
		int h = box[3];
		
		graphics.setColor(255, 255, 255);
		graphics.drawRect(x, y, w, h);
		if (ballX > x && ballX < x + w && ballY > y && ballY < y + h) {
			return true;
		}
		return false;
	}
	
	/**
	 * Only the horizontal extent of bounds type 1 is tested, and here the edges count as inside.
	 */
	public boolean isPointInStrip() {
		int[] box = new int[5];
		int spriteId = 0;
		int boxType = 1;
		sprites[spriteId][0].getBounds(box, boxType);
		int x = board[2][1] + box[0] - cameraX;
		if (playerStats[currentLane][2] == 1) {
			x = board[2][1] + box[0] - 10 - cameraX;
		}
		int w = box[2];
		if (ballX < x || ballX > x + w) {
		} else {
			return true;
		}
		return false;
		
	}
	
	public boolean isPointInTopZone() {
		// The ballY terms cancel, so drop is just -offsets[dotBalls][rowIndex]. It is read before
		// the dotBalls check, so dotBalls must stay within 0..2 and rowIndex within 0..9.
		int drop = ballY - (this.offsets[dotBalls][rowIndex] + ballY);
		if (dotBalls > 1 || board[3][3] == 6) {
			return false;
			}
		// With the defaults the zone is x 314..326 and y 80..100, edges included.
		if (ballX < gaugeStartX || ballX > gaugeEndX || ballY > floorY || ballY < floorY - 20 || board[3][3] == 6 || drop > 40) {
			return false;
			}
		return true;
		}
	
	public int lookupTableValue(int index) {
		return indexMapA[index][0];
		}
	
	public void updatePlayerPosition() {
		lookupTableValue(stage);
		int shotAngle = getShotAngle();
		chooseShotType();
		if (!this.caught) {
			// Free flight moves the ball by radius 512 (2 px) along the shot angle each update.
			this.ballSpeed += sinScaled(512, shotAngle);
			this.ballSpeedMax += cosScaled(512, shotAngle);
		} else if (this.ballSpeed >= 31744 || this.ballSpeed <= 29696 || this.ballSpeedMax >= 39424 || this.ballSpeedMax <= 37376) {
			this.ballSpeed += sinScaled(1024, this.targetDir);
			this.ballSpeedMax += cosScaled(1024, this.targetDir);
		}
		for (int i = 0; i < enemies.length; i++) {
		switch (enemies[i][2]) {
			case 0:
				// 5120 is 20 px in this fixed point. An idle enemy wakes once the ball is inside
				// that box, with the low x edge exclusive.
				if (ballSpeed <= enemies[i][0] + 5120 && ballSpeed > enemies[i][0] - 5120 && ballSpeedMax >= enemies[i][1] - 5120 && ballSpeedMax <= enemies[i][1] + 5120) {
					enemies[i][2] = 1;
				} break;
			case 1:
				// A woken enemy steps toward the ball with radius 512 (2 px) per update and moves
				// to state 2 once within 1024 (4 px). State 2 sets caught on the next pass, and
				// nothing here clears it.
				int angle = angleBetween(enemies[i][0] >> 8, enemies[i][1] >> 8, ballSpeed >> 8, ballSpeedMax >> 8);
				enemies[i][0] = enemies[i][0] + sinScaled(512, angle);
				enemies[i][1] = enemies[i][1] + cosScaled(512, angle);
				if (ballSpeed <= enemies[i][0] + 1024 && ballSpeed > enemies[i][0] - 1024 && ballSpeedMax >= enemies[i][1] - 1024 && ballSpeedMax <= enemies[i][1] + 1024) {
					enemies[i][2] = 2;
					// Aims from the enemy toward (120, 150), the pixel position of the initial
					// ball values.
					targetDir = angleBetween(enemies[i][0] >> 8, enemies[i][1] >> 8, 120, 150);
				} break;
			case 2:
				caught = true;
				break;
			default:	
				break;
			}
		}	
	}
	
	public void drawCornerMarkers(Graphics graphics) {
		int type = playerStats[currentLane][2];
		graphics.setColor(0);
		// The lane type selects the pointPairsB row that holds both 4x4 marker positions.
		graphics.fillRect(pointPairsB[type][0] - cameraX, pointPairsB[type][1] - cameraY, 4, 4);
		graphics.setColor(0);
		graphics.fillRect(pointPairsB[type][2] - cameraX, pointPairsB[type][3] - cameraY, 4, 4);
		}
	
	public void drawGrid(Graphics graphics) {
		graphics.setColor(255);
		// Four lines each way give a 3x3 grid of 21 by 18 px cells, 63 by 54 in all.
		for (int ri = 0; ri <= 3; ri++) {
			graphics.drawLine(pointTableA[0][0] - cameraX, pointTableA[0][1] + ri * 18 - cameraY, pointTableA[0][0] + 63 - cameraX, pointTableA[0][1] + ri * 18 - cameraY);
		}
		for (int ci = 0; ci <= 3; ci++) {
			graphics.drawLine(pointTableA[0][0] + ci * 21 - cameraX, pointTableA[0][1] - cameraY, pointTableA[0][0] + ci * 21 - cameraX, pointTableA[0][1] + 54 - cameraY);
		}
		this.cellRow2 = getRawRow();
		this.cellCol2 = getRawCol();
		// transitionTable has 7 columns per row. Each entry must hold at most 3 values, since
		// rowBuffer has 3 slots.
		for (int i = 0; i < transitionTable[cellRow2 * 7 + cellCol2].length; i++) {
		rowBuffer[i] = transitionTable[this.cellRow2 * 7 + this.cellCol2][i];
		// Only the first value picks the 5x5 cursor colour: green for 0, blue for 1, red for 2.
		// Other values draw nothing.
		if (rowBuffer[0] == 0) {
			graphics.setColor(65280);
			graphics.fillRect(this.cursorX - this.cameraX, this.cursorY2 - this.cameraY, 5, 5);
		} else if (rowBuffer[0] == 1) {
			graphics.setColor(255);
			graphics.fillRect(this.cursorX - this.cameraX, this.cursorY2 - this.cameraY, 5, 5);
		} else if (rowBuffer[0] == 2) {
			graphics.setColor(16711680);
			graphics.fillRect(this.cursorX - this.cameraX, this.cursorY2 - this.cameraY, 5, 5);
		}
	}
	}
	
	public void drawMenuScreen(Graphics graphics) {
		drawBackground(graphics);
		drawTopHud(graphics);
		drawLeftItem(graphics, 70);
		// Key 27 is checked first, so it wins when both keys are held.
		if (isKey27Held()) {
			enterState(3);
			gotoScreen(68);
		}
		else if (isKey29Held()) {
			SCREEN = 4;
			currentUnit = 0;
			setMenuMode(1);
			gotoScreen(69);
		}
	}
	
	public void drawPanelA(Graphics graphics) {
		drawBackground(graphics);
		drawRightItem(graphics, 369);
	}
	public void drawPanelB(Graphics graphics) {
		drawBackground(graphics);
		drawLeftItem(graphics, 71);
	}
	public void drawPanelC(Graphics graphics) {
		drawBackground(graphics);
		drawLeftItem(graphics, 70);
	}
	
	public void drawKeyboardScreen(Graphics graphics) {
		drawBackground(graphics);
		drawTopHud(graphics);
		pendingChar = hitTestKeyboard();
		pointerX = getPointerX();
		pointerY = getPointerY();
		// The backspace key covers x 427..467 and y 292..335 plus rowOffset.
		if (pointerX > 426 && pointerX < 426 + 42 && pointerY > 291 + rowOffset && pointerY < 291 + rowOffset + 45) {
			backspacePending = true;
		}
		sprites2[9].draw(graphics, 65, 300, 100, 0);
		// The keyboard sprites load on the first draw and are reused after that.
		if (keyboardImage == null) {
			keyboardImage = ResourceLoader.loadSprites(1031);
			prepareImage(1025);
		}
		// While the timer runs, the message is drawn and gotoScreen(10) is requested every frame.
		if (messageTimer > 0) {
			messageTimer--;
			drawTextBackdrop(graphics, getText(65), 58);
			drawText(graphics, new StringBuffer().append(getText(65)).toString(), 290, 60, 17);
			gotoScreen(10);
		}
		// Characters sit 11 px apart from x = 270. caretPos must index into inputText whenever
		// inputText is non-empty.
		for (int i = 0; i < inputText.length(); i++) {
			if (i != caretPos) {
				drawLabelSprite(graphics, new StringBuffer().append(inputText.charAt(i)).toString(), 160 + i * 11 + 110, 120, 17, 0, 3);
			}
			// The caret character is hidden while bit value 4 of blinkBits is set, which makes it
			// blink.
			if ((blinkBits & 4) == 0) {
				drawLabelSprite(graphics, new StringBuffer().append(inputText.charAt(caretPos)).toString(), 160 + caretPos * 11 + 110, 120, 17, 0, 3);
			}
		}
		drawKeyboardHighlight(graphics);
		drawSpriteFrame(graphics, keyboardImage, 1025, 2, 433, 300 + rowOffset, 0);
	}
	
	// Maps the pointer position on the on-screen keyboard to a letter index
	public int hitTestKeyboard() {
		// Row A keys start at letterRowAX - 18 = 87 and are 42 px wide. Its band is y 199..244
		// before rowOffset.
		for (int ri = 1; ri < 2; ri++) {
			for (int ci = 0; ci < 10; ci++) {
				if (pointerX >= letterRowAX - 17 + keySpacing * ci - 1 && pointerX <= letterRowAX - 17 + keySpacing * ci - 1 + keySpacing && pointerY >= keyBaseY - 15 + rowOffset && pointerY <= keyBaseY - 15 + keyRowGap + rowOffset) {
					charPending = true;
					switch (ci) {
					case 0:
						pendingChar = 16;
						break;
					case 1:
						pendingChar = 22;
						break;
					case 2:
						pendingChar = 4;
						break;
					case 3:
						pendingChar = 17;
						break;
					case 4:
						pendingChar = 19;
						break;
					case 5:
						pendingChar = 24;
						break;
					case 6:
						pendingChar = 20;
						break;
					case 7:
						pendingChar = 8;
						break;
					case 8:
						pendingChar = 14;
						break;
					case 9:
						pendingChar = 15;
						break;
					}
				}
			}
		}
		// Bounds are inclusive, so a pointer on a shared edge matches both neighbours, and the
		// later test wins.
		for (int ci = 0; ci < 9; ci++) {
			if (pointerY >= keyBaseY - 15 + keyRowGap + rowOffset && pointerY <= keyBaseY - 15 + keyRowGap * 2 + rowOffset && pointerX >= letterRowBX - 17 + keySpacing * ci && pointerX <= letterRowBX - 17 + keySpacing * ci + keySpacing) {
				charPending = true;
				switch (ci) {
				case 0:
					pendingChar = 0;
					break;
				case 1:
					pendingChar = 18;
					break;
				case 2:
					pendingChar = 3;
					break;
				case 3:
					pendingChar = 5;
					break;
				case 4:
					pendingChar = 6;
					break;
				case 5:
					pendingChar = 7;
					break;
				case 6:
					pendingChar = 9;
					break;
				case 7:
					pendingChar = 10;
					break;
				case 8:
					pendingChar = 11;
					break;
				}
			}
		}
		for (int ci = 0; ci < 7; ci++) {
			if (pointerY >= keyBaseY - 15 + keyRowGap * 2 + rowOffset && pointerY <= keyBaseY - 15 + keyRowGap * 3 + rowOffset && pointerX >= letterRowCX - 17 + keySpacing * ci && pointerX <= letterRowCX - 17 + keySpacing * ci + keySpacing) {
				charPending = true;
				switch (ci) {
				case 0:
					pendingChar = 25;
					break;
				case 1:
					pendingChar = 23;
					break;
				case 2:
					pendingChar = 2;
					break;
				case 3:
					pendingChar = 21;
					break;
				case 4:
					pendingChar = 1;
					break;
				case 5:
					pendingChar = 13;
					break;
				case 6:
					pendingChar = 12;
					break;
				}
			}
		}
		// On a miss pendingChar keeps its previous value, and charPending is never cleared here.
		return pendingChar;
	}
	
	public void drawKeyboardHighlight(Graphics graphics) {
		drawSpriteFrame(graphics, keyboardImage, 1025, 0, 200, -110 + rowOffset, 0);
		// A character hit takes priority over backspace for the highlight.
		if (charPending) {
			if (pointerY >= keyBaseY - 15 + rowOffset && pointerY <= keyBaseY - 15 + keyRowGap + rowOffset) {
				for (int ci = 0; ci < 10; ci++) {
					if (pointerX >= letterRowAX - 17 + keySpacing * ci - 1 && pointerX <= letterRowAX - 17 + keySpacing * ci - 1 + keySpacing) {
						highlightX = letterRowAX - 17 + keySpacing * ci - 1;
						highlightY = keyBaseY - 15 + rowOffset;
						highlightTimer = 10;
						break;
					}
				}
			}
			else if (pointerY >= keyBaseY - 15 + keyRowGap + rowOffset && pointerY <= keyBaseY - 15 + keyRowGap * 2 + rowOffset) {
				for (int ci = 0; ci < 9; ci++) {
					if (pointerX >= letterRowBX - 17 + keySpacing * ci && pointerX <= letterRowBX - 17 + keySpacing * ci + keySpacing) {
						highlightX = letterRowBX - 17 + keySpacing * ci;
						highlightY = keyBaseY - 15 + keyRowGap + rowOffset;
						highlightTimer = 10;
						break;
					}
				}
			}
			else if (pointerY >= keyBaseY - 15 + keyRowGap * 2 + rowOffset && pointerY <= keyBaseY - 15 + keyRowGap * 3 + rowOffset) {
				for (int ci = 0; ci < 8; ci++) {
					if (pointerX >= letterRowCX - 17 + keySpacing * ci && pointerX <= letterRowCX - 17 + keySpacing * ci + keySpacing) {
						highlightX = letterRowCX - 17 + keySpacing * ci;
						highlightY = keyBaseY - 15 + keyRowGap * 2 + rowOffset;
						highlightTimer = 10;
						break;
					}
				}
			}
		}
		else if (backspacePending) {
			highlightX = 426;
			highlightY = 291 + rowOffset;
			highlightTimer = 10;
		}
		// The highlight lasts 10 frames after its last refresh, and the -100 start keeps it off
		// screen before any hit.
		if (highlightTimer > 0) {
			highlightTimer--;
			drawSpriteFrame(graphics, keyboardImage, 1025, 1, highlightX, highlightY, 0);
		}
		drawKeyGrid(graphics);
	}
	
	public void drawKeyGrid(Graphics graphics) {
		selectTiles(frontTiles);
		graphics.setColor(255, 255, 0);
		// Row A is drawn once, on the pass where ri is 1.
		for (int ri = 0; ri < 2; ri++) {
			for (int ci = 0; ci < 10; ci++) {
				if (ri > 0) {
					graphics.drawRect(letterRowAX - 17 + keySpacing * ci - 1, keyBaseY + rowOffset - 15, keySpacing, keyRowGap);
					drawKeyLabel(ci, graphics);
				}
			}
		}
		for (int ci = 0; ci < 9; ci++) {
			graphics.drawRect(letterRowBX - 17 + keySpacing * ci, keyBaseY + keyRowGap + rowOffset - 15, keySpacing, keyRowGap);
			// Label indices run on across rows: 0..9 for row A, 10..18 for row B, 19 onward for
			// row C.
			drawKeyLabel(10 + ci, graphics);
		}
		for (int ci = 0; ci < 8; ci++) {
			graphics.drawRect(letterRowCX - 17 + keySpacing * ci, keyBaseY + keyRowGap * 2 + rowOffset - 15, keySpacing, keyRowGap);
			drawKeyLabel(19 + ci, graphics);
		}
	}

	

}
