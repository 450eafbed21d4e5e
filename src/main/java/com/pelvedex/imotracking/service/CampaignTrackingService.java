/*
 * Reports the app install to the server once, using campaign values from the stored referrer.
 * onHandleIntent parses the referrer query into a map and drops its sign1 entry when the install
 * is too old or the device looks like an emulator. It adds package, installer, timestamp and a
 * native sign2 hash, converts the map to JSON and posts it through ReportInstallApi on the shared
 * RestClient queue, then waits synchronously on a RequestFuture. On a response it marks the
 * referrer reported. When the error code is 0 it also broadcasts INSTALL_OFFER with the app id, so
 * CampaignTrackingReceiver can queue the offer.
 */
package com.pelvedex.imotracking.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.android.volley.toolbox.RequestFuture;
import com.google.gson.JsonObject;
import com.pelvedex.imotracking.model.BaseResponse;
import com.pelvedex.imotracking.network.ReportInstallApi;
import com.pelvedex.imotracking.network.RestClient;
import com.pelvedex.imotracking.util.ImoUtil;
import com.pelvedex.imotracking.util.NativeBridge;
import com.pelvedex.imotracking.util.PreferencesManager;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CampaignTrackingService extends IntentService {
    private static final String TAG = CampaignTrackingService.class.getSimpleName();
    //valid request extras
    private static final String EXTRAS_ADVERTISER_APP_ID = "advertiserAppId";
    private static final String EXTRAS_AD_ID = "adId";
    private static final String EXTRAS_PUB_ID = "publisherId";
    private static final String EXTRAS_PUBLISHER_APP_ID = "publisherAppId";
    private static final String EXTRAS_IMPRESSION_ID = "impressionId";
    private static final String EXTRAS_AD_CLICK_ID = "adClickId";
    private static final String EXTRAS_CLICK_ID = "clickId";

    // extras send to server when reporting Install
    private static final String EXTRAS_PACKAGE_NAME = "packageBundle";
    private static final String EXTRAS_INSTALLER_PACKAGE_NAME = "installerPackageName";
    private static final String EXTRAS_INSTALL_TIMESTAMP = "installTimestamp";
    // signatures
    private static final String EXTRA_SIGN1 = "sign1";
    private static final String EXTRA_SIGN2 = "sign2";

    public CampaignTrackingService() {
        super(TAG);
    }

    /**
     * Scans the service entries this app's package declares for this class's fully qualified name,
     * so callers can check the service is declared before starting it. A lookup failure returns
     * false.
     */
    public static boolean isServiceAvailable(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services != null) {
                for (ServiceInfo serviceInfo : info.services) {
                    if (serviceInfo.name.equals("com.pelvedex.imotracking.service.CampaignTrackingService")) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        PreferencesManager prefs = PreferencesManager.getInstance(context);
        String referrer = prefs.getReferrer();
        //calculate delta between current time vs install time
        Calendar installedTime = ImoUtil.getAppInstalledTime(context, context.getPackageName());
        Calendar now = Calendar.getInstance();
        // Elapsed time since first install; for example 5,400,000 ms (90 minutes) is past the
        // one-hour limit checked below.
        long diffInMillis = now.getTimeInMillis() - installedTime.getTimeInMillis();

        // The referrer is a URL query, for example adId=7&publisherId=3 becomes {adId=7,
        // publisherId=3} in insertion order.
        Map<String, String> valuesMap = ImoUtil.getHashMapFromQuery(referrer);
        if (valuesMap == null) {
            valuesMap = new LinkedHashMap<>();
        }

        // Comes from preferences, 0 if it was never set; it is also parsed back to an int for the
        // request below.
        String advertiserAppId = String.valueOf(prefs.getAppId());
        // Missing referrer values become empty strings, so the hash below always receives non-null
        // inputs.
        String adId = valuesMap.get(EXTRAS_AD_ID);
        adId = adId == null ? "" : adId;
        String publisherId = valuesMap.get(EXTRAS_PUB_ID);
        publisherId = publisherId == null ? "" : publisherId;
        String publisherAppId = valuesMap.get(EXTRAS_PUBLISHER_APP_ID);
        publisherAppId = publisherAppId == null ? "" : publisherAppId;
        String impressionId = valuesMap.get(EXTRAS_IMPRESSION_ID);
        impressionId = impressionId == null ? "" : impressionId;
        String adClickId = valuesMap.get(EXTRAS_AD_CLICK_ID);
        adClickId = adClickId == null ? "" : adClickId;
        String googleId = ImoUtil.getDeviceId(this);
        String installTimestamp = String.valueOf(System.currentTimeMillis());

        // A sign1 value from the referrer is sent only when the install is at most one hour old
        // and the device passes the emulator checks. Otherwise the key is dropped before the JSON
        // is built, so 3,600,001 ms after install already removes it.
        if (diffInMillis > 3600000L /*1 hour in milliseconds*/
                || ImoUtil.isRunningOnEmulator(this)) {
            valuesMap.remove(EXTRA_SIGN1);
        }

        //check tampering
        String sign2 = NativeBridge.fullHash(context, advertiserAppId, adId, publisherId, publisherAppId, impressionId,
                adClickId, googleId, installTimestamp);

        // The same installTimestamp string that was fed to the hash is sent, keeping the two
        // consistent. Referrer keys come first in the map, followed by these four.
        valuesMap.put(EXTRAS_PACKAGE_NAME, getPackageName());
        valuesMap.put(EXTRAS_INSTALLER_PACKAGE_NAME, ImoUtil.getPackageInstaller(this));
        valuesMap.put(EXTRAS_INSTALL_TIMESTAMP, installTimestamp);
        valuesMap.put(EXTRA_SIGN2, sign2);

        //convert hashmap to JSONObject
        JsonObject jsonObject = new JsonObject();
        // Every value is added as a JSON string, including numeric ids; a null installer name
        // becomes a JSON null.
        for (Map.Entry<String, String> entry : valuesMap.entrySet()) {
            jsonObject.addProperty(entry.getKey(), entry.getValue());
        }

        //call report install api
        int retry = 0;
        // At most two attempts are made. A null response or any exception (a 10-second timeout, a
        // failed request) moves on to the next attempt. After the second failure the method ends
        // without marking the referrer reported.
        while (retry < 2) {
            retry++;
            RequestFuture<BaseResponse> requestFuture = RequestFuture.newFuture();
            //noinspection unchecked
            ReportInstallApi api = new ReportInstallApi(Integer.parseInt(advertiserAppId), jsonObject, BaseResponse.class, requestFuture, requestFuture);
            try {
                RestClient.getInstance(this).addToRequestQueue(api);
                //get result from api
                BaseResponse baseResponse = requestFuture.get(10, TimeUnit.SECONDS);
                if (baseResponse == null) continue;
                // A response with a non-zero error still counts as done: the referrer is marked
                // reported and no retry happens, but no offer broadcast is sent.
                if (baseResponse.getError() == 0) {
                    Intent broadcastIntent = new Intent();
                    broadcastIntent.putExtra(EXTRAS_ADVERTISER_APP_ID, prefs.getAppId());
                    broadcastIntent.setAction("com.pelvedex.imo_service.INSTALL_OFFER");
                    sendBroadcast(broadcastIntent);
                }
                //mark referrer as reported
                prefs.markAsReported();
                //success, no need to retry
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
