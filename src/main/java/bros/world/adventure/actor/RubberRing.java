/*
 * Ring actor bound to a RubberRingBody. act copies the body's position into screenRectangle each
 * frame while active, and draw renders the current region there with the actor's origin, scale and
 * rotation. becomeRed and becomeYellow only swap the region, so a colour change shows on the next
 * draw.
 */
package bros.world.adventure.actor;

import bros.world.adventure.body.RubberRingBody;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class RubberRing extends GameActor{
	
	private static final float	textureWidth	= 32f;
	private static final float	textureHeight	= 26f;
	
	private RubberRingBody	body;
	
	private TextureRegion			region;
	private Action			shakeAction;
	
	public RubberRing(MapObject object) {
		super(object);
		
		// The physics size is fixed at 32 by 26; the y offset makes the ring end where the map
		// object ends, so a 32-high object shifts it by 6.
		body = WorldUtils.createRubberRing(object.bounds.x, object.bounds.y
				+ (object.bounds.height - textureHeight), textureWidth, textureHeight);
		body.actor = this;
		
		// The body position is its centre, so half the size is subtracted before converting to
		// pixels.
		screenRectangle.x = transformToScreen(body.getX() - 0.5f * body.getWidth());
		screenRectangle.y = transformToScreen(body.getY() - 0.5f * body.getHeight());
		screenRectangle.width = textureWidth;
		screenRectangle.height = textureHeight;
		
		region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.TileSet1_RubberRing_Yellow);
		
		// A centre origin makes rotations pivot around the ring's middle.
		setOrigin(screenRectangle.width * 0.5f, screenRectangle.height * 0.5f);
		
		// Four rounds of tilting to 15, then -15, then back to 0 degrees, at 0.04 s per round and
		// 0.16 s in all.
		shakeAction = com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat(4,
				com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo(15f, 0.015f),
				com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo(-15f, 0.015f), com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo(0f, 0.010f))));
	}
	
	public void becomeRed() {
		region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.TileSet1_RubberRing_Red);
	}
	
	public void becomeYellow() {
		region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.TileSet1_RubberRing_Yellow);
	}
	
	@Override
	public void act(float delta) {
		if (active) {
			screenRectangle.x = transformToScreen(body.getX() - 0.5f * body.getWidth());
			screenRectangle.y = transformToScreen(body.getY() - 0.5f * body.getHeight());
			super.act(delta);
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (active) {
			super.draw(batch, parentAlpha);
			batch.draw(region, screenRectangle.x,
					screenRectangle.y, getOriginX(), getOriginY(),
					screenRectangle.width, screenRectangle.height, getScaleX(), getScaleY(), getRotation());
		}
	}

	public void requestShake() {
	}

}
