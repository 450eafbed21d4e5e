/*
 * Handles a bullet by marking it hit only while the player is not dead, not hurt and isStarActive
 * is false. It then prints a debug line and returns false in every case.
 */
package bros.world.adventure.level.handler;

import bros.world.adventure.body.Bullet;
import bros.world.adventure.control.ObjectFilter;
import bros.world.adventure.control.PlayerController;

public final class BulletHandler implements ObjectFilter {

	@Override
	public final boolean accepts(Object source) {
		// A source that is not a Bullet makes this cast throw.
		Bullet bullet = (Bullet)source;
		PlayerController controller = PlayerController.getInstance();
		if(!controller.isDead() && !controller.isHurt() && !controller.isStarActive()) {
			bullet.hit = true;
		}
		
		System.out.println("bullet");
		return false;
	}
}
