package bros.world.adventure.sound;

import aurelienribon.tweenengine.TweenManager;

/**
 * The world map's tweens; WorldMapStage updates them every frame.
 */
public final class EffectManager {
   public static final TweenManager tweenManager = new TweenManager();
}
