/*
 * Pooled boomerang that a Skeleton throws, drawn as a sprite that follows its own physics body.
 * The owner calls reset to place it above the thrower and mark it active, and updateVelocity to
 * copy the thrower's facing onto the body. It calls requestActive(false) to hand the boomerang
 * back through the thrower's recycleObject and take it off the stage. While active, act moves the
 * sprite and its rotation to match the body each frame.
 */
package bros.world.adventure.actor.c;

import bros.world.adventure.actor.Skeleton;
import bros.world.adventure.actor.WorldUtils;
import bros.world.adventure.body.BoomerangBody;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Batch;

public final class Boomerang extends Projectile {

    private BoomerangBody body;

    /**
     * Must be set before updateVelocity, reset or requestActive(false), since each of them
     * dereferences it.
     */
    public Skeleton thrower;

    public Boomerang() {
        super();

        // The body starts at (-32, -32), away from play, until reset moves it; owner links the
        // body back to this actor.
        body = WorldUtils.createBoomerangs(-32, -32, 32, 32);
        body.owner = this;
    }

    @Override
    public final void updateVelocity() {
        if(thrower.isFaceLeft()) {
            body.setFaceLeft(true);
        } else {
            body.setFaceLeft(false);
        }
    }

    @Override
    public final void act(final float delta) {
        if(active) {
            // The body position is the sprite centre, so half the size is subtracted to get the
            // rectangle's lower-left corner; the body angle is copied as-is.
            screenRectangle.x = transformToScreen(body.getX()) - (screenRectangle.width * 0.5f);
            screenRectangle.y = transformToScreen(body.getY()) - (screenRectangle.height * 0.5f);
            setRotation(body.getAngle());
        }
    }

    @Override
    public final void reset() {
        if(thrower.isFaceLeft()) {
            // Spawns on the thrower's top edge, at the thrower's centre when facing left and 32
            // pixels past the centre when facing right. Example: thrower x 100, width 40, facing
            // right gives x 152 and body x 152/32 = 4.75.
            screenRectangle.set(thrower.getScreenRectangeX() + (thrower.getScreenRectangeWidth() * 0.5f),
                  thrower.getScreenRectangeY() + thrower.getScreenRectangeHeight(),
                  32, 32);
        } else {
            screenRectangle.set(thrower.getScreenRectangeX() + (thrower.getScreenRectangeWidth() * 0.5f) + 32,
                  thrower.getScreenRectangeY() + thrower.getScreenRectangeHeight(),
                  32, 32);

        }

        setOrigin(screenRectangle.width * 0.5f,
              screenRectangle.height * 0.5f);
        body.setPosition(screenRectangle.x / 32,
              screenRectangle.y / 32);
        body.physicsBody = thrower.getBody();
        // Recomputed from the body so that the drawn rectangle is centred on the point just given
        // to the body, rather than starting at it.
        screenRectangle.x = transformToScreen(body.getX()) - (screenRectangle.width * 0.5f);
        screenRectangle.y = transformToScreen(body.getY()) - (screenRectangle.height * 0.5f);
        active = true;
    }

    @Override
    public final void draw(final Batch batch, final float parentAlpha) {
        if(active) {
            texture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.boomerangs);
            super.draw(batch, parentAlpha);
        }
    }

    @Override
    public final void requestActive(final boolean active) {
        // Only an active boomerang is recycled, so repeated deactivation requests hand it to the
        // pool once; activation only sets the flag and does not call reset.
        if(!active) {
            if(this.active) {
                thrower.recycleObject(this);
                this.active = false;
                remove();
            }
        } else {
            this.active = true;
        }
    }
}
