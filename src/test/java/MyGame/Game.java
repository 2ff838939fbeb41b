package MyGame;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet once per JVM in MicroEmulator and works it the way a player does: keys, taps,
 * and reading what the screen shows.
 */
final class Game {
    /**
     * KEY_1 is the key code of '1', so KEY_1 + column presses key 1, 2 or 3 for columns 0, 1 and
     * 2.
     */
    static final int UP = -1, DOWN = -2, FIRE = -5, RIGHT_SOFT = -7, KEY_1 = 49;
    // what was current on the display, in order, while the game started
    static final List<Class<?>> shownAtStart = new ArrayList<Class<?>>();
    static midMain app;
    private static LoadingCanvas loading;

    /**
     * This is synchronized and runs only once, because every test class shares the one MIDlet and
     * its statics.
     */
    static synchronized void start() throws InterruptedException {
        if (app != null) {
            return;
        }
        // With the system class loader, the tests' MyGame classes, and so the statics they read
        // and set, are the MIDlet's own.
        Headless.main(new String[]{"--usesystemclassloader", "MyGame.midMain"});
        app = (midMain) MIDletBridge.getCurrentMIDlet();
        long end = System.currentTimeMillis() + 10000;
        // The display is polled every millisecond, so the short showing of the LoadingCanvas is
        // caught and kept for switched().
        while (!shownAtStart.contains(GameEngine.class) && System.currentTimeMillis() < end) {
            Displayable shown = current();
            if (shown != null && !shownAtStart.contains(shown.getClass())) {
                shownAtStart.add(shown.getClass());
            }
            if (shown instanceof LoadingCanvas) {
                loading = (LoadingCanvas) shown;
            }
            Thread.sleep(1);
        }
        // GameLoopThread sets the mark back to 10 after GameEngine is current; a switch asked for
        // before then would be overwritten
        waitUntil("the first switch", Game::switched);
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    static void press(int... keys) {
        for (int key : keys) {
            // Each key is released before the next is pressed, in the order given.
            display().keyPressed(key);
            display().keyReleased(key);
        }
    }

    static void tap(int x, int y) {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
    }

    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Failing input is a failed test after 10 seconds, not an endless wait.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    // the screen as the player sees it, a pixel an int
    static int[] screen() {
        Image image = Image.createImage(Assets.screenWidth, Assets.screenHeight);
        Graphics graphics = image.getGraphics();
        // the canvas's own paint, so that a fault in it fails the test
        Displayable shown = current();
        if (shown instanceof GameEngine) {
            ((GameEngine) shown).paint(graphics);
        } else if (shown instanceof GameController) {
            ((GameController) shown).paint(graphics);
        } else {
            ((LoadingCanvas) shown).paint(graphics);
        }
        int[] pixels = new int[Assets.screenWidth * Assets.screenHeight];
        // The pixels come out row by row, so (x, y) is at y * screenWidth + x.
        image.getRGB(pixels, 0, Assets.screenWidth, 0, 0, Assets.screenWidth, Assets.screenHeight);
        return pixels;
    }

    // GameLoopThread is done switching once it sets the LoadingCanvas's mark back to 10
    static boolean switched() {
        return loading.stage == 10;
    }

    static boolean inMenus(int state) {
        return switched() && current() instanceof GameEngine && Assets.gameState == Assets.stateMenu && GameEngine.currentState == state;
    }

    static void toMainMenu() throws InterruptedException {
        start();
        app.switchTo(Assets.stateMenu, GameEngine.mainMenuState);
        waitUntil("the main menu", () -> inMenus(GameEngine.mainMenuState));
    }

    // from the main menu, by keys, as a player starts a round
    static void startRound(int mode, int difficulty) throws InterruptedException {
        toMainMenu();
        for (int i = 0; i < mode; i++) {
            press(DOWN);
        }
        press(FIRE);
        waitUntil("the difficulty menu", () -> inMenus(GameEngine.modeMenuState));
        for (int i = 0; i < difficulty; i++) {
            press(DOWN);
        }
        press(FIRE);
        waitUntil("a round", Game::inRound);
    }

    static boolean inRound() {
        return switched() && current() instanceof GameController && Assets.gameState == Assets.stateRound
                && GameController.playing && GameController.currentState == GameController.playingState;
    }

    // just above the bottom ad strip, inside the bottom row of tiles
    static int rowY() {
        return Assets.screenHeight - Assets.adsImage.getHeight() - 5;
    }

    static int columnX(int column) {
        // For example, on a 240 px screen columns are 80 px wide and column 1 is read at x = 120.
        int width = Assets.screenWidth / 3;
        return column * width + width / 2;
    }

    // the colour of each column's tile at rowY, from a settled frame
    static int[] rowColours() {
        return Arrays.copyOf(settledRow(), 3);
    }

    // the colours at rowY, then 13 px higher (more than a tick's fall), from a settled frame: a
    // reading counts once the next one agrees with it, so a frame painted while GameLoopThread
    // moves the rows is passed over
    private static int[] settledRow() {
        int[] colours = readRow();
        // The loop has no time limit: it returns only once two readings in a row agree.
        for (int[] again = readRow(); !Arrays.equals(colours, again); again = readRow()) {
            colours = again;
        }
        return colours;
    }

    private static int[] readRow() {
        int[] pixels = screen();
        int[] colours = new int[6];
        for (int point = 0; point < 6; point++) {
            int y = point < 3 ? rowY() : rowY() - 13;
            // The mask drops alpha, so the colours compare as 0xRRGGBB.
            colours[point] = pixels[y * Assets.screenWidth + columnX(point % 3)] & 0xFFFFFF;
        }
        return colours;
    }

    // the black tile's column in the row to play, once that row is in sight, or -1; a column
    // whose colours at rowY and 13 px higher differ has a gap between its tiles there, where the
    // black background shows, and is no row to play
    static int blackColumn() {
        int[] colours = settledRow();
        int black = -1;
        for (int column = 0; column < 3; column++) {
            if (colours[column] != colours[column + 3]) {
                return -1;
            } else if (colours[column] == 0) {
                black = column;
            } else if (colours[column] != 0xFFFFFF) {
                // Any colour but black or white, such as a red tile, means no row to play is in
                // sight.
                return -1;
            }
        }
        return black;
    }

    // waits for the row to play to come into sight and answers its black tile's column, as read
    // then: a second reading could come from a later frame
    static int nextBlackColumn() throws InterruptedException {
        int[] black = {-1};
        // The array carries the lambda's reading out, so the column answered is the one that ended
        // the wait.
        waitUntil("a row to play", () -> (black[0] = blackColumn()) >= 0);
        return black[0];
    }

    // waits for the row to play to come into sight and hits its black tile, by a tap or a key
    static void hitNext(boolean byKey) throws InterruptedException {
        int column = nextBlackColumn();
        // The count is taken before the hit, so exactly one more kill is waited for.
        int kills = GameScreen.killCount;
        if (byKey) {
            press(KEY_1 + column);
        } else {
            tap(columnX(column), rowY());
        }
        waitUntil("the hit to count", () -> GameScreen.killCount == kills + 1);
    }

    // waits for a menu's enlarged square, whose centre is the menu's field of that name, to slide
    // in and come to rest in the middle of the area right of the menu's column, and answers its x
    static int restingSquareX(Object menu, String name) throws Exception {
        Field field = menu.getClass().getDeclaredField(name);
        field.setAccessible(true);
        int column = Math.min(Assets.screenWidth, Assets.screenHeight) / 3;
        int[] x = new int[1];
        waitUntil("the square to come to rest", () -> {
            try {
                // The square slides in from the right. For example, on a 240x320 screen the column
                // is 80 and rest is x <= 160.
                return (x[0] = field.getInt(menu)) <= column + (Assets.screenWidth - column) / 2;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return x[0];
    }

    // the top of the pause and end-of-round menus' enlarged square, drawn under the title button
    static int squareTop() {
        // For example, with a 40 px margin and a 30 px button, the square's top is at 110.
        return 2 * Assets.margin + Assets.buttonImage.getHeight();
    }

    // the side of the menus' enlarged square, half the screen's shorter side
    static int squareSide() {
        return Math.min(Assets.screenWidth, Assets.screenHeight) / 2;
    }

    // a white column in the row to play
    static int whiteColumn() throws InterruptedException {
        // blackColumn accepts only rows of black and white tiles, so the column after the black
        // one is white.
        return (nextBlackColumn() + 1) % 3;
    }
}
