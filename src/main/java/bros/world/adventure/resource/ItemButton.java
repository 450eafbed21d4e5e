/*
 * Draws one item slot: the icon that the constructor picks by type, plus a shadow and a plus sign
 * whenever the player owns none of that item. Ownership is checked on every draw through
 * PlayerManager, with the enum constant name as the key.
 */
package bros.world.adventure.resource;

import bros.world.adventure.sound.PlayerManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class ItemButton extends com.badlogic.gdx.scenes.scene2d.Actor {

    /**
     * A null type makes the constructor's switch throw NullPointerException.
     */
    private ItemType item;

    public static enum ItemType {
        burger, 
        ball, 
        cola, 
        speedboots
    }

    public ItemButton(ItemType type) {
        item = type;
        switch (type) {
            case burger:
                icon = NewAssetsManager.getInstance().getTextureRegion(TexturePath.burgerIcon);
                break;
            case ball:
                icon = NewAssetsManager.getInstance().getTextureRegion(TexturePath.baseballIcon);
                break;
            case cola:
                icon = NewAssetsManager.getInstance().getTextureRegion(TexturePath.coleIcon);
                break;
            case speedboots:
                icon = NewAssetsManager.getInstance().getTextureRegion(TexturePath.speedbootsitem);
                break;
            default:
                break;
        }
        // The size is fixed at 54 by 50, while the textures are drawn at their own size.
        setSize(54, 50);
    }
    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // The shadow and plus textures are looked up on the first draw, not in the constructor.
        if (shadowImage == null) {
            shadowImage = NewAssetsManager.getInstance().getTextureRegion(TexturePath.buyShadow);
        }
        if (plusImage == null) {
            plusImage = NewAssetsManager.getInstance().getTextureRegion(TexturePath.itemPlus);
        }
        batch.draw(icon, getX(), getY());
        if (PlayerManager.getInstance().getItemCount(item.toString()) == 0) {
            // none owned
            batch.draw(shadowImage, getX(), getY());
            batch.draw(plusImage, getX(), getY());
        }
    }
    private TextureRegion icon;
    private TextureRegion shadowImage;
    private TextureRegion plusImage;
}
