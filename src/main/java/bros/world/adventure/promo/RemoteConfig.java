package bros.world.adventure.promo;

import bros.world.adventure.constants.ConfigKeys;
import bros.world.adventure.sound.PlatformBridge;

public final class RemoteConfig {
	public static boolean interActive = false;
	public static boolean rewardActive = false;
	public static boolean fullVerActive = false;
	public static boolean mapActive = false;
	
	public static String promoPackage;
	public static String houseAdPackage;
	public static String iconUrl;
	public static LoaderThread iconLoader;
	public static String picUrl;
	public static LoaderThread picLoader;
	
	/**
	 * Only the exact text "1", after trimming, counts as true. A missing key or any other value
	 * gives false.
	 */
	private static boolean parseFlag(String key) {
		String value = PlatformBridge.getInstance().getString(key);
		if (value != null && "1".equals(value.trim())) {
			return true;
		}
		return false;
	}
	
	public static void load() {
		interActive = parseFlag(ConfigKeys.activeInter);
		rewardActive = parseFlag(ConfigKeys.activeReward);
		fullVerActive = parseFlag(ConfigKeys.activeFullVer);
		mapActive = parseFlag(ConfigKeys.activeMap);
		
		promoPackage = readSetting(ConfigKeys.packageName);
		picUrl = readSetting(ConfigKeys.picUrl);
		houseAdPackage = readSetting(ConfigKeys.packageMap);
		iconUrl = readSetting(ConfigKeys.iconUrl);
		
		// The picture loader starts if any of three flags is set. The icon loader starts only for
		// mapActive. Each call starts fresh threads and replaces the old references.
		if (fullVerActive || interActive || rewardActive) {
			picLoader = new LoaderThread(picUrl);
			picLoader.start();
		}
		if (mapActive) {
			iconLoader = new LoaderThread(iconUrl);
			iconLoader.start();
		}
	}
	
	/**
	 * Does not wait. Returns null when no picture loader was started or it has not finished yet.
	 */
	public static com.badlogic.gdx.files.FileHandle getPicFile() {
		return picLoader != null ? picLoader.result : null;
	}
	
	/**
	 * A missing setting becomes an empty string, never null.
	 */
	private static String readSetting(String key) {
		String value = PlatformBridge.getInstance().getString(key);
		if (value != null) {
			return value.trim();
		}
		return "";
	}
}
