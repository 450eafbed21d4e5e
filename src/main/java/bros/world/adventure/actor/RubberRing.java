package bros.world.adventure.actor;

import bros.world.adventure.body.RubberRingBody;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.h;

public class RubberRing extends GameActor{
	
	private static final float	textureWidth	= 32f;
	private static final float	textureHeight	= 26f;
	
	private RubberRingBody	body;
	
	private h			region;
	private a_2			shakeAction;
	
	public RubberRing(MapObject object) {
		super(object);
		
		// The start is offset by the object's extent minus 26. For example, 32 gives an offset of
		// 6.
		body = WorldUtils.createRubberRing(object.bounds.c, object.bounds.d
				+ (object.bounds.f - textureHeight), textureWidth, textureHeight);
		body.actor = this;
		
		// The drawn rectangle is the body's centre minus half its size, converted to screen units.
		screenRectangle.c = transformToScreen(body.getX() - 0.5f * body.getWidth());
		screenRectangle.d = transformToScreen(body.getY() - 0.5f * body.getHeight());
		screenRectangle.e = textureWidth;
		screenRectangle.f = textureHeight;
		
		region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.TileSet1_RubberRing_Yellow);
		
		// Centred origin, so scale and rotation applied in draw pivot on the ring's middle.
		setOrigin(screenRectangle.e * 0.5f, screenRectangle.f * 0.5f);
		
		shakeAction = com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(4,
				com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(15f, 0.015f),
				com.badlogic.gdx.f.a.a.a_2.a(-15f, 0.015f), com.badlogic.gdx.f.a.a.a_2.a(0f, 0.010f))));
	}
	
	/**
	 * Only the texture changes; the body is untouched.
	 */
	public void becomeRed() {
		region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.TileSet1_RubberRing_Red);
	}
	
	public void becomeYellow() {
		region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.TileSet1_RubberRing_Yellow);
	}
	
	@Override
	public void act(float delta) {
		// Inactive rings neither follow their body nor run actions.
		if (active) {
			screenRectangle.c = transformToScreen(body.getX() - 0.5f * body.getWidth());
			screenRectangle.d = transformToScreen(body.getY() - 0.5f * body.getHeight());
			super.act(delta);
		}
	}
	
	@Override
	public void draw(b_2 batch, float parentAlpha) {
		if (active) {
			super.draw(batch, parentAlpha);
			// Draws with origin, scale and rotation, so actions that change them show up.
			batch.a(region, screenRectangle.c,
					screenRectangle.d, getOriginX(), getOriginY(),
					screenRectangle.e, screenRectangle.f, getScaleX(), getScaleY(), getRotation());
		}
	}

	public void requestShake() {
	}

}
