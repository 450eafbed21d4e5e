package bros.world.adventure.actor;

import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * HUD hint for one tutorial step: a caption at the top and a finger tapping the control to use.
 * Modes: 0 none, 1 right, 2 left, 3 jump, 4 and 6 down, 5 fire.
 */
public class Tutorial extends Actor {
	// Finger targets in HUD pixels, by mode: the pad halves (pad at 50,20 scaled 1.2), the jump
	// and fire buttons, and the pad centre for down.
	private static final float[] targetX = { 0, 212, 104, 730, 158, 595, 158 };
	private static final float[] targetY = { 0, 74, 74, 68, 40, 62, 40 };

	private int mode;
	private float stateTime;

	public void setMode(int mode) {
		this.mode = mode;
		stateTime = 0;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		stateTime += delta;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (mode == 0) {
			return;
		}
		NewAssetsManager assets = NewAssetsManager.getInstance();
		String[] captions = { null, TexturePath.move, TexturePath.move, TexturePath.jump,
				TexturePath.hold, TexturePath.hey, TexturePath.hold };
		batch.draw(assets.getTextureRegion(captions[mode]), 320, 360);
		// The touch mark shows every other half second, while the finger rests on the control.
		if ((int) (stateTime * 2) % 2 == 0) {
			batch.draw(assets.getTextureRegion(TexturePath.touch), targetX[mode] - 20, targetY[mode] - 20);
		}
		batch.draw(assets.getTextureRegion(TexturePath.finger), targetX[mode] - 12, targetY[mode] - 50);
	}
}
