package bros.world.adventure.resource;

import bros.world.adventure.sound.GameData;

/**
 * Which worlds can be opened and how far the player has come, read from the saved progress.
 */
public final class LevelManager {
	private static LevelManager instance;

	public static LevelManager getInstance() {
		if (instance == null) {
			instance = new LevelManager();
		}
		return instance;
	}

	/**
	 * A world opens when TmxConfig lists its map and one of its levels is unlocked.
	 */
	public final boolean isWorldAvailable(int worldIndex) {
		return WorldMapList.getInstance().hasMap(worldIndex) && GameData.getInstance().isWorldUnlocked(worldIndex);
	}

	/**
	 * The highest unlocked level counted from 0, so that dividing by 10 gives its world: levels 1
	 * to 10 give 0 to 9, world 0.
	 */
	public final int getMaxLevel() {
		int max = 0;
		for (String level : GameData.getInstance().data.unlockLevels) {
			max = Math.max(max, Integer.parseInt(level) - 1);
		}
		return max;
	}
}
