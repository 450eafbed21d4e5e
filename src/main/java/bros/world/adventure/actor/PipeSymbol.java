/*
 * Shows an animated hint at a pipe sensor, placed and moved according to its direction. DOWN puts
 * it 17 units right of the sensor and 91 units above it (height 41 plus 50), with an ActionFactory
 * bounce. RIGHT puts it 50 units to the left at half the sensor's height and slides it 10 units
 * back and forth forever, using a one-frame default animation if none is given. Other directions
 * leave it at (0, 0) without any action.
 */
package bros.world.adventure.actor;

import bros.world.adventure.resource.AnimatedActor;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;
import bros.world.adventure.sound.ActionFactory;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

public class PipeSymbol extends AnimatedActor
{
	Rectangle bounds;

	public PipeSymbol(PipeSensor pipeSensor, Animation<TextureRegion> animation)
	{
		super(animation);
		bounds = new Rectangle();
		bounds.width = 40;
		bounds.height = 41;
		String direction = pipeSensor.getDirection();
		if ("DOWN".equals(direction))
		{
			bounds.x = (int)pipeSensor.getRect().x + 17;
			bounds.y = pipeSensor.getRect().y + bounds.height + 50;
			addAction(ActionFactory.bounce(10, -1, 2));
		}
		else if ("RIGHT".equals(direction))
		{
			if (animation == null)
			{
				Array<TextureRegion> frames = new Array<TextureRegion>();
				frames.add(NewAssetsManager.getInstance().getTextureRegion(TexturePath.pipe_symbol_right));
				setAnimation(new Animation<TextureRegion>(0.01f, frames));
			}
			bounds.x = (int)pipeSensor.getRect().x - 50;
			// Top and bottom are counted in 32-unit cells, so bottom 2 and top 5 give an offset of
			// 48.
			bounds.y = pipeSensor.getRect().y + (pipeSensor.getBodyTop() - pipeSensor.getBodyBottom()) * 0.5f * 32;
			addAction(Actions.repeat(-1, Actions.sequence(
					Actions.moveBy(10, 0, 0.5f),
					Actions.moveBy(-10, 0, 0.5f))));
		}
		setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);
	}

}
