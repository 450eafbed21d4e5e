package bros.world.adventure.body;

import bros.world.adventure.actor.GameActor;
import bros.world.adventure.actor.RubberScorpion;
import bros.world.adventure.control.PlayerController;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * The body of a rubber scorpion, named "scorpion": its head hops toward Max, and its four tail
 * parts follow the head's path, each TRAIL steps behind the one before.
 */
public final class RubberScorpionBody extends EnemyBody {
    private static final int TRAIL = 8, PARTS = 4;
    private static final float HOP_X = 3f, HOP_Y = 9f;
    public RubberScorpion actor;
    public boolean headOnFloor, tailOnFloor;
    /** The head's last positions and whether it stood on the floor there, newest at step. */
    private Vector2[] path;
    private boolean[] onFloor;
    private int step;

    public RubberScorpionBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.DynamicBody, x, y, box(w, h), false, "scorpion");
        body.setFixedRotation(true);
        path = new Vector2[TRAIL * PARTS + 1];
        onFloor = new boolean[path.length];
        for (int i = 0; i < path.length; i++) path[i] = new Vector2(x, y);
    }

    @Override
    protected GameActor owner() {
        return actor;
    }

    /** -1 is the head, 0 to 3 the tail parts from the head on; in metres. */
    public Vector2 getPartPosition(int part) {
        return path[(step + path.length - (part + 1) * TRAIL) % path.length];
    }

    @Override
    public void update() {
        super.update();
        headOnFloor = !dead && onGround();
        step = (step + 1) % path.length;
        path[step].set(body.getPosition());
        onFloor[step] = headOnFloor;
        tailOnFloor = onFloor[(step + 1) % path.length];
        if (headOnFloor) {
            boolean left = PlayerController.getInstance().body.getX() < getX();
            if (left) actor.turnLeft();
            else actor.turnRight();
            body.setLinearVelocity(left ? -HOP_X : HOP_X, HOP_Y);
        }
    }

    @Override
    protected void killed() {
        actor.turnDown();
    }
}
