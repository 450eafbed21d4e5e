package bros.world.adventure.control;

import bros.world.adventure.actor.c.FlyingAxe;

import com.badlogic.gdx.math.Rectangle;

import java.util.LinkedList;
import java.util.Queue;

public final class RespawnQueue {
	int spawnLimit;
	float axeSpeed;
	private float speed = 1.0f;
	float cooldownMillis = 200.0f;
	
	Queue<FlyingAxe> pending = new LinkedList<FlyingAxe>();

	boolean active = false;

	long startMillis = System.currentTimeMillis();
	
	public RespawnQueue() {
		this.spawnLimit = 2;
		this.axeSpeed = 15.0f;
	}
	
	private static RespawnQueue instance;
	/**
	 * The instance is created on the first call, and every later call returns that same instance.
	 */
	public static RespawnQueue getInstance() {
		if(instance == null) {
			instance = new RespawnQueue();
		}
		
		return instance;
	}

	/**
	 * Does nothing while pending is empty. Otherwise the axe, which has hit something, shows its
	 * hit effect in a 50.4 by 41.6 box centred on the body's screen position, then leaves the stage.
	 */
	public synchronized void respawn(FlyingAxe axe) {
		if (this.pending.size() > 0) {
			this.pending.remove(axe);
			axe.state = FlyingAxe.AxeState.HITTING;
			axe.hitTime = 0.0F;
			axe.hitBox = new Rectangle();
			axe.hitBox.width = 50.4F;
			axe.hitBox.height = 41.600002F;
			axe.hitBox.x = axe.transformToScreen(axe.body.getX()) - axe.hitBox.width * 0.5F;
			axe.hitBox.y = axe.transformToScreen(axe.body.getY()) - axe.hitBox.height * 0.5F;
		}
	}

	/**
	 * actor.remove() runs only when something is pending.
	 */
	public synchronized void discard(FlyingAxe actor) {
		if (this.pending.size() > 0) {
			this.pending.remove(actor);
			actor.remove();
		}
	}
}
