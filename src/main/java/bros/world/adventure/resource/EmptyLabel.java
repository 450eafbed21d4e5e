/*
 * Scene2d actor that takes a place in the stage but paints nothing, since its draw override has an
 * empty body.
 */
package bros.world.adventure.resource;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public final class EmptyLabel extends com.badlogic.gdx.scenes.scene2d.Actor {
	BitmapFont font = NewAssetsManager.getInstance().getFont(FontPath.digitFont);

	public EmptyLabel() {
		super();
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {

	}
}
