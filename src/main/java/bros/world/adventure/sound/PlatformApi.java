package bros.world.adventure.sound;

import bros.world.adventure.promo.EmptyListener;
import bros.world.adventure.resource.WaitingSpinner;

import com.badlogic.gdx.files.FileHandle;

import java.util.Locale;
import java.util.Map;

/**
 * Services the host platform supplies: achievements, sound, analytics, ads, strings and files. An
 * implementation is installed through PlatformBridge.delegate.
 */
public abstract interface PlatformApi {
   public abstract void unlockAchievement(int achievementID);

   public abstract boolean isUnlocked(int achievementID);

   public abstract void playSound(String name);

   public abstract void reportProgress(int level);

   public abstract void trackEvent(String event, EmptyListener listener);

   /**
    * value is an integer; reportMaxDie passes a truncated percentage in it.
    */
   public abstract void trackEventWithParams(String event, Map<String, String> params, int value);

   public abstract void trackLevelStart(int levelID);

   public abstract void trackDeath(int levelID, WaitingSpinner waitingSpinner);

   public abstract void trackLevelRetry(int levelID);

   public abstract void trackLevelEnd(int levelID, WaitingSpinner waitingSpinner);

   public abstract String getString(String key);

   /**
    * KeyConfig reads its KeyConfig file through this.
    */
   public abstract FileHandle getFileHandle(String path);

   public abstract boolean isNetworkAvailable();

   public abstract void logError(String msg);

   public abstract Locale getLocale();

   public abstract boolean isAdReady();

   public abstract boolean showInterstitial2(boolean b, String s, int i);

   public abstract void refreshShop();

   public abstract void showBanner();

   public abstract void hideBanner();

   public abstract boolean showRewardAd(boolean b, String s, int i);

   public abstract boolean isVideoReady();

   public abstract boolean isTablet();
}
