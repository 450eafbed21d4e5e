/*
 * Spawns physics coins from this actor's position, one at a time and more than 100 ms apart, each
 * launched at a random speed and alternating left and right. Coins are never taken out of the
 * list, so setNumCoins sets the total number spawned, and eatAllCoins reports when every one of
 * them has been removed.
 */
package bros.world.adventure.actor;

import bros.world.adventure.actor.coin.PhysicsCoinItem;
import bros.world.adventure.control.MapObject;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public class CoinGenerator extends Actor {
    private float maxHorizontalVelocity = 4;
    private float minHorizontalVelocity = 2;
    private float maxVerticalVelocity = 35;
    private float minVerticalVelocity = 20;
    private int maxNumOnScreen;
    private Array<PhysicsCoinItem> coinsOnScreen;
    private long startMillis;
    private long deltaMillis;
    private Vector2 coinSize;
    private float direction;

    public CoinGenerator() {
        coinsOnScreen = new Array<PhysicsCoinItem>();
        startMillis = System.currentTimeMillis();
        deltaMillis = 100L;
        coinSize = new Vector2(40,40);
        direction = 1;
    }

    public void setNumCoins(int numCoins) {
        this.maxNumOnScreen = numCoins;
    }

    @Override
    public void act(float delta) {
        long now = System.currentTimeMillis();
        // Nothing spawns until setNumCoins sets a positive count.
        if (now - startMillis > deltaMillis && coinsOnScreen.size < maxNumOnScreen) {
            MapObject rect = new MapObject(new Vector2(getX(), getY()), coinSize, "Coin");
            PhysicsCoinItem coin = new PhysicsCoinItem(rect);
            // direction starts at 1 and flips after each coin, so the first goes right at 2 to 4
            // and the next goes left at -4 to -2.
            float horizontalVelocity = direction*MathUtils.random(minHorizontalVelocity, maxHorizontalVelocity);
            float verticalVelocity = MathUtils.random(minVerticalVelocity, maxVerticalVelocity);
            direction *= -1;
            coin.setPosition(rect.bounds.x, rect.bounds.y);
            coin.itemBody.launch(horizontalVelocity, verticalVelocity);
            coinsOnScreen.add(coin);
            getStage().addActor(coin);
            // The timer restarts at spawn time, so the spacing is measured from the last coin.
            startMillis = System.currentTimeMillis();
        }
    }

    public boolean eatAllCoins() {
        // With a count of 0 this is true at once, since the empty loop finds no unremoved coin.
        if (coinsOnScreen.size >= maxNumOnScreen) {
            for (PhysicsCoinItem coin : coinsOnScreen) {
                if (coin.removed == false)
                    return false;
            }
            return true;
        }
        return false;
    }
}
