package bros.world.adventure.body;

import bros.world.adventure.actor.Paddle;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Shape;

/**
 * A paddle wheel: a kinematic hub as big as the object, which touches nothing, turning anticlockwise
 * at 1 rad/s, and four solid kinematic platforms of 53 by 24 px, one every quarter turn half the
 * object's width from the hub, moved along so that they stay level and carry Max. All are named
 * "frame".
 */
public final class PaddleBody extends MovingBody {
    private static final float TURN_SPEED = 1f;
    public Paddle actor;
    private final Body[] platforms = new Body[4];

    public PaddleBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.KinematicBody;
        for (int i = 0; i < 4; i++) {
            def.position.set(target(i, 0));
            platforms[i] = scroller.world.createBody(def);
            Shape shape = box(53 / 32f, 24 / 32f);
            platforms[i].createFixture(shape, 1f);
            shape.dispose();
            platforms[i].setUserData(userData);
        }
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.KinematicBody, x, y, box(w, h), true, "frame");
        Filter nothing = new Filter();
        nothing.maskBits = 0;
        body.getFixtureList().first().setFilterData(nothing);
        body.setAngularVelocity(TURN_SPEED);
    }

    @Override
    protected Paddle owner() {
        return actor;
    }

    /** Where platform i belongs when the hub has turned by angle radians. */
    private Vector2 target(int i, float angle) {
        return new Vector2(getWidth() * 0.5f, 0).rotateRad(angle + i * MathUtils.HALF_PI).add(body.getPosition());
    }

    /** The centre of platform i, 0 to 3, in metres. */
    public Vector2 getPlatformPosition(int i) {
        return platforms[i].getPosition();
    }

    /** Gives each platform the speed that takes it where it belongs after the next step. */
    @Override
    public void update() {
        super.update();
        float next = body.getAngle() + body.getAngularVelocity() * ScrollController.STEP;
        for (int i = 0; i < 4; i++) {
            platforms[i].setLinearVelocity(target(i, next).sub(platforms[i].getPosition()).scl(1 / ScrollController.STEP));
        }
    }
}
