/*
 * Home menu stage on a stretched 800x480 viewport: a touch is unprojected, hit-tested and routed
 * by the touched actor's name, either to open a new stage from the screen or to exit the app.
 */
package bros.world.adventure.stage;

import bros.world.adventure.actor.hud.ImageActor;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;
import bros.world.adventure.resource.WorldMapStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Scaling;

/**
 * Home menu, the bottom of the stack: Play opens the world map, Shop the shop page, Settings the
 * settings page, and Exit or BACK leaves the game.
 */
public class MenuStage extends StackStage {

	public MenuStage() {
		// Stretching keeps the coordinates below in 800x480 units on every screen size.
		super(new com.badlogic.gdx.utils.viewport.ScalingViewport(Scaling.stretch, 800, 480));
		setAttribute(SS_HANDLE_INPUT);
		NewAssetsManager assets = NewAssetsManager.getInstance();
		Image background = new Image(assets.getTextureRegion(TexturePath.homeMenuBackGround));
		background.setSize(800, 480);
		addActor(background);
		// The names must match the strings touchDown compares against.
		addActor(new ImageActor(assets.getTextureRegion(TexturePath.playButton), "play", 320, 230, 1.0f));
		addActor(new ImageActor(assets.getTextureRegion(TexturePath.end_ShopButton), "shop", 354, 120, 1.0f));
		addActor(new ImageActor(assets.getTextureRegion(TexturePath.settingButton), "setting", 20, 20, 1.0f));
		addActor(new ImageActor(assets.getTextureRegion(TexturePath.exitButton), "exit", 660, 20, 1.0f));
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		Vector3 position = new Vector3(x, y, 0);
		// Touch pixels, with y counted from the top, become stage units before the hit test.
		getViewport().getCamera().unproject(position);
		Actor hited = hit(position.x, position.y, true);
		// A miss, or a touch on the unnamed background, leaves name null, so no branch runs.
		String name = hited == null ? null : hited.getName();
		if("play".equals(name)) {
			// Only the world map gets SS_HANDLE_INPUT here; the shop and settings stages keep what
			// createStage gives them.
			getScreen().createStage(WorldMapStage.class).setAttribute(SS_HANDLE_INPUT).install();
		} else if("shop".equals(name)) {
			getScreen().createStage(ShopStage.class).install();
		} else if("setting".equals(name)) {
			getScreen().createStage(SettingStage.class).install();
		} else if("exit".equals(name)) {
			Gdx.app.exit();
		}
		// Every touch is consumed, even one off the buttons.
		return true;
	}

	@Override
	public boolean keyDown(int keycode) {
		if(keycode == Input.Keys.BACK) {
			Gdx.app.exit();
			return true;
		}
		return false;
	}
}
