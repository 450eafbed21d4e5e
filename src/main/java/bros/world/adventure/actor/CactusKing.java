/*
 * Draws a segmented cactus boss whose physics lives in a CactusKingBody. Each act call turns the
 * body's joint positions into screen positions in bodyPosition, and draw then paints the trunk
 * segments, arm, head and smoke at those spots, so act must run before draw. Until the first act,
 * every position stays at (-100, -100). While the body is in any state other than walk or idle,
 * the sprites are tinted with two alternating grays. shakeFloor, requestDefeat and
 * requestActive(false) forward to the owning CactusKingGroup.
 */
package bros.world.adventure.actor;

import bros.world.adventure.actor.group.CactusKingGroup;
import bros.world.adventure.body.CactusKingBody;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.LinkedList;

public class CactusKing extends Enemy {

	/**
	 * Sprite sizes in screen units; headMargin and armMargin move the head and arm sprites down
	 * from their joint.
	 */
	private static final float smokeWidth = 218, smokeHeight = 77;
	private static final float headWidth = 65, headHeight = 62, headMargin = 3;
	private static final float armWidth = 123, armHeight = 97, armMargin = 24;
	private static final float bodyWidth = 53, bodyHeight = 36;

	/**
	 * With 5 joints, indices 0 to 2 are plain trunk segments, 3 carries the arm and 4 the head;
	 * both indices are derived from the count, so changing it moves them too.
	 */
	private int cactusJointNum = 5;
	private int cactusHeadIndex = cactusJointNum - 1;
	private int cactusArmIndex = cactusJointNum - 2;

	private Array<Vector2> bodyPosition;
	private CactusKingBody body;
	// Effect Params
	private Color parentColor;
	private LinkedList<Color> effectColors;
	private long effectStartMillis;
	private long effectDeltaMillis;
	// Animation Params
	private float stateTime;
	private float smokeTime;
	private Vector2 smokePosition;

	public CactusKing(MapObject mapObject) {
		super(mapObject);
		// setup some box2d params
		body = WorldUtils.createCactusKing(mapObject.bounds.x, mapObject.bounds.y, mapObject.bounds.width,
				mapObject.bounds.height);
		// Gives the body a reference back to this actor.
		body.owner = this;
		body.moveRightLimit(PlayerController.getInstance().levelStage.getWidth() / 32.0f - 1.2f);
		// setup cactus animation related objects
		bodyPosition = new Array<Vector2>();
		// Off-screen placeholders that act overwrites.
		for (int i = 0; i < cactusJointNum; i++)
			bodyPosition.add(new Vector2(-100, -100));
		// setup Effect objects
		effectColors = new LinkedList<Color>();
		effectColors.add(Color.DARK_GRAY);
		effectColors.add(Color.LIGHT_GRAY);
		// Milliseconds each tint color is held before the two colors swap.
		effectDeltaMillis = 200;
		// Kept so endDefence can restore the batch tint after the tinted sprites are drawn.
		parentColor = getColor();
		// setup some Animation
		stateTime = 0;
		smokeTime = 0;
		smokePosition = new Vector2(0, 0);
	}

	@Override
	public void act(float delta) {
		// 更新角色动作时间，作为帧动画选取关键帧
		stateTime += delta;
		// While smoking, the boss drops to z-index 0; otherwise it moves to 100.
		if (body.isSmoking()) {
			smokeTime += delta;
			setZIndex(0);
		} else
			setZIndex(100);

		// every joint has to transform the position
		for (int i = 0; i < cactusJointNum - 2; i++) {
			bodyPosition.get(i).x = transformToScreen(body.getJointPosition(i).x) - bodyWidth / 2;
			bodyPosition.get(i).y = transformToScreen(body.getJointPosition(i).y) - bodyHeight / 2;
		}
		// cactusArmIndex
		if (cactusArmIndex >= 0) {
			bodyPosition.get(cactusArmIndex).x = transformToScreen(body.getJointPosition(cactusArmIndex).x) - armWidth / 2;
			// The joint y is lowered by 0.5 body units before conversion, then the sprite is
			// shifted down a further 24 screen units.
			bodyPosition.get(cactusArmIndex).y = transformToScreen(body.getJointPosition(cactusArmIndex).y - 0.5f) - armMargin;
		}
		// cactusHeadIndex
		if (cactusHeadIndex >= 0) {
			bodyPosition.get(cactusHeadIndex).x = transformToScreen(body.getJointPosition(cactusHeadIndex).x) - headWidth / 2;
			bodyPosition.get(cactusHeadIndex).y = transformToScreen(body.getJointPosition(cactusHeadIndex).y - 0.5f) - headMargin;
		}
	}

	@Override
	public void draw(Batch batch, float delta) {
		// The tint wraps only the trunk, arm and head; endDefence runs before the smoke, so the
		// smoke is never tinted.
		if (isDefencing())
			startDefence(batch);
		// draw common cactus sprite
		for (int i = 0; i < cactusJointNum - 2; i++) {
			batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.cactusKingBody),
					bodyPosition.get(i).x, bodyPosition.get(i).y, bodyWidth, bodyHeight);
		}
		// draw arm sprite
		if (cactusArmIndex >= 0) {
			// The arm animation uses stateTime, which is never reset.
			batch.draw(NewAssetsManager.getInstance().getAnimation(AnimationPath.cactusKingArm).getKeyFrame(stateTime),
					bodyPosition.get(cactusArmIndex).x, bodyPosition.get(cactusArmIndex).y, armWidth, armHeight);
		}
		// draw head sprite
		if (cactusHeadIndex >= 0) {
			// Both attack states show the angry head; every other state shows the normal one.
			if (body.state == CactusKingBody.CactusKingState.attackStraight
					|| body.state == CactusKingBody.CactusKingState.attackDown) {
				batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.cactusKingAngryHead),
						bodyPosition.get(cactusHeadIndex).x, bodyPosition.get(cactusHeadIndex).y, headWidth,
						headHeight);
			} else
				batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.cactusKingHead),
						bodyPosition.get(cactusHeadIndex).x, bodyPosition.get(cactusHeadIndex).y, headWidth,
						headHeight);
		}
		if (isDefencing())
			endDefence(batch);

		// draw smoke
		if (body.isSmoking()) {
			// The smoke animation uses smokeTime, which generateSmoke resets to 0 and act advances
			// only while the body is smoking.
			batch.draw(NewAssetsManager.getInstance().getAnimation(AnimationPath.cactusKingSmoke)
					.getKeyFrame(smokeTime), smokePosition.x, smokePosition.y, smokeWidth, smokeHeight);
		}
	}

	public void generateSmoke() {
		smokeTime = 0;
		// Centres the smoke horizontally on the head joint and pins its bottom at 2.9 body units,
		// converted to screen units.
		smokePosition.set(transformToScreen(body.getJointPosition(cactusHeadIndex).x) - smokeWidth / 2, transformToScreen(2.9f));
	}

	@Override
	public void startDefence(Batch batch) {
		// The current head color is applied first and the list is rotated afterwards, so a swap
		// shows on the next frame. effectStartMillis starts at 0, so the first call always rotates
		// at once.
		batch.setColor(effectColors.get(0));
		//校正时间点
		long curMillis = effectStartMillis;
		if ((System.currentTimeMillis() - curMillis) > effectDeltaMillis) {
			Color c = effectColors.remove(0);
			effectColors.add(c);
			effectStartMillis = System.currentTimeMillis();
		}
	}

	@Override
	public void endDefence(Batch batch) {
		if (parentColor != null)
			batch.setColor(parentColor);
	}

	@Override
	public boolean isDefencing() {
		// Any state except walk and idle counts as defending, which turns on the tint in draw.
		return body.state != CactusKingBody.CactusKingState.walk && body.state != CactusKingBody.CactusKingState.idle;
	}

	/**
	 * The group must be a CactusKingGroup, or the cast throws.
	 */
	public void requestDefeat() {
		((CactusKingGroup) group).generateExit();
	}

	public void shakeFloor() {
		((CactusKingGroup) group).shakeFloor();
	}

	@Override
	public void requestActive(boolean a) {
		// Deactivating removes every actor in the group before spawning the exit.
		if (!a) {
			group.removeAllActors();
			((CactusKingGroup) group).generateExit();
		}
	}

	@Override
	public void reset() {
	}

	@Override
	public void setMovementSpeed(Vector2 speed) {
	}
}
