/*
 * Base for collectable items: subclasses supply pop, eaten and reset, while act and draw here
 * handle removal and hiding. Setting removed makes the next act destroy the actor and drop it from
 * the stage; setting contact stops it being drawn.
 */
package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;

public abstract class ItemActor extends GameActor{
    public Vector2 bodyInitPos;
    public boolean contact;
    public boolean removed;

    public ItemActor(){
        contact=false;
        removed =false;
    }

    public ItemActor(MapObject entityObject){
        super(entityObject);
        contact=false;
        removed =false;
    }

    public abstract void pop();
    public abstract void eaten();
    public abstract void reset();

    @Override
    public void act(float delta){
        super.act(delta);
        if(removed){
            destroy();
            remove();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha){
        if(!contact){
            super.draw(batch, parentAlpha);
        }
    }
}
