/*
 * Runs the boss spider, which hangs from a string drawn to the top of the screen. It starts
 * active, shows a health bar, and flashes while its body reports a defence time. act re-centres
 * the sprite on the body and keeps the string attached until requestFall. Once the sprite drops
 * below y = -200, act deactivates it, clears its group, and asks that group, as a SpiderKingGroup,
 * for a pipe sensor. draw renders the string, the health label, and then the tinted sprite, in
 * that order.
 */
package bros.world.adventure.actor;

import bros.world.adventure.actor.group.SpiderKingGroup;
import bros.world.adventure.body.SpiderKingBody;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.BloodActor;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.LinkedList;

public class SpiderKing extends Enemy
{
	private static final float textureWidth = 212;
	private static final float textureHeight = 146;
	private static final float stringWidth = 50;
	/**
	 * This is a rotating queue of tint colours; the head is the colour applied during defence.
	 */
	private LinkedList<Color> effectColors;
	private float stateTime;
	private SpiderKingBody body;
	private Rectangle stringRectange;
	private boolean falling;
	private Color parentColor;
	/**
	 * This is the time of the last colour swap; it starts at 0, so the first startDefence call
	 * swaps at once.
	 */
	private long effectStartMillis;
	private long effectDeltaMillis;
	private BloodActor label;

	public SpiderKing(MapObject object)
	{
		super(object);
		body = WorldUtils.createSpiderKing(object.bounds.x, object.bounds.y, object.bounds.width, object.bounds.height);
		body.spiderKing = this;
		screenRectangle.width = textureWidth;
		screenRectangle.height = textureHeight;
		screenRectangle.x = transformToScreen(body.getX())
				- screenRectangle.width * 0.5f;
		screenRectangle.y = transformToScreen(body.getY())
				- screenRectangle.height * 0.5f;
		stringRectange = new Rectangle();
		stringRectange.width = stringWidth;
		stringRectange.height = 480 - screenRectangle.y - screenRectangle.height * 0.5f;
		stringRectange.x = screenRectangle.x + (screenRectangle.width - stringRectange.width) * 0.5f;
		stringRectange.y = screenRectangle.y + screenRectangle.height * 0.5f;

		setOrigin(screenRectangle.width * 0.5f, screenRectangle.height * 0.5f);
		stateTime = 0f;
		falling = false;
		active = true;
		effectColors = new LinkedList<Color>();
		effectColors.add(Color.DARK_GRAY);
		effectColors.add(Color.LIGHT_GRAY);
		effectDeltaMillis = 200;
		// The colour captured here is restored by endDefence after each tinted draw.
		parentColor = getColor();
		// This is the health bar; progress 1 shows it full, and it is drawn at half scale.
		label = new BloodActor();
		label.progress = 1;
		label.setScale(0.5f);
	}

	@Override
	public void act(float delta)
	{
		if (active)
		{
			stateTime += delta;
			screenRectangle.x = transformToScreen(body.getX())
					- screenRectangle.width * 0.5f;
			screenRectangle.y = transformToScreen(body.getY())
					- screenRectangle.height * 0.5f;
			if (falling)
			{
				// radians to degrees
				setRotation(body.getBody().getAngle() * 57.295776f);
				stringRectange.y += 10.0f;
			}
			else
			{
				stringRectange.y = screenRectangle.y + screenRectangle.height * 0.5f;
				stringRectange.x = screenRectangle.x + (screenRectangle.width - stringRectange.width) * 0.5f;
				stringRectange.height = 480 - screenRectangle.y - screenRectangle.height * 0.5f;
			}
			// once it has fallen off the screen the fight is over
			if (screenRectangle.y < -200)
			{
				active = false;
				// The group is emptied first, and then the cast requires it to be a
				// SpiderKingGroup, otherwise a ClassCastException is thrown.
				group.removeAllActors();
				((SpiderKingGroup) group).addPipeSensor();
			}
			// Progress is health over 12, so 6 health shows 0.5 and 12 shows a full bar.
			label.progress = body.health / 12f;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		if (active)
		{
			batch.draw(
					NewAssetsManager.getInstance().getTextureRegion(
							TexturePath.spiderString),
					stringRectange.x, stringRectange.y, stringRectange.width, stringRectange.height);
			// The label is drawn only while health is zero or more.
			if (body.health / 12f >= 0)
			{
				// This puts the label 56 units left of the sprite's centre and 20 units above its
				// top.
				label.setPosition(screenRectangle.x + screenRectangle.width * 0.5f - 56,
						screenRectangle.y + screenRectangle.height + 20);
				label.draw(
						batch, parentAlpha);
			}
			// The defence tint wraps only the sprite: startDefence sets the batch colour before
			// the draw, and endDefence restores it after.
			if (isDefencing()) startDefence(batch);
			region = NewAssetsManager.getInstance().getAnimation(
					AnimationPath.spiderKing).getKeyFrame(
							stateTime);
			batch.draw(
					region, screenRectangle.x, screenRectangle.y, getOriginX(), getOriginY(), screenRectangle.width, screenRectangle.height,
					getScaleX(),
					getScaleY(), getRotation());
			if (isDefencing()) endDefence(batch);
		}
	}

	@Override
	public void endDefence(Batch batch)
	{
		// If no colour was captured, this is skipped and the tint stays on the batch.
		if (parentColor != null) batch.setColor(parentColor);

	}

	@Override
	public boolean isDefencing()
	{
		// Defence lasts while the body's defenceTime counter is above zero.
		return body.defenceTime > 0;
	}

	public void requestFall()
	{
		falling = true;
	}

	@Override
	public void requestRemove()
	{
		super.requestRemove();
	}

	@Override
	public void reset()
	{

	}

	@Override
	public void setMovementSpeed(Vector2 speed)
	{

	}

	@Override
	public void startDefence(Batch batch)
	{
		// The head colour tints the batch. Once more than 200 ms of wall-clock time have passed
		// since the last swap, the head moves to the tail, so the tint alternates between dark
		// grey and light grey about every 200 ms.
		batch.setColor(effectColors.get(
				0));
		long beginMillis = effectStartMillis;
		long currentMillis = System.currentTimeMillis();
		// cycle through the effect colors
		if (currentMillis - beginMillis > effectDeltaMillis)
		{
			Color tempColor = effectColors.remove(
					0);
			effectColors.add(tempColor);
			effectStartMillis = System.currentTimeMillis();
		}
	}

}
