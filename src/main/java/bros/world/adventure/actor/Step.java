/*
 * A tile like StaticBrick that ignores contacts; it repeats the empty contact handlers without
 * adding behaviour.
 */
package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

public class Step extends StaticBrick
{
	public Step(MapObject object)
	{
		super(object);
	}

	@Override
	public void beginContact(Contact contact, Fixture myFixture, Fixture otherFixture)
	{
	}

	@Override
	public void preSolve(Contact contact, Fixture myFixture, Fixture otherFixture)
	{
	}

}
