/*
 * Runs a round on one canvas through a small state machine: currentState decides which of three
 * parts gets each tick's update and each key or tap, the GameScreen, the PauseMenu or the
 * MenuScreen. The GameScreen is painted in every state, and the pause or end-of-round menu is
 * painted over it. The states and the round flags are static, so other classes and the tests read
 * and set them directly. restart resets all three parts and sets both states to playing before it
 * makes this canvas current.
 */
package MyGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The round's canvas: the GameScreen, with the pause menu or the end-of-round menu over it.
 */
public final class GameController extends Canvas {
    public midMain app;
    public GameScreen gameScreen;
    public PauseMenu pauseMenu;
    public MenuScreen menuScreen;
    public static int playingState = 0;
    /**
     * The three state codes are compared by value in every dispatch below; a value outside them
     * makes each dispatch do nothing.
     */
    public static int pauseState = 1;
    public static int endMenuState = 2;
    public static int currentState = playingState;
    /**
     * midMain.adBreak copies this into currentState once the ad is over.
     */
    public static int nextState = playingState;
    // the state in which GameLoopThread's ad break moves the game on
    public static int expectedState = playingState;
    // the round is on
    public static boolean playing = false;

    public GameController(midMain app) {
        this.app = app;
        this.gameScreen = new GameScreen(this);
        this.pauseMenu = new PauseMenu(this);
        this.menuScreen = new MenuScreen(this);
        setFullScreenMode(true);
    }

    public final void showRound() {
        if (currentState == playingState) {
            // Only the current state's part is advanced, so a paused or ended round stays frozen.
            gameScreen.update();
        } else if (currentState == pauseState) {
            pauseMenu.update();
        } else if (currentState == endMenuState) {
            menuScreen.updateAnimation();
        }
        repaint();
    }

    protected final void paint(Graphics g) {
        // The black fill clears the previous frame before anything is drawn.
        g.setColor(0);
        g.fillRect(0, 0, Assets.screenWidth, Assets.screenHeight);
        // Drawn in every state, so the round still shows under either menu.
        gameScreen.paint(g);
        if (currentState == pauseState) {
            pauseMenu.paint(g);
        } else if (currentState == endMenuState) {
            menuScreen.paint(g);
        }
    }

    protected final void keyPressed(int keyCode) {
        if (currentState == playingState) {
            // Input goes only to the current state's part; the other parts never see it.
            gameScreen.keyPressed(keyCode);
        } else if (currentState == pauseState) {
            pauseMenu.keyPressed(keyCode);
        } else if (currentState == endMenuState) {
            menuScreen.keyPressed(keyCode);
        }
    }

    protected final void pointerPressed(int x, int y) {
        if (currentState == playingState) {
            gameScreen.pointerPressed(x, y);
        } else if (currentState == pauseState) {
            pauseMenu.pointerPressed(x, y);
        } else if (currentState == endMenuState) {
            menuScreen.pointerPressed(x, y);
        }
    }

    // loads the round's images and releases the difficulty menu's
    public final void resetScreen() {
        gameScreen.load();
        pauseMenu.loadImages();
        // GameEngine.start does the reverse, so only one set of these images is held at a time.
        app.mainScreen.modeMenu.releaseImages();
    }

    // starts a new round at GameSettings.mode and difficulty
    public final void restart() {
        gameScreen.reset();
        playing = true;
        currentState = playingState;
        // nextState is reset as well, or a later ad break could move a new round into the previous
        // round's menu state.
        nextState = playingState;
        pauseMenu.reset();
        menuScreen.reset();
        Assets.gameState = Assets.stateRound;
        // The canvas is shown last, once the round and both menus are reset.
        Display.getDisplay(app).setCurrent(this);
    }
}
