package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;

import com.badlogic.gdx.graphics.g2d.Batch;

public class PipeBody extends Pipe
{

	public PipeBody(MapObject pipeBody)
	{
		super(pipeBody);
		// Only this subclass adds 8 to screenRectangle.height; otherwise it draws exactly like Pipe.
		screenRectangle.height += 8;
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
