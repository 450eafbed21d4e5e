/*
 * Dragon fire ball with no pooling: the constructor creates a fire ball body near the given pixel
 * position, and draw renders a scaled texture wherever the body is now.
 */
package bros.world.adventure.actor.c;

import bros.world.adventure.actor.WorldUtils;
import bros.world.adventure.body.FireBallBody;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class DragonFire extends ThrownActor {

    private float			scale = 1.8f;

    private TextureRegion	texture;

    public FireBallBody		body;

    public DragonFire(final float x, final float y) {
        super();
        texture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.dragon_fire);
        // Offsets of 0.78125 and 0.46875 body units are 25 and 15 pixels at 32 pixels per unit;
        // the size is 1.5625 by 0.9375 units.
        body = WorldUtils.createFireBall(x / 32.0f + 0.78125f,
              y / 32.0f + 0.46875f,
              100 / 64f,
              60 / 64f);

        setPosition(x, y);
    }

    @Override
    public final void draw(final Batch batch, final float parentAlpha) {
        // Converts the body position back to pixels and shifts it left 35 and down 28 pixels
        // before drawing the 90 by 54 pixel image (50 by 30 times scale).
        float newX = body.getX() * 32 - 25 - 10;
        float newY = body.getY() * 32 - 15 - 13;
        batch.draw(texture,
              newX,
              newY,
              50 * scale,
              30 * scale);
    }
}
