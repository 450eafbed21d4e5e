/*
 * Offers a timed choice: a panel with a pay-with-coins button, an optional use-gem button, live
 * coin and gem counters and a 3-2-1 countdown image. The countdown task is scheduled through
 * PlayerController, and when it runs out it closes the dialog with result NO. Touches close the
 * dialog with YES after 50 coins or one gem are spent, or with NO anywhere else. If the player
 * cannot pay, a purchase dialog opens on top and the countdown pauses until that dialog closes.
 * Toggles.interstitialEnabled switches the background, shows or hides the gem button and gem
 * counter, and moves the coin button.
 */
package bros.world.adventure.stage;

import bros.world.adventure.control.PlayerController;
import bros.world.adventure.resource.AnimatedActor;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.FontPath;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;
import bros.world.adventure.sound.BaseTask;
import bros.world.adventure.sound.PlatformBridge;
import bros.world.adventure.sound.PlayerManager;
import bros.world.adventure.sound.Toggles;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Timer;

public class ReviveDialog extends DialogStage {
	/**
	 * Countdown digits indexed by remaining seconds: index 2 is shown first and index 0 last.
	 */
	private TextureRegion[] figures;
	private TextureRegion background;
	private CountDown countdown;

	public ReviveDialog(Vector2 targetPosition) {
		super(targetPosition);
        NewAssetsManager astManager = NewAssetsManager.getInstance();
        
        // With the flag on, the coin and gem buttons sit side by side at x 249 and 406; with it
        // off, only the coin button shows, at x 339.
        if(Toggles.interstitialEnabled)
        	background = NewAssetsManager.getInstance().getTextureRegion(TexturePath.reviveBg);
        else
        	background = NewAssetsManager.getInstance().getTextureRegion(TexturePath.reviveNoGemBg);
        
        com.badlogic.gdx.scenes.scene2d.ui.Image bgImage = new 
        		com.badlogic.gdx.scenes.scene2d.ui.Image(background);
        
        bgImage.setPosition(215, 73);
        addActor(bgImage);
        
        Image closeBtn = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.closeBtn));
        closeBtn.setPosition(544+10, 320);
        closeBtn.setSize(25, 28);
        addActor(closeBtn);
        
        figures = new TextureRegion[3];
        
        figures[0] = astManager.getTextureRegion(TexturePath.revive1);
        figures[1] = astManager.getTextureRegion(TexturePath.revive2);
        figures[2] = astManager.getTextureRegion(TexturePath.revive3);
        
        com.badlogic.gdx.scenes.scene2d.ui.Image buyLifeBtn = new Image(
        		NewAssetsManager.getInstance().getTextureRegion(TexturePath.coin100));
        if(Toggles.interstitialEnabled)
        	buyLifeBtn.setPosition(249, 120);
        else
        	buyLifeBtn.setPosition(339, 120);
        	
        buyLifeBtn.setSize(138, 74);
        buyLifeBtn.setName("buyLife");
        addActor(buyLifeBtn);
        

        com.badlogic.gdx.scenes.scene2d.ui.Image useGemBtn = new Image(
        		NewAssetsManager.getInstance().getTextureRegion(TexturePath.useGems_small));
        useGemBtn.setPosition(406, 120);
        useGemBtn.setSize(138, 74);
        useGemBtn.setName("useGems");
        if(Toggles.interstitialEnabled)
        	addActor(useGemBtn);
        if(Toggles.interstitialEnabled){
	        AvailableCoins coin_counts = new AvailableCoins();
	        coin_counts.setPosition(320, 100);
	        addActor(coin_counts);

	        AvilableGems gems_counts = new AvilableGems();
	        gems_counts.setPosition(435, 100);
	        addActor(gems_counts);
        } else {
	        AvailableCoins coin_counts = new AvailableCoins();
	        coin_counts.setPosition(380, 100);
	        addActor(coin_counts);
        }

        AnimatedActor reviveHead = new AnimatedActor(NewAssetsManager.getInstance().getAnimation(
        		AnimationPath.reviveHead));
        reviveHead.setPlay(true);
        reviveHead.setPosition(310, 250);
        addActor(reviveHead);
        
        PlayerController controller = PlayerController.getInstance();
        
        countdown = new CountDown();
        controller.scheduleTask(countdown);
        

	}

	/** Answered or timed out: the countdown stops, or its end would close the stage then on top. */
	@Override
	public void back() {
		countdown.cancel();
		super.back();
	}

	class CountDown extends BaseTask {
		/**
		 * Runs at 0, 1 and 2 seconds show figures[2], [1] and [0]; the run at 3 seconds finds 0
		 * and closes with NO.
		 */
		private int remain_seconds = 3;
		private com.badlogic.gdx.scenes.scene2d.ui.Image fig;
		private boolean pause = false;
		@Override
		public void run() {
			// While paused, a tick changes nothing, so the shown digit stays and the close is
			// delayed by one second for each skipped tick.
			if(!pause) {
				if (fig != null) {
					// Keeps a single digit image on the stage at a time.
					fig.remove();
					
				}
				if (remain_seconds > 0) {
					remain_seconds--;
					fig = new Image(figures[remain_seconds]);
					fig.setPosition(425, 228);
					addActor(fig);
				} else {
					PlayerController controller = PlayerController.getInstance();
					// Stops the timer and drops the task from the controller's list before
					// closing.
					cancel();
					controller.scheduledTasks.remove(this);
					setResult(RESULT.NO);
					back();
				}
			}
		}

		@Override
		public void schedule(Timer scheduler) {
			// Starts with no delay, then repeats once per second.
			scheduler.scheduleTask(this, 0f, 1f);
		}
		
		public void togglePause() {
			// Each purchase dialog pauses the countdown once here and resumes it once in onClose,
			// so the two calls must stay paired.
			pause = !pause;
		}

	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		Vector3 position = new Vector3(x, y, 0);
		getViewport().getCamera().unproject(position);
		com.badlogic.gdx.scenes.scene2d.Actor hited = this.hit(position.x, position.y, true);
		// A hit on any actor decides the dialog; the panel and the close button have no matching
		// name, so touching them counts as NO.
		if (hited != null) {
			String name = hited.getName();
			PlatformBridge.getInstance();
			// 0: not revived, 1: revived with coins, 2: revived with gems
			super.setValue(0);
			if ("buyLife".equals(name)) {
				// Reviving with coins needs at least 50; with 40 coins the coin purchase dialog
				// opens instead and this dialog stays open.
				if(PlayerManager.getInstance().playerData.coins >= 50) {
					PlayerManager.getInstance().addCoins(-50);
					setResult(RESULT.YES);
					super.setValue(1);
					back();
				} else {
					// Centre of the screen by integer division, for example 400, 240 on an 800 by
					// 480 screen.
					Vector2 targetPosition = new Vector2(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
					DialogStage dialog = screen.createDialog(BuyCoinStage.class, targetPosition);
					countdown.togglePause();
					dialog.setDialogListener(new DialogListener() {
						@Override
						public void onClose() {
							countdown.togglePause();
						}
					});
					dialog.install();
					
				}

			} else if ("useGems".equals(name)&& Toggles.interstitialEnabled) {
				// One gem revives; with 0 gems the gem purchase dialog opens instead.
				if(PlayerManager.getInstance().playerData.gems > 0) {
					PlayerManager.getInstance().addGems(-1);
					setResult(RESULT.YES);
					super.setValue(2);
					back();
				} else {
					Vector2 targetPosition = new Vector2(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
					countdown.togglePause();
					DialogStage dialog = screen.createDialog(BuyGemsStage.class, targetPosition);
					dialog.setDialogListener(new DialogListener() {
						@Override
						public void onClose() {
							countdown.togglePause();
						}
					});
					dialog.install();
				}

			} else {
				setResult(RESULT.NO);
				back();
			}
		} else {
			setResult(RESULT.NO);
			back();
		}
		return true;
	}

	/**
	 * Draws the current coin total every frame from PlayerManager, so the number changes as soon
	 * as coins are spent or bought; the text sits 10 pixels right of and 8 pixels above the
	 * actor's position.
	 */
	public static class AvailableCoins extends com.badlogic.gdx.scenes.scene2d.Actor {
		private BitmapFont digitFont;

		{
			digitFont = NewAssetsManager.getInstance().getFont(FontPath.digitFont);
		}

		@Override
		public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
			digitFont.draw(batch, "" + PlayerManager.getInstance().playerData.coins, getX() + 10, getY() + 8);
		}
	}

	/**
	 * Works like AvailableCoins but shows gems, 20 pixels right of the actor's position.
	 */
	public static class AvilableGems extends com.badlogic.gdx.scenes.scene2d.Actor {
		private BitmapFont digitFont;

		{
			digitFont = NewAssetsManager.getInstance().getFont(FontPath.digitFont);
		}

		@Override
		public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
			digitFont.draw(batch, "" + PlayerManager.getInstance().playerData.gems, getX() + 20, getY() + 8);
		}
	}
}
