package bros.world.adventure.body;

import bros.world.adventure.actor.Cactus;
import bros.world.adventure.actor.GameActor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.Array;

/**
 * The body of a cactus, named "cactus": a stack of one 33 px segment per 33 px of its height and
 * one more, from the bottom up, that walks to and fro between its range's ends. An axe knocks the
 * segment it hits out of the stack, and the segments above drop into its place. Touching a segment
 * hurts Max.
 */
public final class CactusBody extends MovingBody {
    private static final float SEGMENT = 33 / 32f;
    public Cactus actor;
    private Array<Body> parts;
    private float left, right, speed = 1f;

    public CactusBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        parts = new Array<Body>();
        for (int i = 0, n = (int) (h * 32 / 33) + 1; i < n; i++) {
            createBody(BodyDef.BodyType.DynamicBody, x, y - h * 0.5f + (i + 0.5f) * SEGMENT, cutBox(w, SEGMENT), false, "cactus");
            body.setFixedRotation(true);
            body.getFixtureList().first().setFriction(0);
            parts.add(body);
        }
        for (Body part : parts) part.setUserData(userData);
        body = parts.first();
    }

    @Override
    protected GameActor owner() {
        return actor;
    }

    /** The ends it walks between, in pixels. */
    public void setRange(float left, float right) {
        this.left = left / 32f;
        this.right = right / 32f;
    }

    /** The centre of segment i, counted from the bottom, in metres. */
    public Vector2 getPartPosition(int i) {
        return parts.get(i).getPosition();
    }

    /** Knocks the segment of fixture out of the stack. */
    public void hit(Fixture fixture) {
        fixture.setSensor(true);
        fixture.getBody().setGravityScale(1);
        fixture.getBody().setLinearVelocity(speed, 8f);
    }

    @Override
    public void update() {
        super.update();
        // The stack walks as one: the segments still in it stand on the lowest one and keep its x.
        // Only the lowest bears weight, so with its cut corners it slides over the tiles' seams.
        Body bottom = null;
        int k = 0;
        for (Body part : parts) {
            if (part.getFixtureList().first().isSensor()) continue;
            if (bottom == null) bottom = part;
            else part.setTransform(bottom.getPosition().x, bottom.getPosition().y + ++k * SEGMENT, 0);
            part.setGravityScale(part == bottom ? 1 : 0);
            if (part.getPosition().x < left && speed < 0 || part.getPosition().x > right && speed > 0) speed = -speed;
            part.setLinearVelocity(speed, bottom.getLinearVelocity().y);
        }
    }

    @Override
    public void onBeginContact(Contact contact) {
        super.onBeginContact(contact);
        if ("max".equals(nameOf(currentContact)) && !contact.getFixtureA().isSensor() && !contact.getFixtureB().isSensor()) {
            hurtMax();
        }
    }
}
