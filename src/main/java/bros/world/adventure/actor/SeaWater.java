package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.NewAssetsManager;

import com.badlogic.gdx.graphics.g2d.b_2;

public class SeaWater extends WaterActor {

	public SeaWater(MapObject object) {
		super(object);
	}
	
	private float animationDuration;

	/**
	 * Draws only the splash, with no super.draw call. The water itself is not drawn here.
	 */
	@Override
	public void draw(b_2 batch, float parentAlpha) {
		if ( waterdrop ) {
			batch.a(NewAssetsManager.getInstance().getAnimation(AnimationPath.seaWaterDrop).a(waterdropStateTime),
					waterdropPosition, screenRectangle.d, 72, 64);

			// Once the splash finishes, it is cleared and its timer zeroed so the next drop starts
			// from the first frame.
			if ( NewAssetsManager.getInstance().getAnimation(AnimationPath.seaWaterDrop).b(waterdropStateTime) ) {
				waterdrop = false;
				waterdropStateTime = 0;
			}
		}
	}
}
