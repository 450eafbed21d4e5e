package bros.world.adventure.actor;

import bros.world.adventure.body.BridgeBody;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.math.k;
import com.badlogic.gdx.utils.a_2;

/**
 * The bridge starts inactive. act and draw do nothing until active is set.
 */
public class BasculeBridge extends GameActor {

	private float tileNumber;
	private float bridgeLength;
	private float bridgeHeight;
	private BridgeBody body;
	private a_2<k> bodyRectangles;

	public BasculeBridge(MapObject source) {
		super(source);
		active = false;

		this.tileNumber = 8f;
		// The length is eight times bounds.e, so 32 gives 256.
		this.bridgeLength = source.bounds.e * tileNumber;
		this.bridgeHeight = 28f;

		String item = (String) source.properties.b("Direction");
		float cord_x = 0;
		float cord_y = 0;

		// Only "Left" anchors at bounds.c. Any other value, null included, anchors at bounds.c +
		// bounds.e. Both use bounds.d + bounds.f for the second coordinate.
		if ("Left".equals(item)) {
			cord_x = source.bounds.c;
			cord_y = source.bounds.d + source.bounds.f;

			this.body = WorldUtils.createBasculeBridge(cord_x, cord_y,
					this.bridgeLength, this.bridgeHeight, item);
		} else {
			cord_x = source.bounds.c + source.bounds.e;
			cord_y = source.bounds.d + source.bounds.f;
			this.body = WorldUtils.createBasculeBridge(cord_x, cord_y,
					this.bridgeLength, this.bridgeHeight, item);
		}
		body.actor = this;

		this.bodyRectangles = new a_2<k>();
		// Entry 0 has the full bounds.e width. The loop adds 14 half-width entries built from
		// parts 0 to 13, giving 15 entries. act later places entry i from part i, so the body must
		// supply parts 0 to 14.
		this.bodyRectangles.a(new k(this.body.getPartPosition(0).d, this.body
				.getPartPosition(0).e, source.bounds.e,
				this.bridgeHeight));
		for (int i = 0; i < (tileNumber - 1) * 2; i++) {
			this.bodyRectangles.a(new k(this.body.getPartPosition(i).d, this.body
					.getPartPosition(i).e, source.bounds.e * 0.5f, this.bridgeHeight));
		}
	}

	@Override
	public void act(float delta) {
		if (this.active) {
			super.act(delta);
			// Each entry is shifted back by half of its own e and f from its part's screen
			// position.
			for (int index = 0; index < this.bodyRectangles.b; ++index) {
				this.bodyRectangles.a(index).c = transformToScreen(this.body
						.getPartPosition(index).d)
						- (this.bodyRectangles.a(index).e * 0.5f);
				this.bodyRectangles.a(index).d = transformToScreen(this.body
						.getPartPosition(index).e)
						- (this.bodyRectangles.a(index).f * 0.5f);
			}
			// radians to degrees
			setRotation(this.body.getAngle() * 57.295776F);
		}
	}

	@Override
	public void draw(b_2 batch, float parentAlpha) {
		// The first entry is drawn as the joint, the last as the head, and the rest as the middle.
		// All use the actor's rotation about each entry's own centre, which needs at least two
		// entries.
		if (this.active) {
			// draw bridge joint
			batch.a(
					NewAssetsManager.getInstance().getTextureRegion(
							TexturePath.basculeBridgeJoint),
					this.bodyRectangles.a(0).c, this.bodyRectangles
							.a(0).d,
					this.bodyRectangles.a(0).e * 0.5f,
					this.bodyRectangles.a(0).f * 0.5f,
					this.bodyRectangles.a(0).e,
					this.bodyRectangles.a(0).f, 1, 1, getRotation());


			// draw bridge middle
			for (int i = 1; i < this.bodyRectangles.b - 1; ++i) {
				batch.a(
						NewAssetsManager.getInstance().getTextureRegion(
								TexturePath.basculeBridgeMid),
						this.bodyRectangles.a(i).c,
						this.bodyRectangles.a(i).d,
						this.bodyRectangles.a(i).e * 0.5f,
						this.bodyRectangles.a(i).f * 0.5f,
						this.bodyRectangles.a(i).e,
						this.bodyRectangles.a(i).f, 1, 1, getRotation());
			}

			// draw bridge head
			batch.a(NewAssetsManager.getInstance().getTextureRegion(
					TexturePath.basculeBridgeHead),
					this.bodyRectangles.a(this.bodyRectangles.b - 1).c,
					this.bodyRectangles.a(this.bodyRectangles.b - 1).d,
					this.bodyRectangles.a(this.bodyRectangles.b - 1).e * 0.5f,
					this.bodyRectangles.a(this.bodyRectangles.b - 1).f * 0.5f,
					this.bodyRectangles.a(this.bodyRectangles.b - 1).e,
					this.bodyRectangles.a(this.bodyRectangles.b - 1).f, 1, 1,
					getRotation());

			// Runs after the bridge pieces, so anything it draws comes later.
			super.draw(batch, parentAlpha);
		}
	}
}
