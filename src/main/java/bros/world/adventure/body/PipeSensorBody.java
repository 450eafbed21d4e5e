package bros.world.adventure.body;

import bros.world.adventure.actor.PipeSensor;

import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * The mouth of a pipe, named "pipe": a static sensor. Max's body notes entering and leaving it and
 * keeps it as pipeContact, through which PlayerController reads the sensor's properties.
 */
public final class PipeSensorBody extends MovingBody {
    public PipeSensor sensor;

    public PipeSensorBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.StaticBody, x, y, box(w, h), true, "pipe");
    }
}
