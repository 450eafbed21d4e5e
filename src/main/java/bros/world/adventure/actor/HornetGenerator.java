/*
 * Keeps a pool of four hornets and releases them one at a time, at random intervals, while its map
 * range is near the screen edge. The constructor builds the parked hornets, links each one back to
 * this generator, and reads the optional Start and End properties. Once the drawn delay has passed
 * since startMillis, act launches the first hornet in the pool, choosing its velocity and position
 * from the player's state. recycleObject returns hornets to the pool.
 */
package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;
import bros.world.adventure.control.PlayerController;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class HornetGenerator extends GameActor {
    private float startPosition;
    private float endPosition;

    private int maxNumOnScreen;
    private float maxHorizontalVelocity;
    private float maxVerticalVelocity;
    private long minDeltaMillis;
    private long maxDeltaMillis;
    private long deltaMillis;
    private long startMillis;
    /**
     * Hornets not on the stage; act removes one per launch and recycleObject adds it back.
     */
    private Array<Hornet> hornetsOnScreen;

    public HornetGenerator(MapObject entityObject) {
        startPosition = Float.MIN_VALUE;
        endPosition = Float.MAX_VALUE;
        maxNumOnScreen = 4;
        maxHorizontalVelocity = 10;
        maxVerticalVelocity = 16;
        minDeltaMillis = 600;
        maxDeltaMillis = 2000;
        hornetsOnScreen = new Array<Hornet>();

        for(int i = 0; i < maxNumOnScreen; ++i) {
            MapObject hornetObject = new MapObject(new Vector2(0, -50),
                    new Vector2(34, 34), "Hornet");

            Hornet hornet = new Hornet(hornetObject);
            hornet.setGenerator(this);
            hornetsOnScreen.add(hornet);
        }

        // Start
        if (entityObject.properties.containsKey("Start")) {
            startPosition = Float.parseFloat((String) entityObject.properties.get("Start")) * 32.0f /
                    32.0f;
        }
        // End
        if (entityObject.properties.containsKey("End")) {
            endPosition = Float.parseFloat((String) entityObject.properties.get("End")) * 32.0f /
                    32.0f;
        }

        startMillis = System.currentTimeMillis();
        deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
    }

    @Override
    public void act(float delta) {
        // Nothing spawns once the screen edge has passed End, or while Start is more than 25
        // beyond it.
        if(endPosition < WorldUtils.getScreenEdgePosition()) {
            return;
        }

        if(startPosition > WorldUtils.getScreenEdgePosition() + 25) {
            return;
        }

        long time = startMillis;
        // The delay is drawn between 600 and 2000 ms; with a delay of 1200 the next hornet leaves
        // 1.2 s after the previous launch.
        if (System.currentTimeMillis() - time > deltaMillis) {
            // enable Hornet
            Hornet hornet = hornetsOnScreen.get(0);
            hornetsOnScreen.removeIndex(0);

            Vector2 velocity, initPosition;
            // While the player is idle or running left, the hornet may fly either way: a rightward
            // one starts in the first 12.5 of the 25-wide span and a leftward one in the second.
            // Otherwise it always heads right at 3 to 10, starting anywhere in the span.
            if (PlayerController.getInstance().isIdleLeft() || PlayerController.getInstance().isIdleRight() ||
                    PlayerController.getInstance().isRunningLeft()) {
                velocity = new Vector2(MathUtils.random(-1 * maxHorizontalVelocity, maxHorizontalVelocity), maxVerticalVelocity);
                if(velocity.x > 0) {
                    initPosition = new Vector2(MathUtils.random(WorldUtils.getScreenEdgePosition(),
                            WorldUtils.getScreenEdgePosition() + 12.5f), -2);
                }
                else {
                    initPosition = new Vector2(MathUtils.random(WorldUtils.getScreenEdgePosition() + 12.5f,
                            WorldUtils.getScreenEdgePosition() + 25), -2);
                }
            } else {
                initPosition = new Vector2(MathUtils.random(WorldUtils.getScreenEdgePosition(),
                        WorldUtils.getScreenEdgePosition() + 25), -2);
                velocity = new Vector2(MathUtils.random(3, maxHorizontalVelocity), maxVerticalVelocity);
            }

            hornet.reset();
            hornet.setMovementSpeed(velocity);
            hornet.setInitPosition(initPosition);
            getStage().addActor(hornet);

            startMillis = System.currentTimeMillis();

            // With the pool empty the delay becomes Long.MAX_VALUE, so no launch can happen until
            // recycleObject draws a new delay.
            if (hornetsOnScreen.size > 0) {
                deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
            } else {
                deltaMillis = Long.MAX_VALUE;
            }
        }
    }

    /**
     * The clock restarts only when the pool was empty, since only then is deltaMillis at
     * Long.MAX_VALUE; otherwise the pending delay stands.
     */
    public void recycleObject(Hornet hornet) {
        if (hornetsOnScreen.size == 0) {
            startMillis = System.currentTimeMillis();
            deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
        }
        hornetsOnScreen.add(hornet);
    }
}
