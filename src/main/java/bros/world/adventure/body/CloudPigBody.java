package bros.world.adventure.body;

import bros.world.adventure.actor.CloudPig;

import com.badlogic.gdx.physics.box2d.BodyDef;

/** The body of a cloud pig, a sensor named "cloud_pig" that hangs in the sky where it is placed. */
public final class CloudPigBody extends EnemyBody {
    public CloudPig owner;
    /** The map's SpawnTime. */
    public float spawnTime;

    public CloudPigBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.DynamicBody, x, y, box(w, h), true, "cloud_pig");
        body.setGravityScale(0);
    }

    @Override
    protected void killed() {
        owner.requestFallDown();
    }
}
