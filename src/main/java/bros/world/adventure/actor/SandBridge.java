package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

/**
 * Bridge piece whose contact callbacks do nothing, replacing the StaticBrick ones.
 */
public class SandBridge extends StaticBrick {

	public SandBridge(MapObject d) {
		super(d);
	}
	
	@Override
	public void beginContact(Contact contact, Fixture myFixture, Fixture otherFixture) {
	}
	
	@Override
	public void preSolve(Contact contact, Fixture myFixture, Fixture otherFixture) {
	}
}
