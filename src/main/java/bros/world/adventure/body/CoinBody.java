package bros.world.adventure.body;

import bros.world.adventure.actor.ItemActor;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;

/**
 * The body of a coin or any other pickup: a dynamic box with cut lower corners, upright and
 * without friction, that the item's actor shapes with the calls below. Its actor is eaten the
 * first time Max touches it.
 */
public final class CoinBody extends MovingBody {
    /** The owner, set by Coin and by the pickups in actor/coin. */
    public ItemActor actor;
    private boolean eaten;

    public CoinBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.DynamicBody, x, y, cutBox(w, h), false, "coin");
        body.setFixedRotation(true);
        body.getFixtureList().first().setFriction(0);
    }

    @Override
    protected ItemActor owner() {
        return actor;
    }

    /** Once Max touches it, the actor is eaten and the body no longer collides. */
    @Override
    public void onBeginContact(Contact contact) {
        super.onBeginContact(contact);
        if (!eaten && "max".equals(nameOf(currentContact))) {
            eaten = true;
            makeSensor();
            owner().eaten();
        }
    }

    /** A coin of the map: it hangs where it is and lets everything through. */
    public void initBody() {
        body.setType(BodyDef.BodyType.StaticBody);
        makeSensor();
    }

    public void launch(float vx, float vy) {
        body.setLinearVelocity(vx, vy);
    }

    /** Pops the item up from (x, y) in metres, to fall back under gravity. */
    public void popUp(float x, float y) {
        body.setTransform(x, y, 0);
        body.setLinearVelocity(0, 12f);
    }

    /** Starts the item walking right, once it has risen out of its block. */
    public void moveRight() {
        body.setLinearVelocity(3f, body.getLinearVelocity().y);
    }

    public void remove() {
        scroller.removeBody(this, body);
    }

    /** Lets everything pass through. */
    public void makeSensor() {
        body.getFixtureList().first().setSensor(true);
    }

    /** Lets the body turn. */
    public void allowRotation() {
        body.setFixedRotation(false);
    }

    /** A coin thrown out of a chest: it falls and lands. */
    public void makeSolid() {
        body.setType(BodyDef.BodyType.DynamicBody);
        body.getFixtureList().first().setSensor(false);
    }
}
