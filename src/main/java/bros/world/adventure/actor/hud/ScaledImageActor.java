/*
 * An Image that shows a region stretched to a requested width and height through scaling, stores a
 * label string, and can swap its region.
 */
package bros.world.adventure.actor.hud;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public final class ScaledImageActor extends com.badlogic.gdx.scenes.scene2d.ui.Image {
    private String label;

    public ScaledImageActor(TextureRegion region, String label,
                            float x, float y, float width, float height) {
        super(region);

        // y is shifted up by height, so a rectangle at y 100 with height 50 places the actor at
        // 150.
        setPosition(x, y + height);

        // Scales map the region's width and height onto the requested size; width 64 over 32 gives scaleX
        // 2.
        float scaleX = width / region.getRegionWidth();
        float scaleY = height / region.getRegionHeight();

        setScaleX(scaleX);
        setScaleY(scaleY);

        this.label = label;
    }

    public ScaledImageActor(TextureRegion region, String label, Rectangle rect) {
        this(region, label, rect.x, rect.y, rect.width, rect.height);
    }

    public final void setRegion(TextureRegion region) {
        // The new drawable keeps the scale computed for the first region, so a region of another
        // size shows at a different size.
        setDrawable(new TextureRegionDrawable(region));
    }

}
