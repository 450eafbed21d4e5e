/*
 * Holds a rate, a min–max range, an offset and a `Random`, and declares no methods.
 */
package bros.world.adventure.control;

import java.util.Random;

public final class RandomMotion {
   public float rate = 0.0F;
   float minValue = 0.0F;
   float maxValue = 0.0F;
   float offset = 0.0F;
   Random random;
}
