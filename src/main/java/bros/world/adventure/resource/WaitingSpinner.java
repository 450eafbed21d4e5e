/*
 * Shows a regular icon until start() is called, then draws the waitingButton texture in its place,
 * turning it at 400 degrees per second in act().
 */
package bros.world.adventure.resource;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * An spinning icon that can be put on a waiting button.
 * Texture size is 32x32
 */
public final class WaitingSpinner extends com.badlogic.gdx.scenes.scene2d.Actor {

    private TextureRegion icon, spinTexture;
    private boolean spinning = false;
    private float rotation;
    private float elapsed;

    public WaitingSpinner(TextureRegion regularIcon) {
        icon = regularIcon;
        spinTexture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.waitingButton);
    }

    /**
     * Start round and round!
     */
    public final void start() {
        // Calling start() while already spinning keeps the current angle rather than restarting
        // from zero.
        if (!spinning) {
            elapsed = 0;
            spinning = true;
            rotation = 0;
        }
    }
    @Override
    public final void act(float delta) {
        if (spinning) {
            elapsed += delta;
            rotation += delta * 400;
            setRotation(rotation);
        }
    }
    @Override
    public final void draw(Batch batch, float parentAlpha) {
        if (spinning) {
            // The spinner texture is drawn at a fixed 32 by 32 and turns about its center (origin
            // 16,16), while the regular icon is stretched to the actor size. The spinner's corner
            // sits 0.3 of the actor size in, so for a 64 by 64 actor it sits at x+19.2, y+19.2.
            batch.draw(spinTexture, getX() + getWidth() * 0.3f, getY() + getHeight() * 0.3f, 16, 16, 32, 32, 1, 1, getRotation());
        } else {
            batch.draw(icon, getX(), getY(), getWidth(), getHeight());
        }
    }
}
