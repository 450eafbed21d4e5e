package bros.world.adventure.stage;

import bros.world.adventure.resource.MapController;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.NumberLabel;
import bros.world.adventure.resource.TexturePath;
import bros.world.adventure.sound.GameData;
import bros.world.adventure.sound.PlayerManager;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

/**
 * Unlocks the level Max stands on for gems. With too few gems the gem shop opens over it.
 */
public class UnlockLevelStage extends DialogStage {
	private NumberLabel unlockBtn;

	public UnlockLevelStage(Vector2 targetPosition) {
		super(targetPosition);
		Image background = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.unlockBg));
		background.setPosition(250, 140);
		addActor(background);
		// The price is drawn on the button.
		unlockBtn = new NumberLabel(NewAssetsManager.getInstance().getTextureRegion(TexturePath.useGems), new Vector2(112, 48));
		unlockBtn.setPosition(331, 170);
		addActor(unlockBtn);
	}

	public void setPrice(int price) {
		unlockBtn.count = price;
	}

	/**
	 * Every touch is consumed; one outside the button calls back().
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		Vector3 position = new Vector3(x, y, 0);
		getViewport().getCamera().unproject(position);
		if(hit(position.x, position.y, true) != unlockBtn) {
			back();
		} else if(PlayerManager.getInstance().playerData.gems >= unlockBtn.count) {
			PlayerManager.getInstance().addGems(-unlockBtn.count);
			MapController map = MapController.getInstance();
			GameData.getInstance().unlockLevel(map.getCurrentLevel());
			map.unlockLevelButton(map.getCurrentLevel());
			map.updatePlayButton();
			back();
		} else {
			getScreen().createDialog(BuyGemsStage.class, null).install();
		}
		return true;
	}
}
