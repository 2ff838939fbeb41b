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
   (new int[1])[0] = 1;

    try {
      //background music (MIDI format) 
      this.backgroundMusic = Manager.createPlayer(this.getClass().getResourceAsStream("/music0.mid"), "audio/midi");
      //goodie sound (WAV format)
      this.goodieSound = Manager.createPlayer(this.getClass().getResourceAsStream("/goodie.wav"), "audio/x-wav");
      //enemy hit sound (WAV format)
      this.enemyHitSound = Manager.createPlayer(this.getClass().getResourceAsStream("/enemyhit.wav"), "audio/x-wav");
    } catch (IOException e) {
    } catch (MediaException e) {
    }

    // Runs even when creation failed, so a missing resource leaves a null player here.
    try {
      // acquire the players' resources ahead of playback
      this.backgroundMusic.prefetch();
      this.enemyHitSound.prefetch();
      this.goodieSound.prefetch();
    } catch (MediaException e) {
    }
    
    //music looping
    this.backgroundMusic.setLoopCount(-1);
  }
  
  //start background music if sound is enabled
  public final void startMusic(int init){
    // Only the sound flag gates music; the separate music flag is not consulted.
    if(Assets.soundEnabled){
      try {
        this.backgroundMusic.start();
      } catch (MediaException e) {
      }
    }
  }
  
  //stop background music
  public final void stopMusic(int init){
    try {
      this.backgroundMusic.stop();
    } catch (MediaException e) {
    }
  }

}
