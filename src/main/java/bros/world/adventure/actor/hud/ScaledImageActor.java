package bros.world.adventure.actor.hud;

import com.badlogic.gdx.f.a.c.g;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.math.k;

public final class ScaledImageActor extends com.badlogic.gdx.f.a.b.b_2 {
    private String label;

    public ScaledImageActor(h region, String label,
                            float x, float y, float width, float height) {
        super(region);

        // The stored y is shifted up by the full height.
        setPosition(x, y + height);

        // Scales map the region's q and r onto the requested size; width 64 over q 32 gives scaleX
        // 2.
        float scaleX = width / region.q;
        float scaleY = height / region.r;

        setScaleX(scaleX);
        setScaleY(scaleY);

        this.label = label;
    }

    public ScaledImageActor(h region, String label, k rect) {
        this(region, label, rect.c, rect.d, rect.e, rect.f);
    }

    public final void setRegion(h region) {
        a(new g(region));
    }

}
