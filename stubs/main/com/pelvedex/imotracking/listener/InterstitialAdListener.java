// Stand-in for the ImoTracking SDK's interstitial callback.
package com.pelvedex.imotracking.listener;

import com.pelvedex.imotracking.model.SingleAd;

public interface InterstitialAdListener {
    void onAdAvailable(SingleAd singleAd);

    void onAdUnavailable();
}
