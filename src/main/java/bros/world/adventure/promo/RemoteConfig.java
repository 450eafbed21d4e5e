package bros.world.adventure.promo;

import bros.world.adventure.constants.ConfigKeys;
import bros.world.adventure.sound.PlatformBridge;

public final class RemoteConfig {
	public static boolean adsEnabled = false;
	public static boolean analyticsEnabled = false;
	public static boolean debugEnabled = false;
	public static boolean remoteEnabled = false;
	
	public static String versionTag;
	public static String serverUrl;
	public static String adUrl;
	public static LoaderThread adLoader;
	public static String dataUrl;
	public static LoaderThread dataLoader;
	
	/**
	 * Only the exact text "1", after trimming, counts as true. A missing key or any other value
	 * gives false.
	 */
	private static Boolean parseFlag(String key) {
		String value = PlatformBridge.getInstance().getString(key);
		if (value != null && "1".equals(value.trim())) {
			return true;
		}
		return false;
	}
	
	public static void load() {
		adsEnabled = parseFlag(ConfigKeys.activeInter);
		analyticsEnabled = parseFlag(ConfigKeys.activeReward);
		debugEnabled = parseFlag(ConfigKeys.activeFullVer);
		remoteEnabled = parseFlag(ConfigKeys.activeMap);
		
		versionTag = readSetting(ConfigKeys.packageName);
		dataUrl = readSetting(ConfigKeys.picUrl);
		serverUrl = readSetting(ConfigKeys.packageMap);
		adUrl = readSetting(ConfigKeys.iconUrl);
		
		// The data loader starts if any of three flags is set. The ad loader starts only for
		// remoteEnabled. Each call starts fresh threads and replaces the old references.
		if (debugEnabled || adsEnabled || analyticsEnabled) {
			dataLoader = new LoaderThread(dataUrl);
			dataLoader.start();
		}
		if (remoteEnabled) {
			adLoader = new LoaderThread(adUrl);
			adLoader.start();
		}
	}
	
	/**
	 * Does not wait. Returns null when no data loader was started or it has not finished yet.
	 */
	public static com.badlogic.gdx.files.FileHandle getDataFile() {
		return dataLoader != null ? dataLoader.result : null;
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
