package bros.world.adventure.resource;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.c_2;

public final class EmptyLabel extends com.badlogic.gdx.f.a.b_2 {
	c_2 font = NewAssetsManager.getInstance().getFont("font/digit_font.fnt");

	public EmptyLabel() {
		super();
	}

	/**
	 * Draws nothing; the actor only takes up its place in the scene.
	 */
	@Override
	public final void draw(b_2 batch, float parentAlpha) {

	}
}
