package bros.world.adventure.actor.hud;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.h;

public final class ImageActor extends com.badlogic.gdx.f.a.b_2 {
    h texture;
    private float scale;

    public ImageActor(h texture, String name,
                      float x, float y, float scale) {
        setName(name);
        this.texture = texture;
        this.scale = scale;

        setPosition(x, y);
        // Size is fixed here from the texture's q and r times scale; a q of 16 with scale 2 gives
        // width 32.
        setSize(this.texture.q * scale,
            this.texture.r * scale);
    }

    public boolean useAlt = false;
    public h altTexture;

    @Override
    public final void draw(b_2 batch, float delta) {
        // With useAlt set but altTexture still null, the primary texture is drawn instead.
        h tex = ((useAlt && altTexture != null) ? altTexture : texture);
        batch.a(tex, getX(), getY(), getWidth(), getHeight());
    }

    @Override
    public final void setPosition(float x, float y) {
        super.setPosition(x, y);
    }

    @Override
    public final void setScale(float scale) {
        this.scale = scale;
    }

}
