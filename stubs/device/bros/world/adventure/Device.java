// Stands in for a phone's screen, touch panel, keys and GL render thread: the surface that
// Android would create for libGDX's GLSurfaceView, and the frames it would draw. Under
// Robolectric the GLSurfaceView never gets a surface, so this driver creates it (800x480,
// landscape) and draws each frame itself, every frame exactly 1/60 s of game time.
package bros.world.adventure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationBase;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Drives one activity that hosts libGDX: {@link #start} it, then {@link #frames}, touch, keys,
 * {@link #pause}/{@link #resume}, {@link #finish} or {@link #restart}. Every call is made on the
 * test thread, which is Robolectric's main thread; frames are drawn there too.
 */
public final class Device {
   public static final int WIDTH = 800;
   public static final int HEIGHT = 480;
   /** Game time of one frame, in seconds: what Gdx.graphics.getDeltaTime() answers in render(). */
   public static final float FRAME = 1f / 60f;
   /** Moves in one {@link #drag}. */
   private static final int DRAG_STEPS = 8;

   private static final Field DELTA_TIME = field("deltaTime");
   private static final Field RUNNING = field("running");
   private static final Field PAUSE = field("pause");
   private static final Field DESTROY = field("destroy");

   private final Class<? extends Activity> activityClass;
   private final ActivityController<? extends Activity> controller;
   private final AndroidGraphics graphics;
   private final AndroidApplicationBase app;
   private final GL10 gl10 = gl10();
   /** Sets the frame's delta to 1/60 s; put first in libGDX's runnables, which run before render(). */
   private final Runnable fixedDelta;
   private long frameCount;
   private long downTime;
   private boolean resumed = true;
   private boolean finished;

   private Device(Class<? extends Activity> activityClass, ActivityController<? extends Activity> controller) {
      this.activityClass = activityClass;
      this.controller = controller;
      Activity activity = controller.get();
      if (!(activity instanceof AndroidApplicationBase)) {
         throw new IllegalArgumentException(activityClass.getName() + " does not host libGDX");
      }
      this.app = (AndroidApplicationBase) activity;
      this.graphics = (AndroidGraphics) app.getGraphics();
      this.fixedDelta = () -> set(DELTA_TIME, FRAME);
   }

   /** Creates, starts and resumes the activity, creates the 800x480 surface (create(), resize()) and draws one frame. */
   public static Device start(Class<? extends Activity> activityClass) {
      // An hour long, so a looping music never restarts in a run: each restart of the shadow player
      // doubles its pending events.
      ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
      RuntimeEnvironment.setQualifiers("+w" + WIDTH + "dp-h" + HEIGHT + "dp-land-mdpi");
      ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass).setup();
      controller.windowFocusChanged(true);
      Device device = new Device(activityClass, controller);
      device.graphics.onSurfaceCreated(device.gl10, null);
      device.graphics.onSurfaceChanged(device.gl10, WIDTH, HEIGHT);
      device.frame();
      return device;
   }

   public Activity activity() {
      return controller.get();
   }

   /** Draws frames for this much game time, 1/60 s each (at least one frame). Nothing is drawn while paused, but the clock goes on. */
   public void frames(float seconds) {
      int n = Math.max(1, Math.round(seconds * 60f));
      for (int i = 0; i < n; i++) frame();
   }

   /** One frame: libGDX runs its runnables, input events and render(); then the main looper runs what is due. */
   private void frame() {
      if (finished) throw new IllegalStateException("the activity is finished");
      if (get(RUNNING)) {
         Array<Runnable> runnables = app.getRunnables();
         synchronized (runnables) {
            runnables.insert(0, fixedDelta);
         }
         graphics.onDrawFrame(gl10);
      }
      frameCount++;
      long nanos = frameCount * 1_000_000_000L / 60 - (frameCount - 1) * 1_000_000_000L / 60;
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(nanos));
   }

   // ---- touch: screen pixels on the 800x480 surface, y from the top ----

   public void tap(float x, float y) {
      press(x, y);
      release(x, y);
   }

   public void press(float x, float y) {
      downTime = SystemClock.uptimeMillis();
      touch(MotionEvent.ACTION_DOWN, x, y);
   }

   public void release(float x, float y) {
      touch(MotionEvent.ACTION_UP, x, y);
   }

   public void drag(float x1, float y1, float x2, float y2) {
      press(x1, y1);
      for (int i = 1; i <= DRAG_STEPS; i++) {
         float t = (float) i / DRAG_STEPS;
         touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * t, y1 + (y2 - y1) * t);
      }
      release(x2, y2);
   }

   private void touch(int action, float x, float y) {
      MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
      view().dispatchTouchEvent(event);
      event.recycle();
      frame();
   }

   // ---- keys: android.view.KeyEvent codes ----

   public void key(int keycode) {
      keyDown(keycode);
      keyUp(keycode);
   }

   public void keyDown(int keycode) {
      downTime = SystemClock.uptimeMillis();
      key(KeyEvent.ACTION_DOWN, keycode);
   }

   public void keyUp(int keycode) {
      key(KeyEvent.ACTION_UP, keycode);
   }

   /** To the libGDX view, which has the focus; what it does not take goes to the activity (BACK finishes it, as on a phone). */
   private void key(int action, int keycode) {
      KeyEvent event = new KeyEvent(downTime, SystemClock.uptimeMillis(), action, keycode, 0);
      Activity activity = activity();
      if (!view().dispatchKeyEvent(event)) {
         event.dispatch(activity, activity.getWindow().getDecorView().getKeyDispatcherState(), activity);
      }
      frame();
   }

   // ---- lifecycle ----

   /** To the background: focus lost, onPause (the listener's pause() runs on a GL frame), onStop. */
   public void pause() {
      if (!resumed || finished) throw new IllegalStateException("not in the front");
      resumed = false;
      controller.windowFocusChanged(false);
      withGlThread(controller::pause);
      controller.stop();
      idle();
   }

   /** Back to the front: onRestart, onStart, onResume, focus; then one frame, where the listener's resume() runs. */
   public void resume() {
      if (resumed || finished) throw new IllegalStateException("not in the background");
      resumed = true;
      controller.restart();
      controller.resume();
      controller.windowFocusChanged(true);
      frame();
   }

   /**
    * Finishes and destroys the activity. From the front, the listener's pause() and dispose() run
    * (in onPause, as libGDX does); from the background only onDestroy runs, as on a phone.
    */
   public void finish() {
      if (finished) return;
      activity().finish();
      if (resumed) {
         controller.windowFocusChanged(false);
         withGlThread(controller::pause); // onPause of a finishing app waits for the GL frame that disposes
         controller.stop();
      }
      controller.destroy();
      finished = true;
      idle();
   }

   /** Finishes this activity and starts a new one of the same class; the app's files stay. */
   public Device restart() {
      finish();
      return start(activityClass);
   }

   /** Sends the broadcast as the system would, to the receivers the manifest registers, and delivers it. */
   public void broadcast(Intent intent) {
      RuntimeEnvironment.getApplication().sendBroadcast(intent);
      idle();
   }

   /**
    * Runs a lifecycle step on the test thread while a second thread stands in for the GL thread:
    * AndroidGraphics.pause() and destroy() wait until a frame has seen their flag.
    */
   private void withGlThread(Runnable step) {
      AtomicBoolean done = new AtomicBoolean();
      Thread gl = new Thread(() -> {
         while (!done.get()) {
            if (get(PAUSE) || get(DESTROY)) graphics.onDrawFrame(gl10);
            else LockSupport.parkNanos(100_000);
         }
      }, "device-gl");
      gl.setDaemon(true);
      gl.start();
      try {
         step.run();
      } finally {
         done.set(true);
         try {
            gl.join(TimeUnit.SECONDS.toMillis(5));
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }
      }
   }

   private void idle() {
      shadowOf(Looper.getMainLooper()).idle();
   }

   private View view() {
      return graphics.getView();
   }

   // ---- plumbing ----

   private static Field field(String name) {
      try {
         Field f = AndroidGraphics.class.getDeclaredField(name);
         f.setAccessible(true);
         return f;
      } catch (NoSuchFieldException e) {
         throw new IllegalStateException(e);
      }
   }

   private boolean get(Field f) {
      try {
         return f.getBoolean(graphics);
      } catch (IllegalAccessException e) {
         throw new IllegalStateException(e);
      }
   }

   private void set(Field f, float value) {
      try {
         f.setFloat(graphics, value);
      } catch (IllegalAccessException e) {
         throw new IllegalStateException(e);
      }
   }

   /** The GL10 that the renderer callbacks get: it answers the GL version and ignores the rest. */
   private static GL10 gl10() {
      return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
         switch (method.getName()) {
            case "glGetString":
               return (Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0" : "";
            case "hashCode":
               return System.identityHashCode(proxy);
            case "equals":
               return proxy == args[0];
            case "toString":
               return "GL10 stand-in";
            default:
               Class<?> type = method.getReturnType();
               if (type == boolean.class) return false;
               if (type == int.class) return 0;
               if (type == float.class) return 0f;
               if (type == long.class) return 0L;
               return null;
         }
      });
   }
}
