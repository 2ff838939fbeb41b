package MyGame;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AdBanner;

/**
 * The MIDlet: creates the game's parts and switches between the menus and the round through the
 * LoadingCanvas.
 */
public final class midMain extends MIDlet {
    public MusicPlayer sound;
    public GameEngine mainScreen;
    public GameController screen;
    private LoadingCanvas loadingCanvas;

    public void startApp() {
        // startApp runs again when the MIDlet resumes; the game is made only once.
        if (loadingCanvas != null) {
            return;
        }
        loadingCanvas = new LoadingCanvas(this);
        // The screen size is read from the LoadingCanvas before any image is loaded. The margin is
        // an eighth of the height, for example 40 px on a 320 px screen.
        Assets.screenWidth = loadingCanvas.getWidth();
        Assets.screenHeight = loadingCanvas.getHeight();
        Assets.margin = Assets.screenHeight / 8;
        Assets.loadImages();
        GameSettings.loadLevelLocks();
        sound = new MusicPlayer(this);
        mainScreen = new GameEngine(this);
        screen = new GameController(this);
        new GameLoopThread(mainScreen, screen, loadingCanvas);
        switchTo(Assets.stateMenu, GameEngine.mainMenuState);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    // Shows the LoadingCanvas; GameLoopThread then loads kind 0 (the menus) or kind 1 (a round)
    // and shows it at state.
    public void switchTo(int kind, int state) {
        // The targets are set before the mark, so GameLoopThread never sees a switch without its
        // targets.
        LoadingCanvas.targetKind = kind;
        LoadingCanvas.targetState = state;
        Assets.gameState = Assets.stateLoading;
        Display.getDisplay(this).setCurrent(loadingCanvas);
        // the mark GameLoopThread waits for, set last
        loadingCanvas.stage = Assets.screenWidth / 4;
    }

    // the full-screen ad break, after which the game moves on to GameController.nextState
    public void adBreak() {
        AdBanner.showInterstitial();
        // Once the interstitial is shown, the pending state takes effect.
        GameController.currentState = GameController.nextState;
    }

    public void openAd() {
        AdBanner.open();
    }
}
