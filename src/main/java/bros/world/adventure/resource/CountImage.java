package bros.world.adventure.resource;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.h;

public final class CountImage extends com.badlogic.gdx.f.a.b.b_2 {

    private com.badlogic.gdx.graphics.g2d.c_2 font;
    LevelNode node;
    private String label;
    public CountImage(h texture,  LevelNode node,String label) {
        super(texture);
        setName(label);
        this.node = node;
        float width = texture.q;
        float height = texture.r;
        // Centers the image on the node: a texture q of 40 puts the left edge at node.x minus 20.
        setBounds(node.x - width / 2, node.y - height / 2, width, height);
        this.label = label;
        setOrigin(1);
        font = NewAssetsManager.getInstance().getFont("font/digit_font.fnt");
    }
    
    @Override
	public final void draw(b_2 batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Two-digit counts start 5 further left than single digits.
		if(node.count >= 10)
			font.a(batch, node.count+"", getX() + 15, getY() + 32);
		else
			font.a(batch, node.count+"", getX() + 20, getY() + 32);
	
	}

}
