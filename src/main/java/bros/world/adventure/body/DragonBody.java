package bros.world.adventure.body;

import bros.world.adventure.actor.RedDragon;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Manifold;

/**
 * The body of the red dragon, named "dragon": a kinematic box that keeps up with its actor's
 * sprite as it bobs and bars the way on. Max touching it is hurt by ContactRouter's handler. Each
 * axe passes through it, costing one health and making the dragon flash; dead, it drops through
 * the floor and frees the way to the level's exit.
 */
public final class DragonBody extends MovingBody {
    public RedDragon actor;
    public int health = 10, maxHealth = 10;

    public DragonBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.KinematicBody, x, y, box(w, h), false, "dragon");
    }

    public boolean isDead() {
        return health <= 0;
    }

    @Override
    public void update() {
        if (!isDead()) {
            body.setLinearVelocity(0, (actor.screenRectangle.y / 32f + getHeight() * 0.5f - getY()) / ScrollController.STEP);
        } else if (body.getType() == BodyDef.BodyType.KinematicBody) {
            body.setType(BodyDef.BodyType.DynamicBody);
            body.getFixtureList().first().setSensor(true);
        } else if (getY() < -10) {
            scroller.removeBody(this, body);
        }
    }

    /** An axe goes on through it, as WeaponHazard lets it: its contact is disabled every step. */
    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
        if ("weapon".equals(nameOf(other(contact)))) contact.setEnabled(false);
    }

    @Override
    public void onBeginContact(Contact contact) {
        super.onBeginContact(contact);
        if (!isDead() && "weapon".equals(nameOf(currentContact))) {
            health--;
            actor.effect();
        }
    }
}
