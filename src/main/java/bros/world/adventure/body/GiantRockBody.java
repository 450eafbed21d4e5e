package bros.world.adventure.body;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * A giant rock, named "frame": a kinematic box that goes Distance metres from where it starts, the
 * way Direction says first (U_D up, D_U down, L_R right, R_L left), and back, at Speed m/s,
 * resting WaitTime seconds at each end, and first at its start.
 */
public final class GiantRockBody extends MovingBody {
    /** Seconds of rest at each end. */
    public float waitTime;
    private float speed, distance, waited;
    private final Vector2 start = new Vector2(), direction = new Vector2();
    private boolean out = true;

    public GiantRockBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
        start.set(body.getPosition());
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.KinematicBody, x, y, box(w, h), false, "frame");
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDirection(String code) {
        direction.set("L_R".equals(code) ? 1 : "R_L".equals(code) ? -1 : 0, "U_D".equals(code) ? 1 : "D_U".equals(code) ? -1 : 0);
    }

    @Override
    public void update() {
        float along = (getX() - start.x) * direction.x + (getY() - start.y) * direction.y;
        if (out ? along >= distance : along <= 0) {
            out = !out;
            waited = 0;
        }
        waited += ScrollController.STEP;
        float v = waited < waitTime ? 0 : out ? speed : -speed;
        body.setLinearVelocity(direction.x * v, direction.y * v);
    }
}
