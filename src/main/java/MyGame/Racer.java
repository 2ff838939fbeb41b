/*
 * A falling game piece at (x, y) whose kind, 1 to 4, picks which shared GameScreen sprites are
 * moved to its position and painted; kinds 1, 3 and 4 draw a base sprite with an overlay, and kind
 * 2 draws one sprite. reset prepares it for reuse, startMoving or resumeMoving let it move, and
 * update, called once per frame, advances the animation and moves it down by a speed taken from
 * GameSettings.mode, GameSettings.difficulty and the score.
 */
package MyGame;

import javax.microedition.lcdui.Graphics;

public final class Racer {
    public int x;
    public int y;
    public static int KIND_TWO = 2;
    public static int KIND_ONE = 1;
    public static int KIND_FOUR = 4;
    public static int KIND_THREE = 3;
    public boolean moving = false;
    private GameScreen sprites;
    public int kind;
    private int frameCounter;

    public Racer(GameScreen sprites) {
        this.sprites = sprites;
    }

    /**
     * The arguments arrive as y then x; it also clears moving and the animation counter.
     */
    public final void reset(int y, int x, int type) {
        this.x = x;
        this.y = y;
        kind = type;
        moving = false;
        frameCounter = 0;
    }

    public final void paint(Graphics g) {
        if (kind == KIND_FOUR) {
            // The sprites belong to GameScreen and are shared, so each paint moves them to this
            // piece's position before drawing.
            sprites.whiteSprite.setPosition(x, y);
            sprites.whiteSprite.paint(g);
            sprites.baitSprite.setPosition(x, y);
            sprites.baitSprite.paint(g);
        }
        if (kind == KIND_THREE) {
            sprites.graySprite.setPosition(x, y);
            sprites.graySprite.paint(g);
            sprites.zombieDieSprite.setPosition(x, y);
            sprites.zombieDieSprite.paint(g);
        }
        if (kind == KIND_TWO) {
            sprites.redSprite.setPosition(x, y);
            sprites.redSprite.paint(g);
        }
        if (kind == KIND_ONE) {
            sprites.blackSprite.setPosition(x, y);
            sprites.blackSprite.paint(g);
            sprites.zombieSprite.setPosition(x, y);
            sprites.zombieSprite.paint(g);
        }
    }

    public final void startMoving() {
        moving = true;
    }

    public final void update() {
        // The number of frames in about 250 ms: with a frameDelay of 50 the limit is 5, and since
        // the counter counts 0 to 5 before resetting, the animation advances every sixth call.
        int frameLimit = 250 / Assets.frameDelay;
        if (frameCounter >= frameLimit) {
            if (kind == KIND_ONE) {
                // zombieSprite and baitSprite are shared, so every kind-one or kind-four piece
                // that reaches its limit advances the same sprite.
                sprites.zombieSprite.nextFrame();

            }
            if (kind == KIND_FOUR) {
                sprites.baitSprite.nextFrame();
            }
            frameCounter = 0;
        } else {
            frameCounter++;
        }

        if (GameController.playing) {
            // Mode 1 speeds by difficulty, in pixels per update: 9 or 10, 12 or 14, 16 or 18, the
            // larger value once HighScore.score reaches 50. Mode 2 always moves 12, and any other
            // mode does not move.
            if (GameSettings.mode == 1) {
                if (GameSettings.difficulty == 0) {

                    if (moving && GameController.playing) {

                        if (HighScore.score < 50) {
                            y += 9;
                        } else {
                            y += 10;
                        }
                    }
                } else if (GameSettings.difficulty == 1) {
                    if (moving) {
                        if (HighScore.score < 50) {
                            y += 12;
                        } else {
                            y += 14;
                        }
                    }
                } else if (GameSettings.difficulty == 2) {
                    if (moving) {
                        if (HighScore.score < 50) {
                            y += 16;
                        } else {
                            y += 18;
                        }
                    }
                }
            }
            if (GameSettings.mode == 2) {
                if (moving && GameController.playing) {
                    y += 12;
                }
            }
        }
    }

    public final void resumeMoving() {
        moving = true;
    }
}
