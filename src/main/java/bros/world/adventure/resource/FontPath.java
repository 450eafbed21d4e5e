/*
 * Constant paths to the three bitmap font files, fixed in code rather than loaded from a config.
 */
package bros.world.adventure.resource;

public class FontPath {

    public final static String level_String_Font = "font/font.fnt";

    public final static String digitFont = "font/digit_font.fnt";

    /// 獎勵字型
    public final static String award_Font = "font/dailyfont.fnt";
}
