package bros.world.adventure.sound;

import bros.world.adventure.promo.EmptyListener;
import bros.world.adventure.resource.WaitingSpinner;

import com.badlogic.gdx.files.FileHandle;

import java.util.Locale;
import java.util.Map;

/**
 * Forwards every PlatformApi call to delegate. delegate must be set before the first call, or the
 * call throws NullPointerException. Return values and exceptions come straight from the delegate.
 */
public final class PlatformBridge implements PlatformApi {
   private static PlatformBridge instance = new PlatformBridge();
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
   public final void trackEvent(String event, EmptyListener listener) {
      this.delegate.trackEvent(event, listener);
   }

   @Override
   public final void trackEventWithParams(String event, Map<String, String> params, int value) {
      this.delegate.trackEventWithParams(event, params, value);
   }

   /**
    * Arguments pass through unchanged, and their meaning is left to the delegate.
    */
   @Override
   public final boolean showInterstitial2(boolean b, String s, int i) {
      return this.delegate.showInterstitial2(b, s, i);
   }

   @Override
   public final void trackLevelRetry(int levelID) {
      this.delegate.trackLevelRetry(levelID);
   }

   @Override
   public final void trackDeath(int levelID, WaitingSpinner waitingSpinner) {
      this.delegate.trackDeath(levelID, waitingSpinner);
   }

   /**
    * A null name, as revivePlayer can pass, is forwarded unchanged.
    */
   @Override
   public final void playSound(String s) {
      this.delegate.playSound(s);
   }

   @Override
   public final boolean showRewardAd(boolean b, String s, int i) {
      return this.delegate.showRewardAd(b, s, i);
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
      return this.delegate.getFileHandle(path);
   }

   @Override
   public final boolean isUnlocked(int achievementID) {
      return this.delegate.isUnlocked(achievementID);
   }

   @Override
   public final void logError(String msg) {
      this.delegate.logError(msg);
   }

   @Override
   public final boolean isNetworkAvailable() {
      return this.delegate.isNetworkAvailable();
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
      this.delegate.refreshShop();
   }

   @Override
   public final void hideBanner() {
      this.delegate.hideBanner();
   }

   @Override
   public final boolean isTablet() {
      return this.delegate.isTablet();
   }

   @Override
   public final void showBanner() {
      this.delegate.showBanner();
   }

   @Override
   public final boolean isVideoReady() {
      return this.delegate.isVideoReady();
   }
}
