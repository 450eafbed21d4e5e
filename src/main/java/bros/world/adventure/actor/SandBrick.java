/*
 * Sand brick with a physics body built from its map bounds; it has no per-frame update and draws
 * its map region tiled across its width.
 */
package bros.world.adventure.actor;

import bros.world.adventure.body.SandBrickBody;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.control.PlayerController;

import com.badlogic.gdx.graphics.g2d.Batch;

public class SandBrick extends GameActor {
	private SandBrickBody body;
	private float tileHeight;
	private float tileWidth;
	private MapObject object;

	public SandBrick(MapObject object) {
		super(object);

		body = WorldUtils.createSandBrick(object.bounds.x, object.bounds.y, object.bounds.width, object.bounds.height);
		body.actor = this;
		this.object = object;

		// Tile size is read from the current level, which must already be set on the stage.
		tileWidth = PlayerController.getInstance().levelStage.getLevel().tileWidth;
		tileHeight = PlayerController.getInstance().levelStage.getLevel().tileHeight;
	}

	@Override
	public void act(float delta) {
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!active) {
			return;
		}

		// This is redone every frame, so the brick stays one layer above the player.
		setZIndex(PlayerController.getInstance().player.getZIndex() + 1);
		// A tile starts at each tileWidth step: a width of 80 with tileWidth 32 draws at 0, 32 and
		// 64, and the last tile overruns by 16.
		for (float x = 0; x < object.bounds.width; x += tileWidth) {
			batch.draw(object.region, object.bounds.x + x, object.bounds.y, tileWidth, tileHeight);
		}
	}
}
