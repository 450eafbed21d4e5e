/*
 * Draws a row of MAX_LIFE hearts from the player's current life, read on every frame. Whole points
 * are full hearts, the next slot is an empty heart with a partly filled one over it, and the rest
 * are empty.
 */
package bros.world.adventure.resource;

import bros.world.adventure.sound.PlayerManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class StaminaHud extends com.badlogic.gdx.scenes.scene2d.Actor {

    private TextureRegion fullIcon;
    private TextureRegion halfIcon;
    private TextureRegion emptyIcon;

    public StaminaHud() {
        fullIcon = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2Stamina);
        halfIcon = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2StaminaHalf);
        emptyIcon = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2StaminaEmpty);
        // Width is MAX_LIFE full-icon widths plus 10, while the slots are drawn every 31 pixels.
        setSize(fullIcon.getRegionWidth() * PlayerManager.MAX_LIFE + 10, fullIcon.getRegionHeight());
    }
    @Override
    public final void draw(Batch batch, float parentAlpha) {
        int hearts = (int)PlayerManager.getInstance().playerData.life;
        // The fractional part of life keeps the last nextHeart share of halfIcon's regionHeight rows. Life
        // 0.25 with a regionHeight of 28 starts at row 21 with a height of 7.
        float nextHeart = PlayerManager.getInstance().playerData.life - hearts;
        // With life 2.5 and MAX_LIFE 3, slots 1 and 2 are full and slot 3 gets half a heart at
        // x+63. Nothing is partly drawn when life is a whole number, since nextHeart is 0 then. A
        // life at or above MAX_LIFE fills every slot.
        for (int i = 1; i <= PlayerManager.MAX_LIFE; i++) {
            if (i <= hearts) {
                batch.draw(fullIcon, getX() + (i - 1) * 31, getY());
            } else if (i == hearts + 1) {
                batch.draw(emptyIcon, getX() + (i - 1) * 31, getY());
                // a partly filled heart
                TextureRegion partialHeart = new TextureRegion();
                partialHeart.setRegion(halfIcon, 0, (int)((1 - nextHeart) * halfIcon.getRegionHeight()), halfIcon.getRegionWidth(), (int)(nextHeart * halfIcon.getRegionHeight()));
                batch.draw(partialHeart, getX() + (i - 1) * 31 + 1, getY());
            } else {
                batch.draw(emptyIcon, getX() + (i - 1) * 31, getY());
            }
        }
    }
}
