/*
 * A singleton that implements PlatformApi by passing every call straight to delegate and returning
 * its result unchanged. The platform code must assign delegate before any call; until then each
 * method dereferences null and throws NullPointerException.
 */
package bros.world.adventure.sound;

import bros.world.adventure.promo.EmptyListener;
import bros.world.adventure.resource.WaitingSpinner;

import com.badlogic.gdx.files.FileHandle;

import java.util.Locale;
import java.util.Map;

public final class PlatformBridge implements PlatformApi {
   /**
    * Created when the class loads; getInstance makes a new one only if this field is null.
    */
   private static PlatformBridge instance = new PlatformBridge();
   /**
    * Read on every call, so assigning a new delegate redirects all later calls.
    */
   public PlatformApi delegate;

   public static PlatformBridge getInstance() {
      if(instance == null) {
         instance = new PlatformBridge();
      }

      return instance;
   }

   @Override
   public final void trackLevelStart(int levelID) {
      this.delegate.trackLevelStart(levelID);
   }

   @Override
   public final void trackLevelEnd(int levelID, WaitingSpinner waitingSpinner) {
      this.delegate.trackLevelEnd(levelID, waitingSpinner);
   }

   @Override
   public final void openUrl(String url, EmptyListener listener) {
      this.delegate.openUrl(url, listener);
   }

   @Override
   public final void trackEventWithParams(String event, Map<String, String> params, int value) {
      // AnalyticsEvents.reportMaxDie reaches the platform through this method.
      this.delegate.trackEventWithParams(event, params, value);
   }

   @Override
   public final boolean showHouseInterstitial(boolean showVideo, String rewardName, int rewardNumber) {
      return this.delegate.showHouseInterstitial(showVideo, rewardName, rewardNumber);
   }

   @Override
   public final void trackLevelRetry(int levelID) {
      this.delegate.trackLevelRetry(levelID);
   }

   @Override
   public final void trackDeath(int levelID, WaitingSpinner waitingSpinner) {
      this.delegate.trackDeath(levelID, waitingSpinner);
   }

   @Override
   public final void logEvent(String s) {
      // revivePlayer sends its nearest trigger key here, possibly null, and it is forwarded
      // unchanged.
      this.delegate.logEvent(s);
   }

   @Override
   public final boolean showRewardAd(boolean showVideo, String rewardName, int rewardNumber) {
      return this.delegate.showRewardAd(showVideo, rewardName, rewardNumber);
   }

   @Override
   public final String getString(String key) {
      return this.delegate.getString(key);
   }

   @Override
   public final void reportProgress(int level) {
      this.delegate.reportProgress(level);
   }

   @Override
   public final void unlockAchievement(int achievementID) {
      this.delegate.unlockAchievement(achievementID);
   }

   @Override
   public final FileHandle getFileHandle(String path) {
      // KeyConfig loads its entry file through this method.
      return this.delegate.getFileHandle(path);
   }

   @Override
   public final boolean showFullscreenAd(int key) {
      return this.delegate.showFullscreenAd(key);
   }

   @Override
   public final void showToast(String msg) {
      // Downloader reports failed downloads here.
      this.delegate.showToast(msg);
   }

   @Override
   public final boolean hideBannerAd() {
      return this.delegate.hideBannerAd();
   }

   @Override
   public final boolean isAdReady() {
      return this.delegate.isAdReady();
   }

   @Override
   public final Locale getLocale() {
      return this.delegate.getLocale();
   }

   @Override
   public final void refreshShop() {
      // GameScreen.refreshShop calls this before updating its own shop button.
      this.delegate.refreshShop();
   }

   @Override
   public final void showWifiHint() {
      this.delegate.showWifiHint();
   }

   @Override
   public final boolean isTablet() {
      return this.delegate.isTablet();
   }

   @Override
   public final void notifyLifeFull() {
      this.delegate.notifyLifeFull();
   }

   @Override
   public final boolean isOnline() {
      return this.delegate.isOnline();
   }
}
