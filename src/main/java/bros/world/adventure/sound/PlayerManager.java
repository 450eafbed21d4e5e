package bros.world.adventure.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

import java.util.HashMap;

/**
 * The player's wallet, lives, items and purchases. They are saved to .playdbnew in the app's files
 * dir, whose first line is the JSON of playerData.
 */
public final class PlayerManager {
   public static final int MAX_LIFE = 5;
   public static final int LIFE_SECONDS = 600;
   private static final String FILE = ".playdbnew";
   public static final Object lock = new Object();
   private static PlayerManager instance;
   public SaveData playerData = new SaveData();
   public TimerThread timerThread;

   public static PlayerManager getInstance() {
      if(instance == null) {
         instance = newInstance();
         FileHandle handle = Gdx.files.local(FILE);
         instance.load(handle.exists() ? handle.readString("UTF-8") : null);
      }

      return instance;
   }

   /**
    * A fresh object apart from the singleton, for code that runs without Gdx.
    */
   public static PlayerManager newInstance() {
      return new PlayerManager();
   }

   /**
    * null, as for a first start, keeps a fresh player.
    */
   public void load(String jsonText) {
      if(jsonText != null) {
         this.playerData = json().fromJson(SaveData.class, jsonText);
      }
   }

   public void save() {
      Gdx.files.local(FILE).writeString(json().toJson(this.playerData, SaveData.class), false, "UTF-8");
   }

   public void pause() {
      this.save();
   }

   private static Json json() {
      Json mJson = new Json();
      mJson.setOutputType(JsonWriter.OutputType.json);
      return mJson;
   }

   public void addCoins(int amount) {
      this.playerData.coins += amount;
   }

   public void addGems(int amount) {
      this.playerData.gems += amount;
   }

   public int getItemCount(String item) {
      Integer count = this.playerData.items.get(item);
      return count == null ? 0 : count;
   }

   public void addItem(String item) {
      this.playerData.items.put(item, this.getItemCount(item) + 1);
   }

   public void consumeItem(String item) {
      this.playerData.items.put(item, this.getItemCount(item) - 1);
   }

   public void useLife() {
      synchronized(lock) {
         this.playerData.life -= 1;
      }
   }

   public void resetLife() {
      synchronized(lock) {
         this.playerData.life = MAX_LIFE;
      }
   }

   public void markPurchased() {
      this.playerData.removeAd = true;
   }

   /**
    * Counts the seconds played and regrows life; notifyLifeFull posts the "life full" notice once,
    * when life becomes full.
    */
   void tick(int seconds) {
      this.playerData.thisplaySecond += seconds;
      if(this.playerData.life < MAX_LIFE) {
         this.playerData.life = Math.min(MAX_LIFE, this.playerData.life + seconds / (float)LIFE_SECONDS);
         if(this.playerData.life == MAX_LIFE) {
            PlatformBridge.getInstance().notifyLifeFull();
         }
      }
   }

   /**
    * Field names are the stored JSON keys. lastGiftTime (net time in ms) and giftDay (days awarded)
    * belong to the daily gift.
    */
   public static final class SaveData {
      public int coins;
      public int gems;
      public float life = MAX_LIFE;
      public HashMap<String, Integer> items = new HashMap<String, Integer>();
      public boolean removeAd;
      public boolean tutorialDone;
      public long lastOpenTimeNode;
      public int thisplaySecond;
      public long lastGiftTime;
      public int giftDay;
   }

   /**
    * One per process, started by GameApp under lock. thisplaySecond counts from this start.
    */
   public final class TimerThread extends Thread {
      @Override
      public final void run() {
         PlayerManager.this.playerData.thisplaySecond = 0;
         while(true) {
            try {
               Thread.sleep(1000L);
            } catch (InterruptedException ex) {
               return;
            }

            synchronized(lock) {
               PlayerManager.this.tick(1);
            }
         }
      }
   }
}
