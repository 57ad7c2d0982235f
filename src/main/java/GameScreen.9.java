import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen extends BaseCanvas implements ConfigTables {
	public SoundPlayer canvas;
	private static SaveData saveData;
	public boolean dirty = false;
	public static int SCREEN = 0;
	public static int activeMenu = 0;
	public static int charWidth;
	public static int cursorY;
	public static int labelHeight;
	public static boolean loading;
	public static boolean soundOn;
	public static int currentUnit = 0;
	public static int ballCount = 0;
	public static int cursorSlot = 0;
	public Sprite[][] tileSprites;
	private Sprite[] bannerSprites;
	private Sprite[] bankTilesC;
	private Sprite[] effectSprites;
	private Sprite[] frontTiles;
	private Sprite[] awayTeams;
	private Sprite[] edgeTiles;
	private Sprite[] confirmSprites;
	private Sprite[] helpSprites;
	private Sprite[] bullets;
	private Sprite[] items;
	private Sprite[] effects;
	public Sprite2[][] sprites;
	public Effect[] sprites2;
	public Effect overlayBox;
	private boolean finished = false;
	public static int stage;
	public int[] angles /* 最大7 */ = new int[7];
	public int horizontalPose;
	public int ballIndex;
	public int[][] bowlingTable /* 最大3 */ = new int[3][10];
	public int[][] offsets /* 最大3 */ = new int[3][10];
	public static int modeNone = 0;
	public static int choiceB = 1;
	public static int modeBattle = 0;
	public static int ballCount2 = 0;
	public static int modeResult = 0;
	public static int difficulty = 0;
	public static int difficulty2 = 0;
	public static int keyRepeatCount = 0;
	public static int batterIndex = 0;
	public static int excludedRow = -1;
	public static int invalidIndex = -2;
	public static int[] flags2 /*最大10 */ = new int[10];
	public int keyMenuIndex = 0;
	public int altLevel = 0;
	public int columnCount = 1;
	public int[][] cellState /* 最大15 */ = new int[15][8];
	public int[][] batterStats /* 最大15 */ = new int[15][11];
	public static byte gameMode = 0;
	public static int pendingAction = -1;
	public boolean altSetting = false;
	public boolean dirty2;
	public int batsmanX = 324;
	public int batsmanY = 120;
	public int bowlerX = 390;
	public int delivery = 0;
	public int[][] cameraOffsets /* 最大3 */ = new int[3][3];
	public int[] rowHeights = {70, 60, 42};
	public boolean active = false;
	public int lastSelection;
	public int selectionCount;
	public int tickX = 0;
	public int tickSecond = 0;
	public int tickMinute = 0;
	public int dropFrames = 0;
	public int[][] board;
	public int[][] allPlayerData = new int[72][12];
	public Image splashImage;
	public Image backgroundImage;
	private int baseX = 0;
	public int[][] bufferX = new int[1][bufferSize];
	public int[][] bufferY = new int[1][bufferSize];
	public int phase2 = 0;
	public boolean dialogOpen;
	public byte cursorRow = 0;
	private byte activeSide = 0;
	public static boolean loaded = false;
	public int pendingSoftKey = -1;
	public int hoverRow = -1;
	public int hoverCol = -1;
	public int leftLabelWidth = 0;
	public boolean pointerDown;
	public int rightLabelWidth = 0;
	public boolean selectionActive;
	public int itemCount = 0;
	public boolean dirty3 = false;
	public Image overlayImage = null;
	public String messageA = " ";
	public String altName = " ";
	public int pendingAction2 = 0;
	public byte exitStatus = 0;
	private byte animState = 0;
	public int pendingChoice = -1;
	private int hoverIndex2 = -1;

	public final void drawLabelSprite(Graphics g, String text, int x, int y, int align, int variant, int kind) {
		// Kind 5 and any unlisted kind keep whatever font was set last.
		switch (kind) {
			case 0:
				setFont(frontTiles);
				break;
			case 1:
				setFont(awayTeams);
				break;
			case 2:
				setFont(edgeTiles);
				break;
			case 3:
				if (variant == 0) {
					setFont(confirmSprites);
				} else {
					setFont(awayTeams);
				}
				break;
			case 4:
				setFont(bullets);
				break;
			case 6:
				setFont(effects);
				break;
			case 7:
				setFont(helpSprites);
				break;
			case 8:
				setFont(items);
				break;
		}
		// Only the kind 0, variant 0 font reserves 15 px of extra height. labelHeight always
		// reflects the last label drawn, and drawRightItem divides by it.
		labelHeight = (kind == 0 && variant == 0) ? getFontHeight() + 15 : getFontHeight();
		drawFontString(g, text, x, y, align);
	}

	public void setMenuMode(int mode) {
		if (pendingSoftKey > -1) {
			clearSoftKeys();
		}
		switch (mode) {
			case 0:
				hoverRow = -1;
				// In mode 0, only screen 14 shows a right-hand soft key.
				if (SCREEN == 14) {
					hoverCol = 43;
					break;
				}
				hoverCol = -1;
				break;
			case 1:
				hoverRow = 15;
				hoverCol = -1;
				break;
			case 2:
				hoverRow = 15;
				hoverCol = 13;
				break;
			case 3:
				hoverRow = 15;
				hoverCol = 16;
				break;
			case 4:
				hoverRow = 15;
				hoverCol = -1;
				break;
			case 5:
				hoverRow = 15;
				hoverCol = 13;
				break;
			case 6:
				hoverRow = -1;
				hoverCol = 13;
				break;
			case 7:
				hoverRow = 15;
				hoverCol = 13;
				break;
			case 8:
				hoverRow = -1;
				hoverCol = 0;
				break;
			case 9:
				hoverRow = 15;
				hoverCol = 13;
				break;
			case 10:
				hoverRow = 15;
				hoverCol = 16;
				break;
			case 11:
				hoverRow = 15;
				hoverCol = -1;
				break;
		}
		// The mode is kept so renderScreen can pick fixed positions for modes 0 and 8. A value of
		// -1 means no soft keys are shown, which is also why the clear step above runs only when
		// it is not -1.
		pendingSoftKey = (byte) mode;
	}

	public void clearSoftKeys() {
		hoverRow = -1;
		hoverCol = -1;
	}

	public void gotoScreen(int screen) {
		triggerFeedback();
	}

	public boolean isKey10Held() {
		return isKeyDown((byte) 10);
	}

	public boolean isKey17Held() {
		return isKeyDown((byte) 17);
	}

	public boolean isKey18Held() {
		return isKeyDown((byte) 18);
	}

	public boolean isKey19Held() {
		return isKeyDown((byte) 19);
	}

	public boolean isKey20Held() {
		return isKeyDown((byte) 20);
	}

	public boolean isKey21Held() {
		return isKeyDown((byte) 21);
	}

	public boolean isKey22Held() {
		return isKeyDown((byte) 22);
	}

	public boolean isKey23Held() {
		return isKeyDown((byte) 23);
	}

	public boolean isKey24Held() {
		return isKeyDown((byte) 24);
	}

	public boolean isKey25Held() {
		return isKeyDown((byte) 25);
	}

	public boolean isKey16Held() {
		return isKeyDown((byte) 16);
	}

	public boolean isLeftHeld() {
		return isKeyDown((byte) 1);
	}

	public boolean isRightHeld() {
		return isKeyDown((byte) 6);
	}

	public boolean isKey2Held() {
		return isKeyDown((byte) 2);
	}

	public boolean isKey5Held() {
		return isKeyDown((byte) 5);
	}

	public boolean isKey27Held() {
		return isKeyDown((byte) 27);
	}

	public boolean isKey29Held() {
		return isKeyDown((byte) 29);
	}

	public boolean isKey8Held() {
		return isKeyDown((byte) 8);
	}

	public void drawLoadingScreen(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, 640, 360);
		// The counter rises by 2 per frame from 0, so it only takes even values. Every loading
		// step below is keyed to an even value and runs exactly once; an odd step value or an odd
		// start would skip that step. It reaches 100 after 50 frames.
		ballCount = ballCount + 2;
		if (ballCount >= 100) {
			ballCount = 100;
		}
		if (ballCount <= 100) {
			if (splashImage != null) {
				g.drawImage(splashImage, 320, 180 - (splashImage.getHeight() >> 1), 17);
			}
			g.setColor(255, 255, 255);
			// The outline is 101 px wide starting at 270, and the fill starts at 271 and is at
			// most 100 px wide, so a full bar just fits inside.
			g.drawRect(270, 300, 101, 8);
			g.setColor(255, 0, 0);
			g.fillRect(271, 301, ballCount, 7);
		}
		// Resources are loaded step by step while the progress bar fills
		if (ballCount > 30) {
			// This runs on the first frame past 30 (ballCount 32). The null check keeps these
			// fonts from being reloaded on every later frame.
			if (awayTeams == null) {
				awayTeams = ResourceLoader.loadSprites(22532);
				edgeTiles = ResourceLoader.loadSprites(22530);
				confirmSprites = ResourceLoader.loadSprites(22533);
				effects = ResourceLoader.loadSprites(22534);
				bullets = ResourceLoader.loadSprites(22535);
				items = ResourceLoader.loadSprites(22529);
			}
			switch (ballCount) {
				case 34:
					loadKeyImages();
					loadBaseImages();
					createBaseSprites();
					loadImage34();
					createSprite34();
					break;
				case 38:
					resetState();
					loadTable();
					rebuildTable();
					break;
				case 42:
					initScreen();
					loadSprite2();
					loadSprite3();
					loadSprite4();
					break;
				case 46:
					canvas.prepare();
					applyMode((byte) 0);
					loadSprite36();
					break;
				case 50:
					loadSprite10();
					initSprites10And37();
					loadSprites13And14();
					initSprites13And14();
					break;
				case 54:
					prepareAssets();
					releaseAssets();
					loadSprite21();
					initSprite21();
					effectSprites = ResourceLoader.loadSprites(27649);
					// The sprite set must hold at least two entries. Both are replaced with
					// derived copies before the set is given to overlayBox.
					effectSprites[1] = effectSprites[1].derived(140);
					effectSprites[0] = effectSprites[0].derived(140);
					overlayBox = ResourceLoader.loadEffect(27648);
					overlayBox.setSprites(effectSprites);
					initOverlayBox();
					break;
			}
		}
		// Once the bar is full, the splash image is dropped and control passes to screen 1, so no
		// loading case may sit above 100.
		if (ballCount >= 100) {
			splashImage = null;
			System.gc();
			SCREEN = 1;
			gotoScreen(47);
		}
	}

	public void drawSplashScreen(Graphics g) {
		g.setColor(8, 0, 0);
		g.fillRect(0, 0, 640, 360);
		if (backgroundImage == null) {
			backgroundImage = ResourceLoader.getImage(1042);
		}
		g.drawImage(backgroundImage, 320, 180, 17);
		// Key 27 and key 29 both enable sound and move to screen 3. They differ only in the value
		// of loading, which the menus show as a toggle.
		if (isKey27Held()) {
			backgroundImage = null;
			System.gc();
			loading = true;
			soundOn = true;
			SCREEN = 3;
			gotoScreen(1);
		} else if (isKey29Held()) {
			loading = false;
			soundOn = true;
			backgroundImage = null;
			System.gc();
			SCREEN = 3;
			gotoScreen(2);
		}
	}

	public void prepareAssets() {
	}

	public void releaseAssets() {
	}

	public void drawTapToContinue(Graphics g) {
		if (overlayImage != null) {
			g.drawImage(overlayImage, 0, 0, 20);
		}
		// The whole 640x360 screen acts as key 27, so any tap counts.
		addTouchZone(0, 0, 640, 360, (byte) 27);
		drawTextBackdrop(g, "Tap the Screen to Continue", 343);
		drawLabelSprite(g, "Tap the Screen to Continue", 320, 345, 17, 0, 3);
		if (getTouchState() == 3) {
			overlayImage = null;
			canvas.start();
			SCREEN = 4;
		}
	}

	/**
	 * This wraps around using currentUnit, not an argument. With max 3, unit 0 goes back to 3.
	 */
	public final int previousIndex(int max) {
		return currentUnit > 0 ? currentUnit - 1 : max;
	}

	/**
	 * With max 3, unit 3 wraps forward to 0. The caller's max must equal the last valid index.
	 */
	public final int nextIndex(int max) {
		return currentUnit < max ? currentUnit + 1 : 0;
	}

	public void drawLeftItem(Graphics g, int item) {
		int h = sprites2[9].getModule(65).frameHeight(0);
		sprites2[9].drawFrame(g, 65, 320, 180 - h / 2, 0);
		drawLabelSprite(g, getText(item), 320, 180 - getFontHeight() / 2, 17, 0, 3);
	}

	public void drawRightItem(Graphics g, int item) {
		int h = sprites2[9].getModule(55).frameHeight(0);
		sprites2[9].drawFrame(g, 55, 320, 180 - h / 2, 0);
		drawText(g, getText(item), 630, (180 - h / 2) / labelHeight, 150, 17, 0, 3);
	}

	public void drawCenterIcon(Graphics g) {
		int h = sprites2[9].getModule(71).frameHeight(0);
		int w = sprites2[9].getModule(71).frameWidth(0);
		sprites2[9].drawFrame(g, 71, 320 - w / 2, 180 - h / 2, 0);
	}

	public void drawTextBackdrop(Graphics g, String text, int y) {
		int w = getStringWidth(text);
		g.setColor(0);
		// The backdrop extends 5 px on each side of the centred text and 3 px below the font
		// height.
		g.fillRect(320 - w / 2 - 5, y, w + 10, getFontHeight() + 3);
	}

	public void drawLeftHud(Graphics g) {
		leftLabelWidth = sprites2[9].getModule(1).frameHeight(0) + 4;
		pointerDown = sprites[9][7].updateTouch(baseX);
		int temp2 = sprites[9][7].getBaseX();
		sprites[9][7].setX(temp2);
		sprites[9][7].setY(6);
		sprites[9][7].paint(g);
		// The label X comes from a table indexed by the sprite's animation frame, so the text
		// follows the sliding banner.
		drawLabelSprite(g, getText(cursorSlot), ConfigTables.hudLabelX[sprites[9][7].getAnimIndex()], 8, 17, 0,
				8);
	}

	public void drawTopHud(Graphics g) {
		rightLabelWidth = sprites2[9].getModule(52).frameHeight(0) + 2;
		sprites2[9].drawFrame(g, 52, 0, 0, 0);
		drawLabelSprite(g, getText(cursorSlot), 320, 8, 17, 0, 8);
	}

	public void forwardKey(int key) {
		if (soundOn) {
			playSound(key);
		}
	}

	public void drawMenuList(Graphics g, int first, int last, int x, int selected) {
		int top = 90;
		if (SCREEN == 4 || SCREEN == 12) {
			drawTopHud(g);
		} else {
			drawLeftHud(g);
		}
		// Every row is aligned to the X of row 0, so rows slide together. selectionActive ends up
		// holding only the result of the last row.
		for (int i = 0; i < itemCount; i++) {
			selectionActive = sprites[9][i].updateTouch(baseX);
			int temp2 = sprites[9][0].getBaseX();
			sprites[9][i].setX(temp2);
			sprites[9][i].setY(top + i * 40);
			sprites[9][i].paint(g);
		}
		// The highlight is drawn only while keys drive the selection. It uses the same 40 px row
		// pitch from y 90 as the rows.
		if (!selectionActive && dirty3 && selected != -1) {
			sprites2[9].drawFrame(g, 94, 0, top + selected * 40, 0);
		}
		for (int i = first; i <= last; i++) {
			String label = getText(i);
			// Text ids 48, 49, 50, 54 and 55 are toggles. Their current state is appended to the
			// label as the text for on or off.
			if (i == 49 || i == 54) {
				label = label + " " + getText(loading ? 46 : 45);
			} else if (i == 50 || i == 55) {
				label = label + " " + getText(soundOn ? 46 : 45);
			} else if (i == 48) {
				label = label + " " + getText(altSetting ? 267 : 266);
			}
			int temp2 = 1;
			if (dirty3) {
				temp2 = (i - first == selected) ? 0 : 1;
			}
			drawLabelSprite(g, label, ConfigTables.menuLabelX[sprites[9][0].getAnimIndex()], top + 5
					+ (i - first) * 40, x, temp2, 3);
		}
		if (selectionActive && isTouchActive()) {
			gotoScreen(450);
		}
	}

	public void drawSelectScreen(Graphics g) {
		drawBackground(g);
		if (pendingAction == 0) {
			// This list covers text ids 73 to 76, so currentUnit must stay in 0 to 3. The wrap
			// limit below matches that.
			drawMenuList(g, 73, 76, 17, currentUnit);
			if (isLeftHeld()) {
				currentUnit = previousIndex(3);
				gotoScreen(450);
			} else if (isRightHeld()) {
				currentUnit = nextIndex(3);
				gotoScreen(460);
			}
			if (hitTestRange(73, 76) != -1) {
				currentUnit = hoverIndex2;
				if (getTouchState() == 3) {
					switch (currentUnit) {
						case 0:
							SCREEN = 14;
							break;
						case 1:
							SCREEN = 41;
							break;
						case 2:
							SCREEN = 42;
							break;
						case 3:
							SCREEN = 43;
							break;
					}
					resetTouch();
					gotoScreen(556);
				}
			}
		} else {
			// This longer list covers ids 78 to 83, so currentUnit stays in 0 to 5.
			drawMenuList(g, 78, 83, 17, currentUnit);
			if (isLeftHeld()) {
				currentUnit = previousIndex(5);
				gotoScreen(450);
			} else if (isRightHeld()) {
				currentUnit = nextIndex(5);
				gotoScreen(460);
			}
			// Key 27 also enters here, not only a touch hit. The choice is still applied only when
			// the touch state is 3.
			if (isKey27Held() || hitTestRange(78, 83) != -1) {
				currentUnit = hoverIndex2;
				if (getTouchState() == 3) {
					switch (currentUnit) {
						case 0:
							SCREEN = 14;
							break;
						case 1:
							if (pendingAction == 2) {
								// A name equal to the default " " means none has been entered yet.
								// The player is sent to the keyboard screen instead of screen 59.
								if (messageA.equals(new String(" "))) {
									pendingChoice = 0;
									SCREEN = 45;
								} else {
									SCREEN = 59;
								}
							} else if (pendingAction == 1) {
								if (altName.equals(new String(" "))) {
									pendingChoice = 0;
									SCREEN = 45;
								} else {
									SCREEN = 59;
								}
							}
							break;
						case 2:
							pendingChoice = 0;
							SCREEN = 57;
							break;
						case 3:
							SCREEN = 41;
							break;
						case 4:
							SCREEN = 42;
							break;
						case 5:
							SCREEN = 43;
							break;
					}
					gotoScreen(556);
					resetTouch();
				}
			}
		}
	}

	public void renderScreen(Graphics g) {
		// setScreen runs once, on the first frame after SCREEN changes.
		if (activeMenu != SCREEN) {
			setScreen();
		}
		switch (SCREEN) {
			case 0:
				drawLoadingScreen(g);
				break;
			case 1:
				drawSplashScreen(g);
				break;
			case 2:
				drawCreditsScreen(g);
				break;
			case 3:
				drawTapToContinue(g);
				break;
			case 4:
				drawModeMenu(g);
				break;
			case 5:
				paintOptions(g);
				break;
			case 6:
				drawStartMenu(g);
				break;
			case 7:
				drawPauseMenu(g);
				break;
			case 8:
				drawOptionsMenu(g);
				break;
			case 9:
				drawSettingsMenu(g);
				break;
			case 10:
				drawHelpMenu(g);
				break;
			case 11:
				drawMenuScreen(g);
				break;
			case 12:
				drawSelectScreen(g);
				break;
			case 13:
			case 47:
			case 56:
				paintIntro(g);
				break;
			case 14:
			case 17:
				paintWorld(g);
				paintCursor(g);
				// While board[3][3] is 4 or 5, the radar ring and the entities are not drawn.
				if (board[3][3] != 5
						&& board[3][3] != 4) {
					drawRadarRing(g);
				}
				paintShadow(g);
				if (gameMode == 1 && finished && board[3][3] == 1) {
					overlayBox.drawFrame(g, 0, 0, 0, 0);
				}
				paintEntities(g);
				if (!active) {
					paintBanners(g);
				}
				if (animState != 2 && animState != 1
						&& board[3][3] != 5
						&& board[3][3] != 4) {
					drawEntities(g);
				}
				if ((board[2][3] == 5 || board[2][3] == 6
						|| board[2][3] == 7 || board[2][3] == 8
						|| board[2][3] == 11
						|| board[2][3] == 12 || board[2][3] == 11
						|| board[2][3] == 12)
						&& stage != 12
						&& !active
						&& (phase2 != 1 && phase2 != 3 && phase2 != 4 && phase2 != 7 && phase2 != 6
								&& phase2 != 2 && phase2 != 8 || !dialogOpen)
						&& animState == 0 && !active && activeSide == -1 && pendingAction2 == 0) {
					drawMarkers(g);
				}
				if ((phase2 != 1 && phase2 != 3 && phase2 != 4 && phase2 != 7 && phase2 != 6
						&& phase2 != 2 && phase2 != 8 || !dialogOpen)
						&& animState == 0 && !active && activeSide == -1 && pendingAction2 == 0) {
					drawRadar(g);
				}
				paintPortrait(g);
				if (animState == 0 && activeSide == -1 && !active) {
					paintInfoBar(g);
				}
				if (activeSide == 2) {
					paintVersus(g);
				}
				if (pendingAction2 != 0) {
					updateTransition(g);
				}
				if (animState != 0) {
					drawUpgrade(g);
				}
				if (SCREEN == 17) {
					paintHeader(g);
				}
				// Each frame adds 70, so tickX passes 1000 after 15 frames (15 * 70 = 1050). Then
				// it resets and tickSecond goes up by one.
				tickX = tickX + 70;
				if (tickX > 1000) {
					tickSecond = (tickSecond + 1);
					tickX = 0;
				}
				// tickSecond is never reset here, so once it passes 60, tickMinute rises on every
				// frame, not once per minute.
				if (tickSecond > 60) {
					tickMinute = (tickMinute + 1);
				}
				if (tickMinute > 60) {
					dropFrames = (dropFrames + 1);
				}
				if (gameMode == 0 && finished && (board[3][3] == 2 || board[3][3] == 3)) {
					overlayBox.drawFrame(g, 1, 0, 0, 0);
				}
				break;
			case 15:
				g.setColor(238, 230, 189);
				g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
				break;
			case 18:
				paintMenu(g);
				break;
			case 19:
				drawMap(g);
				break;
			case 21:
				drawTeamStatBars(g);
				break;
			case 22:
				drawPlayerList(g);
				break;
			case 23:
				drawSubstitutes(g);
				break;
			case 24:
				drawLineup(g);
				break;
			case 25:
			case 51:
				drawDetails(g);
				break;
			case 26:
				drawPreview(g);
				break;
			case 27:
				drawMatchup(g);
				break;
			case 28:
			case 52:
				drawTable(g);
				break;
			case 29:
			case 48:
				paintResultScreen(g);
				break;
			case 30:
				paintSlots(g, (int) cursorRow);
				break;
			case 33:
				paintSettingsScreen(g);
				break;
			case 38:
			case 39:
				paintMinimap(g);
				break;
			case 40:
				drawPanelA(g);
				break;
			case 41:
				drawMainMenu(g);
				break;
			case 42:
			case 43:
				drawPanelC(g);
				break;
			case 44:
				drawPanelB(g);
				break;
			case 45:
				drawKeyboardScreen(g);
				break;
			case 46:
				paintSlots(g, exitStatus);
				break;
			case 49:
				saveData.paint(g);
				// A zero in column 6 is shown and stored as 125 from this point on.
				if (saveData.entries[saveData.selectedIndex][6] == 0) {
					saveData.entries[saveData.selectedIndex][6] = 125;
				}
				drawLabelSprite(
						g,
						getText(444) + " " + saveData.entries[saveData.selectedIndex][5],
						250,
						30,
						17,
						0,
						1);
				drawLabelSprite(g, getText(445) + " " + saveData.entries[saveData.selectedIndex][6]
						+ " " + getText(446), 340, 30, 17, 0, 1);
				sprites2[28].drawFrame(g, 9, 320, 30, 0);
				// Six icons are drawn 18 px apart starting at x 250.
				for (int i = 0; i < 6; i++) {
					sprites[28][i].updateTouch(100);
					sprites[28][i].setX(250 + i * 18);
					sprites[28][i].setY(7 + sprites[28][i].getBaseY());
					sprites[28][i].paint(g);
				}
				if (saveData.entries[saveData.selectedIndex][7] == 1) {
					// The marker x is 259 + index * 18, which lines it up with the icon grid
					// above, offset 9 px.
					drawLabelSprite(g, " W ", 57 + saveData.selectedIndex * 18 + 202, 10, 17, 0, 2);
				}
				break;
			case 50:
				drawSubMenu(g);
				break;
			case 53:
				drawScoreBoard(g);
				break;
			case 54:
				paintBlankScreen(g);
				break;
			case 55:
				paintDialogue(g);
				break;
			case 57:
				drawConfirmScreen(g);
				break;
			case 58:
			case 59:
				drawFooter(g);
				break;
			case 60:
				drawRoundSummary(g);
				break;
			case 61:
				paintBanner(g);
				break;
			case 62:
				paintTurnInfo(g);
				break;
		}
		// Soft key graphics are drawn after the screen, so they sit on top of it. The left key is
		// anchored 2 px from the bottom-left corner.
		if (hoverRow != -1) {
			int height = sprites2[9].getModule(hoverRow).frameHeight(0) + 2;
			sprites2[9].drawFrame(g, hoverRow, 2, 360 - height, 0);
		}
		if (hoverCol != -1) {
			int height = sprites2[9].getModule(hoverCol).frameHeight(0) + 2;
			int width = sprites2[9].getModule(hoverCol).frameWidth(0) + 2;
			if (pendingSoftKey == 0) {
				sprites2[9].drawFrame(g, hoverCol, 625, 348, 0);
				sprites2[9].drawFrame(g, 47, 624, 347, 0);
			} else if (pendingSoftKey == 8) {
				sprites2[9].drawFrame(g, hoverCol, 620, 345, 0);
			} else {
				// By default the right key sits in the bottom-right corner, inset by its own size
				// plus 2 px.
				sprites2[9].drawFrame(g, hoverCol, 640 - width, 360 - height, 0);
			}
		}
	}
}
