/*
 * A moving rock built from map properties. Speed, Direction, Distance and WaitTime are passed to
 * its body, with defaults of 0, U_D, 0 and 0 when absent. The rock is active from construction;
 * act copies the body position into the screen rectangle, and draw picks one of two textures by
 * shape.
 */
package bros.world.adventure.actor;

import bros.world.adventure.body.GiantRockBody;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Batch;

public class GiantRock extends GameActor {
    private GiantRockBody body;

    public GiantRock(MapObject rectangle) {
        super(rectangle);
        body = WorldUtils.createGiantRock(rectangle.bounds.x, rectangle.bounds.y, rectangle.bounds.width, rectangle.bounds.height);
        if (rectangle.properties.containsKey("Speed")) {
            // Properties are read as strings, so a value that is not numeric throws
            // NumberFormatException.
            float speed = Float.parseFloat((String)rectangle.properties.get("Speed"));
            body.setSpeed(speed);
        }
        else{
            body.setSpeed(0);
        }
        if (rectangle.properties.containsKey("Direction")) {
            body.setDirection((String)rectangle.properties.get("Direction"));
        }
        else{
            body.setDirection("U_D");
        }
        if (rectangle.properties.containsKey("Distance")) {
            float distance = Float.parseFloat((String)rectangle.properties.get("Distance"));
            body.setDistance(distance);
        }
        else{
            body.setDistance(0);
        }
        if (rectangle.properties.containsKey("WaitTime")) {
            float waitTime = Float.parseFloat((String)rectangle.properties.get("WaitTime"));
            body.waitTime = waitTime;
        }
        else{
            body.waitTime = 0;
        }
        active = true;
    }

    @Override
    public void act(float delta) {
        if (active) {
            // Body positions are treated as centres, so half the size is subtracted before
            // converting to screen units.
            screenRectangle.x = transformToScreen(body.getX() - body.getWidth() * 0.5f);
            screenRectangle.y = transformToScreen(body.getY() - body.getHeight() * 0.5f);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (active) {
            // A rock wider than it is tall uses giantRock2; a square or taller rock uses
            // giantRock1.
            if (screenRectangle.width > screenRectangle.height) {
                batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.giantRock2), screenRectangle.x, screenRectangle.y,
                        screenRectangle.width, screenRectangle.height);
            }
            else {
                batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.giantRock1), screenRectangle.x, screenRectangle.y,
                        screenRectangle.width, screenRectangle.height);
            }
        }
    }
}
