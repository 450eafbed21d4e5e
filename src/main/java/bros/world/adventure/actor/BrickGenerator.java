/*
 * Keeps screenRectangle centred on a debug physics body's screen position and draws nothing
 * itself. Once generateBrick arms a random delay, the next act after that delay has passed adds
 * one BrokenBrick to the stage at the rectangle's corner. It then disarms until generateBrick is
 * called again.
 */
package bros.world.adventure.actor;

import bros.world.adventure.body.DebugBody;
import bros.world.adventure.control.MapObject;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class BrickGenerator extends GameActor {

	private BrokenBrick brick;
	private DebugBody body;
	private long startMillis;
	private long deltaMillis;

	public BrickGenerator(MapObject object) {
		super(object);
		this.body = WorldUtils.createDebugBody(object.bounds.x,
				object.bounds.y, object.bounds.width, object.bounds.height);
		active = false;
		this.startMillis = System.currentTimeMillis();
		// Long.MAX_VALUE keeps canGenerateBrick false until generateBrick arms a real delay.
		this.deltaMillis = Long.MAX_VALUE;
	}

	@Override
	public void act(float delta) {
		this.screenRectangle.x = transformToScreen(this.body.getX())
				- this.screenRectangle.width * 0.5f;
		this.screenRectangle.y = transformToScreen(this.body.getY())
				- this.screenRectangle.height * 0.5f;
		
		if(canGenerateBrick()) {
			this.brick = new BrokenBrick(
					new MapObject(
							new Vector2(this.screenRectangle.x, this.screenRectangle.y), 
							new Vector2(32.0f, 32.0f), "broken_brick"));
			// getStage() is null until this actor is on a stage, so a brick can only be spawned
			// from a staged actor.
			this.getStage().addActor(brick);
			// Disarms again, so each generateBrick call yields at most one brick.
			this.deltaMillis = Long.MAX_VALUE;
		}
	}

	public boolean canGenerateBrick() {
		long startMillis = this.startMillis;
		return System.currentTimeMillis() - startMillis > this.deltaMillis;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		
	}
	
	public void generateBrick() {
		this.startMillis = System.currentTimeMillis();
		// Restarts the timer from now. A brick spawns once the elapsed milliseconds exceed
		// MathUtils.random(200, 1000).
		this.deltaMillis = MathUtils.random(200, 1000);
	}
}
