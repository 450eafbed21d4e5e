/*
 * The constructor creates a 32 by 55 physics body at the map object's corner, picks one of two
 * textures at random and starts active. act keeps screenRectangle centred on the body's screen
 * position, and draw stretches the chosen region over it. requestActive passes the flag on and
 * then removes the actor from its stage, whatever the flag.
 */
package bros.world.adventure.actor;

import bros.world.adventure.body.BrokenBrickBody;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

public class BrokenBrick extends GameActor {

	/** The brick height. */
	private static final float brickHeight = 55.0f;

	/** The brick width. */
	private static final float brickWidth = 32.0f;

	/** The body. */
	private BrokenBrickBody body;

	private TextureRegion region;

	public BrokenBrick(MapObject obj) {
		super(obj);
		body = WorldUtils.createBrokenBrick(obj.bounds.x, obj.bounds.y,
				brickWidth, brickHeight);
		body.actor = this;

		this.screenRectangle.width = brickWidth;
		this.screenRectangle.height = brickHeight;
		active = true;

		// MathUtils.random(0, 1) includes both ends, so each texture has an even chance.
		if (MathUtils.random(0, 1) == 0) {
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
			// Subtracting half the size treats the body position as the rectangle's centre.
			this.screenRectangle.x = transformToScreen(this.body.getX())
					- this.screenRectangle.width * 0.5f;
			this.screenRectangle.y = transformToScreen(this.body.getY())
					- this.screenRectangle.height * 0.5f;

			super.act(delta);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (this.active) {
			batch.draw(
					region, 
					this.screenRectangle.x, this.screenRectangle.y,
					this.screenRectangle.width, this.screenRectangle.height);

			super.draw(batch, parentAlpha);
		}
	}

	@Override
	public void requestActive(boolean active) {
		super.requestActive(active);
		remove();
	}
}
