package bros.world.adventure.sound;

public final class StringUtils {
   /**
    * True for a non-empty string of digits only.
    */
   public static boolean isNumeric(String s) {
      return s != null && s.matches("\\d+");
   }

   public static boolean isNotEmpty(String s) {
      return s != null && !s.isEmpty();
   }

   /**
    * The store page of an app package, for openUrl to open.
    */
   public static String marketUri(String packageName) {
      return "market://details?id=" + packageName;
   }

   /**
    * The web store page of an app package, for Gdx.net.openURI.
    */
   public static String storeWebUrl(String packageName) {
      return "https://play.google.com/store/apps/details?id=" + packageName;
   }
}
