package bros.world.adventure.body;

import bros.world.adventure.actor.ItemBrick;
import bros.world.adventure.actor.TileActor;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

/**
 * The body of a map tile: a static solid box named "frame", whose contacts go on to its actor.
 * When Max's head hits it from below, getY rises by up to 0.25 m and falls back over 0.2 s, which
 * the tile's image follows, and an ItemBrick is hit; a broken tile leaves the world.
 */
public final class TileBody extends MovingBody {
    private static final float BUMP_TIME = 0.2f;
    public TileActor actor;
    /** Set by the tile's actor once it has shattered. */
    public boolean broken;
    /** Set by the tile's actor once it has become an empty box, which no longer bumps. */
    public boolean replaced;
    private float bumpTime;
    /** Max's x at a head hit not yet passed on to an ItemBrick, or null. */
    private Float headHitX;

    public TileBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.StaticBody, x, y, box(w, h), false, "frame");
    }

    @Override
    protected TileActor owner() {
        return actor;
    }

    @Override
    public void update() {
        super.update();
        if (broken) scroller.removeBody(this, body);
        bumpTime = Math.max(0, bumpTime - ScrollController.STEP);
        // Here and not in the contact callback: the hit makes bodies, which a locked world refuses.
        if (headHitX != null && actor instanceof ItemBrick) ((ItemBrick) actor).setHit(headHitX > getX());
        headHitX = null;
    }

    @Override
    public float getY() {
        return super.getY() + 0.25f * MathUtils.sin(MathUtils.PI * bumpTime / BUMP_TIME);
    }

    /** A head hit is Max touching from below: the contact normal, which runs from A to B, points up into the tile. */
    @Override
    public void onBeginContact(Contact contact) {
        super.onBeginContact(contact);
        float up = contact.getWorldManifold().getNormal().y;
        if ("max".equals(nameOf(currentContact)) && (currentContact == contact.getFixtureA() ? up : -up) > 0.7f) {
            headHitX = currentContact.getBody().getPosition().x;
            if (!replaced) bumpTime = BUMP_TIME;
        }
        if (actor != null) actor.beginContact(contact, own(contact), currentContact);
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
        if (actor != null) actor.preSolve(contact, own(contact), other(contact));
    }

    private Fixture own(Contact contact) {
        return other(contact) == contact.getFixtureA() ? contact.getFixtureB() : contact.getFixtureA();
    }
}
