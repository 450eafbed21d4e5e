package bros.world.adventure.actor;

import bros.world.adventure.body.Bullet;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.control.PlayerController.FlowState;
import bros.world.adventure.control.PlayerController.MoveState;
import bros.world.adventure.control.PlayerController.PowerState;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * The player as drawn, standing on his body: small, big (SUPER) or fire form, posed by
 * PlayerController.moveState and animated by the body's time. act must run once a frame: it also
 * counts down the star, hurt and speed-boots timers.
 */
public class NewMax extends GameActor {
	/** How long the old and the new form alternate after a form change. */
	private static final float changeDuration = 1f;
	/** The two 0.1 s frames of maxThrowAxe. */
	private static final float throwDuration = 0.2f;
	/** How long a used inventory item takes to fly from its HUD button to Max. */
	private static final float itemFlight = 0.5f;

	private Bullet body;
	private int form = PowerState.SMALL;
	private int oldForm = PowerState.SMALL;
	private float changeTime;
	private float blinkTime;
	private float throwTime = throwDuration;
	private float speedBootsTime;
	private boolean inPipeEffect;
	private Vector2 pipeEffectPosition = new Vector2();
	private String item;
	private Vector2 itemFrom = new Vector2();
	private float itemTime = itemFlight;

	public NewMax(Bullet body) {
		this.body = body;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		PlayerController controller = PlayerController.getInstance();
		blinkTime += delta;
		throwTime += delta;
		itemTime += delta;
		changeTime -= delta;
		speedBootsTime = Math.max(0, speedBootsTime - delta);
		controller.starTimer -= delta;
		controller.hurtTimer -= delta;
		screenRectangle.set(transformToScreen(body.getX()) - 16, transformToScreen(body.getY() - body.getHeight() * 0.5f),
				32, form == PowerState.SMALL ? 32 : 64);
		setBounds(screenRectangle.x, screenRectangle.y, screenRectangle.width, screenRectangle.height);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		PlayerController controller = PlayerController.getInstance();
		NewAssetsManager assets = NewAssetsManager.getInstance();
		if (inPipeEffect) {
			batch.draw(assets.getAnimation(AnimationPath.inPipeEffect).getKeyFrame(body.getTime()), pipeEffectPosition.x - 16, pipeEffectPosition.y);
		}
		if (itemTime < itemFlight) {
			float t = itemTime / itemFlight;
			batch.draw(assets.getTextureRegion(item), MathUtils.lerp(itemFrom.x, getX(), t), MathUtils.lerp(itemFrom.y, getY(), t), 32, 32);
		}
		// Blinking leaves out every other tenth of a second while the star or a hurt lasts.
		if ((controller.isStarActive() || controller.isHurt()) && (int) (blinkTime * 10) % 2 == 1) {
			return;
		}
		TextureRegion region = frame(controller, assets);
		float width = region.getRegionWidth();
		// The frames face right, so they are drawn mirrored while Max faces left.
		boolean left = controller.isFacingLeft();
		batch.setColor(1, 1, 1, getColor().a * parentAlpha);
		batch.draw(region, left ? getX() + width : getX(), getY(), left ? -width : width, region.getRegionHeight());
		batch.setColor(1, 1, 1, 1);
	}

	private TextureRegion frame(PlayerController controller, NewAssetsManager assets) {
		if (controller.isDead()) {
			return assets.getAnimation(AnimationPath.smallMaxRip).getKeyFrame(body.getTime());
		}
		if (throwTime < throwDuration) {
			return assets.getAnimation(AnimationPath.maxThrowAxe).getKeyFrame(throwTime);
		}
		// During a form change the old and the new form alternate every tenth of a second.
		int shown = changeTime > 0 && (int) (changeTime * 10) % 2 == 0 ? oldForm : form;
		int f = shown == PowerState.SMALL ? 0 : shown == PowerState.SUPER ? 1 : 2;
		if (controller.flowState == FlowState.PIPE_ENTER || controller.flowState == FlowState.PIPE_EXIT) {
			return assets.getAnimation(pick(f, AnimationPath.smallMaxInPipe, AnimationPath.bigMaxInPipe, AnimationPath.superMaxInPipe)).getKeyFrame(body.getTime());
		}
		switch (controller.moveState) {
		case MoveState.RUN_LEFT:
		case MoveState.RUN_RIGHT:
			return assets.getAnimation(pick(f, AnimationPath.smallMaxMoving, AnimationPath.bigMaxMoving, AnimationPath.superMaxMoving)).getKeyFrame(body.getTime());
		case MoveState.JUMP_LEFT:
		case MoveState.JUMP_RIGHT:
			return assets.getTextureRegion(pick(f, TexturePath.smallMaxJump, TexturePath.bigMaxJump, TexturePath.superMaxJump));
		case MoveState.CROUCH_LEFT:
		case MoveState.CROUCH_RIGHT:
			return assets.getTextureRegion(pick(f, TexturePath.smallMaxCrouch, TexturePath.bigMaxCrouch, TexturePath.superMaxCrouch));
		case MoveState.SKID_LEFT:
		case MoveState.SKID_RIGHT:
			return assets.getTextureRegion(pick(f, TexturePath.smallMaxDoge, TexturePath.bigMaxDoge, TexturePath.superMaxDoge));
		case MoveState.FLAGPOLE:
			return assets.getAnimation(pick(f, AnimationPath.smallMaxClimb, AnimationPath.bigMaxClimb, AnimationPath.superMaxClimb)).getKeyFrame(body.getTime());
		default:
			return assets.getAnimation(pick(f, AnimationPath.smallMaxStand, AnimationPath.bigMaxStand, AnimationPath.superMaxStand)).getKeyFrame(body.getTime());
		}
	}

	private static String pick(int form, String... keys) {
		return keys[form];
	}

	private void changeForm(int newForm) {
		oldForm = form;
		form = newForm;
		changeTime = changeDuration;
	}

	public void requestSmallMaxAnimation() {
		changeForm(PowerState.SMALL);
	}

	public void requestBigMaxAnimation() {
		changeForm(PowerState.SUPER);
	}

	public void requestAxeMaxAnimation() {
		changeForm(PowerState.FIRE);
	}

	/** For a revive: small at once, without the form change. */
	public void setTextureAsSmallMax() {
		form = oldForm = PowerState.SMALL;
		changeTime = 0;
	}

	public void startBlinkEffect() {
		blinkTime = 0;
	}

	public void requestThrowAxe() {
		throwTime = 0;
	}

	public boolean isSpeedBootsTimeOut() {
		return speedBootsTime <= 0;
	}

	public void addSpeedBootsTimer(float seconds) {
		speedBootsTime += seconds;
	}

	/** Shows the pipe effect at (x, y), in pixels, until stopInPipeEffect. */
	public void startInPipeEffect(float x, float y) {
		inPipeEffect = true;
		pipeEffectPosition.set(x, y);
	}

	public void stopInPipeEffect() {
		inPipeEffect = false;
	}

	public void setZIndexBelowPipe() {
		setZIndex(0);
	}

	public void setZIndexAbovePipe() {
		toFront();
	}

	/** The HUD's burger button: small Max becomes big. */
	public void useBurger(float x, float y) {
		flyItem(TexturePath.burgerIcon, x, y);
		requestBigMaxAnimation();
		PlayerController.getInstance().powerState = PowerState.SUPER;
	}

	/** The HUD's baseball button: Max gets the fire form. */
	public void useBaseball(float x, float y) {
		flyItem(TexturePath.baseballIcon, x, y);
		requestAxeMaxAnimation();
		PlayerController.getInstance().powerState = PowerState.FIRE;
	}

	/** The HUD's cola button: the star. */
	public void useCola(float x, float y) {
		flyItem(TexturePath.coleIcon, x, y);
		PlayerController.getInstance().startInvincibility();
	}

	/** The HUD's speed-boots button; the HUD allows it only once the boots have run out. */
	public void useSpeedboots(float x, float y) {
		flyItem(TexturePath.speedbootsitem, x, y);
		PlayerController.getInstance().collectSpeedBoots();
	}

	/** The used item flies from (x, y), in level pixels, to Max. */
	private void flyItem(String texture, float x, float y) {
		item = texture;
		itemFrom.set(x, y);
		itemTime = 0;
	}
}
