package bros.world.adventure.actor.c;

import bros.world.adventure.actor.GameActor;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.h;

/**
 * Subclasses must assign texture before draw runs, because it is read here without a check. reset
 * and updateVelocity are written per projectile type.
 */
public abstract class Projectile extends GameActor {

    protected h		texture;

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
    public void draw(final b_2 batch, final float parentAlpha) {
        // Flip the texture according to flip flags.
        if(flipX && !texture.a()) {
            texture.a(true, false);
        } else if(!flipX && texture.a()) {
            texture.a(true, false);
        }

        if(flipY && !texture.b()) {
            texture.a(false, true);
        } else if(!flipY && texture.b()) {
            texture.a(false, true);
        }

        // Origin, scale and rotation come from the actor, which is why subclasses call setOrigin
        // in reset.
        batch.a(texture,
              screenRectangle.c,			screenRectangle.d,
              getOriginX(),					getOriginY(),
              screenRectangle.e,				screenRectangle.f,
              getScaleX(),					getScaleY(),
              getRotation());
        super.draw(batch, parentAlpha);
    }
}
