/*
 * Pooled hammer that a Skeleton throws. reset places it at the thrower's top edge on the side the
 * thrower faces and marks it active. updateVelocity launches it upward at 6 more than the
 * thrower's vertical speed, and act keeps the 31 by 28 rectangle centred on the body. It is drawn
 * with the stone texture, and requestActive(false) returns it to the thrower's pool and removes it
 * from the stage.
 */
package bros.world.adventure.actor.c;

import bros.world.adventure.actor.Skeleton;
import bros.world.adventure.actor.WorldUtils;
import bros.world.adventure.body.HammerBody;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;

public final class Hammer extends Projectile {

    private HammerBody body;

    /**
     * Must be set before updateVelocity, reset or requestActive(false).
     */
    public Skeleton thrower;

    public Hammer() {
        super();
        // The body waits at (-32, -32) until reset positions it.
        body =  WorldUtils.createHammer(-32, -32, 31, 28);
        body.owner = this;

        // Replaces the inherited rectangle with a zero-size one; reset gives it its size.
        screenRectangle = new Rectangle();
    }

    @Override
    public final void updateVelocity() {
        // Only vertical velocity is set here. Example: a thrower rising at 2 gives the hammer 8.
        body.setYVelocity(thrower.getYVelocity() + 6);
    }

    @Override
    public final void act(final float delta) {
        if(active) {
            screenRectangle.x = transformToScreen(body.getX()) - (screenRectangle.width * 0.5f);
            screenRectangle.y = transformToScreen(body.getY()) - (screenRectangle.height * 0.5f);
        }
    }

    @Override
    public final void reset() {
        // Facing left, the hammer starts at the thrower's left edge; facing right, at its right
        // edge. Example: thrower x 50, width 40, facing right gives x 90 and body x 90/32 =
        // 2.8125.
        if(thrower.isFaceLeft()) {
            screenRectangle.set(thrower.getScreenRectangeX(),
                  thrower.getScreenRectangeY() + thrower.getScreenRectangeHeight(),
                  31, 28);
        } else {
            screenRectangle.set(thrower.getScreenRectangeX() + thrower.getScreenRectangeWidth(),
                  thrower.getScreenRectangeY() + thrower.getScreenRectangeHeight(),
                  31, 28);

        }

        setOrigin(screenRectangle.width * 0.5f,
              screenRectangle.height * 0.5f);
        body.setPosition(screenRectangle.x / 32,
              screenRectangle.y / 32);
        // Re-centres the drawn rectangle on the point just given to the body.
        screenRectangle.x = transformToScreen(body.getX()) - (screenRectangle.width * 0.5f);
        screenRectangle.y = transformToScreen(body.getY()) - (screenRectangle.height * 0.5f);
        active = true;
    }

    @Override
    public final void draw(final Batch batch, final float parentAlpha) {
        if(active) {
            texture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.stone);
            super.draw(batch, parentAlpha);
        }
    }

    @Override
    public final void requestActive(final boolean active) {
        if(!active) {
            // Only an active hammer is recycled, so repeated requests return it to the pool once;
            // activation only sets the flag.
            if(this.active) {
                thrower.recycleObject(this);
                remove();
                this.active = false;
            }
        } else {
            this.active = true;
        }
    }
}
