/*
 * Represents a speed-boots pickup that rises out of its spot after pop, and when eaten removes
 * itself and calls collectSpeedBoots on the player controller. The screen rectangle is 30 wide and
 * 28 high, centred on the body created by WorldUtils, and draw renders the speedboots texture
 * there.
 */
package bros.world.adventure.actor.coin;

import bros.world.adventure.actor.ItemActor;
import bros.world.adventure.actor.WorldUtils;
import bros.world.adventure.body.CoinBody;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public final class SpeedBootsItem extends ItemActor {
    private CoinBody body;
    private float boostTime;

    public SpeedBootsItem(float x, float y, float sizex, float sizey) {
        super();

        body = WorldUtils.createSpeedBoots(x, y, sizex, sizey);
        body.actor = this;
        screenRectangle = new Rectangle(x, y, sizex, sizey);

        screenRectangle.width = 30;
        // Integer arithmetic gives 30*30/32 = 900/32 = 28.
        screenRectangle.height = screenRectangle.width*30/32;
        screenRectangle.x = transformToScreen(body.getX()) - screenRectangle.width*.5f;
        screenRectangle.y = transformToScreen(body.getY()) - screenRectangle.height*.5f;

        // -1 means not yet popped; pop sets it to 0, which starts the rise in act.
        boostTime = -1;
    }

    @Override
    public void pop() {
        boostTime = 0;
        screenRectangle.y -= screenRectangle.height;
    }

    @Override
    public void eaten() {
        remove();
        PlayerController.getInstance().collectSpeedBoots();
    }

    // draws the speed boots texture
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (active) {
            // call the real draw function
            super.draw(batch, parentAlpha);

            TextureRegion texture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.speedboots);

            // draw the item
            batch.draw(texture, screenRectangle.x, screenRectangle.y,
                    screenRectangle.width, screenRectangle.height);
        }
    }

    @Override
    public void reset() {
        if (!removed) {
            destroy();
            remove();
        }
    }

    @Override
    public void act(float delta) {
        if (active) {
            // Rising 20 per second until boostTime reaches 28 takes about 1.4 seconds and covers
            // the 28 that pop dropped, so the rectangle ends near its constructed y; the last step
            // can overshoot.
            if(boostTime >= 0 && boostTime < 28) {
                boostTime += 20*delta;
                screenRectangle.y += 20*delta;
            }

            super.act(delta);
        }
    }

}
