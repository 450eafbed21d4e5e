package bros.world.adventure.actor.c;

import bros.world.adventure.actor.GameActor;

import com.badlogic.gdx.graphics.g2d.b_2;

/**
 * This only forwards to GameActor. DragonFire replaces draw without calling it.
 */
public abstract class ThrownActor extends GameActor {

    @Override
    public void act(final float delta) {
        super.act(delta);
    }

    @Override
    public void draw(final b_2 batch, final float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

}
