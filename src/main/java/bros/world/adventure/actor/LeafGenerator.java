/*
 * Drops leaves onto the stage from a pool of 50 Leaf actors made up front. Once the current random
 * delay has passed in wall-clock time, act takes the front leaf, places it at a random x between
 * left and right at height 480, and adds it to the stage; recycleObject returns leaves to the
 * pool.
 */
package bros.world.adventure.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class LeafGenerator extends Actor
{
	private long maxDeltaMillis;
	private long minDeltaMillis;
	private long deltaMillis;
	private long startMillis;
	private int maxNumOnScreen;//屏幕上最多容纳的叶子数量
	private float maxHorizontalVelocity;
	private float maxVerticalVelocity;
	private float left;
	private float right;
	private Array<Leaf> leafOnScreen;//等待放到屏幕上的叶子


	public LeafGenerator()
	{
		super();
		maxNumOnScreen = 50;
		maxHorizontalVelocity = 5;
		maxVerticalVelocity = 6;
		minDeltaMillis = 100;
		maxDeltaMillis = 600;
		leafOnScreen = new Array<Leaf>();
		for (int i = 0; i < maxNumOnScreen; ++i)
		{
			Leaf leaf = new Leaf();
			leaf.setGenerator(this);
			leafOnScreen.add(leaf);
		}
		startMillis = System.currentTimeMillis();
		deltaMillis = minDeltaMillis;
		setRange(0, 800);
	}

	@Override
	public void act(float delta)
	{
		if (System.currentTimeMillis() - startMillis > deltaMillis)
		{
			Leaf leaf = leafOnScreen.get(0);//手动实现了对象池
			leafOnScreen.removeIndex(0);
			float randomPositionX = MathUtils.random(left, right);
			leaf.setInitPosition(new Vector2(randomPositionX, 480));
			getStage().addActor(leaf);
			startMillis = System.currentTimeMillis();
			if (leafOnScreen.size > 0)
			{
				deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
			}
			else
			{
				// An empty pool parks the delay at Long.MAX_VALUE, so the elapsed-time check stays
				// false until recycleObject sets a real delay.
				deltaMillis = Long.MAX_VALUE;
			}
		}
	}

	public void recycleObject(Leaf leaf)
	{
		// Only an empty pool needs a restart here, because act parked its delay; otherwise the
		// pending delay stands.
		if (leafOnScreen.size == 0)
		{
			startMillis = System.currentTimeMillis();
			deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
		}
		leafOnScreen.add(leaf);
	}

	public void setRange(float left, float right)
	{
		this.left = left;
		this.right = right;
	}
}
