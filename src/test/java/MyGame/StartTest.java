package MyGame;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class StartTest {

    @Test
    public void theGameStartsThroughTheLoadingCanvasAtTheMainMenu() throws Exception {
        Game.start();
        assertEquals(Arrays.asList(LoadingCanvas.class, GameEngine.class), Game.shownAtStart);
        Game.waitUntil("the main menu", () -> Game.inMenus(GameEngine.mainMenuState));
        Game.screen();
    }
}
