/*
 * Renders a swinging chain hazard from a Length property on the map object. The body is swingWidth
 * wide and Length times the object height long. The actor keeps one rectangle per chain point.
 * Each frame, act centres the rectangles on the body's points and copies the body's rotation, and
 * draw applies that rotation to every segment, using the tip texture for the last one.
 */
package bros.world.adventure.actor;

import bros.world.adventure.body.SwingHazard;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

public class Swing extends GameActor
{
	private float swingLength;
	private SwingHazard body;
	private Array<Rectangle> bodyRectangles;
	private float swingWidth = 14;

	public Swing(MapObject object)
	{
		super(object);
		// Length must be present and numeric: a missing property throws NullPointerException, and
		// a non-number throws NumberFormatException.
		swingLength = Float.parseFloat((String) object.properties.get(
				"Length"));
		body = WorldUtils.createSwing(
				object.bounds.x, object.bounds.y,
				swingWidth, swingLength * object.bounds.height);
		body.swing = this;
		// one rectangle per chain segment plus one for the tip
		bodyRectangles = new Array<Rectangle>();
		// With Length 3 the loop adds rectangles for i = 0, 1 and 2, and the extra one below makes
		// 4, the last being the tip; a Length of 2.5 also gives 3 loop rectangles.
		for (int i = 0; i < swingLength; i++)
		{
			bodyRectangles.add(
					new Rectangle(-10, 0, object.bounds.width, object.bounds.height));
		}
		bodyRectangles.add(
				new Rectangle(-10, 0, object.bounds.width, object.bounds.height));
	}

	@Override
	public void act(float delta)
	{
		if (active)
		{
			super.act(
					delta);
			for (int i = 0; i < bodyRectangles.size; i++)
			{
				// Rectangle i is centred on the body's point i after conversion to screen units.
				bodyRectangles.get(
						i).x = transformToScreen(
						body.pointAt(
								i).x)
						- bodyRectangles.get(
								i).width * 0.5f;
				bodyRectangles.get(
						i).y = transformToScreen(
						body.pointAt(
								i).y)
						- bodyRectangles.get(
								i).height * 0.5f;
			}
			// radians to degrees
			setRotation(
					body.getRotation() * 57.2957763671875f);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		if (active)
		{
			setZIndex(
					0);
			// The loop stops one short, so the last rectangle gets the tip texture instead; each
			// segment rotates about its own centre.
			for (int i = 0; i < bodyRectangles.size - 1; i++)
			{
				batch.draw(
						NewAssetsManager.getInstance().getTextureRegion(
								TexturePath.swingMid),
						bodyRectangles.get(
								i).x,
						bodyRectangles.get(
								i).y,
						bodyRectangles.get(
								i).width
								* 0.5f,
						bodyRectangles.get(
								i).height
								* 0.5f,
						bodyRectangles.get(
								i).width,
						bodyRectangles.get(
								i).height,
						1, 1,
						getRotation());
			}
			batch.draw(
					NewAssetsManager.getInstance().getTextureRegion(
							TexturePath.swingTip),
					bodyRectangles.get(
							bodyRectangles.size - 1).x,
					bodyRectangles.get(
							bodyRectangles.size - 1).y,
					bodyRectangles.get(
							bodyRectangles.size - 1).width
							* 0.5f,
					bodyRectangles.get(
							bodyRectangles.size - 1).height
							* 0.5f,
					bodyRectangles.get(
							bodyRectangles.size - 1).width,
					bodyRectangles.get(
							bodyRectangles.size - 1).height,
					1, 1,
					getRotation());
			super.draw(
					batch,
					parentAlpha);
		}
	}
}
