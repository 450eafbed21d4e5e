package bros.world.adventure.body;

import bros.world.adventure.actor.RubberRing;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;

/**
 * The body of a rubber ring, named "ring": a static box. Max touching it is thrown straight away
 * from its centre at 15 m/s; the ring shakes and shows red for 0.2 s, then yellow again.
 */
public final class RubberRingBody extends MovingBody {
    private static final float BOUNCE_SPEED = 15f;
    private static final float RED_TIME = 0.2f;
    public RubberRing actor;
    /** Seconds the ring still shows red. */
    private float red;

    public RubberRingBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.StaticBody, x, y, box(w, h), false, "ring");
    }

    @Override
    protected RubberRing owner() {
        return actor;
    }

    @Override
    public void update() {
        super.update();
        if (red > 0 && (red -= ScrollController.STEP) <= 0) actor.becomeYellow();
    }

    @Override
    public void onBeginContact(Contact contact) {
        super.onBeginContact(contact);
        if ("max".equals(nameOf(currentContact)) && !currentContact.isSensor()) {
            Body max = currentContact.getBody();
            max.setLinearVelocity(new Vector2(max.getPosition()).sub(body.getPosition()).nor().scl(BOUNCE_SPEED));
            red = RED_TIME;
            actor.becomeRed();
            actor.requestShake();
        }
    }
}
