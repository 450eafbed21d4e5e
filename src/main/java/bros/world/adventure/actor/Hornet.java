/*
 * A pooled hornet enemy fed by a HornetGenerator. It stays hidden and idle until setMovementSpeed
 * gives its body a velocity and puts it on screen. While on screen, act keeps the drawn rectangle
 * centred on the body. Once the body drops below y = -3, act stops the body, hands the hornet back
 * to the generator, restores the shared animation frames and removes the hornet from the stage.
 */
package bros.world.adventure.actor;

import bros.world.adventure.body.HornetBody;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.NewAssetsManager;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Hornet extends Enemy {
    private HornetGenerator generator;
    private HornetBody hornetBody;

    private float textureWidth = 130f;
    private float textureHeight = 118f;

    private float stateTime;
    private boolean onScreen;

    public Hornet(MapObject rectangle) {
        super(rectangle);

        hornetBody = WorldUtils.createHornet(rectangle.bounds.x, rectangle.bounds.y, rectangle.bounds.width, rectangle.bounds.height);
        hornetBody.actor = this;

        onScreen = false;
        faceToLeft = false;
        faceToDown = false;
        stateTime = 0f;
        screenRectangle.width = 46f;
        // Height keeps the 130 by 118 texture's aspect at a width of 46: 118 × 46 / 130 ≈ 41.75.
        screenRectangle.height = textureHeight*46f/textureWidth;
        screenRectangle.x = transformToScreen(hornetBody.getX())-screenRectangle.width*0.5f;
        screenRectangle.y = transformToScreen(hornetBody.getY()) - screenRectangle.height*0.5f;
    }

    @Override
    public void act (float delta) {
        if (onScreen) {
            stateTime += delta;
            screenRectangle.x = transformToScreen(hornetBody.getX()) - screenRectangle.width*0.5f;
            screenRectangle.y = transformToScreen(hornetBody.getY()) - screenRectangle.height*0.5f;
            if (hornetBody.getY() < -3f) {
                hornetBody.setVelocity(new Vector2(0, 0));
                // setGenerator must have been called before this point, because the generator is
                // used here without a check.
                generator.recycleObject(this);
                onScreen = false;
                faceToLeft = false;
                // Enemy.draw flips the shared frames upside down in place, so they are restored
                // before the hornet is reused.
                if (faceToDown == true) {
                    for (TextureRegion keyFrame : NewAssetsManager.getInstance().getAnimation(AnimationPath.hornet).getKeyFrames()) {
                        if (faceToDown && keyFrame.isFlipY()) {
                            keyFrame.flip(false, true);
                        }
                    }
                }
                faceToDown = false;
                remove();
            }
            super.act(delta);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (onScreen) {
            region = NewAssetsManager.getInstance().getAnimation(AnimationPath.hornet).getKeyFrame(stateTime);
            super.draw(batch, parentAlpha);

        }
    }

    @Override
    public void setMovementSpeed(Vector2 speed) {
        hornetBody.setVelocity(speed);
        onScreen = true;
        // Each launch restarts the animation.
        stateTime = 0f;
        // Facing left is only ever set here; it is cleared when the hornet is recycled.
        if (speed.x < 0)
            faceToLeft = true;
    }

    public void requestFallDown() {
        // Only the facing flag changes; Enemy.draw then shows the hornet upside down.
        turnDown();
    }

    @Override
    public void reset() {
        hornetBody.reset();
    }

    public void setInitPosition(Vector2 position) {
        hornetBody.setPosition(position);
    }

    public void setGenerator(HornetGenerator generator) {
        this.generator = generator;
    }
}
