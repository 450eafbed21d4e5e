/*
 * Simulates a thrown weapon as a dynamic circular bullet body that stops on its first real impact.
 * onBeginContact works out which fixture is the weapon's, bounces it off flat ground or ceilings,
 * lets it pass through unlisted bodies, and otherwise calls onHit. onHit turns every fixture into
 * a sensor, halts the body, plays a sound and sets hit. update then removes the body on the next
 * frame, or discards and removes it once out of range.
 */
package bros.world.adventure.body;

import bros.world.adventure.actor.c.FlyingAxe;
import bros.world.adventure.actor.c.ThrownActor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/** 玩家投擲武器的物理體，碰到敵人或地形時停下。 */
public final class WeaponHazard extends bros.world.adventure.body.MovingBody {
    /** 投擲出此武器的 Actor。
     */
    public ThrownActor owner;
    /** 已碰撞標記，決定是否從場景移除。
     */
    private boolean hit;
    private Vector2 offset;

    public WeaponHazard(ScrollController scroller, float x, float y, float w, float h) {
        super(scroller, x, y, w, h);
    }

    private void onHit(UserData userEvent) {
        // The first fixture being a sensor doubles as an already-hit flag, so a second contact
        // does nothing.
        if(!this.body.getFixtureList().get(0).isSensor() && !this.removed) {
            // Making every fixture a sensor stops physical response, and makes onBeginContact skip
            // later contacts through its isSensor check.
            for (Fixture fixture : this.body.getFixtureList()) {
                fixture.setSensor(true);
            }

            this.body.setLinearVelocity(0f, 0f);
            this.body.setAngularVelocity(0f);
            String targetName = userEvent.name;
            // Terrain gets a bump sound and listed enemies a kick; any other name stays silent.
            if("frame".equals(targetName) || "sand".equals(targetName) || "spring".equals(targetName)) {
                bros.world.adventure.sound.SoundManager.getInstance().play("audio/bump.wav", 1f);
            } else if("snail".equals(targetName) || "snake".equals(targetName) || "hornet".equals(targetName) || "spine_worm".equals(targetName) || "cloud_pig".equals(targetName) || "spider".equals(targetName) || "sword_fish".equals(targetName) || "skull".equals(targetName) || "scorpion".equals(targetName) || "skeleton".equals(targetName) || "cactus".equals(targetName)) {
                bros.world.adventure.sound.SoundManager.getInstance().play("audio/kick.wav", 1f);
            }

            if(this.owner instanceof FlyingAxe) {
                // A flying axe is handed back to the respawn queue when it hits.
                bros.world.adventure.control.RespawnQueue.getInstance().respawn((FlyingAxe) this.owner);
            }

            this.hit = true;
        }
    }

    /** 每幀檢查武器是否已碰撞或離開螢幕，若是則移除物理體。
     */
    @Override
    public final void update() {
        if(this.hit) {
            // Removal happens here rather than in the contact callback, because Box2D does not
            // allow bodies to be destroyed while it is stepping.
            this.scroller.removeBody(this, this.body);
        }
        else if(this.isOutOfRange()) {
            bros.world.adventure.control.RespawnQueue.getInstance().discard((FlyingAxe) this.owner);
            this.scroller.removeBody(this, this.body);
        }
    }

    /** 建立武器的圓形物理體。
     */
    @Override
    public final void initBody(float x, float y, float w, float h) {
        this.userData = UserData.create("weapon", this);
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(x, y);
        CircleShape shape = new CircleShape();
        // Radius is half of w, so w is the diameter.
        shape.setRadius(0.500000000000000000000000000000f * w);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 1.00000000000000000000000000000f;
        fixtureDef.friction = 0.00000000000000000000000000000f;
        this.body = this.scroller.world.createBody(bodyDef);
        this.body.setGravityScale(3.00000000000000000000000000000f);
        this.body.resetMassData();
        this.body.createFixture(fixtureDef);
        this.body.setUserData(this.userData);
        this.body.setBullet(true);
        this.body.setGravityScale(5.00000000000000000000000000000f);
        this.body.resetMassData();
        shape.dispose();
        this.hit = false;
        this.offset = new Vector2(0.00000000000000000000000000000f, 2.00000000000000000000000000000f * this.body.getMass());
    }

    @Override
    public final void onBeginContact(Contact contact) {
        Fixture fixtureA = contact.getFixtureA();
        Fixture ownFixture = contact.getFixtureB();
        // Box2D's manifold normal points from fixture A to fixture B; after the flip below it
        // points from the weapon toward the other body.
        Vector2 normal = contact.getWorldManifold().getNormal();
        Fixture otherFixture;
        // 找出屬於本武器的 fixture 與對方的 fixture，法線朝向本武器
        if(fixtureA.getBody() != this.body) {
            normal.scl(-1f);
            otherFixture = fixtureA;
        }
        else {
            otherFixture = ownFixture;
            ownFixture = fixtureA;
        }

        // Once onHit has made the weapon a sensor, no later contact is handled.
        if(!ownFixture.isSensor()) {
            UserData otherData = (UserData)otherFixture.getBody().getUserData();
            if(otherData != null) {
                String targetName = otherData.name;
                if("frame".equals(targetName) || "sand".equals(targetName) || "spring".equals(targetName)) {
                    // 幾乎垂直地碰到地形時反彈
                    if(Math.abs(normal.x) < 0.01F && Math.abs(normal.y) > 0.999F) {
                        if(normal.y < 0f) {
                            this.body.setLinearVelocity(this.body.getLinearVelocity().x, 8f);
                        }
                        else {
                            this.body.setLinearVelocity(this.body.getLinearVelocity().x, -8f);
                        }
                    }
                    else {
                        this.onHit(otherData);
                    }
                }
                else if(!"snake".equals(targetName) && !"snail".equals(targetName) && !"hornet".equals(targetName) && !"spine_worm".equals(targetName) && !"cloud_pig".equals(targetName) && !"spider".equals(targetName) && !"sword_fish".equals(targetName) && !"skull".equals(targetName) && !"scorpion".equals(targetName) && !"skeleton".equals(targetName)) {
                    // This branch takes any name outside the enemy list. A cactus is damaged at
                    // the touched fixture and stops the weapon. Everything else has this contact
                    // disabled.
                    if("cactus".equals(targetName)) {
                        if((otherData.owner instanceof CactusBody)) {
                            (((CactusBody)otherData.owner)).hit(otherFixture);
                        }
                        else {
                            CactusKingBody cactusKing = (CactusKingBody)otherData.owner;
                            System.out.println("weapon --> cactusking");
                            cactusKing.hit(otherFixture);
                        }

                        this.onHit(otherData);
                    }
                    else {
                        // Disabling applies to this contact only, so the weapon keeps flying
                        // through that body.
                        contact.setEnabled(false);
                    }
                }
                else {
                    // Listed enemies stop the weapon through onHit.
                    this.onHit(otherData);
                }
            }
        }
    }

    @Override
    public final void reset() {
    }

    @Override
    public final Body getBody() {
        return this.body;
    }
}
