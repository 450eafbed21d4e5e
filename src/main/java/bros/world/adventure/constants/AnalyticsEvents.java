/*
 * Holds the event-name strings used for analytics and ad tracking, and sends one per-level death
 * report through PlatformBridge to the installed platform delegate.
 */
package bros.world.adventure.constants;

import bros.world.adventure.sound.PlatformBridge;

import java.util.HashMap;

public final class AnalyticsEvents {
   public static String adTryStartAppInter = "AD_TRY_STARTAPP_INTER";
   public static String adShowStartAppInter = "AD_SHOW_STARTAPP_INTER";
   public static String adTryStartAppBanner = "AD_TRY_STARTAPP_BANNER";
   public static String adShowStartAppBanner = "AD_SHOW_STARTAPP_BANNER";
   public static String adNoNet = "AD_NONET";
   public static String adShowNothing = "AD_SHOWNOTHING";
   public static String adTimeGapShowNothing = "AD_TIMEGAP_SHOWNOTHING";
   public static String adTryVungle = "AD_TRY_VUNGLE";
   public static String adNoFillVungle = "AD_NOFILL_VUNGLE";
   public static String adShowVungle = "AD_SHOW_VUNGLE";
   public static String adShowVungleComplete = "AD_SHOW_VUNGLE_COMPLETE";
   public static String adShowVungleHalf = "AD_SHOW_VUNGLE_HALF";
   public static String adFree = "AD_FREE";
   public static String uiAward = "UI_AWARD";
   public static String uiRate = "UI_RATE";
   public static String uiPause = "UI_PAUSE";
   public static String uiReplay = "UI_REPLAY";
   /**
    * The level ID is joined onto this prefix, so a report for level 3 goes out as the event
    * PLAY_MAX_DIE_3.
    */
   public static String playMaxDiePrefix = "PLAY_MAX_DIE_";

   /**
    * Sends one event keyed by level, with type as its only parameter; per is turned into a whole
    * percent by multiplying by 100 and truncating, so 0.456 becomes 45.
    */
   public static void reportMaxDie(int levelID, String type, float per) {
      HashMap properties = new HashMap();
      properties.put("type", type);
      PlatformBridge.getInstance().trackEventWithParams(playMaxDiePrefix + levelID, properties, (int)(per * 100.0F));
   }
}
