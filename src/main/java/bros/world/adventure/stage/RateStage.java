/*
 * Shows a rating prompt made of a panel, yes and no buttons and a looping animation. Any touch
 * closes it, and AndroidLauncher.rate() is called after closing only when the yes button is hit.
 */
package bros.world.adventure.stage;

import bros.world.adventure.AndroidLauncher;
import bros.world.adventure.actor.hud.ImageActor;
import bros.world.adventure.resource.AnimatedActor;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class RateStage extends DialogStage{
	
	public RateStage(Vector2 targetPosition) {
		super(targetPosition);
		
		
		Image rateBgActor = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.ratebg));
		ImageActor yesActor = new ImageActor(NewAssetsManager.getInstance().getTextureRegion(TexturePath.rateYes), 
				"yes", 507, 195, 1.0f);
		ImageActor noActor = new ImageActor(NewAssetsManager.getInstance().getTextureRegion(TexturePath.rateNo), "no",
				343, 195, 1.0f);
		
		rateBgActor.setSize(368, 211);
		rateBgActor.setPosition(314, 180);
	    AnimatedActor fireWorkAnimation = new AnimatedActor(NewAssetsManager.getInstance().getAnimation(AnimationPath.maxBlink));
	    fireWorkAnimation.setPlay(true);
	    fireWorkAnimation.setPosition(390, 320);
		// Actors added later are drawn on top and found first by hit, so the buttons win over the
		// panel.
		addActor(rateBgActor);
		addActor(noActor);
		addActor(yesActor);
		addActor(fireWorkAnimation);
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		System.out.println("TouchDown on RateStage");
		Vector3 position = new Vector3(x, y, 0);
		// Turns screen pixels into stage coordinates, which the hit test needs.
		getViewport().getCamera().unproject(position);
		com.badlogic.gdx.scenes.scene2d.Actor hited = this.hit(position.x, position.y, true);
		// The panel is a plain Image, so touching it, or touching empty space, goes to the last
		// branch and just closes the dialog.
		if (hited != null && hited instanceof ImageActor) {
			String name = hited.getName();
			if ("yes".equals(name)) {
				back();
				AndroidLauncher.rate();
			} else if ("no".equals(name)){
				back();
			}
		} else {
			back();
		}
		return true;
	}


}
