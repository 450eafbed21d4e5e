package bros.world.adventure.resource;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.h;

/**
 * An actor that displays blood
 */
public final class BloodActor extends com.badlogic.gdx.f.a.b_2 {

    private h bloodOutTexture;
    private h bloodInTexture;
    private float scale = 1.0f;
    public float progress;

    public BloodActor() {
        bloodOutTexture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.bloodOut);
        bloodInTexture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.bloodIn);
        setScale(1.0f);
    }
    @Override
    public final void draw(b_2 batch, float parentAlpha) {
        h t = bloodOutTexture;

        batch.a(t, getX(), getY(), bloodOutTexture.q * scale, bloodOutTexture.r * scale);
        h clippedTexture = new h();
        // The inner region keeps a leading share of bloodInTexture in proportion to progress,
        // truncated. Progress 0.5 with a q of 101 keeps 50. It is rebuilt on every draw.
        clippedTexture.a(bloodInTexture, 0, 0, (int)(progress * bloodInTexture.q), bloodInTexture.r);
        batch.a(clippedTexture, getX(), getY(), clippedTexture.q * scale, clippedTexture.r * scale);
    }
    @Override
    public final void setScale(float scaleXY) {
        this.scale = scaleXY;
    }
}
