/*
 * A libGDX timer task whose run and schedule do nothing; subclasses override both to supply the
 * work and register on a given Timer.
 */
package bros.world.adventure.sound;

import com.badlogic.gdx.utils.Timer;

public class BaseTask extends Timer.Task {
   @Override
   public void run() {
   }

   public void schedule(Timer timer) {
   }
}
