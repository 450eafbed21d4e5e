/*
 * Tween accessor that lets the tween engine read and write an OrthographicCamera's position. Tween
 * type 1 moves x, 2 moves y and 3 moves both, and z is never touched.
 */
package bros.world.adventure.resource;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * PositionAccessor supports 1:1 position only,
 * selected by TweenType value : 1 <=> x, 2 <=> y, 3 <=> x,y
 */
public class PositionAccessor implements TweenAccessor {
	@Override
	public final int getValues(Object target, int tweenType, float[] values) {
		// The target is cast without a check, so tweening any other object throws
		// ClassCastException.
		OrthographicCamera camera = (OrthographicCamera) target;
		switch (tweenType) {
		case 1: // x
			values[0] = camera.position.x;
			return 1;
		case 2: // y
			values[0] = camera.position.y;
			return 1;
		case 3: // x & y
			values[0] = camera.position.x;
			values[1] = camera.position.y;
			return 2;
		// An unknown type trips the assert when assertions are enabled; otherwise -1 is returned.
		default:
			assert false;
			return -1;
		}
	}

	@Override
	public final void setValues(Object target, int tweenType, float[] newValues) {
		OrthographicCamera camera = (OrthographicCamera) target;
		switch (tweenType) {
		case 1: // x
			camera.position.x = newValues[0];
			break;
		case 2: // y
			camera.position.y = newValues[0];
			break;
		case 3: // x & y
			camera.position.x = newValues[0];
			camera.position.y = newValues[1];
			break;
		default:
			assert false;
			break;
		}
	}
}
