package bros.world.adventure.actor;

import bros.world.adventure.body.SnailBody;
import bros.world.adventure.control.MapObject;

import com.badlogic.gdx.math.Vector2;

/**
 * A snail that becomes a shell which can be kicked; its SnailBody does the contacts and sets the
 * state. A knocked-down snail is removed once it has fallen below the screen.
 */
public abstract class SnailBase extends Enemy {
	public enum SNAIL_STATE {
		flying, moving, shell, moving_shell, falling_shell, falling_snail, removed
	}

	protected SnailBody snailBody;
	/** Set by the SnailBody as the snail is stomped, kicked or knocked down. */
	public SNAIL_STATE state = SNAIL_STATE.moving;
	protected float stateTime;

	public SnailBase(MapObject object) {
		super(object);
		snailBody = WorldUtils.createSnail(object.bounds.x, object.bounds.y, object.bounds.width, object.bounds.height);
		snailBody.actor = this;
	}

	@Override
	public void act(float delta) {
		stateTime += delta;
		screenRectangle.x = transformToScreen(snailBody.getX()) - screenRectangle.width * 0.5f;
		screenRectangle.y = transformToScreen(snailBody.getY()) - screenRectangle.height * 0.5f;
		faceToLeft = snailBody.speed.x < 0;
		if ((state == SNAIL_STATE.falling_shell || state == SNAIL_STATE.falling_snail) && screenRectangle.y < -screenRectangle.height) {
			state = SNAIL_STATE.removed;
			snailBody.scroller.removeBody(snailBody, snailBody.getBody());
			remove();
		}
		super.act(delta);
	}

	@Override
	public void setMovementSpeed(Vector2 speed) {
		snailBody.speed.set(speed);
	}

	@Override
	public void reset() {
	}
}
