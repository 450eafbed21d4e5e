package bros.world.adventure.body;

import com.badlogic.gdx.physics.box2d.BodyDef;

/** A marker: a static sensor box that only gives a position. */
public final class DebugBody extends MovingBody {
    public DebugBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.StaticBody, x, y, box(w, h), true, "debug");
    }
}
