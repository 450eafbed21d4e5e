package bros.world.adventure.body;

import bros.world.adventure.actor.SandBrick;

import com.badlogic.gdx.physics.box2d.BodyDef;

/** The body of a sand brick, named "sand": a static solid box; its actor draws only in the window. */
public final class SandBrickBody extends MovingBody {
    public SandBrick actor;

    public SandBrickBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.StaticBody, x, y, box(w, h), false, "sand");
    }

    @Override
    protected SandBrick owner() {
        return actor;
    }
}
