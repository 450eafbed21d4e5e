/*
 * Represents a pickup that, once popped, rises out of its spot and when eaten either switches the
 * player to the fire power state or stores one spare ball. The constructor builds a CoinBody
 * through WorldUtils and places a 40 by 40 screen rectangle centred horizontally on the body, with
 * its bottom at the body's lower edge. pop lowers the rectangle and starts the rise, act advances
 * it each frame, and draw shows the baseball animation frame chosen by elapsed time.
 */
package bros.world.adventure.actor.coin;

import bros.world.adventure.actor.ItemActor;
import bros.world.adventure.actor.WorldUtils;
import bros.world.adventure.body.CoinBody;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.sound.PlayerManager;
import bros.world.adventure.sound.SoundManager;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public final class AxeItem extends ItemActor {
    /**
     * swingOffset of -1 means not yet popped; pop sets it to 0, and act then raises it until it
     * reaches swingLimit.
     */
    float elapsed, swingOffset;
    /**
     * Static, so every instance shares it, and each constructor sets it to 32 again.
     */
    static float swingLimit;
    CoinBody body;

    public AxeItem(float x, float y, float sizex, float sizey) {
        super();

        screenRectangle = new Rectangle(x, y, sizex, sizey);
        type = "Axe";
        body = WorldUtils.createAxe(x, y, sizex, sizey);
        body.actor = this;

        elapsed = 0;
        screenRectangle.width = 40;
        screenRectangle.height = 40;
        screenRectangle.x = transformToScreen(body.getX()) - screenRectangle.width*.5f;
        screenRectangle.y = transformToScreen(body.getY() - (body.getHeight()*.5f));
        swingOffset = -1;
        swingLimit = 32;
    }

    @Override
    public final void pop(){
        swingOffset = 0;
        // Drops the rectangle by its full height of 40, so the later rise of about 32 leaves it
        // roughly 8 below where the constructor placed it.
        screenRectangle.y -= screenRectangle.height;
    }

    @Override
    public void reset() {
        if (!removed) {
            destroy();
            remove();
        }
    }

    @Override
    public final void act(float delta) {
        if (active) {
            // time
            elapsed += delta;

            // At 30 per second the rise from 0 to 32 takes about 1.07 seconds; the check runs
            // before the addition, so the last frame can overshoot 32.
            if(swingOffset >= 0 && swingOffset < swingLimit) {
                swingOffset += 30*delta;
                screenRectangle.y += 30*delta;
            }

            super.act(delta);
        }
    }

    @Override
    public final void eaten()
    {
        remove();
        PlayerController game = PlayerController.getInstance();

        // In the fire state a ball is added only when none is held, so this path never gives a
        // second one; otherwise the power-up sound plays and the state becomes FIRE.
        if (game.powerState == PlayerController.PowerState.FIRE)
        {
            if(PlayerManager.getInstance().getItemCount("ball") == 0) {
                PlayerManager.getInstance().addItem("ball");
            }
        }
        else
        {
            SoundManager.getInstance().play("audio/powerup.mp3", 1.0f);
            // set the player power state to fire
            game.player.requestAxeMaxAnimation();
            game.powerState = PlayerController.PowerState.FIRE;
        }
    }

    // draws the animated item
    @Override
    public final void draw(Batch batch, float parentAlpha) {
        if (active) {
            // call the real draw function
            super.draw(batch, parentAlpha);

            // choose frame of animation based on elapsed time
            TextureRegion keyframe = NewAssetsManager.getInstance().getAnimation(AnimationPath.baseball).getKeyFrame(elapsed);

            // draw the frame
            batch.draw(keyframe, screenRectangle.x, screenRectangle.y,
                screenRectangle.width, screenRectangle.height);
        }
    }
}
