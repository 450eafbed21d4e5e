/*
 * Base for pooled projectiles. Subclasses supply updateVelocity and reset, assign texture, and
 * then call draw here. draw flips the texture to match the flipX and flipY flags and renders it at
 * the screen rectangle with the actor's origin, scale and rotation.
 */
package bros.world.adventure.actor.c;

import bros.world.adventure.actor.GameActor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public abstract class Projectile extends GameActor {

    /**
     * Must be non-null when draw runs; subclasses assign it in their own draw before calling
     * super.
     */
    protected TextureRegion		texture;

    protected boolean	flipX;
    protected boolean	flipY;

    public abstract void updateVelocity();
    public abstract void reset();

    public final void enableFlipX() {
        flipX = true;
    }

    public final void disableFlipX() {
        flipX = false;
    }

    @Override
    public void draw(final Batch batch, final float parentAlpha) {
        // Flip the texture according to flip flags.
        if(flipX && !texture.isFlipX()) {
            texture.flip(true, false);
        } else if(!flipX && texture.isFlipX()) {
            texture.flip(true, false);
        }

        // Same rule for the vertical flag: the region keeps its flip state, so it is flipped only
        // when the state and flag disagree.
        if(flipY && !texture.isFlipY()) {
            texture.flip(false, true);
        } else if(!flipY && texture.isFlipY()) {
            texture.flip(false, true);
        }

        batch.draw(texture,
              screenRectangle.x,			screenRectangle.y,
              getOriginX(),					getOriginY(),
              screenRectangle.width,				screenRectangle.height,
              getScaleX(),					getScaleY(),
              getRotation());
        super.draw(batch, parentAlpha);
    }
}
