/*
 * Both methods zero the static GameEngine.counter; the stored engine is not used for it.
 */
package MyGame;

public final class ResetHelper {
  GameEngine engine;

  public ResetHelper(GameEngine engine) {
    this.engine = engine;
  }
  //reset counter
  public final void resetCounter() {
    GameEngine.counter = 0;
  }
  //clear counter
  public final void clearCounter() {
    GameEngine.counter = 0;
  }
}
