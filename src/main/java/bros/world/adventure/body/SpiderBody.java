package bros.world.adventure.body;

import bros.world.adventure.actor.GameActor;
import bros.world.adventure.actor.Spider;

import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * The body of a spider, a sensor named "spider" that climbs up and down its string below the place
 * it hangs from. Killed, it tumbles down, and below the screen its actor is removed.
 */
public final class SpiderBody extends EnemyBody {
    private static final float DROP = 3f, SPIN = 5f;
    public Spider spider;
    private float top, speed = -2f;

    public SpiderBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.DynamicBody, x, y, box(w, h), true, "spider");
        body.setGravityScale(0);
        top = y;
    }

    @Override
    protected GameActor owner() {
        return spider;
    }

    /** The speed up its string, negative going down. */
    public float getSpeed() {
        return body.getLinearVelocity().y;
    }

    @Override
    public void update() {
        super.update();
        if (dead) {
            if (getY() < -3) {
                scroller.removeBody(this, body);
                spider.requestRemove();
            }
            return;
        }
        if (getY() < top - DROP && speed < 0 || getY() > top && speed > 0) speed = -speed;
        body.setLinearVelocity(0, speed);
    }

    @Override
    protected void killed() {
        body.setAngularVelocity(SPIN);
        spider.requestFall();
    }
}
