package bros.world.adventure.body;

import bros.world.adventure.actor.GameActor;
import bros.world.adventure.actor.WorldUtils;
import bros.world.adventure.control.PlayerController;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

/**
 * One Box2D body in the ScrollController's world, in metres with its position at the centre. The
 * controller calls update after each world step, so type changes and removal wait for it rather
 * than happen in the contact callbacks, which ContactRouter forwards here.
 */
public abstract class MovingBody implements ContactListener {
    public Body body;
    public UserData userData;
    public ScrollController scroller;
    /** Width and height in metres. */
    public Vector2 size;
    /** Whether the body is inside the scroll window. */
    public boolean active;
    /** Set by ScrollController.removeBody; the body is no longer updated. */
    public boolean removed;
    /** The other fixture of the last contact begun. */
    public Fixture currentContact;

    public MovingBody(ScrollController s, float x, float y, float w, float h) {
        scroller = s;
        size = new Vector2(w, h);
        initBody(x, y, w, h);
        s.bodies.add(this);
    }

    protected abstract void initBody(float x, float y, float w, float h);

    /** Creates body at (x, y) with one fixture of shape, named name and owned by this. */
    protected final void createBody(BodyDef.BodyType type, float x, float y, Shape shape, boolean sensor, String name) {
        userData = UserData.create(name, this);
        BodyDef def = new BodyDef();
        def.type = type;
        def.position.set(x, y);
        body = scroller.world.createBody(def);
        body.createFixture(shape, 1f).setSensor(sensor);
        body.setUserData(userData);
        shape.dispose();
    }

    protected static Shape box(float w, float h) {
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(w * 0.5f, h * 0.5f);
        return shape;
    }

    /**
     * A w by h box whose lower corners are cut, so that moving over the seams between tiles does
     * not snag.
     */
    protected static Shape cutBox(float w, float h) {
        float cut = 0.1f * w;
        PolygonShape shape = new PolygonShape();
        shape.set(new float[] {-w / 2, -h / 2 + cut, -w / 2 + cut, -h / 2, w / 2 - cut, -h / 2, w / 2, -h / 2 + cut, w / 2, h / 2, -w / 2, h / 2});
        return shape;
    }

    /** The actor that follows this body, held by the subclass under its own name; null for none. */
    protected GameActor owner() {
        return null;
    }

    /** Asks the owner to act and draw only while the body is in the scroll window. */
    public void update() {
        if (isOutOfRange()) {
            active = false;
            if (owner() != null) owner().requestActive(false);
        } else {
            active = true;
            if (owner() != null) owner().requestActive(true);
        }
    }

    /**
     * In the window: from 12.5 m left of the screen's left edge to 0.5 m past its right edge, the
     * range ItemBrick draws in.
     */
    public boolean isInRange() {
        float edge = WorldUtils.getScreenEdgePosition();
        return getX() > edge - 12.5f && getX() < edge + 25.5f;
    }

    /** Whether Max's body is above this one's centre and not rising: he lands on it. */
    protected boolean landsOn(Body max) {
        return max.getPosition().y > getY() + getHeight() * 0.5f && max.getLinearVelocity().y <= 0;
    }

    /** Hurts Max, unless he is dead or cannot be hurt now. */
    protected static void hurtMax() {
        PlayerController pc = PlayerController.getInstance();
        if (!pc.isDead() && pc.isVulnerable()) pc.body.hit = true;
    }

    public boolean isOutOfRange() {
        return !isInRange();
    }

    public void reset() {
    }

    public void resume() {
    }

    public void activate() {
        body.setActive(true);
    }

    public void deactivate() {
        body.setActive(false);
    }

    public void setPosition(float x, float y) {
        body.setTransform(x, y, body.getAngle());
    }

    public void setPosition(Vector2 point) {
        setPosition(point.x, point.y);
    }

    public void setVelocity(Vector2 velocity) {
        body.setLinearVelocity(velocity);
    }

    public Body getBody() {
        return body;
    }

    public float getX() {
        return body.getPosition().x;
    }

    public float getY() {
        return body.getPosition().y;
    }

    public float getWidth() {
        return size.x;
    }

    public float getHeight() {
        return size.y;
    }

    /** The fixture on the other side of contact, told apart by the user data this body shares. */
    protected Fixture other(Contact contact) {
        return contact.getFixtureA().getBody().getUserData() == userData ? contact.getFixtureB() : contact.getFixtureA();
    }

    /** The user data name of fixture's body, or null. */
    protected static String nameOf(Fixture fixture) {
        BodyUserData data = (BodyUserData) fixture.getBody().getUserData();
        return data == null ? null : data.name;
    }

    @Override
    public void beginContact(Contact contact) {
        onBeginContact(contact);
    }

    public void onBeginContact(Contact contact) {
        currentContact = other(contact);
    }

    @Override
    public void endContact(Contact contact) {
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }
}
