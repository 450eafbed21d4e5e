package bros.world.adventure.resource;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * A text label drawn with the text font.
 * 
 */
public final class TextLabel extends com.badlogic.gdx.scenes.scene2d.Actor {

	String text;
	BitmapFont font;

	public TextLabel(String text) {
		super();
		this.text = text;
		font = NewAssetsManager.getInstance().getFont(
				FontPath.level_String_Font);
		setName("text");
	}

	/**
	 * draws the text with the font
	 */
	@Override
	public final void draw(Batch batch, float parentAlpha) {

		// With no text or no font the label draws nothing but keeps its position.
		if (text != null && font != null) {
			font.draw(batch, text, getX(), getY());
		}
	}
}
