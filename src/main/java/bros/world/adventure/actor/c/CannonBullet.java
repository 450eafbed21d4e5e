/*
 * Pooled cannonball that a Cannon fires horizontally toward the player. reset spawns it on the
 * side of the cannon that faces the player, at 65% of the cannon's height, and marks it active.
 * updateVelocity gives it a fixed speed of 12 toward the player and flips the sprite to match. act
 * keeps the 29-pixel screen rectangle centred on the body, and requestActive(false) returns the
 * bullet to the cannon's pool and removes it from the stage.
 */
package bros.world.adventure.actor.c;

import bros.world.adventure.actor.Cannon;
import bros.world.adventure.actor.WorldUtils;
import bros.world.adventure.body.CannonBulletBody;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;

public final class CannonBullet extends Projectile {

    private CannonBulletBody body;

    /**
     * Must be set before updateVelocity, reset or requestActive(false).
     */
    public Cannon cannon;

    public CannonBullet() {
        super();

        body = WorldUtils.createCannonBullet(-32, -32, 29, 29);
        body.owner = this;

        screenRectangle.width = 29f;
        screenRectangle.height = 29f;

        // Both flags start false, so Projectile.draw unflips the texture until updateVelocity
        // picks a direction.
        flipY = false;
        flipX = false;
    }

    @Override
    public final void updateVelocity() {
        // Compares the cannon's horizontal centre with the player's body x converted to screen
        // pixels; a player to the right gives velocity (12, 0) and an unflipped sprite, otherwise
        // (-12, 0) and a flipped one.
        if(cannon.getScreenRectangeX() + (cannon.getScreenRectangeWidth() * 0.5f) <
           transformToScreen(PlayerController.getInstance().body.getX())) {
            body.setVelocity(new Vector2(12.0f, 0.0f));
            disableFlipX();
        } else {
            body.setVelocity(new Vector2(-12.0f, 0.0f));
            enableFlipX();
        }
    }

    @Override
    public final void act(final float delta) {
        if(this.active) {
            screenRectangle.x = transformToScreen(body.getX()) - (screenRectangle.width * 0.5f);
            screenRectangle.y = transformToScreen(body.getY()) - (screenRectangle.height * 0.5f);
        }
    }

    @Override
    public final void reset() {
        // Uses the same test as updateVelocity. Example: cannon x 200, width 64, y 100, height 40
        // with the player at 300 gives a spawn at (264, 126), which is body position (8.25,
        // 3.9375).
        if(cannon.getScreenRectangeX() + (cannon.getScreenRectangeWidth() * 0.5f) <
           transformToScreen(PlayerController.getInstance().body.getX())) {
            screenRectangle.set(cannon.getScreenRectangeX() + cannon.getScreenRectangeWidth(),
                  cannon.getScreenRectangeY() + cannon.getScreenRectangeHeight() * 0.65f,
                  29, 29);
        } else {
            screenRectangle.set(cannon.getScreenRectangeX(),
                  cannon.getScreenRectangeY() + cannon.getScreenRectangeHeight() * 0.65f,
                  29, 29);

        }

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
            texture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.bullet);
            super.draw(batch, parentAlpha);
        }
    }

    @Override
    public final void requestActive(final boolean active) {
        // Clears active before recycling, and acts only when currently active, so the cannon gets
        // the bullet back once per firing.
        if(!active) {
            if(this.active) {
                this.active = false;
                cannon.recycleObject(this);
                remove();
            }
        } else {
            this.active = true;
        }
    }
}
