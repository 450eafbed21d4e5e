package bros.world.adventure.body;

import bros.world.adventure.actor.BasculeBridge;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

/**
 * A bascule bridge, named "frame": a kinematic board eight tiles long hanging under its hinge, the
 * body's position. Its width is negative when it reaches left of the hinge. It turns up at
 * 0.8 rad/s until it stands upright, then down until it lies flat again, and so on. Its parts are
 * the joint tile at the hinge and fourteen half tiles after it.
 */
public final class BridgeBody extends MovingBody {
    private static final float TURN_SPEED = 0.8f;
    public BasculeBridge actor;
    private boolean raising = true;

    public BridgeBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(Math.abs(w) * 0.5f, h * 0.5f, new Vector2(w * 0.5f, -h * 0.5f), 0);
        createBody(BodyDef.BodyType.KinematicBody, x, y, shape, false, "frame");
    }

    @Override
    protected BasculeBridge owner() {
        return actor;
    }

    @Override
    public void update() {
        super.update();
        float side = Math.signum(getWidth());
        float raised = body.getAngle() * side;
        if (raised >= MathUtils.HALF_PI) {
            raising = false;
        } else if (raised <= 0) {
            raising = true;
        }
        body.setAngularVelocity(raising ? side * TURN_SPEED : -side * TURN_SPEED);
    }

    /** The centre of part i in metres: 0 is the joint tile, 1 to 14 the half tiles after it. */
    public Vector2 getPartPosition(int i) {
        float tiles = i == 0 ? 0.5f : 0.75f + 0.5f * i;
        return body.getWorldPoint(new Vector2(getWidth() * tiles / 8f, -getHeight() * 0.5f)).cpy();
    }

    public float getAngle() {
        return body.getAngle();
    }
}
