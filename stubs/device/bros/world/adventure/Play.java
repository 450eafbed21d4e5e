// The game's start for a user: runs AndroidLauncher on the Device stand-in and plays a script of
// touches, keys and system events; after each step it runs the services the app started, as a phone
// would, and prints what appeared. The game's net time comes from the TimeServer stand-in. Not part
// of the tests:
//   mvn -q test -Dtest=Play -Dplay="wait 2; screen; tap 400 218; wait 2; screen"   (or -Dscript=FILE)
package bros.world.adventure;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import bros.world.adventure.control.PlayerController;
import bros.world.adventure.screen.StageScreen;
import bros.world.adventure.sound.GameData;
import bros.world.adventure.sound.PlayerManager;
import bros.world.adventure.stage.HUDStage;
import bros.world.adventure.stage.StackStage;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/** Plays -Dplay="cmd; cmd; ..." or the lines of -Dscript=FILE, one command a step. */
@RunWith(RobolectricTestRunner.class)
public class Play {
   private final Application app = RuntimeEnvironment.getApplication();
   private final ShadowApplication shadowApp = shadowOf(app);
   private final Set<Notification> notifications = Collections.newSetFromMap(new IdentityHashMap<>());
   private Map<String, String> files;
   private int toasts, broadcasts;
   private Device device;
   private TimeServer time;

   @Test
   public void play() throws Exception {
      String script = System.getProperty("play");
      if (script == null) script = new String(Files.readAllBytes(Paths.get(System.getProperty("script"))), UTF_8);
      files = files();
      // The game's time fetch goes through the JVM's HTTP proxy, which the default ProxySelector reads at each connection.
      time = TimeServer.start();
      System.setProperty("http.proxyHost", "127.0.0.1");
      System.setProperty("http.proxyPort", String.valueOf(time.port()));
      System.out.println("> start");
      device = Device.start(AndroidLauncher.class);
      services();
      appeared();
      for (String line : script.split("[;\n]")) {
         String[] w = line.trim().split("\\s+");
         if (w[0].isEmpty()) continue;
         System.out.println("> " + line.trim());
         step(w);
         services();
         appeared();
      }
      device.finish();
   }

   private void step(String[] w) throws Exception {
      switch (w[0]) {
         case "wait": device.frames(f(w[1])); break;
         case "tap": device.tap(f(w[1]), f(w[2])); break;
         case "press": device.press(f(w[1]), f(w[2])); break;
         case "release": device.release(f(w[1]), f(w[2])); break;
         case "drag": device.drag(f(w[1]), f(w[2]), f(w[3]), f(w[4])); break;
         case "key": device.key(keycode(w[1])); break;
         case "keydown": device.keyDown(keycode(w[1])); break;
         case "keyup": device.keyUp(keycode(w[1])); break;
         case "pause": device.pause(); break;
         case "resume": device.resume(); break;
         case "restart": device = device.restart(); break;
         case "boot": device.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)); break;
         case "referrer": device.broadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName()).putExtra("referrer", w.length > 1 ? w[1] : "")); break;
         case "later": time.later(f(w[1])); break;
         case "screen": screen(); break;
         default:
            System.out.println("unknown command: " + w[0]);
            fail("unknown command: " + w[0]);
      }
   }

   private static float f(String s) {
      return Float.parseFloat(s);
   }

   private static int keycode(String name) throws ReflectiveOperationException {
      return KeyEvent.class.getField("KEYCODE_" + name.toUpperCase()).getInt(null);
   }

   /** The stage stack, top first; the actors of the stages drawn (down to the first opaque one) that are named or listen to touches. */
   @SuppressWarnings("unchecked")
   private void screen() throws ReflectiveOperationException {
      Field field = StageScreen.class.getDeclaredField("stages");
      field.setAccessible(true);
      List<StackStage> stages = new ArrayList<>((List<StackStage>) field.get(((Game) Gdx.app.getApplicationListener()).getScreen()));
      Collections.reverse(stages);
      boolean drawn = true;
      PlayerController pc = PlayerController.getInstance();
      for (StackStage stage : stages) {
         System.out.println("  stage " + stage.getClass().getSimpleName());
         if (drawn) actors(stage, stage.getRoot());
         if (stage instanceof HUDStage) System.out.printf("    level coins %d, max at (%.2f,%.2f), flow %d%n", pc.coins, pc.body.getX(), pc.body.getY(), pc.flowState);
         drawn &= stage.isTransparent();
      }
      PlayerManager.SaveData p = PlayerManager.getInstance().playerData;
      System.out.println("  coins " + p.coins + ", gems " + p.gems + ", lives " + p.life + ", items " + p.items
            + ", tutorialDone " + p.tutorialDone + ", stars " + GameData.getInstance().data.levelStarMap);
   }

   /** Each where a tap hits it, in screen pixels, y from the top: through the stage's camera, as the stages take touches. */
   private static void actors(Stage stage, Group group) {
      for (Actor actor : group.getChildren()) {
         if (!actor.isVisible() || actor.getTouchable() == Touchable.disabled) continue;
         if (actor.getName() != null || actor.getListeners().notEmpty()) {
            Vector3 at = stage.getCamera().project(new Vector3(actor.localToStageCoordinates(hitCentre(actor)), 0));
            String name = actor.getName() != null ? actor.getName() : actor.getClass().getSimpleName();
            System.out.println("    " + name + " (" + Math.round(at.x) + "," + Math.round(Device.HEIGHT - at.y) + ")");
         }
         if (actor instanceof Group) actors(stage, (Group) actor);
      }
   }

   /** The middle of where the actor takes a touch along its middle line, in its own coordinates: some shift their hit area. */
   private static Vector2 hitCentre(Actor actor) {
      float w = actor.getWidth(), y = actor.getHeight() / 2, first = Float.NaN, last = w / 2;
      for (float x = -w; x <= 2 * w; x++) {
         if (actor.hit(x, y, true) == null) continue;
         if (Float.isNaN(first)) first = x;
         last = x;
      }
      return new Vector2(Float.isNaN(first) ? w / 2 : (first + last) / 2, y);
   }

   /**
    * Runs each service started since the last step as Android would: create, then start command; an
    * IntentService's work, on its own looper, is done before this returns, and a service that stopped
    * itself is destroyed.
    */
   private void services() throws ClassNotFoundException {
      for (Intent i; (i = shadowApp.getNextStartedService()) != null; ) {
         System.out.println("  service: " + i.toUri(0));
         Class<? extends Service> type = Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
         ServiceController<? extends Service> controller = Robolectric.buildService(type, i).create().startCommand(0, 1);
         Service service = controller.get();
         if (service instanceof IntentService) shadowOf(ReflectionHelpers.<Looper>getField(service, "mServiceLooper")).idle();
         if (shadowOf(service).isStoppedBySelf()) controller.destroy();
         shadowOf(Looper.getMainLooper()).idle();
      }
   }

   /** Toasts, notifications, started activities, broadcasts and changed save files since the last step. */
   private void appeared() throws Exception {
      List<Toast> shown = shadowApp.getShownToasts();
      for (; toasts < shown.size(); toasts++) System.out.println("  toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
      for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
         if (notifications.add(n)) System.out.println("  notification: " + n.extras.get(Notification.EXTRA_TITLE) + ": " + n.extras.get(Notification.EXTRA_TEXT));
      }
      for (Intent i; (i = shadowApp.getNextStartedActivity()) != null; ) System.out.println("  activity: " + i.toUri(0));
      List<Intent> sent = shadowApp.getBroadcastIntents();
      for (; broadcasts < sent.size(); broadcasts++) System.out.println("  broadcast: " + sent.get(broadcasts).toUri(0));
      Map<String, String> now = files();
      for (Map.Entry<String, String> e : now.entrySet()) {
         if (!e.getValue().equals(files.get(e.getKey()))) System.out.println("  file " + e.getKey() + ": " + e.getValue().split("\n", 2)[0]);
      }
      files = now;
   }

   private Map<String, String> files() throws IOException {
      Map<String, String> contents = new HashMap<>();
      for (File file : app.getFilesDir().listFiles(File::isFile)) contents.put(file.getName(), new String(Files.readAllBytes(file.toPath()), UTF_8));
      return contents;
   }
}
