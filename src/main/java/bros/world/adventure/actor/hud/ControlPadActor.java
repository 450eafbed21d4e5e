package bros.world.adventure.actor.hud;

import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.math.l;

public final class ControlPadActor extends com.badlogic.gdx.f.a.b_2{
    public int pressState = 0;
    private float scale = 1f;
    private h leftPressRegion, rightPressRegion, baseRegion, fingerRegion, touchRegion;
    public l fingerPos, touchPos, fingerVel;
    public float animTime;
    public boolean showFinger, showTouch;

    public ControlPadActor(){
        super();
        leftPressRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.LRButton_LeftPress);
        rightPressRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.LRButton_RightPress);
        baseRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.LRButton_Base);
        fingerRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.finger);
        touchRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.touch);

        // Both start at -200, below the -100 threshold, so the first pass waits and then sends the
        // finger upward.
        fingerPos = new l(-200,-200);
        touchPos = new l(-200,-200);
        fingerVel = new l(0, 0);

        setScale(1f);
    }

    @Override
    public final void draw(b_2 batch, float delta){
        // pressState -1 draws the left-pressed region, 0 the base, 1 the right-pressed; any other
        // value draws no pad.
        switch(pressState){
            case -1:
                batch.a(leftPressRegion, getX(), getY(), getWidth(), getHeight());
                break;
            case 0:
                batch.a(baseRegion, getX(), getY(), getWidth(), getHeight());
                break;
            case 1:
                batch.a(rightPressRegion, getX(), getY(), getWidth(), getHeight());
                break;
        }

        // Motion counts draw calls, not delta: the finger waits about 54 draws (0.8 / 0.015) at
        // the top, moves 1.2 per draw, and waits about 34 draws (0.5 / 0.015) at the bottom.
        if(showFinger || showTouch){
            if(fingerPos.e >= -80 && !(fingerVel.e < 0)){
                touchPos.e = 40;
                fingerVel.e = 0;
                animTime += 0.015f;
                if(animTime > 0.8f){
                    fingerVel.e = -1.2f;
                    animTime = 0;
                }
            }
            else if(fingerPos.e <= -90 && fingerPos.e > -100 && fingerVel.e < 0){
                // The touch mark is hidden while the descending finger is between -90 and -100.
                touchPos.e = -200;
            }
            else if(fingerPos.e <= -100 && !(fingerVel.e > 0)){
                fingerVel.e = 0;
                animTime += 0.015f;
                if(animTime > 0.5f){
                    fingerVel.e = 1.2f;
                    animTime = 0;
                }
            }
            fingerPos.e += fingerVel.e;
            fingerPos.d += fingerVel.d;
            batch.a(touchRegion, touchPos.d, touchPos.e, touchRegion.q, touchRegion.r);
            batch.a(fingerRegion, fingerPos.d, fingerPos.e, fingerRegion.q, fingerRegion.r);
        }
    }

    @Override
    public final void setScale(float scale){
        // Only the pad size follows scale; finger and touch marks use their own region size.
        setSize(baseRegion.q * scale, baseRegion.r * scale);
    }
}
