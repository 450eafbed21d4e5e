package bros.world.adventure.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallet, lives and daily gift, saved in the app's files dir. */
@RunWith(RobolectricTestRunner.class)
public class PlayerManagerTest {
   private final Application app = RuntimeEnvironment.getApplication();

   @Before
   public void setUp() {
      Gdx.files = new DefaultAndroidFiles(app.getAssets(), app, true);
   }

   @Test
   public void saveThenLoadByTheBootReceiverKeepsTheWallet() throws Exception {
      PlayerManager player = PlayerManager.newInstance();
      player.load(null);
      assertEquals(PlayerManager.MAX_LIFE, player.playerData.life, 0f);
      player.addCoins(500);
      player.addCoins(-50);
      player.addGems(3);
      player.addItem("cola");
      player.addItem("cola");
      player.consumeItem("cola");
      player.useLife();
      player.playerData.tutorialDone = true;
      player.save();

      // The boot receiver reads line 1 of the same file through the Android context.
      BufferedReader reader = new BufferedReader(new InputStreamReader(app.openFileInput(".playdbnew"), "UTF-8"));
      PlayerManager loaded = PlayerManager.newInstance();
      loaded.load(reader.readLine());
      reader.close();
      assertEquals(450, loaded.playerData.coins);
      assertEquals(3, loaded.playerData.gems);
      assertEquals(1, loaded.getItemCount("cola"));
      assertEquals(0, loaded.getItemCount("ball"));
      assertEquals(PlayerManager.MAX_LIFE - 1, loaded.playerData.life, 0f);
      assertTrue(loaded.playerData.tutorialDone);
   }

   @Test
   public void lifeRegrowsAndShowsTheBannerOnceWhenFull() {
      final int[] banners = new int[1];
      PlatformBridge.getInstance().delegate = (PlatformApi) Proxy.newProxyInstance(PlatformApi.class.getClassLoader(),
            new Class<?>[]{PlatformApi.class}, (proxy, method, args) -> {
               banners[0] += method.getName().equals("showBanner") ? 1 : 0;
               return null;
            });
      PlayerManager player = PlayerManager.newInstance();
      player.useLife();
      player.tick(PlayerManager.LIFE_SECONDS - 1);
      assertEquals(0, banners[0]);
      player.tick(1);
      player.tick(PlayerManager.LIFE_SECONDS);
      assertEquals(PlayerManager.MAX_LIFE, player.playerData.life, 0f);
      assertEquals(1, banners[0]);
      assertEquals(2 * PlayerManager.LIFE_SECONDS, player.playerData.thisplaySecond);
   }

   @Test
   public void giftIsDueOnlyADayAfterTheLastOnTrustedTime() {
      PlayerManager.SaveData data = PlayerManager.getInstance().playerData;
      data.lastGiftTime = 1000000000000L;
      data.giftDay = 12;
      GiftTimer.netTime = -1L;
      assertEquals(-1L, GiftTimer.getNextGift());
      GiftTimer.netTime = data.lastGiftTime + 86399999L;
      assertEquals(-1L, GiftTimer.getNextGift());
      GiftTimer.netTime = data.lastGiftTime + 86400000L;
      assertEquals(2L, GiftTimer.getNextGift());
   }
}
