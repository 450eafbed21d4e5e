/*
 * Water actor that draws only the sea splash. While the inherited waterdrop flag is set, it plays
 * a 72 by 64 animation at waterdropPosition. When the animation finishes, it clears the flag and
 * rewinds the timer, so the next splash starts from its first frame.
 */
package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.NewAssetsManager;

import com.badlogic.gdx.graphics.g2d.Batch;

public class SeaWater extends WaterActor {

	public SeaWater(MapObject object) {
		super(object);
	}
	
	private float animationDuration;

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if ( waterdrop ) {
			batch.draw(NewAssetsManager.getInstance().getAnimation(AnimationPath.seaWaterDrop).getKeyFrame(waterdropStateTime),
					waterdropPosition, screenRectangle.y, 72, 64);

			if ( NewAssetsManager.getInstance().getAnimation(AnimationPath.seaWaterDrop).isAnimationFinished(waterdropStateTime) ) {
				waterdrop = false;
				waterdropStateTime = 0;
			}
		}
	}
}
