/*
 * A snail that starts flying within optional bounds given by the map, then draws from one of three
 * shared animations chosen by its state. Enemy.draw flips those shared frames in place. So once
 * the snail reaches the removed state, act undoes any vertical flip on all three animations, and
 * other snails using the same frames are not drawn upside down.
 */
package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.NewAssetsManager;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class FlySnail extends SnailBase {
    public FlySnail(MapObject rectangle) {
        super(rectangle);

        // A missing edge defaults to a float extreme, leaving that side unbounded; a value that is
        // present but not numeric throws NumberFormatException.
        float fLeftEdge = -Float.MAX_VALUE;
        if (rectangle.properties.containsKey("Left")) {
            fLeftEdge = Float.parseFloat((String)rectangle.properties.get("Left"));
        }
        float fRightEdge = Float.MAX_VALUE;
        if (rectangle.properties.containsKey("Right")) {
            fRightEdge = Float.parseFloat((String)rectangle.properties.get("Right"));
        }
        float fTopEdge = Float.MAX_VALUE;
        if (rectangle.properties.containsKey("Top")) {
            fTopEdge = Float.parseFloat((String)rectangle.properties.get("Top"));
        }
        float fBottomEdge = -Float.MAX_VALUE;
        if (rectangle.properties.containsKey("Bottom")) {
            fBottomEdge = Float.parseFloat((String)rectangle.properties.get("Bottom"));
        }
        // Bounds are set before initBody, so the body is built with them.
        snailBody.setMovementBounds(fLeftEdge, fRightEdge, fTopEdge, fBottomEdge);
        snailBody.initBody();

        // The snail starts moving left and up.
        setMovementSpeed(new Vector2(-1f, 1f));
        state = SNAIL_STATE.flying;
    }

    @Override
    public void act (float delta){
        if (active) {
            super.act(delta);
            if (state == SNAIL_STATE.removed) {
                // fly snail will be removed from stage, reset the animation to default.
                for (TextureRegion keyFrame : NewAssetsManager.getInstance().getAnimation(AnimationPath.flySnail).getKeyFrames()) {
                    // Only frames flipped while facing down are restored; a snail not facing down
                    // leaves them as they are.
                    if (faceToDown && keyFrame.isFlipY()) {
                        keyFrame.flip(false, true);
                    }
                }
                for (TextureRegion keyFrame : NewAssetsManager.getInstance().getAnimation(AnimationPath.smartSnail).getKeyFrames()) {
                    if (faceToDown && keyFrame.isFlipY()) {
                        keyFrame.flip(false, true);
                    }
                }
                for (TextureRegion keyFrame : NewAssetsManager.getInstance().getAnimation(AnimationPath.smartShell).getKeyFrames()) {
                    if (faceToDown && keyFrame.isFlipY()) {
                        keyFrame.flip(false, true);
                    }
                }
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (active) {
            if (state == SNAIL_STATE.flying) {
                region = NewAssetsManager.getInstance().getAnimation(AnimationPath.flySnail).getKeyFrame(stateTime);
            }
            else if (state == SNAIL_STATE.moving) {
                region = NewAssetsManager.getInstance().getAnimation(AnimationPath.smartSnail).getKeyFrame(stateTime);
            }
            else if (state == SNAIL_STATE.shell || state == SNAIL_STATE.moving_shell || state == SNAIL_STATE.falling_shell) {
                // All shell states show a fixed frame, sampled at time 1, rather than animating.
                region = NewAssetsManager.getInstance().getAnimation(AnimationPath.smartShell).getKeyFrame(1f);
            }
            else if (state == SNAIL_STATE.falling_snail) {
                // A falling snail shows the first frame of the walking animation.
                region = NewAssetsManager.getInstance().getAnimation(AnimationPath.smartSnail).getKeyFrame(0f);
            }
            super.draw(batch, parentAlpha);
        }
    }
}
