/*
 * Heads-up actor that prints the player's coin count each frame, plus the gem count when
 * Toggles.interstitialEnabled is set, in the digit font. Both counts are read live from
 * PlayerManager's playerData on every draw.
 */
package bros.world.adventure.resource;

import bros.world.adventure.sound.PlayerManager;
import bros.world.adventure.sound.Toggles;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class HudBar extends com.badlogic.gdx.scenes.scene2d.Actor {
	private String message;
	private int starCount = 0;

	private TextureRegion fullStar;
	private TextureRegion emptyStar;
	private BitmapFont digitFont;
	private BitmapFont textFont;

	public HudBar() {
		super();
		fullStar = NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.fullStar);
		emptyStar = NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.emptyStar);
		digitFont = NewAssetsManager.getInstance().getFont(
				FontPath.digitFont);
		textFont = NewAssetsManager.getInstance().getFont(
				FontPath.level_String_Font);

	}

	public final void setInfo(String status, int stars) {
		message = status;
		starCount = stars;
	}

	@Override
	public final void draw(Batch renderer, float parentAlpha) {
		final float startX = getX();
		// Only x follows the actor's position, while y is fixed at 450. With the actor at x 10,
		// coins print at x 275 and gems at x 435.
		digitFont.draw(renderer, "" + PlayerManager.getInstance().playerData.coins, 265 + startX,
				450);
		if (Toggles.interstitialEnabled) {
			digitFont.draw(renderer, "" + PlayerManager.getInstance().playerData.gems,
					425 + startX, 450);
		}
	}

}
