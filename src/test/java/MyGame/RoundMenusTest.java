/*
 * Tests the two menus drawn over a round. It covers how the pause menu opens, what resume, restart
 * and exit do to the round and to the music, when the end-of-round menu appears, and where its
 * choices lead.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.media.Player;

import org.junit.Test;

public class RoundMenusTest {

    /**
     * backgroundMusic is private to MusicPlayer, so it is read by reflection from the running
     * app's player.
     */
    private static Player music() throws Exception {
        Field music = MusicPlayer.class.getDeclaredField("backgroundMusic");
        music.setAccessible(true);
        return (Player) music.get(Game.app.sound);
    }

    private static void waitForState(int state) throws InterruptedException {
        Game.waitUntil("state " + state, () -> GameController.currentState == state);
    }

    // the music is read once it has started or stopped: RESUME starts it only after setting the state
    private static void waitForMusic(String what, Player music, boolean started) throws InterruptedException {
        Game.waitUntil(what, () -> (music.getState() == Player.STARTED) == started);
    }

    @Test
    public void thePauseMenuOpensByIconOrSoftKeyAndResumesRestartsOrExits() throws Exception {
        // Sound is turned on so that there is music to watch start and stop.
        Assets.soundEnabled = true;
        Game.startRound(0, 0);
        Player music = music();
        waitForMusic("the music to play", music, true);
        // One hit first, so the kill count can show later that resuming kept the round.
        Game.hitNext(true);
        Game.press(Game.RIGHT_SOFT);
        waitForState(GameController.pauseState);
        waitForMusic("the music to stop", music, false);
        Game.screen();
        // a tap under the enlarged square, which stands under the title button, leaves the menu open
        Game.tap(Game.restingSquareX(Game.app.screen.pauseMenu, "selectedX"), Game.squareTop() + Game.squareSide() + 10);
        Thread.sleep(300);
        assertEquals(GameController.pauseState, GameController.currentState);
        Game.press(Game.FIRE);
        waitForState(GameController.playingState);
        waitForMusic("the music to play again", music, true);
        // A kill count still at 1 shows that resume continued the round.
        assertEquals(1, GameScreen.killCount);

        // A tap at the top-right corner opens the pause menu as the soft key did.
        Game.tap(Assets.screenWidth - 1, 1);
        waitForState(GameController.pauseState);
        // DOWN then FIRE chooses the second entry, restart; a kill count of 0 marks the new round.
        Game.press(Game.DOWN, Game.FIRE);
        Game.waitUntil("a new round", () -> Game.inRound() && GameScreen.killCount == 0);

        Game.press(Game.RIGHT_SOFT);
        waitForState(GameController.pauseState);
        // The third entry leaves for the main menu through the LoadingCanvas, whose targets are
        // checked below.
        Game.press(Game.DOWN, Game.DOWN, Game.FIRE);
        Game.waitUntil("the main menu", () -> Game.inMenus(GameEngine.mainMenuState));
        assertEquals(Assets.stateMenu, LoadingCanvas.targetKind);
        assertEquals(GameEngine.mainMenuState, LoadingCanvas.targetState);
    }

    @Test
    public void theEndOfRoundMenuShowsThreeSecondsAfterTheEndAndRestartsOrExits() throws Exception {
        Game.startRound(0, 0);
        // Any white column's key is a wrong hit, so the round ends.
        Game.press(Game.KEY_1 + Game.whiteColumn());
        Game.waitUntil("the round to end", () -> !GameController.playing);
        long ended = System.currentTimeMillis();
        waitForState(GameController.endMenuState);
        // The menu must appear more than 2.5 s after the end, a margin under the three seconds.
        assertTrue(System.currentTimeMillis() - ended > 2500);
        Game.screen();
        // a tap on the foot of the enlarged square, which stands under the title button, restarts
        Game.tap(Game.restingSquareX(Game.app.screen.menuScreen, "selectorX"), Game.squareTop() + Game.squareSide() - 3);
        Game.waitUntil("a new round", Game::inRound);

        Game.press(Game.KEY_1 + Game.whiteColumn());
        waitForState(GameController.endMenuState);
        // The second entry leads to the difficulty menu of the same mode, timed (0).
        Game.press(Game.DOWN, Game.FIRE);
        Game.waitUntil("the difficulty menu", () -> Game.inMenus(GameEngine.modeMenuState));
        assertEquals(0, GameSettings.mode);
    }
}
