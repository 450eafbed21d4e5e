package bros.world.adventure.body;

import bros.world.adventure.actor.c.Hammer;

/** The body of a skeleton's hammer: thrown ahead of its thrower, it falls in an arc. */
public final class HammerBody extends ProjectileBody<Hammer> {
    private static final float SPEED = 5f;

    public HammerBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        super.initBody(x, y, w, h);
        body.setGravityScale(0.5f);
    }

    /** Throws the hammer the way its thrower faces, rising at vy. */
    public void setYVelocity(float vy) {
        body.setLinearVelocity(owner.thrower.isFaceLeft() ? -SPEED : SPEED, vy);
    }
}
