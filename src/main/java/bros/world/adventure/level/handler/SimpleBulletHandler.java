/*
 * Marks the given Bullet as hit whenever the player is not dead, with no hurt or star check, and
 * always returns false.
 */
package bros.world.adventure.level.handler;

import bros.world.adventure.body.Bullet;
import bros.world.adventure.control.ObjectFilter;
import bros.world.adventure.control.PlayerController;

public final class SimpleBulletHandler implements ObjectFilter {

	@Override
	public final boolean accepts(Object source) {
		Bullet bullet = (Bullet)source;
		if (!PlayerController.getInstance().isDead()) {
			bullet.hit = true;
		}
		return false;
	}

}
