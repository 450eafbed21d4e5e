package bros.world.adventure.body;

import bros.world.adventure.actor.GameActor;
import bros.world.adventure.actor.SnailBase;
import bros.world.adventure.actor.SnailBase.SNAIL_STATE;
import bros.world.adventure.sound.SoundManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

/**
 * The body of a snail, named "snail", driving its SnailBase's state. A flying snail moves at speed
 * without gravity and turns at its movement bounds; otherwise it moves at speed.x and turns at
 * walls. Max landing on it stomps it: flying drops to moving, moving or a moving shell stops as a
 * shell. Max touching a resting shell kicks it away from him; an axe kills it and any other touch
 * by Max hurts him, as for every enemy.
 */
public final class SnailBody extends EnemyBody {
    private static final float KICK_SPEED = 8f;
    public SnailBase actor;
    public final Vector2 speed = new Vector2();
    private float left, right, top, bottom;

    public SnailBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.DynamicBody, x, y, box(w, h), false, "snail");
        body.setFixedRotation(true);
        body.getFixtureList().first().setFriction(0);
    }

    @Override
    protected GameActor owner() {
        return actor;
    }

    /** The box a flying snail keeps to, in pixels. */
    public void setMovementBounds(float left, float right, float top, float bottom) {
        this.left = left / 32f;
        this.right = right / 32f;
        this.top = top / 32f;
        this.bottom = bottom / 32f;
    }

    /** Starts the snail flying: no gravity. */
    public void initBody() {
        body.setGravityScale(0);
    }

    @Override
    public void update() {
        super.update();
        if (dead) return;
        if (actor.state == SNAIL_STATE.flying) {
            if (getX() < left && speed.x < 0 || getX() > right && speed.x > 0) speed.x = -speed.x;
            if (getY() < bottom && speed.y < 0 || getY() > top && speed.y > 0) speed.y = -speed.y;
            body.setLinearVelocity(speed);
        } else {
            body.setLinearVelocity(speed.x, body.getLinearVelocity().y);
        }
    }

    @Override
    public void onBeginContact(Contact contact) {
        Fixture other = other(contact);
        String name = nameOf(other);
        if (!dead && "max".equals(name) && !other.isSensor() && stompedOrKicked(other.getBody())) return;
        super.onBeginContact(contact);
        // A wall turns it; the seam between two floor tiles, touched at its feet, does not.
        if (!dead && !"max".equals(name) && Math.abs(contact.getWorldManifold().getNormal().x) > 0.7f
                && contact.getWorldManifold().getPoints()[0].y > getY() - getHeight() * 0.4f) {
            speed.x = -speed.x;
        }
    }

    /** Max landing on the snail stomps it, Max touching a resting shell kicks it; false for neither. */
    private boolean stompedOrKicked(Body max) {
        if (landsOn(max)) {
            actor.state = actor.state == SNAIL_STATE.flying ? SNAIL_STATE.moving : SNAIL_STATE.shell;
            body.setGravityScale(1);
            speed.set(actor.state == SNAIL_STATE.moving ? speed.x : 0, 0);
            max.setLinearVelocity(max.getLinearVelocity().x, 10f);
        } else if (actor.state == SNAIL_STATE.shell) {
            actor.state = SNAIL_STATE.moving_shell;
            speed.x = max.getPosition().x < getX() ? KICK_SPEED : -KICK_SPEED;
        } else {
            return false;
        }
        SoundManager.getInstance().play("audio/kick.wav", 1);
        return true;
    }

    @Override
    protected void killed() {
        actor.state = actor.state == SNAIL_STATE.shell || actor.state == SNAIL_STATE.moving_shell
                ? SNAIL_STATE.falling_shell : SNAIL_STATE.falling_snail;
        actor.turnDown();
    }
}
