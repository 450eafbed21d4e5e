package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.NewAssetsManager;

import com.badlogic.gdx.graphics.g2d.Batch;

public class OasisWater extends WaterActor
{
	private float animationDuration;

	public OasisWater(MapObject water)
	{
		super(water);
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		// Only the drop is drawn, at 72 by 64; once the isAnimationFinished check passes for the current state time,
		// the flag and timer reset so the next drop starts at zero.
		if (waterdrop)
		{
			batch.draw(NewAssetsManager.getInstance().getAnimation(AnimationPath.oasisWaterDrop)
							.getKeyFrame(waterdropStateTime),
					waterdropPosition,
					screenRectangle.y,
					72,
					64);
			if (NewAssetsManager.getInstance().getAnimation(AnimationPath.oasisWaterDrop).isAnimationFinished(waterdropStateTime))
			{
				waterdrop = false;
				waterdropStateTime = 0;
			}
		}
	}

}
