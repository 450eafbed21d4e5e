package bros.world.adventure.actor;

import bros.world.adventure.body.RubberScorpionBody;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.math.k;
import com.badlogic.gdx.math.l;
import com.badlogic.gdx.utils.a_2;

/**
 * Head plus four tail parts, each drawn from its own part position on the body.
 */
public class RubberScorpion extends Enemy {

	private static final float headWidth = 35;
	private static final float headHeight = 25;
	private static final float tailWidth = 24;
	private static final float tailHeight = 17;

	private RubberScorpionBody	body;
	private float				stateTime;
	private a_2<k>	bodyRectangles;

	public RubberScorpion(MapObject object) {
		super(object);

		// The body gets half of the map object's size in both directions.
		body = WorldUtils.createRubberScorpion(object.bounds.c, object.bounds.d,
				0.5f * object.bounds.e, 0.5f * object.bounds.f);
		body.actor = this;

		stateTime = 0.0f;

		bodyRectangles = new a_2<k>();

		// index -1 is the head, 0..3 are the tail parts
		screenRectangle = new k(
				body.getPartPosition(-1).d,
				body.getPartPosition(-1).e, headWidth, headHeight);

		// Tail part indexes 0..3 must match the parts RubberScorpionBody provides.
		for ( int index = 0; index < 4; ++index ) {
			bodyRectangles.a(new k(body.getPartPosition(index).d,
					body.getPartPosition(index).e, tailWidth, tailHeight));
		}
		faceToLeft = false;
	}

	@Override
	public void act(float delta) {
		if (active) {
			stateTime += delta;

			// 17.5 is half of headWidth, which centres it horizontally. The vertical offset is
			// less than half of headHeight (12.5).
			screenRectangle.c = transformToScreen(body.getPartPosition(-1).d) - 17.5f;
			screenRectangle.d = transformToScreen(body.getPartPosition(-1).e) -	7.5000005f;

			for ( int index = 0; index < bodyRectangles.b; ++index ) {
				// 12 and 8.5 are half of tailWidth and tailHeight, centring each tail part.
				bodyRectangles.a(index).c = transformToScreen(body.getPartPosition(index).d) - 12f;
				bodyRectangles.a(index).d = transformToScreen(body.getPartPosition(index).e) -	8.5f;
			}
		}
	}

	@Override
	public void draw(b_2 batch, float parentAlpha) {
		if (active) {
			// Tail is drawn before the head so the head overlaps it. The tail always uses the
			// in-air texture.
			for ( int index = 0; index < bodyRectangles.b; ++index ) {
				batch.a(NewAssetsManager.getInstance().getTextureRegion(TexturePath.yellowTailInAir), bodyRectangles.a(index).c,
						bodyRectangles.a(index).d, bodyRectangles.a(index).e,
						bodyRectangles.a(index).f);
			}

			// Floor head texture if either the head or the tail touches the floor.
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
	public void setMovementSpeed(l speed) {

	}
}
