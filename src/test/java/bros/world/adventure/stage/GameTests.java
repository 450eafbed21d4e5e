package bros.world.adventure.stage;

import bros.world.adventure.AndroidLauncher;
import bros.world.adventure.Device;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.control.RespawnQueue;
import bros.world.adventure.resource.LevelNode;
import bros.world.adventure.resource.MapController;
import bros.world.adventure.screen.GameScreen;
import bros.world.adventure.screen.StageScreen;
import bros.world.adventure.sound.GameData;
import bros.world.adventure.sound.PlayerManager;
import bros.world.adventure.sound.Settings2;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.lang.reflect.Field;
import java.util.Stack;

/** What the game tests share: starting the game, the stage stack and the taps a player makes. */
final class GameTests {
   private GameTests() {}

   /** A new process on the saved files, then the launcher: the menu shows. */
   static Device start() throws Exception {
      newProcess();
      return Device.start(AndroidLauncher.class);
   }

   /** Forgets the singletons, as a new process would; the saved files stay. */
   static void newProcess() throws Exception {
      for (Class<?> c : new Class<?>[] {PlayerManager.class, GameData.class, Settings2.class, MapController.class, PlayerController.class, RespawnQueue.class}) {
         Field instance = c.getDeclaredField("instance");
         instance.setAccessible(true);
         instance.set(null, null);
      }
   }

   static GameScreen screen() {
      return (GameScreen) ((Game) Gdx.app.getApplicationListener()).getScreen();
   }

   static StackStage top() {
      return screen().topStage();
   }

   @SuppressWarnings("unchecked")
   static Stack<StackStage> stages() throws Exception {
      Field stages = StageScreen.class.getDeclaredField("stages");
      stages.setAccessible(true);
      return (Stack<StackStage>) stages.get(screen());
   }

   /** Taps the named actor of the top stage at its centre, where its camera shows it. */
   static void tapActor(Device device, String name) {
      Actor actor = top().getRoot().findActor(name);
      if (actor == null) throw new AssertionError("no actor " + name + " on " + top());
      Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
      Vector3 screen = top().getCamera().project(new Vector3(centre, 0));
      device.tap(screen.x, Device.HEIGHT - screen.y);
   }

   /** How many actors of that type the level stage holds. */
   static int count(Class<?> type) {
      int n = 0;
      for (Actor actor : PlayerController.getInstance().levelStage.getActors()) {
         if (type.isInstance(actor)) n++;
      }
      return n;
   }

   /** Play on the menu. */
   static void openMap(Device device) {
      device.tap(400, 218);
      device.frames(0.5f);
   }

   /** The screen x of the map's left edge. */
   static float left() {
      return top().getCamera().position.x - 400;
   }

   /** Walks Max to the level's node on the map, then taps the play button above it. */
   static void tapPlay(Device device, int level) {
      LevelNode node = MapController.getInstance().getLevel(level);
      device.tap(node.x - left(), 480 - node.y);
      device.frames(5);
      device.tap(node.x - left(), 480 - node.y - 75);
   }
}
