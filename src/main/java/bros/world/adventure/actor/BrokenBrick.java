package bros.world.adventure.actor;

import bros.world.adventure.body.BrokenBrickBody;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.math.e;

public class BrokenBrick extends GameActor {

	/** The brick height. */
	private static final float brickHeight = 55.0f;

	/** The brick width. */
	private static final float brickWidth = 32.0f;

	/** The body. */
	private BrokenBrickBody body;

	private h region;

	/**
	 * Unlike the generator and bridge actors, a broken brick is active from construction.
	 */
	public BrokenBrick(MapObject obj) {
		super(obj);
		body = WorldUtils.createBrokenBrick(obj.bounds.c, obj.bounds.d,
				brickWidth, brickHeight);
		body.actor = this;

		// The screen size is fixed at 32 by 55 whatever the MapObject's bounds are. act centres
		// this rectangle on the body.
		this.screenRectangle.e = brickWidth;
		this.screenRectangle.f = brickHeight;
		active = true;

		// The texture is chosen once per brick, so it stays the same every frame.
		if (e.a(0, 1) == 0) {
			region = NewAssetsManager.getInstance().getTextureRegion(
					TexturePath.brokenBrick1);
		} else {
			region = NewAssetsManager.getInstance().getTextureRegion(
					TexturePath.brokenBrick2);
		}
	}

	@Override
	public void act(float delta) {
		if (this.active) {
			this.screenRectangle.c = transformToScreen(this.body.getPositionX())
					- this.screenRectangle.e * 0.5f;
			this.screenRectangle.d = transformToScreen(this.body.getPositionY())
					- this.screenRectangle.f * 0.5f;

			super.act(delta);
		}
	}

	@Override
	public void draw(b_2 batch, float parentAlpha) {
		if (this.active) {
			batch.a(
					region, 
					this.screenRectangle.c, this.screenRectangle.d,
					this.screenRectangle.e, this.screenRectangle.f);

			super.draw(batch, parentAlpha);
		}
	}

	@Override
	public void requestActive(boolean active) {
		// Any call, true or false, passes the flag on and then removes this brick.
		super.requestActive(active);
		remove();
	}
}
