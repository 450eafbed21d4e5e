package bros.world.adventure.body;

import bros.world.adventure.actor.SpineWorm;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * The body of a spine worm, named "spine_worm": an egg thrown up by its cloud pig that hatches where
 * it lands and walks, turning at walls. Once it is below or out of the screen its actor is
 * removed, and it waits out of the world until reset.
 */
public final class SpineWormBody extends EnemyBody {
    private static final float SPEED = 2f;
    public SpineWorm spineWorm;
    private boolean launched, worm;
    private float speed;

    public SpineWormBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.DynamicBody, x, y, box(w, h), false, "spine_worm");
        body.setFixedRotation(true);
        body.getFixtureList().first().setFriction(0);
        body.setActive(false);
    }

    /** Ready for a launch: an egg, alive and in the world. */
    @Override
    public void reset() {
        dead = worm = false;
        body.getFixtureList().first().setSensor(false);
        activate();
    }

    public void setInitPosition(Vector2 position) {
        setPosition(position);
    }

    public void setMovementSpeed(Vector2 speed) {
        setVelocity(speed);
        launched = true;
    }

    @Override
    public void update() {
        if (!launched) return;
        if (getY() < -3 || isOutOfRange()) {
            launched = false;
            deactivate();
            spineWorm.requestRemove();
            return;
        }
        if (dead) return;
        if (!worm && onGround()) {
            worm = true;
            speed = -SPEED;
            spineWorm.requestBecomeWorm();
        } else if (worm && Math.abs(body.getLinearVelocity().x) < SPEED * 0.5f) {
            speed = -speed;
        }
        if (worm) body.setLinearVelocity(speed, body.getLinearVelocity().y);
    }

    @Override
    protected void killed() {
        spineWorm.requestFallDown();
    }
}
