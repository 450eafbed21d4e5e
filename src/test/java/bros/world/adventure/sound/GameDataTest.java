/*
 * A Robolectric test that GameData opens world 0 from the start and opens world 1 only once level
 * 11 is unlocked, leaving world 2 shut.
 */
package bros.world.adventure.sound;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which worlds of the map are open. */
@RunWith(RobolectricTestRunner.class)
public class GameDataTest {
   @Test
   public void aWorldIsUnlockedOnceOneOfItsLevelsIs() {
      Application app = RuntimeEnvironment.getApplication();
      // Gdx.files is backed by the app's assets before GameData is constructed.
      Gdx.files = new DefaultAndroidFiles(app.getAssets(), app, true);
      GameData gameData = new GameData();
      assertTrue(gameData.isWorldUnlocked(0));
      assertFalse(gameData.isWorldUnlocked(1));
      gameData.unlockLevel(11);
      assertTrue(gameData.isWorldUnlocked(1));
      assertFalse(gameData.isWorldUnlocked(2));
   }
}
