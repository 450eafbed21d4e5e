/*
 * Represents a pickup that, once popped, rises out of its spot, starts its body moving right and
 * then follows the body; eating it starts invincibility, or stores one cola if the star timer is
 * already running. The constructor sizes the screen rectangle to 30 by 44 and centres it on the
 * body. act runs a three-phase motion gated by the dropped and landed flags, and draw renders the
 * TexturePath.coke region at the rectangle.
 */
package bros.world.adventure.actor.coin;

import bros.world.adventure.actor.ItemActor;
import bros.world.adventure.actor.WorldUtils;
import bros.world.adventure.body.CoinBody;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;
import bros.world.adventure.sound.PlayerManager;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public final class HolyWaterItem extends ItemActor {
    float elapsed;
    CoinBody body;
    /**
     * Both flags only go from false to true: pop sets dropped, and act sets landed once the rising
     * rectangle passes its centred position.
     */
    boolean dropped, landed;

    public HolyWaterItem(float x, float y, float sizex, float sizey){
        super();

        screenRectangle = new Rectangle(x, y, sizex, sizey);
        type = "HolyWater";
        elapsed = 0;
        body = WorldUtils.createHolyWater(x, y, sizex, sizey);
        body.actor = this;

        screenRectangle.width = 30;
        // 30*44/30 is evaluated in integer arithmetic as 44 and then stored as a float.
        screenRectangle.height = screenRectangle.width*44/30;
        screenRectangle.x = transformToScreen(body.getX()) - screenRectangle.width*.5f;
        screenRectangle.y = transformToScreen(body.getY()) - screenRectangle.height*.5f;

        dropped = false;
        landed = false;
    }

    @Override
    public final void act(float delta) {
        if (active) {
            // time
            elapsed += delta;

            if(dropped) {
                if(landed) {
                    // Once landed, both coordinates come from the body offset by half its size rather
                    // than from the centering used before landing.
                    screenRectangle.x = transformToScreen(body.getX() - (body.getWidth() * .5f));
                    screenRectangle.y = transformToScreen(body.getY() - (body.getHeight() * .5f));
                } else if(screenRectangle.y > transformToScreen(body.getY()) - screenRectangle.height*.5f){
                    landed = true;
                    body.moveRight();
                } else {
                    screenRectangle.y += 20*delta;
                }
            }
            super.act(delta);
        }
    }

    @Override
    public final void pop() {
        dropped = true;
        screenRectangle.y -= screenRectangle.height * .3f;
    }

    @Override
    public final void eaten() {
        remove();
        // Eating starts invincibility unless starTimer is above zero; in that case a cola is added
        // only when none is held, so this path never stores a second one.
        PlayerController game = PlayerController.getInstance();

        // if player already has starman, add cola to inventory
        if(game.starTimer > 0){
            // add glass of cola to player's inventory
            if (PlayerManager.getInstance().getItemCount("cola") == 0) {
                PlayerManager.getInstance().addItem("cola");
            }
        }
        else {
            // else, provide starman invincibility to player
            game.startInvincibility();
        }
    }

    @Override
    public final void reset() {
        if (!removed) {
            destroy();
            remove();
        }
    }

    @Override
    public final void draw(Batch batch, float parentAlpha){
        if (active) {
            // call the real draw function
            super.draw(batch, parentAlpha);

            // look up the texture
            TextureRegion texture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.coke);

            // draw the item
            batch.draw(texture, screenRectangle.x, screenRectangle.y,
                screenRectangle.width, screenRectangle.height);
        }
    }
}
