/*
 * Places a spear hazard on the map and draws a shining animation over it. The constructor creates
 * the physics body through WorldUtils and links it back to this actor. It then picks the rotation,
 * sprite size and pivot from the object's Direction property, and passes that direction on to the
 * body. Each frame, act re-centres the screen rectangle on the body and advances the clock that
 * draw uses to pick the shine frame.
 */
package bros.world.adventure.actor;

import bros.world.adventure.body.SpearHazard;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.tile.BodyState;

import com.badlogic.gdx.graphics.g2d.Batch;

public class Spear extends ItemActor
{
	/**
	 * These are the source image proportions; their ratio keeps the sprite undistorted when it is
	 * scaled to the map object.
	 */
	private static final float assetHeight = 78f;
	private static final float assetWidth = 74f;

	public BodyState tileObject;

	SpearHazard spearBody;
	float elapsedTime;
	private float angle;

	public Spear(MapObject object)
	{
		super(object);
		spearBody = WorldUtils.createSpear(object.bounds.x, object.bounds.y, object.bounds.width, object.bounds.height);
		spearBody.spear = this;

		// This is null when the property is absent; the constant-first equals calls below keep a
		// null direction from throwing.
		String direction = (String) object.properties.get("Direction");

		// rotate and size the sprite according to the direction the spear points to
		if ("Up".equals(direction) || !object.properties.containsKey("Direction"))
		{
			angle = 0;
			screenRectangle.width = object.bounds.width;
			// For an object 78 wide, the height is 78 * 74 / 78 = 74, which keeps the image's
			// aspect ratio.
			screenRectangle.height = object.bounds.width * assetWidth / assetHeight;
			setOrigin(screenRectangle.width * 0.5f, screenRectangle.height * 0.5f);
		}
		else if ("Down".equals(direction))
		{
			angle = 180;
			screenRectangle.width = object.bounds.width;
			screenRectangle.height = object.bounds.width * assetWidth / assetHeight;
			setOrigin(screenRectangle.width * 0.5f, screenRectangle.height * 0.4f);
		}
		else if ("Left".equals(direction))
		{
			angle = 90;
			// Left and Right size from the object's height instead of its width and use the
			// inverse ratio, height * 78 / 74.
			screenRectangle.width = object.bounds.height;
			screenRectangle.height = object.bounds.height * assetHeight / assetWidth;
			setOrigin(screenRectangle.width * 0.4f, screenRectangle.height * 0.4f);
		}
		else
		{
			// Any unrecognised value also lands here; only Right changes the angle and size, so
			// otherwise the angle stays 0 and the rectangle keeps the size the superclass gave it.
			if ("Right".equals(direction))
			{
				angle = -90;
				screenRectangle.width = object.bounds.height;
				screenRectangle.height = object.bounds.height * assetHeight / assetWidth;
			}
			setOrigin(screenRectangle.width * 0.5f, screenRectangle.height * 0.5f);
		}
		// The raw property is passed on, so the body receives null when Direction is missing.
		spearBody.setDirection(direction);
		screenRectangle.x = transformToScreen(spearBody.getX() - spearBody.getWidth() * 0.5f);
		screenRectangle.y = transformToScreen(spearBody.getY() - spearBody.getHeight() * 0.5f);
		elapsedTime = 0;
	}

	@Override
	public void eaten()
	{
	}

	@Override
	public void act(float delta)
	{
		if (active)
		{
			elapsedTime += delta;
			screenRectangle.x = transformToScreen(spearBody.getX() - spearBody.getWidth() * 0.5f);
			screenRectangle.y = transformToScreen(spearBody.getY() - spearBody.getHeight() * 0.5f);
			// A spear flagged as removed detaches itself here, before the superclass act runs.
			if (removed) remove();
			super.act(
					delta);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		if (active)
		{
			// The spear is moved to the front of its parent's child list, so its parent draws it
			// before its siblings.
			setZIndex(0);
			super.draw(
					batch, parentAlpha);
			// The shine uses the sprite's origin, scale and direction angle, so it rotates with
			// the spear; elapsedTime selects the key frame.
			batch.draw(
					NewAssetsManager.getInstance().getAnimation(

							AnimationPath.spearShine)
							.getKeyFrame(
									elapsedTime),
					screenRectangle.x, screenRectangle.y, getOriginX(), getOriginY(), screenRectangle.width, screenRectangle.height,
					getScaleX(),
					getScaleY(), angle);
		}
	}

	@Override
	public void pop()
	{

	}

	@Override
	public void reset()
	{
	}
}
