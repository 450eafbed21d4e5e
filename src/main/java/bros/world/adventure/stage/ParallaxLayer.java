package bros.world.adventure.stage;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.math.e;
import com.badlogic.gdx.math.k;

/**
 * Two copies of the same region sit end to end. When the pair scrolls past a threshold it is
 * shifted by one width, so the strip looks endless.
 */
public class ParallaxLayer
{
    private k textureRegionBounds1;
    private k textureRegionBounds2;
    private float ratio;
    private float velocity_x;
    private final m textureRegion;
	
	public ParallaxLayer(m textureRegion, float ratio) 
	{
		this.textureRegion = textureRegion;
		textureRegionBounds1 = new k(0, 0, textureRegion.b(), textureRegion.j());
		// The second copy starts one region width to the right of the first, so the two tile
		// without a gap.
		textureRegionBounds2 = new k(textureRegion.b(), 0, textureRegion.b(), textureRegion.j());
		this.ratio = ratio;
		velocity_x = 0;
	}
		
	private boolean leftBoundsReached(float xOffset, float backgroundMaxScrollingSpeed)
	{
		// Only applies when moving in the positive direction. The second copy takes the first
		// copy's place and a new second copy goes one width further on.
		return (xOffset > 0) && ((textureRegionBounds2.c) < backgroundMaxScrollingSpeed);
	}
		
	private void leftWrapBounds() 
	{
		textureRegionBounds1.c = textureRegionBounds2.c;
		textureRegionBounds2.c = textureRegionBounds2.c + textureRegionBounds2.e;
	}
		
	private boolean rightBoundsReached(float xOffset, float backgroundMaxScrollingSpeed)
	{
		// Mirror of leftBoundsReached for negative movement, tested against the first copy.
		return (xOffset < 0) && ((textureRegionBounds1.c) > backgroundMaxScrollingSpeed);
	}
		
	private void rightWrapBounds()
	{
		textureRegionBounds2.c = textureRegionBounds1.c;
		textureRegionBounds1.c = textureRegionBounds1.c - textureRegionBounds1.e;
	}
		
	private void updateXBounds(float valueX) 
	{
        valueX = e.e(valueX);
		textureRegionBounds1.c += valueX;
		textureRegionBounds2.c += valueX;
	}
		
	public void draw(b_2 batch) 
	{
		batch.a(textureRegion, textureRegionBounds1.c, textureRegionBounds1.d, textureRegionBounds1.e, textureRegionBounds1.f);
		batch.a(textureRegion, textureRegionBounds2.c, textureRegionBounds2.d, textureRegionBounds2.e, textureRegionBounds2.f);
	}
	
	public float getHeight() 
	{
		return textureRegionBounds1.f;
	}
			
	public void reset() 
	{
		textureRegionBounds1.a(0, 0, textureRegion.b(), textureRegion.j());
		textureRegionBounds2.a(textureRegion.b(), 0, textureRegion.b(), textureRegion.j());
		velocity_x = 0;
	}

	public void setHeight(float height)
    {
		textureRegionBounds1.f = height;
		textureRegionBounds2.f = height;
	}

	public void setWidth(float width)
    {
		textureRegionBounds1.e = width;
		textureRegionBounds2.e = width;
	}
	
	/**
	 * The second copy follows one width after the first, so call setWidth before setX when both
	 * change.
	 */
	public void setX(float x) 
	{
		textureRegionBounds1.c = x;
		textureRegionBounds2.c = textureRegionBounds1.e + x;		
	}
	
	public void setY(float y) 
	{
		textureRegionBounds1.d = y;
		textureRegionBounds2.d = y;
	}
	
	public void update(float dt, float backgroundMaxScrollingSpeed) 
    {	
		// Distance this frame is ratio times dt; for example, ratio 30 and dt 0.016 give 0.48. The
		// sign of ratio sets the direction, and at most one wrap happens per frame.
		float amountToTravel = ratio * dt;
		updateXBounds(amountToTravel);

        if(leftBoundsReached(amountToTravel, backgroundMaxScrollingSpeed))
		{
			leftWrapBounds();
		} 
			
		else if(rightBoundsReached(amountToTravel, backgroundMaxScrollingSpeed)) 
		{
			rightWrapBounds();
		}
	}
}
