/*
 * Checks best scores and SaveData. An arcade best saved during a round must be kept by the next
 * round, and SaveData must answer "" for no value and keep only the last one saved. The timed
 * finish counts and a slower timed round keeping its saved best are also tested.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.Test;

public class ScoreTest {

    @Test
    public void aBestSavedByOneRoundIsLoadedByTheNext() throws Exception {
        try {
            // Deleting the arcade, difficulty 1 best means the round starts with none; a missing
            // store is ignored.
            RecordStore.deleteRecordStore("highscore_1");
        } catch (RecordStoreNotFoundException e) {
        }
        Game.startRound(1, 1);
        Game.hitNext(false);
        Game.hitNext(false);
        // The best is saved during the round, right after the second hit.
        assertEquals("2", SaveData.load("highscore_1"));

        Game.press(Game.RIGHT_SOFT);
        Game.waitUntil("the pause menu", () -> GameController.currentState == GameController.pauseState);
        // The second pause entry restarts, and a score of 0 marks the new round.
        Game.press(Game.DOWN, Game.FIRE);
        Game.waitUntil("the next round", () -> Game.inRound() && HighScore.score == 0);
        Game.hitNext(false);
        assertEquals(1, HighScore.score);
        // A score of 1 leaves the saved 2 in place.
        assertEquals("2", SaveData.load("highscore_1"));
    }

    @Test
    public void saveDataKeepsTheLastValueAndAnswersTheEmptyLiteralForNone() {
        // assertSame checks that load returns the empty literal itself when no store exists.
        assertSame("", SaveData.load("nothing_saved"));
        SaveData.save("saved_twice", "1");
        // The second save overwrites record 1 instead of adding a record.
        SaveData.save("saved_twice", "2");
        assertEquals("2", SaveData.load("saved_twice"));
    }

    // HighScore's rules are worked directly while the game idles in the main menu.
    @Test
    public void timedRoundsFinishAt25And50And75Tiles() throws Exception {
        Game.toMainMenu();
        GameSettings.mode = 0;
        int[] finish = {25, 50, 75};
        for (int difficulty = 0; difficulty < 3; difficulty++) {
            GameSettings.difficulty = difficulty;
            GameScreen.finished = false;
            // One kill short of the finish does not end the round; at the finish it does, for
            // example 49 and then 50 at difficulty 1.
            GameScreen.killCount = finish[difficulty] - 1;
            HighScore.updateTime(0.1F);
            assertFalse(GameScreen.finished);
            GameScreen.killCount = finish[difficulty];
            HighScore.updateTime(0.1F);
            assertTrue(GameScreen.finished);
        }
    }

    @Test
    public void aSlowerTimedRoundKeepsTheBestSavedBeforeTheGameStartedAgain() throws Exception {
        Game.toMainMenu();
        SaveData.save("highscore", "0.1");
        GameSettings.mode = 0;
        GameSettings.difficulty = 0;
        GameScreen.finished = false;
        // The saved 0.1 s is loaded as the best before the round is played.
        new HighScore(null).loadHighScores();
        // 5 s is slower than 0.1 s, so finishing must leave the saved best unchanged.
        HighScore.elapsedTime = 5.0F;
        GameScreen.killCount = 25;
        HighScore.updateTime(0.1F);
        assertTrue(GameScreen.finished);
        assertEquals("0.1", SaveData.load("highscore"));
    }
}
