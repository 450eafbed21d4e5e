/*
 * Swinging brick arm made of three kinematic Box2D bodies at one position: a small sensor circle
 * acting as the pivot, plus a horizontal and a vertical bar sized from the left, right, down and
 * up cell counts. Only the pivot gets angular velocity; update copies its angle onto both bars and
 * alternates between resting for pauseTime update calls and swinging until the angle leaves the
 * bounds set by setMode. Set angle, call setMode and setAngularSpeed, and assign jointBrick before
 * the first update.
 */
package bros.world.adventure.body;

import bros.world.adventure.actor.JointBrick;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;

public final class OscillatingPlatform extends MovingBody {
    public float pauseTime;

	public OscillatingPlatform(ScrollController s, float x, float y, float w, float h, int left, int down, int right, int up) {
		super(s, x, y, w, h);
		BodyData data = new BodyData();
		data.type = BodyData.Type.FRAME;
		data.name = "frame";
		data.owner = this;
		userData = data;
		
		BodyDef joint = new BodyDef();
		joint.type = BodyDef.BodyType.KinematicBody;
		joint.position.set(x, y);
		joint.angle = 0.0F;
		CircleShape cs = new CircleShape();
		cs.setRadius(0.25F);
		FixtureDef fdj = new FixtureDef();
		fdj.isSensor = true;
		fdj.shape = cs;
		fdj.density = 1.0F;
		fdj.friction = 0.3F;
		body = scroller.world.createBody(joint);
		body.createFixture(fdj);
		body.setUserData(userData);
		
		Vector2[] cg = {
				new Vector2(0.0F, 0.0F),
				new Vector2(0.0F, 0.0F),
				new Vector2(0.0F, 0.0F),
				new Vector2(0.0F, 0.0F)
		};
		
		BodyDef joint2 = new BodyDef();
		joint2.type = BodyDef.BodyType.KinematicBody;
		joint2.position.set(x, y);
		joint2.angle = 0.0F;
		if (left + right > 0) {
			// Example with w = 1, left = 2, right = 1: the bar spans x from -2.5 to 1.5; with no
			// side cells it shrinks to a quarter-size square.
			cg[0].set((-0.5F - left) * w, -0.5F * h);
			cg[1].set((-0.5F - left) * w, 0.5F * h);
			cg[2].set((0.5F + right) * w, 0.5F * h);
			cg[3].set((0.5F + right) * w, -0.5F * h);
		} else {
			cg[0].set(-0.25F * w, -0.25F * h);
			cg[1].set(-0.25F * w, 0.25F * h);
			cg[2].set(0.25F * w, 0.25F * h);
			cg[3].set(0.25F * w, -0.25F * h);
		}
		PolygonShape ps = new PolygonShape();
		ps.set(cg);
		FixtureDef fdj2 = new FixtureDef();
		fdj2.shape = ps;
		fdj2.density = 1.0F;
		fdj2.friction = 0.3F;
		bodyA = scroller.world.createBody(joint2);
		bodyA.createFixture(fdj2);
		bodyA.setUserData(userData);
		
		if (up + down > 0) {
			cg[0].set(-0.5F * w, (-0.5F - down) * h);
			cg[1].set(-0.5F * w, (0.5F + up) * h);
			cg[2].set(0.5F * w, (0.5F + up) * h);
			cg[3].set(0.5F * w, (-0.5F - down) * h);
			// A one-sided vertical bar is trimmed at its empty end to a quarter height: down = 2,
			// up = 0, h = 1 gives y from -2.5 to 0.25.
			if (up == 0) {
				cg[1].set(-0.5F * w, 0.25F * h);
				cg[2].set(0.5F * w, 0.25F * h);
			} else if (down == 0) {
				cg[0].set(-0.5F * w, -0.25F * h);
				cg[3].set(0.5F * w, -0.25F * h);
			}
		} else {
			cg[0].set(-0.25F * w, -0.25F * h);
			cg[1].set(-0.25F * w, 0.25F * h);
			cg[2].set(0.25F * w, 0.25F * h);
			cg[3].set(0.25F * w, -0.25F * h);
		}
		PolygonShape col = new PolygonShape();
		col.set(cg);
		fdj2.shape = col;
		fdj2.density = 1.0F;
		fdj2.friction = 0.3F;
		bodyB = scroller.world.createBody(joint2);
		bodyB.createFixture(fdj2);
		bodyB.setUserData(userData);
		
		cs.dispose();
		ps.dispose();
		col.dispose();
		
		holdPoint = new Vector2(0.0F, 0.0F);
		relativeHoldPoints = new Array<Vector2>();
		
		// Hold points use unit steps whatever w and h are, in fixed order: centre, then left,
		// down, right, up. Example left = 2, right = 1, up = 1 gives (0,0), (-1,0), (-2,0), (1,0),
		// (0,1).
		relativeHoldPoints.add(new Vector2(0.0F, 0.0F));
		for (int i = 0; i < left; i++) {
			relativeHoldPoints.add(new Vector2((i + 1) * -1.0F, 0.0F));
		}
		for (int i = 0; i < down; i++) {
			relativeHoldPoints.add(new Vector2(0.0F, (i + 1) * -1.0F));
		}
		for (int i = 0; i < right; i++) {
			relativeHoldPoints.add(new Vector2((i + 1) * 1.0F, 0.0F));
		}
		for (int i = 0; i < up; i++) {
			relativeHoldPoints.add(new Vector2(0.0F, (i + 1) * 1.0F));
		}
		
		float horizontal = Math.max(right, left);
		float vertical = Math.max(up, down);
		float reach = Math.max(horizontal, vertical);
		size.set(reach, reach);
		
		phase = Phase.RESTING;
		pauseTime = 0.0F;
		timer = 0.0F;
		lastAngle = 0.0F;
	}
	
	public final Vector2 getOffsetPosition(int index) {
		holdPoint.set(relativeHoldPoints.get(index));
		// Example: point (-1, 0) at angle π/2 becomes (0, -1) before the pivot position is added.
		holdPoint.rotateRad(body.getAngle());
		holdPoint.x += body.getPosition().x;
		holdPoint.y += body.getPosition().y;
		// Every call returns the same vector, so a caller that keeps a result must copy it before
		// calling again.
		return holdPoint;
	}
	
	@Override
	public final void update() {
		// The arms take body.getAngle() as their angle before motion is judged, so all three stay
		// aligned.
		bodyB.setTransform(bodyB.getPosition(), body.getAngle());
		bodyA.setTransform(bodyA.getPosition(), body.getAngle());
		if (phase == Phase.MOVING) {
			// With a nonzero minAngle, a swing that began away from zero also stops once the angle
			// comes within 0.001 of zero, so a symmetric swing pauses at the centre as well as at
			// each end; Loop mode and angle 180 set minAngle to zero and skip that check.
			if ((minAngle == 0.0F || body.getAngle() >= 0.001F || body.getAngle() <= -0.001F
					|| lastAngle == 0.0F) && body.getAngle() <= maxAngle && body.getAngle() >= minAngle) {
				// keep swinging
			} else {
				// Clamping an overshoot to the exact bound lets the resting branch recognise an
				// end by equality.
				if (body.getAngle() > maxAngle) {
					body.setTransform(body.getPosition(), maxAngle);
				} else if (body.getAngle() < minAngle) {
					body.setTransform(body.getPosition(), minAngle);
				}
				phase = Phase.RESTING;
				timer = 0.0F;
				body.setAngularVelocity(0.0F);
			}
		} else {
			// timer counts update calls, not seconds: with pauseTime 30 the swing restarts on the
			// 31st call after stopping.
			timer += 1.0F;
			if (timer > pauseTime) {
				// Direction flips only when resting exactly on a bound, so after a pause at the
				// centre the swing carries on the same way.
				if (body.getAngle() == maxAngle || body.getAngle() == minAngle) {
					angularSpeed *= -1.0F;
				}
				body.setAngularVelocity(angularSpeed);
				phase = Phase.MOVING;
				lastAngle = body.getAngle();
			}
		}
		if (isOutOfRange()) {
			jointBrick.requestActive(false);
		} else if (isInRange()) {
			jointBrick.requestActive(true);
		}
	}
	
	public final void setAngularSpeed(float f) {
		// Degrees to radians per second: 90 gives about 1.5708.
		angularSpeed = 0.017453292F * f;
	}
	
	public float angle;
	private float minAngle;
	private float maxAngle;
	private Body bodyA;
	private Body bodyB;
	private Phase phase;
	private float timer;
	private float lastAngle;
	private float angularSpeed;
	private Vector2 holdPoint;
	private Array<Vector2> relativeHoldPoints;
	public JointBrick jointBrick;
	
	private enum Phase {
		RESTING, MOVING
	} 

	@Override
	public final void initBody(float x, float y, float w, float h) {
		// the bodies are created in the constructor
	}

	public final void setMode(String mode) {
		if ("Oscillation".equals(mode)) {
			// Example: angle 45 gives bounds of ±0.7854 radians, while 180 and -180 swing to one
			// side only.
			if (angle == 180.0F) {
				minAngle = 0.0F;
				maxAngle = 3.1415927F;
			} else if (angle == -180.0F) {
				minAngle = -3.1415927F;
				maxAngle = 0.0F;
			} else {
				minAngle = -1.0F * Math.abs(angle) * 0.017453292F;
				maxAngle = Math.abs(angle) * 0.017453292F;
			}
		}
		else if ("Loop".equals(mode)) {
			// Loop leaves the upper bound effectively unlimited; any other mode string leaves both
			// bounds unchanged.
			minAngle = 0.0F;
			maxAngle = Float.MAX_VALUE;
		}
	}
	
	@Override
	public final void resume() {
		super.resume();
		// Only a platform caught mid-swing gets its angular velocity back; a resting one waits out
		// its pause.
		if (phase == Phase.MOVING) body.setAngularVelocity(angularSpeed);
	}

	public final float getAngle() {
		return body.getAngle();
	}
}
