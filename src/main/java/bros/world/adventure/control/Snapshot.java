package bros.world.adventure.control;

import com.badlogic.gdx.math.l;

public final class Snapshot {
   public int state;
   public float time;
   public l position = new l();
   public PlayerController settings;

   public Snapshot() {
      this.settings = PlayerController.getInstance();
   }

   public final void capture(l point) {
      this.position.a(point);
      // The stored state is always IDLE_RIGHT, whatever the player was doing.
      this.state = PlayerController.MoveState.IDLE_RIGHT;
      this.time = this.settings.body.f().o();
   }
}
