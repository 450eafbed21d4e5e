package bros.world.adventure.stage;

import bros.world.adventure.AndroidLauncher;
import bros.world.adventure.actor.hud.ImageActor;
import bros.world.adventure.resource.AnimatedActor;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.math.l;
import com.badlogic.gdx.math.m;

public class RateStage extends DialogStage{
	
	public RateStage(l targetPosition) {
		super(targetPosition);
		
		
		b_2 rateBgActor = new b_2(NewAssetsManager.getInstance().getTextureRegion(TexturePath.ratebg));
		// The names "yes" and "no" must match the strings touchDown compares against.
		ImageActor yesActor = new ImageActor(NewAssetsManager.getInstance().getTextureRegion(TexturePath.rateYes), 
				"yes", 507, 195, 1.0f);
		ImageActor noActor = new ImageActor(NewAssetsManager.getInstance().getTextureRegion(TexturePath.rateNo), "no",
				343, 195, 1.0f);
		
		rateBgActor.setSize(368, 211);
		rateBgActor.setPosition(314, 180);
	    AnimatedActor fireWorkAnimation = new AnimatedActor(NewAssetsManager.getInstance().getAnimation(AnimationPath.maxBlink));
	    fireWorkAnimation.setPlay(true);
	    fireWorkAnimation.setPosition(390, 320);
		// Added in this order so the buttons and animation draw over the background and are hit
		// before it.
		addActor(rateBgActor);
		addActor(noActor);
		addActor(yesActor);
		addActor(fireWorkAnimation);
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		System.out.println("TouchDown on RateStage");
		m position = new m(x, y, 0);
		getViewport().a.a(position);
		com.badlogic.gdx.f.a.b_2 hited = this.hit(position.a, position.b, true);
		if (hited != null && hited instanceof ImageActor) {
			String name = ((ImageActor) hited).getName();
			if ("yes".equals(name)) {
				// The dialog is closed before rate() is called.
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
