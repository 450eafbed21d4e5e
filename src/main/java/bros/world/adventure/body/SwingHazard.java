/*
 * Models a swing as a pendulum: a small kinematic sensor circle at the pivot, and a dynamic sensor
 * seat hung beneath it by a revolute joint, with gravity scaled tenfold so it swings quickly. Both
 * bodies carry the same SWING user data. ropeSegments stores rope points in the seat's local
 * frame, and pointAt turns one into world coordinates. update only switches the swing actor on or
 * off by range.
 */
package bros.world.adventure.body;

import bros.world.adventure.actor.Swing;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;

public final class SwingHazard extends MovingBody {
    private static final class SwingState {
        public static final int REST;
        public static final int SWING;
        private static final int[] VALUES;

        static {
            REST = 1;
            SWING = 2;
            VALUES = new int[]{REST, SWING};
        }

        protected SwingState() {
            super();
        }
    }

    private Vector2 tip;
    Vector2 pivot;
    private Array<Vector2> ropeSegments;
    private com.badlogic.gdx.physics.box2d.joints.RevoluteJoint joint;
    private Body pivotBody;
    public Swing swing;
    private int state;

    public SwingHazard(ScrollController scroller, float x, float y, float width, float height) {
        super(scroller, x, y, width, height);
        this.state = 1;
    }

    /** 繩索第 index 段在世界座標中的位置（隨鞦韆旋轉）。 */
    public final Vector2 pointAt(int index) {
        // Reuses the single tip vector, so each call overwrites the previous result; callers must
        // copy it before calling again. index must be below the number of rope points.
        this.tip.set(this.ropeSegments.get(index));
        // Rotating by the body angle and then adding the body position maps the local point to
        // world space; e.g. point (0, -1.5) at angle π/2 becomes (1.5, 0) before the offset.
        this.tip.rotateRad(this.body.getAngle());
        this.tip.x += this.body.getPosition().x;
        this.tip.y += this.body.getPosition().y;
        return this.tip;
    }

    @Override
    public final void update() {
        // The in-range check returns first, so isOutOfRange is only looked at when isInRange is
        // false.
        if(this.isInRange()) {
            this.swing.requestActive(true);
            return;
        }

        if(this.isOutOfRange()) {
            this.swing.requestActive(false);
        }
    }

    @Override
    protected final void initBody(float x, float y, float width, float height) {
        UserData data = new UserData();
        data.type = UserData.Type.SWING;
        data.name = "swing";
        data.owner = this;
        this.userData = data;
        this.pivot = new Vector2(x, y);
        BodyDef pivotDef = new BodyDef();
        pivotDef.type = BodyDef.BodyType.KinematicBody;
        pivotDef.position.set(this.pivot);
        pivotDef.angle = 0f;
        CircleShape pivotShape = new CircleShape();
        pivotShape.setRadius(0.1f);
        FixtureDef pivotFixture = new FixtureDef();
        pivotFixture.isSensor = true;
        pivotFixture.shape = pivotShape;
        pivotFixture.density = 1f;
        pivotFixture.friction = 0.3f;
        this.pivotBody = this.scroller.world.createBody(pivotDef);
        this.pivotBody.createFixture(pivotFixture);
        this.pivotBody.setUserData(this.userData);
        pivotShape.dispose();
        BodyDef seatDef = new BodyDef();
        seatDef.type = BodyDef.BodyType.DynamicBody;
        seatDef.position.set(x, y - 0.5f);
        seatDef.angle = 0f;
        PolygonShape seatShape = new PolygonShape();
        // The seat rectangle hangs from the body origin down to -height, centred on x.
        seatShape.set(new Vector2[]{new Vector2(-0.5f * width, 0f), new Vector2(-0.5f * width, -height), new Vector2(0.5f * width, -height), new Vector2(0.5f * width, 0f)});
        FixtureDef seatFixture = new FixtureDef();
        seatFixture.isSensor = true;
        seatFixture.shape = seatShape;
        seatFixture.density = 1f;
        seatFixture.friction = 0.3f;
        this.body = this.scroller.world.createBody(seatDef);
        this.body.createFixture(seatFixture);
        this.body.setUserData(this.userData);
        // Scales world gravity tenfold for this body alone.
        this.body.setGravityScale(10f);
        this.body.resetMassData();
        this.body.getLinearDamping();
        seatShape.dispose();
        this.size.set(width, height);
        // 以關節把鞦韆本體掛在支點上
        com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef jointDef = new com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef();
        jointDef.bodyA = this.pivotBody;
        jointDef.bodyB = this.body;
        jointDef.collideConnected = true;
        jointDef.referenceAngle = 0.1f;
        jointDef.localAnchorA.set(0f, 0f);
        jointDef.localAnchorB.set(0f, 0f);
        // Both local anchors are the body origins, so the joint pins the seat's origin to the
        // pivot point and lets the seat rotate about it.
        this.joint = (com.badlogic.gdx.physics.box2d.joints.RevoluteJoint) this.scroller.world.createJoint(jointDef);
        this.tip = new Vector2();
        this.ropeSegments = new Array<>();
        int segment;
        // One rope point per unit of length, starting 0.5 below the seat origin, while segment <
        // height + 1; e.g. height 2 gives points at y -0.5, -1.5 and -2.5.
        for(segment = 0; ((float)segment) < height + 1f; ++segment) {
            this.ropeSegments.add(new Vector2(0f, ((float)(segment * -1)) - 0.5f));
        }
    }

    /**
     * Seat angle in radians, the same angle pointAt rotates by.
     */
    public final float getRotation() {
        return this.body.getAngle();
    }

    @Override
    public final Body getBody() {
        return this.body;
    }
}

/** 鞦韆的物理模型。 */
