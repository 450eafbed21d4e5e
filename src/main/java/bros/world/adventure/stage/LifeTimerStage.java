package bros.world.adventure.stage;

import bros.world.adventure.resource.FontPath;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;
import bros.world.adventure.sound.PlayerManager;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;

/**
 * Shows the time left until the next life, below the life counter; any touch closes it.
 */
public class LifeTimerStage extends DialogStage {

	public LifeTimerStage(Vector2 targetPosition) {
		super(targetPosition);
		Image board = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.lifeBoard));
		board.setPosition(19, 360);
		addActor(board);
		NextLifeTime time = new NextLifeTime();
		time.setPosition(95, 398);
		addActor(time);
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		back();
		return true;
	}

	/**
	 * Reads the life on every draw, so the time counts down while the board is open. A life grows
	 * by 1 every LIFE_SECONDS, so its fraction tells the time left, e.g. 3.25 lives give 7:30.
	 */
	static class NextLifeTime extends com.badlogic.gdx.scenes.scene2d.Actor {
		private BitmapFont digitFont = NewAssetsManager.getInstance().getFont(FontPath.digitFont);

		@Override
		public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
			int seconds = (int) ((1 - PlayerManager.getInstance().playerData.life % 1) * PlayerManager.LIFE_SECONDS);
			digitFont.draw(batch, String.format("%d:%02d", seconds / 60, seconds % 60), getX(), getY());
		}
	}
}
