package bros.world.adventure.promo;

/**
 * Has no members. A fresh instance is passed to openUrl as its listener argument.
 */
public final class EmptyListener {
}
