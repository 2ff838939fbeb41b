/*
 * Pause overlay: three square buttons down the left edge, a large copy of the selected one sliding
 * in from the right beneath a titled button, and an ad image beside the column. The selection
 * index runs from 0 to buttonCount inclusive, where 0 resumes, 1 restarts, 2 exits to the menu and
 * buttonCount opens an ad. loadImages must run before reset, paint, pointerPressed, moveSelection
 * or update, since they read squares[0] and selectedSquares[0]; reset restarts the selection and
 * the slide-in.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdBanner;

public final class PauseMenu {
    private midMain game;
    private GameController manager;
    private int selected = 0;
    private int buttonCount = 3;
    private int selectedX;
    /**
     * Both arrays are sized from buttonCount's initial value of 3 when the object is built.
     */
    public Image[] squares = new Image[buttonCount];
    public Image fadeImage;
    public Image[] selectedSquares = new Image[buttonCount];

    /**
     * Indexed by selected, so the last label belongs to the ad entry at index buttonCount.
     */
    private static String[] labels = {
            "RESUME", "RESTART", "EXIT", "MORE FUN"
    };

    public PauseMenu(GameController manager) {
        this.manager = manager;
        this.game = manager.app;
    }

    public final void loadImages() {
        try {
            int side;
            if (Assets.screenHeight > Assets.screenWidth) {
                side = Assets.screenWidth;
            } else {
                side = Assets.screenHeight;
            }
            for (int i = 0; i < buttonCount; i++) {
                // Each square is loaded twice: a column copy of side / buttonCount and a large
                // copy at half the smaller screen side; a failed load prints the exception and
                // skips the rest of the loading, fade image included.
                squares[i] = Assets.scaleImage(Image.createImage("/page3/pause/square" + i + ".png"), side / buttonCount, side / buttonCount);
                selectedSquares[i] = Assets.scaleImage(Image.createImage("/page3/pause/square" + i + ".png"), (int) (side * 0.5), (int) (side * 0.5));
            }
            fadeImage = Assets.scaleImage(Image.createImage("/reusable/fade.png"), side / buttonCount, side / buttonCount);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void releaseImages() {
        for (int i = 0; i < buttonCount; i++) {
            squares[i] = null;
            selectedSquares[i] = null;
        }
        fadeImage = null;
    }

    public final void reset() {
        selected = 0;
        // Puts the large image past the right edge by half its width so update slides it in.
        selectedX = Assets.screenWidth + selectedSquares[0].getWidth() / 2;
    }

    protected final void paint(Graphics g) {

        // Nothing clears the screen first; only the shared fade image is drawn, so whatever is
        // already on the Graphics target stays visible around it.
        g.drawImage(Assets.fadeImage, Assets.screenWidth / 2, Assets.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

        g.setColor(0xFFFFFF);

        // Half the column height, centring the column vertically: with three 80-pixel squares it
        // is 1 * 80 + 40 = 120.
        int totalHeight = (buttonCount / 2) * squares[0].getHeight();
        if (buttonCount % 2 != 0) {
            totalHeight += squares[0].getHeight() / 2;
        }
        int y = (Assets.screenHeight / 2) - totalHeight;

        for (int i = 0; i < buttonCount; i++) {
            g.drawImage(squares[i], 0, y, Graphics.TOP | Graphics.LEFT);
            if (selected != i) {
                g.drawImage(fadeImage, 0, y, Graphics.TOP | Graphics.LEFT);
            }
            y += squares[0].getHeight();
        }
        if (selected != buttonCount) {
            // Unlike the mode screen, the large square hangs below the title button, its top at 2
            // * margin plus the button height; pointerPressed tests this same rectangle.
            g.drawImage(selectedSquares[selected], selectedX, 2 * Assets.margin + Assets.buttonImage.getHeight(), Graphics.TOP | Graphics.HCENTER);
        }
        g.drawImage(Assets.buttonImage, selectedX, 2 * Assets.margin, Graphics.TOP | Graphics.HCENTER);
        g.setColor(255, 255, 255);
        g.setFont(Assets.titleFont);
        g.drawString(labels[selected], selectedX - Assets.titleFont.stringWidth(labels[selected]) / 2, 2 * Assets.margin + Assets.buttonImage.getHeight() / 2 - Assets.titleFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);

        // While a button is selected the ad sits at the top just right of the column; on the ad
        // entry it is vertically centred in that position instead.
        if (AdBanner.bannerImage != null) {
            if (selected != buttonCount) {
                g.drawImage(AdBanner.bannerImage, squares[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(AdBanner.bannerImage, squares[0].getWidth(), Assets.screenHeight / 2, Graphics.VCENTER | Graphics.LEFT);
            }
        } else {
            if (selected != buttonCount) {
                g.drawImage(Assets.adsImage, squares[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(Assets.adsImage, squares[0].getWidth(), Assets.screenHeight / 2, Graphics.VCENTER | Graphics.LEFT);
            }
        }
    }

    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            // -2 steps forward, wrapping from buttonCount to 0; -1 steps back, wrapping from 0 to
            // buttonCount; -5 activates.
            case -2:
                moveSelection(buttonCount, 0, 1);
                break;
            case -1:
                moveSelection(0, buttonCount, -1);
                break;
            case -5:
                activateSelected();
                break;
            default:

                break;
        }
    }

    private void activateSelected() {
        if (selected == 0) {
            // Resuming sets GameController.currentState back to playingState and calls
            // startMusic(1) on the app's sound.
            GameController.currentState = GameController.playingState;
            manager.app.sound.startMusic(1);
        } else if (selected == 1) {
            manager.restart();
        } else if (selected == 2) {
            manager.app.switchTo(Assets.stateMenu, GameEngine.mainMenuState);
        } else if (selected == 3) {
            game.openAd();
        }
    }

    protected final void pointerPressed(int x, int y) {
        int totalHeight = (buttonCount / 2) * squares[0].getHeight();
        if (buttonCount % 2 != 0) {
            totalHeight += squares[0].getHeight() / 2;
        }
        int top = (Assets.screenHeight / 2) - totalHeight;
        for (int i = 0; i < buttonCount; i++) {
            // Uses the same row layout as paint; strict comparisons mean a tap on a row boundary
            // selects nothing.
            if (x < squares[0].getWidth() && top < y && top + squares[0].getHeight() > y) {
                selected = i;
                // Moving selectedX off screen means this tap cannot also land inside the large
                // square's bounds checked next.
                selectedX = Assets.screenWidth + selectedSquares[0].getWidth() / 2;
            }
            top += squares[0].getHeight();
        }

        if (x > selectedX - selectedSquares[0].getWidth() / 2 && x < selectedX + selectedSquares[0].getWidth() / 2
                && y > 2 * Assets.margin + Assets.buttonImage.getHeight() && y < 2 * Assets.margin + Assets.buttonImage.getHeight() + selectedSquares[0].getHeight()) {
            activateSelected();
        } else if (AdBanner.bannerImage != null) {

            // Taps right of the column and above the ad's height open the ad.
            if (x > squares[0].getWidth() && y < AdBanner.bannerImage.getHeight()) {
                game.openAd();
            }
        } else {
            if (x > squares[0].getWidth() && y < Assets.adsImage.getHeight()) {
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
        // Each move restarts the slide-in from past the right edge.
        selectedX = Assets.screenWidth + selectedSquares[0].getWidth() / 2;
    }

    public final void update() {
        // Moves left 2% of the screen width per call until the large square reaches the middle of
        // the space right of the column, possibly passing it by less than one step.
        if (selectedX > squares[0].getWidth() + (Assets.screenWidth - squares[0].getWidth()) / 2) {
            selectedX -= (int) (Assets.screenWidth * 0.02);
        }
    }

}
