/*
 * Declares the calls game code makes on the host platform. PlatformBridge implements it by
 * forwarding each call to an installed implementation.
 */
package bros.world.adventure.sound;

import bros.world.adventure.promo.EmptyListener;
import bros.world.adventure.resource.WaitingSpinner;

import com.badlogic.gdx.files.FileHandle;

import java.util.Locale;
import java.util.Map;

/**
 * Services the host platform supplies: achievements, analytics, ads, toasts, strings and files. An
 * implementation is installed through PlatformBridge.delegate.
 */
public abstract interface PlatformApi {
   public abstract void unlockAchievement(int achievementID);

   public abstract boolean showFullscreenAd(int key);

   public abstract void logEvent(String name);

   public abstract void reportProgress(int level);

   public abstract void openUrl(String url, EmptyListener listener);

   /**
    * value is sent as an integer with the event; reportMaxDie passes a whole percent here.
    */
   public abstract void trackEventWithParams(String event, Map<String, String> params, int value);

   public abstract void trackLevelStart(int levelID);

   /**
    * trackDeath and trackLevelEnd receive a WaitingSpinner along with the level ID, unlike
    * trackLevelStart and trackLevelRetry.
    */
   public abstract void trackDeath(int levelID, WaitingSpinner waitingSpinner);

   public abstract void trackLevelRetry(int levelID);

   public abstract void trackLevelEnd(int levelID, WaitingSpinner waitingSpinner);

   public abstract String getString(String key);

   public abstract FileHandle getFileHandle(String path);

   public abstract boolean hideBannerAd();

   public abstract void showToast(String msg);

   public abstract Locale getLocale();

   public abstract boolean isAdReady();

   /**
    * showHouseInterstitial and showRewardAd take the same three parameters and both return a
    * boolean.
    */
   public abstract boolean showHouseInterstitial(boolean showVideo, String rewardName, int rewardNumber);

   public abstract void refreshShop();

   public abstract void notifyLifeFull();

   public abstract void showWifiHint();

   public abstract boolean showRewardAd(boolean showVideo, String rewardName, int rewardNumber);

   public abstract boolean isOnline();

   public abstract boolean isTablet();
}
