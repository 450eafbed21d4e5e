/*
 * Robolectric tests of PlayerManager's life-full notice through a PlatformBridge delegate proxy,
 * of GiftTimer's next gift from the static netTime, and of a LoaderThread download from a local
 * HTTP server. Gdx.files is set from the app's assets before each test.
 */
package bros.world.adventure.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import bros.world.adventure.promo.LoaderThread;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The life-full notice once the lives are full again, the daily gift without trusted time and after the tenth day, and a download. */
@RunWith(RobolectricTestRunner.class)
public class PlayerManagerTest {
   private final Application app = RuntimeEnvironment.getApplication();

   @Before
   public void setUp() {
      Gdx.files = new DefaultAndroidFiles(app.getAssets(), app, true);
   }

   @Test
   public void theLifeFullNoticeShowsOnceWhenTheLivesAreFullAgain() {
      final int[] notices = new int[1];
      PlatformBridge.getInstance().delegate = (PlatformApi) Proxy.newProxyInstance(PlatformApi.class.getClassLoader(),
            new Class<?>[]{PlatformApi.class}, (proxy, method, args) -> {
               // The proxy answers every call with null and counts only notifyLifeFull.
               notices[0] += method.getName().equals("notifyLifeFull") ? 1 : 0;
               return null;
            });
      PlayerManager player = PlayerManager.newInstance();
      player.useLife();
      player.tick(PlayerManager.LIFE_SECONDS - 1);
      assertEquals(0, notices[0]);
      // This tick completes the life and gives the one notice; the next full period, with the
      // lives already full, must add none.
      player.tick(1);
      player.tick(PlayerManager.LIFE_SECONDS);
      assertEquals(1, notices[0]);
   }

   @Test
   public void noGiftIsDueWithoutTrustedTimeAndTheGiftDaysStartAgainAfterTheTenth() {
      PlayerManager.SaveData data = PlayerManager.getInstance().playerData;
      data.lastGiftTime = 1000000000000L;
      data.giftDay = 12;
      // -1 stands for no trusted time, and getNextGift then returns -1.
      GiftTimer.netTime = -1L;
      assertEquals(-1L, GiftTimer.getNextGift());
      // Exactly one day after the last gift, with giftDay past ten at 12, the next gift day is 2.
      GiftTimer.netTime = data.lastGiftTime + 86400000L;
      assertEquals(2L, GiftTimer.getNextGift());
   }

   @Test
   public void aDownloadedFileIsClosedOnceWritten() throws Exception {
      // Port 0 lets the system pick a free port, which the loader's URL reads back from
      // getAddress.
      HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
      server.createContext("/", exchange -> {
         exchange.sendResponseHeaders(200, 3);
         exchange.getResponseBody().write(new byte[3]);
         exchange.close();
      });
      server.start();
      LoaderThread loader = new LoaderThread("http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png");
      loader.start();
      loader.join();
      server.stop(0);
      String path = loader.result.file().getCanonicalPath();
      // Each open descriptor under /proc/self/fd is resolved to a path; none may still point at
      // the downloaded file.
      for (File fd : new File("/proc/self/fd").listFiles()) assertNotEquals(path, fd.getCanonicalPath());
   }
}
