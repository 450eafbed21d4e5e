package bros.world.adventure.sound;

/**
 * The daily gift, judged on the net time that GameApp fetches; 0 (fetching) and -1 (failed) are no
 * trusted time.
 */
public final class GiftTimer {
   private static final long DAY_MILLIS = 86400000L;
   public static volatile long netTime;

   public static long getNetTime() {
      return netTime;
   }

   /**
    * -1 until a day has passed since the last award, otherwise the index of the gift due.
    */
   public static long getNextGift() {
      PlayerManager.SaveData data = PlayerManager.getInstance().playerData;
      if(netTime <= 0L || netTime - data.lastGiftTime < DAY_MILLIS) {
         return -1L;
      }

      return data.giftDay % 10;
   }
}
