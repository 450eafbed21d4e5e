package bros.world.adventure.body;

import bros.world.adventure.actor.PulleyLift;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

/**
 * One lift of a pulley pair, named "frame": a kinematic board. While Max stands on it, it goes
 * down at 2 m/s and its PulleyLift sets the partner's railMode to MOVE, which raises the partner
 * as fast; once he is off, the partner is set to DAMP, and a lift neither carrying Max nor set to
 * MOVE slows down to rest. A lift raised to top breaks the rope: both lifts fall, and each goes
 * back to its start once it has fallen out of sight.
 */
public final class PulleyLiftBody extends MovingBody {
    public enum RailMode {
        MOVE, DAMP
    }

    private static final float SPEED = 2f;
    public PulleyLift gameActor;
    /** The highest the lift's upper edge goes, in metres. */
    public float top;
    public RailMode railMode = RailMode.DAMP;
    private final Vector2 start = new Vector2();
    private boolean loaded;

    public PulleyLiftBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
        start.set(body.getPosition());
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.KinematicBody, x, y, box(w, h), false, "frame");
        body.setFixedRotation(true);
    }

    @Override
    protected PulleyLift owner() {
        return gameActor;
    }

    /** Lets the lift fall. */
    public void breakRail() {
        body.setType(BodyDef.BodyType.DynamicBody);
    }

    @Override
    public void update() {
        super.update();
        if (body.getType() == BodyDef.BodyType.DynamicBody) {
            if (getY() < -getHeight()) {
                body.setType(BodyDef.BodyType.KinematicBody);
                body.setLinearVelocity(0, 0);
                setPosition(start);
                railMode = RailMode.DAMP;
                loaded = false;
                gameActor.resetActorState();
            }
            return;
        }
        if (loaded != carriesMax()) {
            loaded = !loaded;
            if (loaded) gameActor.requestMoveDown();
            else gameActor.requestDampDown();
        }
        if (railMode == RailMode.MOVE && getY() + getHeight() * 0.5f >= top) {
            breakRail();
            gameActor.requestFreeFall();
        } else {
            body.setLinearVelocity(0, loaded ? -SPEED : railMode == RailMode.MOVE ? SPEED : body.getLinearVelocity().y * 0.9f);
        }
    }

    /** Whether Max's body touches the lift from above. */
    private boolean carriesMax() {
        for (Contact contact : scroller.world.getContactList()) {
            Fixture other = other(contact);
            if (contact.isTouching() && (contact.getFixtureA().getBody() == body || contact.getFixtureB().getBody() == body)
                    && "max".equals(nameOf(other)) && !other.isSensor() && other.getBody().getPosition().y > getY()) return true;
        }
        return false;
    }
}
