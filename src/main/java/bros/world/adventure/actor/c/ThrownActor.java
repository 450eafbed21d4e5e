/*
 * Base for thrown actors; act and draw only forward to GameActor, so subclasses get its behaviour
 * unless they override these methods.
 */
package bros.world.adventure.actor.c;

import bros.world.adventure.actor.GameActor;

import com.badlogic.gdx.graphics.g2d.Batch;

public abstract class ThrownActor extends GameActor {

    @Override
    public void act(final float delta) {
        super.act(delta);
    }

    @Override
    public void draw(final Batch batch, final float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

}
