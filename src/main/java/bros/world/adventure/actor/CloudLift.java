/*
 * Moving platform drawn as a row of cloud tiles over a LinearPlatform body. The constructor
 * applies the Speed property and the other map properties to the body and sizes the tile row from
 * the map width. While active, act moves the tiles to follow the body each frame, and draw paints
 * them. The ForRevive property is only stored and reported by isForRevive.
 */
package bros.world.adventure.actor;

import bros.world.adventure.body.LinearPlatform;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class CloudLift extends GameActor {

	private int cloudNumber;
	private TextureRegion region;
	private Array<Vector2> cloudPosition;
	private LinearPlatform body;
	private boolean forRevive;

	public CloudLift(MapObject mapObject) {
		super(mapObject);
		// Create some box2d Body params
		body = WorldUtils.createCloudLift(mapObject.bounds.x, mapObject.bounds.y, mapObject.bounds.width,
				mapObject.bounds.height);
		body.setActor(this);
		// update some param for render
		screenRectangle.x = transformToScreen(body.getX() - body.getWidth() * 0.5f);
		screenRectangle.y = transformToScreen(body.getY() - body.getHeight() * 0.5f);
		if (mapObject.properties.containsKey("Speed"))
			body.speed = Float.parseFloat((String) mapObject.properties.get("Speed"));
		body.configure(mapObject.properties);
		// setup cloud sprite if necessary
		region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.cloudTile);
		// count cloud tiles
		cloudNumber = (int) (mapObject.bounds.width / region.getRegionWidth());
		// save cloud position
		cloudPosition = new Array<Vector2>();
		for (int i = 0; i < cloudNumber; i++)
			cloudPosition.add(new Vector2(screenRectangle.x + region.getRegionWidth() * i, screenRectangle.y));
		// cloud car for game revive
		if (mapObject.properties.containsKey("ForRevive")) {
			// parseBoolean yields true only for "true", ignoring case; any other text gives false.
			forRevive = Boolean.parseBoolean((String) mapObject.properties.get("ForRevive"));
		} else
			forRevive = false;
	}

	@Override
	public void act(float delta) {
		// An inactive lift neither moves its tiles nor draws.
		if (active) {
			super.act(delta);
			screenRectangle.x = transformToScreen(body.getX() - body.getWidth() * 0.5f);
			screenRectangle.y = transformToScreen(body.getY() - body.getHeight() * 0.5f);
			for (int i = 0; i < cloudNumber; i++)
				cloudPosition.get(i).set((screenRectangle.x + region.getRegionWidth() * i), screenRectangle.y);
		}
	}

	@Override
	public void draw(Batch batch, float delta) {
		if (active) {
			super.draw(batch, delta);
			// Draw each cloud image
			for (int i = 0; i < cloudNumber; i++) {
				batch.draw(region, cloudPosition.get(i).x, cloudPosition.get(i).y, region.getRegionWidth(), region.getRegionHeight());
			}
		}
	}

	public boolean isForRevive() {
		return forRevive;
	}
}
