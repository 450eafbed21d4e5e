/*
 * Pairs a map object with a position vector and holds no logic.
 */
package bros.world.adventure.tile;

import com.badlogic.gdx.math.Vector2;

public final class BodyState {
	public com.badlogic.gdx.maps.MapObject body;
	public Vector2 position;
}
