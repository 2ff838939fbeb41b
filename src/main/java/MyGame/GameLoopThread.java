/*
 * Runs the game's one loop thread, which the constructor starts. Every frameDelay milliseconds it
 * shows whichever screen Assets.gameState selects, steps the loading sequence through
 * LoadingCanvas.stage, and triggers an ad break every 900 ticks.
 */
package MyGame;

public final class GameLoopThread implements Runnable {
  private GameEngine engine;
  private GameController screen;
  private LoadingCanvas loadingCanvas;
  private int tickCounter = 0;

  public GameLoopThread(GameEngine engine, GameController controller, LoadingCanvas loadingCanvas) {
    this.engine = engine;
    this.screen = controller;
    this.loadingCanvas = loadingCanvas;
    // frameDelay must stay nonzero, since run divides by it.
    Assets.frameDelay = 100;
    this.tickCounter = 0;
    // The thread starts only after the fields are set, so run sees them.
    Thread thread = new Thread(this);
    thread.start();
  }

  public final void run() {
    while(true) {
      if (Assets.gameState == Assets.stateMenu) {
        this.engine.showMenu();
      } else if (Assets.gameState == Assets.stateRound) {
        this.screen.showRound();
      } else if (Assets.gameState == Assets.stateLoading) {
        // stage marks the loading steps: a quarter of the width triggers the start step,
        // width-20 triggers the next step, and 10 ends the sequence.
        if (this.loadingCanvas.stage == Assets.screenWidth / 4) {
          // This intermediate value holds while start or reset runs. Setting width-20 afterwards
          // lets the second check below fire in the same tick.
          this.loadingCanvas.stage = Assets.screenWidth / 2;
          if (LoadingCanvas.targetKind == Assets.stateMenu) {
            this.loadingCanvas.game.mainScreen.start();
          } else if (LoadingCanvas.targetKind == Assets.stateRound) {
            this.loadingCanvas.game.screen.resetScreen();
          }

          this.loadingCanvas.stage = Assets.screenWidth - 20;
        }

        if (this.loadingCanvas.stage == Assets.screenWidth - 20) {
          if (LoadingCanvas.targetKind == Assets.stateMenu) {
            this.loadingCanvas.game.mainScreen.play(LoadingCanvas.targetState);
          } else if (LoadingCanvas.targetKind == Assets.stateRound) {
            this.loadingCanvas.game.screen.restart();
          }

          this.loadingCanvas.stage = 10;
        }
      }

      // With the 100 ms delay set here, 90000/100 gives 900 ticks, about 90 seconds between calls
      // to adBreak().
      if (90000 / Assets.frameDelay <= this.tickCounter) {
        this.tickCounter = 0;
        // Before each ad break the shared state moves to nextState, but only when it is currently
        // expectedState.
        if (GameController.currentState == GameController.expectedState) {
          GameController.currentState = GameController.nextState;
        }

        this.screen.app.adBreak();
      } else {
        ++this.tickCounter;
      }

      try {
        Thread.sleep(Assets.frameDelay);
      } catch (Exception e) {
      }
    }
  }
}
