/*
 * Enemy that launches pooled SpineWorm actors straight up from its body. The constructor creates
 * maxWormOnScreen worms (4 unless the Worm property says otherwise) and registers this pig as each
 * worm's generator. act keeps the sprite centred on the body and, every 600 to 2000 ms, takes one
 * worm from the pool, adds it to the stage and plays the attack animation once. recycleObject
 * returns worms to the pool.
 */
package bros.world.adventure.actor;

import bros.world.adventure.body.CloudPigBody;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.NewAssetsManager;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class CloudPig extends Enemy {

	private static final long maxDeltaMillis = 2000;
	private static final long minDeltaMillis = 600;
	/**
	 * Sprite and worm sizes in screen units.
	 */
	private static final float textureWidth = 47;
	private static final float textureHeight = 54;
	private static final float eggWidth = 28;
	private static final float eggHeight = 28;

	private int maxWormOnScreen = 4;

	private long startMillis;
	private long deltaMillis;
	private float stateTime;

	private ACTION_STATE state;
	private CloudPigBody body;
	private Array<SpineWorm> SpineWormOnScreen;

	public CloudPig(MapObject mapObject) {
		super(mapObject);
		// setup some box2d params
		body = WorldUtils.createCloudPig(mapObject.bounds.x, mapObject.bounds.y, mapObject.bounds.width,
				mapObject.bounds.height);
		// setup some screen render rectangle params
		screenRectangle.width = textureWidth;
		screenRectangle.height = textureHeight;
		// Centres the render rectangle on the body position after conversion to screen units.
		screenRectangle.x = transformToScreen(body.getX()) - screenRectangle.width * 0.5f;
		screenRectangle.y = transformToScreen(body.getY()) - screenRectangle.height * 0.5f;
		body.owner = this;

		state = ACTION_STATE.sleep;
		// Max spine worm num
		if (mapObject.properties.containsKey("Worm")) {
			maxWormOnScreen = Integer.parseInt((String) mapObject.properties.get("Worm"));
		}
		// spawn time
		if (mapObject.properties.containsKey("SpawnTime")) {
			// The SpawnTime property is handed straight to the body.
			body.spawnTime = Float.parseFloat((String) mapObject.properties.get("SpawnTime"));
		}
		// Pre-create SpineWorm Object
		SpineWormOnScreen = new Array<SpineWorm>();
		for (int i = 0; i < maxWormOnScreen; i++) {
			// Worms start at a fixed off-map spot and are moved to the pig when launched.
			MapObject mapWormObject = new MapObject(new Vector2(0, -50), new Vector2(
					eggWidth, eggHeight), "SpineWorm");
			SpineWorm worm = new SpineWorm(mapWormObject);
			worm.setGenerator(this);
			SpineWormOnScreen.add(worm);
		}
		startMillis = System.currentTimeMillis();
		deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
	}

	@Override
	public void act(float delta) {
		screenRectangle.x = transformToScreen(body.getX()) - screenRectangle.width * 0.5f;
		screenRectangle.y = transformToScreen(body.getY()) - screenRectangle.height * 0.5f;

		if (state == ACTION_STATE.attack) {
			// The attack animation advances until it finishes, then the pig returns to sleep.
			if (!NewAssetsManager.getInstance().getAnimation(AnimationPath.cloudPig)
					.isAnimationFinished(stateTime))
				stateTime += delta;
			else
				state = ACTION_STATE.sleep;
		}
		long curMillis = startMillis;
		if ((System.currentTimeMillis() - curMillis) > deltaMillis) {
			// Alter SpineWorm Parameter
			SpineWorm mWorm = SpineWormOnScreen.get(0);
			SpineWormOnScreen.removeIndex(0);
			// Each worm starts at the pig's body centre and is given a velocity of 6 straight up.
			Vector2 worm_pos = new Vector2(body.getX(), body.getY());
			Vector2 worm_lv = new Vector2(0, 6.0f);
			// Setup worm position and velocity
			mWorm.reset();
			mWorm.setInitPosition(worm_pos);
			mWorm.setMovementSpeed(worm_lv);
			getStage().addActor(mWorm);
			// update active delta
			startMillis = System.currentTimeMillis();
			// An empty pool parks the timer at Long.MAX_VALUE until recycleObject restarts it.
			if (SpineWormOnScreen.size > 0) {
				deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
			} else {
				deltaMillis = Long.MAX_VALUE;
			}
			state = ACTION_STATE.attack;
			stateTime = 0;
		}
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float delta) {
		// While asleep the pig shows the first attack frame as a still image.
		if (state == ACTION_STATE.sleep)
			region = NewAssetsManager.getInstance().getAnimation(AnimationPath.cloudPig).getKeyFrame(0.0f);
		else
			region = NewAssetsManager.getInstance().getAnimation(AnimationPath.cloudPig)
					.getKeyFrame(stateTime);
		super.draw(batch, delta);
	}

	@Override
	public void reset() {
	}

	@Override
	public void setMovementSpeed(Vector2 speed) {
	}

	/**
	 * If the pool was empty, the timer restarts from now with a fresh random delay before the worm
	 * is added back.
	 */
	public void recycleObject(SpineWorm recycle) {
		if (SpineWormOnScreen.size == 0) {
			startMillis = System.currentTimeMillis();
			deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
		}
		SpineWormOnScreen.add(recycle);
	}

	public void requestFallDown() {
		turnDown();
	}

	private enum ACTION_STATE {
		attack, sleep,
	}
}
