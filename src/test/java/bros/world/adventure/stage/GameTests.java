package bros.world.adventure.stage;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import bros.world.adventure.AndroidLauncher;
import bros.world.adventure.Device;
import bros.world.adventure.actor.hud.ScaledImageActor;
import bros.world.adventure.body.Bullet;
import bros.world.adventure.body.ScrollController;
import bros.world.adventure.body.UserData;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.control.RespawnQueue;
import bros.world.adventure.resource.LevelNode;
import bros.world.adventure.resource.MapController;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.screen.GameScreen;
import bros.world.adventure.screen.StageScreen;
import bros.world.adventure.sound.GameData;
import bros.world.adventure.sound.PlayerManager;
import bros.world.adventure.sound.SoundSettings;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Stack;
import java.util.function.BooleanSupplier;

/** What the tests share: starting the game, the stage stack, the taps a player makes, the digits shown, and stand-ins for Max and for libGDX's interfaces. */
public final class GameTests {
   private GameTests() {}

   /** A new process on the saved files, then the launcher: the menu shows. */
   static Device start() throws Exception {
      newProcess();
      return Device.start(AndroidLauncher.class);
   }

   /** Forgets the singletons, as a new process would; the saved files stay. */
   static void newProcess() throws Exception {
      for (Class<?> c : new Class<?>[] {PlayerManager.class, GameData.class, SoundSettings.class, MapController.class, PlayerController.class, RespawnQueue.class}) {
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

   /** Walks Max to the level's node on the map, switching to its world and scrolling to it, then taps the play button above it. */
   static void tapPlay(Device device, int level) {
      if (level > 10) {
         device.tap(419, 429); // world 2
         device.frames(0.5f);
      }
      LevelNode node = MapController.getInstance().getLevel(level);
      for (int i = 0; i < 10 && node.x - left() > 760; i++) device.drag(700, 360, 100, 360);
      device.frames(0.5f);
      device.tap(node.x - left(), 480 - node.y);
      for (int i = 0; i < 20 * 60 && MapController.getInstance().currentNode != node; i++) device.frames(1 / 60f);
      device.frames(0.5f);
      device.tap(node.x - left(), 480 - node.y - 75);
   }

   /** Plays the level from the menu, as a returning player who has unlocked it. */
   static void playLevel(Device device, int level) {
      PlayerManager.getInstance().playerData.tutorialDone = true;
      GameData.getInstance().data.unlockLevels.add(String.valueOf(level));
      openMap(device);
      tapPlay(device, level);
      device.frames(1);
      assertEquals(level, PlayerController.getInstance().getCurrentLevelIndex());
   }

   /** Holds right and jumps at a wall or before a gap, as a player would, until done holds or 90 s have passed. */
   static void runRight(Device device, BooleanSupplier done) {
      device.keyDown(KeyEvent.KEYCODE_D);
      float lastX = 0;
      for (int i = 0, blocked = 0; i < 90 * 60 && !done.getAsBoolean(); i++) {
         Bullet max = PlayerController.getInstance().body;
         blocked = max.isGrounded() && max.getX() - lastX < 0.01f ? blocked + 1 : 0;
         lastX = max.getX();
         if (max.isGrounded() && (blocked > 6 || !solid(max.getX() + 1.2f, max.getY() - 1))) {
            blocked = 0;
            device.key(KeyEvent.KEYCODE_K);
         } else {
            device.frames(1 / 60f);
         }
      }
      device.keyUp(KeyEvent.KEYCODE_D);
   }

   /** Whether a body of the level fills the point, in metres. */
   private static boolean solid(float x, float y) {
      boolean[] hit = {false};
      ScrollController.getInstance().world.QueryAABB(f -> !(hit[0] = f.getBody().getType() != BodyDef.BodyType.DynamicBody && !f.isSensor()), x, y, x + 0.01f, y + 0.01f);
      return hit[0];
   }

   /** The number the digits show, each a region of the figures' array. */
   static int shown(Array<ScaledImageActor> digits, String figures) {
      Array<TextureAtlas.AtlasRegion> regions = NewAssetsManager.getInstance().getTextureRegionArray(figures);
      int n = 0;
      for (ScaledImageActor digit : digits) n = n * 10 + regions.indexOf((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) digit.getDrawable()).getRegion(), true);
      return n;
   }

   /** A stand-in for Max in ScrollController's world: an upright box named "max", 1 m wide, with a second, smaller fixture in it. */
   public static Body max(float x, float y, float vy) {
      BodyDef def = new BodyDef();
      def.type = BodyDef.BodyType.DynamicBody;
      def.position.set(x, y);
      def.fixedRotation = true;
      Body body = ScrollController.getInstance().world.createBody(def);
      PolygonShape shape = new PolygonShape();
      shape.setAsBox(0.5f, 0.5f);
      body.createFixture(shape, 1);
      shape.setAsBox(0.2f, 0.2f);
      body.createFixture(shape, 1);
      shape.dispose();
      body.setUserData(UserData.create("max", null));
      body.setLinearVelocity(0, vy);
      return body;
   }

   /** An implementation of type that does nothing and answers zero, false or null. */
   @SuppressWarnings("unchecked")
   public static <T> T idle(Class<T> type) {
      return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
         Class<?> r = method.getReturnType();
         if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
         if (method.getName().equals("equals")) return proxy == args[0];
         return r == boolean.class ? (Object) false : r == int.class ? (Object) 0 : r == float.class ? (Object) 0f : r == long.class ? (Object) 0L : null;
      });
   }
}
