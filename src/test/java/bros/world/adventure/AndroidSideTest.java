/*
 * Robolectric tests of the Android pieces that run without the game loop: the NotiService manifest
 * entry and lifecycle, the boot receiver deciding from the saved play record whether to post a
 * notification, and the install-referrer flow through PreferencesManager into
 * CampaignTrackingService. Each broadcast is followed by idling the main looper, so receivers have
 * run before anything is asserted. savePlay rewrites the private play file before each boot
 * broadcast, so the receiver sees only the latest timestamp. The referrer test depends on
 * preferences persisting from one broadcast to the next within the test.
 */
package bros.world.adventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.pelvedex.imotracking.ImoTrackingSdk;
import com.pelvedex.imotracking.service.CampaignTrackingService;
import com.pelvedex.imotracking.util.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/** The Android side that runs without the game: the boot notification, install attribution and the keep-alive service. */
@RunWith(RobolectricTestRunner.class)
public class AndroidSideTest {
   @Test
   public void notiServiceIsDeclaredStartsAndBinds() {
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotiService.class);
      // resolveService gives null when no manifest entry matches, which the next line checks
      // before reading the class name.
      ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
      assertTrue(info != null && info.serviceInfo.name.equals(NotiService.class.getName()));

      // Creates the service and delivers one start with flags 0 and start id 1; onBind must then
      // return a binder, not null.
      ServiceController<NotiService> controller = Robolectric.buildService(NotiService.class, intent).create().startCommand(0, 1);
      assertNotNull(controller.get().onBind(intent));
      controller.destroy();
   }

   @Test
   public void bootNotifiesOnlyWhenTwoWholeDaysHavePassedSinceTheLastPlay() throws Exception {
      Application app = RuntimeEnvironment.getApplication();
      NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
      // One hour ago is well under two days, so no notification may be posted.
      savePlay(app, System.currentTimeMillis() - 3600000L);
      app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(0, shadowOf(manager).size());

      // Three days ago is 3 × 86,400,000 ms, past the two-day limit, so one notification is
      // expected.
      savePlay(app, System.currentTimeMillis() - 3 * 86400000L);
      app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
      shadowOf(Looper.getMainLooper()).idle();
      Notification notification = shadowOf(manager).getAllNotifications().get(0);
      Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
      assertEquals(AndroidLauncher.class.getName(), opens.getComponent().getClassName());
   }

   private static void savePlay(Context context, long lastOpen) throws Exception {
      // MODE_PRIVATE replaces the file's content, so each call leaves exactly one record.
      try (FileOutputStream out = context.openFileOutput(".playdbnew", Context.MODE_PRIVATE)) {
         out.write(("{\"lastOpenTimeNode\":" + lastOpen + ",\"thisplaySecond\":60}\n").getBytes(StandardCharsets.UTF_8));
      }
   }

   @Test
   public void installReferrerIsStoredReportedAndItsOfferQueued() {
      Application app = RuntimeEnvironment.getApplication();
      PreferencesManager prefs = PreferencesManager.getInstance(app);
      app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", ""));
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals("", prefs.getReferrer());

      // The offer 42 is filed under app id 7, the id set just before, so reporting the referrer
      // can turn it into the pending offer.
      prefs.setAppId(7);
      prefs.addOfferAppId(7, 42);
      app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "adId=3&publisherId=5"));
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals("adId=3&publisherId=5", prefs.getReferrer());

      ImoTrackingSdk.init(Robolectric.buildActivity(Activity.class).setup().get(), null);
      Intent started = shadowOf(app).getNextStartedService();
      assertEquals(CampaignTrackingService.class.getName(), started.getComponent().getClassName());
      assertFalse(prefs.isReportedReferrer());
      // handleIntent runs the service's work synchronously; the idle that follows lets anything it
      // posted to the main looper finish.
      Robolectric.buildIntentService(CampaignTrackingService.class, started).handleIntent();
      shadowOf(Looper.getMainLooper()).idle();
      assertTrue(prefs.isReportedReferrer());
      assertEquals(42, prefs.getPendingOffer());
   }
}
