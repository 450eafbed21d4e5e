/*
 * Enemy skull that patrols a horizontal range and shows a walk, run or sleep look chosen by
 * requestWalk, requestRun and requestSleep. Its SkullBody moves it, and act copies the body
 * position to screen space. When a SkullGenerator is set, a skull that falls below y -32 hands
 * itself back to the generator, is reset and leaves the stage, so it can be reused.
 */
package bros.world.adventure.actor;

import bros.world.adventure.body.SkullBody;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * 骷髅 Skull
 *
 */
public class Skull extends Enemy {

	private enum ACTOR_STATE {
		walk,
		sleep,
		run
	}
	
	private static final float	textureWidth	= 48;
	private static final float	textureHeight	= 36;
	
	private SkullGenerator generator;
	
	private SkullBody body;

	private float stateTime;
	
	private ACTOR_STATE state;

	public Skull(MapObject d) {
		super(d);

		body = WorldUtils.createSkull(d.bounds.x, d.bounds.y, d.bounds.width, d.bounds.height);
		body.actor = this;
		
		body.activate();
		
		// Missing Left or Right values default to 0 and the stage width, so the range spans the
		// whole stage.
		float left = 0;
		if (d.properties != null && d.properties.containsKey("Left") && d.properties.get("Left") != null) {
			left = Float.parseFloat((String) d.properties.get("Left"));
		}
		
		float right;
		if (d.properties != null && d.properties.containsKey("Right") && d.properties.get("Right") != null) {
			right = Float.parseFloat((String) d.properties.get("Right"));
		} else {
			right = PlayerController.getInstance().levelStage.getWidth();
		}
		body.setRange(left, right);

		screenRectangle.width = textureWidth;
		screenRectangle.height = textureHeight;
		
		// The body position is the centre, so half the texture size gives the corner.
		screenRectangle.x = transformToScreen(body.getX()) - 0.5f * screenRectangle.width;
		screenRectangle.y = transformToScreen(body.getY()) - 0.5f * screenRectangle.height;

		stateTime = 0.0f;
		
		state = ACTOR_STATE.walk;
		turnLeft();
	}

	@Override
	public void act(float delta) {
		if (!active) {
			return ;
		}
		
		screenRectangle.x = transformToScreen(body.getX()) - 0.5f * screenRectangle.width;
		screenRectangle.y = transformToScreen(body.getY()) - 0.5f * screenRectangle.height;
		
		stateTime += delta;
		
		// This is checked after the position update, so it sees the current frame's fall; a skull
		// without a generator is never removed this way.
		if (screenRectangle.y < - 32 && generator != null) {
			generator.recycleObject(this);
			reset();
			this.remove();
		}
		
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!active) {
			return ;
		}
		
		if (state == ACTOR_STATE.walk) {
			region = NewAssetsManager.getInstance().getAnimation(AnimationPath.skullWalk).getKeyFrame(stateTime);
		} else if (state == ACTOR_STATE.run) {
			region = NewAssetsManager.getInstance().getAnimation(AnimationPath.skullRun).getKeyFrame(stateTime);
		} else if (state == ACTOR_STATE.sleep) {
			// Sleep is a single still frame, so stateTime has no effect on it.
			region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.skullSleep);
		}
		
		super.draw(batch, parentAlpha);
	}
	
	public void requestRun() {
		state = ACTOR_STATE.run;
	}
	
	public void requestSleep() {
		System.out.println("request sleep");
		state = ACTOR_STATE.sleep;
	}
	
	public void requestWalk() {
		state = ACTOR_STATE.walk;
	}

	@Override
	public void reset() {
		body.deactivate();
		// If the skull ended upside down, any frames still flipped vertically are flipped back in
		// place on the asset manager's regions, so the next use starts upright.
		for (TextureRegion reg: NewAssetsManager.getInstance().getAnimation(AnimationPath.skullWalk).getKeyFrames()) {
			if (faceToDown && reg.isFlipY()) {
				reg.flip(false, true);
			}
		}
		for (TextureRegion reg: NewAssetsManager.getInstance().getAnimation(AnimationPath.skullRun).getKeyFrames()) {
			if (faceToDown && reg.isFlipY()) {
				reg.flip(false, true);
			}
		}
		
		if (faceToDown && NewAssetsManager.getInstance().getTextureRegion(TexturePath.skullSleep).isFlipY()) {
			NewAssetsManager.getInstance().getTextureRegion(TexturePath.skullSleep).flip(false, true);
		}
		
		// State goes back to walking, facing right and upright, ready for the generator to place
		// it again.
		state = ACTOR_STATE.walk;
		faceToDown = false;
		faceToLeft = false;
	}
	
	public void setActorPosition(float x, float y) {
		// Pixel coordinates are divided by 32 to give physics units.
		body.setPosition(x / 32, y / 32);
	}

	public void setGenerator(SkullGenerator generator) {
		this.generator = generator;
	}
	
	@Override
	public void setMovementSpeed(Vector2 speed) {
		// Only the horizontal part of speed is used.
		body.setSpeed(speed.x);
	}
}
