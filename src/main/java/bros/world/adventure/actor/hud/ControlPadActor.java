/*
 * Draws a left/right button pad whose image follows pressState, plus an animated finger hint and
 * touch marker while showFinger or showTouch is set. The finger motion is a small state machine
 * advanced on each draw call rather than in act: it pauses at the top, moves down at 1.2 per
 * frame, moves the touch marker away while passing a band, pauses at the bottom, then moves back
 * up. The pad size comes from the base region through setScale.
 */
package bros.world.adventure.actor.hud;

import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public final class ControlPadActor extends com.badlogic.gdx.scenes.scene2d.Actor{
    /**
     * -1 draws the left-pressed image, 0 the base image and 1 the right-pressed image; any other
     * value draws no pad.
     */
    public int pressState = 0;
    private float scale = 1f;
    private TextureRegion leftPressRegion, rightPressRegion, baseRegion, fingerRegion, touchRegion;
    public Vector2 fingerPos, touchPos, fingerVel;
    public float animTime;
    public boolean showFinger, showTouch;

    public ControlPadActor(){
        super();
        leftPressRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.LRButton_LeftPress);
        rightPressRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.LRButton_RightPress);
        baseRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.LRButton_Base);
        fingerRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.finger);
        touchRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.touch);

        // Starting at y -200 with zero velocity, the first branch taken is the bottom pause, after
        // which the finger rises at 1.2 per frame.
        fingerPos = new Vector2(-200,-200);
        touchPos = new Vector2(-200,-200);
        fingerVel = new Vector2(0, 0);

        setScale(1f);
    }

    @Override
    public final void draw(Batch batch, float delta){
        switch(pressState){
            case -1:
                batch.draw(leftPressRegion, getX(), getY(), getWidth(), getHeight());
                break;
            case 0:
                batch.draw(baseRegion, getX(), getY(), getWidth(), getHeight());
                break;
            case 1:
                batch.draw(rightPressRegion, getX(), getY(), getWidth(), getHeight());
                break;
        }

        if(showFinger || showTouch){
            // The velocity sign picks the phase: moving down skips the top pause and moving up
            // skips the bottom pause, so the finger travels between about -80 and -100 before each
            // pause.
            if(fingerPos.y >= -80 && !(fingerVel.y < 0)){
                touchPos.y = 40;
                fingerVel.y = 0;
                // animTime grows by 0.015 per draw, so the top pause lasts about 54 draws
                // (0.8/0.015) and the bottom pause about 34 (0.5/0.015).
                animTime += 0.015f;
                if(animTime > 0.8f){
                    fingerVel.y = -1.2f;
                    animTime = 0;
                }
            }
            else if(fingerPos.y <= -90 && fingerPos.y > -100 && fingerVel.y < 0){
                touchPos.y = -200;
            }
            else if(fingerPos.y <= -100 && !(fingerVel.y > 0)){
                fingerVel.y = 0;
                animTime += 0.015f;
                if(animTime > 0.5f){
                    fingerVel.y = 1.2f;
                    animTime = 0;
                }
            }
            fingerPos.y += fingerVel.y;
            fingerPos.x += fingerVel.x;
            batch.draw(touchRegion, touchPos.x, touchPos.y, touchRegion.getRegionWidth(), touchRegion.getRegionHeight());
            batch.draw(fingerRegion, fingerPos.x, fingerPos.y, fingerRegion.getRegionWidth(), fingerRegion.getRegionHeight());
        }
    }

    @Override
    public final void setScale(float scale){
        // The size is the base region size times scale; a 100-wide region at scale 2 gives width
        // 200.
        setSize(baseRegion.getRegionWidth() * scale, baseRegion.getRegionHeight() * scale);
    }
}
