/*
 * Draws the water-drop animation at waterdropPosition while waterdrop is set, and clears the drop
 * when the animation ends. This override draws only the drop and does not call the superclass
 * draw.
 */
package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.NewAssetsManager;

import com.badlogic.gdx.graphics.g2d.Batch;

public class Swamp extends WaterActor
{
	/**
	 * Field initialisers run after the superclass constructor, so this value is read before the
	 * constructor body below uses it.
	 */
	private float animationDuration = NewAssetsManager.getInstance()
			.getAnimation(
					AnimationPath.swamp).getFrameDuration();

	public Swamp(MapObject object)
	{
		super(object);
		// This offsets the start of the animation by whole frames: frame 3 with 0.1 s frames
		// starts at 0.3 s.
		stateTime = animationDuration * frame;
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		if (waterdrop)
		{
			// The drop is drawn at a fixed 72 by 64 size at the water's screen y.
			batch.draw(
					NewAssetsManager
							.getInstance()
							.getAnimation(
									AnimationPath.waterDrop)
							.getKeyFrame(
									waterdropStateTime),
					waterdropPosition, screenRectangle.y,
					72,
					64);
			if (NewAssetsManager.getInstance().getAnimation(
					AnimationPath.waterDrop).isAnimationFinished(
							waterdropStateTime))
			{
				// Once isAnimationFinished() reports the drop animation as done, the drop is hidden and its timer
				// reset for the next one.
				waterdrop = false;
				waterdropStateTime = 0;
			}
		}
	}
}
