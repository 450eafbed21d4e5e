package bros.world.adventure.actor;

import bros.world.adventure.body.BridgeBody;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

/**
 * The bridge starts inactive. act and draw do nothing until active is set.
 */
public class BasculeBridge extends GameActor {

	private float tileNumber;
	private float bridgeLength;
	private float bridgeHeight;
	private BridgeBody body;
	private Array<Rectangle> bodyRectangles;

	public BasculeBridge(MapObject source) {
		super(source);
		active = false;

		this.tileNumber = 8f;
		// The length is eight times bounds.width, so 32 gives 256.
		this.bridgeLength = source.bounds.width * tileNumber;
		this.bridgeHeight = 28f;

		String item = (String) source.properties.get("Direction");
		float cord_x = 0;
		float cord_y = 0;

		// Only "Left" anchors at bounds.x. Any other value, null included, anchors at bounds.x +
		// bounds.width. Both use bounds.y + bounds.height for the second coordinate.
		if ("Left".equals(item)) {
			cord_x = source.bounds.x;
			cord_y = source.bounds.y + source.bounds.height;

			this.body = WorldUtils.createBasculeBridge(cord_x, cord_y,
					this.bridgeLength, this.bridgeHeight, item);
		} else {
			cord_x = source.bounds.x + source.bounds.width;
			cord_y = source.bounds.y + source.bounds.height;
			this.body = WorldUtils.createBasculeBridge(cord_x, cord_y,
					this.bridgeLength, this.bridgeHeight, item);
		}
		body.actor = this;

		this.bodyRectangles = new Array<Rectangle>();
		// Entry 0 has the full bounds.width. The loop adds 14 half-width entries built from
		// parts 0 to 13, giving 15 entries. act later places entry i from part i, so the body must
		// supply parts 0 to 14.
		this.bodyRectangles.add(new Rectangle(this.body.getPartPosition(0).x, this.body
				.getPartPosition(0).y, source.bounds.width,
				this.bridgeHeight));
		for (int i = 0; i < (tileNumber - 1) * 2; i++) {
			this.bodyRectangles.add(new Rectangle(this.body.getPartPosition(i).x, this.body
					.getPartPosition(i).y, source.bounds.width * 0.5f, this.bridgeHeight));
		}
	}

	@Override
	public void act(float delta) {
		if (this.active) {
			super.act(delta);
			// Each entry is shifted back by half of its own width and height from its part's screen
			// position.
			for (int index = 0; index < this.bodyRectangles.size; ++index) {
				this.bodyRectangles.get(index).x = transformToScreen(this.body
						.getPartPosition(index).x)
						- (this.bodyRectangles.get(index).width * 0.5f);
				this.bodyRectangles.get(index).y = transformToScreen(this.body
						.getPartPosition(index).y)
						- (this.bodyRectangles.get(index).height * 0.5f);
			}
			// radians to degrees
			setRotation(this.body.getAngle() * 57.295776F);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The first entry is drawn as the joint, the last as the head, and the rest as the middle.
		// All use the actor's rotation about each entry's own centre, which needs at least two
		// entries.
		if (this.active) {
			// draw bridge joint
			batch.draw(
					NewAssetsManager.getInstance().getTextureRegion(
							TexturePath.basculeBridgeJoint),
					this.bodyRectangles.get(0).x, this.bodyRectangles
							.get(0).y,
					this.bodyRectangles.get(0).width * 0.5f,
					this.bodyRectangles.get(0).height * 0.5f,
					this.bodyRectangles.get(0).width,
					this.bodyRectangles.get(0).height, 1, 1, getRotation());


			// draw bridge middle
			for (int i = 1; i < this.bodyRectangles.size - 1; ++i) {
				batch.draw(
						NewAssetsManager.getInstance().getTextureRegion(
								TexturePath.basculeBridgeMid),
						this.bodyRectangles.get(i).x,
						this.bodyRectangles.get(i).y,
						this.bodyRectangles.get(i).width * 0.5f,
						this.bodyRectangles.get(i).height * 0.5f,
						this.bodyRectangles.get(i).width,
						this.bodyRectangles.get(i).height, 1, 1, getRotation());
			}

			// draw bridge head
			batch.draw(NewAssetsManager.getInstance().getTextureRegion(
					TexturePath.basculeBridgeHead),
					this.bodyRectangles.get(this.bodyRectangles.size - 1).x,
					this.bodyRectangles.get(this.bodyRectangles.size - 1).y,
					this.bodyRectangles.get(this.bodyRectangles.size - 1).width * 0.5f,
					this.bodyRectangles.get(this.bodyRectangles.size - 1).height * 0.5f,
					this.bodyRectangles.get(this.bodyRectangles.size - 1).width,
					this.bodyRectangles.get(this.bodyRectangles.size - 1).height, 1, 1,
					getRotation());

			// Runs after the bridge pieces, so anything it draws comes later.
			super.draw(batch, parentAlpha);
		}
	}
}
