/*
 * Base class for enemies. Subclasses choose a TextureRegion and set facing flags, and draw mirrors
 * that region to match before drawing it over screenRectangle with the actor's origin, scale and
 * rotation. Facing is only flags; movement goes through each subclass's setMovementSpeed.
 */
package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;
import bros.world.adventure.tile.BodyState;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public abstract class  Enemy extends GameActor {
    protected boolean faceToDown;
    protected boolean faceToLeft;
    protected Body body;
    protected TextureRegion region;
    public BodyState tileObject;

    public enum BODY_STATE {
        immune, active, zombie
    }
    protected BODY_STATE body_state;

    public Enemy(MapObject rectangle) {
        super(rectangle);
    }

    @Override
    public void draw(Batch batch, float parentAlpha){
        // Subclasses set region before calling this; with none set, only the base draw runs.
        if (region != null) {
            // Regions come from shared animations and are flipped in place, so each axis is
            // flipped only when its current state disagrees with the flag; flipping every time
            // would toggle it each frame.
            if (faceToLeft && !region.isFlipX()) {
                region.flip(true, false);
            }
            else if (!faceToLeft && region.isFlipX()) {
                region.flip(true, false);
            }

            if (faceToDown && !region.isFlipY()) {
                region.flip(false, true);
            }
            else if (!faceToDown && region.isFlipY()) {
                region.flip(false, true);
            }

            batch.draw(region,
                    screenRectangle.x, screenRectangle.y, getOriginX(), getOriginY(), screenRectangle.width, screenRectangle.height,
                    getScaleX(), getScaleY(), getRotation());
        }
        super.draw(batch, parentAlpha);
    }

    public abstract void setMovementSpeed(Vector2 speed);

    public void turnRight() { faceToLeft = false;}
    public void turnLeft() { faceToLeft = true;}
    public void turnUp() { faceToDown = false;}
    public void turnDown() { faceToDown = true;}
    public boolean isFaceLeft() { return faceToLeft; }
    public boolean isFaceDown() { return faceToDown; }
    public abstract void reset();

    public BODY_STATE getBodyState() {
        return body_state;
    }

    public float getScreenRectangeX() { return screenRectangle.x;  }
    public float getScreenRectangeY() { return screenRectangle.y;  }
    public float getScreenRectangeWidth() { return screenRectangle.width;  }
    public float getScreenRectangeHeight() { return screenRectangle.height;  }

    /**
     * The defence hooks do nothing by default; subclasses that defend override them.
     */
    public void startDefence(Batch batch){}
    public void endDefence(Batch batch){}
    public boolean isDefencing(){ return false; }

    /**
     * Takes the actor off its stage.
     */
    public void requestRemove() {
        remove();
    }
}
