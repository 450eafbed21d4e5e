// Stand-in for the ImoTracking SDK's reward video: no ad network here, so every show fails unpaid.
package com.pelvedex.imotracking.ad;

import android.app.Activity;

public class RewardVideoAd {
    private final RewardVideoListener listener;

    public interface RewardVideoListener {
        void onRewardSuccess();

        void onRewardFailed();
    }

    public RewardVideoAd(Activity activity, RewardVideoListener listener) {
        this.listener = listener;
    }

    public void show() {
        listener.onRewardFailed();
    }
}
