package bros.world.adventure.body;

import bros.world.adventure.actor.Mace;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

/**
 * A mace, named "trap" so that it hurts Max: a kinematic bar turning at 2 rad/s about its position,
 * which lies 8% of its length from one end, as the Mace's texture turns; anticlockwise unless set
 * clockwise.
 */
public final class MaceBody extends MovingBody {
    private static final float TURN_SPEED = 2f;
    public Mace actor;

    public MaceBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(w * 0.5f, h * 0.5f, new Vector2(w * 0.42f, 0), 0);
        createBody(BodyDef.BodyType.KinematicBody, x, y, shape, false, "trap");
        body.setAngularVelocity(TURN_SPEED);
    }

    @Override
    protected Mace owner() {
        return actor;
    }

    public void setClockwise(boolean clockwise) {
        body.setAngularVelocity(clockwise ? -TURN_SPEED : TURN_SPEED);
    }
}
