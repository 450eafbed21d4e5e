/*
 * Draws a stone block over a physics body and destroys that body when the actor is removed. The
 * texture is fetched once in the constructor, and the body holds no link back to this actor.
 */
package bros.world.adventure.actor;

import bros.world.adventure.body.StoneBody;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;

public class Stone extends GameActor{
	private StoneBody body;
	private TextureRegion texture;

	public Stone(MapObject object) {
		super(object);
		body = WorldUtils.createStone(
				object.bounds.x,
				object.bounds.y,
				object.bounds.width,
				object.bounds.height);
		texture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.stoneBlock);

	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The block is drawn before the superclass draw, so whatever that renders lands on top.
		batch.draw(
				texture,
				screenRectangle.x,
				screenRectangle.y, 
				screenRectangle.width,
				screenRectangle.height);
		super.draw(
				batch,
				parentAlpha);
	}

	@Override
	public boolean remove() {
		// Destroying the body here ties the physics object's lifetime to the actor's removal.
		WorldUtils.destroyStone(
				body);
		return super.remove();
	}
	
}
