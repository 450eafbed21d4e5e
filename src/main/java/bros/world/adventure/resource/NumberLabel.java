package bros.world.adventure.resource;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.c_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.math.l;

public final class NumberLabel extends com.badlogic.gdx.f.a.b.b_2 {
	public int count = 2;
	private l offset;
	private c_2 font;

	public NumberLabel(h region, l off) {
		super(region);
		offset = off;
		font = NewAssetsManager.getInstance().getFont(
				"font/digit_font.fnt");
	}

	@Override
	public final void draw(b_2 batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Digits are drawn after the region so they appear on top, shifted from the actor's
		// position by offset.
		font.a(batch, count + "", getX() + offset.d, getY()
				+ offset.e);
	}
}
