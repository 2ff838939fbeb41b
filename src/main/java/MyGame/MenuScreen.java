/*
 * Draws and drives a two-item menu laid over the game. On the left is a column of squares from the
 * controller's pause menu. On the right is a button labelled with the current choice that slides
 * in from off screen, with the matching large square beneath it and an ad image. Keys and taps
 * change selected, which runs from 0 to 2, so the third choice, MORE FUN, has no square of its
 * own. Each change puts selectorX back off screen, and updateAnimation must be called every frame
 * to slide it in.
 */
package MyGame;

import javax.microedition.lcdui.Graphics;

import unnamed.AdBanner;

public final class MenuScreen {
  private midMain main;
  private GameController controller;
  private int selected = 0;
  private int itemCount = 2;
  private int selectorX;

  /**
   * Indexed by selected: three labels for two squares.
   */
  private static String[] labels = new String[]{"RESTART", "EXIT", "MORE FUN"};

  public MenuScreen(GameController controller) {
    this.controller = controller;
    this.main = controller.app;
  }
  //reset the selection and slide the selector in from the right
  public final void reset() {
    this.selected = 0;
    // Half the selected square's width past the right edge, so the slide starts fully hidden.
    this.selectorX = Assets.screenWidth + this.controller.pauseMenu.selectedSquares[0].getWidth() / 2;
  }
  
  protected final void paint(Graphics graphics) {
    graphics.drawImage(Assets.fadeImage, Assets.screenWidth / 2, Assets.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
    graphics.setColor(16777215);
    // Centres the column vertically: two items of height h start h above the middle.
    int offset = this.itemCount / 2 * this.controller.pauseMenu.squares[0].getHeight();
    if (this.itemCount % 2 != 0) {
      offset += this.controller.pauseMenu.squares[0].getHeight() / 2;
    }

    int itemY = Assets.screenHeight / 2 - offset;

    int item;
    for(item = 0; item < this.itemCount; ++item) {
      // Squares from index 1 onward are the items; index 0 serves only for sizes.
      graphics.drawImage(this.controller.pauseMenu.squares[item + 1], 0, itemY, Graphics.TOP | Graphics.LEFT);
      if (this.selected != item) {
        graphics.drawImage(this.controller.pauseMenu.fadeImage, 0, itemY, Graphics.TOP | Graphics.LEFT);
      }

      itemY += this.controller.pauseMenu.squares[0].getHeight();
    }

    // At selected 2 no large square is drawn, and the ad image is centred vertically instead of
    // placed at the top.
    if (this.selected != this.itemCount) {
      graphics.drawImage(this.controller.pauseMenu.selectedSquares[this.selected + 1], this.selectorX, 2 * Assets.margin + Assets.buttonImage.getHeight(), Graphics.TOP | Graphics.HCENTER);
    }

    graphics.drawImage(Assets.buttonImage, this.selectorX, 2 * Assets.margin, Graphics.TOP | Graphics.HCENTER);
    graphics.setColor(255, 255, 255);
    graphics.setFont(Assets.titleFont);
    // The label is centred on selectorX and vertically within the button.
    graphics.drawString(labels[this.selected], this.selectorX - Assets.titleFont.stringWidth(labels[this.selected]) / 2, 2 * Assets.margin + Assets.buttonImage.getHeight() / 2 - Assets.titleFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
    if (AdBanner.bannerImage != null) {
      if (this.selected != this.itemCount) {
        graphics.drawImage(AdBanner.bannerImage, this.controller.pauseMenu.squares[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
      } else {
        graphics.drawImage(AdBanner.bannerImage, this.controller.pauseMenu.squares[0].getWidth(), Assets.screenHeight / 2, Graphics.VCENTER | Graphics.LEFT);
      }
    } else if (this.selected != this.itemCount) {
      graphics.drawImage(Assets.adsImage, this.controller.pauseMenu.squares[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
    } else {
      graphics.drawImage(Assets.adsImage, this.controller.pauseMenu.squares[0].getWidth(), Assets.screenHeight / 2, Graphics.VCENTER | Graphics.LEFT);
    }

  }

  public final void keyPressed(int keyCode) {

          // Codes -2 and -1 step the selection forward and back with wrapping, -5 activates the
          // current choice, and the other listed codes do nothing.
          switch(keyCode) {
              case -7: 
             return;
            case -6: 
             return;
             case -5: 
                  activateItem();
                  break;
              case -4: 
             return;
            case -3: 
             return;
             case -2: 
            // Forward from 2 wraps to 0, so the keys cycle through all three labels.
            this.moveSelection(this.itemCount, 0, 1);
             return;
              case -1: 
                this.moveSelection(0, this.itemCount, -1);
          }
          
      

  }

  private void activateItem() {
    if (this.selected == 0) {
        
      this.controller.restart();
    } else if (this.selected == 1) {
      // Choice 1 leaves the round for the menu state, passing the mode-menu state to the app.
      this.controller.app.switchTo(Assets.stateMenu, GameEngine.modeMenuState);
    } else if (this.selected == 2) {
      this.main.openAd();
    }

  }

  protected final void pointerPressed(int x, int y) {
    int offset = this.itemCount / 2 * this.controller.pauseMenu.squares[0].getHeight();

    int item;
    if (this.itemCount % 2 != 0) {
      offset += this.controller.pauseMenu.squares[0].getHeight() / 2;
    }

    int itemY = Assets.screenHeight / 2 - offset;

    for(item = 0; item < this.itemCount; ++item) {
      // A tap in the left column selects the square under it and restarts the slide. The bounds
      // are strict, so a tap exactly on the line between two squares selects nothing.
      if (x < this.controller.pauseMenu.squares[0].getWidth() && itemY < y && itemY + this.controller.pauseMenu.squares[0].getHeight() > y) {
        this.selected = item;
        this.selectorX = Assets.screenWidth + this.controller.pauseMenu.selectedSquares[0].getWidth() / 2;
      }

      itemY += this.controller.pauseMenu.squares[0].getHeight();
    }

    // A tap on the large square below the button activates the current choice. Otherwise, a tap
    // right of the column and within the ad's height opens the ad, using the banner's height when
    // a banner exists.
    if (x > this.selectorX - this.controller.pauseMenu.selectedSquares[0].getWidth() / 2 && x < this.selectorX + this.controller.pauseMenu.selectedSquares[0].getWidth() / 2 && y > 2 * Assets.margin + Assets.buttonImage.getHeight() && y < 2 * Assets.margin + Assets.buttonImage.getHeight() + this.controller.pauseMenu.selectedSquares[0].getHeight()) {
      this.activateItem();
    } else if (AdBanner.bannerImage != null) {
      if (x > this.controller.pauseMenu.squares[0].getWidth() && y < AdBanner.bannerImage.getHeight()) {
        this.main.openAd();
      }
    } else if (x > this.controller.pauseMenu.squares[0].getWidth() && y < Assets.adsImage.getHeight()) {
      this.main.openAd();
    }

  }
  
  //move the selection by step, wrapping to wrapTo when it is at edge
  private void moveSelection(int edge, int wrapTo, int step) {
    if (this.selected == edge) {
      this.selected = wrapTo;
    } else {
      this.selected += step;
    }

    this.selectorX = Assets.screenWidth + this.controller.pauseMenu.selectedSquares[0].getWidth() / 2;
  }
  
  //slide the selector toward its resting position
  public final void updateAnimation() {
    // The rest point is the centre of the area right of the column. With a width of 240 and a
    // column of 60 that is 150, approached 4 px per call ((int)4.8), and the selector ends up to 3
    // px left of it.
    if (this.selectorX > this.controller.pauseMenu.squares[0].getWidth() + (Assets.screenWidth - this.controller.pauseMenu.squares[0].getWidth()) / 2) {
      this.selectorX -= (int)((double)Assets.screenWidth * 0.02D);
    }

  }
}
