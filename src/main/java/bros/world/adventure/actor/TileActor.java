package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

/**
 * A map tile with a body. The tile's body passes its contacts on as (contact, own fixture, other
 * fixture). Nothing is drawn here; subclasses draw their region after super.draw.
 */
public abstract class TileActor extends GameActor {

	public TileActor(MapObject object) {
		super(object);
	}

	public abstract void beginContact(Contact contact, Fixture myFixture, Fixture otherFixture);

	public abstract void preSolve(Contact contact, Fixture myFixture, Fixture otherFixture);

	public abstract void reset();
}
