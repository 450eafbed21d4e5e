/*
 * Shows a full-screen shop page on a stretched 800 by 480 viewport: a background, a coming-soon
 * panel and two buttons in the bottom corners. The bottom-left button closes this stage with
 * back(). The bottom-right button creates a world map stage through the screen, gives it the
 * input-handling bit and installs it over this one. Two rectangles for coin and item tabs are
 * built as plain bounds.
 */
package bros.world.adventure.stage;

import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;
import bros.world.adventure.resource.WorldMapStage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Scaling;

public class ShopStage extends StackStage {
    Actor homeButton;
    Actor mapButton;
    private Rectangle coinTabRectangle;
    private Rectangle gameItemTabRectangle;

    public ShopStage() {
        super(new com.badlogic.gdx.utils.viewport.ScalingViewport(Scaling.stretch, 800, 480));
        setAttribute(SS_HANDLE_INPUT);
        // Call order is draw order, so the background is added first.
        initBackGround();
        initComingSoon();
        initToHome();
        initToMap();
        initTouchRectangle();
        showGameItemTab();

    }

    private void initCoinsTab() {

    }

    private void initGameItemsTab() {

    }

    private void initBackGround() {
        com.badlogic.gdx.scenes.scene2d.ui.Image backGround = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().
                getTextureRegion(TexturePath.shopBackGround));
        backGround.setPosition(0, 0);
        backGround.setSize(800, 480);
        addActor(backGround);

    }

    private void initComingSoon() {
        com.badlogic.gdx.scenes.scene2d.ui.Image comingSoon = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().
                        getTextureRegion(TexturePath.comming));
        comingSoon.setPosition(79, 85);
        // Spans x 79 to 733 and y 85 to 341.
        comingSoon.setSize(654, 256);
        addActor(comingSoon);
        
    }

    private void initToHome() {
        homeButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.toHome));
        homeButton.setPosition(21, 0);
        homeButton.setSize(83, 107);
        homeButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Closes the shop by popping it from the screen; this does nothing when no screen
                // is set.
                ShopStage.this.back();
                return true;
            }
        });
        addActor(homeButton);
    }

    private void initToMap() {
        mapButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.toMap));
        // Mirrors the home button: 696 + 83 = 779 leaves 21 pixels on the right, the same as the
        // gap on the left.
        mapButton.setPosition(696, 0);
        mapButton.setSize(83, 107);
        mapButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // setAttribute returns the stage itself, so the new map stage is flagged and
                // installed in one chain; the shop is not popped first.
                ShopStage.this.getScreen().createStage(WorldMapStage.class).setAttribute(StackStage.SS_HANDLE_INPUT).install();
                return true;
            }
        });
        addActor(mapButton);
    }

    private void initTouchRectangle() {
        // Both tabs span x 535 to 635; the coin tab covers y 54 to 100 and the item tab y 149 to
        // 195.
        coinTabRectangle = new Rectangle(535, 54, 100, 46);
        gameItemTabRectangle = new Rectangle(535, 149, 100, 46);
    }

    private void loadCoinItems(){

    }

    private void showCoinTab(){

    }

    private void showGameItemTab(){

    }
}
