/*
 * Holds sound, music and vibration switches and a player name. They are loaded once from the local
 * JSON file .setting when the singleton is first requested, and every setter writes them all back.
 * SettingsData is the JSON shape: the constructor copies it into the fields, and save copies the
 * fields into a new one.
 */
package bros.world.adventure.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

public final class SoundSettings {
   private static SoundSettings instance;
   private String playerName;
   public boolean soundEnabled = true;
   public boolean musicEnabled = true;
   public boolean vibrationEnabled = true;

   private SoundSettings() {
      try {
         FileHandle handle = Gdx.files.local(".setting");
         // The file is read twice, once for the log line and once for parsing, and a failed read
         // here already ends in the catch.
         System.out.println("read ok:" + handle.readString());
         Json mJson = new Json();
         // A field absent from the file keeps the SettingsData default, false for the switches and
         // null for the name, and that value replaces the true default.
         SoundSettings.SettingsData data = mJson.fromJson(SoundSettings.SettingsData.class, handle.readString());
         this.playerName = data.playerName;
         this.musicEnabled = data.musicEnabled;
         this.soundEnabled = data.soundEnabled;
         this.vibrationEnabled = data.vibrationEnabled;
      } catch (Throwable ignored) {
         // missing or unreadable settings: keep the defaults
      }

   }

   public static SoundSettings getInstance() {
      // Disk is read only on this first call; later changes arrive only through the setters.
      if(instance == null) {
         instance = new SoundSettings();
      }

      return instance;
   }

   /**
    * playerName has no setter here, so it is written back as loaded, or as null.
    */
   private void save() {
      Json mJson = new Json();
      SoundSettings.SettingsData data = new SoundSettings.SettingsData();
      data.playerName = this.playerName;
      data.musicEnabled = this.musicEnabled;
      data.soundEnabled = this.soundEnabled;
      data.vibrationEnabled = this.vibrationEnabled;
      String jsonText = mJson.toJson(data);
      // false overwrites the whole file rather than appending to it.
      Gdx.files.local(".setting").writeString(jsonText, false);
   }

   public final void setMusicEnabled(boolean musicEnabled) {
      this.musicEnabled = musicEnabled;
      this.save();
   }

   public final void setSoundEnabled(boolean soundEnabled) {
      this.soundEnabled = soundEnabled;
      this.save();
   }

   public final void setVibrationEnabled(boolean vibrationEnabled) {
      this.vibrationEnabled = vibrationEnabled;
      this.save();
   }

   /**
    * Plain data for JSON, where the field names serve as the keys.
    */
   private static class SettingsData {
      String playerName;
      boolean soundEnabled;
      boolean musicEnabled;
      boolean vibrationEnabled;

      private SettingsData() {
      }
   }
}
