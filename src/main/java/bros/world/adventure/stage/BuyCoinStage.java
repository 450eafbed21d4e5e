/*
 * Shows a coin-shop dialog. The constructor places a background, a close button, a free-coins
 * video button and four purchase buttons, naming each one so that touchDown can route taps by
 * actor name. Purchase buttons pass a product id to InAppBillingActivityBuy.buyClick, and the
 * video button goes through PlatformBridge. A tap on anything else, including the close button,
 * the background or empty space, calls back().
 */
package bros.world.adventure.stage;

import bros.world.adventure.AndroidLauncher;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;
import bros.world.adventure.resource.WaitingSpinner;
import bros.world.adventure.sound.PlatformBridge;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.delaroystudios.inappbilling.InAppBillingActivityBuy;

public class BuyCoinStage extends DialogStage {

    /**
     * Kept as a field, although touchDown finds it by its name "videoBtn".
     */
    private Image videoBtn;

    public BuyCoinStage() {
        // Passes a null area to DialogStage.
        this(null);
    }

    public BuyCoinStage(Vector2 area) {
        super(area);
        // Background
        Image back = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.buyCoinBg));
        back.setPosition(201, 11);
        addActor(back);

        // Close button
        Image closeBtn =
                new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.closeBtn));
        // The close button has no name, so a tap on it reaches back() only through the fallback
        // branch.
        closeBtn.setPosition(532, 402);
        closeBtn.setSize(25, 28);
        addActor(closeBtn);

        TextureRegion hud_t;

        // Free Coin by Video
        hud_t = NewAssetsManager.getInstance().getTextureRegion(TexturePath.freeCoinVideo);
        videoBtn = new Image(hud_t);
        videoBtn.setName("videoBtn");
        videoBtn.setSize(145, 81);
        videoBtn.setPosition(335, 22);
        addActor(videoBtn);

        // Buy 500 Coins
        hud_t = NewAssetsManager.getInstance().getTextureRegion(TexturePath.buyBtn);
        // All four purchase buttons share this one region and size, stacked from y 307 down to 107
        // about 65 units apart; only their names tell them apart.
        WaitingSpinner buy = new WaitingSpinner(hud_t);
        buy.setName("buy500");
        buy.setSize(97, 61);
        buy.setPosition(458, 307);
        addActor(buy);

        // Buy 1000 Coins
        buy = new WaitingSpinner(hud_t);
        buy.setName("buy1000");
        buy.setSize(97, 61);
        buy.setPosition(458, 242);
        addActor(buy);

        // Buy 2000 Coins
        buy = new WaitingSpinner(hud_t);
        buy.setName("buy2000");
        buy.setSize(97, 61);
        buy.setPosition(458, 176);
        addActor(buy);

        // Buy 5000 Coins
        buy = new WaitingSpinner(hud_t);
        buy.setName("buy5000");
        buy.setSize(97, 61);
        buy.setPosition(458, 107);
        addActor(buy);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {

        Vector3 v = new Vector3(x, y, 0);
        //Unproject gets the World Coordinate by converting screen coord to world coord
        getViewport().getCamera().unproject(v);

        com.badlogic.gdx.scenes.scene2d.Actor b = hit(v.x, v.y, true);
        if (b != null) {
            String name = b.getName();
            PlatformBridge platformBridge = PlatformBridge.getInstance();
            if ("videoBtn".equals(name)) {
                // When offline, only the wifi hint shows. Otherwise the reward ad is
                // preferred when it is ready, with showVideoReward(0) as the fallback.
                if (!platformBridge.isOnline()) {
                    platformBridge.showWifiHint();
                } else {
                    if (platformBridge.isAdReady())
                    {
                        platformBridge.showRewardAd(true, "coin", 20);
                    }
                    else
                    {
                        AndroidLauncher.showVideoReward(0);
                    }
                }
            } else if ("buy500".equals(name)) {
                // Each product id is the button name with "buy" replaced by "coin", so buy500
                // becomes coin500.
                InAppBillingActivityBuy.buyClick("coin500");
            } else if ("buy1000".equals(name)) {
                InAppBillingActivityBuy.buyClick("coin1000");
            } else if ("buy2000".equals(name)) {
                InAppBillingActivityBuy.buyClick("coin2000");
            } else if ("buy5000".equals(name)) {
                InAppBillingActivityBuy.buyClick("coin5000");
            } else
                back();
        } else
            back();

        return true;
    }

}
