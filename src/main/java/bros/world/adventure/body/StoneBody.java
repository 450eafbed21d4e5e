package bros.world.adventure.body;

import com.badlogic.gdx.physics.box2d.BodyDef;

/** The body of a stone block: a static solid box named "frame", taken out with its actor. */
public final class StoneBody extends MovingBody {
    public StoneBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.StaticBody, x, y, box(w, h), false, "frame");
    }
}
