package bros.world.adventure.body;

import bros.world.adventure.actor.c.Projectile;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

/**
 * The body of a pooled projectile, a sensor named "bullet" so that it hurts Max (BulletHandler).
 * It waits out of the world until Projectile.reset places it, then flies until it touches Max or
 * the map, drops below the screen, leaves the scroll window or is done, and then its owner is
 * recycled.
 */
public abstract class ProjectileBody<T extends Projectile> extends MovingBody {
    public T owner;

    public ProjectileBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.DynamicBody, x, y, box(w, h), true, "bullet");
        body.setActive(false);
    }

    /** Projectile.reset places the body for a throw. */
    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        activate();
    }

    /** Whether the flight ends for a reason of the subclass's own. */
    protected boolean done() {
        return false;
    }

    @Override
    public void update() {
        if (body.isActive() && (isOutOfRange() || getY() < -1 || touchesMaxOrMap() || done())) {
            deactivate();
            owner.requestActive(false);
        }
    }

    private boolean touchesMaxOrMap() {
        for (Contact c : scroller.world.getContactList()) {
            if (c.getFixtureA().getBody() != body && c.getFixtureB().getBody() != body || !c.isTouching()) continue;
            Fixture f = other(c);
            if (!f.isSensor() && ("max".equals(nameOf(f)) || "frame".equals(nameOf(f)))) return true;
        }
        return false;
    }
}
