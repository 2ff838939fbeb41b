/*
 * Starts the game, checks it passes through the loading canvas to the main menu, then builds a
 * music player with its music file moved aside.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class StartTest {

    @Test
    public void theGameStartsThroughTheLoadingCanvasAtTheMainMenu() throws Exception {
        Game.start();
        assertEquals(Arrays.asList(LoadingCanvas.class, GameEngine.class), Game.shownAtStart);
        Game.waitUntil("the main menu", () -> Game.inMenus(GameEngine.mainMenuState));
        Game.screen();

        // without its music file the sound is made all the same, and starts and stops no music
        File music = new File(MusicPlayer.class.getResource("/music0.mid").toURI());
        File aside = new File(music.getPath() + ".aside");
        // If this rename failed, the player would still find the file and the check would prove
        // nothing.
        assertTrue(music.renameTo(aside));
        try {
            MusicPlayer sound = new MusicPlayer(Game.app);
            sound.startMusic(1);
            sound.stopMusic(1);
        } finally {
            // Runs even when the player throws, so the music file is back for later tests.
            aside.renameTo(music);
        }
    }
}
