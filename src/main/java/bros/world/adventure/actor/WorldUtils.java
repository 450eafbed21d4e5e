/*
 * Nearly every factory hands a constructor reference to fromPixels, which adds the shared
 * ScrollController singleton and converts the pixel rectangle to a centre and size in metres.
 * createFireBall, createFlyAxe and createDragon are the exceptions that take metres unchanged.
 * createMace and createBasculeBridge divide by 32 but do not shift to a centre, because their
 * point is a pivot or hinge. createSwing anchors at the top centre of its tile and then tilts the
 * body. Each factory reads ScrollController.getInstance(), so the controller and its world must
 * exist before any body is built.
 */
package bros.world.adventure.actor;

import bros.world.adventure.body.BoomerangBody;
import bros.world.adventure.body.BridgeBody;
import bros.world.adventure.body.BrokenBrickBody;
import bros.world.adventure.body.CactusBody;
import bros.world.adventure.body.CactusKingBody;
import bros.world.adventure.body.CannonBody;
import bros.world.adventure.body.CannonBulletBody;
import bros.world.adventure.body.CloudPigBody;
import bros.world.adventure.body.CoinBody;
import bros.world.adventure.body.DebugBody;
import bros.world.adventure.body.DragonBody;
import bros.world.adventure.body.FireBallBody;
import bros.world.adventure.body.GiantRockBody;
import bros.world.adventure.body.GuideBoardBody;
import bros.world.adventure.body.HammerBody;
import bros.world.adventure.body.HornetBody;
import bros.world.adventure.body.LinearPlatform;
import bros.world.adventure.body.MaceBody;
import bros.world.adventure.body.OscillatingPlatform;
import bros.world.adventure.body.PaddleBody;
import bros.world.adventure.body.PipeSensorBody;
import bros.world.adventure.body.PulleyLiftBody;
import bros.world.adventure.body.RubberRingBody;
import bros.world.adventure.body.RubberScorpionBody;
import bros.world.adventure.body.SandBrickBody;
import bros.world.adventure.body.ScrollController;
import bros.world.adventure.body.SkeletonBody;
import bros.world.adventure.body.SkullBody;
import bros.world.adventure.body.SnailBody;
import bros.world.adventure.body.SpiderBody;
import bros.world.adventure.body.SpiderKingBody;
import bros.world.adventure.body.SpineWormBody;
import bros.world.adventure.body.SpringBody;
import bros.world.adventure.body.StoneBody;
import bros.world.adventure.body.SpearHazard;
import bros.world.adventure.body.SwingHazard;
import bros.world.adventure.body.SwordFishHazard;
import bros.world.adventure.body.VineHazard;
import bros.world.adventure.body.WeaponHazard;

import com.badlogic.gdx.math.Rectangle;

/**
 * Builds the level's bodies in the ScrollController's world. The arguments are pixel rectangles,
 * (x, y) at their lower left; the bodies get their centre and size in metres (32 px = 1 m).
 */
public final class WorldUtils {
    /** A body constructor: controller, centre and size in metres. */
    interface BodyMaker<T> {
        /**
         * Receives values already in metres, so any constructor with this parameter list, such as
         * CoinBody::new, fits as a method reference.
         */
        T make(ScrollController s, float x, float y, float w, float h);
    }

    /** Makes a body covering the pixel rectangle (x, y, w, h). */
    static <T> T fromPixels(BodyMaker<T> maker, float x, float y, float w, float h) {
        // Half the width and height are added before dividing, which moves the lower-left corner
        // to the centre. For x=64, y=32, w=32, h=64 the centre is (2.5, 2) m and the size is 1 by
        // 2 m.
        return maker.make(ScrollController.getInstance(), (x + w * 0.5f) / 32f, (y + h * 0.5f) / 32f, w / 32f, h / 32f);
    }

    /** The screen's left edge in metres; the screen spans it to 25 m right of it. */
    public static float getScreenEdgePosition() {
        // The camera's position is the centre of its view, so subtracting half of the 25 m width
        // gives the left edge. With the camera at 20 m, the edge is at 7.5 m.
        return ScrollController.getInstance().camera.position.x - 12.5f;
    }

    public static CoinBody createCoin(float x, float y, float w, float h) {
        return fromPixels(CoinBody::new, x, y, w, h);
    }

    /**
     * This builds the same CoinBody from the same rectangle as createCoin. Nothing in the body
     * tells this pickup apart from the others below.
     */
    public static CoinBody createAxe(float x, float y, float w, float h) {
        return fromPixels(CoinBody::new, x, y, w, h);
    }

    public static CoinBody createHiddenCoin(float x, float y, float w, float h) {
        return fromPixels(CoinBody::new, x, y, w, h);
    }

    public static CoinBody createHolyWater(float x, float y, float w, float h) {
        return fromPixels(CoinBody::new, x, y, w, h);
    }

    public static CoinBody createSpeedBoots(float x, float y, float w, float h) {
        return fromPixels(CoinBody::new, x, y, w, h);
    }

    public static CoinBody createPiece(float x, float y, float w, float h) {
        return fromPixels(CoinBody::new, x, y, w, h);
    }

    /**
     * Same conversion as the other CoinBody factories, but the rectangle is read from a Rectangle
     * instead of four floats.
     */
    public static CoinBody createFish(Rectangle r) {
        return fromPixels(CoinBody::new, r.x, r.y, r.width, r.height);
    }

    public static LinearPlatform createLift(float x, float y, float w, float h) {
        return fromPixels(LinearPlatform::new, x, y, w, h);
    }

    /**
     * Identical to createLift; both give a LinearPlatform.
     */
    public static LinearPlatform createCloudLift(float x, float y, float w, float h) {
        return fromPixels(LinearPlatform::new, x, y, w, h);
    }

    public static OscillatingPlatform createJointBrick(float x, float y, float w, float h, int left, int down, int right, int up) {
        // The lambda captures left, down, right and up and passes them after the converted metres;
        // only their order here ties them to OscillatingPlatform's constructor.
        return fromPixels((s, cx, cy, cw, ch) -> new OscillatingPlatform(s, cx, cy, cw, ch, left, down, right, up), x, y, w, h);
    }

    /**
     * The swing hangs from the top centre of its 32 px map tile at (x, y); h is its length. Its seat
     * starts 0.5 rad out of rest, so that it swings to and fro.
     */
    public static SwingHazard createSwing(float x, float y, float w, float h) {
        // x / 32 + 0.5 is the tile's horizontal middle and y / 32 + 1 is its top edge, one 32 px
        // tile above y. For x=320, y=96 the anchor is (10.5, 4) m. w and h are only scaled, not
        // used to shift the anchor as fromPixels does.
        SwingHazard swing = new SwingHazard(ScrollController.getInstance(), x / 32f + 0.5f, y / 32f + 1f, w / 32f, h / 32f);
        // This keeps the same anchor and sets the angle to 0.5 rad, about 28.6 degrees, so the
        // seat does not start hanging straight down at rest.
        swing.getBody().setTransform(x / 32f + 0.5f, y / 32f + 1f, 0.5f);
        return swing;
    }

    public static SpearHazard createSpear(float x, float y, float w, float h) {
        return fromPixels(SpearHazard::new, x, y, w, h);
    }

    public static VineHazard createVine(float x, float y, float w, float h) {
        return fromPixels(VineHazard::new, x, y, w, h);
    }

    public static DebugBody createDebugBody(float x, float y, float w, float h) {
        return fromPixels(DebugBody::new, x, y, w, h);
    }

    public static SnailBody createSnail(float x, float y, float w, float h) {
        return fromPixels(SnailBody::new, x, y, w, h);
    }

    public static SwordFishHazard createSwordFish(float x, float y, float w, float h) {
        return fromPixels(SwordFishHazard::new, x, y, w, h);
    }

    public static CannonBody createCannon(float x, float y, float w, float h) {
        return fromPixels(CannonBody::new, x, y, w, h);
    }

    public static CannonBulletBody createCannonBullet(float x, float y, float w, float h) {
        return fromPixels(CannonBulletBody::new, x, y, w, h);
    }

    public static HammerBody createHammer(float x, float y, float w, float h) {
        return fromPixels(HammerBody::new, x, y, w, h);
    }

    public static BoomerangBody createBoomerangs(float x, float y, float w, float h) {
        return fromPixels(BoomerangBody::new, x, y, w, h);
    }

    public static HornetBody createHornet(float x, float y, float w, float h) {
        return fromPixels(HornetBody::new, x, y, w, h);
    }

    public static CloudPigBody createCloudPig(float x, float y, float w, float h) {
        return fromPixels(CloudPigBody::new, x, y, w, h);
    }

    public static SpineWormBody createSpineWorm(float x, float y, float w, float h) {
        return fromPixels(SpineWormBody::new, x, y, w, h);
    }

    public static SpiderBody createSpider(float x, float y, float w, float h) {
        return fromPixels(SpiderBody::new, x, y, w, h);
    }

    public static SkullBody createSkull(float x, float y, float w, float h) {
        return fromPixels(SkullBody::new, x, y, w, h);
    }

    public static SkeletonBody createSkeleton(float x, float y, float w, float h) {
        return fromPixels(SkeletonBody::new, x, y, w, h);
    }

    public static RubberScorpionBody createRubberScorpion(float x, float y, float w, float h) {
        return fromPixels(RubberScorpionBody::new, x, y, w, h);
    }

    public static CactusBody createCactus(float x, float y, float w, float h) {
        return fromPixels(CactusBody::new, x, y, w, h);
    }

    /** The fire ball's centre and size are in metres. */
    public static FireBallBody createFireBall(float x, float y, float w, float h) {
        // No division by 32 happens here. A caller passing pixels would place and size the ball 32
        // times too large.
        return new FireBallBody(ScrollController.getInstance(), x, y, w, h);
    }

    /** The axe's centre and size are in metres. */
    public static WeaponHazard createFlyAxe(float x, float y, float w, float h) {
        // Same as createFireBall: the caller must pass metres.
        return new WeaponHazard(ScrollController.getInstance(), x, y, w, h);
    }

    public static PipeSensorBody createPipeSensor(float x, float y, float w, float h) {
        return fromPixels(PipeSensorBody::new, x, y, w, h);
    }

    public static GuideBoardBody createGuideBoard(float x, float y, float w, float h) {
        return fromPixels(GuideBoardBody::new, x, y, w, h);
    }

    public static SpringBody createSpring(float x, float y, float w, float h) {
        return fromPixels(SpringBody::new, x, y, w, h);
    }

    public static RubberRingBody createRubberRing(float x, float y, float w, float h) {
        return fromPixels(RubberRingBody::new, x, y, w, h);
    }

    public static StoneBody createStone(float x, float y, float w, float h) {
        return fromPixels(StoneBody::new, x, y, w, h);
    }

    public static void destroyStone(StoneBody stone) {
        // The stone's own scroller removes both the StoneBody and its Box2D body. This is the only
        // removal among these factories.
        stone.scroller.removeBody(stone, stone.body);
    }

    public static SandBrickBody createSandBrick(float x, float y, float w, float h) {
        return fromPixels(SandBrickBody::new, x, y, w, h);
    }

    public static BrokenBrickBody createBrokenBrick(float x, float y, float w, float h) {
        return fromPixels(BrokenBrickBody::new, x, y, w, h);
    }

    public static GiantRockBody createGiantRock(float x, float y, float w, float h) {
        return fromPixels(GiantRockBody::new, x, y, w, h);
    }

    /** (x, y) is the pivot, in pixels. */
    public static MaceBody createMace(float x, float y, float w, float h) {
        // Each value is divided by 32 but, unlike fromPixels, not moved to a centre, so (x, y)
        // stays the pivot. For x=640, y=256 the pivot is (20, 8) m.
        return new MaceBody(ScrollController.getInstance(), x / 32f, y / 32f, w / 32f, h / 32f);
    }

    public static PaddleBody createPaddle(float x, float y, float w, float h) {
        return fromPixels(PaddleBody::new, x, y, w, h);
    }

    /** (x, y) is the hinge, in pixels; the bridge reaches right of it for "Left", else left. */
    public static BridgeBody createBasculeBridge(float x, float y, float w, float h, String direction) {
        // Only the exact string "Left" keeps w positive; any other value, null included, makes the
        // width negative so the bridge extends the other way. For w=128 the width is 4 or -4 m.
        return new BridgeBody(ScrollController.getInstance(), x / 32f, y / 32f, ("Left".equals(direction) ? w : -w) / 32f, h / 32f);
    }

    public static PulleyLiftBody createPulleyLift(float x, float y, float w, float h) {
        return fromPixels(PulleyLiftBody::new, x, y, w, h);
    }

    public static SpiderKingBody createSpiderKing(float x, float y, float w, float h) {
        return fromPixels(SpiderKingBody::new, x, y, w, h);
    }

    public static CactusKingBody createCactusKing(float x, float y, float w, float h) {
        return fromPixels(CactusKingBody::new, x, y, w, h);
    }

    /** The dragon's centre and size are in metres. */
    public static DragonBody createDragon(float x, float y, float w, float h) {
        // Like the fire ball and the axe, the dragon takes metres unchanged.
        return new DragonBody(ScrollController.getInstance(), x, y, w, h);
    }
}
