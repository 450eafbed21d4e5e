package bros.world.adventure.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Map progress saved beside the settings and read again on the next start. */
@RunWith(RobolectricTestRunner.class)
public class GameDataTest {
   @Test
   public void unlockedLevelsStarsAndWorldSurviveASave() {
      Application app = RuntimeEnvironment.getApplication();
      Gdx.files = new DefaultAndroidFiles(app.getAssets(), app, true);
      GameData fresh = new GameData();
      assertTrue(fresh.data.unlockLevels.contains("1"));
      assertTrue(fresh.isWorldUnlocked(0));
      assertFalse(fresh.isWorldUnlocked(1));

      fresh.unlockLevel(11);
      fresh.data.levelStarMap.put("10", "3");
      fresh.data.maxStandPosName = "level11";
      fresh.data.playmapOrder = "1";
      fresh.pause();

      GameData loaded = new GameData();
      // the check that PlayerController and MapController make
      assertTrue(loaded.data.unlockLevels.contains(String.valueOf(11)));
      assertTrue(loaded.isWorldUnlocked(1));
      assertFalse(loaded.isWorldUnlocked(2));
      assertEquals("3", loaded.data.levelStarMap.get("10"));
      assertEquals("level11", loaded.data.maxStandPosName);
      assertEquals(1, loaded.getCurrentWorld());
      assertEquals(2, loaded.data.unlockLevels.size());
   }
}
