package bros.world.adventure.body;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * The body of the dragon's fire ball, a sensor named "dragon" so that it hurts Max
 * (SimpleBulletHandler). It flies at getVelocity until it leaves the scroll window.
 */
public final class FireBallBody extends MovingBody {
    private final Vector2 velocity = new Vector2();

    public FireBallBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.DynamicBody, x, y, box(w, h), true, "dragon");
        body.setGravityScale(0);
    }

    public Vector2 getVelocity() {
        return velocity;
    }

    @Override
    public void update() {
        if (isOutOfRange()) {
            scroller.removeBody(this, body);
        } else {
            body.setLinearVelocity(velocity);
        }
    }
}
