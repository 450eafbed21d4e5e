/*
 * A collectible coin whose physics body is a centred 0.6-scale copy of its map rectangle, and
 * whose life runs shine, then pickup, then remove. eaten moves it from shine to pickup and credits
 * the player. draw plays the pickup effect and switches to remove once that animation ends, and
 * act then marks it removed. While shining, act keeps the drawn rectangle on the body; once picked
 * up, the rectangle stays where it was.
 */
package bros.world.adventure.actor;

import bros.world.adventure.body.CoinBody;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.sound.SoundManager;
import bros.world.adventure.stage.NewLevelStage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

public class Coin extends ItemActor {
    private Color color;
    private float stateTime;
    private COIN_STATE state;
    private static final float scale = 0.6f;

    public CoinBody itemBody;

    private enum COIN_STATE {
        shine, pickup, remove
    }

    public Coin(MapObject rectangle) {
        super(rectangle);
        // Offsetting by half the lost size keeps the smaller body centred: for a width of 1, the
        // body is 0.6 wide and starts 0.2 in.
        itemBody = WorldUtils.createCoin(rectangle.bounds.x + rectangle.bounds.width * 0.5f * (1 - scale),
                rectangle.bounds.y + rectangle.bounds.height * 0.5f * (1 - scale),
                rectangle.bounds.width * scale,
                rectangle.bounds.height * scale);
        itemBody.initBody();
        itemBody.actor = this;
        // Body coordinates are treated as the centre, so half the size is subtracted before
        // converting at 32 screen units per world unit.
        screenRectangle.x = transformToScreen(itemBody.getX() - itemBody.getWidth() * 0.5f);
        screenRectangle.y = transformToScreen(itemBody.getY() - itemBody.getHeight() * 0.5f);
        screenRectangle.width = screenRectangle.width * scale;
        screenRectangle.height = screenRectangle.height * scale;
        setPosition(screenRectangle.x, screenRectangle.y);

        stateTime = 0.0f;
        state = COIN_STATE.shine;
    }

    @Override
    public void eaten() {
        // The state check makes eaten count only once; repeated contacts after pickup do nothing.
        if (state == COIN_STATE.shine){
            state = COIN_STATE.pickup;
            // Restarting the clock makes the pickup effect begin at its first frame.
            stateTime = 0.0f;

            screenRectangle.width *= 1.2f;
            screenRectangle.height *= 1.2f;

            // Raises the coin above other actors so the enlarged pickup effect is drawn on top.
            setZIndex(1000);

            PlayerController.getInstance().addCoin();
            ((NewLevelStage)(getStage())).getHUDStage().addCoinAnimation(
                    screenRectangle.x - transformToScreen(WorldUtils.getScreenEdgePosition()) - screenRectangle.width, screenRectangle.y - screenRectangle.height);
            SoundManager.getInstance().play("audio/coin.wav", 1.0f);
        }
    }

    @Override
    public void act(float delta) {
        stateTime += delta;
        if (active) {
            if (state == COIN_STATE.shine) {
                screenRectangle.x = transformToScreen(itemBody.getX() - itemBody.getWidth() * 0.5f);
                screenRectangle.y = transformToScreen(itemBody.getY() - itemBody.getHeight() * 0.5f);
            }
            else if (state == COIN_STATE.remove) {
                removed = true;
            }
            super.act(delta);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (active){
            super.draw(batch, parentAlpha);
            color = getColor();
            // Tints by the actor colour with the parent alpha folded in; alpha is set back to 1
            // afterwards so later draws are not faded.
            batch.setColor(color.r, color.g, color.b, color.a*parentAlpha);
            if (state == COIN_STATE.shine)
                batch.draw(NewAssetsManager.getInstance().getAnimation(AnimationPath.coinBlink).getKeyFrame(stateTime)
                    , screenRectangle.x, screenRectangle.y, screenRectangle.width, screenRectangle.height);
            else if (state == COIN_STATE.pickup){
                 batch.draw(NewAssetsManager.getInstance().getAnimation(AnimationPath.pickCoinEffect).getKeyFrame(stateTime),
                            getX(), getY(), getOriginX(), getOriginY(), screenRectangle.width, screenRectangle.height, getScaleX(), getScaleY(), getRotation());
                // The switch to remove happens here in draw, so act only sees it on a later frame
                // and only then sets removed.
                if (NewAssetsManager.getInstance().getAnimation(AnimationPath.pickCoinEffect).isAnimationFinished(stateTime)){
                    state = COIN_STATE.remove;
                }
            }
            batch.setColor(color.r, color.g, color.b, 1f);
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void pop() {

    }
}
