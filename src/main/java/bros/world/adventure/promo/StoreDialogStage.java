/*
 * Dialog stage whose touch handling either sends the player to a store page, when the touched
 * actor is named "go", or closes the dialog through back for any other touch. On Android,
 * productId must be set before a "go" tap.
 */
package bros.world.adventure.promo;

import bros.world.adventure.sound.PlatformBridge;
import bros.world.adventure.sound.StringUtils;
import bros.world.adventure.stage.DialogStage;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class StoreDialogStage extends DialogStage {
	public String productId = null;
	
	public StoreDialogStage() {
		super(null);
	}

	public StoreDialogStage(Vector2 targetPosition) {
		super(targetPosition);
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		Vector3 pos = new Vector3(x, y, 0.0F);
		// Unprojecting turns the screen touch into stage coordinates, so the hit test matches
		// actor positions.
		this.getViewport().getCamera().unproject(pos);
		
		Actor target = this.hit(pos.x, pos.y, true);
		if (target != null && "go".equals(target.getName())) {
			// Android opens the store page of productId through openUrl. Every other platform
			// opens the App Store URI instead.
			if (Gdx.app.getType().equals(Application.ApplicationType.Android)) {
				PlatformBridge.getInstance().openUrl(
						StringUtils.marketUri(productId), new EmptyListener());
			} else {
				Gdx.net.openURI("itms-apps://itunes.apple.com/app/id");
			}
		} else {
			this.back();
		}
		// Returning true marks every touch as handled.
		return true;
	}
}
