package bros.world.adventure.resource;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.c_2;

/**
 * A text label drawn with the text font.
 * 
 */
public final class TextLabel extends com.badlogic.gdx.f.a.b_2 {

	String text;
	c_2 font;

	public TextLabel(String text) {
		super();
		this.text = text;
		font = NewAssetsManager.getInstance().getFont(
				"font/font.fnt");
		setName("text");
	}

	/**
	 * draws the text with the font
	 */
	@Override
	public final void draw(b_2 batch, float parentAlpha) {

		// With no text or no font the label draws nothing but keeps its position.
		if (text != null && font != null) {
			font.a(batch, text, getX(), getY());
		}
	}
}
