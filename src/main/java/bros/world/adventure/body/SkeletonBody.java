/*
 * Drives a skeleton enemy each world step after ScrollController updates it: while alive, it turns
 * the actor toward Max, then either lets a jump run its course or patrols within 1.5 m of its
 * spawn x, standing still while the actor attacks. A walking skeleton that can jump leaps at 12
 * m/s when grounded and weaponOnScreen returns 0.
 */
package bros.world.adventure.body;

import bros.world.adventure.actor.GameActor;
import bros.world.adventure.actor.Skeleton;
import bros.world.adventure.control.PlayerController;

import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * The body of a skeleton, named "skeleton". It faces Max and walks to and fro about its place
 * while none of its weapons is out; one that can jump jumps while all of them are out.
 */
public final class SkeletonBody extends EnemyBody {
    public enum BodyState {
        WALKING, JUMPING
    }

    private static final float SPEED = 1f, PATROL = 1.5f, JUMP_SPEED = 12f;
    public Skeleton actor;
    public BodyState state = BodyState.WALKING;
    private boolean canJump;
    private float home, speed = SPEED;

    public SkeletonBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.DynamicBody, x, y, box(w, h), false, "skeleton");
        body.setFixedRotation(true);
        body.getFixtureList().first().setFriction(0);
        // The patrol centre: the spawn x in metres.
        home = x;
    }

    @Override
    protected GameActor owner() {
        return actor;
    }

    public void setCanJump(boolean canJump) {
        this.canJump = canJump;
    }

    public float getVelocityX() {
        return body.getLinearVelocity().x;
    }

    public float getVelocityY() {
        return body.getLinearVelocity().y;
    }

    @Override
    public void update() {
        super.update();
        if (dead) return;
        if (PlayerController.getInstance().body.getX() < getX()) actor.turnLeft();
        else actor.turnRight();
        boolean grounded = onGround();
        // Requiring vy <= 0 keeps the step right after a jump, while the body still touches the
        // ground, from ending that jump.
        if (state == BodyState.JUMPING && grounded && getVelocityY() <= 0) state = BodyState.WALKING;
        if (state != BodyState.WALKING) return;
        // Reverses only while moving outward, so it does not flip back and forth each step while
        // still past an end; e.g. home 10, at x 11.6 with speed 1 the speed becomes -1.
        if (getX() < home - PATROL && speed < 0 || getX() > home + PATROL && speed > 0) speed = -speed;
        body.setLinearVelocity(actor.isAttacking() ? 0 : speed, getVelocityY());
        if (canJump && grounded && actor.weaponOnScreen() == 0) {
            state = BodyState.JUMPING;
            body.setLinearVelocity(0, JUMP_SPEED);
        }
    }

    @Override
    protected void killed() {
        actor.turnDown();
    }
}
