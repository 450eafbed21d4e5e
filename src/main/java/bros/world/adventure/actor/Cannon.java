/*
 * Runs a stationary turret that fires pooled CannonBullet projectiles. The constructor reads the
 * map properties BulletSlots, minDeltaMillis, maxDeltaMillis, AlwaysActive, Direction and
 * ActiveDelay, then fills bulletOnScreen with that many bullets. While active, act waits a random
 * interval, turns toward the player, moves one bullet from the pool to the stage and plays the
 * fire animation. recycleObject puts bullets back in the pool and restarts the timer if the pool
 * had run dry.
 */
package bros.world.adventure.actor;

import bros.world.adventure.actor.c.CannonBullet;
import bros.world.adventure.actor.c.Projectile;
import bros.world.adventure.body.CannonBody;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class Cannon extends Enemy {

	/**
	 * Fixed sprite sizes in screen units; the map bounds' size is not used for rendering.
	 */
	private static final float cannonWidth = 84, cannonHeight = 70;
	private static final float bulletEffectWidth = 27, bulletEffectHeight = 57;

	/**
	 * Pool size and the inclusive range, in milliseconds, for the random delay between shots.
	 */
	private int MAX_WEAPON_NUM = 1;
	private long minDeltaMillis = 1000;
	private long maxDeltaMillis = 1500;

	private boolean isFire;
	private boolean isAlwaysActive;
	/**
	 * Screen position of the muzzle flash, moved to the side the cannon faces on each shot.
	 */
	private float bulletEffectX, bulletEffectY;
	private long startMillis;
	private long deltaMillis;
	private String direction;
	private float stateTime;

	private Array<Projectile> bulletOnScreen;
	private CannonBody body;

	public Cannon(MapObject mapObject) {
		super(mapObject);
		// setup some box2d params
		body = WorldUtils.createCannon(mapObject.bounds.x, mapObject.bounds.y, cannonWidth, cannonHeight);
		body.owner = this;
		// update some param for render
		screenRectangle.x = mapObject.bounds.x;
		screenRectangle.y = mapObject.bounds.y;
		screenRectangle.width = cannonWidth;
		screenRectangle.height = cannonHeight;
		// setup bullet in cache for reuse them
		if (mapObject.properties.containsKey("BulletSlots")) {
			MAX_WEAPON_NUM = Integer.parseInt((String) mapObject.properties.get("BulletSlots"));
		}
		bulletOnScreen = new Array<Projectile>();
		for (int i = 0; i < MAX_WEAPON_NUM; i++) {
			CannonBullet bullet = new CannonBullet();
			bullet.cannon = this;
			// Each bullet copies the AlwaysActive flag at creation.
			if (mapObject.properties.containsKey("AlwaysActive"))
				bullet.active = true;
			else
				bullet.active = false;
			bulletOnScreen.add(bullet);
		}
		// min active delta time
		if (mapObject.properties.containsKey("minDeltaMillis"))
			minDeltaMillis = Long.parseLong((String) mapObject.properties.get("minDeltaMillis"));
		// max active delta time
		if (mapObject.properties.containsKey("maxDeltaMillis"))
			maxDeltaMillis = Long.parseLong((String) mapObject.properties.get("maxDeltaMillis"));
		// whether if always active
		if (mapObject.properties.containsKey("AlwaysActive")) {
			active = true;
			isAlwaysActive = true;
		} else {
			active = false;
			isAlwaysActive = false;
		}
		// set cannon direction
		direction = (String) mapObject.properties.get("Direction");
		// bullet effect left/right offset
		if ("Left".equals(direction)) {
			// A 27-wide flash at x - 15 sits mostly left of the barrel; at x + 73 it overlaps the
			// right edge of the 84-wide cannon.
			bulletEffectX = screenRectangle.x - 15.0f;
			bulletEffectY = screenRectangle.y + 18.0f;
		} else {
			bulletEffectX = screenRectangle.x + 73.0f;
			bulletEffectY = screenRectangle.y + 18.0f;
		}
		// bullet fire delta
		startMillis = System.currentTimeMillis();
		// Delay before the first shot, drawn from the configured range.
		deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
		// special set active delay
		if (mapObject.properties.containsKey("ActiveDelay")) {
			// The compound assignment narrows the float sum back to long, truncating it: 1200 plus
			// "500.7" gives 1700. This delays only the first shot.
			deltaMillis += Float.parseFloat((String) mapObject.properties.get("ActiveDelay"));
		}
		// whether fire
		isFire = false;
		// turn to face
		turnLeft();
	}

	@Override
	public void act(float delta) {
		if (active) {
			// Update state time for selecting key frame
			stateTime += delta;
			// fire
			long curMillis = startMillis;
			if ((System.currentTimeMillis() - curMillis) > deltaMillis) {
				// Compares the cannon's screen centre with the player's x converted to screen
				// units; a player to the right turns the cannon and flash right.
				if (screenRectangle.x + screenRectangle.width * 0.5f < transformToScreen(PlayerController
						.getInstance().body.getX())) {
					bulletEffectX = screenRectangle.x + 73.0f;
					turnRight();
				} else {
					bulletEffectX = screenRectangle.x - 15.0f;
					turnLeft();
				}
				// The pool head is reset and given a fresh velocity before it is added to the
				// stage.
				Projectile p = bulletOnScreen.get(0);
				bulletOnScreen.removeIndex(0);
				p.reset();
				p.updateVelocity();
				getStage().addActor(p);
				isFire = true;
				// stateTime restarts so the fire and flash animations play from the first frame.
				stateTime = 0;
				startMillis = System.currentTimeMillis();
				// An empty pool parks the timer at Long.MAX_VALUE, so the elapsed-time test cannot
				// pass until recycleObject restarts it.
				if (bulletOnScreen.size > 0) {
					deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
				} else {
					deltaMillis = Long.MAX_VALUE;
				}
			}
		}
	}

	@Override
	public void draw(Batch batch, float delta) {
		if (active) {
			if (isFire)
				region = NewAssetsManager.getInstance().getAnimation(AnimationPath.cannonFire)
						.getKeyFrame(stateTime);
			else
				region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.cannon);
			// flip to left if necessary
			if (faceToLeft && !region.isFlipX())
				region.flip(true, false);
			else if (!faceToLeft && region.isFlipX())
				region.flip(true, false);
			// flip to top if necessary
			if (faceToDown && !region.isFlipY())
				region.flip(false, true);
			else if (!faceToDown && region.isFlipY())
				region.flip(false, true);

			batch.draw(region, screenRectangle.x, screenRectangle.y, screenRectangle.width, screenRectangle.height);

			if (isFire) {
				batch.draw(NewAssetsManager.getInstance().getAnimation(AnimationPath.bulletEffect)
						.getKeyFrame(stateTime), bulletEffectX, bulletEffectY, bulletEffectWidth, bulletEffectHeight);
				// Both animations are checked against the same stateTime; isFire clears only after
				// the longer one ends.
				if (NewAssetsManager.getInstance().getAnimation(AnimationPath.cannonFire)
						.isAnimationFinished(stateTime)
						&& NewAssetsManager.getInstance().getAnimation(AnimationPath.bulletEffect)
								.isAnimationFinished(stateTime))
					isFire = false;
			}
			super.draw(batch, delta);
		}
	}

	@Override
	public void reset() {

	}

	@Override
	public void setMovementSpeed(Vector2 speed) {
	}

	public boolean isAlwaysActive() {
		return isAlwaysActive;
	}

	/**
	 * Refilling an empty pool replaces the parked Long.MAX_VALUE delay with a fresh random one,
	 * counted from now.
	 */
	public void recycleObject(Projectile recycle) {
		if (bulletOnScreen.size == 0) {
			startMillis = System.currentTimeMillis();
			deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
		}
		bulletOnScreen.add(recycle);
	}
}
