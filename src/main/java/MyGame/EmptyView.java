/*
 * Keeps no state; the constructor ignores the screen it is given.
 */
package MyGame;

public final class EmptyView {

  public EmptyView(GameScreen screen) {
  }
}
