/*
 * Draws a rotating mace bar whose angle follows a MaceBody centred on the map object's bounds. The
 * bar is a fixed 100 by 35 rectangle starting 8 units right of the object's left edge. act copies
 * the body angle into the rotation, and draw renders the texture turned about the pivot set in the
 * constructor.
 */
package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.body.MaceBody;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Batch;

public class Mace extends StaticBrick
{
	private float maceLength;
	private float maceWidth;
	private MaceBody maceBody;

	public Mace(MapObject mace)
	{
		super(mace);
		maceLength = 100;
		maceWidth = 35;
		maceBody = WorldUtils.createMace(mace.bounds.x + mace.bounds.width * 0.5f,
				mace.bounds.y + mace.bounds.height * 0.5f,
				maceLength,
				maceWidth);
		maceBody.actor = this;
		// Clockwise wins if both keys exist; with neither, the body keeps its own setting.
		if (mace.properties.containsKey("Clockwise"))
		{
			maceBody.setClockwise(true);
		}
		else if (mace.properties.containsKey("AntiClockwise"))
		{
			maceBody.setClockwise(false);
		}
		screenRectangle.x = mace.bounds.x + 8;
		screenRectangle.y = mace.bounds.y;
		screenRectangle.width = maceLength;
		screenRectangle.height = maceWidth;
		// The pivot sits 8 of the 100 units along the length and at half the height, 17.5.
		setOrigin(screenRectangle.width * 0.08f, screenRectangle.height * 0.5f);
	}

	@Override
	public void act(float delta)
	{
		if (active)
		{
			// radians to degrees
			setRotation(maceBody.body.getAngle() * 57.295776f);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		if (active)
		{
			setZIndex(PlayerController.getInstance().player.getZIndex());
			batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.mace),
					screenRectangle.x,
					screenRectangle.y,
					getOriginX(),
					getOriginY(),
					screenRectangle.width,
					screenRectangle.height,
					getScaleX(),
					getScaleY(),
					getRotation());
		}
	}

}
