/*
 * Starts and stops the game around libGDX's `Game` lifecycle. The constructor hands the platform
 * API to a shared bridge. `create` releases leftover assets, registers tween accessors, loads the
 * path, animation and string tables, and shows `GameScreen`. It then starts the player timer
 * thread once and a background thread that keeps `GiftTimer.netTime` filled from network time.
 * `pause` forwards to `GameData` and `PlayerManager`, and `dispose` releases audio and assets and
 * interrupts the time thread.
 */
package bros.world.adventure;

import aurelienribon.tweenengine.Tween;

import bros.world.adventure.resource.AnimatedActor;
import bros.world.adventure.resource.AnimatedActorAccessor;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.PathLoader;
import bros.world.adventure.resource.PositionAccessor;
import bros.world.adventure.screen.GameScreen;
import bros.world.adventure.sound.GameData;
import bros.world.adventure.sound.GiftTimer;
import bros.world.adventure.sound.PlatformApi;
import bros.world.adventure.sound.PlatformBridge;
import bros.world.adventure.sound.PlayerManager;
import bros.world.adventure.sound.SoundManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.OrthographicCamera;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public final class GameApp extends Game {
   private Thread netTimeUpdater;

   /**
    * The API goes into the singleton bridge before `create` runs, so later code reaches the
    * platform through `PlatformBridge` rather than through this class.
    */
   public GameApp(PlatformApi api) {
      PlatformBridge.getInstance().delegate = api;
   }

   @Override
   public final void create() {
      NewAssetsManager assetsManager = NewAssetsManager.getInstance();
      // The manager is a process-wide singleton, so assets kept from an earlier `create` are
      // released before loading again.
      if (!assetsManager.isEmpty()) {
         assetsManager.cleanup();
      }

      // Accessors have to be registered before any tween targets these classes.
      Tween.registerAccessor(AnimatedActor.class, new AnimatedActorAccessor());
      Tween.registerAccessor(OrthographicCamera.class, new PositionAccessor());
      // The tables are loaded before `setScreen`, so they are in place when `GameScreen` is built.
      PathLoader.loadTexturePathByLocal();
      PathLoader.loadAnimationByLocal();
      PathLoader.loadStringResouceByLocal();
      this.setScreen(new GameScreen());
      PlayerManager playerManager = PlayerManager.getInstance();
      // The lock plus the null check start the timer thread once per `PlayerManager`. A repeated
      // `create` keeps the running thread and its earlier `lastOpenTimeNode`.
      synchronized(PlayerManager.lock) {
         if (playerManager.timerThread == null) {
            playerManager.playerData.lastOpenTimeNode = System.currentTimeMillis();
            playerManager.timerThread = playerManager.new TimerThread();
            playerManager.timerThread.start();
         }
      }

      // A new updater starts on every `create`. `dispose` interrupts the one stored here.
      netTimeUpdater = new GameApp.NetTimeUpdater();
      netTimeUpdater.start();
   }

   @Override
   public final void pause() {
      GameData.getInstance().pause();
      PlayerManager.getInstance().pause();
   }

   @Override
   public final void dispose() {
      // `Game.dispose` hides the current screen before audio is released.
      super.dispose();
      SoundManager soundManager = SoundManager.getInstance();
      if (soundManager.music != null) {
         soundManager.music.dispose();
         soundManager.music = null;
      }

      for (com.badlogic.gdx.audio.Sound sound : soundManager.sounds.values()) {
         sound.dispose();
      }

      SoundManager.instance = null;
      NewAssetsManager.getInstance().cleanup();
      // A pending interrupt makes the next sleep throw at once, so `run` returns even if it is
      // interrupted during a connection attempt.
      netTimeUpdater.interrupt();
   }

   // Repeatedly fetches the current time from public hosts, until dispose interrupts it; -1 marks a
   // failed round.
   final class NetTimeUpdater extends Thread {
      @Override
      public final void run() {
         while(true) {
            String[] urls = new String[]{"http://www.google.com", "http://www.baidu.com", "http://www.apple.com"};
            // Readers see 0 while a round is in progress, 0 or a time after success, and -1 after
            // failure.
            GiftTimer.netTime = 0L;
            boolean updated = false;

            String url;
            // Hosts are tried in order, and the round stops at the first that connects. Each
            // attempt has a 1000 ms connect timeout.
            for(int index = 0; index < 3; ++index) {
               url = urls[index];

               try {
                  URLConnection connection = (new URL(url)).openConnection();
                  connection.setConnectTimeout(1000);
                  connection.connect();
                  // `getDate` gives the response's Date header in milliseconds since the epoch, or
                  // 0 when the header is absent.
                  GiftTimer.netTime = connection.getDate();
                  updated = true;
                  break;
               } catch (IOException ex) {
                  System.out.println("updateNetTime " + url + " IOException");
               }
            }

            if (!updated) {
               GiftTimer.netTime = -1L;
            }

            try {
               // A failed round retries after 5 s. Any other round waits 60 s.
               if (GiftTimer.getNetTime() == -1L) {
                  Thread.sleep(5000L);
               } else {
                  Thread.sleep(60000L);
               }
            } catch (InterruptedException ex) {
               // the app was disposed; a later create starts a new updater
               return;
            }
         }
      }
   }
}
