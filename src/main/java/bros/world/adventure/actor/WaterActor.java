package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

/**
 * A water tile. Its body is renamed "water", which drowns Max ("Fall into water"), and made a
 * sensor, so everything sinks through it; where something falls in, a 72x64 splash starts, which
 * the subclasses draw at waterdropPosition.
 */
public class WaterActor extends TileActor {
	protected boolean waterdrop;
	protected float waterdropStateTime;
	protected float waterdropPosition;
	protected float stateTime;
	/** The tile's column, which staggers the animation phase between tiles. */
	protected int frame;

	public WaterActor(MapObject water) {
		super(water);
		frame = (int) (water.bounds.x / 32);
		water.gameObject.userData.name = "water";
		water.gameObject.getBody().getFixtureList().first().setSensor(true);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		stateTime += delta;
		if (waterdrop) {
			waterdropStateTime += delta;
		}
	}

	@Override
	public void beginContact(Contact contact, Fixture myFixture, Fixture otherFixture) {
		waterdrop = true;
		waterdropStateTime = 0;
		waterdropPosition = transformToScreen(otherFixture.getBody().getPosition().x) - 36;
	}

	@Override
	public void preSolve(Contact contact, Fixture myFixture, Fixture otherFixture) {
	}

	@Override
	public void reset() {
		waterdrop = false;
	}
}
