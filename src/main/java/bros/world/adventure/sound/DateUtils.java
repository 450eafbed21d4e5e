package bros.world.adventure.sound;

public final class DateUtils {
   /**
    * A unit's value is its 1-based place in {days, hours, minutes, seconds, millis}.
    */
   public interface DeltaUnit {
      int DELTA_DAY = 1;
   }
}
