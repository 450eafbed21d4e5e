/*
 * Scrolls one texture sideways as an endless strip by drawing it twice, in two rectangles of equal
 * width placed edge to edge. Each update shifts both rectangles by the camera's movement times a
 * ratio. When the pair drifts past the camera's left edge, one rectangle is moved over the other
 * so the two still cover the view. The setters resize or place the pair as one unit.
 */
package bros.world.adventure.stage;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;

public class ParallaxLayer
{
    /**
     * The pair starts touching, with the first copy at x 0 and the second one texture width to its
     * right; each wrap and setX keep them touching.
     */
    private Rectangle textureRegionBounds1;
    private Rectangle textureRegionBounds2;
    private float ratio;
    private float velocity_x;
    private final Texture texture;
	
	public ParallaxLayer(Texture texture, float ratio) 
	{
		this.texture = texture;
		textureRegionBounds1 = new Rectangle(0, 0, texture.getWidth(), texture.getHeight());
		textureRegionBounds2 = new Rectangle(texture.getWidth(), 0, texture.getWidth(), texture.getHeight());
		this.ratio = ratio;
		velocity_x = 0;
	}
		
	private boolean leftBoundsReached(float xOffset, float cameraLeftX)
	{
		// Example with width 100: the bounds move to 5 and 105, and the camera's left edge is at
		// 150; 105 < 150, so leftWrapBounds moves them to 105 and 205.
		return (xOffset > 0) && ((textureRegionBounds2.x) < cameraLeftX);
	}
		
	private void leftWrapBounds() 
	{
		textureRegionBounds1.x = textureRegionBounds2.x;
		textureRegionBounds2.x = textureRegionBounds2.x + textureRegionBounds2.width;
	}
		
	private boolean rightBoundsReached(float xOffset, float cameraLeftX)
	{
		// Mirror case: the offset is negative and the first copy starts right of the camera's left
		// edge, so the second copy takes the first's x and the first moves one width further left.
		return (xOffset < 0) && ((textureRegionBounds1.x) > cameraLeftX);
	}
		
	private void rightWrapBounds()
	{
		textureRegionBounds2.x = textureRegionBounds1.x;
		textureRegionBounds1.x = textureRegionBounds1.x - textureRegionBounds1.width;
	}
		
	private void updateXBounds(float valueX) 
	{
        // Rounds down to whole pixels, so 2.7 moves 2 and -2.3 moves -3; a positive step under one
        // pixel moves 0, and a negative one moves -1.
        valueX = MathUtils.floor(valueX);
		textureRegionBounds1.x += valueX;
		textureRegionBounds2.x += valueX;
	}
		
	public void draw(Batch batch) 
	{
		batch.draw(texture, textureRegionBounds1.x, textureRegionBounds1.y, textureRegionBounds1.width, textureRegionBounds1.height);
		batch.draw(texture, textureRegionBounds2.x, textureRegionBounds2.y, textureRegionBounds2.width, textureRegionBounds2.height);
	}
	
	public float getHeight() 
	{
		return textureRegionBounds1.height;
	}
			
	public void reset() 
	{
		textureRegionBounds1.set(0, 0, texture.getWidth(), texture.getHeight());
		textureRegionBounds2.set(texture.getWidth(), 0, texture.getWidth(), texture.getHeight());
		velocity_x = 0;
	}

	public void setHeight(float height)
    {
		textureRegionBounds1.height = height;
		textureRegionBounds2.height = height;
	}

	public void setWidth(float width)
    {
		// Only the widths change, so call setX afterwards to put the second copy against the first
		// again.
		textureRegionBounds1.width = width;
		textureRegionBounds2.width = width;
	}
	
	public void setX(float x) 
	{
		textureRegionBounds1.x = x;
		textureRegionBounds2.x = textureRegionBounds1.width + x;		
	}
	
	public void setY(float y) 
	{
		textureRegionBounds1.y = y;
		textureRegionBounds2.y = y;
	}
	
	public void update(float dxPixels, float cameraLeftX) 
    {	
		// Distance this frame is ratio times dxPixels; for example, ratio 0.5 and dxPixels 10 give 5.
		// The sign of ratio sets the direction, and at most one wrap happens per frame.
		float amountToTravel = ratio * dxPixels;
		updateXBounds(amountToTravel);

        if(leftBoundsReached(amountToTravel, cameraLeftX))
		{
			leftWrapBounds();
		} 
			
		else if(rightBoundsReached(amountToTravel, cameraLeftX)) 
		{
			rightWrapBounds();
		}
	}
}
