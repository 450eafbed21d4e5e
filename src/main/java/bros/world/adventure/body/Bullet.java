package bros.world.adventure.body;

import bros.world.adventure.control.PlayerController;
import bros.world.adventure.stage.NewLevelStage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;

/**
 * Max's body, named "max": an upright box without friction over a sensor at its feet. While
 * controllable it runs the way the level's buttons point, and on a kinematic platform it moves at
 * the platform's own speed besides (a turning body's is that of its pivot) and grips it while no
 * button points. It notes what it touches: "trap" and "swing" hit it, "water" drowns it, "pipe"
 * (a PipeSensorBody) and "vine" are where PlayerController may take it.
 */
public final class Bullet extends MovingBody {
    public enum PlayerBodyState {
        NORMAL, IN_PIPE, FALLING, LOCKED
    }

    private static final float RUN_SPEED = 6f;
    /** The run speed while the speed boots' timer runs. */
    private static final float BOOTS_SPEED = 9f;
    private static final float JUMP_SPEED = 18f;

    public boolean hit, inWater, inPipe, controllable = true;
    /** Where Max last stood on the ground; a fall revives him there. */
    public Vector2 position = new Vector2();
    public final ContactTracker contactTracker = new ContactTracker();
    /** The pipe sensor last entered. */
    public PipeSensorBody pipeContact;
    /** Seconds down has been held inside a pipe sensor, and how long it takes to enter. */
    public float pipeHoldTime, pipeHoldThreshold = 0.3f;
    /** The vine touched, until released: PlayerController runs its pole flow on it. */
    public Body pole;
    /** Set by a release and cleared by standing on something: until then no vine takes Max. */
    private boolean letGo;
    /** The moving platform Max last stood on, or null after solid ground. */
    public Body anchor;
    public float slideSpeed;
    public PlayerBodyState state = PlayerBodyState.NORMAL;
    private float time;
    private boolean crouching;
    private Fixture feet;

    public Bullet(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.DynamicBody, x, y, cutBox(w, h), false, "max");
        body.setFixedRotation(true);
        // Never asleep: a platform turned under him by setTransform wakes nothing, yet he must fall.
        body.setSleepingAllowed(false);
        body.getFixtureList().first().setFriction(0);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(w * 0.4f, 0.05f, new Vector2(0, -h * 0.5f), 0);
        feet = body.createFixture(shape, 0);
        feet.setSensor(true);
        shape.dispose();
    }

    /** Finds the contact that holds Max's feet on something solid. */
    public final class ContactTracker {
        public Contact getContact() {
            for (Contact c : scroller.world.getContactList()) {
                if (c.isTouching() && (c.getFixtureA() == feet && !c.getFixtureB().isSensor()
                        || c.getFixtureB() == feet && !c.getFixtureA().isSensor())) return c;
            }
            return null;
        }
    }

    /** The body under Max's feet, or null while he is in the air or rising off it. */
    private Body standingOn() {
        Contact c = contactTracker.getContact();
        Body ground = c == null ? null : (c.getFixtureA() == feet ? c.getFixtureB() : c.getFixtureA()).getBody();
        return ground != null && getVelocityY() <= ground.getLinearVelocity().y + 0.1f ? ground : null;
    }

    public boolean isGrounded() {
        return standingOn() != null;
    }

    public boolean isFalling() {
        return getVelocityY() < 0 && !isGrounded();
    }

    /** Jumps if the jump button is down and Max stands on something. */
    public boolean tryJump() {
        if (!controllable || !isGrounded() || !PlayerController.getInstance().levelStage.isJumpPressed()) return false;
        body.setLinearVelocity(getVelocityX(), JUMP_SPEED);
        return true;
    }

    @Override
    public void update() {
        time += ScrollController.STEP;
        Body ground = standingOn();
        if (controllable) {
            float speed = PlayerController.getInstance().player.isSpeedBootsTimeOut() ? RUN_SPEED : BOOTS_SPEED;
            float target = crouching ? 0 : getMoveDirectionX() * speed;
            if (ground != null && ground.getType() == BodyDef.BodyType.KinematicBody) target += ground.getLinearVelocity().x;
            body.setLinearVelocity(getVelocityX() + (target - getVelocityX()) * 0.2f, getVelocityY());
        }
        pipeHoldTime = inPipe && PlayerController.getInstance().levelStage.isDownPressed() ? pipeHoldTime + ScrollController.STEP : 0;
        if (ground != null) {
            // Kept only where the ground lies under Max's centre, so a revive there stands on it.
            for (Fixture f : ground.getFixtureList()) {
                if (!f.isSensor() && f.testPoint(getX(), getY() - size.y / 2 - 0.05f)) position.set(body.getPosition());
            }
            anchor = ground.getType() == BodyDef.BodyType.KinematicBody ? ground : null;
            letGo = false;
        }
    }

    /** -1, 0 or 1: the way the level's buttons point. */
    public int getMoveDirectionX() {
        NewLevelStage stage = PlayerController.getInstance().levelStage;
        return stage.isLeftPressed() ? -1 : stage.isRightPressed() ? 1 : 0;
    }

    public float getVelocityX() {
        return body.getLinearVelocity().x;
    }

    public float getVelocityY() {
        return body.getLinearVelocity().y;
    }

    @Override
    public void onBeginContact(Contact contact) {
        super.onBeginContact(contact);
        if (contact.getFixtureA() == feet || contact.getFixtureB() == feet) return;
        String name = nameOf(currentContact);
        PlayerController pc = PlayerController.getInstance();
        if (("trap".equals(name) || "swing".equals(name)) && !pc.isDead() && pc.isVulnerable()) {
            hit = true;
        } else if ("water".equals(name) && !pc.isDead()) {
            inWater = true;
            hit = true;
        } else if ("pipe".equals(name)) {
            inPipe = true;
            pipeContact = (PipeSensorBody) ((BodyUserData) currentContact.getBody().getUserData()).owner;
        } else if ("vine".equals(name) && !letGo) {
            pole = currentContact.getBody();
        }
    }

    @Override
    public void endContact(Contact contact) {
        if (contact.getFixtureA() != feet && contact.getFixtureB() != feet && "pipe".equals(nameOf(other(contact)))) {
            inPipe = false;
        }
    }

    /** Standing still on the platform under him, Max grips it, so a tilted arm slides him nowhere. */
    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
        if (other(contact).getBody() == anchor && controllable && getMoveDirectionX() == 0) contact.setFriction(1);
    }

    public void crouch() {
        crouching = true;
    }

    public void standUp() {
        crouching = false;
    }

    /** Stops Max and takes him out of play: no gravity, no collisions, no control. */
    public void stop() {
        body.setLinearVelocity(0, 0);
        body.setGravityScale(0);
        body.getFixtureList().first().setSensor(true);
        controllable = false;
    }

    /** Back into play after stop or death. */
    private void play() {
        body.setGravityScale(1);
        body.getFixtureList().first().setSensor(false);
        controllable = true;
        state = PlayerBodyState.NORMAL;
    }

    public void exitPipe() {
        play();
    }

    /** Climbs up the pole, after stop. */
    public void grabPole() {
        slideSpeed = 4f;
        body.setLinearVelocity(0, slideSpeed);
    }

    /** Jumps off the pole. */
    public void releasePole() {
        pole = null;
        letGo = true;
        slideSpeed = 0;
        play();
        body.setLinearVelocity(0, JUMP_SPEED * 0.5f);
    }

    /** Hops up and falls through everything, out of the camera's sight. */
    public void die() {
        stop();
        body.setGravityScale(1);
        state = PlayerBodyState.LOCKED;
        body.setLinearVelocity(0, JUMP_SPEED * 0.7f);
    }

    /** The hit has been dealt with; one that did not kill leaves Max hurt for 2 s. */
    public void notifyDeath() {
        hit = false;
        if (!PlayerController.getInstance().isDead()) PlayerController.getInstance().startHurtBlink(2f);
    }

    public void leaveWorld() {
        deactivate();
    }

    /** Ready for a revive: nothing touched, in play. */
    @Override
    public void reset() {
        hit = inWater = inPipe = crouching = false;
        pole = null;
        slideSpeed = 0;
        play();
    }

    public void clearVelocity() {
        body.setLinearVelocity(0, 0);
        body.setAngularVelocity(0);
    }

    public void clearForces() {
        scroller.world.clearForces();
    }

    /** Seconds since the last resetAnimation, advanced by update; Snapshot keeps it at a death. */
    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public void resetAnimation() {
        time = 0;
    }
}
