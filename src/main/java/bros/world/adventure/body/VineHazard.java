/*
 * Keeps a vine as a kinematic sensor box that other bodies can overlap, and toggles it and its
 * VineItem actor by scroll range each frame. setY moves it vertically from a pixel value.
 */
package bros.world.adventure.body;

import bros.world.adventure.actor.coin.VineItem;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

/** 藤蔓物理體。 */
public final class VineHazard extends bros.world.adventure.body.MovingBody {
    /** 對應的 VineItem Actor。
     */
    public VineItem vine;
    /** 藤蔓初始 Y 座標。
     */
    private float startY;

    public VineHazard(ScrollController scroller, float x, float y, float w, float h) {
        super(scroller, x, y, w, h);
        // Reads body, so it relies on initBody having already run inside the super constructor.
        this.startY = this.body.getPosition().y;
    }

    /** 每幀依可見狀態啟用或停用藤蔓。
     */
    @Override
    public final void update() {
        if(this.isOutOfRange()) {
            this.active = false;
            this.vine.requestActive(false);
        } else if(this.isInRange()) {
            this.active = true;
            this.vine.requestActive(true);
        }
    }

    /** 設定藤蔓 Y 座標（y 以像素計，換算後加上半個高度）。
     */
    public final void setY(float y) {
        // Divides pixels by 32 to get world units and adds half the height, so y sets the bottom
        // edge; e.g. y 64 with height 2 gives a centre of 3. The angle is reset to 0.
        this.body.setTransform(this.body.getPosition().x, ((float)y) / 32f + this.size.y * 0.5f,  0f);
    }

    /** 建立藤蔓的矩形感測物理體。
     */
    @Override
    protected final void initBody(float x, float y, float w, float h) {
        UserData data = new UserData();
        data.type = UserData.Type.VINE;
        data.name = "vine";
        data.owner = this;
        this.userData = data;
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.KinematicBody;
        bodyDef.position.set(x, y);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(w * 0.5f, h * 0.5f);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.isSensor = true;
        fixtureDef.shape = shape;
        fixtureDef.density = 1.00000000000000000000000000000f;
        fixtureDef.friction = 0.300000000000000000000000000000f;
        this.body = this.scroller.world.createBody(bodyDef);
        this.body.createFixture(fixtureDef);
        this.body.setUserData(this.userData);
        this.body.setBullet(true);
        shape.dispose();
    }
}
