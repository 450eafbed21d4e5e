package bros.world.adventure.actor;

import bros.world.adventure.body.SwordFishHazard;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.NewAssetsManager;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;

/**
 * A sword fish that leaps out of the water and falls back, over and over; its SwordFishHazard
 * drives it from the object's rectangle, where the fish rests between leaps.
 */
public class SwordFish extends Enemy {
	private SwordFishHazard hazard;
	private float stateTime;
	/** Time since the fish turned down at the top of its leap; negative while it rises. */
	private float diveTime = -1;
	private boolean dead;

	public SwordFish(MapObject object) {
		super(object);
		hazard = WorldUtils.createSwordFish(object.bounds.x, object.bounds.y, object.bounds.width, object.bounds.height);
		hazard.swordFish = this;
	}

	@Override
	public void act(float delta) {
		if (!active) {
			return;
		}
		stateTime += delta;
		if (diveTime >= 0) {
			diveTime += delta;
		}
		screenRectangle.x = transformToScreen(hazard.getX()) - screenRectangle.width * 0.5f;
		screenRectangle.y = transformToScreen(hazard.getY()) - screenRectangle.height * 0.5f;
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!active) {
			return;
		}
		if (diveTime >= 0) {
			region = NewAssetsManager.getInstance().getAnimation(AnimationPath.fishTurnDown).getKeyFrame(diveTime);
		} else {
			region = NewAssetsManager.getInstance().getAnimation(AnimationPath.swordFish).getKeyFrame(dead ? 0 : stateTime);
		}
		super.draw(batch, parentAlpha);
	}

	@Override
	public void turnUp() {
		super.turnUp();
		diveTime = -1;
	}

	public void diveDown() {
		diveTime = 0;
	}

	/** Hit by an axe: it stops swimming and falls, upside down. */
	public void defeated() {
		dead = true;
		diveTime = -1;
	}

	@Override
	public void setMovementSpeed(Vector2 speed) {
	}

	@Override
	public void reset() {
	}
}
