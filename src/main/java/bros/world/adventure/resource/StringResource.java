/*
 * Holds the user-facing strings that PathLoader.loadStringResouceByLocal overwrites from
 * StringConfig by field name; a field missing from the chosen and DEFAULT sections becomes null.
 */
package bros.world.adventure.resource;

public class StringResource {
    /* 影片廣告字串 */
    public static String video_ad_toast = "";

    public static String video_not_ready_toast = "";

    public static String noti_life_full = "";

    public static String noti_longtimenosee = "";

    /**
     * RewardAd passes this and reward_coin_toast to String.format with an int amount, so their
     * text needs a matching format specifier.
     */
    public static String reward_gem_toast = "";

    public static String reward_coin_toast = "";

    public static String reward_burger_toast = "";

    public static String reward_baseball_toast = "";

    public static String reward_cole_toast = "";

    public static String wifi_hint = "";

    public static String reward_speedboots_toast = "";

    /**
     * worldMap字串
     */
    public static String worldmapSelect = "";

    /**
     * 最大破關關卡
     */
    public static String maxLevel = "0";

    /**
     * Rate URL
     */
    public static String rateURL = "market://details?id=bros.world.adventure";
	
	
}
