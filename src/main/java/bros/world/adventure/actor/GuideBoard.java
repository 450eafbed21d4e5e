/*
 * Shows a translucent banner as the background for guide text once showGuide activates it, and can
 * fade that banner out. The banner is drawn at a fixed offset from the screen edge, so it moves
 * with the view. fadeoutGuide starts a fade that draw advances on each frame.
 */
package bros.world.adventure.actor;

import bros.world.adventure.body.GuideBoardBody;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class GuideBoard extends GameActor {
    private GuideBoardBody body;
    private static final float guideBackgroundWidth = 900f;
    private static final float guideBackgroundHeight = 100f;
    private TextureRegion guideBackground;
    private Rectangle guideBackgroundRectangle;

    private Color color;
    private float fadeoutAlpha;
    private boolean isFadeout;

    public GuideBoard(MapObject rectangle) {
        super(rectangle);
        body = WorldUtils.createGuideBoard(rectangle.bounds.x, rectangle.bounds.y, rectangle.bounds.width, rectangle.bounds.height);
        body.actor = this;
        guideBackground = NewAssetsManager.getInstance().getTextureRegion(TexturePath.translucent);
        // The banner is 900 by 100 at x -50 and y 310; draw adds the screen-edge position to x.
        guideBackgroundRectangle = new Rectangle(-50, 310, guideBackgroundWidth, guideBackgroundHeight);
        // getColor returns the actor's own Color object, so a later setColor changes what this
        // field sees.
        color = getColor();
    }

    @Override
    public void act(float delta) {
        if (active) {
            super.act(delta);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (active) {
            // draw background of guide text
            if (isFadeout) {
                // Alpha shrinks by 10% per drawn frame and never reaches 0: after ten frames it is
                // about 0.35.
                fadeoutAlpha = (float)(fadeoutAlpha*0.9);
                batch.setColor(color.r, color.g, color.b, color.a*fadeoutAlpha);
            }
            TextureRegion background = guideBackground;
            float screenEdge = transformToScreen(WorldUtils.getScreenEdgePosition());
            batch.draw(background, guideBackgroundRectangle.x+screenEdge, guideBackgroundRectangle.y, guideBackgroundRectangle.width, guideBackgroundRectangle.height);
            // Alpha goes back to 1 so later draws on this batch are not faded.
            batch.setColor(color.r, color.g, color.b, 1f);
            super.draw(batch, parentAlpha);
        }
    }

    public void showGuide() {
        active = true;
        isFadeout = false;
        // Resetting alpha makes a guide shown after an earlier fade start fully opaque.
        setColor(color.r, color.g, color.b, 1f);
    }

    public void fadeoutGuide() {
        fadeoutAlpha = 1;
        isFadeout = true;
    }
}
