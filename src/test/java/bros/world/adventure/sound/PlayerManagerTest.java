package bros.world.adventure.sound;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The banner once the lives are full again, and the daily gift without trusted time and after the tenth day. */
@RunWith(RobolectricTestRunner.class)
public class PlayerManagerTest {
   private final Application app = RuntimeEnvironment.getApplication();

   @Before
   public void setUp() {
      Gdx.files = new DefaultAndroidFiles(app.getAssets(), app, true);
   }

   @Test
   public void theBannerShowsOnceWhenTheLivesAreFullAgain() {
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
      assertEquals(1, banners[0]);
   }

   @Test
   public void noGiftIsDueWithoutTrustedTimeAndTheGiftDaysStartAgainAfterTheTenth() {
      PlayerManager.SaveData data = PlayerManager.getInstance().playerData;
      data.lastGiftTime = 1000000000000L;
      data.giftDay = 12;
      GiftTimer.netTime = -1L;
      assertEquals(-1L, GiftTimer.getNextGift());
      GiftTimer.netTime = data.lastGiftTime + 86400000L;
      assertEquals(2L, GiftTimer.getNextGift());
   }
}
