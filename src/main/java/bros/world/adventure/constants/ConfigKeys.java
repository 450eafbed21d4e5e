/*
 * Holds the string keys that name configuration entries, such as the fullscreen ad gap, feature
 * switches, a package name and picture and icon URLs; the class only stores them.
 */
package bros.world.adventure.constants;

public final class ConfigKeys {
   public static String fullscreenGap = "FULLSCREEN_GAP";
   public static String activeInter = "active_inter";
   public static String activeReward = "active_reward";
   public static String activeFullVer = "active_fullVer";
   public static String activeMap = "active_map";
   public static String packageName = "pkn";
   public static String picUrl = "picURL";
   public static String packageMap = "pknMap";
   public static String iconUrl = "iconURL";
}
