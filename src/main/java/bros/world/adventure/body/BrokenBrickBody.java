package bros.world.adventure.body;

import bros.world.adventure.actor.BrokenBrick;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;

/**
 * A brick falling while the Cactus King shakes the floor, named "trap" so that it hurts Max: an
 * upright dynamic box. It breaks on the first solid thing it touches, or leaves the scroll window;
 * then its actor is removed with the body (any requestActive removes a BrokenBrick).
 */
public final class BrokenBrickBody extends MovingBody {
    public BrokenBrick actor;
    private boolean broken;

    public BrokenBrickBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.DynamicBody, x, y, box(w, h), false, "trap");
        body.setFixedRotation(true);
    }

    @Override
    public void update() {
        if (broken || isOutOfRange()) {
            actor.requestActive(false);
            scroller.removeBody(this, body);
        }
    }

    @Override
    public void onBeginContact(Contact contact) {
        super.onBeginContact(contact);
        broken |= !currentContact.isSensor();
    }
}
