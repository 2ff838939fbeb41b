package MyGame;

/**
 * Starts its own thread in the constructor and loops forever, one tick every frameDelay
 * milliseconds.
 */
public final class GameLoopThread implements Runnable {
  private GameEngine midlet;
  private GameController screen;
  private LoadingCanvas gameplay;
  private int tickCounter = 0;

  public GameLoopThread(GameEngine engine, GameController controller, LoadingCanvas loadingCanvas) {
    this.midlet = engine;
    this.screen = controller;
    this.gameplay = loadingCanvas;
    Assets.frameDelay = 100;
    this.tickCounter = 0;
    Thread thread = new Thread(this);
    thread.start();
  }

  public final void run() {
    while(true) {
      if (Assets.gameState == 0) {
        this.midlet.showMenu();
      } else if (Assets.gameState == Assets.stateTitle) {
        this.screen.showTitle();
      } else if (Assets.gameState == Assets.statePlaying) {
        LoadingCanvas canvas;
        // dotCount works as a stage marker: a quarter of the width triggers the start step,
        // width-20 triggers the next step, and 10 ends the sequence.
        if ((canvas = this.gameplay).dotCount == Assets.screenWidth / 4) {
          canvas.dotCount = Assets.screenWidth / 2;
          if (LoadingCanvas.targetFps == 0) {
            canvas.game.mainScreen.start();
          } else if (LoadingCanvas.targetFps == Assets.stateTitle) {
            canvas.game.screen.resetScreen();
          }

          canvas.dotCount = Assets.screenWidth - 20;
        }

        if (canvas.dotCount == Assets.screenWidth - 20) {
          if (LoadingCanvas.targetFps == 0) {
            canvas.game.mainScreen.play(LoadingCanvas.frameCount);
          } else if (LoadingCanvas.targetFps == Assets.stateTitle) {
            canvas.game.screen.restart();
          }

          canvas.dotCount = 10;
        }
      }

      GameLoopThread self;
      int limit;
      // With the 100 ms delay set here, 90000/100 gives 900 ticks, about 90 seconds between calls
      // to full().
      if ((limit = 90000 / Assets.frameDelay) <= (self = this).tickCounter) {
        self.tickCounter = 0;
        // The state advances only when it still holds the expected value.
        if (GameController.currentState == GameController.expectedState) {
          GameController.currentState = GameController.nextState;
        }

        self.screen.app.full();
      } else {
        ++self.tickCounter;
      }

      try {
        Thread.sleep((long)Assets.frameDelay);
      } catch (Exception e) {
      }
    }
  }
}
