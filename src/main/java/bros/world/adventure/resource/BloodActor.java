package bros.world.adventure.resource;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * An actor that displays blood
 */
public final class BloodActor extends com.badlogic.gdx.scenes.scene2d.Actor {

    private TextureRegion bloodOutTexture;
    private TextureRegion bloodInTexture;
    private float scale = 1.0f;
    public float progress;

    public BloodActor() {
        bloodOutTexture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.bloodOut);
        bloodInTexture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.bloodIn);
        setScale(1.0f);
    }
    @Override
    public final void draw(Batch batch, float parentAlpha) {
        batch.draw(bloodOutTexture, getX(), getY(), bloodOutTexture.getRegionWidth() * scale, bloodOutTexture.getRegionHeight() * scale);
        TextureRegion clippedTexture = new TextureRegion();
        // The inner region keeps a leading share of bloodInTexture in proportion to progress,
        // truncated. Progress 0.5 with a regionWidth of 101 keeps 50. It is rebuilt on every draw.
        clippedTexture.setRegion(bloodInTexture, 0, 0, (int)(progress * bloodInTexture.getRegionWidth()), bloodInTexture.getRegionHeight());
        batch.draw(clippedTexture, getX(), getY(), clippedTexture.getRegionWidth() * scale, clippedTexture.getRegionHeight() * scale);
    }
    @Override
    public final void setScale(float scaleXY) {
        this.scale = scaleXY;
    }
}
