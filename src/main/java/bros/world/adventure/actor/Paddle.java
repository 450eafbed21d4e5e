/*
 * Draws a rotating paddle wheel made of a joint sprite and four platform sprites, all following a
 * PaddleBody built from the map object's bounds. The rectangles start at (-10, -10) until act
 * centres each platform on its body position and the joint on the body centre, then stores the
 * body angle as rotation. draw renders the joint turned about its centre, then the platforms
 * unrotated, then the base actor on top.
 */
package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;
import bros.world.adventure.body.PaddleBody;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

public class Paddle extends GameActor
{
	private float platformWidth;
	private float platformHeight;
	private PaddleBody body;
	private Rectangle joint;
	private Array<Rectangle> platforms;

	public Paddle(MapObject paddle)
	{
		super(paddle);
		platformWidth = 53;
		platformHeight = 24;
		body = WorldUtils.createPaddle(paddle.bounds.x,
				paddle.bounds.y,
				paddle.bounds.width,
				paddle.bounds.height);
		body.actor = this;
		float width = paddle.bounds.width;
		float height = paddle.bounds.height;
		joint = new Rectangle(-10, -10, width, height);
		platforms = new Array<Rectangle>();
		// act and draw use the same count of 4, and act asks the body for platform positions 0 to
		// 3.
		for (int i = 0; i < 4; ++i)
		{
			platforms.add(new Rectangle(-10, -10, platformWidth, platformHeight));
		}
	}

	@Override
	public void act(float delta)
	{
		if (active)
		{
			super.act(delta);
			for (int i = 0; i < 4; ++i)
			{
				platforms.get(i).x = transformToScreen(body.getPlatformPosition(i).x)
						- platforms.get(i).width * 0.5f;
				platforms.get(i).y = transformToScreen(body.getPlatformPosition(i).y)
						- platforms.get(i).height * 0.5f;
			}
			joint.x = transformToScreen(body.body.getPosition().x)
					- joint.width * 0.5f;
			joint.y = transformToScreen(body.body.getPosition().y)
					- joint.height * 0.5f;
			// radians to degrees
			setRotation(body.body.getAngle() * 57.295776f);
		}

	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		if (active)
		{
			// Index 0 moves the paddle to the front of its parent's child list, so it is drawn
			// behind its siblings.
			setZIndex(0);
			batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.paddleJoint),
					joint.x,
					joint.y,
					joint.width * 0.5f,
					joint.height * 0.5f,
					joint.width,
					joint.height,
					1,
					1,
					getRotation());
			for (int i = 0; i < 4; ++i)
			{
				batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.paddlePlatform),
						platforms.get(i).x,
						platforms.get(i).y,
						platforms.get(i).width,
						platforms.get(i).height);
			}
			super.draw(batch, parentAlpha);
		}
	}

}
