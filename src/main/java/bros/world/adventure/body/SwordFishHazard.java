/*
 * Runs a leaping fish hazard whose body is static while resting and dynamic while jumping, with
 * its start y kept as surfaceY. update cycles through PATROL (rising after a launch at 14 to 16
 * upward), DIVING (once vertical velocity turns negative) and WAITING (static below surfaceY for
 * 0.5 to 1 s). At each change it tells the SwordFish actor to turn up or dive. A weapon contact or
 * knockDown marks it defeated and sets hitPending. The next active update lets it fall under
 * gravity, and once it is below surfaceY it is frozen and never reactivated.
 */
package bros.world.adventure.body;

import bros.world.adventure.actor.SwordFish;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;

/** 劍魚物理體：反覆躍起、落回，可被武器打倒。 */
public final class SwordFishHazard extends bros.world.adventure.body.MovingBody {
    /** 劍魚狀態列舉。
     */
    private static final class SwordFishState {
        /** 躍起上升中。
         */
        public static final int PATROL = 1;
        /** 落回後等待再次躍起。
         */
        public static final int WAITING = 2;
        /** 下落中。
         */
        public static final int DIVING = 3;
        private static final int[] VALUES = new int[]{PATROL, WAITING, DIVING};

        protected SwordFishState() {
            super();
        }
    }

    /** 對應的 Actor。
     */
    public SwordFish swordFish;
    /** 起始 Y 座標，低於此高度視為已落回。
     */
    private float surfaceY;
    /** 再次躍起的時間（毫秒）。
     */
    private long diveTime;
    /** 標記是否已被打倒，防止重複處理。
     */
    private boolean defeated = false;
    /** 被打倒後待於下次更新中處理。
     */
    private boolean hitPending = false;
    /** 當前狀態。
     */
    private int state;

    public SwordFishHazard(ScrollController scroller, float x, float y, float w, float h) {
        super(scroller, x, y, w, h);
        this.state = SwordFishState.PATROL;
    }

    /** 每幀更新劍魚的躍起與落回。
     */
    @Override
    public final void update() {
        // The jump cycle only runs while active; an inactive fish that is not defeated wakes up
        // through isInRange below.
        if (this.active) {
            // 判斷是否已落回起始高度以下
            if(this.body.getPosition().y < this.surfaceY) {
                // A defeated fish that has fallen back is frozen for good: active goes false, and
                // the !defeated guard on reactivation keeps it down.
                if (this.defeated) {
                    // 被打倒後落回：固定為靜態體並停用
                    this.body.setType(BodyDef.BodyType.StaticBody);
                    this.body.resetMassData();
                    this.active = false;
                } else if(this.state == SwordFishState.DIVING) {
                    // 落回後靜止，隨機等待後再次躍起
                    this.diveTime = System.currentTimeMillis() + MathUtils.random(500, 1000);
                    this.state = SwordFishState.WAITING;
                    this.body.setType(BodyDef.BodyType.StaticBody);
                } else if (this.state == SwordFishState.WAITING) {
                    // Relaunch happens only after the deadline; until then each update re-enters
                    // this branch because the body stays below surfaceY.
                    if (System.currentTimeMillis() >= this.diveTime) {
                          this.swordFish.turnUp();
                          float upVelocity = MathUtils.random(14.0F, 16.0F);
                          // The body must be dynamic before the velocity is set, since Box2D
                          // ignores velocity on static bodies.
                          this.body.setType(BodyDef.BodyType.DynamicBody);
                          this.body.resetMassData();
                          this.body.setLinearVelocity(0.0F, upVelocity);
                          this.state = SwordFishState.PATROL;
                     }
                }
            } else if (this.body.getLinearVelocity().y < 0.0F && this.state == SwordFishState.PATROL) {
                // 開始下落
                this.swordFish.diveDown();
                // Negative vertical velocity marks the top of the leap. It is checked only in
                // PATROL, so the switch happens once per jump.
                this.state = SwordFishState.DIVING;
            }

            // 被打倒後改為動態體下墜
            if (this.hitPending) {
                // This runs after the surface check, so a fish hit mid-air is handed to triple
                // gravity in the same frame.
                this.body.setType(BodyDef.BodyType.DynamicBody);
                this.body.setGravityScale(3.0F);
                this.hitPending = false;
                this.defeated = true;
            }

            // When isOutOfRange reports true, the fish is frozen as static and its actor is
            // deactivated.
            if (this.isOutOfRange()) { 
                this.active = false;
                this.body.setType(BodyDef.BodyType.StaticBody);
                this.body.resetMassData();
                this.swordFish.requestActive(false);
            }
        } else if (!this.defeated && this.isInRange()) {
            // Reactivation relaunches from rest with a fresh upward speed of 14 to 16; a defeated
            // fish never comes back this way.
            this.active = true;
            this.body.setType(BodyDef.BodyType.DynamicBody);
            this.body.resetMassData();
            float upVelocity = MathUtils.random(14.0F, 16.0F);
            this.body.setLinearVelocity(0.0F, upVelocity);
            this.swordFish.requestActive(true);
        }
    }

    /** 建立劍魚物理體（矩形），並記下起始 Y 座標。
     */
    @Override
    protected final void initBody(float x, float y, float w, float h) {
        UserData data = new UserData();
        data.type = UserData.Type.SWORD_FISH;
        data.name = "sword_fish";
        data.owner = this;
        this.userData = data;
        
        BodyDef bodyDef = new BodyDef();
        // Starts static, so the fish stays in place until update launches it.
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.position.set(x, y);

        PolygonShape sensorShape = new PolygonShape();
        sensorShape.setAsBox(w * 0.5f, h * 0.5f);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.isSensor = true;
        fixtureDef.shape = sensorShape;
        fixtureDef.density = 1.0F;
        fixtureDef.friction = 0.3f;
        this.body = this.scroller.world.createBody(bodyDef);
        this.body.createFixture(fixtureDef);
        this.body.setUserData(this.userData);
        // Bullet mode gives continuous collision against other moving bodies during fast leaps.
        this.body.setBullet(true);
        sensorShape.dispose();

        // 起始 Y 座標，用於判斷是否已落回
        this.surfaceY = y;
    }

    /**
     * 碰撞處理：被武器碰到時打倒並播放音效。
     */
    @Override
    public final void onBeginContact(Contact contact) {
        super.onBeginContact(contact);
            
        // The UserData of currentContact's body, read after super.onBeginContact, decides the
        // reaction; null data is ignored.
        UserData userEvent = (UserData)this.currentContact.getBody().getUserData();
        if(userEvent != null) {
            String targetID = userEvent.name;
            // A weapon hit takes precedence and returns at once, so the max check never runs for
            // it. The !defeated guard makes repeated weapon contacts do nothing.
            if(!this.defeated && "weapon".equals(targetID)) {
                this.body.setLinearVelocity(0.0F, 0.0F);
                this.swordFish.turnDown();
                this.swordFish.defeated();
                this.defeated = true;
                this.hitPending = true;
                bros.world.adventure.sound.SoundManager.getInstance().play("audio/kick.wav", 1.0f);
                return;
            }

            // Touching max hurts only while the fish is not defeated.
            if(!this.defeated && "max".equals(targetID)) {
                hurtMax();
            }
        }
    }

    /**
     * The three solver callbacks only delegate to the superclass.
     */
    @Override
    public final void preSolve(Contact contact, Manifold oldManifold) {
        super.preSolve(contact, oldManifold);
    }

    @Override
    public final void postSolve(Contact contact, ContactImpulse impulse) {
        super.postSolve(contact, impulse);
    }

    @Override
    public final void endContact(Contact contact) {
       super.endContact(contact);
    }

    /**
     * 劍魚被打倒。停止移動、設定狀態、播放擊倒音效，下次更新時開始下墜。
     */
    public final void knockDown() {
        // Same effect as a weapon contact, guarded so a second knock-down does nothing; the fall
        // itself starts in the next update through hitPending.
        if(!this.defeated) {
            this.body.setLinearVelocity(0.0F, 0.0F);
            this.swordFish.turnDown();
            this.swordFish.defeated();
            this.defeated = true;
            this.hitPending = true;
            bros.world.adventure.sound.SoundManager.getInstance().play("audio/kick.wav", 1.0f);
        }
    }
}
