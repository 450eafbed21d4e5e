package bros.world.adventure.body;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

/**
 * The level's physics: the Box2D world, stepped 60 times a second of play, its bodies, and a
 * camera in metres that PlayerController scrolls along with its pixel camera. One instance serves
 * every level; reset empties it in between.
 */
public final class ScrollController {
    /** Seconds of play per world step; bodies are updated once per step. */
    public static final float STEP = 1 / 60f;
    private static ScrollController instance;

    public final World world;
    /** The screen, 25 by 15 m; position.x is its centre. */
    public final OrthographicCamera camera = new OrthographicCamera(25, 15);
    final Array<MovingBody> bodies = new Array<MovingBody>();
    private final Array<Body> removals = new Array<Body>();
    private float unstepped;

    public static ScrollController getInstance() {
        if (instance == null) {
            instance = new ScrollController();
        }
        return instance;
    }

    private ScrollController() {
        Box2D.init();
        world = new World(new Vector2(0, -40f), true);
        camera.position.set(12.5f, 7.5f, 0);
    }

    public void scrollTo(float x) {
        camera.position.x = x;
    }

    public void scrollBy(float dx) {
        camera.position.x += dx;
    }

    /** Runs delta seconds of play: whole steps, each followed by the bodies' update and removals. */
    public void update(float delta) {
        for (unstepped += delta; unstepped >= STEP; unstepped -= STEP) {
            world.step(STEP, 8, 3);
            for (int i = 0; i < bodies.size; i++) {
                bodies.get(i).update();
            }
            for (int i = 0; i < removals.size; i++) {
                removals.get(i).setActive(false);
            }
            removals.clear();
            for (int i = bodies.size - 1; i >= 0; i--) {
                if (bodies.get(i).removed) bodies.removeIndex(i);
            }
        }
    }

    /**
     * Takes body out of the simulation once the current update is over; owner is no longer
     * updated. The body stays readable for actors that still follow it until reset.
     */
    public void removeBody(MovingBody owner, Body body) {
        owner.removed = true;
        removals.add(body);
    }

    /** Destroys every body, for the next level, and scrolls back to the start. */
    public void reset() {
        Array<Body> all = new Array<Body>();
        world.getBodies(all);
        for (Body body : all) {
            world.destroyBody(body);
        }
        bodies.clear();
        removals.clear();
        camera.position.x = 12.5f;
    }
}
