/*
 * Draws a pipe tile by stretching the map object's region over screenRectangle after the base
 * TileActor draw; beginContact, preSolve, reset and setBodyUserData are empty, so the pipe adds no
 * contact handling of its own.
 */
package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

public class Pipe extends TileActor
{
	/**
	 * Kept so that draw can reach the map object's region.
	 */
	MapObject mapObject;

	public Pipe(MapObject pipe)
	{
		super(pipe);
		mapObject = pipe;
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
	}

	@Override
	public void beginContact(Contact contact, Fixture contactFixture,
			Fixture ownFixture)
	{

	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);
		batch.draw(mapObject.region,
				screenRectangle.x,
				screenRectangle.y,
				screenRectangle.width,
				screenRectangle.height);
	}

	@Override
	public void preSolve(Contact contact, Fixture contactFixture,
			Fixture ownFixture)
	{

	}

	@Override
	public void reset()
	{

	}

	public void setBodyUserData()
	{

	}
}
