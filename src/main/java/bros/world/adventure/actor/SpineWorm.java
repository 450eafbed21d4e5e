/*
 * Runs a worm enemy that begins as an egg and hatches on requestBecomeWorm. The body from
 * WorldUtils holds position and motion; act centres the sprite horizontally on the body and rests
 * its bottom on the body's lower edge. draw chooses the egg texture or the worm animation.
 * requestRemove hands the actor back to the CloudPig set through setGenerator, after resetting its
 * facing and state.
 */
package bros.world.adventure.actor;

import bros.world.adventure.body.SpineWormBody;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;

public class SpineWorm extends Enemy
{

	private SpineWormBody body;
	private float textureWidth = 38f;
	private float textureHeight = 38f;
	private float stateTime;
	private CloudPig generator;

	private enum WORM_STATE
	{
		egg, worm
	}

	private WORM_STATE state;

	public SpineWorm(MapObject object)
	{
		super(object);
		body = WorldUtils.createSpineWorm(object.bounds.x, object.bounds.y, object.bounds.width, object.bounds.height);
		body.spineWorm = this;
		faceToLeft = false;
		faceToDown = false;
		stateTime = 0;
		screenRectangle.width = textureWidth;
		screenRectangle.height = textureHeight;
		screenRectangle.x = transformToScreen(body.getX())
				- screenRectangle.width * 0.5f;
		// This uses the body's lower edge rather than its centre, so the sprite stands on the
		// body's base.
		screenRectangle.y = transformToScreen(body.getY() - body.getHeight() * 0.5f);
		state = WORM_STATE.egg;
	}

	@Override
	public void act(float delta)
	{
		// The clock runs only for the worm, so the animation starts from its first frame after
		// hatching.
		if (state == WORM_STATE.worm) stateTime += delta;
		screenRectangle.x = transformToScreen(body.getX())
				- screenRectangle.width * 0.5f;
		screenRectangle.y = transformToScreen(body.getY() - body.getHeight() * 0.5f);
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		if (state == WORM_STATE.egg)
		{
			region = NewAssetsManager.getInstance().getTextureRegion(
					TexturePath.spine_egg);
		}
		else
		{
			region = NewAssetsManager.getInstance().getAnimation(
					AnimationPath.spineWorm).getKeyFrame(
							stateTime);
		}
		super.draw(batch, parentAlpha);
	}

	public void requestBecomeWorm()
	{
		state = WORM_STATE.worm;
		// Resetting to 0 plays the worm animation from its first frame.
		stateTime = 0;
	}

	public void requestFallDown()
	{
		turnDown();
	}

	@Override
	public void requestRemove()
	{
		// setGenerator must have been called first, otherwise this line throws
		// NullPointerException.
		generator.recycleObject(this);
		faceToLeft = false;
		state = WORM_STATE.egg;
		// undo the vertical flip of the shared animation frames
		if (faceToDown)
		{
			for (TextureRegion frame : NewAssetsManager.getInstance().getAnimation(
					AnimationPath.spineWorm).getKeyFrames())
			{
				if (faceToDown)
				{
					// Only frames that are currently flipped are flipped back, so upright frames
					// are left untouched.
					if (frame.isFlipY())
					{
						frame.flip(false, true);
					}
				}
			}
		}
		faceToDown = false;
		// The actor detaches only after its state has been reset for reuse.
		remove();
	}

	@Override
	public void reset()
	{
		body.reset();
	}

	public void setGenerator(CloudPig cloudPig)
	{
		generator = cloudPig;
	}

	public void setInitPosition(Vector2 worldPosition)
	{
		body.setInitPosition(worldPosition);
	}

	@Override
	public void setMovementSpeed(Vector2 speed)
	{
		// Position and speed are both forwarded to the body; this actor stores neither.
		body.setMovementSpeed(speed);
	}
}
