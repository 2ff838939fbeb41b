/*
 * Holds the game's shared static state: fonts, colours, screen size, the current game state, and
 * images scaled to fit the screen. Callers must set screenWidth, screenHeight and margin before
 * calling loadImages, because it sizes each image from them through scaleImage. scaleImage is a
 * public fixed-point bilinear resizer that other code can also call. The game loop reads gameState
 * and frameDelay from here on every tick.
 */
package MyGame;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Assets {
  public static Image buttonImage;
  public static Image backImage;
  public static Image fadeImage;
  public static Image adsImage;
  public static boolean soundEnabled = true;
  public static boolean musicEnabled = true;
  public static int margin;
  //sleep time of the main loop in milliseconds
  public static int frameDelay;
  public static Font largeFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
  public static Font mediumFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
  public static Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
  public static Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  public static int redColor;
  public static int yellowColor = 16776960;
  public static int screenWidth;
  public static int screenHeight;
  /**
   * Grid of the numbers strip: ten glyph cells across and, once the static block runs, one row
   * down. loadImages scales the strip by these counts.
   */
  private static int numberColumns = 10;
  private static int numberRows;
  
   //set game state
  public static int gameState;
  /**
   * These are the values compared against gameState. Static initializers run in textual order, so
   * they are already set when the static block assigns stateLoading.
   */
  public static int stateMenu = 0;
  public static int stateRound = 1;
  public static int stateLoading = 2;

  static {
    Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
    Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_SMALL);
    redColor = 16711680;
    numberRows = 1;
    // Play starts in the loading state.
    gameState = stateLoading;
  }
  
  //toggle sound on or off
  public static void toggleSound() {
    if (soundEnabled) {
      soundEnabled = false;
    } else {
      soundEnabled = true;
    }

  }
  
  //returns a non-negative random number below bound
  public static int randomInt(int start, int bound) {
    // A new generator is made on each call. nextInt() % bound lies strictly between -bound and
    // bound, and negating negative values folds it into 0..bound-1. bound must be positive,
    // because zero throws ArithmeticException.
    Random random = new Random();
    int value = random.nextInt() % bound;
    if (value < 0) {
      value = -value;
    }

    return value;
  }
  
  //load images into the Image instances 
  public static void loadImages() {
    // Any IOException ends the loads quietly, and images not yet reached keep their earlier
    // values, which are null on the first call.
    try {
      Image numbersImage;
      // Portrait screens size the number cells from the width and landscape screens from the
      // height, so the cells follow the shorter side. At 240x320 each cell is (int)(240*0.05)=12
      // px, and the strip becomes 120x12.
      if (screenWidth < screenHeight) {
        numbersImage = scaleImage(Image.createImage("/reusable/numbers.png"), (int)(screenWidth * 0.05) * numberColumns, (int)(screenWidth * 0.05) * numberRows);
        // The button fits twelve D characters of the title font plus two more D widths, and is 1.5
        // font heights tall.
        buttonImage = scaleImage(Image.createImage("/reusable/button.png"), titleFont.stringWidth("DDDDDDDDDDDD") + 2 * titleFont.stringWidth("D"), (int)(1.5D * titleFont.getHeight()));
        backImage = scaleImage(Image.createImage("/reusable/back.png"), margin, margin);
      } else {
        numbersImage = scaleImage(Image.createImage("/reusable/numbers.png"), (int)(screenHeight * 0.05) * numberColumns, (int)(screenHeight * 0.05) * numberRows);
        buttonImage = scaleImage(Image.createImage("/reusable/button.png"), titleFont.stringWidth("DDDDDDDDDDDD") + 2 * titleFont.stringWidth("D"), (int)(1.5D * titleFont.getHeight()));
        backImage = scaleImage(Image.createImage("/reusable/back.png"), margin, margin);
      }

      // The banner spans the width between the two margins and is one margin tall; the fade image
      // covers the whole screen.
      adsImage = scaleImage(Image.createImage("/reusable/ads.png"), screenWidth - 2 * margin, margin);
      fadeImage = scaleImage(Image.createImage("/page2/fade.png"), screenWidth, screenHeight);
      new Sprite(numbersImage, numbersImage.getWidth() / numberColumns, numbersImage.getHeight() / numberRows);
    } catch (IOException e) {
    }

  }
  
  //scales an image with bilinear filtering
  public static Image scaleImage(Image source, int targetWidth, int targetHeight) {
    // Reads the whole source as packed ARGB ints, row by row, with a scan length equal to the
    // width.
    int[] sourcePixels = new int[source.getHeight() * source.getWidth()];
    // returns a block of pixel values
    source.getRGB(sourcePixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
    int[] targetPixels = new int[targetWidth * targetHeight];
    int sourceWidth = source.getWidth();
    // sample positions are kept in 1/16 pixel units
    int[] sampleX = new int[targetWidth];
    // Shift binds looser than minus, so this is (sourceWidth-1)*16: the position of the last
    // column in sixteenths, used as the clamp limit.
    int maxX = sourceWidth - 1 << 4;

    for(int x = 0; x < targetWidth; ++x) {
      // Computes 16*((x+0.5)*sourceWidth/targetWidth - 0.5), the centre of target pixel x mapped
      // into source sixteenths. Shrinking 4 source pixels to 2: x=0 gives 1*4*8/2-8=8 (0.5 px),
      // and x=1 gives 3*4*8/2-8=40 (2.5 px).
      sampleX[x] = (x << 1) + 1;
      sampleX[x] *= sourceWidth;
      sampleX[x] <<= 3;
      sampleX[x] /= targetWidth;
      sampleX[x] -= 8;
      // Edge centres can fall outside the source. Clamping keeps reads in range and makes the
      // fraction zero at the limits.
      if (sampleX[x] < 0) {
        sampleX[x] = 0;
      } else if (sampleX[x] > maxX) {
        sampleX[x] = maxX;
      }
    }

    int sourceHeight = source.getHeight();
    int[] sampleY = new int[targetHeight];
    int maxY = sourceHeight - 1 << 4;

    // Same mapping as for the columns, applied to rows.
    for(int y = 0; y < targetHeight; ++y) {
      sampleY[y] = (y << 1) + 1;
      sampleY[y] *= sourceHeight;
      sampleY[y] <<= 3;
      sampleY[y] /= targetHeight;
      sampleY[y] -= 8;
      if (sampleY[y] < 0) {
        sampleY[y] = 0;
      } else if (sampleY[y] > maxY) {
        sampleY[y] = maxY;
      }
    }

    int[] columns = new int[2];
    int[] rows = new int[2];
    int[] weightX = new int[2];
    int[] weightY = new int[2];

    for(int y = 0; y < targetHeight; ++y) {
      // The integer part is the upper row and the low four bits are the fraction f; the weights
      // 16-f and f sum to 16.
      rows[0] = sampleY[y] >>> 4;
      weightY[1] = sampleY[y] & 15;
      weightY[0] = 16 - weightY[1];
      // The second row is used only when the fraction is nonzero, so a sample clamped to maxY
      // never reads past the last row.
      rows[1] = weightY[1] == 0 ? rows[0] : rows[0] + 1;

      for(int x = 0; x < targetWidth; ++x) {
        columns[0] = sampleX[x] >>> 4;
        weightX[1] = sampleX[x] & 15;
        weightX[0] = 16 - weightX[1];
        columns[1] = weightX[1] == 0 ? columns[0] : columns[0] + 1;
        int weightSum = 0;
        int alphaWeightSum = 0;
        int blue = 0;
        int alpha = 0;
        int red = 0;
        int green = 0;

        for(int row = 0; row < 2; ++row) {
          for(int column = 0; column < 2; ++column) {
            // Zero-weight neighbours are skipped; the four bilinear weights sum to 256.
            if (weightY[row] != 0 && weightX[column] != 0) {
              int weight = weightX[column] * weightY[row];
              weightSum += weight;
              // Colours are weighted by alpha times the bilinear weight, so transparent pixels add
              // to weightSum but not to the colour. Example: an opaque red pixel and a transparent
              // one at fraction 8 each get weight 128. Alpha becomes 255*128/256 = 127, and red
              // stays 255 instead of darkening to 127.
              int alphaWeight = sourcePixels[columns[column] + rows[row] * source.getWidth()] >>> 24;
              if (alphaWeight != 0) {
                alphaWeight *= weight;
                alphaWeightSum += alphaWeight;
                red += alphaWeight * (sourcePixels[columns[column] + rows[row] * source.getWidth()] >>> 16 & 255);
                green += alphaWeight * (sourcePixels[columns[column] + rows[row] * source.getWidth()] >>> 8 & 255);
                blue += alphaWeight * (sourcePixels[columns[column] + rows[row] * source.getWidth()] & 255);
              }
            }
          }
        }

        // When every contributing neighbour is transparent, all channels stay zero and the result
        // is a fully transparent pixel.
        if (alphaWeightSum > 0) {
          alpha = alphaWeightSum / weightSum;
          red /= alphaWeightSum;
          green /= alphaWeightSum;
          blue /= alphaWeightSum;
        }

        targetPixels[x + y * targetWidth] = alpha << 24 | red << 16 | green << 8 | blue;
      }
    }

    // processAlpha true keeps the computed alpha channel.
    return Image.createRGBImage(targetPixels, targetWidth, targetHeight, true);
  }
}
