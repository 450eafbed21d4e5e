package bros.world.adventure.body;

import bros.world.adventure.actor.c.Boomerang;

import com.badlogic.gdx.math.MathUtils;

/**
 * The body of a skeleton's boomerang: it spins out the way its thrower faces, slows, turns and
 * flies back at the thrower's height, and is caught once it passes behind him.
 */
public final class BoomerangBody extends ProjectileBody<Boomerang> {
    private static final float SPEED = 10f, TURN = 15f, SPIN = 15f;
    /** The thrower's body. */
    public SkeletonBody physicsBody;
    private float direction;

    public BoomerangBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        super.initBody(x, y, w, h);
        body.setGravityScale(0);
    }

    public void setFaceLeft(boolean left) {
        direction = left ? -1 : 1;
        body.setLinearVelocity(direction * SPEED, 0);
        body.setAngularVelocity(SPIN);
    }

    /** The angle in degrees. */
    public float getAngle() {
        return body.getAngle() * MathUtils.radDeg;
    }

    @Override
    protected boolean done() {
        return (getX() - physicsBody.getX()) * direction < 0;
    }

    @Override
    public void update() {
        if (body.isActive()) {
            float vx = body.getLinearVelocity().x - direction * TURN * ScrollController.STEP;
            body.setLinearVelocity(vx, (physicsBody.getY() - getY()) * 2);
        }
        super.update();
    }
}
