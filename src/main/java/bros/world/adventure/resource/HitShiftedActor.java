package bros.world.adventure.resource;

/**
 * An actor that is as wide as the animation, but it is shifted
 * half of the width to the left.
 */
public final class HitShiftedActor extends AnimatedActor {

    int levelNumber;

    @Override
    public final com.badlogic.gdx.scenes.scene2d.Actor hit(float x, float y, boolean touchable) {
        // Moving the point right by half the width moves the hit area half the width left.
        return super.hit(x + getWidth() * 0.5f, y, touchable);
    }
}
