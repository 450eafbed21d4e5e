/*
 * Acts as a static brick whose beginContact and preSolve are overridden as empty methods, so its
 * contacts get no handling from those callbacks.
 */
package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

public class Cloud extends StaticBrick {

	public Cloud(MapObject mapObject) {
		super(mapObject);
	}

	@Override
	public void beginContact(Contact contact, Fixture myFixture, Fixture otherFixture) {
	}

	@Override
	public void preSolve(Contact contact, Fixture myFixture, Fixture otherFixture) {
	}

}
