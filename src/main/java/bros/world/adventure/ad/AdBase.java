package bros.world.adventure.ad;

import android.os.Handler;
import android.os.Message;

import bros.world.adventure.AndroidLauncher;

/**
 * Base for ad units. Each instance starts a thread that posts a refresh to the main thread every
 * 10 seconds, but only while the launcher reports being online.
 */
public abstract class AdBase {

    AndroidLauncher launcher;

    public AdBase(AndroidLauncher launcher) {
        this.launcher = launcher;
        this.handler = new Handler(this.launcher.getMainLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                switch (msg.what) {
                    case refreshMessage:
                        refresh();
                        break;
                    default:
                        break;
                }
            }
        };
        // Started inside this constructor, so it runs before subclass constructors have finished.
        new RefreshThread().start();
    }

    /* Called on the main thread while the ad is neither ready nor stopped */
    public abstract void refresh();

    public abstract void pause();

    public abstract void resume();

    public abstract void destroy();

    /* Message declaration */
    private final int refreshMessage = 1;
    volatile boolean ready;
    volatile boolean stopped;
    Handler handler;

    /* Refresh thread class */
    final class RefreshThread extends Thread {

        @Override
        public final void run() {
            // The loop exits once ready or stopped is true. Only the constructor starts this
            // thread.
            while (!ready && !stopped) {
                if (launcher.isOnline() && handler != null) {
                    handler.sendEmptyMessage(refreshMessage);
                }
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {

                }
            }
        }
    }

}
