/*
 * Draws a texture region at the actor's position and size, showing altTexture instead while useAlt
 * is true and altTexture is set. The size is the region's size times scale, set in the constructor
 * and again by setScale.
 */
package bros.world.adventure.actor.hud;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class ImageActor extends com.badlogic.gdx.scenes.scene2d.Actor {
    TextureRegion texture;
    private float scale;

    public ImageActor(TextureRegion texture, String name,
                      float x, float y, float scale) {
        setName(name);
        this.texture = texture;
        this.scale = scale;

        setPosition(x, y);
        // Size is fixed here from the region's width and height times scale; a width of 16 with scale 2 gives
        // width 32.
        setSize(this.texture.getRegionWidth() * scale,
            this.texture.getRegionHeight() * scale);
    }

    public boolean useAlt = false;
    public TextureRegion altTexture;

    @Override
    public final void draw(Batch batch, float delta) {
        TextureRegion tex = ((useAlt && altTexture != null) ? altTexture : texture);
        batch.draw(tex, getX(), getY(), getWidth(), getHeight());
    }

    @Override
    public final void setPosition(float x, float y) {
        super.setPosition(x, y);
    }

    @Override
    public final void setScale(float scale) {
        this.scale = scale;
        // The size always comes from the main texture, so an alt region of a different size is
        // stretched to it.
        setSize(this.texture.getRegionWidth() * scale, this.texture.getRegionHeight() * scale);
    }

}
