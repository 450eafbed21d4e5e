/*
 * Runs a treasure chest through three states. State 0 waits for the player to overlap the chest,
 * then plays a sound and adds the CoinGenerator to the stage. State 1 plays the opening animation
 * until every coin is eaten or 15 seconds pass, then completes the level. State 2 does nothing
 * more.
 */
package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;
import bros.world.adventure.sound.SoundManager;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Chest extends GameActor {

	private TextureRegion rgn_box_close;
	private TextureRegion rgn_box_open;
	private Animation<TextureRegion> ani_box_open;
	/**
	 * 0 is closed and waiting, 1 is opening with coins out, 2 is finished.
	 */
	private int state;
	private float countDown;
	private float statTime;
	private CoinGenerator gen;

	public Chest(MapObject mapObject) {
		super(mapObject);
		state = 0;
		rgn_box_close = NewAssetsManager.getInstance().getTextureRegion(TexturePath.boxClose);
		// Shows the closed image until state 1 picks the first animation frame.
		rgn_box_open = rgn_box_close;
		ani_box_open = NewAssetsManager.getInstance().getAnimation(AnimationPath.boxOpenShing);
		gen = new CoinGenerator();
		// The Coins property sets the coin count; without it the chest holds 20.
		if (mapObject.getProperty("Coins") != null)
			gen.setNumCoins(Integer.valueOf(mapObject.getProperty("Coins")));
		else
			gen.setNumCoins(20);
		// Centres the coin generator horizontally on the chest, 20 units above its bottom.
		gen.setPosition(screenRectangle.x + rgn_box_close.getRegionWidth() / 2, screenRectangle.y + 20);
		statTime = 0.0f;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		statTime += delta;
		switch (state) {
		case 0:// 等待 player碰撞开启宝箱动作
			if (PlayerController.getInstance().player.getRect().overlaps(getRect())) {
				state = 1;
				SoundManager.getInstance().play("audio/u_open_treasure.mp3", 1.0f);
				getStage().addActor(gen);
				countDown = 0.0f;
				// Both timers restart so the animation begins at its first frame and the 15-second
				// limit counts from opening.
				statTime = 0.0f;
			}
			break;
		case 1:
			countDown += delta;
			rgn_box_open = ani_box_open.getKeyFrame(statTime);
			// completeLevel is called once, because the state moves to 2 right after.
			if (gen.eatAllCoins() || countDown > 15.0f) {
				PlayerController.getInstance().completeLevel();
				state = 2;
			}
			break;
		case 2:
			break;
		}
	}

	@Override
	public void draw(Batch batch, float delta) {
		// 确保玩家处于Chest之上
		int min_zIndex = getZIndex() + 1;
		PlayerController.getInstance().player.setZIndex(min_zIndex);
		switch (state) {
		case 0:
			batch.draw(rgn_box_close, screenRectangle.x, screenRectangle.y, rgn_box_close.getRegionWidth(),
					rgn_box_close.getRegionHeight());
			break;
		case 1:
		case 2:
			batch.draw(rgn_box_open, screenRectangle.x, screenRectangle.y, rgn_box_open.getRegionWidth(),
					rgn_box_open.getRegionHeight());
			break;
		default:
			break;
		}
	}
	
	public boolean eatAllCoins(){
		return gen.eatAllCoins();
	}
}
