package bros.world.adventure.control;

/**
 * The time limit of the level being played, in seconds. HUDStage's countdown starts from it at
 * setup and after each reset, and marks the player dead when it reaches zero.
 */
public final class LevelClock {
    private static int remaining = 300;

    static void start(int seconds) {
        remaining = seconds;
    }

    public static int getRemaining() {
        return remaining;
    }
}
