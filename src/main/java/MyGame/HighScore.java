/*
 * Tracks the current run's score, zen score and elapsed time, plus a best value for each of three
 * difficulties in three modes. Mode 0 ranks by lowest time, mode 1 by score, and mode 2 by zen
 * score. loadHighScores zeroes the run counters and reads the current difficulty's bests from
 * SaveData. addScore, addZen and updateTime advance the run and write any new best back at once,
 * and drawScores draws the values that fit the current mode. All state is static, so instance and
 * static methods share it.
 */
package MyGame;

import javax.microedition.lcdui.Graphics;

public final class HighScore {
  public static int score;
  private static int bestScore0;
  private static int bestScore1;
  private static int bestScore2;
  private static int zenScore;
  private static int zenBest0;
  private static int zenBest1;
  private static int zenBest2;
  public static float elapsedTime;
  private static float bestTime0;
  private static float bestTime1;
  private static float bestTime2;

  public HighScore(GameController controller) {
  }

  /**
   * Only bestScore0-2 are zeroed here. Best times and zen bests for other difficulties keep their
   * earlier values, and only the current difficulty's entry is reloaded.
   */
  public final void loadHighScores() {
    score = 0;
    bestScore0 = 0;
    bestScore1 = 0;
    bestScore2 = 0;
    elapsedTime = 0.0F;
    zenScore = 0;
    String value;
    // Mode 0 keys are highscore, highscore_mode1 and highscore_mode2 for difficulties 0, 1 and 2.
    if (GameSettings.mode == 0) {
      if (GameSettings.difficulty == 0) {
        value = SaveData.load("highscore").trim();
        if (value != null && value != "") {
          bestTime0 = Float.parseFloat(value);
        } else {
          bestTime0 = 0.0F;
        }
      }

      if (GameSettings.difficulty == 1) {
        value = SaveData.load("highscore_mode1").trim();
        if (value != null && value != "") {
          bestTime1 = Float.parseFloat(value);
        } else {
          bestTime1 = 0.0F;
        }
      }

      if (GameSettings.difficulty == 2) {
        value = SaveData.load("highscore_mode2").trim();
        if (value != null && value != "") {
          bestTime2 = Float.parseFloat(value);
        } else {
          bestTime2 = 0.0F;
        }
      }
    }

    // Mode 1 keys are highscore_0 to highscore_2.
    if (GameSettings.mode == 1) {
      if (GameSettings.difficulty == 0) {
        value = SaveData.load("highscore_0").trim();
        if (value != null && value != "") {
          bestScore0 = Integer.parseInt(value);
        } else {
          bestScore0 = 0;
        }
      }

      if (GameSettings.difficulty == 1) {
        value = SaveData.load("highscore_1").trim();
        if (value != null && value != "") {
          bestScore1 = Integer.parseInt(value);
        } else {
          bestScore1 = 0;
        }
      }

      if (GameSettings.difficulty == 2) {
        value = SaveData.load("highscore_2").trim();
        if (value != null && value != "") {
          bestScore2 = Integer.parseInt(value);
        } else {
          bestScore2 = 0;
        }
      }
    }

    // Zen bests load whatever the mode, from Zen_0 to Zen_2.
    if (GameSettings.difficulty == 0) {
      value = SaveData.load("Zen_0").trim();
      if (value != null && value != "") {
        zenBest0 = Integer.parseInt(value);
      } else {
        zenBest0 = 0;
      }
    }

    if (GameSettings.difficulty == 1) {
      value = SaveData.load("Zen_1").trim();
      if (value != null && value != "") {
        zenBest1 = Integer.parseInt(value);
      } else {
        zenBest1 = 0;
      }
    }

    if (GameSettings.difficulty == 2) {
      value = SaveData.load("Zen_2").trim();
      if (value != null && value != "") {
        zenBest2 = Integer.parseInt(value);
      } else {
        zenBest2 = 0;
      }
    }

  }

  /**
   * In MIDP, anchor 0 is treated as TOP|LEFT. Score values and the BEST label share one row at
   * half the height plus a seventh, which is 205 px down on a 320 px screen.
   */
  public final void drawScores(Graphics graphics) {
    graphics.setColor(255, 255, 255);
    graphics.setFont(Assets.largeFont);
    graphics.setColor(Assets.redColor);
    String text = "BEST";
    if (GameSettings.mode == 1) {
      // In mode 1, the easiest difficulty's best shows only while overlayInPlace is 1; the other
      // two difficulties always show theirs.
      if (GameSettings.difficulty == 0 && GameScreen.overlayInPlace == 1) {
        graphics.drawString("" + bestScore0, Assets.screenWidth / 2, Assets.screenHeight / 2 + Assets.screenHeight / 7, 0);
      }

      if (GameSettings.difficulty == 1) {
        graphics.drawString("" + bestScore1, Assets.screenWidth / 2, Assets.screenHeight / 2 + Assets.screenHeight / 7, 0);
      }

      if (GameSettings.difficulty == 2) {
        graphics.drawString("" + bestScore2, Assets.screenWidth / 2, Assets.screenHeight / 2 + Assets.screenHeight / 7, 0);
      }

      graphics.drawString(text, Assets.screenWidth / 2 - 2 * Assets.titleFont.stringWidth(text), Assets.screenHeight / 2 + Assets.screenHeight / 7, 0);
    }

    if (GameSettings.mode == 2) {
      if (GameSettings.difficulty == 0) {
        graphics.drawString("" + zenBest0, Assets.screenWidth / 2, Assets.screenHeight / 2 + Assets.screenHeight / 7, 0);
      }

      if (GameSettings.difficulty == 1) {
        graphics.drawString("" + zenBest1, Assets.screenWidth / 2, Assets.screenHeight / 2 + Assets.screenHeight / 7, 0);
      }

      if (GameSettings.difficulty == 2) {
        graphics.drawString("" + zenBest2, Assets.screenWidth / 2, Assets.screenHeight / 2 + Assets.screenHeight / 7, 0);
      }

      graphics.drawString(text, Assets.screenWidth / 2 - 2 * Assets.titleFont.stringWidth(text), Assets.screenHeight / 2 + Assets.screenHeight / 7, 0);
    }

    // Time results show only with the overlay up and the round finished. Your time sits a tenth of
    // the height below centre, and the best a fifth below.
    if (GameSettings.mode == 0 && GameScreen.overlayInPlace == 1) {
      if (GameScreen.finished) {
        text = "" + elapsedTime;
        graphics.drawString(text, Assets.screenWidth / 2 + Assets.largeFont.stringWidth(text) / 4, Assets.screenHeight / 2 + Assets.screenHeight / 10, 0);
        if (GameSettings.difficulty == 0) {
          text = "" + bestTime0;
          graphics.drawString(text, Assets.screenWidth / 2 + Assets.largeFont.stringWidth(text) / 4, Assets.screenHeight / 2 + Assets.screenHeight / 5, 0);
        }

        if (GameSettings.difficulty == 1) {
          text = "" + bestTime1;
          graphics.drawString(text, Assets.screenWidth / 2 + Assets.largeFont.stringWidth(text) / 4, Assets.screenHeight / 2 + Assets.screenHeight / 5, 0);
        }

        if (GameSettings.difficulty == 2) {
          text = "" + bestTime2;
          graphics.drawString(text, Assets.screenWidth / 2 + Assets.largeFont.stringWidth(text) / 4, Assets.screenHeight / 2 + Assets.screenHeight / 5, 0);
        }

        text = "BEST";
        graphics.drawString(text, Assets.screenWidth / 2 - 2 * Assets.largeFont.stringWidth(text), Assets.screenHeight / 2 + Assets.screenHeight / 5, 0);
      }

      text = "YOUR";
      if (GameScreen.overlayInPlace == 1 && GameScreen.finished) {
        graphics.drawString(text, Assets.screenWidth / 2 - 2 * Assets.largeFont.stringWidth(text), Assets.screenHeight / 2 + Assets.screenHeight / 10, 0);
      }
    }

  }

  public static void updateTime(float delta) {
    // Each call adds a fixed 0.1, whatever delta is, while the kill count is below the
    // difficulty's target of 25, 50 or 75.
    if (GameSettings.difficulty == 0 && GameScreen.killCount <= 24 || GameSettings.difficulty == 1 && GameScreen.killCount <= 49 || GameSettings.difficulty == 2 && GameScreen.killCount <= 74) {
      elapsedTime += 0.1F;
    }

    if (GameSettings.mode == 0) {
      // A round finishes at 25, 50 or 75 kills, where the timing stops.
      if (GameSettings.difficulty == 0 && GameScreen.killCount == 25) {
        GameScreen.finished = true;
        GameController.playing = false;
        // A best of 0 means none is saved yet, so the first finish always records. The target
        // check is an equality, so this branch runs on later calls too. By then the time has
        // stopped growing and is not below the stored best, so nothing is rewritten.
        if (elapsedTime < bestTime0 && GameScreen.finished || bestTime0 == 0.0F) {
          bestTime0 = elapsedTime;
          SaveData.save("highscore", "" + bestTime0);
        }
      }

      if (GameSettings.difficulty == 1 && GameScreen.killCount == 50) {
        GameScreen.finished = true;
        GameController.playing = false;
        if (elapsedTime < bestTime1 && GameScreen.finished || bestTime1 == 0.0F) {
          bestTime1 = elapsedTime;
          SaveData.save("highscore_mode1", "" + bestTime1);
        }
      }

      if (GameSettings.difficulty == 2 && GameScreen.killCount == 75) {
        GameScreen.finished = true;
        GameController.playing = false;
        if (elapsedTime < bestTime2 && GameScreen.finished || bestTime2 == 0.0F) {
          bestTime2 = elapsedTime;
          SaveData.save("highscore_mode2", "" + bestTime2);
        }
      }
    }

  }

  /**
   * Each call adds exactly one to score, whatever amount is.
   */
  public static void addScore(int amount) {
    ++score;
    // Only mode 1 records bests. Each point past the old best writes to SaveData immediately.
    if (GameSettings.mode == 1) {
      if (GameSettings.difficulty == 0 && score > bestScore0) {
        bestScore0 = score;
        SaveData.save("highscore_0", "" + bestScore0);
      }

      if (GameSettings.difficulty == 1 && score > bestScore1) {
        bestScore1 = score;
        SaveData.save("highscore_1", "" + bestScore1);
      }

      if (GameSettings.difficulty == 2 && score > bestScore2) {
        bestScore2 = score;
        SaveData.save("highscore_2", "" + bestScore2);
      }
    }

  }

  /**
   * Same pattern as addScore, applied to zenScore in mode 2 and saved under Zen_0 to Zen_2.
   */
  public static void addZen(int amount) {
    ++zenScore;
    if (GameSettings.mode == 2) {
      if (GameSettings.difficulty == 0 && zenScore > zenBest0) {
        zenBest0 = zenScore;
        SaveData.save("Zen_0", "" + zenBest0);
      }

      if (GameSettings.difficulty == 1 && zenScore > zenBest1) {
        zenBest1 = zenScore;
        SaveData.save("Zen_1", "" + zenBest1);
      }

      if (GameSettings.difficulty == 2 && zenScore > zenBest2) {
        zenBest2 = zenScore;
        SaveData.save("Zen_2", "" + zenBest2);
      }
    }

  }
}
