/*
 * Wraps a reward type name and amount in a new RewardMessage.
 */
package bros.world.adventure.sound;

public final class RewardBuilder {
   public static RewardMessage build(String name, int number) {
      return new RewardMessage(name, number);
   }
}
