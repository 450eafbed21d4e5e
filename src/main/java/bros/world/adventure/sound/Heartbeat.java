/*
 * Once scheduled, prints a heartbeat line every second, starting at once, with an optional
 * bracketed prefix.
 */
package bros.world.adventure.sound;

import com.badlogic.gdx.utils.Timer;

public class Heartbeat extends BaseTask {
   private int cnt = -1;
   private String msg = "**********";
   public String prefix = null;

   @Override
   public void run() {
      ++this.cnt;
      if(this.prefix != null) {
         System.out.print("[" + this.prefix + "]");
      }

      // cnt starts at -1, so the first line shows one star. The count rises to ten stars and then
      // wraps, so the 11th run shows one again.
      System.out.println("heartbeat " + this.msg.substring(0, this.cnt % 10 + 1));
   }

   @Override
   public void schedule(Timer timer) {
      timer.scheduleTask(this, 0f, 1f);
   }
}
