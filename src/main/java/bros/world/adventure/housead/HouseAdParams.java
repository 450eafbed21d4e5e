package bros.world.adventure.housead;

import bros.world.adventure.AndroidLauncher;

public final class HouseAdParams {
    private AndroidLauncher launcher;

    public int intervalSeconds;

    public long lastShownTime;

    private long lastCheckTime;

    private boolean initialized;

    /**
     * Defaults to a 20-second interval, with nothing yet shown or checked. The constructor then
     * passes a status key to logEvent depending on isOnline.
     */
    public HouseAdParams(AndroidLauncher launcher) {
        this.intervalSeconds = 20;
        this.initialized = false;
        this.lastCheckTime = 0;
        this.lastShownTime = 0;
        this.launcher = launcher;
        if (!this.launcher.isOnline()) {
            this.launcher.logEvent("HOUSEAD_CANNOT_GET_PARAM_NONET");
        } else {
            this.launcher.logEvent("HOUSEAD_CANNOT_GET_PARAM");
        }
    }

}
