// Stand-in for the ImoTracking SDK's banner: no ad network here, so nothing is shown.
package com.pelvedex.imotracking.ad;

import android.app.Activity;

public class ImoBannerAd {
    private static final ImoBannerAd instance = new ImoBannerAd();

    public static ImoBannerAd getInstance() {
        return instance;
    }

    public void init(Activity activity, String unitId, int x, int y) {
    }

    public void show() {
    }

    public void hide() {
    }
}
