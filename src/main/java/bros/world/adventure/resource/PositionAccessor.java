package bros.world.adventure.resource;

import a.a.e;

import com.badlogic.gdx.graphics.j;

/**
 * PositionAccessor supports 1:1 position only,
 * selected by TweenType value : 1 <=> x, 2 <=> y, 3 <=> x,y
 */
public class PositionAccessor implements e {
	/**
	 * Returns how many slots of values were filled: 1 for one axis, 2 for both. Callers must pass
	 * an array at least that long.
	 */
	@Override
	public final int a(Object target, int tweenType, float[] values) {
		j actor = (j) target;
		switch (tweenType) {
		case 1: // x
			values[0] = actor.a.a;
			return 1;
		case 2: // y
			values[0] = actor.a.b;
			return 1;
		case 3: // x & y
			values[0] = actor.a.a;
			values[1] = actor.a.b;
			return 2;
		default:
			assert false;
			return -1;
		}
	}

	@Override
	public final void b(Object target, int tweenType, float[] newValues) {
		j actor = (j) target;
		switch (tweenType) {
		case 1: // x
			actor.a.a = newValues[0];
			break;
		case 2: // y
			actor.a.b = newValues[0];
			break;
		case 3: // x & y
			actor.a.a = newValues[0];
			actor.a.b = newValues[1];
			break;
		default:
			assert false;
			break;
		}
	}
}
