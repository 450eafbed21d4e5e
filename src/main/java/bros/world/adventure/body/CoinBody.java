package bros.world.adventure.body;

import bros.world.adventure.actor.ItemActor;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;

/**
 * The body of a coin or any other pickup: a dynamic box with cut lower corners, upright and
 * without friction, that the item's actor shapes with the calls below. Its actor is eaten the
 * first time Max touches it. The pickups in actor/coin reach it by its short names (a, e to k, w
 * to y, a/b/c(x, y)).
 */
public final class CoinBody extends MovingBody {
    /** The owner: Coin sets actor, the pickups in actor/coin set a. */
    public ItemActor actor, a;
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
        return a != null ? a : actor;
    }

    /** Once Max touches it, the actor is eaten and the body no longer collides. */
    @Override
    public void onBeginContact(Contact contact) {
        super.onBeginContact(contact);
        if (!eaten && "max".equals(nameOf(currentContact))) {
            eaten = true;
            w();
            owner().eaten();
        }
    }

    /** A coin of the map: it hangs where it is and lets everything through. */
    public void initBody() {
        body.setType(BodyDef.BodyType.StaticBody);
        w();
    }

    public void launch(float vx, float vy) {
        body.setLinearVelocity(vx, vy);
    }

    /** Pops the item up from (x, y) in metres, to fall back under gravity. */
    public void a(float x, float y) {
        body.setTransform(x, y, 0);
        body.setLinearVelocity(0, 12f);
    }

    public void b(float vx, float vy) {
        launch(vx, vy);
    }

    /** Moves the body to (x, y) in metres. */
    public void c(float x, float y) {
        setPosition(x, y);
    }

    /** Starts the item walking right, once it has risen out of its block. */
    public void e() {
        body.setLinearVelocity(3f, body.getLinearVelocity().y);
    }

    public Body f() {
        return getBody();
    }

    public void g() {
        scroller.removeBody(this, body);
    }

    public float h() {
        return getX();
    }

    public float i() {
        return getY();
    }

    public float j() {
        return getWidth();
    }

    public float k() {
        return getHeight();
    }

    /** Lets everything pass through. */
    public void w() {
        body.getFixtureList().first().setSensor(true);
    }

    /** Lets the body turn. */
    public void x() {
        body.setFixedRotation(false);
    }

    /** A coin thrown out of a chest: it falls and lands. */
    public void y() {
        body.setType(BodyDef.BodyType.DynamicBody);
        body.getFixtureList().first().setSensor(false);
    }
}
