package bros.world.adventure.body;

import bros.world.adventure.actor.CactusKing;
import bros.world.adventure.actor.WorldUtils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

/**
 * The body of the Cactus King, named "cactus": a kinematic box on the floor, its five joints
 * stacked from the bottom (three segments, arm, head). It walks between the screen's left edge and
 * its right limit, charges, stands, then jumps and slams the floor, which smokes and shakes. Each
 * axe costs one health and makes it flinch unless it is in the air; at zero it is defeated and
 * sinks through the floor. Touching it hurts Max. Out of the scroll window it waits.
 */
public final class CactusKingBody extends MovingBody {
    public enum CactusKingState {
        walk, idle, attackStraight, attackDown, hurt, defeated
    }

    private static final float WALK = 1.5f, CHARGE = 6f, JUMP = 14f, GRAVITY = 40f;
    public CactusKing owner;
    public CactusKingState state = CactusKingState.walk;
    private final Vector2 joint = new Vector2();
    private final float floor;
    private float rightLimit, time, smokeTime, direction = -1, vy;
    int health = 10;

    public CactusKingBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
        floor = y;
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.KinematicBody, x, y, box(w, h), false, "cactus");
    }

    /** The right end of its walk, in metres. */
    public void moveRightLimit(float x) {
        rightLimit = x;
    }

    /** Joint i, 0 the lowest segment to 4 the head, in metres. */
    public Vector2 getJointPosition(int i) {
        return joint.set(getX(), getY() + getHeight() * ((i + 0.5f) / 5 - 0.5f));
    }

    public boolean isSmoking() {
        return smokeTime > 0;
    }

    private void enter(CactusKingState next) {
        state = next;
        time = 0;
        vy = next == CactusKingState.attackDown ? JUMP : 0;
    }

    @Override
    public void update() {
        super.update();
        if (!active) {
            body.setLinearVelocity(0, 0);
            return;
        }
        time += ScrollController.STEP;
        smokeTime -= ScrollController.STEP;
        if (health == 0 && state != CactusKingState.defeated) {
            enter(CactusKingState.defeated);
            body.getFixtureList().first().setSensor(true);
            owner.requestDefeat();
        }
        if (state == CactusKingState.defeated) {
            body.setLinearVelocity(0, -2f);
            if (getY() < -10) scroller.removeBody(this, body);
            return;
        }
        float left = WorldUtils.getScreenEdgePosition() + getWidth();
        if (getX() < left) direction = 1;
        if (getX() > rightLimit) direction = -1;
        float vx = 0;
        if (state == CactusKingState.walk) {
            vx = direction * WALK;
            if (time > 3) enter(CactusKingState.attackStraight);
        } else if (state == CactusKingState.attackStraight) {
            vx = direction * CHARGE;
            if (time > 1.5f) enter(CactusKingState.idle);
        } else if (state == CactusKingState.attackDown) {
            vy -= GRAVITY * ScrollController.STEP;
            if (getY() + vy * ScrollController.STEP <= floor) {
                setPosition(getX(), floor);
                enter(CactusKingState.walk);
                smokeTime = 1;
                owner.generateSmoke();
                owner.shakeFloor();
            }
        } else if (time > 1) {
            enter(state == CactusKingState.idle ? CactusKingState.attackDown : CactusKingState.walk);
        }
        body.setLinearVelocity(vx, vy);
    }

    /** An axe hit fixture; the defeat waits for update, as the exit it opens adds bodies. */
    public void hit(Fixture fixture) {
        if (state == CactusKingState.hurt || health == 0) {
            return;
        }
        if (--health > 0 && state != CactusKingState.attackDown) {
            enter(CactusKingState.hurt);
        }
    }

    @Override
    public void onBeginContact(Contact contact) {
        super.onBeginContact(contact);
        if ("max".equals(nameOf(currentContact)) && !currentContact.isSensor() && state != CactusKingState.defeated) {
            hurtMax();
        }
    }
}
