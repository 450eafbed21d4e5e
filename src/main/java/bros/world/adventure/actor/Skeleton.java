/*
 * Enemy that throws hammers or boomerangs from a fixed pool. The constructor reads map properties,
 * then setWeaponType fills weaponsOnScreen with MAX_WEAPON_NUM weapons that point back to this
 * thrower. act removes one weapon and adds it to the stage each time a random timer expires.
 * recycleObject puts weapons back and restarts the timer if the pool had run dry, and draw
 * switches between walk and throw animations for the chosen type.
 */
package bros.world.adventure.actor;

import bros.world.adventure.actor.c.Boomerang;
import bros.world.adventure.actor.c.Hammer;
import bros.world.adventure.actor.c.Projectile;
import bros.world.adventure.body.SkeletonBody;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.NewAssetsManager;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class Skeleton extends Enemy {
	private static final float stoneMonsterHeight = 45;
	private static final float stoneMonsterWidth = 65;
	private static final float boomerangsMonsterHeight = 45;
	private static final float boomerangsMonsterWidth = 47;

	/**
	 * setWeaponType reads this to size the pool, so the constructor parses BulletSlots before
	 * calling it.
	 */
	private int MAX_WEAPON_NUM = 3; // set to correspond to stage info
	
	// Time interval of every weapon thrower
	private long startMillis;
	/**
	 * Delay before the next throw, measured from startMillis; Long.MAX_VALUE parks the timer while
	 * no weapon is left.
	 */
	private long deltaMillis;
	private long minDeltaMillis = 500;
	private long maxDeltaMillis = 1000;

	private SkeletonBody body;
	private String monsterType; // 骷髅类型，Hammer 锤子，Boomerangs 回旋镖

	private Array<Projectile> weaponsOnScreen;
	private float stateTime;
	private boolean isThrowing;

	public Skeleton(MapObject object) {
		super(object);
		body = WorldUtils.createSkeleton(object.bounds.x, object.bounds.y, object.bounds.width, object.bounds.height);
		body.actor = this;

		weaponsOnScreen = new Array<Projectile>();
		
		// A non-numeric value makes Integer.parseInt throw NumberFormatException, and construction
		// fails.
		if (object.properties.containsKey("BulletSlots")) {
			MAX_WEAPON_NUM = Integer.parseInt((String) object.properties.get("BulletSlots"));
		}

		if (object.properties.containsKey("minDeltaMillis")) {
			minDeltaMillis = Integer.parseInt((String) object.properties.get("minDeltaMillis"));
		}

		if (object.properties.containsKey("maxDeltaMillis")) {
			maxDeltaMillis = Integer.parseInt((String) object.properties.get("maxDeltaMillis"));
		}

		// Only the exact string False turns jumping off; any other value, or no value, allows it.
		if (object.properties.containsKey("canJump") && "False".equals(object.properties.get("canJump"))) {
			body.setCanJump(false);
		} else {
			body.setCanJump(true);
		}

		setWeaponType((String) object.properties.get("Weapon"));

		faceToLeft = true;
		stateTime = 0.0f;
		isThrowing = false;
	}

	@Override
	public void act(float delta) {
		if (!active) {
			return ;
		}
		
		stateTime += delta;

		screenRectangle.x = transformToScreen(body.getX()) - 0.5f * screenRectangle.width;
		// Offsetting by 0.45 rather than half the height lifts the sprite slightly; at height 45
		// that is 2.25 px.
		screenRectangle.y = transformToScreen(body.getY()) - 0.45f * screenRectangle.height;
		
		long now = startMillis;
		// A throw waits while the skeleton is jumping or facing down, without resetting
		// startMillis, so it retries every frame. With 500 to 1000 ms and three weapons, throws
		// come 0.5 to 1 s apart until the array empties.
		if (System.currentTimeMillis() - now > deltaMillis) {
			if (body.state != SkeletonBody.BodyState.JUMPING  && !faceToDown) {
				Projectile projectile = weaponsOnScreen.get(0);

				// Restarting stateTime makes draw show the throw animation from its first frame.
				stateTime = 0.0f;
				isThrowing = true;

				weaponsOnScreen.removeIndex(0);
				projectile.reset();
				projectile.updateVelocity();

				getStage().addActor(projectile);

				startMillis = System.currentTimeMillis();
				if (weaponsOnScreen.size > 0) {
					deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
				} else {
					deltaMillis = Long.MAX_VALUE;
				}
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!active) {
			return;
		}
		
		if ("Hammer".equals(monsterType)) {
			// Once the throw animation ends, isThrowing drops and the walk animation resumes from
			// the current stateTime.
			if (!isThrowing) {
				region = NewAssetsManager.getInstance().getAnimation(AnimationPath.stoneMonsterWalk).getKeyFrame(stateTime);
			} else {
				region = NewAssetsManager.getInstance().getAnimation(AnimationPath.stoneMonsterThrow).getKeyFrame(stateTime);
				if (NewAssetsManager.getInstance().getAnimation(AnimationPath.stoneMonsterThrow).isAnimationFinished(stateTime)) {
					isThrowing = false;
				}
			}
		} else {
			// Any type other than Hammer uses the boomerang animations.
			if (!isThrowing) {
				region = NewAssetsManager.getInstance().getAnimation(AnimationPath.boomerangsMonsterWalk).getKeyFrame(stateTime);
			} else {
				region = NewAssetsManager.getInstance().getAnimation(AnimationPath.boomerangsMonsterThrow).getKeyFrame(stateTime);
				if (NewAssetsManager.getInstance().getAnimation(AnimationPath.boomerangsMonsterThrow).isAnimationFinished(stateTime)) {
					isThrowing = false;
				}
			}
		}

		super.draw(batch, parentAlpha);
	}

	public SkeletonBody getBody() {
		return body;
	}

	public float getXVelocity() {
		return body.getVelocityX();
	}

	public float getYVelocity() {
		return body.getVelocityY();
	}

	public boolean isAttacking() {
		// True while at least one weapon is out of the array, that is, thrown.
		return weaponsOnScreen.size < MAX_WEAPON_NUM;
	}

	public void recycleObject( Projectile weapon ) {
		// An empty array means the timer is parked, so the first returned weapon restarts it.
		if ( weaponsOnScreen.size == 0 ) {
			startMillis = System.currentTimeMillis();
			deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
		}
		weaponsOnScreen.add( weapon );
	}

	@Override
	public void reset() {
	}

	@Override
	public void setMovementSpeed(Vector2 speed) {
	}

	/**
	 * Sets the weapon type, Hammer or Boomerangs
	 *
	 * @param monsterType
	 */
	public void setWeaponType(String monsterType) {
		// An unrecognised type creates no weapons, leaves the body inactive and keeps the default
		// rectangle size.
		if ("Hammer".equals(monsterType)) {
			for (int i = 0; i < MAX_WEAPON_NUM; i++) {
				Hammer newHammer = new Hammer();
				newHammer.thrower = this;
				weaponsOnScreen.add(newHammer);
			}

			body.activate();

			screenRectangle.width = stoneMonsterWidth;
			screenRectangle.height = stoneMonsterHeight;
		} else if ("Boomerangs".equals(monsterType)) {
			for (int i = 0; i < MAX_WEAPON_NUM; i++) {
				Boomerang newBoomerang = new Boomerang();
				newBoomerang.thrower = this;
				weaponsOnScreen.add(newBoomerang);
			}

			body.activate();

			screenRectangle.width = boomerangsMonsterWidth;
			screenRectangle.height = boomerangsMonsterHeight;
		}

		this.monsterType = monsterType;
	}

	public int weaponOnScreen() {
		return weaponsOnScreen.size;
	}
}
