/*
 * Kinematic Box2D platform that moves at a constant velocity along a line picked from map
 * properties. Call the constructor, then configure, which sets direction, bounds and velocity from
 * the body's current position, then setActor before the first update, since update tells that
 * actor to activate or deactivate. UP and DOWN platforms wrap vertically; the four two-way modes
 * bounce between bounds by flipping velocity.
 */
package bros.world.adventure.body;

import bros.world.adventure.actor.GameActor;

import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

public class LinearPlatform extends MovingBody {
    public float speed;

	public LinearPlatform(ScrollController s, float x, float y, float r1, float r2) {
		super(s, x, y, r1, r2);
		speed = 2.0F;
		velocity = new Vector2();
	}
	
	@Override
	public final void update() {
		// DOWN wraps once the top edge is at or below 0, placing the centre at half height plus
		// 15; with height 2, y at or below -1 jumps to y = 16, and UP does the reverse, jumping
		// from above 16 to -1.
		if (direction == Direction.DOWN) {
			if (body.getPosition().y + getHeight() * 0.5F <= 0.0F) {
				body.setTransform(body.getPosition().x, getHeight() * 0.5F + 15.0F, 0.0F);
			}
		} else if (direction == Direction.UP) {
			if (body.getPosition().y - getHeight() * 0.5F > 15.0F) {
				body.setTransform(body.getPosition().x, -0.5F * getHeight(), 0.0F);
			}
		} else if (direction == Direction.UP_DOWN
				|| direction == Direction.DOWN_UP) {
			if (body.getPosition().y > maxY || body.getPosition().y < minY) {
				reverse();
			}
		} else if ((direction == Direction.LEFT_RIGHT
				|| direction == Direction.RIGHT_LEFT)
				&& (body.getPosition().x < minX || body.getPosition().x > maxX)) {
			reverse();
		}
		// Out of range deactivates the actor and in range reactivates it; when neither check
		// holds, the actor's state is left as it was.
		if (isOutOfRange()) {
			actor.requestActive(false);
		} else if (isInRange()) {
			actor.requestActive(true);
		}
	}
	
	/**
	 * Negating both components and reapplying the velocity turns the body around at the same
	 * speed.
	 */
	private void reverse() {
		velocity.x = -velocity.x;
		velocity.y = -velocity.y;
		body.setLinearVelocity(velocity);
	}
	
	enum Direction {
		UP, DOWN, LEFT_RIGHT, RIGHT_LEFT, UP_DOWN, DOWN_UP
	};
	private Direction direction;
	private float minX;
	private float maxX;
	private float maxY;
	private float minY;
	protected GameActor actor;
	private Vector2 velocity;
	private Vector2 startPosition;

	@Override
	protected final void initBody(float x, float y, float w, float h) {
		BodyData data = new BodyData();
		data.type = BodyData.Type.FRAME;
		data.name = "frame";
		data.owner = this;
		userData = data;
		
		BodyDef joint = new BodyDef();
		joint.type = BodyDef.BodyType.KinematicBody;
		joint.position.set(x, y);
		
		PolygonShape ps = new PolygonShape();
		ps.setAsBox(w * 0.5F, 0.5F * h);
		FixtureDef fdj = new FixtureDef();
		fdj.shape = ps;
		fdj.density = 1.0F;
		fdj.friction = 0.3F;
		body = scroller.world.createBody(joint);
		body.createFixture(fdj);
		body.setUserData(userData);
		body.setBullet(true);
		// The fixture holds its own copy of the shape, so the shape can be freed right after
		// createFixture.
		ps.dispose();
	}
	
	public final void setActor(GameActor a) {
		this.actor = a;
		this.startPosition = new Vector2(body.getPosition());
	}

	public final void configure(MapProperties properties) {
		Object directionObj = properties.get("Dir");
		// A missing Dir key makes this equals call throw; an unrecognised code leaves direction as
		// it was.
		if (directionObj.equals("UP")) {
			direction = Direction.UP;
		} else if (directionObj.equals("DOWN")) {
			direction = Direction.DOWN;
		} else if (directionObj.equals("U_D")) {
			direction = Direction.UP_DOWN;
		} else if (directionObj.equals("D_U")) {
			direction = Direction.DOWN_UP;
		} else if (directionObj.equals("L_R")) {
			direction = Direction.LEFT_RIGHT;
		} else if (directionObj.equals("R_L")) {
			direction = Direction.RIGHT_LEFT;
		}

		Object rangeObj = properties.get("Range");
		float range;
		// A missing Range counts as 0. Example: Range "7" with the body at y = 10 gives minY 3 and
		// maxY 17 for U_D.
		if (rangeObj == null) {
			range = 0.0F;
		} else {
			range = Float.parseFloat((String) rangeObj);
		}
		switch (direction) {
		case RIGHT_LEFT:
		case LEFT_RIGHT:
			minX = body.getPosition().x - range;
			maxX = range + body.getPosition().x;
			break;
		case UP_DOWN:
		case DOWN_UP:
			maxY = body.getPosition().y + range;
			minY = body.getPosition().y - range;
			break;
		default:
			break;
		}
		
		// Speed is read only here, so changing it after configure has no effect until configure
		// runs again.
		switch (direction) {
		case RIGHT_LEFT:
			velocity.x = -speed;
			break;
		case LEFT_RIGHT:
			velocity.x = speed;
			break;
		case DOWN_UP:
		case DOWN:
			velocity.y = -speed;
			break;
		case UP_DOWN:
		case UP:
			velocity.y = speed;
			break;
		default:
			break;
		}
		body.setLinearVelocity(velocity);
	}

	@Override
	public final void resume() {
		super.resume();
		// Reapplies the stored velocity, including any reversal, so the platform keeps its heading
		// after super.resume.
		body.setLinearVelocity(velocity);
	}
}
