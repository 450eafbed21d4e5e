/*
 * Loads a TMX map from src/test/resources through a file resolver and checks what Level reads from
 * it; constructing Level also sets the static LevelClock.
 */
package bros.world.adventure.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Vector2;

import java.io.File;

import org.junit.Test;

public class LevelTest {
   @Test
   public void levelMapGivesCheckpointsSoundTriggersSettingsAndTime() {
      // The path is relative to the working directory, so the test must run from the module root.
      TmxMapLoader loader = new TmxMapLoader(name -> new FileHandle(new File("src/test/resources", name)));
      // Pixel-to-metre centres with y flipped: (320 + 16) / 32 = 10.5 and (480 − 384 − 16) / 32 =
      // 2.5.
      Level level = new Level(7, loader.load("map/level_test.tmx"));

      // Centres in metres, y up: a 32x32 object at Tiled (320,384) on a 480 px high map.
      assertEquals(new Vector2(10.5f, 2.5f), level.checkpoints.get("cp1"));
      assertEquals(new Vector2(31f, 3f), level.checkpoints.get("cp2"));
      assertEquals(2, level.checkpoints.size());
      assertEquals(new Vector2(20.5f, 7.5f), level.soundTriggers.get("PLAY_SEA"));
      assertEquals("audio/music/world1.mp3", level.properties.music);
      assertFalse(level.properties.cameraFollowPlayer);
      assertEquals(32f, level.tileWidth, 0f);
      assertEquals(2, LevelClock.getRemaining());
   }
}
