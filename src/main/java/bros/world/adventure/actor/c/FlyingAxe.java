/*
 * Thrown axe that spins with its physics body and plays a hit animation. The constructor builds an
 * 18-pixel body, centres the screen rectangle on it and adds the actor to the level stage. Each
 * act syncs the rectangle and rotation to the body, removes the axe once the body falls below y
 * -5, and advances hitTime while the state is HITTING. draw renders the spinning texture and,
 * while HITTING, the hit animation at hitBox until it ends, then sets FLYING and leaves the stage.
 */
package bros.world.adventure.actor.c;

import bros.world.adventure.actor.WorldUtils;
import bros.world.adventure.body.WeaponHazard;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public final class FlyingAxe extends ThrownActor {

    public static final class AxeState {
        public static final int FLYING	= 1;
        public static final int HITTING = 2;
    }

    /**
     * Total time since construction, increased on every act.
     */
    float		elapsed;

    private TextureRegion		texture;
    /**
     * Where the hit animation is drawn; it must be set before state becomes HITTING, because draw
     * reads it then.
     */
    public Rectangle hitBox;

    public WeaponHazard body;

    public boolean	flipX;

    public int		state;
    /**
     * Playback time of the hit animation; it only grows here, and nothing in this class resets it.
     */
    public float	hitTime;

    public FlyingAxe(final float x, final float y) {
        super();
        type = "FlyAxe";

        screenRectangle = new Rectangle();
        screenRectangle.width = 18;
        screenRectangle.height = 18;

        // The pixel size is divided by 32 to get body units, while x and y are passed through
        // unchanged.
        body = WorldUtils.createFlyAxe(x, y, screenRectangle.width / 32.0f, screenRectangle.height / 32.0f);
        body.owner = this;

        flipX = false;

        // Body x and y are the centre, so half the body size is subtracted before converting to
        // screen coordinates.
        screenRectangle.x = transformToScreen(body.getX() - body.getWidth() * 0.5f);
        screenRectangle.y = transformToScreen(body.getY() - body.getHeight() * 0.5f);

        setOrigin(screenRectangle.width * 0.5f,
              screenRectangle.height * 0.5f);

        state = AxeState.FLYING;

        elapsed = 0;

        PlayerController.getInstance().levelStage.addActor(this);
    }

    @Override
    public final void act(final float delta) {
        elapsed += delta;

        screenRectangle.x = transformToScreen(body.getX() - body.getWidth() * 0.5f);
        screenRectangle.y = transformToScreen(body.getY() - body.getHeight() * 0.5f);
        // Radians to degrees.
        setRotation(body.getBody().getAngle() * 57.295776f);

        // An axe that has fallen below the level has its body deactivated and leaves the stage.
        if(body.getY() < -5) {
            body.deactivate();
            remove();
        }

        if(state == AxeState.HITTING) {
            hitTime += delta;
        }

        super.act(delta);
    }

    /**
     * Reused holder for the actor colour, read on each draw.
     */
    com.badlogic.gdx.graphics.Color color;

    @Override
    public final void draw(final Batch batch, final float parentAlpha) {
        color = getColor();
        // Tints by the actor colour times the parent's alpha; the final setColor puts alpha back
        // to full.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // The texture is fetched on every draw. The region keeps its flip state between draws, so
        // it is flipped only when that state disagrees with flipX; flipping it every time would
        // toggle it each frame.
        texture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.weaponBaseball);

        // Flip the texture according to flip flags.
        if(flipX && !texture.isFlipX()) {
            texture.flip(true, false);
        } else if(!flipX && texture.isFlipX()) {
            texture.flip(true, false);
        }

        batch.draw(texture,
              screenRectangle.x,			screenRectangle.y,
              getOriginX(),					getOriginY(),
              screenRectangle.width,				screenRectangle.height,
              getScaleX(),					getScaleY(),
              getRotation());

        if(state == AxeState.HITTING) {
            // Once the animation has run past hitTime, the axe returns to FLYING and is removed
            // from the stage; until then the current frame is drawn over hitBox.
            if(NewAssetsManager.getInstance().getAnimation(AnimationPath.axeHit).isAnimationFinished(hitTime)) {
                state = AxeState.FLYING;
                remove();
            } else {
                batch.draw(NewAssetsManager.getInstance().getAnimation(AnimationPath.axeHit).getKeyFrame(hitTime),
                      hitBox.x, hitBox.y,
                      hitBox.width, hitBox.height);
            }
        }

        batch.setColor(color.r, color.g, color.b, 1.0f);
    }
}
