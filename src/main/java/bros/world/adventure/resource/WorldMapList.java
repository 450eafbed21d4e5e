/*
 * Singleton list of world-map tmx paths, read once from the TmxConfig file with one trimmed path
 * per line. A path's position in the list is its world index for getMapPath and hasMap.
 * getStartLevel turns the first listed file into a level offset.
 */
package bros.world.adventure.resource;

import java.util.ArrayList;

import bros.world.adventure.sound.PlatformBridge;

import com.badlogic.gdx.files.FileHandle;

public final class WorldMapList {
	private static WorldMapList instance;
	private ArrayList<String> mapPaths = new ArrayList<String>();

	private WorldMapList() {
		loadConfig();
	}

	public static WorldMapList getInstance() {
		if (instance == null) {
			instance = new WorldMapList();
		}
		return instance;
	}

	private void loadConfig() {
		PlatformBridge platformBridge = PlatformBridge.getInstance();
		FileHandle fileHandle = platformBridge.getFileHandle("TmxConfig");
		if (fileHandle != null) {
			// A null handle leaves the list empty. Blank lines inside the file still become empty
			// entries.
			String[] split = fileHandle.readString().split("\n");
			for (String path : split) {
				mapPaths.add(path.trim());
			}
		}
	}

	public final String getMapPath(int world_index) {
		if (world_index >= 0 && world_index < mapPaths.size()) {
			return mapPaths.get(world_index);
		}
		return null;
	}

	/**
	 * 根据mapPaths 获取起始关卡
	 */
	public final int getStartLevel() {
		if (mapPaths == null || mapPaths.size() == 0) {
			return 0;
		}

		// Each known first file adds ten levels, so world_map3.tmx gives 20 and any unlisted name
		// gives 50.
		if (mapPaths.get(0).equals("map/world_map1.tmx")) {
			return 0;
		} else if (mapPaths.get(0).equals("map/world_map2.tmx")) {
			return 10;
		} else if (mapPaths.get(0).equals("map/world_map3.tmx")) {
			return 20;
		} else if (mapPaths.get(0).equals("map/world_map4.tmx")) {
			return 30;
		} else if (mapPaths.get(0).equals("map/world_map5.tmx")) {
			return 40;
		} else {
			return 50;
		}

	}

	public final boolean hasMap(int index) {
		return index >= 0 && index < mapPaths.size();
	}
}
