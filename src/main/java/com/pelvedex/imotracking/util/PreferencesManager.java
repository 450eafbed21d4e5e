/*
 * Lazily created, process-wide wrapper over the "PelveDex_Pref" SharedPreferences file. It holds
 * the app id, the app config, the install referrer and its reported flag, per-app offer mappings
 * and a set of pending user offer ids. Offers move in steps: addOfferAppId maps an advertiser app
 * id to a user offer id, and the receiver later moves that id into the pending set with
 * addUserOfferId and drops the mapping. markOfferDone takes the id out of the pending set. The app
 * id and config are cached in fields after the first read, and their setters update cache and file
 * together.
 */
package com.pelvedex.imotracking.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelvedex.imotracking.model.AppConfig;

import java.util.HashSet;
import java.util.Set;

public class PreferencesManager {
    private static final String BROADCAST_AD = "broadcast_ad";
    private static final String APP_ID = "app_id";
    private static final String APP_ID_PREFIX = "app_id_prefix";
    private static final String GOOGLE_ID = "google_id";
    private static final String REFERRER = "referrer";
    private static final String IGNORED_VERSION = "ignored_version";
    private static final String IS_REPORTED = "is_reported";
    private static final String APP_CONFIG = "app_config";
    private static final String PENDING_OFFERS = "pending_offers";

    /**
     * volatile lets the double-checked creation in getInstance hand a fully built instance to
     * other threads.
     */
    private static volatile PreferencesManager sInstance;

    private SharedPreferences mPref;
    private int mAppId;
    private AppConfig mAppConfig;

    private PreferencesManager(Context context) {
        mPref = context.getSharedPreferences("PelveDex_Pref", Context.MODE_PRIVATE);
    }

    public static PreferencesManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PreferencesManager.class) {
                if (sInstance == null) {
                    // The application context is used only to open the preferences file; no
                    // Context is kept by the instance.
                    sInstance = new PreferencesManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * The key is the prefix plus the decimal app id, so app 42 is stored under "app_id_prefix42".
     */
    public void addOfferAppId(int appId, int offerId) {
        mPref.edit().putInt(APP_ID_PREFIX + String.valueOf(appId), offerId).apply();
    }

    /**
     * Set semantics: adding an id that is already pending changes nothing.
     */
    public void addUserOfferId(int offerId) {
        // copy, the set returned by SharedPreferences must not be modified
        Set<String> offers = new HashSet<>(mPref.getStringSet(PENDING_OFFERS, new HashSet<String>()));
        offers.add(String.valueOf(offerId));
        mPref.edit().putStringSet(PENDING_OFFERS, offers).apply();
    }

    public AppConfig getAppConfig() {
        // Parsed once from the stored JSON and cached; with nothing stored it stays null and the
        // file is read again on each call.
        if (mAppConfig == null) {
            String json = mPref.getString(APP_CONFIG, "");
            if (!TextUtils.isEmpty(json)) {
                mAppConfig = GsonSingleton.getInstance().fromJson(json, AppConfig.class);
            }
        }
        return mAppConfig;
    }

    public int getAppId() {
        // 0 means unset, so a missing key or a stored 0 both lead to reading the file again on
        // each call.
        if (mAppId == 0) {
            mAppId = mPref.getInt(APP_ID, 0);
        }
        return mAppId;
    }

    public String getGoogleId() {
        return mPref.getString(GOOGLE_ID, null);
    }

    public int getIgnoredVersion() {
        return mPref.getInt(IGNORED_VERSION, -1);
    }

    //get offer not yet opened
    public int getPendingOffer(){
        int pendingOffer = -1;
        Set<String> offers = mPref.getStringSet(PENDING_OFFERS, new HashSet<String>());
        if(offers.size() > 0){
            String[] temp = new String[offers.size()];
            pendingOffer = Integer.parseInt(offers.toArray(temp)[0]);
        }
        return pendingOffer;
    }

    /**
     * Returns an empty string, not null, when nothing is stored; CampaignTrackingReceiver's
     * emptiness check relies on this to keep only the first referrer.
     */
    public String getReferrer() {
        return mPref.getString(REFERRER, "");
    }

    /**
     * -1 when no mapping exists for the app id; the receiver treats -1 as "nothing to queue".
     */
    public int getUserOfferIdByAppId(int appId) {
        return mPref.getInt(APP_ID_PREFIX + String.valueOf(appId), -1);
    }

    public boolean isBroadcasted() {
        return mPref.getBoolean(BROADCAST_AD, false);
    }

    public boolean isReportedReferrer() {
        return mPref.getBoolean(IS_REPORTED, false);
    }

    /**
     * commit rather than apply, so the write finishes before this returns.
     */
    public void markAsReported() {
        mPref.edit().putBoolean(IS_REPORTED, true).commit();
    }

    public void markBroadcasted() {
        mPref.edit().putBoolean(BROADCAST_AD, true).apply();
    }

    public void markOfferDone(int offerId) {
        // copy, the set returned by SharedPreferences must not be modified
        Set<String> offers = new HashSet<>(mPref.getStringSet(PENDING_OFFERS, new HashSet<String>()));
        offers.remove(String.valueOf(offerId));
        mPref.edit().putStringSet(PENDING_OFFERS, offers).apply();
    }

    public void removeOfferAppId(int appId) {
        mPref.edit().remove(APP_ID_PREFIX + String.valueOf(appId)).apply();
    }

    public void setAppConfig(AppConfig config) {
        mAppConfig = config;
        String json = GsonSingleton.getInstance().toJson(config);
        // The cache is set before the write, so readers in this process see the new config even
        // while commit is still writing.
        mPref.edit().putString(APP_CONFIG, json).commit();
    }

    public void setAppId(int appId) {
        mAppId = appId;
        // commit blocks until the id is written, so the file and the cached field match once this
        // returns.
        mPref.edit().putInt(APP_ID, appId).commit();
    }

    public void setGoogleId(String googleId) {
        mPref.edit().putString(GOOGLE_ID, googleId).apply();
    }

    public void setIgnoredVersion(int versionCode) {
        mPref.edit().putInt(IGNORED_VERSION, versionCode).apply();
    }

    public void setReferrer(String referrer) {
        mPref.edit().putString(REFERRER, referrer).commit();
    }
}
