/*
 * Public read access to a RewardMessage's package-private type and amount.
 */
package bros.world.adventure.sound;

public final class Rewards {
   public static String getType(RewardMessage reward) {
      return reward.type;
   }

   public static int getAmount(RewardMessage reward) {
      return reward.amount;
   }
}
