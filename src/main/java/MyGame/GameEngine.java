package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The menus' canvas: the main menu, where a mode is chosen or the sound toggled, and the
 * difficulty menu (ModeMenu) that comes next.
 */
public final class GameEngine extends Canvas {
    public midMain game;
    public ModeMenu modeMenu;
    public Image backgroundImage;
    public static int counter;
    public static int mainMenuState = 0;
    public static int modeMenuState = 1;
    public static int currentState = mainMenuState;
    /**
     * Entries run from 0 to GameSettings.levelCount; the last one is the sound entry.
     */
    private int selected = 0;

    // One entry per mode, in GameSettings.mode order, then the sound entry.
    private static String[] labels = {"TIMED", "ARCADE", "ZEN", "SOUND ON", "SOUND OFF"};

    public GameEngine(midMain game) {
        this.game = game;
        this.modeMenu = new ModeMenu(this);
        setFullScreenMode(true);
    }

    // loads the menus' images and releases the round's
    public final void start() {
        try {
            // If the image fails to load, the trace is printed and the menus go on with the
            // background they had.
            backgroundImage = Assets.scaleImage(Image.createImage("/page2/background.png"), Assets.screenWidth, Assets.screenHeight);
        } catch (IOException e) {
            e.printStackTrace();
        }
        modeMenu.loadImages();
        // With GameController.resetScreen releasing these, only one canvas's images are held at a
        // time.
        game.screen.gameScreen.unload();
        game.screen.pauseMenu.releaseImages();
    }

    public final void play(int state) {
        // the difficulty menu's images are in place before it is shown
        if (state == modeMenuState) {
            modeMenu.loadLevelImages();
        }
        currentState = state;
        // as the other menus do, each entry starts at the first item
        selected = 0;
        Assets.gameState = Assets.stateMenu;
        Display.getDisplay(game).setCurrent(this);
    }

    public final void showMenu() {
        if (currentState == modeMenuState) {
            modeMenu.update();
        }
        repaint();
    }

    protected final void paint(Graphics g) {
        // ModeMenu paints the whole screen itself.
        if (currentState == modeMenuState) {
            modeMenu.paint(g);
            return;
        }
        g.setColor(0);
        g.fillRect(0, 0, Assets.screenWidth, Assets.screenHeight);
        g.drawImage(backgroundImage, Assets.screenWidth / 2, Assets.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        g.drawImage(Assets.fadeImage, Assets.screenWidth / 2, Assets.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        g.setFont(Assets.titleFont);
        // The bound is inclusive: one entry per mode, plus the sound entry.
        for (int i = 0; i <= GameSettings.levelCount; i++) {
            int y = entryTop(i);
            g.drawImage(Assets.buttonImage, Assets.screenWidth / 2, y, Graphics.TOP | Graphics.HCENTER);
            g.setColor(selected == i ? Assets.yellowColor : 0xFFFFFF);
            String label = labels[i == GameSettings.levelCount && !Assets.soundEnabled ? i + 1 : i];
            // Centres the label in its button; for example, a 40 px button and a 16 px font put
            // the text 12 px down.
            g.drawString(label, Assets.screenWidth / 2, y + (Assets.buttonImage.getHeight() - Assets.titleFont.getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
        }
    }

    // the entries stand one under another from twice the margin down, a quarter margin apart
    private int entryTop(int entry) {
        // For example, with a 40 px margin and a 30 px button, entry 0 starts at 80 and entry 1 at
        // 80 + 30 + 10 = 120.
        return 2 * Assets.margin + entry * (Assets.buttonImage.getHeight() + Assets.margin / 4);
    }

    protected final void keyPressed(int keyCode) {
        if (currentState == modeMenuState) {
            modeMenu.keyPressed(keyCode);
            return;
        }
        // -1 is up, -2 down, -5 fire and -7 the right soft key, the codes Game names.
        switch (keyCode) {
            case -1:
                // Up from the first entry wraps to the sound entry, and down from the sound entry
                // wraps to the first.
                selected = selected == 0 ? GameSettings.levelCount : selected - 1;
                break;
            case -2:
                selected = selected == GameSettings.levelCount ? 0 : selected + 1;
                break;
            case -5:
                choose(selected);
                break;
            case -7:
                // The right soft key quits the MIDlet from the main menu.
                game.destroyApp(true);
                game.notifyDestroyed();
                break;
            default:
                break;
        }
    }

    protected final void keyReleased(int keyCode) {
        if (currentState == modeMenuState) {
            modeMenu.keyReleased(keyCode);
        }
    }

    protected final void pointerPressed(int x, int y) {
        if (currentState == modeMenuState) {
            modeMenu.pointerPressed(x, y);
            return;
        }
        for (int i = 0; i <= GameSettings.levelCount; i++) {
            // A hit lies within half a button's width of the centre and between the entry's top,
            // inclusive, and its bottom, exclusive.
            if (Math.abs(x - Assets.screenWidth / 2) < Assets.buttonImage.getWidth() / 2 && y >= entryTop(i) && y < entryTop(i) + Assets.buttonImage.getHeight()) {
                selected = i;
                choose(i);
            }
        }
    }

    // A mode goes on to its difficulty menu unless it is locked; the last entry toggles sound.
    private void choose(int entry) {
        if (entry == GameSettings.levelCount) {
            Assets.toggleSound();
        } else if (GameSettings.levelUnlocked[entry] != 0) {
            GameSettings.setMode(entry);
            play(modeMenuState);
        }
    }
}
