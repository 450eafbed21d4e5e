package bros.world.adventure.body;

import bros.world.adventure.actor.Hornet;

import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * The body of a hornet, a sensor named "hornet" that flies through the map: launched from below
 * the screen, it rises and falls back in a wide arc. It waits out of the world until reset.
 */
public final class HornetBody extends EnemyBody {
    private static final float GRAVITY_SCALE = 0.25f;
    public Hornet actor;

    public HornetBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.DynamicBody, x, y, box(w, h), true, "hornet");
        body.setFixedRotation(true);
        body.setActive(false);
    }

    /** Ready for a launch: alive and in the world. */
    @Override
    public void reset() {
        dead = false;
        body.setGravityScale(GRAVITY_SCALE);
        activate();
    }

    @Override
    protected void killed() {
        actor.requestFallDown();
    }
}
