package bros.world.adventure.body;

import bros.world.adventure.sound.SoundManager;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;

/**
 * The body of an enemy that Max can kill: an axe or Max landing on it kills it, and any other
 * touch by Max hurts him. A killed enemy hops up and falls through everything.
 */
public abstract class EnemyBody extends MovingBody {
    protected boolean dead;

    public EnemyBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    /** Tells the actor it has been killed. */
    protected abstract void killed();

    @Override
    public void onBeginContact(Contact contact) {
        super.onBeginContact(contact);
        if (dead) return;
        String name = nameOf(currentContact);
        if ("weapon".equals(name)) {
            kill();
        } else if ("max".equals(name) && !currentContact.isSensor()) {
            Body max = currentContact.getBody();
            if (landsOn(max)) {
                kill();
                max.setLinearVelocity(max.getLinearVelocity().x, 10f);
                SoundManager.getInstance().play("audio/kick.wav", 1);
            } else {
                hurtMax();
            }
        }
    }

    private void kill() {
        dead = true;
        body.getFixtureList().first().setSensor(true);
        body.setGravityScale(1);
        body.setLinearVelocity(0, 8f);
        killed();
    }

    /** Whether the body stands on something solid. */
    protected boolean onGround() {
        for (Contact c : scroller.world.getContactList()) {
            float up = c.getWorldManifold().getNormal().y;
            if (c.getFixtureA().getBody() == body) up = -up;
            else if (c.getFixtureB().getBody() != body) continue;
            if (c.isTouching() && !c.getFixtureA().isSensor() && !c.getFixtureB().isSensor() && up > 0.7f) return true;
        }
        return false;
    }
}
