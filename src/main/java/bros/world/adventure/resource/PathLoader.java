/*
 * Fills the public static string fields of TexturePath, StringResource and AnimationPath from
 * three config files split into per-language sections. Each loader picks the device language and
 * parses its file with getLocalMaps. It then sets every public field from the language section
 * when that section holds a value for the field's name, and from the DEFAULT section otherwise.
 * The three loaders differ only in the file they read and the class they fill.
 */
package bros.world.adventure.resource;

import com.badlogic.gdx.files.FileHandle;

import bros.world.adventure.sound.PlatformBridge;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;

public class PathLoader {

	public static void loadTexturePathByLocal() {
		Locale locale = loadLocale();
		// With no locale the name DEFAULT is used, so the local map is the default section itself;
		// a language of zh selects the section headed @zh.
		String lg = "DEFAULT";
		if (locale != null)
			lg = locale.getLanguage().toLowerCase();
		FileHandle configFile = PlatformBridge.getInstance()
				.getFileHandle("TextureConfig");
		HashMap<String, HashMap<String, String>> maps = getLocalMaps(configFile);
		HashMap<String, String> defaultMap = maps.get("DEFAULT");
		HashMap<String, String> localMap = maps.get(lg);
		Field[] fields = bros.world.adventure.resource.TexturePath.class
				.getFields();
		for (Field f : fields) {
			try {
				f.setAccessible(true);
				String key = f.getName();
				// Field.set ignores its object argument for static fields, so the name passed has
				// no effect. A field missing from both sections is set to null, and any exception
				// is printed before the loop moves on.
				if (localMap != null && localMap.get(f.getName()) != null)
					f.set(key, localMap.get(f.getName()));
				else
					f.set(key, defaultMap.get(f.getName()));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void loadStringResouceByLocal() {
		Locale locale = loadLocale();
		String lg = "DEFAULT";
		if (locale != null)
			lg = locale.getLanguage().toLowerCase();
		FileHandle configFile = PlatformBridge.getInstance()
				.getFileHandle("StringConfig");
		HashMap<String, HashMap<String, String>> maps = getLocalMaps(configFile);
		HashMap<String, String> defaultMap = maps.get("DEFAULT");
		HashMap<String, String> localMap = maps.get(lg);
		Field[] fields = bros.world.adventure.resource.StringResource.class
				.getFields();
		for (Field f : fields) {
			try {
				f.setAccessible(true);
				String key = f.getName();
				if (localMap != null && localMap.get(f.getName()) != null)
					f.set(key, localMap.get(f.getName()));
				else
					f.set(key, defaultMap.get(f.getName()));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void loadAnimationByLocal() {
		Locale locale = loadLocale();
		String lg = "DEFAULT";
		if (locale != null)
			lg = locale.getLanguage().toLowerCase();
		FileHandle configFile = PlatformBridge.getInstance()
				.getFileHandle("AnimationConfig");
		HashMap<String, HashMap<String, String>> maps = getLocalMaps(configFile);
		HashMap<String, String> defaultMap = maps.get("DEFAULT");
		HashMap<String, String> localMap = maps.get(lg);
		Field[] fields = bros.world.adventure.resource.AnimationPath.class
				.getFields();
		for (Field f : fields) {
			try {
				f.setAccessible(true);
				String key = f.getName();
				if (localMap != null && localMap.get(f.getName()) != null)
					f.set(key, localMap.get(f.getName()));
				else
					f.set(key, defaultMap.get(f.getName()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static Locale loadLocale() {
		PlatformBridge platformBridge = PlatformBridge.getInstance();
		Locale locale = platformBridge.getLocale();
		if (locale != null)
			System.out.println("locale" + locale.getLanguage());
		return locale;
	}

	private static HashMap<String, HashMap<String, String>> getLocalMaps(
			FileHandle config) {

		HashMap<String, HashMap<String, String>> maps = new HashMap<String, HashMap<String, String>>();

		// A missing file returns null rather than an empty map.
		if (config == null || !config.exists()) {
			System.out.println("error did not get configFile");
			return null;
		} else {
			HashMap<String, String> map = null;

			String inputText = config.readString();

			String[] txts = inputText.split("\n");

			for (String string : txts) {
				// Trimming also drops the carriage return left by CRLF line endings.
				String lineText = string.trim();

				if (lineText.startsWith("#"))
					continue;
				else if (lineText.trim().equals("")) {
					continue;
				} else if (lineText.startsWith("@")) {

					// 讀取到@~~~~~這行的時候，會開始建立一張新的key/value頁面

					map = new HashMap<String, String>();

					// Every @ is stripped, so a header @zh names section zh; a repeated header
					// replaces the earlier section.
					maps.put(lineText.replace("@", ""), map);

					continue;
				}
				String[] keyValuePair = lineText.split("=");

				// Only lines with exactly one = are kept, so a value that contains = or is empty
				// is dropped. Spaces around the = stay in the key and value. Pairs need an @
				// header above them, because map starts null.
				if (keyValuePair.length == 2) {
					String key = keyValuePair[0];
					String value = keyValuePair[1];
					map.put(key, value);
				}
			}
		}

		return maps;
	}
}
