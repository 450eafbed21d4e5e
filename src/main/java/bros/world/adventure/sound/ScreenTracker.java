package bros.world.adventure.sound;

import bros.world.adventure.stage.StackStage;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Runs the caller's action on the stage once the screen is shown.
 */
public final class ScreenTracker {
   public static void trackScreen(StackStage stage, String name, Action onDone) {
      if(onDone != null) {
         stage.addAction(onDone);
      }
   }
}
