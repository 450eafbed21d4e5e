/*
 * Captures a position, a move state and the current time of the `PlayerController` singleton's
 * body. The controller is fetched once, at construction.
 */
package bros.world.adventure.control;

import com.badlogic.gdx.math.Vector2;

public final class Snapshot {
   public int state;
   public float time;
   public Vector2 position = new Vector2();
   public PlayerController controller;

   public Snapshot() {
      this.controller = PlayerController.getInstance();
   }

   public final void capture(Vector2 point) {
      this.position.set(point);
      // Always records `IDLE_RIGHT`, whatever state the player is in.
      this.state = PlayerController.MoveState.IDLE_RIGHT;
      this.time = this.controller.body.getTime();
   }
}
