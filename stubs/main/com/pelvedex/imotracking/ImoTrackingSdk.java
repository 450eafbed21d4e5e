// Stand-in for the ImoTracking SDK's entry point, which is not served: no ad network, no offer wall
// and no chart here. It keeps the one job the game relies on: init reports a stored install referrer.
package com.pelvedex.imotracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.pelvedex.imotracking.listener.OnOfferFinishListener;
import com.pelvedex.imotracking.service.CampaignTrackingService;
import com.pelvedex.imotracking.util.PreferencesManager;

public class ImoTrackingSdk {
    private static final String TAG = "ImoTrackingSdk";

    public static void init(Activity activity, OnOfferFinishListener listener) {
        PreferencesManager prefs = PreferencesManager.getInstance(activity);
        if (CampaignTrackingService.isServiceAvailable(activity)
                && !TextUtils.isEmpty(prefs.getReferrer()) && !prefs.isReportedReferrer()) {
            activity.startService(new Intent(activity, CampaignTrackingService.class));
        }
    }

    // The offer wall never completes an offer here, so the listener is never paid.
    public static void showOfferActivity(Activity activity) {
        Log.i(TAG, "offer wall not available");
    }

    public static void showTopChart(Context context, int page) {
        Log.i(TAG, "top chart " + page);
    }

    public static void hitScreen(String name) {
        Log.i(TAG, "screen " + name);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // Nothing of the SDK is on screen, so the back key is never taken.
    public static boolean onBackPressed() {
        return false;
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
