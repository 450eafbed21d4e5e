/*
 * Interstitial ad unit whose AdListener keeps loaded and the inherited ready and stopped flags in
 * step with ad callbacks; a received ad sets ready, which ends the base refresh loop at its next
 * check.
 */
package bros.world.adventure.ad;

import android.view.View;

import bros.world.adventure.AndroidLauncher;

public final class InterstitialAd extends AdBase {

    public boolean loaded;

    public InterstitialAd(AndroidLauncher launcher) {
        super(launcher);
        this.loaded = false;
    }

    private final class AdListener {

        public final void onFailedToReceiveAd(View ad) {
            loaded = false;
            stopped = false;
            ready = false;
        }

        public final void onReceiveAd(View ad) {
            loaded = true;
            ready = true;
            stopped = false;
        }

        public final void onClick(View ad) {
        }
    }

    @Override
    public final void refresh() {

    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void destroy() {
        // The base refresh thread sees this flag and exits after its current ten-second sleep.
        stopped = true;
    }
}
