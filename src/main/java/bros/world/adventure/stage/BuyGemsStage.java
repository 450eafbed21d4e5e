package bros.world.adventure.stage;

import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;
import bros.world.adventure.resource.WaitingSpinner;
import bros.world.adventure.sound.PlatformBridge;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

/**
 * Gem shop: packs of 10, 20, 50 and 100 gems, bought through PlatformBridge.trackDeath.
 */
public class BuyGemsStage extends DialogStage {

	public BuyGemsStage() {
		this(null);
	}

	public BuyGemsStage(Vector2 targetPosition) {
		super(targetPosition);
		Image back = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.buyGemsBg));
		back.setPosition(201, 11);
		addActor(back);

		Image closeBtn = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.closeBtn));
		closeBtn.setPosition(532, 402);
		closeBtn.setSize(25, 28);
		addActor(closeBtn);

		// Each button is named after its pack, from the top: gem10 at y 307 down to gem100 at 109.
		int[] packs = {10, 20, 50, 100};
		for(int i = 0; i < packs.length; i++) {
			WaitingSpinner buy = new WaitingSpinner(NewAssetsManager.getInstance().getTextureRegion(TexturePath.buyBtn));
			buy.setName("gem" + packs[i]);
			buy.setSize(97, 61);
			buy.setPosition(458, 307 - i * 66);
			addActor(buy);
		}
	}

	/**
	 * Every touch is consumed. A pack button starts its purchase; anything else calls back().
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		Vector3 v = new Vector3(x, y, 0);
		getViewport().getCamera().unproject(v);
		Actor b = hit(v.x, v.y, true);
		if(b instanceof WaitingSpinner) {
			PlatformBridge.getInstance().trackDeath(Integer.parseInt(b.getName().substring(3)), (WaitingSpinner) b);
		} else {
			back();
		}
		return true;
	}
}
