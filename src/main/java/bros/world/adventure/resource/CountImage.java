/*
 * Draws a level's image centered on its LevelNode position and writes the node's number over it in
 * the digit font on each frame; the label becomes the actor name.
 */
package bros.world.adventure.resource;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

public final class CountImage extends com.badlogic.gdx.scenes.scene2d.ui.Image {

    private com.badlogic.gdx.graphics.g2d.BitmapFont font;
    LevelNode node;
    private String label;
    public CountImage(TextureRegion texture,  LevelNode node,String label) {
        super(texture);
        setName(label);
        this.node = node;
        float width = texture.getRegionWidth();
        float height = texture.getRegionHeight();
        // Centers the image on the node: a texture regionWidth of 40 puts the left edge at node.x minus 20.
        setBounds(node.x - width / 2, node.y - height / 2, width, height);
        this.label = label;
        setOrigin(Align.center);
        font = NewAssetsManager.getInstance().getFont(FontPath.digitFont);
    }
    
    @Override
	public final void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Two-digit numbers start 5 pixels further left, at x+15 instead of x+20, and both are
		// drawn at y+32.
		if(node.number >= 10)
			font.draw(batch, node.number+"", getX() + 15, getY() + 32);
		else
			font.draw(batch, node.number+"", getX() + 20, getY() + 32);
	
	}

}
