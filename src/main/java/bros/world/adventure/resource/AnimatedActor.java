package bros.world.adventure.resource;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * An actor that draws an animation or, while not playing,
 * its first frame.
 */
public class AnimatedActor extends com.badlogic.gdx.scenes.scene2d.Actor {

    /**
     * Center the texture on the position of the
     * actor when drawing
     */
    public static final int CENTER = 1;
    /**
     * Center the texture horizontally but bottom at the
     * position of the actor when drawing
     */
    public static final int CENTER_BOTTOM = 2;
    /**
     * Put the bottom left corner of the texture on the
     * position of the actor when drawing
     */
    public static final int NORMAL = 3;
    private Animation<TextureRegion> animation;
    private TextureRegion staticTexture;
    private int orginalType = CENTER;
    boolean playing;
    float stateTime;

    public AnimatedActor() {

    }

    public AnimatedActor(Animation<TextureRegion> anim) {
        setAnimation(anim);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Time keeps running while not playing, so setPlay(true) resumes at the accumulated time
        // rather than at the first frame. Only setAnimation resets it.
        stateTime += delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        TextureRegion t = staticTexture;
        float x = 0, y = 0;
        if (playing) {
            t = animation.getKeyFrame(stateTime);
        }
        // Any orginalType other than CENTER, CENTER_BOTTOM or NORMAL leaves x and y at 0.
        switch (orginalType) {
            case CENTER:
                x = getX() - t.getRegionWidth() / 2;
                y = getY() - t.getRegionHeight() / 2;
                break;
            case CENTER_BOTTOM:
                x = getX() - t.getRegionWidth() / 2;
                y = getY();
                break;
            case NORMAL:
                x = getX();
                y = getY();
                break;
        }
        batch.draw(t, x, y);
    }

    public void setAnimation(Animation<TextureRegion> animation) {
        // A null argument is ignored, and the previous animation, size and time stay as they were.
        if (animation != null) {
            this.animation = animation;
            staticTexture = animation.getKeyFrame(0);
            // The size comes from the frame at time 0.
            setSize(staticTexture.getRegionWidth(), staticTexture.getRegionHeight());
            stateTime = 0;
        }
    }

    public void setOrginalType(int orginalType) {
        this.orginalType = orginalType;
    }

    /**
     * The animation should be played
     *
     * @param playing
     */
    public void setPlay(boolean playing) {
        this.playing = playing;
    }
}
