package bros.world.adventure.body;

import bros.world.adventure.actor.Cannon;

import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * The body of a cannon, named "cannon": a solid static block. A cannon that is always active
 * ignores the scroll window.
 */
public final class CannonBody extends MovingBody {
    public Cannon owner;

    public CannonBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.StaticBody, x, y, box(w, h), false, "cannon");
    }

    @Override
    protected Cannon owner() {
        return owner.isAlwaysActive() ? null : owner;
    }
}
