package bros.world.adventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The Android side that runs without the game: the keep-alive service. */
@RunWith(RobolectricTestRunner.class)
public class AndroidSideTest {
   @Test
   public void notiServiceIsDeclaredStartsStickyAndBinds() {
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotiService.class);
      ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
      assertTrue(info != null && info.serviceInfo.name.equals(NotiService.class.getName()));

      ServiceController<NotiService> controller = Robolectric.buildService(NotiService.class, intent).create();
      assertEquals(Service.START_STICKY, controller.get().onStartCommand(intent, 0, 1));
      IBinder binder = controller.get().onBind(intent);
      assertTrue(binder instanceof NotiService.LocalBinder);
      controller.destroy();
   }
}
