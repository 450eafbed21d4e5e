package bros.world.adventure.sound;

import java.io.Serializable;

/**
 * A reward passed in a Bundle: its type ("gem", "coin" or an item name) and amount.
 */
public final class RewardMessage implements Serializable {
   final String type;
   final int amount;

   RewardMessage(String type, int amount) {
      this.type = type;
      this.amount = amount;
   }
}
