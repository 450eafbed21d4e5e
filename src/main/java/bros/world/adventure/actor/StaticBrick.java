/*
 * A tile actor that reacts to nothing: beginContact and preSolve ignore every contact, and reset
 * does nothing. act and draw only pass through to TileActor.
 */
package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

public class StaticBrick extends TileActor
{

	public StaticBrick(MapObject object)
	{
		super(object);
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
	}

	/**
	 * This is empty, so a contact with this brick triggers no reaction here.
	 */
	@Override
	public void beginContact(Contact contact, Fixture myFixture, Fixture otherFixture)
	{
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		super.draw(
				batch, parentAlpha);
	}

	@Override
	public void preSolve(Contact contact, Fixture myFixture, Fixture otherFixture)
	{
	}

	@Override
	public void reset()
	{
	}

}
