package MyGame;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Holds the three players for the life of the game; each field stays null if its resource fails to
 * load.
 */
public final class MusicPlayer {
  private Player backgroundMusic;
  private Player goodieSound;
  private Player enemyHitSound;

  public MusicPlayer(midMain main) {
    try {
      //background music (MIDI format) 
      this.backgroundMusic = Manager.createPlayer(this.getClass().getResourceAsStream("/music0.mid"), "audio/midi");
      //goodie sound (WAV format)
      this.goodieSound = Manager.createPlayer(this.getClass().getResourceAsStream("/goodie.wav"), "audio/x-wav");
      //enemy hit sound (WAV format)
      this.enemyHitSound = Manager.createPlayer(this.getClass().getResourceAsStream("/enemyhit.wav"), "audio/x-wav");
    } catch (IOException e) {
    } catch (MediaException e) {
    } catch (RuntimeException e) {
      // a missing resource: a null stream is refused with a runtime exception
    }

    // A player that was not made stays null and is passed over, here and in startMusic and stopMusic.
    try {
      // acquire the players' resources ahead of playback
      if (this.backgroundMusic != null) {
        this.backgroundMusic.prefetch();
      }
      if (this.enemyHitSound != null) {
        this.enemyHitSound.prefetch();
      }
      if (this.goodieSound != null) {
        this.goodieSound.prefetch();
      }
    } catch (MediaException e) {
    }
    
    //music looping
    if (this.backgroundMusic != null) {
      this.backgroundMusic.setLoopCount(-1);
    }
  }
  
  //start background music if sound is enabled
  public final void startMusic(int init){
    // Only the sound flag gates music; the separate music flag is not consulted.
    if(Assets.soundEnabled && this.backgroundMusic != null){
      try {
        this.backgroundMusic.start();
      } catch (MediaException e) {
      }
    }
  }
  
  //stop background music
  public final void stopMusic(int init){
    if (this.backgroundMusic == null) {
      return;
    }
    try {
      this.backgroundMusic.stop();
    } catch (MediaException e) {
    }
  }

}
