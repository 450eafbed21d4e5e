/*
 * Segmented enemy drawn as a head plus four tail pieces whose positions come from
 * RubberScorpionBody by index: -1 for the head and 0 to 3 for the tail. act converts each position
 * to pixels every active frame. draw paints the tail first, so the head, drawn by the base class,
 * lands on top.
 */
package bros.world.adventure.actor;

import bros.world.adventure.body.RubberScorpionBody;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class RubberScorpion extends Enemy {

	private static final float headWidth = 35;
	private static final float headHeight = 25;
	private static final float tailWidth = 24;
	private static final float tailHeight = 17;

	private RubberScorpionBody	body;
	private float				stateTime;
	private Array<Rectangle>	bodyRectangles;

	public RubberScorpion(MapObject object) {
		super(object);

		// The body is built at half the map object's width and height.
		body = WorldUtils.createRubberScorpion(object.bounds.x, object.bounds.y,
				0.5f * object.bounds.width, 0.5f * object.bounds.height);
		body.actor = this;

		stateTime = 0.0f;

		bodyRectangles = new Array<Rectangle>();

		// index -1 is the head, 0..3 are the tail parts
		screenRectangle = new Rectangle(
				body.getPartPosition(-1).x,
				body.getPartPosition(-1).y, headWidth, headHeight);

		// Exactly four tail rectangles are made, and act and draw walk this array, so its size
		// sets the segment count.
		for ( int index = 0; index < 4; ++index ) {
			bodyRectangles.add(new Rectangle(body.getPartPosition(index).x,
					body.getPartPosition(index).y, tailWidth, tailHeight));
		}
		faceToLeft = false;
	}

	@Override
	public void act(float delta) {
		if (active) {
			stateTime += delta;

			// Part positions are centres; subtracting 17.5 (half of headWidth) and, for tails, 12
			// and 8.5 (half their size) gives the corner.
			screenRectangle.x = transformToScreen(body.getPartPosition(-1).x) - 17.5f;
			screenRectangle.y = transformToScreen(body.getPartPosition(-1).y) -	7.5000005f;

			for ( int index = 0; index < bodyRectangles.size; ++index ) {
				bodyRectangles.get(index).x = transformToScreen(body.getPartPosition(index).x) - 12f;
				bodyRectangles.get(index).y = transformToScreen(body.getPartPosition(index).y) -	8.5f;
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (active) {
			for ( int index = 0; index < bodyRectangles.size; ++index ) {
				batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.yellowTailInAir), bodyRectangles.get(index).x,
						bodyRectangles.get(index).y, bodyRectangles.get(index).width,
						bodyRectangles.get(index).height);
			}

			// The on-floor head frame is used when either the head or the tail touches the floor,
			// and the in-air frame otherwise.
			if (body.headOnFloor || body.tailOnFloor) {
				region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.yellowHeadOnFloor);
			} else {
				region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.yellowHeadInAir);
			}

			super.draw(batch, parentAlpha);
		}
	}

	@Override
	public void reset() {

	}

	@Override
	public void setMovementSpeed(Vector2 speed) {

	}
}
