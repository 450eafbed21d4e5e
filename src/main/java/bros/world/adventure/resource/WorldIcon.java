/*
 * Group that draws a world's icon texture and, while locked, a lock image on top of it. Locked is
 * true from construction, and the lock is centred horizontally and placed 7 pixels below the
 * icon's vertical centre.
 */
package bros.world.adventure.resource;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class WorldIcon extends com.badlogic.gdx.scenes.scene2d.Group {
	private TextureRegion texture;
	int index;
	boolean locked;
	private TextureRegion lockTexture;

	public WorldIcon(TextureRegion texture, int i) {
		super();
		this.texture = texture;
		this.index = i;
		setSize(texture.getRegionWidth(), texture.getRegionHeight());
		setName("worldIcon");
		locked = true;
		lockTexture = NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.worldlock);
	}

	public final float getCenterX() {
		if (texture != null) {
			// Region width is halved in integer arithmetic, so a width of 101 adds 50.
			return getX() + texture.getRegionWidth() / 2;
		}
		return getX();
	}

	@Override
	public final void draw(Batch renderer, float parentAlpha) {
		if (texture != null) {
			renderer.draw(texture, getX(), getY());
			if (locked) {
				renderer.draw(
						lockTexture,
						getCenterX() - lockTexture.getRegionWidth() / 2,
						(texture != null ? getY() + texture.getRegionHeight() / 2
								: getY())
								- lockTexture.getRegionHeight() / 2 - 7);
			}
		}
	}
}
