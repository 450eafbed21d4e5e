/*
 * Global on/off switches for ads, interstitials, banners, rewards and test mode, read and changed
 * as static fields.
 */
package bros.world.adventure.sound;

public final class Toggles {
   public static boolean adsEnabled = true;
   public static boolean interstitialEnabled = true;
   public static boolean testMode = false;
   public static boolean bannerEnabled = true;
   public static boolean rewardEnabled = true;
}
