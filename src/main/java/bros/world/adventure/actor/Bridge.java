/*
 * A StaticBrick built from a map object whose beginContact and preSolve overrides do nothing and
 * do not call the parent's versions.
 */
package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

public class Bridge extends StaticBrick {
	public Bridge(MapObject object) {
		super(object);
	}

	@Override
	public void beginContact(Contact contact, Fixture source, Fixture target) {
	}

	@Override
	public void preSolve(Contact contact, Fixture source, Fixture target) {
	}
}
