package bros.world.adventure.resource;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.h;

public final class WorldIcon extends com.badlogic.gdx.f.a.e {
	private h texture;
	int index;
	boolean locked;
	private h lockTexture;

	public WorldIcon(h texture, int i) {
		super();
		this.texture = texture;
		this.index = i;
		setSize(texture.q, texture.r);
		setName("worldIcon");
		// Every icon starts locked; code in the same package clears locked.
		locked = true;
		lockTexture = NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.worldlock);
	}

	public final float getCenterX() {
		if (texture != null) {
			return getX() + texture.q / 2;
		}
		return getX();
	}

	@Override
	public final void draw(b_2 renderer, float parentAlpha) {
		if (texture != null) {
			renderer.a(texture, getX(), getY());
			// The lock is centred on the icon horizontally, and its centre sits 7 units below the
			// icon's middle.
			if (locked) {
				renderer.a(
						lockTexture,
						getCenterX() - lockTexture.q / 2,
						(texture != null ? getY() + texture.r / 2
								: getY())
								- lockTexture.r / 2 - 7);
			}
		}
	}
}
