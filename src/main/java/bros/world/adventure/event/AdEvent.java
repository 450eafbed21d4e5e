package bros.world.adventure.event;

/**
 * Steps of an ad request, reported through trackAdEvent.
 */
public enum AdEvent {
   ADS_REMOVED,
   INTERVAL_NOT_PASSED,
   INTERSTITIAL_REQUESTED,
   INTERSTITIAL_SHOWN,
   INTERSTITIAL_NOT_READY,
   NO_NETWORK,
   FULLSCREEN_AD_REQUESTED,
   FULLSCREEN_AD_SHOWN,
   REWARD_VIDEO_REQUESTED
}
