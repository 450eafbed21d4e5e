// Stand-in for the ImoTracking SDK's interstitial: no ad network here, so no ad is ever available.
package com.pelvedex.imotracking.ad;

import android.app.Activity;

import com.pelvedex.imotracking.listener.InterstitialAdListener;

public class ImoInterstitialAd {
    private static final ImoInterstitialAd instance = new ImoInterstitialAd();

    public static ImoInterstitialAd getInstance() {
        return instance;
    }

    public void init(Activity activity, String unitId, int slot) {
    }

    public void showAd(Activity activity, InterstitialAdListener listener) {
        listener.onAdUnavailable();
    }
}
