package bros.world.adventure.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * World-map progress, saved beside .setting. A fresh start has level 1 unlocked and world 0 open.
 */
public final class GameData {
   private static final String FILE = ".mapdata";
   private static GameData instance;
   public SaveData data = new SaveData();

   GameData() {
      FileHandle handle = Gdx.files.local(FILE);
      if(handle.exists()) {
         this.data = new Json().fromJson(SaveData.class, handle.readString());
      }
   }

   public static GameData getInstance() {
      if(instance == null) {
         instance = new GameData();
      }

      return instance;
   }

   public void save() {
      Gdx.files.local(FILE).writeString(new Json().toJson(this.data, SaveData.class), false);
   }

   public void pause() {
      this.save();
   }

   public void unlockLevel(int level) {
      this.data.unlockLevels.add(String.valueOf(level));
   }

   /**
    * The world whose map is open, kept in playmapOrder.
    */
   public int getCurrentWorld() {
      return Integer.parseInt(this.data.playmapOrder);
   }

   /**
    * World 0 is always open; another world once one of its ten levels (w*10+1 to w*10+10) is.
    */
   public boolean isWorldUnlocked(int world) {
      for(String level : this.data.unlockLevels) {
         if((Integer.parseInt(level) - 1) / 10 == world) {
            return true;
         }
      }

      return world == 0;
   }

   /**
    * Field names are the stored JSON keys. Levels, stars and the world are kept as Strings.
    */
   public static final class SaveData {
      public HashMap<String, String> levelStarMap = new HashMap<String, String>();
      public String userLevel = "0";
      public ArrayList<String> unlockLevels = new ArrayList<String>();
      public String maxStandPosName;
      public String playmapOrder = "0";

      public SaveData() {
         this.unlockLevels.add("1");
      }
   }
}
