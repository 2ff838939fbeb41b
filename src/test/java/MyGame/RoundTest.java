/*
 * Plays whole rounds of each mode through Game's helpers and checks the game's statics. It covers
 * a timed round to its finish with its saved best time, a wrong column, arcade tiles that fall
 * until one is missed, zen's clock starting on the first hit, and ad strips holding a round.
 */
package MyGame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import org.junit.Test;

import unnamed.AdBanner;

public class RoundTest {

    // The saved best time, read without closing the store: MicroEmulator keeps one open flag a
    // store, so a close here could close it under the game's save, which would then be lost.
    private static String savedBestTime() {
        try {
            return new String(RecordStore.openRecordStore("highscore", false).getRecord(1));
        } catch (RecordStoreException e) {
            return "";
        }
    }

    @Test
    public void aTimedRoundCountsTheRightColumnsToTheFinishAndSavesTheBestTime() throws Exception {
        // A slow best of 999 s makes sure this round's time beats it and gets saved.
        SaveData.save("highscore", "999.0");
        Game.startRound(0, 0);
        for (int hit = 0; hit < 25; hit++) {
            // Even hits are taps and odd hits are keys, so both inputs are scored; 25 hits finish
            // difficulty 0.
            Game.hitNext(hit % 2 == 1);
        }
        Game.waitUntil("the finish", () -> GameScreen.finished && !GameController.playing);
        assertEquals(25, GameScreen.killCount);
        // the best time is saved after the round is over
        Game.waitUntil("the best time to be saved", () -> savedBestTime().equals("" + HighScore.elapsedTime));
        Game.screen();
    }

    @Test
    public void aWrongColumnEndsTheRoundWithARedTileInTheRowBeingPlayed() throws Exception {
        Game.startRound(0, 0);
        // One hit first, so the kill count shows that the wrong key added none.
        Game.hitNext(true);
        int white = Game.whiteColumn();
        Game.press(Game.KEY_1 + white);
        Game.waitUntil("the round to end", () -> !GameController.playing);
        // The wrong column's tile in the bottom row turns pure red.
        assertEquals(0xFF0000, Game.rowColours()[white]);
        assertEquals(1, GameScreen.killCount);
    }

    @Test
    public void arcadeTilesFallFromTheStartTileUntilAnUnhitOneReachesTheBottom() throws Exception {
        Game.startRound(1, 0);
        int[] before = Game.rowColours();
        // Before the first hit arcade tiles don't fall, so the rows read the same 500 ms later.
        Thread.sleep(500);
        assertArrayEquals(before, Game.rowColours());
        Game.hitNext(false);
        assertEquals(1, HighScore.score);
        // rows whose black tile is in column 0 are hit; the first with it elsewhere is left unhit
        int column;
        while ((column = Game.nextBlackColumn()) == 0) {
            Game.hitNext(false);
        }
        int score = HighScore.score;
        Game.waitUntil("an unhit tile to end the round", () -> !GameController.playing);
        // The missed tile ends the round without changing the score.
        assertEquals(score, HighScore.score);
        // that very row ended the round: its black tile is still in the game's bottom row
        Field grid = GameScreen.class.getDeclaredField("grid");
        grid.setAccessible(true);
        // grid is private, so its rows are read by reflection; the last row is the bottom one.
        Racer[][] rows = (Racer[][]) grid.get(Game.app.screen.gameScreen);
        assertEquals(Racer.KIND_ONE, rows[rows.length - 1][column].kind);
    }

    @Test
    public void zenHitsCountAndTheTimeRunsFromTheFirstTap() throws Exception {
        // timeLeft is static, so it is read with a null instance.
        Field timeLeft = GameScreen.class.getDeclaredField("timeLeft");
        timeLeft.setAccessible(true);
        Game.startRound(2, 0);
        Thread.sleep(2000);
        // Two seconds with no tap leave the clock at exactly 30.
        assertEquals(30.0F, timeLeft.getFloat(null), 0.0F);
        assertTrue(GameController.playing);
        Game.hitNext(false);
        Game.hitNext(false);
        assertEquals(2, GameScreen.killCount);
        Game.waitUntil("the time to run", () -> {
            try {
                return timeLeft.getFloat(null) < 30.0F;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void upAndDownFocusAnAdStripAndHoldTheRound() throws Exception {
        Game.startRound(1, 0);
        Game.hitNext(false);
        // DOWN moves focus to an ad strip, and the round waits 2.5 s without ending.
        Game.press(Game.DOWN);
        Thread.sleep(2500);
        assertTrue("the round is held", GameController.playing);
        int opened = AdBanner.openRequests;
        // FIRE on the focused strip asks for one ad to open, counted by AdBanner.openRequests.
        Game.press(Game.FIRE);
        Game.waitUntil("the ad to open", () -> AdBanner.openRequests == opened + 1);
        // UP gives focus back and the round goes on; with no more hits an unhit tile ends it.
        Game.press(Game.UP);
        Game.waitUntil("the round to go on and end", () -> !GameController.playing);
    }
}
