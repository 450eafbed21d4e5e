package bros.world.adventure.promo;

/**
 * Has no members. A fresh instance is passed to trackEvent as its listener argument.
 */
public final class EmptyListener {
}
