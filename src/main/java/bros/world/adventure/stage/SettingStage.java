/*
 * Builds a full-screen settings page on a stretched 800 by 480 viewport. It holds three on/off
 * tiles for sound, music and vibration, a flag image with a caption, a HUD tile and a close
 * button. Each tile is a group with an icon and a disable overlay, and the overlay is shown
 * exactly when the matching SoundSettings flag is off; a touch flips both. Music changes also
 * pause or resume playback through SoundManager, and the close button pops this stage with back().
 */
package bros.world.adventure.stage;

import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;
import bros.world.adventure.sound.SoundSettings;
import bros.world.adventure.sound.SoundManager;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Scaling;

public class SettingStage extends StackStage {
	
	private InputProcessor prev;
	
	public SettingStage(){
		super(new com.badlogic.gdx.utils.viewport.ScalingViewport(Scaling.stretch, 800, 480));
		// Sets the input-handling bit, so hasInputHandler reports true.
		setAttribute(StackStage.SS_HANDLE_INPUT);
		// Call order is draw order: the background comes first, so every later actor draws over
		// it.
		initBackGround();
		initSoundOn();
		initMusicOn();
		initVibrate();
		initFlag();
		initHUDSetting();
		initClose();
	}
	
	private void initFlag(){
		Image background = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.setting_flag));
		background.setPosition(319, 93);
		background.setSize(163, 99);
		addActor(background);
		
		background = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.setting_flagText));
		// The caption sits under the flag: 42 + 33 = 75 ends below the flag's base at 93.
		background.setPosition(330, 42);
		background.setSize(140, 33);
		addActor(background);
	}
	
	private void initLeft() {
		Image background = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.setting_left));
		background.setPosition(241, 101);
		background.setSize(21, 36);
		addActor(background);
	}
	
	private void initMusicOn() {
		Image musicBg = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.musicOn));
		final Image disableBtn = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.disable));
		// The listener sits on the group, whose 112 by 110 size makes the whole tile touchable;
		// touches on either child bubble up to it.
		final Group toggle = new Group();
		toggle.addActor(musicBg);
		toggle.setPosition(278, 238);
		toggle.setSize(112, 110);
		// Starts in step with the saved setting: the overlay is added only if music is already
		// off.
		if(!SoundSettings.getInstance().musicEnabled) {
			toggle.addActor(disableBtn);
		}
		toggle.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Decides from the stored flag, not from the overlay, and acts on press because it
				// reacts in touchDown.
				if(SoundSettings.getInstance().musicEnabled) {
					toggle.addActor(disableBtn);
					// Turning off shows the overlay, pauses playback, then saves the setting as
					// off; turning on saves the setting before unpausing.
					SoundManager.getInstance().setMusicPaused(true);
					SoundSettings.getInstance().setMusicEnabled(false);
				} else {
					toggle.removeActor(disableBtn);
					SoundManager soundManager = SoundManager.getInstance();
					SoundSettings.getInstance().setMusicEnabled(true);
					soundManager.setMusicPaused(false);
				}
				return true;
			}
			
		});
		addActor(toggle);
	}
	
	private void initRigth(){
		Image background = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.setting_right));
		background.setPosition(537, 101);
		background.setSize(21, 36);
		addActor(background);
	}
	
	private void initSoundOn() {
		Image soundBg = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.soundOn));
		final Image disableBtn = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.disable));
		final Group toggle = new Group();
		toggle.addActor(soundBg);
		toggle.setPosition(101, 238);
		toggle.setSize(112, 110);
		// Same overlay rule as the music tile, but only the sound flag changes and playback is not
		// touched.
		if(!SoundSettings.getInstance().soundEnabled) {
			toggle.addActor(disableBtn);
		}
		toggle.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            	if(SoundSettings.getInstance().soundEnabled) {
            		toggle.addActor(disableBtn);
					SoundManager.getInstance();
					SoundSettings.getInstance().setSoundEnabled(false);
            	} else {
            		toggle.removeActor(disableBtn);
            		SoundManager.getInstance();
            		SoundSettings.getInstance().setSoundEnabled(true);
            	}
                return true;
            }
        });
		addActor(toggle);
	}
	
	private void initVibrate() {
		Image vibrateBg = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.vibrate));
		final Image disableBtn = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.disable));
		final Group toggle = new Group();
		toggle.addActor(vibrateBg);
		toggle.setPosition(449, 238);
		toggle.setSize(112, 110);
		// Same overlay rule again, with only the vibration flag updated.
		if(!SoundSettings.getInstance().vibrationEnabled) {
			toggle.addActor(disableBtn);
		}
		toggle.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            	if(SoundSettings.getInstance().vibrationEnabled) {
            		SoundSettings.getInstance().setVibrationEnabled(false);
            		toggle.addActor(disableBtn);
            		SoundSettings.getInstance().setVibrationEnabled(false);
            	} else {
            		SoundSettings.getInstance().setVibrationEnabled(true);
            		toggle.removeActor(disableBtn);
            		SoundSettings.getInstance().setVibrationEnabled(true);
            	}
                return true;
            }
        });
		addActor(toggle);
	}
	
	public void initBackGround(){
		Image background = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.settingBackGround));
		background.setPosition(0, 0);
		// Covers the whole 800 by 480 viewport.
		background.setSize(800, 480);
		addActor(background);
	}
	
	public void initClose(){
		Image background = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.setting_close));
		// Top-right corner: 736 + 64 = 800 and 416 + 64 = 480.
		background.setPosition(736, 416);
		background.setSize(64, 64);
		background.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Pops this stage through its screen; nothing happens if no screen is set.
                SettingStage.this.back();
                return true;
            }
        });
		addActor(background);
	}
	
	public void initHUDSetting(){
		Image hudsetBg = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.hudSet));
		hudsetBg.setPosition(610, 238);
		hudsetBg.setName("hudset");
		hudsetBg.setSize(112, 110);
		addActor(hudsetBg);
		hudsetBg.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
		});
	}
}
