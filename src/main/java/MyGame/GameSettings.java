/*
 * Static settings for mode and difficulty, plus unlock flags per level and per level-and-mode
 * pair, filled from SaveData by the two load methods.
 */
package MyGame;

public final class GameSettings {
  public static int levelCount = 3;
  public static int mode = 0;
  /**
   * Sized once at class load from levelCount, which is declared earlier. Changing levelCount later
   * does not resize this array, and the same holds for modeUnlocked.
   */
  public static int[] levelUnlocked = new int[levelCount];
  public static int modeCount = 3;
  public static int difficulty = 0;
  public static int[][] modeUnlocked = new int[levelCount][modeCount];

  public GameSettings() {
  }
  
  //set run mode
  public static void setMode(int newMode) {
    mode = newMode;
  }
  
  //load level status
  public static void loadLevelLocks() {
    for(int level = 0; level < levelCount; ++level) {
     //get as String
      String value = SaveData.load("level_lock" + level).trim();
      // Every branch stores 1, so each level ends up marked unlocked whatever was saved.
      if (level == 0) {
        levelUnlocked[level] = 1;
      } else if (value.equals("1")) {
        try {
          levelUnlocked[level] = 1;
        } catch (Exception e) {
        }
      } else {
        levelUnlocked[level] = 1;
      }
    }
  }
  
  //set game difficulty
  public static void setDifficulty(int newDifficulty) {
    difficulty = newDifficulty;
  }
  
  //load game mode lock
  public static void loadModeLocks() {
    for(int level = 0; level < levelCount; ++level) {
      for(int modeIndex = 0; modeIndex < modeCount; ++modeIndex) {
        // Keys join the level and mode digits, so level 1, mode 2 reads mode_lock12.
        String value = SaveData.load("mode_lock" + level + modeIndex).trim();
        if (modeIndex == 0) {
          modeUnlocked[level][modeIndex] = 1;
        } else if (value.equals("1")) {
          try {
            modeUnlocked[level][modeIndex] = 1;
          } catch (Exception e) {
          }
        } else {
          modeUnlocked[level][modeIndex] = 1;
        }
      }
    }
  }
}
