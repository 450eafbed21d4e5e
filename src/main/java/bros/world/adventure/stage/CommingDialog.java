package bros.world.adventure.stage;

import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.math.Vector2;

/**
 * "Coming soon" notice for a level or world that is not there yet; any touch closes it.
 */
public class CommingDialog extends DialogStage {

	public CommingDialog(Vector2 targetPosition) {
		super(targetPosition);
		Image background = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.commingBg));
		background.setPosition(250, 140);
		addActor(background);
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		back();
		return true;
	}
}
