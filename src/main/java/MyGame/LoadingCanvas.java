/*
 * Full-screen canvas that clears the screen to black and draws a white "Loading Assets.." message
 * centred in the large font; the constructor also records Assets.gameState in the static
 * targetKind.
 */
package MyGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class LoadingCanvas extends Canvas {
    midMain game;
    public static int targetKind;
    public static int targetState;

    int stage = 10;

    public LoadingCanvas(midMain game) {
        this.game = game;
        setFullScreenMode(true);
        // The value is read once here, so later changes to Assets.gameState do not reach
        // targetKind.
        targetKind = Assets.gameState;
    }

    public final void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, Assets.screenWidth, Assets.screenHeight);
        g.setColor(255, 255, 255);
        g.setFont(Assets.largeFont);
        // The x and y subtract the string's width and the font's height from the screen size and
        // halve the result, so the top-left anchor places the text's centre at the screen's
        // centre.
        g.drawString("Loading Assets..", (Assets.screenWidth - Assets.largeFont.stringWidth("Loading Assets..")) / 2, (Assets.screenHeight - Assets.largeFont.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
    }
}
