/*
 * Abstract movement contract: a moving flag, a per-step advance, and links to a from and a to
 * mover.
 */
package bros.world.adventure.body;

public abstract class Mover{
	
	abstract public boolean isMoving();
	
	abstract public void step();
	
	abstract public Mover getFrom();
	
	abstract public Mover getTo();
	
	protected boolean active;
}
