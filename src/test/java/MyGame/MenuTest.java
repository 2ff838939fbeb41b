/*
 * Works the menus as a player does, through Game's keys and taps. It covers each mode with its
 * difficulty menu, the back soft key, the sound entry, tapping an entry and a locked mode. Each
 * test begins with Game.toMainMenu, because one MIDlet serves every test in the JVM.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest {

    @Test
    public void eachModeShowsItsDifficultyMenuAndEachDifficultyStartsARoundAtIt() throws Exception {
        // Difficulty follows mode, giving the pairs 0/0, 1/1 and 2/2, so each mode and each
        // difficulty is tried once.
        for (int mode = 0; mode < 3; mode++) {
            Game.toMainMenu();
            for (int i = 0; i < mode; i++) {
                Game.press(Game.DOWN);
            }
            Game.press(Game.FIRE);
            Game.waitUntil("the difficulty menu", () -> Game.inMenus(GameEngine.modeMenuState));
            assertEquals(mode, GameSettings.mode);
            // Painting the difficulty menu here makes a fault in its paint fail the test.
            Game.screen();
            int difficulty = mode;
            for (int i = 0; i < difficulty; i++) {
                Game.press(Game.DOWN);
            }
            Game.press(Game.FIRE);
            Game.waitUntil("a round", Game::inRound);
            assertEquals(difficulty, GameSettings.difficulty);
            // The round's canvas is painted once as well.
            Game.screen();
        }
    }

    @Test
    public void backReturnsToTheMainMenuAndTheSoundEntryFlipsSound() throws Exception {
        Game.toMainMenu();
        Game.press(Game.FIRE);
        Game.waitUntil("the difficulty menu", () -> Game.inMenus(GameEngine.modeMenuState));
        Game.press(Game.RIGHT_SOFT);
        Game.waitUntil("the main menu", () -> Game.inMenus(GameEngine.mainMenuState));

        boolean sound = Assets.soundEnabled;
        // UP from the first entry wraps to the last one, the sound entry, and FIRE chooses it.
        Game.press(Game.UP, Game.FIRE);
        Game.waitUntil("sound to flip", () -> Assets.soundEnabled != sound);
        Game.screen();
        // selected stays on the sound entry, so FIRE alone flips sound back.
        Game.press(Game.FIRE);
        Game.waitUntil("sound to flip back", () -> Assets.soundEnabled == sound);
    }

    @Test
    public void tapsChooseAModeAndTheBackButtonReturns() throws Exception {
        Game.toMainMenu();
        int entry = Assets.buttonImage.getHeight() + Assets.margin / 4;
        // Entry 1 (ARCADE) begins at 2 * margin plus one entry step, and half a button's height
        // lower is its middle.
        Game.tap(Assets.screenWidth / 2, 2 * Assets.margin + entry + Assets.buttonImage.getHeight() / 2);
        Game.waitUntil("the arcade difficulty menu", () -> Game.inMenus(GameEngine.modeMenuState));
        assertEquals(1, GameSettings.mode);
        // a tap just under the enlarged square, which stands in the middle of the screen, starts no round
        Game.tap(Game.restingSquareX(Game.app.mainScreen.modeMenu, "selectedX"), (Assets.screenHeight + Game.squareSide()) / 2 + 3);
        Thread.sleep(300);
        assertTrue("the difficulty menu stays", Game.inMenus(GameEngine.modeMenuState));
        // The bottom-right pixel is where the back button is tapped.
        Game.tap(Assets.screenWidth - 1, Assets.screenHeight - 1);
        Game.waitUntil("the main menu", () -> Game.inMenus(GameEngine.mainMenuState));
    }

    @Test
    public void aLockedModeIsRefused() throws Exception {
        Game.toMainMenu();
        // choose ignores an entry whose levelUnlocked is 0, so ZEN can't be started.
        GameSettings.levelUnlocked[2] = 0;
        try {
            Game.press(Game.DOWN, Game.DOWN, Game.FIRE);
            // Nothing changes to wait for, so a fixed pause gives a refused choice time to show.
            Thread.sleep(300);
            assertTrue(Game.inMenus(GameEngine.mainMenuState));
        } finally {
            // Unlocked again even on failure, since later tests share these statics.
            GameSettings.levelUnlocked[2] = 1;
        }
    }
}
