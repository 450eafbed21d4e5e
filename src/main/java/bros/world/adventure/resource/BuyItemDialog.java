/*
 * Shows a purchase panel over a paused level and turns touches on it into a purchase. The
 * constructor builds the images, and it picks the large background and adds both gem buttons only
 * when Toggles.interstitialEnabled is set. layoutButtons places the images, and setCurrency picks
 * which gem price is visible. touchDown unprojects the touch, hit-tests the stage, and then spends
 * gems, asks for a reward ad, or opens BuyGemsStage. Each path that finishes a choice ends in
 * back(), which closes the dialog and resumes the level stage.
 */
package bros.world.adventure.resource;

import bros.world.adventure.control.PlayerController;
import bros.world.adventure.sound.PlatformBridge;
import bros.world.adventure.sound.PlayerManager;
import bros.world.adventure.sound.Toggles;
import bros.world.adventure.stage.BuyGemsStage;
import bros.world.adventure.stage.DialogStage;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.math.Vector3;

/**
 * A dialog for buying one ItemButton item with gems or a reward video. Set item before showing it.
 * With item null, every touch is consumed and ignored, the close button included.
 */
public class BuyItemDialog extends DialogStage {

    private com.badlogic.gdx.scenes.scene2d.ui.Image background;
    private com.badlogic.gdx.scenes.scene2d.ui.Image gem1Button;
    private com.badlogic.gdx.scenes.scene2d.ui.Image gem2Button;
    private com.badlogic.gdx.scenes.scene2d.ui.Image videoButton;
    /**
     * closeButton has no branch of its own in touchDown; like a touch on the background, hitting
     * it falls through to back().
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Image closeButton;

    public ItemButton.ItemType item;

    /**
     * Which price button is shown.
     * 1 = the one gem button
     * 2 = the two gems button
     */
    private int currency = 1;
    public BuyItemDialog() {
        super(null);
        if(Toggles.interstitialEnabled)
            background = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.itemBuyBg));
        else
            background = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.itemBuySmallBg));
        background.setName("bg");
        gem1Button = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.itemGem1));
        gem1Button.setSize(58, 45);
        gem1Button.setName("buyGem1");
        gem2Button = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.itemGem2));
        gem2Button.setSize(58, 45);
        gem2Button.setName("buyGem2");

        videoButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.videoIcon));
        videoButton.setSize(58, 45);
        videoButton.setName("buyVideo");

        closeButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.close_small));
        closeButton.setSize(18, 18);


        addActor(background);
        addActor(videoButton);
        // Without interstitials the small background is used and the gem buttons are never added
        // to the stage, so only the video and close buttons can be hit.
        if (Toggles.interstitialEnabled) {
            addActor(gem1Button);
            addActor(gem2Button);
        }
        addActor(closeButton);


        // One gem is the default price, matching currency = 1.
        gem1Button.setVisible(true);
        gem2Button.setVisible(false);
    }

    /**
     * moveUpNeeded shifts the whole panel vertically. With 100, the background sits at y 100, the
     * price buttons at 106 and the close button at 145. Both gem buttons share x 149, since only
     * one is visible at a time.
     */
    public final void layoutButtons(float moveUpNeeded) {
        gem1Button.setPosition(149, moveUpNeeded + 6);
        gem2Button.setPosition(149, moveUpNeeded + 6);
        videoButton.setPosition(79, 6 + moveUpNeeded);

        if(Toggles.interstitialEnabled) {
            background.setPosition(60, moveUpNeeded);
            closeButton.setPosition(207, moveUpNeeded+45);
        }else {
            background.setPosition(64, moveUpNeeded);
            closeButton.setPosition(134, moveUpNeeded+45);
        }

    }

    public final void setCurrency(int c) {
        currency = c;
        // Values other than 1 and 2 are stored but leave the visible button unchanged.
        if (currency == 1) {
            gem2Button.setVisible(false);
            gem1Button.setVisible(true);
        } else if (currency == 2) {
            gem1Button.setVisible(false);
            gem2Button.setVisible(true);
        }
    }


    @Override
    public void back() {
        // Resumes the paused level once the dialog is dismissed; a path in touchDown that returns
        // without calling this leaves the level paused.
        super.back();
        PlayerController.getInstance().levelStage.resumeStage();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        System.out.println("touch down");
        Vector3 coord = new Vector3(screenX, screenY, 0);
        // Screen coordinates are turned into stage coordinates before the hit test. The scene2d
        // hit test skips hidden actors, so only the gem button made visible by setCurrency can
        // match.
        getViewport().getCamera().unproject(coord);

        Actor hit = hit(coord.x, coord.y, true);

        System.out.println("hit:"+(hit != null ? hit.getName() : null));

        // A touch that hits no actor is consumed, and the dialog stays open.
        if (hit != null) {
            if (item != null) {
                if (hit == gem1Button) {
                    if(item.equals(ItemButton.ItemType.ball)){
                        PlatformBridge.getInstance().logEvent("PLAY_ITEM_CLICK_BALL_BUY");
                    }else if(item.equals(ItemButton.ItemType.burger)){
                        PlatformBridge.getInstance().logEvent("PLAY_ITEM_CLICK_BURGER_BUY");
                    }else if(item.equals(ItemButton.ItemType.cola)){
                        PlatformBridge.getInstance().logEvent("PLAY_ITEM_CLICK_COLA_BUY");
                    }else if(item.equals(ItemButton.ItemType.speedboots)){
                        PlatformBridge.getInstance().logEvent("PLAY_ITEM_CLICK_SPEEDBOOTS_BUY");
                    }
                    // The item key is the enum constant name, the same key ItemButton counts, so a
                    // bought item removes its shadow and plus overlay. With 3 gems, a one-gem
                    // purchase leaves 2.
                    if (PlayerManager.getInstance().playerData.gems >= 1) {
                        PlayerManager.getInstance().addGems(-1);
                        PlayerManager.getInstance().addItem(item.toString());
                    } else {
                        // Too few gems opens BuyGemsStage and returns before back(), so this
                        // dialog is not dismissed and the level is not resumed.
                        screen.createStage(BuyGemsStage.class).install();
                        return true;
                    }

                } else if (hit == gem2Button) {
                    // The logged event names are the same as for the one-gem button; only the
                    // price checked and deducted differs.
                    if(item.equals(ItemButton.ItemType.ball)){
                        PlatformBridge.getInstance().logEvent("PLAY_ITEM_CLICK_BALL_BUY");
                    }else if(item.equals(ItemButton.ItemType.burger)){
                        PlatformBridge.getInstance().logEvent("PLAY_ITEM_CLICK_BURGER_BUY");
                    }else if(item.equals(ItemButton.ItemType.cola)){
                        PlatformBridge.getInstance().logEvent("PLAY_ITEM_CLICK_COLA_BUY");
                    }else if(item.equals(ItemButton.ItemType.speedboots)){
                        PlatformBridge.getInstance().logEvent("PLAY_ITEM_CLICK_SPEEDBOOTS_BUY");
                    }
                    if (PlayerManager.getInstance().playerData.gems >= 2) {
                        PlayerManager.getInstance().addGems(-2);
                        PlayerManager.getInstance().addItem(item.toString());
                    } else {
                        screen.createStage(BuyGemsStage.class).install();
                        return true;
                    }
                } else if (hit == videoButton) {
                    if(item.equals(ItemButton.ItemType.ball)){
                        PlatformBridge.getInstance().logEvent("PLAY_ITEM_CLICK_BALL_VIDEO");
                    }else if(item.equals(ItemButton.ItemType.burger)){
                        PlatformBridge.getInstance().logEvent("PLAY_ITEM_CLICK_BURGER_VIDEO");
                    }else if(item.equals(ItemButton.ItemType.cola)){
                        PlatformBridge.getInstance().logEvent("PLAY_ITEM_CLICK_COLA_VIDEO");
                    }else if(item.equals(ItemButton.ItemType.speedboots)){
                        PlatformBridge.getInstance().logEvent("PLAY_ITEM_CLICK_SPEEDBOOTS_VIDEO");
                    }

                    // The reward ad is requested with the item name and a count of 1. When no ad
                    // is ready, a toast says why and the dialog stays open.
                    if (PlatformBridge.getInstance().isAdReady()) {
                        // On success the dialog closes right away through back(); this method adds
                        // no item on the video route.
                        PlatformBridge.getInstance().showRewardAd(true, item.toString(), 1);
                    } else {
                        if(PlatformBridge.getInstance().isOnline()){
                            PlatformBridge.getInstance().showToast("video do not ready, pls try later");
                        }else {
                            PlatformBridge.getInstance().showToast("video can only play under wifi, pls check your network");
                        }

                        return true;
                    }
                }
                // Reached after a purchase, after a reward ad request, or after a hit on any other
                // actor, such as the background or the close button.
                back();
            }
        }
        // Every touch is reported as handled.
        return true;
    }
}
