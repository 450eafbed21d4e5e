package bros.world.adventure.body;

import bros.world.adventure.actor.Spring;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;

/**
 * The body of a spring, named "spring": a static box. Max landing on it is thrown up at 25 m/s,
 * and the spring plays its bounce (3 frames of 0.08 s) before it rests again.
 */
public final class SpringBody extends MovingBody {
    private static final float BOUNCE_SPEED = 25f;
    private static final float BOUNCE_TIME = 0.24f;
    public Spring spring;
    /** Seconds of the bounce still to play. */
    private float bouncing;

    public SpringBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.StaticBody, x, y, box(w, h), false, "spring");
    }

    @Override
    protected Spring owner() {
        return spring;
    }

    @Override
    public void update() {
        super.update();
        if (bouncing > 0 && (bouncing -= ScrollController.STEP) <= 0) spring.requestStatic();
    }

    @Override
    public void onBeginContact(Contact contact) {
        super.onBeginContact(contact);
        Body max = currentContact.getBody();
        if ("max".equals(nameOf(currentContact)) && !currentContact.isSensor() && landsOn(max)) {
            max.setLinearVelocity(max.getLinearVelocity().x, BOUNCE_SPEED);
            bouncing = BOUNCE_TIME;
            spring.requestBounce();
        }
    }
}
