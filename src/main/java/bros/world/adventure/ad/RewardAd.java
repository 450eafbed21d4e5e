/*
 * Rewarded video ad unit. Its RewardListener pays out the pending reward when a video is watched
 * to the end: it credits the PlayerManager singleton and shows a toast built from StringResource.
 * It then logs a complete or partial view event either way. Playability callbacks set the ready
 * flag that AdBase's refresh thread polls, and destroy sets stopped so that thread ends.
 */
package bros.world.adventure.ad;

import bros.world.adventure.AndroidLauncher;
import bros.world.adventure.constants.AnalyticsEvents;
import bros.world.adventure.resource.StringResource;
import bros.world.adventure.sound.PlatformBridge;
import bros.world.adventure.sound.PlayerManager;
import bros.world.adventure.sound.RewardMessage;
import bros.world.adventure.sound.Rewards;

public final class RewardAd extends AdBase {


    public RewardListener listener;

    public RewardAd(AndroidLauncher launcher) {
        super(launcher);
        listener = new RewardListener();
    }

    private final class RewardListener {

        /*
         * Reward instance that has reward amount and type
         * 	|--type:		String; example "gem", "coin", "burger"
         * 	|__amount:		Integer
         */
        public RewardMessage pendingReward;

        /**
         * Only a completed view with a pending reward pays out. Gem and coin add the reward amount
         * and format it into the toast. Burger, cola, ball and speedboots each add one item named
         * by the type. Any other type, revive included, grants nothing.
         */
        public final void onVideoView(boolean completedView, int watchedTime, int videoLength) {
            if (completedView && pendingReward != null) {
                String type = Rewards.getType(pendingReward);
                if (type != null) {
                    int amount = Rewards.getAmount(pendingReward);
                    if ("gem".equals(type)) {
                        PlayerManager.getInstance().addGems(amount);
                        launcher.showToast(String.format(StringResource.reward_gem_toast, amount));
                    } else if ("coin".equals(type)) {
                        PlayerManager.getInstance().addCoins(amount);
                        launcher.showToast(String.format(StringResource.reward_coin_toast, amount));
                    } else if ("burger".equals(type)) {
                        PlayerManager.getInstance().addItem(type);
                        launcher.showToast(StringResource.reward_burger_toast);
                    } else if ("cola".equals(type)) {
                        PlayerManager.getInstance().addItem(type);
                        launcher.showToast(StringResource.reward_cole_toast);
                    } else if ("ball".equals(type)) {
                        PlayerManager.getInstance().addItem(type);
                        launcher.showToast(StringResource.reward_baseball_toast);
                    } else if (!"revive".equals(type) && "speedboots".equals(type)) {
                        PlayerManager.getInstance().addItem(type);
                        launcher.showToast(StringResource.reward_speedboots_toast);
                    }
                }
            }
            // Cleared after every view, completed or not, so one pending reward is paid at most
            // once.
            pendingReward = null;
            if (completedView) {
                PlatformBridge.getInstance().logEvent(AnalyticsEvents.adShowVungleComplete);
            } else {
                PlatformBridge.getInstance().logEvent(AnalyticsEvents.adShowVungleHalf);
            }
        }

        public final void onAdStart() {
        }

        public final void onAdEnd(boolean willDisplayAlert) {

        }

        /**
         * A playable ad sets ready, which ends the base refresh loop at its next check.
         */
        public final void onAdPlayableChanged(final boolean isAdPlayable) {
            ready = isAdPlayable;
            stopped = false;
        }

        public final void onAdUnavailable(String reason) {
            stopped = false;
            ready = false;
        }
    }


    @Override
    public final void refresh() {
    }

    @Override
    public final void pause() {

    }

    @Override
    public final void resume() {
    }

    @Override
    public final void destroy() {
        // The base refresh thread exits after its current ten-second sleep.
        stopped = true;
    }

}
