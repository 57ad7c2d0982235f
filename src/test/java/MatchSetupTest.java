/*
 * Drives one shared emulated game through the quick-match set-up with taps and soft keys. At each
 * step it checks the screen number reached, the strings the painter draws and the fields the
 * set-up leaves on GameScreen. Every test begins with toTeams, so the tests can run in any order
 * from the teams screen (5). select presses on and waits for the expected screen, shown captures
 * the drawn strings and row finds a locked or free XI row. XI rows are tapped at y = 65 + 20 ×
 * row, and reserves are tapped from y 65 for row 11.
 */
import static org.junit.Assert.*;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Job: set up a quick match from the main menu: the two teams (5), the match settings (33), my XI
 * and reserves (22, 23), the opponent's XI (21), the toss (18 and 48, or 29) and the match loading
 * (13) that leads to the batting order (24) or the match (14).
 */
public class MatchSetupTest {
    /**
     * On these set-up screens the left soft key goes on and the right soft key goes back.
     */
    static final int SELECT = Game.LEFT_SOFT, BACK = Game.RIGHT_SOFT;

    // One phone per test class: the first test starts the game, the others go on from the menu.
    static Game game;

    /** Starts the game (sound question, title) or goes back to the main menu, then picks Play. */
    static Game toTeams() throws Exception {
        // The first call builds the game and answers its start screens. Later calls force the main
        // menu (4) by setting the static screen number, then wait for the game to reach it.
        if (game == null) {
            game = new Game();
            game.toMainMenu();
        } else {
            GameScreen.SCREEN = 4;
        }
        assertTrue(game.waitFor(4, 5));
        // Two extra frames let the entered screen run before the tap, so the tap is not lost on
        // the entering frame.
        game.frames(2);
        play();
        return game;
    }

    /** Taps Play on the main menu. */
    static void play() throws Exception {
        game.tap(320, 100);
        game.frames(2);
        // If the tap also went through to the settings (33), going back returns to the teams, so
        // either way the wait below finds 5.
        if (GameScreen.SCREEN == 33) {
            game.key(BACK); // the tap's key sometimes reaches the teams' update as well
        }
        assertTrue("Play opens the teams", game.waitFor(5, 5));
        game.frames(2);
    }

    /** Goes on with select and waits for the next screen. */
    static void select(Game game, int next) throws Exception {
        game.key(SELECT);
        assertTrue("select leads to " + next, game.waitFor(next, 5));
        game.frames(2);
    }

    /** The texts the screen's painter draws, each between bars. */
    static String shown(Game game) {
        // Starting with a bar puts every captured string between two bars, so contains("|15|")
        // matches the whole string 15 and not 150 or 115.
        final StringBuffer text = new StringBuffer("|");
        BufferedImage image = new BufferedImage(640, 360, BufferedImage.TYPE_INT_RGB);
        // Only drawString is overridden, so strings are collected in paint order while all other
        // drawing goes to the unused image.
        game.screen.renderScreen(new J2SEDisplayGraphics((Graphics2D) image.getGraphics(), new J2SEMutableImage(640, 360)) {
            public void drawString(String s, int x, int y, int anchor) {
                text.append(s).append('|');
            }
        });
        return text.toString();
    }

    /** A row of my XI (from row 1) whose lock state is the one asked for. */
    static int row(GameScreen s, boolean locked) {
        // Row 0 is never searched and the first match among rows 1 to 10 wins. A row counts as
        // locked when column 4 of its bowling record is 1 or 2, and any other value counts as
        // free.
        for (int r = 1; r < 11; r++) {
            if ((s.playerBowlingRecords[r][4] == 1 || s.playerBowlingRecords[r][4] == 2) == locked) {
                return r;
            }
        }
        // An AssertionError makes a team lacking such a row fail as a test failure.
        throw new AssertionError("no such row");
    }

    @Test
    public void setsUpAQuickMatchFromTheMenuToTheFirstScreenOfPlay() throws Exception {
        Game game = toTeams();
        GameScreen s = game.screen;
        int mine = GameScreen.playerTeamChoice, theirs = GameScreen.opponentTeamChoice;
        assertTrue("two different teams are drawn", mine != theirs);
        String teams = shown(game);
        // Each team is drawn as the string of 467 plus its index, so team 3 appears as |470|.
        assertTrue(teams, teams.contains("|" + (467 + mine) + "|") && teams.contains("|" + (467 + theirs) + "|"));
        select(game, 33);

        game.tap(320, 120); // overs 5 -> 10
        game.tap(320, 120); // -> 15
        game.tap(320, 150); // batting control: manual shots
        game.tap(320, 180); // difficulty 1
        game.tap(320, 210); // night
        String settings = shown(game);
        // Besides the overs value 15, the other three strings are the ones expected once manual
        // shots, difficulty 1 and night are set by the taps above.
        assertTrue(settings, settings.contains("|15|") && settings.contains("|267|")
                && settings.contains("|263|") && settings.contains("|282|"));
        select(game, 22);

        // Bar -> reserves, pick the first reserve, bar -> back on my XI, pick a free row, bar swaps.
        int free = row(s, false), reserve = s.playerBattingRecords[11][0], player = s.playerBattingRecords[free][0];
        // The bar at y 330 switches between my XI (22) and the reserves (23). With a reserve and
        // then an XI row picked, it makes the swap instead and stays on 22.
        game.tap(320, 330);
        assertTrue(game.waitFor(23, 3));
        game.tap(320, 65);
        game.tap(320, 330);
        assertTrue(game.waitFor(22, 3));
        // XI row r sits at y 65 + 20r, so row 3 is tapped at 125.
        game.tap(320, 65 + free * 20);
        game.tap(320, 330);
        assertEquals("the swap stays on my XI", 22, GameScreen.SCREEN);
        assertEquals(reserve, s.playerBattingRecords[free][0]);
        assertEquals(player, s.playerBattingRecords[11][0]);
        select(game, 21);

        String opponents = shown(game);
        assertTrue(opponents, opponents.contains("|" + (472 + theirs) + "|") && opponents.contains("(C")
                && opponents.contains("WK)"));
        // The toss has no known next screen, so three frames pass and the screen number gives the
        // result: 18 for a won toss, 29 for a lost one.
        game.key(SELECT);
        game.frames(3);
        boolean won = GameScreen.SCREEN == 18;
        if (won) {
            assertTrue(shown(game).contains("|" + (472 + mine) + "|"));
            game.tap(160, 150); // bat
            assertTrue(game.waitFor(48, 3));
            assertEquals(0, GameScreen.gameMode);
        } else {
            assertEquals("a lost toss shows the opponent's choice", 29, GameScreen.SCREEN);
        }
        game.frames(2);
        String toss = shown(game);
        assertTrue(toss, toss.contains("|" + (472 + (won ? mine : theirs)) + "|"));
        boolean iBat = won || s.sparkX == 0;
        // 310 is drawn when the toss winner bats and 309 when the winner bowls. won == iBat is
        // true exactly when the winner bats: for example, a lost toss with sparkX 0 gives false
        // and expects 309.
        assertTrue(toss, toss.contains(won == iBat ? "|310|" : "|309|"));
        select(game, 13);
        // Loading gets a longer wait. Batting first leads to the batting order (24), and bowling
        // first leads straight to the match (14).
        assertTrue("the loading leads on", game.waitFor(iBat ? 24 : 14, 15));

        assertEquals(iBat ? 0 : 1, GameScreen.gameMode);
        assertEquals(mine, s.playerTeam);
        assertEquals(theirs, s.opponentTeam);
        // With 15 overs the set-up gives 3 overs a bowler and 5 powerplay overs, and difficulty 1
        // sets trailLength and trailTimer both to 1.
        assertEquals(15, GameScreen.maxOvers);
        assertTrue(s.manualBatting);
        assertEquals(1, s.trailLength);
        assertEquals(1, s.trailTimer);
        assertEquals(3, s.maxOversPerBowler);
        assertEquals(5, s.powerplayOvers);
        assertEquals("the swap is kept", reserve, s.playerBattingRecords[free][0]);
        if (iBat) {
            assertEquals("my XI goes in to bat", reserve, s.battingStats[free][0]);
        }
    }

    @Test
    public void teamsDifferAreKeptFromTheSettingsAndBackReturnsToTheMenu() throws Exception {
        Game game = toTeams();
        GameScreen s = game.screen;
        // Each round ends with play(), which redraws the teams, so the four rounds check four
        // draws.
        for (int draw = 0; draw < 4; draw++) {
            int mine = GameScreen.playerTeamChoice, theirs = GameScreen.opponentTeamChoice;
            assertTrue(mine != theirs);
            select(game, 33);
            // Squads take 15 rows each in ConfigTables, so team t starts at row 15t. For example,
            // team 2's row 30 becomes row 0 of the loaded squad.
            assertEquals("my squad", ConfigTables.squadBattingRecords[mine * 15][0], s.playerBattingRecords[0][0]);
            assertEquals("their squad", ConfigTables.squadBattingRecords[theirs * 15][0],
                    s.opponentBattingRecords[0][0]);
            game.key(BACK);
            assertTrue(game.waitFor(5, 3));
            assertEquals("back from the settings keeps the teams", mine, GameScreen.playerTeamChoice);
            assertEquals(theirs, GameScreen.opponentTeamChoice);
            game.key(BACK);
            assertTrue("back returns to the menu", game.waitFor(4, 3));
            game.frames(2);
            play();
        }
    }

    @Test
    public void settingsRowsCycleAndSelectFixesBowlerOversAndPowerplay() throws Exception {
        Game game = toTeams();
        GameScreen s = game.screen;
        select(game, 33);
        // The overs row starts at 5 and cycles 5, 10, 15, 20. Seven taps pass 20 once, wrap to 5
        // and end on 20.
        int[] overs = {10, 15, 20, 5, 10, 15, 20};
        for (int i = 0; i < overs.length; i++) {
            game.tap(320, 120);
            assertEquals(overs[i], GameScreen.maxOvers);
        }
        assertTrue(shown(game).contains("|20|"));
        game.tap(320, 150);
        game.tap(320, 150);
        assertFalse("batting control cycles back to auto", s.manualBatting);
        game.tap(320, 180);
        game.tap(320, 180);
        game.tap(320, 180);
        assertEquals("difficulty cycles through three levels", 0, s.trailLength);
        // Bowler overs and powerplay are fixed on leaving the settings: 20 overs gives 4 and 7,
        // and 5 overs gives 1 and 2.
        select(game, 22);
        assertEquals("20 overs: 4 a bowler", 4, s.maxOversPerBowler);
        assertEquals("20 overs: 7 powerplay overs", 7, s.powerplayOvers);

        GameScreen.SCREEN = 33; // the settings again, as from the teams
        assertTrue(game.waitFor(33, 3));
        game.frames(2);
        assertEquals("the settings start at 5 overs", 5, GameScreen.maxOvers);
        select(game, 22);
        assertEquals(1, s.maxOversPerBowler);
        assertEquals(2, s.powerplayOvers);
    }

    @Test
    public void aReserveSwapsWithAFreeRowButNotWithALockedOne() throws Exception {
        Game game = toTeams();
        GameScreen s = game.screen;
        select(game, 33);
        select(game, 22);
        // row() fails the test unless rows 1 to 10 hold both a locked row and a free row.
        int locked = row(s, true), free = row(s, false);
        int lockedId = s.playerBattingRecords[locked][0], freeId = s.playerBattingRecords[free][0];
        int reserve = s.playerBattingRecords[12][0];

        game.tap(320, 330);
        assertTrue(game.waitFor(23, 3));
        game.tap(320, 85); // the second reserve, row 12
        game.tap(320, 330);
        assertTrue(game.waitFor(22, 3));
        game.frames(2);
        game.tap(320, 65 + locked * 20);
        // Fire on a locked row leaves the reserve pending. Below, the same key on a free row makes
        // the swap.
        game.key(Game.FIRE);
        assertTrue("the swap is still pending", s.sparkVisible);
        assertEquals(lockedId, s.playerBattingRecords[locked][0]);
        assertEquals(reserve, s.playerBattingRecords[12][0]);
        assertFalse("no swap prompt on a locked row", shown(game).contains("|316|"));
        game.key(Game.LEFT_SOFT);
        assertEquals("no leaving with a swap pending", 22, GameScreen.SCREEN);

        game.tap(320, 65 + free * 20);
        assertTrue("the swap prompt on a free row", shown(game).contains("|316|"));
        game.key(Game.FIRE);
        assertEquals("the swap stays on my XI", 22, GameScreen.SCREEN);
        assertFalse(s.sparkVisible);
        assertEquals(reserve, s.playerBattingRecords[free][0]);
        assertEquals(freeId, s.playerBattingRecords[12][0]);
        // The swap moves the bowling record too, so the free row now holds squad row team × 15 +
        // 12, the second reserve's record.
        assertEquals(s.playerBowlingRecords[free][0], ConfigTables.squadBowlingRecords[s.playerTeam * 15 + 12][0]);

        // A new swap is left pending with the first reserve so that back can be checked to clear
        // it without undoing the earlier swap.
        game.tap(320, 330);
        assertTrue(game.waitFor(23, 3));
        game.tap(320, 65);
        game.tap(320, 330);
        assertTrue(game.waitFor(22, 3));
        game.key(BACK);
        assertFalse("back cancels the pending swap", s.sparkVisible);
        assertEquals(reserve, s.playerBattingRecords[free][0]);
        select(game, 21);
    }

    @Test
    public void theTossChoiceDecidesWhoBats() throws Exception {
        Game game = toTeams();
        GameScreen s = game.screen;
        select(game, 33);
        select(game, 22);
        select(game, 21);
        int mine = s.playerTeam;

        // A won toss, as 21 sets it: bat on the left, bowl on the right.
        s.dustVisible = true;
        // Setting the screen number re-enters the toss choice, so both buttons are tried in one
        // match whatever the coin gives.
        GameScreen.SCREEN = 18;
        assertTrue(game.waitFor(18, 3));
        game.frames(2);
        // The left half (x 160) chooses bat and the right half (x 480) chooses bowl.
        game.tap(160, 150);
        assertTrue(game.waitFor(48, 3));
        assertEquals(0, GameScreen.gameMode);
        game.frames(2);
        String choice = shown(game);
        assertTrue(choice, choice.contains("|" + (472 + mine) + "|") && choice.contains("|310|"));
        GameScreen.SCREEN = 18;
        assertTrue(game.waitFor(18, 3));
        game.frames(2);
        game.tap(480, 150);
        assertTrue(game.waitFor(48, 3));
        assertEquals(1, GameScreen.gameMode);
        game.frames(2);
        assertTrue(shown(game).contains("|309|"));
        // Bowling first skips the batting order and loads straight into the match.
        select(game, 13);
        assertTrue("I bowl: the match", game.waitFor(14, 15));

        // A lost toss: the opponent's choice, drawn on entry, sets who bats.
        s.dustVisible = false;
        GameScreen.SCREEN = 29;
        assertTrue(game.waitFor(29, 3));
        game.frames(2);
        // Read after the frames above, so the value set on entry is in place.
        int theirs = s.sparkX;
        assertTrue(shown(game).contains(theirs == 0 ? "|309|" : "|310|"));
        select(game, 13);
        assertEquals(theirs, GameScreen.gameMode);
        assertTrue("I bat: the batting order; I bowl: the match", game.waitFor(theirs == 0 ? 24 : 14, 15));
    }
}
