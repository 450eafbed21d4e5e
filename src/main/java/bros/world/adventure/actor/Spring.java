/*
 * Shows a spring pad that plays its bounce animation after requestBounce and holds the first frame
 * otherwise. The body from WorldUtils is linked back to this actor. The screen rectangle is copied
 * from the map bounds once and never follows the body.
 */
package bros.world.adventure.actor;

import bros.world.adventure.body.SpringBody;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.NewAssetsManager;

import com.badlogic.gdx.graphics.g2d.Batch;

public class Spring extends GameActor
{

	private MapObject object;
	private float stateTime;
	private boolean isBouncing;
	private SpringBody body;

	public Spring(MapObject object)
	{
		super(object);
		this.object = object;
		stateTime = 0.0f;
		isBouncing = false;
		body = WorldUtils.createSpring(object.bounds.x, object.bounds.y, object.bounds.width, object.bounds.height);
		body.spring = this;
		// The map bounds are used without transformToScreen, unlike the actors that place
		// themselves from body positions.
		screenRectangle.x = object.bounds.x;
		screenRectangle.y = object.bounds.y;
		screenRectangle.width = object.bounds.width;
		screenRectangle.height = object.bounds.height;
	}

	@Override
	public void act(float delta)
	{
		if (active)
		{
			super.act(
					delta);
			// stateTime advances only while bouncing, after the superclass act.
			if (isBouncing) stateTime += delta;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		if (active)
		{
			super.draw(
					batch, parentAlpha);
			// While bouncing, the frame comes from stateTime, which requestBounce reset to 0;
			// otherwise frame 0 is drawn.
			if (isBouncing)
			{
				batch.draw(
						NewAssetsManager.getInstance().getAnimation(
								AnimationPath.spring).getKeyFrame(
										stateTime),
						screenRectangle.x, screenRectangle.y, screenRectangle.width, screenRectangle.height);
			}
			else
			{
				batch.draw(
						NewAssetsManager.getInstance().getAnimation(
								AnimationPath.spring).getKeyFrame(
										0.0f),
						screenRectangle.x, screenRectangle.y, screenRectangle.width, screenRectangle.height);
			}

		}
	}

	public void requestBounce()
	{
		isBouncing = true;
		stateTime = 0;
	}

	public void requestStatic()
	{
		// This stops the clock; stateTime keeps its value until the next requestBounce resets it.
		isBouncing = false;
	}
}
