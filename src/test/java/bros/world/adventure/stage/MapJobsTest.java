/*
 * Checks the world map, its shops, lives and saved progress through the real launcher. Each test
 * launches a fresh game as a returning player, edits the live save data, taps by name or at screen
 * points, then asserts on the top stage, the map's current node, GameData and PlayerManager. Some
 * tests read what is drawn by putting recorders in place: a BitmapFontCache that logs each text
 * with its x, and a Batch proxy that logs each draw's x. Others use Robolectric shadows for the
 * store intent, the toast and notifications, or build a MapGraph from a map made in memory.
 */
package bros.world.adventure.stage;

import static bros.world.adventure.stage.GameTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import bros.world.adventure.Device;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.resource.LevelNode;
import bros.world.adventure.resource.MapController;
import bros.world.adventure.resource.MapGraph;
import bros.world.adventure.resource.MapNode;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.WorldMapStage;
import bros.world.adventure.sound.GameData;
import bros.world.adventure.sound.PlayerManager;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The world map's jobs, the shops, lives and saved progress, driven by touches on the 800x480 screen. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {
   private Device device;
   private PlayerManager.SaveData player;

   @Before
   public void start() throws Exception {
      device = GameTests.start();
      // The live save data; later changes to it reach the game because the same object is kept.
      player = PlayerManager.getInstance().playerData;
      // a returning player: the tutorial would start at once on the map
      player.tutorialDone = true;
   }

   @After
   public void finish() {
      device.finish();
   }

   @Test
   public void tappingANodeWalksMaxThereAndThePanelShowsCoinsAndGems() throws Exception {
      // Distinct values, so the drawn-text log can tell coins from gems.
      player.coins = 1234;
      player.gems = 56;
      openMap(device);
      // The recorder is installed before any frame draws the panel, so the panel's texts are
      // caught.
      List<String> texts = drawnTexts("font/digit_font.fnt");
      LevelNode level2 = MapController.getInstance().getLevel(2);
      // Map y grows upward and screen y downward, so 480 - y gives the tap row, and left() takes
      // out the map's scroll.
      device.tap(level2.x - left(), 480 - level2.y);
      device.frames(5);
      assertEquals("level2", MapController.getInstance().currentNode.name);
      Actor max = top().getRoot().findActor("max");
      assertEquals(level2.x, max.getX(), 1);
      assertEquals(level2.y, max.getY(), 1);
      // Each entry holds the string and its rounded x, so this checks both the values and where
      // they are drawn.
      assertTrue(texts.toString(), texts.contains("1234@295") && texts.contains("56@455"));
   }

   @Test
   public void dragScrollsTheMapAndTheWorldBarAndArrowsSwitchWorlds() throws Exception {
      // Unlocking level 11 lets the world switch below reach index 1.
      GameData.getInstance().data.unlockLevels.add("11");
      openMap(device);
      // A 600-pixel leftward drag moves the map's left edge to 600; dragging back returns it to 0.
      device.drag(700, 360, 100, 360);
      device.frames(0.1f);
      assertEquals(600, left(), 1);
      device.drag(100, 360, 700, 360);
      device.frames(0.1f);
      assertEquals(0, left(), 1);

      // Worlds count from 0: this tap selects index 1, and last goes back to 0.
      device.tap(419, 429);
      assertEquals(1, GameData.getInstance().getCurrentWorld());
      device.frames(0.5f);
      tapActor(device, "last");
      assertEquals(0, GameData.getInstance().getCurrentWorld());
      device.frames(0.5f);
      // Three drags scroll the map on before next is tapped by name.
      for (int i = 0; i < 3; i++) device.drag(700, 360, 100, 360);
      tapActor(device, "next");
      assertEquals(1, GameData.getInstance().getCurrentWorld());
      assertTrue(top() instanceof WorldMapStage);
   }

   @Test
   public void theLifeCounterShowsAHeartForEachLifeAndTheGrowingOne() {
      // 3.5 lives: three full hearts, and the fourth half regrown.
      player.life = 3.5f;
      openMap(device);
      Actor hearts = top().getRoot().findActor("lifeLabel");
      List<Float> drawnAt = new ArrayList<>();
      // The proxy records the x argument of each draw call relative to the label and ignores every
      // other call, so no real renderer is needed.
      hearts.draw((Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[] {Batch.class}, (proxy, method, args) -> {
         if (method.getName().equals("draw")) drawnAt.add((Float) args[1] - hearts.getX());
         return null;
      }), 1);
      // three full, an empty one under the growing one, and an empty one
      assertEquals(Arrays.asList(0f, 31f, 62f, 93f, 94f, 124f), drawnAt);
   }

   @Test
   public void theMapOpensOnceTheLastLevelOfTheThirdWorldIsDone() {
      // Unlocking 31 marks the third world's last level done; the map must still open.
      GameData.getInstance().data.unlockLevels.add("31");
      openMap(device);
      assertTrue(top() instanceof WorldMapStage);
   }

   @Test
   public void thePlayButtonSpendsALifeAndStartsTheLevel() {
      openMap(device);
      tapPlay(device, 1);
      device.frames(0.5f);
      // Compared with a 0.02 margin, since life is fractional and may regrow a little meanwhile.
      assertEquals(PlayerManager.MAX_LIFE - 1, player.life, 0.02f);
      assertTrue(top() instanceof HUDStage);
      assertEquals(1, PlayerController.getInstance().levelStage.getLevel().id);
   }

   @Test
   public void rateOpensTheStorePage() {
      openMap(device);
      device.tap(34, 126);
      assertTrue(top() instanceof RateStage);
      tapActor(device, "yes");
      // Robolectric records started activities instead of running them, so the intent is read back
      // from the activity's shadow.
      Intent store = shadowOf(device.activity()).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, store.getAction());
      assertEquals("market://details?id=" + device.activity().getPackageName(), store.getDataString());
      assertTrue(top() instanceof WorldMapStage);
   }

   @Test
   public void theCoinShopsRewardVideoFailsWithAToastAndGrantsNoCoins() {
      openMap(device);
      device.tap(310, 33);
      assertTrue(top() instanceof BuyCoinStage);
      // The test expects the failure path here: a toast saying so and coins still 0.
      tapActor(device, "videoBtn");
      assertEquals("Reward failed", ShadowToast.getTextOfLatestToast());
      assertEquals(0, player.coins);
   }

   @Test
   public void aLifeRegrowsAndTheFullLifeIsNotifiedInTheBackground() throws Exception {
      // Short of full by 1.5 seconds' worth, since a whole life takes LIFE_SECONDS; paused, the
      // timer should refill it within the wait below.
      player.life = PlayerManager.MAX_LIFE - 1.5f / PlayerManager.LIFE_SECONDS;
      device.pause();
      NotificationManager manager = (NotificationManager) device.activity().getSystemService(Context.NOTIFICATION_SERVICE);
      // the life timer runs on real time, one tick a second
      for (int i = 0; i < 50 && shadowOf(manager).size() == 0; i++) Thread.sleep(100);
      assertEquals(PlayerManager.MAX_LIFE, player.life, 0);
      // Exactly one notification is sent for the full life.
      assertEquals(1, shadowOf(manager).size());
      device.resume();
   }

   @Test
   public void coinsGemsItemsLivesStarsAndUnlockedLevelsSurviveARestart() throws Exception {
      player.coins = 321;
      player.gems = 9;
      player.items.put("cola", 2);
      player.life = 2;
      GameData.getInstance().data.levelStarMap.put("1", "3");
      GameData.getInstance().data.unlockLevels.add("2");
      // Finishing and starting again clears the singletons, so the values below can come back only
      // through the saved files.
      device.finish();
      device = GameTests.start();
      PlayerManager.SaveData saved = PlayerManager.getInstance().playerData;
      assertEquals(321, saved.coins);
      assertEquals(9, saved.gems);
      assertEquals(2, PlayerManager.getInstance().getItemCount("cola"));
      // A 0.02 margin, since life keeps growing on its timer.
      assertEquals(2, saved.life, 0.02f);
      assertEquals("3", GameData.getInstance().data.levelStarMap.get("1"));
      assertTrue(MapController.getInstance().isLevelUnlocked(2));
   }

   @Test
   public void maxsNextStepPassesADeadEndAndADirectionNamingNoNode() throws Exception {
      // start: Up to a dead end, Down to a name with no node, Right on to the goal
      String[][] nodes = {{"start", "Up", "end", "Down", "nowhere", "Right", "next"}, {"end"}, {"next", "Right", "goal"}, {"goal", "Left", "next"}};
      // Each node is a Path object: PosName names it and each direction key names a neighbour;
      // position and size are 10 for all.
      TiledMap map = new TiledMap();
      MapLayer path = new MapLayer();
      path.setName("path");
      map.getLayers().add(path);
      for (String[] node : nodes) {
         MapObject object = new MapObject();
         for (String key : new String[] {"x", "y", "width", "height"}) object.getProperties().put(key, 10f);
         object.getProperties().put("Type", "Path");
         object.getProperties().put("PosName", node[0]);
         for (int i = 1; i < node.length; i += 2) object.getProperties().put(node[i], node[i + 1]);
         path.getObjects().add(object);
      }
      MapGraph graph = new MapGraph(map);
      // on a thread of its own, so that a search that never ends fails the test
      MapNode[] step = new MapNode[1];
      // The result leaves through an array because the lambda can capture only effectively final
      // locals.
      Thread search = new Thread(() -> step[0] = graph.nextStep(graph.getNode("start"), graph.getNode("goal")));
      search.setDaemon(true);
      search.start();
      // join waits at most 10 s; if the search has not ended, step[0] stays null and the assertion
      // fails rather than the test hanging.
      search.join(10000);
      assertEquals("next", step[0] == null ? null : step[0].name);
   }

   /** The texts the font draws from now on, as text@x. */
   private static List<String> drawnTexts(String font) throws Exception {
      BitmapFont digits = NewAssetsManager.getInstance().getFont(font);
      List<String> texts = new ArrayList<>();
      Field cache = BitmapFont.class.getDeclaredField("cache");
      cache.setAccessible(true);
      // Replaces the font's private cache with a subclass that logs every addText call and then
      // does its normal work.
      cache.set(digits, new BitmapFontCache(digits) {
         @Override
         public GlyphLayout addText(CharSequence text, float x, float y) {
            // x is rounded so entries compare as whole pixels, such as 1234@295.
            texts.add(text + "@" + Math.round(x));
            return super.addText(text, x, y);
         }
      });
      // The list fills as the font draws later; callers read it after frames.
      return texts;
   }
}
