package bros.world.adventure.stage;

import static bros.world.adventure.stage.GameTests.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import bros.world.adventure.Device;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.resource.LevelNode;
import bros.world.adventure.resource.MapController;
import bros.world.adventure.resource.NewAssetsManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationLogger;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The level maps: every level map under map/ loads through NewLevelStage as the game
 * loads it, each of its typed tiles and objects becomes an actor, and the camera sweeping the level
 * from end to end draws every actor without a missing image.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelMapsTest {
   private static final Pattern LEVEL = Pattern.compile("map/(world\\d+/)?level(\\d+)\\.tmx");

   @Test
   public void everyLevelMapBuildsAllItsObjectsAndFindsTheirImages() throws Exception {
      Device device = GameTests.start();
      // a new player: Play starts the tutorial, which makes the level stage
      GameTests.openMap(device);
      List<String> missing = new ArrayList<String>();
      Gdx.app.setApplicationLogger(new AndroidApplicationLogger() {
         @Override
         public void log(String tag, String message) {
            if (tag.startsWith("assets")) missing.add(message);
         }
      });
      PlayerController pc = PlayerController.getInstance();
      List<String> paths = levelMaps();
      assertTrue(paths.size() > 1);
      for (String path : paths) {
         TiledMap map = NewAssetsManager.getInstance().getTiledMap(path.substring(4, path.length() - 4));
         Matcher level = LEVEL.matcher(path);
         int id = level.matches() ? Integer.parseInt(level.group(2)) : -1;
         if (id >= 0) MapController.getInstance().openMap(MapController.getWorldIndex(id), false);
         LevelNode node = id >= 0 ? MapController.getInstance().getLevel(id) : null;
         if (id >= 0 && path.equals(node != null ? node.mapPath : "map/level" + id + ".tmx")) {
            // a level of the world map (the tutorial has no node): started as the map's play button does
            screen().startLevel(id);
         } else {
            // a pipe's room: Max comes out of the pipe whose PosTag a pipe elsewhere goes To
            pc.nextLevelName = posTag(map);
            assertNotNull(path + " has no pipe to come in by", pc.nextLevelName);
            pc.levelStage.clear();
            pc.scroller.reset();
            pc.levelStage.load(pc.getCurrentLevelIndex(), path);
         }
         Map<String, Integer> wanted = new TreeMap<String, Integer>(), built = new TreeMap<String, Integer>();
         for (MapLayer layer : map.getLayers()) {
            if (layer instanceof TiledMapTileLayer) {
               TiledMapTileLayer tiles = (TiledMapTileLayer) layer;
               for (int x = 0; x < tiles.getWidth(); x++) {
                  for (int y = 0; y < tiles.getHeight(); y++) {
                     if (tiles.getCell(x, y) != null) want(wanted, tiles.getCell(x, y).getTile().getProperties());
                  }
               }
            } else if (!"level".equals(layer.getName())) {
               for (MapObject object : layer.getObjects()) want(wanted, object.getProperties());
            }
         }
         map.dispose();
         for (Actor actor : pc.levelStage.getActors()) built.merge(actor.getClass().getSimpleName(), 1, Integer::sum);
         for (Map.Entry<String, Integer> type : wanted.entrySet()) {
            assertTrue(path + ": " + type + " in the map, built " + built, built.getOrDefault(type.getKey(), 0) >= type.getValue());
         }
         // Max stays where he is, out of play, while the camera shows the level screen by screen
         device.frames(0.1f);
         pc.body.stop();
         pc.flowState = PlayerController.FlowState.PAUSED;
         float last = Math.max(12.5f, pc.levelWidth - 12.5f);
         for (float x = 12.5f; x < last + 20; x += 20) {
            pc.scroller.scrollTo(Math.min(x, last));
            pc.camera.position.x = Math.min(x, last) * 32;
            device.frames(2 / 60f);
         }
      }
      assertEquals("images not found", new ArrayList<String>(), missing);
      device.finish();
   }

   /** Counts a typed tile or object, and looks up the images its properties name. */
   private static void want(Map<String, Integer> wanted, MapProperties properties) {
      String type = properties.get("Type", String.class);
      if (type == null) return;
      wanted.merge(type, 1, Integer::sum);
      for (String image : new String[] {"Piece", "Texture"}) {
         if (properties.containsKey(image)) NewAssetsManager.getInstance().getTextureRegion(properties.get(image, String.class));
      }
   }

   private static String posTag(TiledMap map) {
      for (MapLayer layer : map.getLayers()) {
         for (MapObject object : layer.getObjects()) {
            if ("PipeSensor".equals(object.getProperties().get("Type")) && object.getProperties().containsKey("PosTag")) {
               return object.getProperties().get("PosTag", String.class);
            }
         }
      }
      return null;
   }

   /** map/level<id>.tmx and every map under map/world<N>/, as the asset paths the game uses. */
   private static List<String> levelMaps() throws IOException {
      Path assets = Paths.get("src/main/assets");
      try (Stream<Path> files = Files.walk(assets.resolve("map"))) {
         return files.map(file -> assets.relativize(file).toString().replace('\\', '/'))
               .filter(path -> path.matches("map/(level\\d+|world\\d+/.+)\\.tmx")).sorted().collect(Collectors.toList());
      }
   }
}
