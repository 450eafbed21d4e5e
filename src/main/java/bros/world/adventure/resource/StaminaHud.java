package bros.world.adventure.resource;

import bros.world.adventure.sound.PlayerManager;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.h;

public final class StaminaHud extends com.badlogic.gdx.f.a.b_2 {

    private h fullIcon;
    private h halfIcon;
    private h emptyIcon;

    public StaminaHud() {
        fullIcon = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2Stamina);
        halfIcon = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2StaminaHalf);
        emptyIcon = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2StaminaEmpty);
        setSize(fullIcon.q * 5 + 10, fullIcon.r);
    }
    @Override
    public final void draw(b_2 batch, float parentAlpha) {
        int hearts = (int)PlayerManager.getInstance().stats.life;
        // The fractional part of life keeps the last nextHeart share of halfIcon's r rows. Life
        // 0.25 with an r of 28 starts at row 21 with a height of 7.
        float nextHeart = PlayerManager.getInstance().stats.life - hearts;
        for (int i = 1; i <= 1; i++) {
            if (i <= hearts) {
                // Hearts are spaced 31 apart.
                batch.a(fullIcon, getX() + (i - 1) * 31, getY());
            } else if (i == hearts + 1) {
                batch.a(emptyIcon, getX() + (i - 1) * 31, getY());
                // a partly filled heart
                h halfveryfull = new h();
                halfveryfull.a(halfIcon, 0, (int)((1 - nextHeart) * halfIcon.r), halfIcon.q, (int)(nextHeart * halfIcon.r));
                // The partial heart is drawn over the empty one, 1 further right.
                batch.a(halfveryfull, getX() + (i - 1) * 31 + 1, getY());
            } else {
                batch.a(emptyIcon, getX() + (i - 1) * 31, getY());
            }
        }
    }
}
