package bros.world.adventure.stage;

import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;
import bros.world.adventure.sound.GiftTimer;
import bros.world.adventure.sound.PlayerManager;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

/**
 * Ten-day sign-in calendar. Sign takes the gift due today, once a day as GiftTimer judges; taken
 * days are marked. After day 10 the calendar starts over.
 */
public class DailyAwardStage extends DialogStage {
	/** The gift of each day: that many coins or gems, or one item of that name. */
	private static final String[] GIFTS = {"coin", "burger", "coin", "ball", "gem", "cola", "coin", "burger", "ball", "gem"};
	private static final int[] AMOUNTS = {50, 1, 100, 1, 1, 1, 200, 1, 1, 2};

	public DailyAwardStage(Vector2 targetPosition) {
		super(targetPosition);
		NewAssetsManager assets = NewAssetsManager.getInstance();
		String[] icons = {TexturePath.dailyCoin, TexturePath.dailyBurger, TexturePath.dailyCoin, TexturePath.dailyBall, TexturePath.dailyGem,
				TexturePath.dailyCola, TexturePath.dailyCoin, TexturePath.dailyBurger, TexturePath.dailyBall, TexturePath.dailyGem};
		String[] days = {TexturePath.dayShadow1, TexturePath.dayShadow2, TexturePath.dayShadow3, TexturePath.dayShadow4, TexturePath.dayShadow5,
				TexturePath.dayShadow6, TexturePath.dayShadow7, TexturePath.dayShadow8, TexturePath.dayShadow9, TexturePath.dayShadow10};
		Image background = new Image(assets.getTextureRegion(TexturePath.dailyAwardBg));
		background.setPosition(150, 80);
		addActor(background);
		// Two rows of five: the day number with its gift below it.
		for(int day = 0; day < 10; day++) {
			Image number = new Image(assets.getTextureRegion(days[day]));
			number.setPosition(184 + day % 5 * 92, day < 5 ? 296 : 180);
			addActor(number);
			Image gift = new Image(assets.getTextureRegion(icons[day]));
			gift.setPosition(number.getX() + 8, number.getY() - 50);
			addActor(gift);
			if(day < PlayerManager.getInstance().playerData.giftDay % 10)
				markTaken(day);
		}
		Image sign = new Image(assets.getTextureRegion(TexturePath.dailySign));
		sign.setName("sign");
		sign.setPosition(368, 90);
		addActor(sign);
		Image close = new Image(assets.getTextureRegion(TexturePath.dailyX));
		close.setPosition(618, 368);
		addActor(close);
	}

	private void markTaken(int day) {
		Image done = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.dailyGetFin));
		done.setPosition(192 + day % 5 * 92, day < 5 ? 246 : 130);
		addActor(done);
	}

	/**
	 * Every touch is consumed. Sign grants the gift if one is due; anything else calls back().
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		Vector3 position = new Vector3(x, y, 0);
		getViewport().getCamera().unproject(position);
		Actor hited = hit(position.x, position.y, true);
		if(hited == null || !"sign".equals(hited.getName())) {
			back();
			return true;
		}
		int day = (int) GiftTimer.getNextGift();
		if(day >= 0) {
			PlayerManager manager = PlayerManager.getInstance();
			if("coin".equals(GIFTS[day]))
				manager.addCoins(AMOUNTS[day]);
			else if("gem".equals(GIFTS[day]))
				manager.addGems(AMOUNTS[day]);
			else
				manager.addItem(GIFTS[day]);
			manager.playerData.lastGiftTime = GiftTimer.netTime;
			manager.playerData.giftDay++;
			manager.save();
			markTaken(day);
		}
		return true;
	}
}
