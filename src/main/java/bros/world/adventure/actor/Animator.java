/*
 * Draws an Animation centred on the actor's position. act only advances elapsed time, and draw
 * works out from it how many full plays have passed after the start delay. A repeat of -1 means
 * play forever. Otherwise drawing stops once that many plays finish and, when remove is set, the
 * actor takes itself off its stage.
 */
package bros.world.adventure.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Animator extends Actor {
	private Animation<TextureRegion> animation;
	private float state_time;
	private int repeat;
	private boolean remove;
	private float delay;

	public Animator(Animation<TextureRegion> animation) {
		// The repeat count comes from the animation's current play mode before the three-argument
		// constructor switches it to LOOP. Looping modes give -1 and any other mode gives one
		// play.
		this(animation, true, isLoopPlay(animation.getPlayMode()) ? -1 : 1);
	}

	public Animator(Animation<TextureRegion> animation, boolean remove) {
		this(animation, remove, isLoopPlay(animation.getPlayMode()) ? -1 : 1);
	}

	public Animator(Animation<TextureRegion> animation, boolean remove, int repeat) {
		this.animation = animation;
		this.repeat = repeat;
		this.remove = remove;
		delay = 0f;

		// Forced to LOOP so getKeyFrame keeps wrapping. The repeat count, not the play mode, ends
		// playback unless setPlayMode changes the mode later.
		animation.setPlayMode(Animation.PlayMode.LOOP);
	}

	private static boolean isLoopPlay(Animation.PlayMode playMode) {
		return playMode == Animation.PlayMode.LOOP || playMode == Animation.PlayMode.LOOP_REVERSED
				|| playMode == Animation.PlayMode.LOOP_PINGPONG;
	}

	@Override
	public void act(float delta) {
		this.state_time += delta;
	}

	protected void dismiss() {
		if (this.remove) {
			remove();
		}
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
		// With state_time 2.2, delay 1 and an animation duration of 0.5, (2.2 - 1) / 0.5 truncates to 2 plays.
		int playedCount = (int) ((this.state_time - this.delay) / this.animation.getAnimationDuration());

		if (this.state_time <= this.delay) {
			return;
		}

		if (this.repeat != -1 && playedCount >= this.repeat) {
			if (remove)
				dismiss();
			return;
		}
		TextureRegion current = this.animation
				.getKeyFrame(this.state_time - this.delay);

		float width = current.getRegionWidth() * getScaleX();
		float height = current.getRegionHeight() * getScaleY();

		batch.draw(
				current,
				getX() - width / 2,
				getY() - height / 2,
				width, height);
	}

	public void stop() {
	}

	public void setDelay(float delay) {
		this.delay = delay;
	}

	public void setPlayMode(Animation.PlayMode playMode) {
		this.animation.setPlayMode(playMode);
		if (isLoopPlay(playMode)) {
			this.repeat = -1;
		} else if (this.repeat == -1) {
			this.repeat = 1;
		}
	}
}
