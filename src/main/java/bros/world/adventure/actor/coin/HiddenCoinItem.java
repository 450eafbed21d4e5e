package bros.world.adventure.actor.coin;

import bros.world.adventure.actor.ItemActor;
import bros.world.adventure.actor.WorldUtils;
import bros.world.adventure.body.CoinBody;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.NewAssetsManager;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public final class HiddenCoinItem extends ItemActor {
    private float elapsed;
    private float stopHeight;
    private boolean revealed;
    private CoinBody body;

    public HiddenCoinItem(float x, float y, float sizex, float sizey) {
        super();

        screenRectangle = new Rectangle(x,y,sizex,sizey);
        type = "Hidden Coin";
        body = WorldUtils.createHiddenCoin(x, y, sizex, sizey);
        body.actor = this;
        body.makeSensor();

        screenRectangle.x = transformToScreen(body.getX()) - screenRectangle.width * .5f;
        screenRectangle.y = transformToScreen(body.getY()) - screenRectangle.height * .5f;
        // Position is computed from the full size before shrinking to 80%, so the coin is drawn
        // 10% of the original size left of and below center; size 32 draws 25.6 wide starting 16
        // left of center.
        screenRectangle.width *= .8f;
        screenRectangle.height *= .8f;

        elapsed = 0;
        revealed = false;

        // stopHeight is fixed at construction, 0.1 below the body's starting y.
        stopHeight = body.getY() - 0.1f;
    }

    @Override
    public void pop() {
        revealed = true;
        // Resetting elapsed restarts the blink timing from zero.
        elapsed = 0;
        body.popUp(body.getX(), body.getY());
    }

    @Override
    public void eaten() {}

    @Override
    public void reset(){}

    @Override
    public void destroy(){}

    @Override
    public void act(float delta) {
        if(active) {
            elapsed += delta;

            if(revealed){
                // While revealed the coin tracks the body until its y falls to stopHeight; then it
                // is hidden, body.remove() is called and the actor removed.
                if(body.getY() > stopHeight){
                    screenRectangle.x = transformToScreen(body.getX()) - screenRectangle.width * .5f;
                    screenRectangle.y = transformToScreen(body.getY()) - screenRectangle.height * .5f;
                }

                else {
                    revealed = false;
                    body.remove();
                    remove();
                }
            }

            super.act(delta);
        }
    }

    // draws the blinking coin animation while revealed
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (active && revealed) {
            // call the real draw function
            super.draw(batch, parentAlpha);

            // choose frame of animation based on elapsed time
            TextureRegion keyframe = NewAssetsManager.getInstance().getAnimation(AnimationPath.coinBlink).getKeyFrame(elapsed);

            // draw the coin
            batch.draw(keyframe, screenRectangle.x, screenRectangle.y,
                    screenRectangle.width, screenRectangle.height);
        }
    }

}
