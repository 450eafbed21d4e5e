/*
 * Base actor holding a screen rectangle, a type taken from the map object, and an active flag that
 * subclasses check before updating or drawing.
 */
package bros.world.adventure.actor;

import bros.world.adventure.actor.group.Group;
import bros.world.adventure.control.MapObject;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

public abstract class GameActor extends Actor {
    protected Group group;
    public Rectangle screenRectangle;
    public boolean active = false; // subclasses only update and draw while active
    public String type;

    public GameActor(){
        screenRectangle = new Rectangle();
    }

    public GameActor(MapObject rectangle){
        // This uses the map object's bounds object itself, so moving screenRectangle also changes
        // rectangle.bounds.
        this.screenRectangle = rectangle.bounds;
        type = rectangle.getType();
    }

    public Rectangle getRect(){ return this.screenRectangle;}

    public void setGroup(Group group) { this.group = group;}

    public float transformToScreen(float posInWorld) {
        // Converts at 32 screen units per world unit: 2.5 becomes 80.
        return 32f * posInWorld;
    }

    public void requestActive(boolean active) {
        this.active = active;
    }

    public void destroy() {};
}
