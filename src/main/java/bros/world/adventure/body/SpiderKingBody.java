package bros.world.adventure.body;

import bros.world.adventure.actor.SpiderKing;
import bros.world.adventure.actor.WorldUtils;
import bros.world.adventure.sound.SoundManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;

/**
 * The body of the Spider King, named "spider": a kinematic box that hangs on its string and, while
 * in the scroll window, sways across the screen and drops toward the floor and back. An axe or Max
 * landing on it costs one of its 12 health, and then it defends (flashes and takes no hit) for a
 * while; any other touch hurts Max. At zero it falls, turning, through everything, and once well
 * below the screen its actor is removed.
 */
public final class SpiderKingBody extends MovingBody {
    private static final float SPEED_X = 3f, SPEED_Y = 2f, DROP = 5f, DEFENCE = 1.5f;
    public SpiderKing spiderKing;
    public int health = 12;
    /** Seconds it still defends after a hit. */
    public float defenceTime;
    private final Vector2 speed = new Vector2(-SPEED_X, -SPEED_Y);
    private final float top;
    private boolean falling;

    public SpiderKingBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
        top = y;
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.KinematicBody, x, y, box(w, h), false, "spider");
    }

    @Override
    public void update() {
        super.update();
        defenceTime -= ScrollController.STEP;
        if (health <= 0 && !falling) {
            falling = true;
            body.setType(BodyDef.BodyType.DynamicBody);
            body.getFixtureList().first().setSensor(true);
            body.setLinearVelocity(0, 8f);
            body.setAngularVelocity(3f);
        } else if (falling) {
            if (getY() < -10) {
                spiderKing.requestRemove();
                scroller.removeBody(this, body);
            }
        } else {
            float edge = WorldUtils.getScreenEdgePosition() + getWidth() * 0.5f;
            if (getX() < edge && speed.x < 0 || getX() > edge + 25 - getWidth() && speed.x > 0) speed.x = -speed.x;
            if (getY() < top - DROP && speed.y < 0 || getY() > top && speed.y > 0) speed.y = -speed.y;
            body.setLinearVelocity(active ? speed : Vector2.Zero);
        }
    }

    @Override
    public void onBeginContact(Contact contact) {
        super.onBeginContact(contact);
        boolean max = "max".equals(nameOf(currentContact)) && !currentContact.isSensor();
        if (health <= 0 || !max && !"weapon".equals(nameOf(currentContact))) {
            return;
        }
        Body other = currentContact.getBody();
        boolean stomp = max && landsOn(other);
        if (stomp) {
            other.setLinearVelocity(other.getLinearVelocity().x, 10f);
        }
        if ((stomp || !max) && defenceTime <= 0) {
            health--;
            defenceTime = DEFENCE;
            SoundManager.getInstance().play("audio/kick.wav", 1);
            if (health == 0) spiderKing.requestFall();
        } else if (max && !stomp) {
            hurtMax();
        }
    }
}
