/*
 * Image that draws its texture region, then writes count over it in the digit font at the image's
 * position plus the offset given to the constructor.
 */
package bros.world.adventure.resource;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public final class NumberLabel extends com.badlogic.gdx.scenes.scene2d.ui.Image {
	/**
	 * Printed as plain decimal text and read on every draw, so a new value shows on the next
	 * frame.
	 */
	public int count = 2;
	private Vector2 offset;
	private BitmapFont font;

	public NumberLabel(TextureRegion region, Vector2 off) {
		super(region);
		offset = off;
		font = NewAssetsManager.getInstance().getFont(
				FontPath.digitFont);
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		font.draw(batch, count + "", getX() + offset.x, getY()
				+ offset.y);
	}
}
