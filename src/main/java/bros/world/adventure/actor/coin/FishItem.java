package bros.world.adventure.actor.coin;

import bros.world.adventure.actor.ItemActor;
import bros.world.adventure.actor.WorldUtils;
import bros.world.adventure.body.CoinBody;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;
import bros.world.adventure.sound.PlayerManager;
import bros.world.adventure.sound.SoundManager;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public final class FishItem extends ItemActor {
    private Rectangle rect;
    private float elapsed;
    CoinBody body;
    boolean dropped, landed;

    public FishItem(float x, float y, float sizex, float sizey) {
        super();

        rect = new Rectangle(x, y, sizex, sizey);
        type = "Fish";
        elapsed = 0;
        // The body is built from the original sizex and sizey before rect is resized to 30 wide.
        body = WorldUtils.createFish(rect);
        body.actor = this;

        rect.width = 30;
        // Height keeps a 30:35 ratio to width; width 30 gives 900 / 35, about 25.7.
        rect.height = rect.width*30/35;
        rect.x = transformToScreen(body.getX()) - rect.width*.5f;
        rect.y = transformToScreen(body.getY() - (body.getHeight()*.5f));

        dropped = false;
        landed = false;
    }

    // new act function responsible for updating the time elapsed counter
    @Override
    public void act(float delta) {
        if (active) {
            // time
            elapsed += delta;

            // After pop the item rises 20 per second until its y passes the body-derived position;
            // then body.moveRight() is called once and rect follows the body from then on.
            if(dropped) {
                if(landed) {
                    rect.x = transformToScreen(body.getX()) - rect.width*.5f;
                    rect.y = transformToScreen(body.getY() - (body.getHeight()*.5f));
                } else if(rect.y > transformToScreen(body.getY() - (body.getHeight() * .5f))) {
                    landed = true;
                    body.moveRight();
                } else {
                    rect.y += 20*delta;
                }
            }

            super.act(delta);
        }
    }

    @Override
    public void pop() {
        dropped = true;
        // pop moves it down a full height, which act then climbs back.
        rect.y -= rect.height;
    }

    @Override
    public void eaten() {
        PlayerController game = PlayerController.getInstance();

        //if player is not small, add burger as inventory item
        if (game.powerState != PlayerController.PowerState.SMALL) {
            if(PlayerManager.getInstance().getItemCount("burger") == 0) {
                PlayerManager.getInstance().addItem("burger");
            }
        }
        else //otherwise power player up
        {
            SoundManager.getInstance().play("audio/powerup.mp3", 1.0f);
            // set the player power state to super
            game.player.requestBigMaxAnimation();
            game.powerState = PlayerController.PowerState.SUPER;
        }

        remove();
    }

    @Override
    public void reset() {
        if (!removed) {
            destroy();
            remove();
        }
    }

    // draws the burger texture
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (active) {
            // call the real draw function
            super.draw(batch, parentAlpha);

            // look up the texture
            TextureRegion texture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.burger);

            // draw the item
            batch.draw(texture, rect.x, rect.y,
                rect.width, rect.height);
        }
    }
}
