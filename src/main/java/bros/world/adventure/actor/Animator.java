package bros.world.adventure.actor;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.h;

public class Animator extends b_2 {
	private a_2 animation;
	private float state_time;
	private int repeat;
	private boolean remove;
	private float delay;

	public Animator(a_2 animation) {
		// Looping modes default to repeat -1 (endless) and others to 1 play. The mode is read
		// before the constructor below forces LOOP.
		this(animation, true, isLoopPlay(animation.d) ? -1 : 1);
	}

	public Animator(a_2 animation, boolean remove) {
		this(animation, remove, isLoopPlay(animation.d) ? -1 : 1);
	}

	public Animator(a_2 animation, boolean remove, int repeat) {
		this.animation = animation;
		this.repeat = repeat;
		this.remove = remove;
		delay = 0f;

		// Frames always cycle under LOOP, so the repeat check in draw is what ends a finite
		// animation.
		animation.d = a_2.a_3.LOOP;
	}

	private static boolean isLoopPlay(a_2.a_3 playMode) {
		return playMode == a_2.a_3.LOOP || playMode == a_2.a_3.LOOP_REVERSED
				|| playMode == a_2.a_3.LOOP_PINGPONG;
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
	public void draw(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
		// With state_time 2.2, delay 1 and animation.c 0.5, (2.2 - 1) / 0.5 truncates to 2 plays.
		int playedCount = (int) ((this.state_time - this.delay) / this.animation.c);

		// Nothing is drawn until state_time passes the delay.
		if (this.state_time <= this.delay) {
			return;
		}

		if (this.repeat != -1 && playedCount >= this.repeat) {
			if (remove)
				dismiss();
			return;
		}
		h current = this.animation
				.a(this.state_time - this.delay);

		float width = current.q * getScaleX();
		float height = current.r * getScaleY();

		// The frame is centred on getX and getY.
		batch.a(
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

	public void setPlayMode(a_2.a_3 playMode) {
		this.animation.d = playMode;
		if (isLoopPlay(playMode)) {
			this.repeat = -1;
		}
	}
}
