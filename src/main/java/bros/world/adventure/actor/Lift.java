/*
 * Draws a moving platform that follows a LinearPlatform body built from the map object's bounds.
 * The constructor applies the optional Speed property, passes all properties to configure, and
 * picks either a custom Texture region or the default lift texture. act then turns the body
 * centre, less half its size, into the bottom-left corner of screenRectangle, which draw fills
 * with that region.
 */
package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;
import bros.world.adventure.body.LinearPlatform;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Lift extends GameActor
{
	private LinearPlatform liftBody;
	private TextureRegion region;
	private float textureBias;

	public Lift(MapObject lift)
	{
		super(lift);
		liftBody = WorldUtils.createLift(lift.bounds.x,
				lift.bounds.y,
				lift.bounds.width,
				lift.bounds.height);
		liftBody.setActor(this);
		screenRectangle.x = transformToScreen(liftBody.getX()
				- liftBody.getWidth() * 0.5f);
		screenRectangle.y = transformToScreen(liftBody.getY()
				- liftBody.getHeight() * 0.5f);
		if (lift.properties.containsKey("Speed"))
		{
			// Speed arrives as a string, so non-numeric text makes parseFloat throw
			// NumberFormatException.
			liftBody.speed = Float.parseFloat((String)lift.properties.get("Speed"));
		}
		liftBody.configure(lift.properties);
		if (lift.properties.containsKey("Texture") && lift.properties.get("Texture") != null)
		{
			region = NewAssetsManager.getInstance().getTextureRegion((String) lift.properties.get("Texture"));
			// A custom texture is raised 4 units in act; the default one sits flush.
			textureBias = 4;
		}
		else
		{
			region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.lift);
			textureBias = 0;
		}
	}

	@Override
	public void act(float delta)
	{
		if (active)
		{
			screenRectangle.x = transformToScreen(liftBody.getX()
					- liftBody.getWidth() * 0.5f);
			screenRectangle.y = transformToScreen(liftBody.getY()
					- liftBody.getHeight() * 0.5f) + textureBias;
			super.act(delta);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		if (active)
		{
			super.draw(batch, parentAlpha);
			batch.draw(region,
					screenRectangle.x,
					screenRectangle.y,
					screenRectangle.width,
					screenRectangle.height);
		}
	}

	public void reset()
	{

	}

}
