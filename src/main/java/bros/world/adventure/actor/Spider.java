/*
 * Drives a hanging spider enemy: the body from WorldUtils moves it, and this actor keeps the
 * sprite plus a string drawn from the top of the screen down to it. The constructor leaves the
 * actor inactive, so act and draw do nothing until active is set elsewhere. While the spider
 * hangs, act re-measures the string each frame. After requestFall the string stops following and
 * slides upward, while the sprite copies the body's rotation. The animation's frame duration
 * follows the body's speed.
 */
package bros.world.adventure.actor;

import bros.world.adventure.body.SpiderBody;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Spider extends Enemy
{
	private static final float textureWidth = 60;
	private static final float textureHeight = 45;
	private float stateTime;
	private SpiderBody body;
	private Rectangle stringRectange;
	private boolean falling;

	public Spider(MapObject object)
	{
		super(object);
		body = WorldUtils.createSpider(object.bounds.x, object.bounds.y, object.bounds.width, object.bounds.height);
		body.spider = this;
		screenRectangle.width = textureWidth;
		screenRectangle.height = textureHeight;
		screenRectangle.x = transformToScreen(body.getX())
				- screenRectangle.width * 0.5f;
		screenRectangle.y = transformToScreen(body.getY())
				- screenRectangle.height * 0.5f;
		// the string hangs from the top of the screen down to the spider
		stringRectange = new Rectangle();
		stringRectange.width = 20;
		// With the sprite at y = 200 and height 45, the string is 480 - 200 - 22.5 = 257.5 tall,
		// starting at the spider's middle.
		stringRectange.height = 480 - screenRectangle.y - screenRectangle.height * 0.5f;
		// This centres the 20-wide string: with x = 100 and width 60 it starts at 100 + (60 - 20)
		// * 0.5 = 120.
		stringRectange.x = screenRectangle.x + (screenRectangle.width - stringRectange.width) * 0.5f;
		stringRectange.y = screenRectangle.y + screenRectangle.height * 0.5f;

		setOrigin(screenRectangle.width * 0.5f, screenRectangle.height * 0.5f);
		stateTime = 0f;
		falling = false;
		active = false;
	}

	/**
	 * Slower bodies get shorter frames: below 1 (negative speeds included) the frame lasts 0.6 *
	 * 0.2 = 0.12 s, below 2 it lasts 0.16 s, below 4 it lasts 0.18 s, and otherwise 0.2 s. The
	 * duration is set on the animation the asset manager returns, not on this actor.
	 */
	private void updateAnimation()
	{
		float ratio = 1f;
		float speed = body.getSpeed();
		if (speed < 1)
		{
			ratio = 0.6f;
		}
		else if (speed < 2)
		{
			ratio = 0.8f;
		}
		else if (speed < 4)
		{
			ratio = 0.9f;
		}
		NewAssetsManager.getInstance().getAnimation(
				AnimationPath.spider).setFrameDuration(
						ratio * 0.2f);

	}

	@Override
	public void act(float delta)
	{
		if (active)
		{
			stateTime += delta;
			screenRectangle.x = transformToScreen(body.getX()) - screenRectangle.width * 0.5f;
			screenRectangle.y = transformToScreen(body.getY()) - screenRectangle.height * 0.5f;
			if (falling)
			{
				// radians to degrees
				setRotation(body.getBody().getAngle() * 57.295776f);
				// Once falling, the string no longer tracks the body; it moves up 10 units per
				// frame regardless of delta.
				stringRectange.y += 10.0f;
			}
			else
			{
				// While hanging, the string's bottom follows the spider's centre and its height is
				// recomputed to reach the screen top.
				stringRectange.y = screenRectangle.y + screenRectangle.height * 0.5f;
				stringRectange.height = 480 - screenRectangle.y - screenRectangle.height * 0.5f;
			}
			updateAnimation();
			super.act(delta);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		if (active)
		{
			// A negative speed shows the frame at time 0, and any other speed the frame at 0.2 s.
			// The choice is stored in region before the superclass draw runs.
			if (body.getSpeed() < 0)
			{
				region = NewAssetsManager.getInstance().getAnimation(
						AnimationPath.spider).getKeyFrame(
								0f);
			}
			else
			{
				region = NewAssetsManager.getInstance().getAnimation(
						AnimationPath.spider).getKeyFrame(
								0.2f);
			}
			// The string is drawn first, so anything the superclass draw renders afterward lies
			// over it.
			batch.draw(
					NewAssetsManager.getInstance().getTextureRegion(
							TexturePath.spiderString),
					stringRectange.x, stringRectange.y, stringRectange.width, stringRectange.height);
			super.draw(batch, parentAlpha);
		}
	}

	public void requestFall()
	{
		falling = true;
	}

	@Override
	public void requestRemove()
	{
		super.requestRemove();
	}

	@Override
	public void reset()
	{

	}

	@Override
	public void setMovementSpeed(Vector2 speed)
	{

	}

}
