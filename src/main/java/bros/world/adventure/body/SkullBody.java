package bros.world.adventure.body;

import bros.world.adventure.actor.GameActor;
import bros.world.adventure.actor.Skull;
import bros.world.adventure.control.PlayerController;

import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * The body of a skull, named "skull", kept between its range's ends: it sleeps while Max is far,
 * walks to and fro as he comes nearer, and runs toward him at twice the speed once he is close.
 */
public final class SkullBody extends EnemyBody {
    private static final float FAR = 12f, NEAR = 4f;
    private static final int WALK = 0, RUN = 1, SLEEP = 2;
    public Skull actor;
    private float left, right, speed = 1.5f;
    private int mode = WALK;

    public SkullBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.DynamicBody, x, y, box(w, h), false, "skull");
        body.setFixedRotation(true);
        body.getFixtureList().first().setFriction(0);
    }

    @Override
    protected GameActor owner() {
        return actor;
    }

    /** The ends it keeps between, in pixels. */
    public void setRange(float left, float right) {
        this.left = left / 32f;
        this.right = right / 32f;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** Skull.setActorPosition places a skull for reuse: alive and in the world. */
    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        dead = false;
        body.getFixtureList().first().setSensor(false);
        activate();
    }

    @Override
    public void update() {
        super.update();
        if (dead) return;
        float toMax = PlayerController.getInstance().body.getX() - getX();
        int next = Math.abs(toMax) > FAR ? SLEEP : Math.abs(toMax) < NEAR ? RUN : WALK;
        if (next != mode) {
            mode = next;
            if (mode == RUN) actor.requestRun();
            else if (mode == SLEEP) actor.requestSleep();
            else actor.requestWalk();
        }
        if (mode == RUN) speed = Math.copySign(speed, toMax);
        boolean leaving = getX() < left && speed < 0 || getX() > right && speed > 0;
        if (leaving && mode == WALK) speed = -speed;
        float vx = mode == SLEEP || leaving && mode == RUN ? 0 : mode == RUN ? 2 * speed : speed;
        body.setLinearVelocity(vx, body.getLinearVelocity().y);
        if (vx < 0) actor.turnLeft();
        else if (vx > 0) actor.turnRight();
    }

    @Override
    protected void killed() {
        actor.turnDown();
    }
}
