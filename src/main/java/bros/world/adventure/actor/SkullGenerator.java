package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Keeps a pool of skulls that the Cactus King's floor shake drops from the middle of this object,
 * walking left. A skull that falls off the level comes back through recycleObject.
 */
public class SkullGenerator extends GameActor {
	private static final int poolSize = 3;
	private Array<Skull> skulls = new Array<Skull>();

	public SkullGenerator(MapObject object) {
		super(object);
		for (int i = 0; i < poolSize; ++i) {
			Skull skull = new Skull(new MapObject(new Vector2(0, -50), new Vector2(48, 36), "Skull"));
			skull.setGenerator(this);
			skulls.add(skull);
		}
	}

	public boolean canGenerateSkull() {
		return skulls.size > 0;
	}

	public void generateSkull() {
		Skull skull = skulls.pop();
		skull.setActorPosition(screenRectangle.x + screenRectangle.width * 0.5f, screenRectangle.y + screenRectangle.height * 0.5f);
		skull.setMovementSpeed(new Vector2(-2f, 0));
		getStage().addActor(skull);
	}

	public void recycleObject(Skull skull) {
		skulls.add(skull);
	}
}
