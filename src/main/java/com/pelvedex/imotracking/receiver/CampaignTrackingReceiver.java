/*
 * Handles install broadcasts. It stores the first Play install referrer and turns an install-offer
 * broadcast into a pending user offer id in shared preferences. It then hands the same Intent to
 * the Google Analytics and AppsFlyer receivers, loaded by class name. CampaignTrackingService
 * later reads and reports the stored referrer, and the pending offer ids are read back through
 * PreferencesManager.
 */
package com.pelvedex.imotracking.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.RequiresPermission;
import android.text.TextUtils;
import android.util.Log;

import com.pelvedex.imotracking.util.PreferencesManager;

import java.lang.reflect.Method;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    private static final String TAG = CampaignTrackingReceiver.class.getSimpleName();
    private static final String GAReceiverClass = "com.google.android.gms.analytics.CampaignTrackingReceiver";
    private static final String AFReceiverClass = "com.appsflyer.MultipleInstallBroadcastReceiver";

    /**
     * Loads the receiver class by name, creates it through its no-argument constructor and calls
     * its onReceive. If the library is absent or any step throws, the exception is only logged, so
     * one missing SDK does not stop the other forward.
     */
    private void forwardIntent(Context context, Intent intent, String campaignReceiverClass) {
        try {
            Class<?> receiver = Class.forName(campaignReceiverClass);
            Object instance = receiver.newInstance();
            Method method = receiver.getMethod("onReceive", Context.class, Intent.class);
            method.invoke(instance, context, intent);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    @Override
    @RequiresPermission(allOf = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE})
    public void onReceive(Context context, Intent intent) {
        String receivedAction = intent.getAction();
        String referrer = intent.getStringExtra("referrer");

        PreferencesManager prefs = PreferencesManager.getInstance(context);
        //save referrer
        if ("com.android.vending.INSTALL_REFERRER".equals(receivedAction) && !TextUtils.isEmpty(referrer)) {
            String storedReferrer = prefs.getReferrer();
            // Only the first non-empty referrer is kept; later broadcasts never overwrite it.
            if (TextUtils.isEmpty(storedReferrer)) {
                prefs.setReferrer(referrer);
            }
        } else if ("com.pelvedex.imo_service.INSTALL_OFFER".equals(receivedAction)) {
            // -1 is the default for a missing extra, so a broadcast without an app id is ignored.
            int appId = intent.getIntExtra("advertiserAppId", -1);
            if (appId != -1) {
                //get related userOfferId
                int userOfferId = prefs.getUserOfferIdByAppId(appId);
                // The id must first have been registered with addOfferAppId. The mapping is
                // removed afterwards, so a repeated broadcast for the same app adds nothing.
                if (userOfferId != -1) {
                    //push to offer queue, for CampaignTracking to pick
                    prefs.addUserOfferId(userOfferId);
                    prefs.removeOfferAppId(appId);
                }
            }
        }
        //forward received Intent action to GoogleAnalytics & AppsFlyer SDKs
        forwardIntent(context, intent, GAReceiverClass);
        forwardIntent(context, intent, AFReceiverClass);
    }
}
