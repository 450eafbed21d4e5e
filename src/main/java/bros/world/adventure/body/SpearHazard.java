/*
 * Drives a spear trap as a kinematic sensor body that slides along one axis between a start point
 * and a target, pausing at each end. The constructor and setDirection fix direction, target and
 * origin. update then runs a two-state cycle: OUT toward the target and RETURN back to origin,
 * using the body's own velocity to tell moving from parked. Every frame it also freezes the body
 * as static and hides the spear actor when out of range, and restores it as kinematic when back in
 * range. setDirection needs initBody to have created its vectors first.
 */
package bros.world.adventure.body;

import bros.world.adventure.actor.Spear;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

/** 長矛陷阱物理體，射出 → 停留 → 退回的週期。 */
public final class SpearHazard extends bros.world.adventure.body.MovingBody {
    /** 長矛狀態列舉。
     */
    static final class SpearState {
        /** 射出中。
         */
        public static final int OUT = 1;
        /** 退回中。
         */
        public static final int RETURN = 2;
        private static final int[] VALUES = new int[]{OUT, RETURN};

        protected SpearState() {
            super();
        }
    }

    /** 對應的長矛 Actor。
     */
    public Spear spear;
    /** 長矛射出的方向。
     */
    private Vector2 direction;
    /** 長矛射出的目標位置（遊戲世界座標）。
     */
    private Vector2 target;
    /** 長矛起始位置，用於判斷退回是否完成。
     */
    private Vector2 origin;
    /** 已等待的計時器，超過 waitTime 後切換狀態。
     */
    private float waitTimer;
    /** 到達端點後停留的秒數。
     */
    private float waitTime;
    /** 當前狀態（Out=射出、Return=退回）。
     */
    int state;

    public SpearHazard(ScrollController scroller, float x, float y, float w, float h) {
        super(scroller, x, y, w, h);
        // The first pause is a fixed 1.5 seconds; each later pause is drawn anew at an end point.
        this.waitTimer = 0.00000000000000000000000000000f;
        this.waitTime = 1.50000000000000000000000000000f;
        this.state = SpearState.OUT; 
        // direction, target and origin are allocated in initBody, so these calls rely on initBody
        // having already run inside the super constructor.
        this.direction.set(0.00000000000000000000000000000f, 1.00000000000000000000000000000f);
        // The default is an upward thrust of 1.6 body heights; e.g. height 1 at y 5 gives a target
        // y of 6.6.
        this.target.set(this.body.getPosition().x, this.body.getPosition().y + 1.60000000000000000000000000000f * this.getHeight());
        this.origin.set(this.body.getPosition());
    }

    /** 每幀更新長矛狀態、檢查是否到達端點並在停留後反向。
     */
    @Override
    public final void update() {
        float delta = Gdx.graphics.getDeltaTime();
        if(this.state == SpearState.OUT) {
            // Arrival test: the body is still moving along direction (velocity component times
            // direction component is positive) and has reached or passed the target on that axis.
            // E.g. moving up at 1.2 toward target y 6.6, it trips once y is at least 6.6. Stopping
            // here lets the next frame fall into the waiting branch.
            if((this.body.getLinearVelocity().x * this.direction.x > 0.000000000000000000000000000000f && (this.direction.x < 0.000000000000000000000000000000f && this.body.getPosition().x <= this.target.x || this.direction.x > 0.000000000000000000000000000000f && this.body.getPosition().x >= this.target.x) || this.body.getLinearVelocity().y * this.direction.y > 0.000000000000000000000000000000f && (this.direction.y < 0.000000000000000000000000000000f && this.body.getPosition().y <= this.target.y || this.direction.y > 0.000000000000000000000000000000f && this.body.getPosition().y >= this.target.y))) {
                this.waitTimer = 0.00000000000000000000000000000f;
                // Each stop draws a fresh pause of 1 to 1.5 seconds.
                this.waitTime = MathUtils.random(1.00000000000000000000000000000f, 1.50000000000000000000000000000f);
                this.body.setLinearVelocity(0.00000000000000000000000000000f, 0.00000000000000000000000000000f);
            }
            else if(this.direction.x != 0.000000000000000000000000000000f && this.body.getLinearVelocity().x == 0.000000000000000000000000000000f || this.direction.y != 0.000000000000000000000000000000f && this.body.getLinearVelocity().y == 0.000000000000000000000000000000f) {
                // Reached when the body is parked on its travel axis; frame time accumulates until
                // it exceeds the drawn pause.
                this.waitTimer += delta;
                if(this.waitTimer > this.waitTime) {
                    // Flipping direction in place sends RETURN back toward origin at the same 1.2
                    // speed, and its arrival test then compares against origin.
                    this.direction.scl(-1.00000000000000000000000000000f);
                    this.body.setLinearVelocity(this.direction.x * 1.20000000000000000000000000000f, this.direction.y * 1.20000000000000000000000000000f);
                    this.state = SpearState.RETURN;
                }
            }
            else if(this.body.getLinearVelocity().y == 0.000000000000000000000000000000f && this.direction.y > 0.000000000000000000000000000000f && bros.world.adventure.control.PlayerController.getInstance().player.getX() >= this.body.getPosition().x - this.size.x * 2.00000000000000000000000000000f && bros.world.adventure.control.PlayerController.getInstance().player.getX() <= this.body.getPosition().x + this.size.x * 2.00000000000000000000000000000f && bros.world.adventure.control.PlayerController.getInstance().player.getY() <= this.body.getPosition().y + this.size.y * 3.00000000000000000000000000000f + 1.76000000000000000000000000000f) {
                // 玩家在矛的上方附近時不推出
                this.body.setLinearVelocity(0.00000000000000000000000000000f, 0.00000000000000000000000000000f);
            }
            else {
                // Still travelling toward the target, so the speed along direction is held at 1.2
                // units per second.
                this.body.setLinearVelocity(this.direction.x * 1.20000000000000000000000000000f, this.direction.y * 1.20000000000000000000000000000f);
            }
        }
        else if(this.state == SpearState.RETURN) {
            // Same arrival test as OUT, but against origin, because direction now points back
            // toward the start.
            if((this.body.getLinearVelocity().x * this.direction.x > 0.000000000000000000000000000000f && (this.direction.x > 0.000000000000000000000000000000f && this.body.getPosition().x >= this.origin.x || this.direction.x < 0.000000000000000000000000000000f && this.body.getPosition().x <= this.origin.x) || this.body.getLinearVelocity().y * this.direction.y > 0.000000000000000000000000000000f && (this.direction.y > 0.000000000000000000000000000000f && this.body.getPosition().y >= this.origin.y || this.direction.y < 0.000000000000000000000000000000f && this.body.getPosition().y <= this.origin.y))) {
                this.waitTimer = 0.00000000000000000000000000000f;
                this.waitTime = MathUtils.random(1.00000000000000000000000000000f, 1.50000000000000000000000000000f);
                this.body.setLinearVelocity(0.00000000000000000000000000000f, 0.00000000000000000000000000000f);
            }
            else if(this.direction.x != 0.000000000000000000000000000000f && this.body.getLinearVelocity().x == 0.000000000000000000000000000000f || this.direction.y != 0.000000000000000000000000000000f && this.body.getLinearVelocity().y == 0.000000000000000000000000000000f) {
                this.waitTimer += delta;
                // The spear re-extends only once the pause is over. For an upward-firing spear,
                // whose return direction is down, the player must also be outside the zone above
                // it: within 2 body widths on x, and at or below 3 body heights plus 1.76 over its
                // centre. The timer keeps running while blocked, so the spear fires as soon as the
                // player leaves. E.g. size.x 1 at x 10 blocks a player between x 8 and 12.
                if(this.waitTimer > this.waitTime && (!(this.direction.y < 0.000000000000000000000000000000f) || !(bros.world.adventure.control.PlayerController.getInstance().player.getX() >= this.body.getPosition().x - this.size.x * 2.00000000000000000000000000000f) || !(bros.world.adventure.control.PlayerController.getInstance().player.getX() <= this.body.getPosition().x + this.size.x * 2.00000000000000000000000000000f) || !(bros.world.adventure.control.PlayerController.getInstance().player.getY() <= this.body.getPosition().y + this.size.y * 3.00000000000000000000000000000f + 1.76000000000000000000000000000f))) {
                    this.direction.scl(-1.00000000000000000000000000000f);
                    this.body.setLinearVelocity(this.direction.x * 1.20000000000000000000000000000f, this.direction.y * 1.20000000000000000000000000000f);
                    this.state = SpearState.OUT;
                }
            }
        }

        // Box2D zeroes the velocity of a body made static. So when it comes back in range, the
        // spear is parked and resumes through the waiting branch of its current state.
        if(this.isOutOfRange()) {
            this.active = false;
            this.body.setType(BodyDef.BodyType.StaticBody);
            this.body.resetMassData();
            this.spear.requestActive(false);
        }
        else if(this.isInRange()) {
            this.active = true;
            this.body.setType(BodyDef.BodyType.KinematicBody);
            this.body.resetMassData();
            this.spear.requestActive(true);
        }
    }

    /** 建立長矛的運動學物理體，初始化射出/退回方向。
     */
    @Override
    public final void initBody(float x, float y, float w, float h) {
        UserData data = new UserData();
        data.type = UserData.Type.TRAP;
        data.name = "trap";
        data.owner = this;
        this.userData = data;
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.KinematicBody;
        // Swaps so h is the longer side; the shape below uses h across the spear and w along its
        // point.
        if(!(h > w)) {
            float swap = h;
            h = w;
            w = swap;
        }

        bodyDef.position.set(x, y);
        // Arrowhead pointing toward +y in local space: tip at 0.75w, shoulders at 0.25w, flat base
        // at -0.5w, spanning ±0.5h across. E.g. w 1 and h 2 give a tip at (0, 0.75) and base
        // corners at (±1, -0.5). setDirection rotates it for the other sides.
        Vector2[] vertices = new Vector2[5];
        vertices[0] = new Vector2(0.00000000000000000000000000000f, 0.750000000000000000000000000000f * w);
        vertices[1] = new Vector2(-0.500000000000000000000000000000f * h, 0.250000000000000000000000000000f * w);
        vertices[2] = new Vector2(-0.500000000000000000000000000000f * h, -0.500000000000000000000000000000f * w);
        vertices[3] = new Vector2(0.500000000000000000000000000000f * h, -0.500000000000000000000000000000f * w);
        vertices[4] = new Vector2(0.500000000000000000000000000000f * h, 0.250000000000000000000000000000f * w);
        PolygonShape shape = new PolygonShape();
        shape.set(vertices);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 1.00000000000000000000000000000f;
        fixtureDef.friction = 0.300000000000000000000000000000f;
        // A sensor fixture reports contacts without any collision response, so the spear passes
        // through bodies.
        fixtureDef.isSensor = true;
        this.body = this.scroller.world.createBody(bodyDef);
        this.body.createFixture(fixtureDef);
        this.body.setUserData(this.userData);
        this.body.setBullet(true);
        shape.dispose();
        // Created here so the constructor and setDirection can fill them with set().
        this.direction = new Vector2(0.00000000000000000000000000000f, 0.00000000000000000000000000000f);
        this.target = new Vector2(0.00000000000000000000000000000f, 0.00000000000000000000000000000f);
        this.origin = new Vector2(0.00000000000000000000000000000f, 0.00000000000000000000000000000f);
    }

    /**
     * Accepts "Left", "Right", "Up" or "Down"; any other string keeps the current direction,
     * target and origin but still reapplies the speed. The rotations turn the +y arrowhead: +π/2
     * points it left, -π/2 right, π down. Thrust distances differ by side: 2 widths left, 1.6
     * widths right, 1.6 heights up, 1.76 heights down.
     */
    public final void setDirection(String side) {
        if("Left".equals(side)) {
            this.body.setTransform(this.body.getPosition(), 1.57079637050628662109375f);
            this.direction.set(-1f, 0f);
            this.target.set(this.body.getPosition().x - 2f * this.getWidth(), this.body.getPosition().y);
            this.origin.set(this.body.getPosition());
        }
        else if("Right".equals(side)) {
            this.body.setTransform(this.body.getPosition(), -((float)1.57079637050628662109375f));
            this.direction.set(1f, 0f);
            this.target.set(this.body.getPosition().x + this.getWidth() * 1.6f, this.body.getPosition().y);
            this.origin.set(this.body.getPosition());
        }
        else if("Up".equals(side)) {
            this.direction.set(0f, 1f);
            this.target.set(this.body.getPosition().x, this.body.getPosition().y + this.getHeight() * 1.6f);
            this.origin.set(this.body.getPosition());
        }
        else if("Down".equals(side)) {
            this.body.setTransform(this.body.getPosition(), 3.14159274101257324219f);
            this.direction.set(0f, -1f);
            this.target.set(this.body.getPosition().x, this.body.getPosition().y - 1.76f * this.getHeight());
            this.origin.set(this.body.getPosition());
        }

        // Starting the velocity here means update first sees a moving spear in OUT, and lets it
        // travel to the target.
        this.body.setLinearVelocity(this.direction.x * 1.2f, this.direction.y * 1.2f);
    }
}

/** 長矛陷阱的物理模型。 */
