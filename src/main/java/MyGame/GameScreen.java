/*
 * Runs one round of a tile-tapping game on a grid of 5 rows by 3 columns of tile objects: each row
 * holds one KIND_ONE tile and KIND_FOUR tiles elsewhere. A tap or number key picks a column and
 * resolveShot judges the lowest unresolved row. update scrolls the tiles, recycles rows that pass
 * the screen bottom, runs the mode's timer and slides the end-of-round overlays in. load must run
 * before reset or paint, because both read sprite and image sizes. Round state is shared through
 * static fields here and through GameController.playing, GameSettings.mode and difficulty, and
 * HighScore.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdBanner;

public final class GameScreen {
    private GameController game;

    private HighScore scoreBoard;

    /**
     * Focus state: 2 is normal play with input unlocked, and 1 or 3 highlight the top or bottom ad
     * strip in drawSelectionBars.
     */
    private int phase = 0;
    /**
     * Upper end of the phase cycle. Key -2 counts up and wraps from 3 to 1, and key -1 counts down
     * and wraps from 1 to 3, so from 2 one press of -2 gives 3.
     */
    private int selection = 3;
    /**
     * Set by setPhase whenever phase is not 2; while set, the number keys and the whole of update
     * are ignored.
     */
    private boolean inputLocked;
    /**
     * Counts update calls after play has ended, until the end menu is shown.
     */
    private int idleTicks;
    private int selectedColumn;
    private int selectedRow;
    /**
     * Column of the KIND_ONE tile that reset chose for the last row it filled (the bottom row).
     * The bottom tile in this column is the start tile, and the first tap must land on it.
     */
    private int safeLane;

    /**
     * Y of the level-up banner: it starts one image height above the screen and slides down in
     * steps of 5.
     */
    private int bannerY;
    /**
     * Game-over overlay position: it starts at the image's width and height (the bottom-right
     * corner) and moves toward 0,0 in steps of 5.
     */
    private int gameOverX;
    private int gameOverY;
    /**
     * Mode 0 only: y of the finish image, placed 25, 50 or 75 tile heights above the bottom by
     * difficulty and pushed down as the grid scrolls.
     */
    private int finishLineY;
    private Image pauseImage;
    private Image gameOverImage0;
    private Image gameOverImage1;
    private Image gameOverImage2;
    private Image levelUpImage;
    private Image downImage;

    /**
     * Set to 1 once an end overlay has come to rest; reset clears it.
     */
    public static int overlayInPlace = 0;
    /**
     * Tiles are scaled to a third of the screen width and a quarter of its height, so the 3
     * columns fill the width and 4 of the 5 rows fill the height, with one row waiting above.
     */
    private static int rowCount = 5;
    private static int columnCount = 3;
    /**
     * Indexed [row][column], with row 0 at the top and rowCount - 1 at the bottom.
     */
    private Racer[][] grid;
    public Sprite blackSprite;
    public Sprite redSprite;
    public Sprite graySprite;
    public Sprite whiteSprite;
    private Sprite startSprite;
    public Sprite baitSprite;
    public Sprite zombieSprite;
    public Sprite zombieDieSprite;
    private boolean spawnPending = false;
    private boolean running = false;
    /**
     * Tiles hit this round; the HUD shows it outside mode 0.
     */
    public static int killCount = 0;
    /**
     * Mode 2 countdown, lowered by one each time tickAccumulator passes 15.
     */
    private static float timeLeft = 0.0F;
    /**
     * Counts update calls, used by both mode 0 and mode 2 to pace their timers.
     */
    private static float tickAccumulator = 0.0F;
    /**
     * In mode 0, chooses the level-up banner over the game-over overlay in paint.
     */
    public static boolean finished = false;
    private EmptyView spawner;
    /**
     * The zombie sheet is cut into 4 by 2 frames, so the sequence covers all 8.
     */
    private int[] zombieFrames = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
    /**
     * The bait sheet holds two frames side by side.
     */
    private int[] baitFrames = new int[]{0, 1};

    public GameScreen(GameController controller) {
        this.game = controller;
        this.scoreBoard = new HighScore(controller);
        this.spawner = new EmptyView(this);

        // Only the objects are made here; positions and kinds are set by reset, which needs load
        // to have run first.
        this.grid = new Racer[rowCount][columnCount];

        for (int row = 0; row < rowCount; ++row) {
            for (int column = 0; column < columnCount; ++column) {
                this.grid[row][column] = new Racer(this);
            }
        }

    }

    // Moves the menu selection; any phase other than 2 pauses play.
    private void setPhase(int boundary, int wrapTo, int step) {
        // Example: with phase 3 and a call from key -2 (boundary 3, wrapTo 1, step 1), phase
        // becomes 1 and play stays paused.
        if (this.phase == boundary) {
            this.phase = wrapTo;
        } else {
            this.phase += step;
        }

        if (this.phase != 2) {
            this.inputLocked = true;
            this.game.app.sound.stopMusic(1);
        } else {
            this.inputLocked = false;
            this.game.app.sound.startMusic(1);
        }

    }

    public final void load() {
        // Every image is scaled to the screen on load. If an image fails to load, the catch ends
        // the sequence, so sprites created before the failure exist and the later fields stay
        // null.
        try {
            this.pauseImage = Assets.scaleImage(Image.createImage("/page3/play/pause.png"), Assets.margin, Assets.margin);
            this.gameOverImage0 = Assets.scaleImage(Image.createImage("/page3/play/gameover0.png"), Assets.screenWidth, Assets.screenHeight);
            this.gameOverImage1 = Assets.scaleImage(Image.createImage("/page3/play/gameover1.png"), Assets.screenWidth, Assets.screenHeight);
            this.gameOverImage2 = Assets.scaleImage(Image.createImage("/page3/play/gameover2.png"), Assets.screenWidth, Assets.screenHeight);
            this.levelUpImage = Assets.scaleImage(Image.createImage("/page3/play/levelup.png"), Assets.screenWidth, Assets.screenHeight);
            this.downImage = Assets.scaleImage(Image.createImage("/page3/play/down.png"), Assets.screenWidth, Assets.screenHeight);
            Image blackImage = Assets.scaleImage(Image.createImage("/page3/play/black.png"), Assets.screenWidth / 3, Assets.screenHeight / 4);
            this.blackSprite = new Sprite(blackImage, blackImage.getWidth(), blackImage.getHeight());
            Image whiteImage = Assets.scaleImage(Image.createImage("/page3/play/white.png"), Assets.screenWidth / 3, Assets.screenHeight / 4);
            this.whiteSprite = new Sprite(whiteImage, whiteImage.getWidth(), whiteImage.getHeight());
            Image redImage = Assets.scaleImage(Image.createImage("/page3/play/red.png"), Assets.screenWidth / 3, Assets.screenHeight / 4);
            this.redSprite = new Sprite(redImage, redImage.getWidth(), redImage.getHeight());
            Image grayImage = Assets.scaleImage(Image.createImage("/page3/play/gray.png"), Assets.screenWidth / 3, Assets.screenHeight / 4);
            this.graySprite = new Sprite(grayImage, grayImage.getWidth(), grayImage.getHeight());
            Image startImage = Assets.scaleImage(Image.createImage("/page3/play/start.png"), Assets.screenWidth / 3, Assets.screenHeight / 4);
            this.startSprite = new Sprite(startImage, startImage.getWidth(), startImage.getHeight());
            // Division binds tighter than the shift, so the width is (screenWidth / 3) times 4.
            // With a screen width of 240 the sheet is 320 wide, and each of its 4 frame columns is
            // one 80-pixel tile wide.
            Image zombieImage = Assets.scaleImage(Image.createImage("/page3/play/zombie.png"), Assets.screenWidth / 3 << 2, Assets.screenHeight / 4 << 1);
            this.zombieSprite = new Sprite(zombieImage, zombieImage.getWidth() / 4, zombieImage.getHeight() / 2);
            this.zombieSprite.setFrameSequence(this.zombieFrames);
            // Two tile widths wide, split into two frames of one tile each.
            Image baitImage = Assets.scaleImage(Image.createImage("/page3/play/bait.png"), Assets.screenWidth / 3 << 1, Assets.screenHeight / 4);
            this.baitSprite = new Sprite(baitImage, baitImage.getWidth() / 2, baitImage.getHeight());
            this.baitSprite.setFrameSequence(this.baitFrames);
            Image zombieDieImage = Assets.scaleImage(Image.createImage("/page3/play/zombiedies.png"), Assets.screenWidth / 3, Assets.screenHeight / 4);
            this.zombieDieSprite = new Sprite(zombieDieImage, zombieDieImage.getWidth(), zombieDieImage.getHeight());
        } catch (IOException exception) {
            exception.printStackTrace();
        }

    }

    public final void unload() {
        // Only the pause image is dropped; the sprites and overlay images are kept for the next
        // reset.
        this.pauseImage = null;
    }

    public final void reset() {
        // Phase 2 restores normal play focus; inputLocked is not changed here.
        this.phase = 2;
        this.idleTicks = 0;
        this.scoreBoard.loadHighScores();
        this.spawnPending = false;
        int x = 0;
        // Row 0 starts one tile above the screen. With a tile height of 80, the rows sit at -80,
        // 0, 80, 160 and 240, so the bottom row ends at 320, the screen bottom.
        int y = -this.blackSprite.getHeight();

        for (int row = 0; row < rowCount; ++row) {
            int lane;
            // Each row gets its own random lane. safeLane is overwritten on every pass, so it ends
            // up holding the lane of the bottom row.
            this.safeLane = lane = Assets.randomInt(0, 3);

            for (int column = 0; column < columnCount; ++column) {
                if (column == lane) {
                    this.grid[row][column].reset(y, x, Racer.KIND_ONE);
                } else {
                    this.grid[row][column].reset(y, x, Racer.KIND_FOUR);
                }

                // x steps one tile width per column and goes back to 0 for the next row.
                x += this.blackSprite.getWidth();
            }

            x = 0;
            y += this.blackSprite.getHeight();
        }

        this.selectedColumn = 0;
        this.selectedRow = 0;
        killCount = 0;
        tickAccumulator = 0.0F;
        this.running = false;
        timeLeft = 0.0F;
        HighScore.score = 0;
        finished = false;
        // The overlays are moved back to their start positions off screen.
        this.bannerY = -this.levelUpImage.getHeight();
        // gameOverImage2 is used for both coordinates, but all three game-over images are scaled
        // to the screen size, so their sizes match.
        this.gameOverX = this.gameOverImage2.getWidth();
        this.gameOverY = this.gameOverImage2.getHeight();
        overlayInPlace = 0;
        this.game.app.sound.startMusic(1);
        // The finish line lies N tile heights above the screen plus the height of its own
        // screen-sized image. With a screen height of 320 and difficulty 0, that is 320 - 25*80 -
        // 320 = -2000.
        if (GameSettings.mode == 0) {
            if (GameSettings.difficulty == 0) {
                this.finishLineY = Assets.screenHeight - 25 * this.blackSprite.getHeight() - this.downImage.getHeight();
            }

            if (GameSettings.difficulty == 1) {
                this.finishLineY = Assets.screenHeight - 50 * this.blackSprite.getHeight() - this.downImage.getHeight();
            }

            if (GameSettings.difficulty == 2) {
                this.finishLineY = Assets.screenHeight - 75 * this.blackSprite.getHeight() - this.downImage.getHeight();
            }
        }

    }

    public final void paint(Graphics graphics) {
        // During play, the HUD text sits one title-font height below the top ad strip. It shows
        // the elapsed time in mode 0 and the hit count otherwise.
        if (GameController.playing) {
            this.drawTiles(graphics);
            this.drawSelectionBars(graphics);
            graphics.setFont(Assets.largeFont);
            graphics.setColor(Assets.yellowColor);
            String label = "Tiles";
            if (GameSettings.mode == 0) {
                graphics.drawString("" + HighScore.elapsedTime, 0, Assets.adsImage.getHeight() + Assets.titleFont.getHeight(), 0);
            } else {
                graphics.drawString(label, Assets.screenWidth / 2 - 2 * Assets.titleFont.stringWidth(label), Assets.adsImage.getHeight() + Assets.titleFont.getHeight(), 0);
                graphics.drawString("" + killCount, Assets.screenWidth / 2 + Assets.titleFont.stringWidth(label) / 4, Assets.adsImage.getHeight() + Assets.titleFont.getHeight(), 0);
            }

            this.drawPauseButton(graphics);
        } else {
            // After play ends, the frozen grid stays visible under the mode's end overlay and the
            // score list.
            this.drawTiles(graphics);
            this.drawSelectionBars(graphics);
            this.drawPauseButton(graphics);
            if (GameSettings.mode == 0) {
                if (finished) {
                    graphics.drawImage(this.levelUpImage, 0, this.bannerY, 0);
                } else {
                    graphics.drawImage(this.gameOverImage0, this.gameOverX, this.gameOverY, 0);
                }
            }

            if (GameSettings.mode == 1) {
                graphics.drawImage(this.gameOverImage1, 0, 0, 0);
            }

            if (GameSettings.mode == 2) {
                graphics.drawImage(this.gameOverImage2, 0, 0, 0);
            }

            this.scoreBoard.drawScores(graphics);
        }

    }

    private void drawTiles(Graphics graphics) {
        for (int row = 0; row < rowCount; ++row) {
            for (int column = 0; column < columnCount; ++column) {
                this.grid[row][column].paint(graphics);
            }
        }

        // The start image covers the bottom safe-lane tile until that tile starts moving, which
        // marks where to tap first.
        if (!this.grid[rowCount - 1][this.safeLane].moving) {
            this.startSprite.setPosition(this.grid[rowCount - 1][this.safeLane].x, this.grid[rowCount - 1][this.safeLane].y);
            this.startSprite.paint(graphics);
        }

        if (GameSettings.mode == 0) {
            graphics.drawImage(this.downImage, 0, this.finishLineY, 0);
        }

    }

    private void drawSelectionBars(Graphics graphics) {
        // The ad strip comes from the banner image when it is set, and from the bundled ads image
        // otherwise. Either way, a blue box is drawn behind the top strip in phase 1 or the bottom
        // strip in phase 3.
        if (AdBanner.bannerImage != null) {
            if (this.phase == 1) {
                graphics.setColor(0, 0, 255);
                graphics.fillRect(Assets.screenWidth / 2 - AdBanner.bannerImage.getWidth() / 2 - 5, 0, AdBanner.bannerImage.getWidth() + 20, AdBanner.bannerImage.getHeight() + 5);
            } else if (this.phase == 3) {
                graphics.setColor(0, 0, 255);
                graphics.fillRect(Assets.screenWidth / 2 - AdBanner.bannerImage.getWidth() / 2 - 5, Assets.screenHeight - AdBanner.bannerImage.getHeight() - 5, AdBanner.bannerImage.getWidth() + 20, AdBanner.bannerImage.getHeight() + 20);
            }

            // The same banner is centred at the bottom and at the top.
            graphics.drawImage(AdBanner.bannerImage, Assets.screenWidth / 2, Assets.screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
            graphics.drawImage(AdBanner.bannerImage, Assets.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
        } else {
            if (this.phase == 1) {
                graphics.setColor(0, 0, 255);
                graphics.fillRect(Assets.screenWidth / 2 - Assets.adsImage.getWidth() / 2 - 5, 0, Assets.adsImage.getWidth() + 20, Assets.adsImage.getHeight() + 5);
            } else if (this.phase == 3) {
                graphics.setColor(0, 0, 255);
                graphics.fillRect(Assets.screenWidth / 2 - Assets.adsImage.getWidth() / 2 - 5, Assets.screenHeight - Assets.adsImage.getHeight() - 5, Assets.adsImage.getWidth() + 20, Assets.adsImage.getHeight() + 20);
            }

            graphics.drawImage(Assets.adsImage, Assets.screenWidth / 2, Assets.screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
            graphics.drawImage(Assets.adsImage, Assets.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
        }

    }

    private void drawPauseButton(Graphics graphics) {
        // Anchored at the top-right corner; pointerPressed tests the same rectangle.
        graphics.drawImage(this.pauseImage, Assets.screenWidth, 0, Graphics.TOP | Graphics.RIGHT);
    }

    // Negative codes are device soft/navigation keys; keys 1-3 and 114/116/121 pick a column.
    public final void keyPressed(int keyCode) {
        // Keys do nothing once play has ended. Key -7 leaves to the menu, and -5 opens the ad only
        // while an ad strip has focus.
        if (GameController.playing) {
            switch (keyCode) {
                case -7:
                    this.exitToMenu();
                    return;
                case -6:
                    return;
                case -5:
                    if (this.phase == 1 || this.phase == 3) {
                        this.game.app.openAd();
                    }

                    return;
                case -4:
                    return;
                case -3:
                    return;
                case -2:
                    this.setPhase(this.selection, 1, 1);
                    return;
                case -1:
                    this.setPhase(1, this.selection, -1);
                    return;
                case Canvas.KEY_NUM1:
                    if (!this.inputLocked) {
                        this.shootColumn(0);
                    }
                    break;
                case Canvas.KEY_NUM2:
                    if (!this.inputLocked) {
                        this.shootColumn(1);
                    }
                    break;
                case Canvas.KEY_NUM3:
                    if (!this.inputLocked) {
                        this.shootColumn(2);
                    }
                    break;
                case 114:
                    if (!this.inputLocked) {
                        this.shootColumn(0);
                    }
                    break;
                case 116:
                    if (!this.inputLocked) {
                        // shootColumn sets this flag too, so this key behaves like the other
                        // column keys.
                        this.spawnPending = true;
                        this.shootColumn(1);
                    }
                    break;
                case 121:
                    if (!this.inputLocked) {
                        this.shootColumn(2);
                    }
            }

        }
    }

    public final void pointerPressed(int pointerX, int pointerY) {
        // A tap inside the pause button's top-right rectangle during play pauses the game.
        if (pointerX > Assets.screenWidth - this.pauseImage.getWidth() && pointerX < Assets.screenWidth && pointerY < this.pauseImage.getHeight() && GameController.playing) {
            GameController.nextState = GameController.pauseState;
            this.game.app.adBreak();
        } else if (pointerY <= Assets.screenHeight - Assets.adsImage.getHeight() && pointerY >= Assets.adsImage.getHeight()) {
            if (GameController.playing) {
                // The round starts only when the tap falls strictly inside the bottom start tile,
                // which then starts moving.
                if (pointerX > this.grid[rowCount - 1][this.safeLane].x && pointerX < this.grid[rowCount - 1][this.safeLane].x + this.blackSprite.getWidth() && pointerY > this.grid[rowCount - 1][this.safeLane].y && pointerY < this.grid[rowCount - 1][this.safeLane].y + this.blackSprite.getHeight()) {
                    this.grid[rowCount - 1][this.safeLane].moving = true;
                }

                for (int column = 0; column < columnCount; ++column) {
                    // Picks the column from x with strict bounds. With a tile width of 80, x = 100
                    // gives column 1, and x = 80 matches no column and keeps the previous
                    // selection.
                    if (pointerX > column * this.blackSprite.getWidth() && pointerX < column * this.blackSprite.getWidth() + this.blackSprite.getWidth()) {
                        this.selectedColumn = column;
                        break;
                    }
                }

                for (int row = 1; row < rowCount; ++row) {
                    if (pointerY > 0 && pointerY < row * this.blackSprite.getHeight()) {
                        this.selectedRow = row;
                        break;
                    }
                }

                // Once the start tile is moving, every play tap is judged against the chosen
                // column and all tiles keep moving. The column is picked before resolveShot, so
                // the tap's own column is the one judged.
                if (this.grid[rowCount - 1][this.safeLane].moving) {
                    this.resolveShot();

                    for (int row = 0; row < rowCount; ++row) {
                        for (int column = 0; column < columnCount; ++column) {
                            this.grid[row][column].startMoving();
                        }

                        this.spawnPending = false;
                    }
                }

                // Marks the round as started, which lets the mode 0 and mode 2 timers run.
                this.running = true;
            }
        } else {
            this.game.app.openAd();
            this.exitToMenu();
        }

    }

    /**
     * Used both for key -7 and for taps outside the play area.
     */
    public final void exitToMenu() {
        GameController.nextState = GameController.pauseState;
        this.game.app.sound.stopMusic(1);
        this.game.app.adBreak();
    }

    public final void update() {
        // While a banner has focus, nothing moves and no timer runs.
        if (!this.inputLocked) {
            if (!GameController.playing) {
                this.game.app.sound.stopMusic(1);
                // After about three seconds on the end screen, show the end-of-round menu.
                int idleLimit = 3000 / Assets.frameDelay;
                if (this.idleTicks >= idleLimit) {
                    this.idleTicks = 0;
                    GameController.nextState = GameController.endMenuState;
                    this.game.app.adBreak();
                } else {
                    ++this.idleTicks;
                }
            }

            int row;
            for (row = 0; row < rowCount; ++row) {
                Assets.randomInt(0, columnCount);

                for (int column = 0; column < columnCount; ++column) {
                    this.grid[row][column].update();
                }
            }

            for (row = 0; row < rowCount; ++row) {
                for (int column = 0; column < columnCount; ++column) {
                    // In mode 0, each moving KIND_THREE tile pushes the whole grid and the finish
                    // line down 10 pixels per update, so hits drive the scrolling.
                    if (GameSettings.mode == 0 && this.grid[row][column].moving && this.grid[row][column].kind == Racer.KIND_THREE) {
                        this.finishLineY += 10;

                        for (int shiftRow = 0; shiftRow < rowCount; ++shiftRow) {
                            for (int shiftColumn = 0; shiftColumn < columnCount; ++shiftColumn) {
                               this.grid[shiftRow][shiftColumn].y += 10;
                            }
                        }
                    }

                    if (GameSettings.mode != 1 && GameSettings.mode != 2) {
                        // When a bottom-row tile reaches the screen bottom, a KIND_ONE tile in
                        // that row, one that was never hit, ends the game. Any other row drops the
                        // rows by one. The break stops this from happening more than once for
                        // each row pass.
                        if (this.grid[rowCount - 1][column].y >= Assets.screenHeight) {
                            if (this.bottomRowUnhit()) {
                                GameController.playing = false;
                            } else {
                                this.shiftRowsDown();
                            }
                            break;
                        }
                    } else if (this.grid[rowCount - 1][column].y >= Assets.screenHeight) {
                        if (this.bottomRowUnhit()) {
                            GameController.playing = false;
                        } else {
                            this.shiftRowsDown();
                        }
                        break;
                    }
                }
            }

            if (GameSettings.mode == 0) {
                if (this.running && this.grid[rowCount - 1][this.safeLane].moving) {
                    // In mode 0 the clock counts only after the first tap and while the start tile
                    // moves.
                    ++tickAccumulator;
                }

                // With a frameDelay of 50 the threshold is 2, so every third counted update adds
                // 0.1 to the elapsed time.
                if (tickAccumulator > 100 / Assets.frameDelay && GameController.playing) {
                    tickAccumulator = 0.0F;
                    HighScore.updateTime(0.1F);
                }
            }

            if (GameSettings.mode == 2) {
                // Until the first tap, the countdown is refilled each update to 30, 60 or 80 by
                // difficulty.
                if (GameSettings.difficulty == 0 && !this.running) {
                    timeLeft = 30.0F;
                } else if (GameSettings.difficulty == 1 && !this.running) {
                    timeLeft = 60.0F;
                } else if (GameSettings.difficulty == 2 && !this.running) {
                    timeLeft = 80.0F;
                }

                if (this.running) {
                    ++tickAccumulator;
                }

                // One step is taken every 16 running updates. Play ends only when timeLeft drops
                // below 0, so a start of 30 ends after 31 steps, or 496 updates.
                if (tickAccumulator > 15.0F) {
                    --timeLeft;
                    tickAccumulator = 0.0F;
                }

                if (GameSettings.difficulty == 0) {
                    if (timeLeft < 0.0F) {
                        GameController.playing = false;
                        this.running = false;
                    }
                } else if (GameSettings.difficulty == 1) {
                    if (timeLeft < 0.0F) {
                        this.running = false;
                        GameController.playing = false;
                    }
                } else if (GameSettings.difficulty == 2 && timeLeft < 0.0F) {
                    this.running = false;
                    GameController.playing = false;
                }
            }

            // The banner slides down to 0, where it stays and sets overlayInPlace, as the
            // game-over overlay does below; like it, it lands on 0 only if its start is a
            // multiple of 5.
            if (!GameController.playing && this.bannerY <= -5) {
                this.bannerY += 5;
            } else if (this.bannerY == 0) {
                overlayInPlace = 1;
            }

            // The game-over overlay moves up and left together and stops when y reaches 0. These
            // positions change in every mode, although only mode 0 draws the overlay at them.
            if (!GameController.playing && this.gameOverY > 0) {
                if (this.gameOverX > 0) {
                    this.gameOverX -= 5;
                }

                this.gameOverY -= 5;
            } else if (this.gameOverY == 0) {
                overlayInPlace = 1;
            }

        }
    }

    // Whether a tile of the bottom row is still KIND_ONE, a black tile that was never hit.
    private boolean bottomRowUnhit() {
        // A hit tile has become KIND_THREE and a tile tapped in error KIND_TWO, so neither counts
        // here.
        for (int column = 0; column < columnCount; ++column) {
            if (this.grid[rowCount - 1][column].kind == Racer.KIND_ONE) {
                return true;
            }
        }
        return false;
    }

    // Moves every row's tile kinds down by one and fills the top row with a new random lane.
    private void shiftRowsDown() {
        int row;
        // Kinds are copied from the bottom row upward, so each source row is read before it is
        // overwritten.
        for (int targetRow = rowCount - 1; targetRow > 0; --targetRow) {
            for (int column = 0; column < columnCount; ++column) {
                this.grid[targetRow][column].kind = this.grid[targetRow - 1][column].kind;
            }
        }

        // Every tile also rises one tile height. Each row's kinds therefore stay at the same
        // screen height while moving into the next row object, and the bottom row's old kinds are
        // dropped.
        for (row = 0; row < rowCount; ++row) {
            for (int column = 0; column < columnCount; ++column) {
                this.grid[row][column].y -= this.blackSprite.getHeight();
            }
        }

        int lane = Assets.randomInt(0, columnCount);
        for (int column = 0; column < columnCount; ++column) {
            if (column == lane) {
                this.grid[0][column].kind = Racer.KIND_ONE;
            } else {
                this.grid[0][column].kind = Racer.KIND_FOUR;
            }
        }

    }

    // Applies the tap to the lowest row that has not been resolved yet.
    private void resolveShot() {
        // Scans from the bottom row up to row 1; row 0 is never judged. A row counts as resolved
        // once it holds a KIND_THREE or KIND_TWO tile.
        for (int row = rowCount - 1; row > 0; --row) {
            boolean resolved = false;
            for (int column = 0; column < columnCount; ++column) {
                if (this.grid[row][column].kind == Racer.KIND_THREE || this.grid[row][column].kind == Racer.KIND_TWO) {
                    resolved = true;
                    break;
                }
            }

            if (!resolved) {
                // A hit on KIND_ONE turns the tile to KIND_THREE and scores by mode; a tap on
                // KIND_FOUR turns it to KIND_TWO and ends play. Example: if rows 4 and 3 are
                // resolved and column 1 of row 2 is KIND_FOUR, a tap in column 1 ends the round
                // there.
                if (this.grid[row][this.selectedColumn].kind == Racer.KIND_ONE) {
                    this.grid[row][this.selectedColumn].kind = Racer.KIND_THREE;
                    if (GameSettings.mode == 1 && GameController.playing) {
                        HighScore.addScore(1);
                        ++killCount;
                    }

                    if (GameSettings.mode == 0 && GameController.playing) {
                        ++killCount;
                    }

                    if (GameSettings.mode == 2 && GameController.playing) {
                        HighScore.addZen(1);
                        ++killCount;
                    }
                } else if (this.grid[row][this.selectedColumn].kind == Racer.KIND_FOUR) {
                    this.grid[row][this.selectedColumn].kind = Racer.KIND_TWO;
                    GameController.playing = false;
                }
                // Only the lowest unresolved row is judged per tap; if every judged row is
                // resolved, the tap changes nothing.
                break;
            }
        }

    }

    /**
     * Key path for a column pick: unlike a tap, it does not need the start tile to be touched
     * first, and it calls resumeMoving instead of startMoving.
     */
    private void shootColumn(int column) {
        this.selectedColumn = column;
        this.spawnPending = true;
        if (this.spawnPending) {
            this.resolveShot();

            for (int row = 0; row < rowCount; ++row) {
                for (int gridColumn = 0; gridColumn < columnCount; ++gridColumn) {
                    this.grid[row][gridColumn].resumeMoving();
                }

                this.spawnPending = false;
            }
        }

        // Starts the round's timers, as a tap does.
        this.running = true;
    }
}
