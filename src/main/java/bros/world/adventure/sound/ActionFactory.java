/*
 * Builds scene2d movement actions whose every cycle returns the actor to where it started.
 */
package bros.world.adventure.sound;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class ActionFactory {
   public static Action shake(float strength, int duration) {
      // Each cycle moves right, left, up and down by strength, 0.02 s per step, so duration counts
      // cycles of 0.08 s.
      return Actions.repeat(duration, Actions.sequence(Actions.moveBy(strength, 0.0F, 0.02F), Actions.moveBy(-strength, 0.0F, 0.02F), Actions.moveBy(0.0F, strength, 0.02F), Actions.moveBy(0.0F, -strength, 0.02F)));
   }

   public static Action bounce(float amount, int duration, float duration_bottom) {
      // duration_bottom acts as a rate: each half-cycle takes 1/duration_bottom seconds, so 4
      // gives 0.25 s up and 0.25 s down per repeat.
      return Actions.repeat(duration, Actions.sequence(Actions.moveBy(0.0F, amount, 1.0F / duration_bottom), Actions.moveBy(0.0F, -amount, 1.0F / duration_bottom)));
   }
}
