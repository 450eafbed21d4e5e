package bros.world.adventure.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

/**
 * Sounds cached by path and one Music at a time, played only while SoundSettings switches them on.
 */
public final class SoundManager {
   public static SoundManager instance;
   public final HashMap<String, Sound> sounds = new HashMap<String, Sound>();
   public Music music;

   public static SoundManager getInstance() {
      if(instance == null) {
         instance = new SoundManager();
      }

      return instance;
   }

   public Sound getSound(String path) {
      Sound sound = this.sounds.get(path);
      if(sound == null) {
         sound = Gdx.audio.newSound(PlatformBridge.getInstance().getFileHandle(path));
         this.sounds.put(path, sound);
      }

      return sound;
   }

   /**
    * Returns the sound so that the caller can stop it.
    */
   public Sound play(String path, float volume) {
      Sound sound = this.getSound(path);
      if(SoundSettings.getInstance().soundEnabled) {
         sound.play(volume);
      }

      return sound;
   }

   /**
    * Replaces the current music; it is loaded even while music is off, so switching it on plays it.
    */
   public void playMusic(String path, boolean loop) {
      this.stopMusic();
      this.music = Gdx.audio.newMusic(PlatformBridge.getInstance().getFileHandle(path));
      this.music.setLooping(loop);
      this.setPaused(false);
   }

   public void stopMusic() {
      if(this.music != null) {
         this.music.dispose();
         this.music = null;
      }
   }

   public void setPaused(boolean paused) {
      if(this.music != null) {
         if(paused) {
            this.music.pause();
         } else if(SoundSettings.getInstance().musicEnabled) {
            this.music.play();
         }
      }
   }

   /**
    * SettingStage passes true when music is switched off and false when it is switched on.
    */
   public void setMusicPaused(boolean paused) {
      this.setPaused(paused);
   }
}
