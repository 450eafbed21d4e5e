/*
 * An Android service that only logs its creation and start requests. It gives binding clients a
 * `LocalBinder` and shows a short toast when it is destroyed.
 */
package bros.world.adventure;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

public class NotiService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // The binder is created with the service, so every client gets the same instance.
        return this.binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("NotiService", "Received start id " + startId + ": " + intent);
        // The system recreates the service after killing it.
        return START_STICKY;
    }

    /**
     * Declares no members, so clients receive only a plain `Binder`.
     */
    public final class LocalBinder extends Binder {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("NotiService", "onCreate");
    }

    @Override
    public void onDestroy() {
        Toast.makeText(this, "LocalService Stopped", Toast.LENGTH_SHORT).show();
    }

    private final IBinder binder = new LocalBinder();
}
