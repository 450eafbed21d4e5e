/*
 * Blinking hint actor: act shows the hint for 0.5 s, then hides it for 0.3 s. Draw always paints
 * the background at 87 by 68 and adds the hint texture only while it is visible.
 */
package bros.world.adventure.resource;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class PromotionHint extends com.badlogic.gdx.scenes.scene2d.Actor {
	private float timer = 0f;
	private float onDuration = 0.5f;
	private float offDuration = 0.3f;
	boolean visible = true;
	Texture background;
	TextureRegion hintTexture;

	public PromotionHint(Texture layerTexture) {
		background = layerTexture;
		setSize(87, 68);
		hintTexture = NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.WMPromotionHint);
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		timer += delta;
		if (visible) {
			if (timer >= onDuration) {
				visible = false;
				// The timer restarts at zero instead of keeping the overshoot. With timer 0.4 and
				// delta 0.2 the switch happens at 0.6, and the extra 0.1 is dropped.
				timer = 0f;
			}
		} else if (visible == false && timer >= offDuration) {
			visible = true;
			timer = 0f;
		}
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		batch.draw(background, getX(), getY(), 87, 68);
		if (visible) {
			batch.draw(hintTexture, getX(), getY());
		}
	}
}
