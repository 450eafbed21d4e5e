/*
 * Draws one side of a pulley lift: a wooden platform that follows a PulleyLiftBody and a rope
 * reaching up to the Top property. act refreshes the screen rectangle and, unless the lift is in
 * free fall, the rope layout. draw tiles whole 32-unit rope cells down from the top, then a
 * partial cell down to the platform's top edge. The request methods command the partner from
 * getOtherActor, which the casts require to be a PulleyLift.
 */
package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;
import bros.world.adventure.body.PulleyLiftBody;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class PulleyLift extends GroupActor
{
	private static final float bodyWidth = 96;
	private static final float bodyHeight = 16;
	private static final float textureWidth = 98;
	private static final float textureHeight = 16;


	private PulleyLiftBody body;
	private float topPosition;
	private TextureRegion ropeTexture, region;

	private float ropeTextureX, ropeTextureY;
	private int ropeTextureNum;
	private int ropeTargetX, ropeTargetY, ropeTargetWidth, ropeTargetHeight;

	private boolean freefall; // actor's state, freefall or not
	private String side;

	public PulleyLift(MapObject pulleyLift)
	{
		super(pulleyLift);
		// create the lift body and attach the body to the actor
		body = WorldUtils.createPulleyLift(pulleyLift.bounds.x,
				pulleyLift.bounds.y,
				bodyWidth,
				bodyHeight);
		screenRectangle.x = transformToScreen(body.getX()
				- body.getWidth() * 0.5f);
		screenRectangle.y = transformToScreen(body.getY()
				- body.getHeight() * 0.5f);
		screenRectangle.width = textureWidth;
		screenRectangle.height = textureHeight;
		body.gameActor = this;
		// Top is read twice, once less 0.25 for the body and once converted for drawing; a missing
		// Top makes Float.valueOf throw.
		body.top = Float.valueOf((String)pulleyLift.properties.get("Top")) - 0.25f;
		topPosition = transformToScreen(Float.valueOf((String)pulleyLift.properties.get("Top")));

		// calculate rope's parameter
		// create texture region
		ropeTexture = new TextureRegion();
		side = (String)pulleyLift.properties.get("Side");
		if ("Left".equals(side))
		{
			region = NewAssetsManager.getInstance()
					.getTextureRegion(TexturePath.rope_left);
			// The left rope sits 2 units further right than the right rope.
			ropeTextureX = screenRectangle.x + region.getRegionWidth() + 2;
		}
		else
		{
			region = NewAssetsManager.getInstance()
					.getTextureRegion(TexturePath.rope_right);
			ropeTextureX = screenRectangle.x + region.getRegionWidth();
		}
		// With topPosition 320 and the platform top at 150, this gives 10 - 4 = 6 cells,
		// ropeTextureY 128, ropeTargetY 22 and ropeTargetHeight 10.
		ropeTextureNum = (int)(topPosition / 32)
				- (int)((screenRectangle.y + screenRectangle.height) / 32);
		ropeTextureY = (int)((screenRectangle.y + screenRectangle.height) / 32) * 32;
		ropeTargetX = 0;
		ropeTargetY = (int)((screenRectangle.y + screenRectangle.height) % 32);
		ropeTargetWidth = region.getRegionWidth();
		ropeTargetHeight = 32 - ropeTargetY;

		freefall = false;
	}

	@Override
	public void act(float delta)
	{
		if (active)
		{
			screenRectangle.x = transformToScreen(body.getX()
					- body.getWidth() * 0.5f);
			screenRectangle.y = transformToScreen(body.getY()
					- body.getHeight() * 0.5f);
			// In free fall the rope layout stays frozen as it was when the fall began.
			if (!freefall)
			{
				ropeTextureNum = (int)(topPosition / 32)
						- (int)((screenRectangle.y + screenRectangle.height) / 32);
				ropeTextureY = (int)((screenRectangle.y + screenRectangle.height) / 32) * 32;
				ropeTargetY = (int)((screenRectangle.y + screenRectangle.height) % 32);
				ropeTargetWidth = region.getRegionWidth();
				ropeTargetHeight = 32 - ropeTargetY;
			}

			super.act(delta);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		if (active)
		{
			// render ropes
			for (int i = 1; i < ropeTextureNum; ++i)
			{
				// With the example values, whole cells cover 160 to 320 and the partial cell fills
				// 150 to 160.
				batch.draw(region,
						ropeTextureX,
						topPosition - i * 32,
						32,
						32);
			}
			ropeTexture.setRegion(region,
					ropeTargetX,
					ropeTargetY,
					ropeTargetWidth,
					ropeTargetHeight);
			// Skipped once the platform's top edge reaches topPosition, so no rope is drawn above
			// the pulley.
			if (ropeTextureY + ropeTargetY < topPosition)
			{
				batch.draw(ropeTexture,
						ropeTextureX,
						ropeTextureY + ropeTargetY,
						ropeTargetWidth,
						ropeTargetHeight);
			}
			// render lift
			batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.long_wood_lift),
					screenRectangle.x,
					screenRectangle.y + 2,
					screenRectangle.width,
					screenRectangle.height);
		}
	}

	public void requestBreakRail()
	{
		body.breakRail();
		freefall = true;
	}

	/**
	 * Only the partner's mode changes; this body keeps its rail mode.
	 */
	public void requestDampDown()
	{
		((PulleyLift)getOtherActor()).requestDampUp();
	}

	public void requestDampUp()
	{
		// DAMP is set on this body when its partner asks to damp down.
		body.railMode = PulleyLiftBody.RailMode.DAMP;
	}

	/**
	 * Breaks the partner's rail and marks both sides as falling, which freezes both ropes.
	 */
	public void requestFreeFall()
	{
		((PulleyLift)getOtherActor()).requestBreakRail();
		freefall = true;
	}

	public void requestMoveDown()
	{
		((PulleyLift)getOtherActor()).requestMoveUp();
	}

	public void requestMoveUp()
	{
		body.railMode = PulleyLiftBody.RailMode.MOVE;
	}

	/**
	 * Repeats the constructor's layout steps from the body's current state and clears freefall.
	 */
	public void resetActorState()
	{
		screenRectangle.x = transformToScreen(body.getX()
				- body.getWidth() * 0.5f);
		screenRectangle.y = transformToScreen(body.getY()
				- body.getHeight() * 0.5f);
		screenRectangle.width = textureWidth;
		screenRectangle.height = textureHeight;

		if ("Left".equals(side))
		{
			ropeTextureX = screenRectangle.x + region.getRegionWidth() + 2;
		}
		else
		{
			ropeTextureX = screenRectangle.x + region.getRegionWidth();
		}
		ropeTextureNum = (int)(topPosition / 32)
				- (int)((screenRectangle.y + screenRectangle.height) / 32);
		ropeTextureY = (int)((screenRectangle.y + screenRectangle.height) / 32) * 32;
		ropeTargetX = 0;
		ropeTargetY = (int)((screenRectangle.y + screenRectangle.height) % 32);
		ropeTargetWidth = region.getRegionWidth();
		ropeTargetHeight = 32 - ropeTargetY;

		freefall = false;
	}
}
