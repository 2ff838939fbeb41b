/*
 * Mode-select screen: a column of square buttons down the left edge, one per
 * GameSettings.modeCount, with a large copy of the chosen one sliding in from the right under a
 * titled button and an ad image beside the column. loadImages loads the shared fade overlay and
 * lock sprite, and loadLevelImages loads the per-mode squares; both must run before paint,
 * pointerPressed, moveSelection or update, which read buttonImages[0], selectedImages[0] and
 * lockSprite. The selection index runs from 0 to modeCount inclusive, the last value being the ad
 * entry. Activating an unlocked mode sets the difficulty and switches the game to the round state,
 * and update is meant to be called each frame to slide selectedX into place.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdBanner;

public final class ModeMenu {
    private midMain game;
    private int selected = 0;
    private int selectedX;

    private Image[] buttonImages = new Image[GameSettings.modeCount];
    private Image fadeImage;
    private Image[] selectedImages = new Image[GameSettings.modeCount];

    /**
     * Static, so the lock image is shared by every instance and is cleared by releaseImages.
     */
    private static Sprite lockSprite;

    /**
     * Rows of modeCount + 1 labels per GameSettings.mode, the last in each row being the ad entry;
     * paint indexes it as selected + mode * (modeCount + 1).
     */
    private static String[] labels = {
            " 25 ", " 50 ", " PRO", "MORE FUN",
            " Easy ", "Medium ", "Fast", "MORE FUN",
            "30", "60", "80", "MORE FUN"
    };

    public ModeMenu(GameEngine engine) {
        this.game = engine.game;
    }


    public final void loadImages() {
        try {
            int height;
            // Uses the smaller screen side so modeCount squares fit along the column in either
            // orientation.
            if (Assets.screenHeight > Assets.screenWidth) {
                height = Assets.screenWidth;
            } else {
                height = Assets.screenHeight;
            }
            fadeImage = Assets.scaleImage(Image.createImage("/reusable/fade.png"), height / GameSettings.modeCount, height / GameSettings.modeCount);
            // The lock is scaled to a square as tall as Assets.buttonImage so it lines up with the
            // title button; the sprite has a single frame.
            Image lock = Assets.scaleImage(Image.createImage("/reusable/lock.png"), Assets.buttonImage.getHeight(), Assets.buttonImage.getHeight());
            lockSprite = new Sprite(lock, lock.getWidth(), lock.getHeight());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * After this, loadImages and loadLevelImages must run again before the screen is drawn or
     * touched.
     */
    public final void releaseImages() {
        for (int i = 0; i < GameSettings.modeCount; i++) {
            this.buttonImages[i] = null;
            this.selectedImages[i] = null;
        }
        this.fadeImage = null;
        lockSprite = null;
    }


    public final void loadLevelImages() {
        int side;
        if (Assets.screenHeight > Assets.screenWidth) {
            side = Assets.screenWidth;
        } else {
            side = Assets.screenHeight;
        }
        for (int i = 0; i < GameSettings.modeCount; i++) {
            try {
                // The same file is loaded twice: a small copy of side / modeCount for the column
                // and a large copy at half the smaller screen side for the selected view. If a
                // load fails the exception is printed and the loop goes on with the next index.
                buttonImages[i] = Assets.scaleImage(Image.createImage("/page3/mode" + GameSettings.mode + "/square" + i + ".png"), side / GameSettings.modeCount, side / GameSettings.modeCount);
                selectedImages[i] = Assets.scaleImage(Image.createImage("/page3/mode" + GameSettings.mode + "/square" + i + ".png"), (int) (side * 0.5), (int) (side * 0.5));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        selected = 0;
        // Starts the large image just past the right edge, by half its width, so update slides it
        // in from off screen.
        selectedX = Assets.screenWidth + selectedImages[0].getWidth() / 2;
        // Refreshes GameSettings.modeUnlocked, which paint and activateSelected read to show locks
        // and refuse locked modes.
        GameSettings.loadModeLocks();
    }

    protected final void paint(Graphics g) {

        g.setColor(0);
        g.fillRect(0, 0, Assets.screenWidth, Assets.screenHeight);
        g.drawImage(this.game.mainScreen.backgroundImage, Assets.screenWidth / 2, Assets.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

        g.drawImage(Assets.fadeImage, Assets.screenWidth / 2, Assets.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

        g.setColor(0xFFFFFF);
        // Half the column's total height, so the column is centred vertically: with modeCount 3
        // and 80-pixel squares, 1 * 80 + 40 = 120, and the column spans from screen centre - 120
        // to screen centre + 120.
        int totalHeight = (GameSettings.modeCount / 2) * buttonImages[0].getHeight();
        if (GameSettings.modeCount % 2 != 0) {
            totalHeight += buttonImages[0].getHeight() / 2;
        }
        int y = (Assets.screenHeight / 2) - totalHeight;

        for (int i = 0; i < GameSettings.modeCount; i++) {
            g.drawImage(buttonImages[i], 0, y, Graphics.TOP | Graphics.LEFT);
            // Every square except the selected one gets the fade overlay, which marks the current
            // choice.
            if (selected != i) {
                g.drawImage(fadeImage, 0, y, Graphics.TOP | Graphics.LEFT);
            }
            y += buttonImages[0].getHeight();
        }
        // When the ad entry (selected == modeCount) is chosen there is no large image to draw.
        if (selected < GameSettings.modeCount) {
            g.drawImage(selectedImages[selected], selectedX, Assets.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        }

        g.drawImage(Assets.buttonImage, selectedX, 2 * Assets.margin, Graphics.TOP | Graphics.HCENTER);

        g.setColor(255, 255, 255);
        g.setFont(Assets.titleFont);
        // With modeCount 3, mode 1 and selected 2 the index is 2 + 1 * 4 = 6.
        g.drawString(labels[selected + (GameSettings.mode * (GameSettings.modeCount + 1))], selectedX - Assets.titleFont.stringWidth(labels[selected + (GameSettings.mode * (GameSettings.modeCount + 1))]) / 2, 2 * Assets.margin + Assets.buttonImage.getHeight() / 2 - Assets.titleFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);

        if (selected < GameSettings.modeCount) {
            // A locked mode shows the lock on both ends of the title button, each copy centred on
            // the button's left or right edge.
            if (GameSettings.modeUnlocked[GameSettings.mode][selected] == 0) {
                lockSprite.setFrame(0);
                lockSprite.setPosition(selectedX - Assets.buttonImage.getWidth() / 2 - lockSprite.getWidth() / 2, 2 * Assets.margin);
                lockSprite.paint(g);
                lockSprite.setPosition(selectedX + Assets.buttonImage.getWidth() / 2 - lockSprite.getWidth() / 2, 2 * Assets.margin);
                lockSprite.paint(g);
            }
            g.setColor(255, 255, 255);
            String s = "";
            g.drawString(s, selectedX - Assets.titleFont.stringWidth(s) / 2, 2 * Assets.margin + Assets.buttonImage.getHeight() / 2 - Assets.titleFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        }
        g.drawImage(Assets.backImage, Assets.screenWidth, Assets.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);

        // The ad is drawn just right of the column: at the top while a mode is selected, and
        // vertically centred when the ad entry is selected and the large image is absent.
        // AdBanner.bannerImage is used when present, otherwise Assets.adsImage.
        if (AdBanner.bannerImage != null) {
            if (selected != GameSettings.modeCount) {
                g.drawImage(AdBanner.bannerImage, buttonImages[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(AdBanner.bannerImage, buttonImages[0].getWidth(), Assets.screenHeight / 2, Graphics.VCENTER | Graphics.LEFT);
            }
        } else {
            if (selected != GameSettings.modeCount) {
                g.drawImage(Assets.adsImage, buttonImages[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(Assets.adsImage, buttonImages[0].getWidth(), Assets.screenHeight / 2, Graphics.VCENTER | Graphics.LEFT);
            }
        }
    }

    public final void keyPressed(int keyCode) {
        // -2 steps forward, wrapping from modeCount back to 0; -1 steps back, wrapping from 0 to
        // modeCount; -5 activates the current entry.
        switch (keyCode) {
            case -2:
                moveSelection(GameSettings.modeCount, 0, 1);

                break;
            case -1:
                moveSelection(0, GameSettings.modeCount, -1);

                break;
            case -5:
                activateSelected();
                break;
            default:

                break;
        }
    }

    public final void keyReleased(int keyCode) {
        switch (keyCode) {
            // -7 returns to the main menu by setting GameEngine.currentState directly.
            case -7:
                GameEngine.currentState = GameEngine.mainMenuState;
                break;
            default:

                break;
        }
    }

    private void activateSelected() {
        if (selected < GameSettings.modeCount) {
            // Only a mode whose modeUnlocked flag is exactly 1 starts a round; otherwise the press
            // does nothing.
            if (GameSettings.modeUnlocked[GameSettings.mode][selected] == 1) {
                GameSettings.setDifficulty(selected);
                game.switchTo(Assets.stateRound, GameController.playingState);
            }
        } else {
            game.openAd();
        }
    }


    protected final void pointerPressed(int x, int y) {
        // Rebuilds the same row layout as paint so a tap maps to the row drawn under it; the
        // comparisons are strict, so a tap on the boundary between two rows selects neither.
        int totalHeight = (GameSettings.modeCount / 2) * buttonImages[0].getHeight();
        if (GameSettings.modeCount % 2 != 0) {
            totalHeight += buttonImages[0].getHeight() / 2;
        }
        int top = (Assets.screenHeight / 2) - totalHeight;
        for (int i = 0; i < GameSettings.modeCount; i++) {
            if (x < buttonImages[0].getWidth() && top < y && top + buttonImages[0].getHeight() > y) {
                selected = i;
                // Picking a row moves selectedX off screen again, so the same tap cannot also fall
                // inside the large image's bounds tested below.
                selectedX = Assets.screenWidth + selectedImages[0].getWidth() / 2;
            }
            top += buttonImages[0].getHeight();
        }
        // The back image's area in the bottom-right corner is checked first and wins over the
        // other regions.
        if (x > Assets.screenWidth - Assets.backImage.getWidth() && y > Assets.screenHeight - Assets.backImage.getHeight()) {
            GameEngine.currentState = GameEngine.mainMenuState;
        } else if (x > selectedX - selectedImages[0].getWidth() / 2 && x < selectedX + selectedImages[0].getWidth() / 2
                && y > (Assets.screenHeight - selectedImages[0].getHeight()) / 2 && y < (Assets.screenHeight + selectedImages[0].getHeight()) / 2) {
            activateSelected();
        } else if (AdBanner.bannerImage != null) {

            // Any tap right of the column and above the ad's height opens the ad.
            if (x > buttonImages[0].getWidth() && y < AdBanner.bannerImage.getHeight()) {
                game.openAd();
            }
        } else {
            if (x > buttonImages[0].getWidth() && y < Assets.adsImage.getHeight()) {
                game.openAd();
            }
        }
    }

    // Steps the selection by step, jumping to wrapTo when it sits on edge.
    private void moveSelection(int edge, int wrapTo, int step) {
        if (selected == edge) {
            selected = wrapTo;
        } else {
            selected += step;
        }
        // Every move sends the large image back past the right edge so update replays the
        // slide-in.
        selectedX = Assets.screenWidth + selectedImages[0].getWidth() / 2;
    }

    public final void update() {
        // Slides left by 2% of the screen width per call until selectedX reaches the middle of the
        // area right of the column: with a 240-pixel screen and an 80-pixel column the target is
        // 80 + 80 = 160 and the step is 4, and the last step may go past the target.
        if (selectedX > buttonImages[0].getWidth() + (Assets.screenWidth - buttonImages[0].getWidth()) / 2) {
            selectedX -= (int) (Assets.screenWidth * 0.02);
        }
    }

}
