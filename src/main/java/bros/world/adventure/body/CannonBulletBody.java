package bros.world.adventure.body;

import bros.world.adventure.actor.c.CannonBullet;

/** The body of a cannon's bullet: it flies straight at the velocity its cannon gives it. */
public final class CannonBulletBody extends ProjectileBody<CannonBullet> {
    public CannonBulletBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        super.initBody(x, y, w, h);
        body.setGravityScale(0);
    }
}
