/*
 * Makes the Coin built from a map object solid, and positions its body from screen coordinates
 * divided by 32, so (64, 96) becomes (2, 3).
 */
package bros.world.adventure.actor.coin;

import bros.world.adventure.actor.Coin;
import bros.world.adventure.control.MapObject;

import com.badlogic.gdx.graphics.g2d.Batch;

public final class PhysicsCoinItem extends Coin {

    public PhysicsCoinItem(MapObject mapObject) {
        super(mapObject);

        itemBody.makeSolid();
    }

    @Override
    public final void setPosition(float x, float y) {
        itemBody.setPosition(x/32f,y/32f);
    }

    public void act(float delta) {
        super.act(delta);
    }

    public final void draw(Batch batch, float delta) {
        super.draw(batch, delta);
    }

}
