/*
 * Tests of PulleyLift, PaddleBody and the JointBrick seesaw in the shared ScrollController world.
 * Box2D natives load once for the class, each test starts from a reset world with ContactRouter as
 * listener, and the Gdx globals are nulled afterwards so one test's setup does not reach the next.
 * The lift test fills those globals from GameTests.idle, while the paddle test starts the full
 * AndroidLauncher device instead.
 */
package bros.world.adventure.body;

import static bros.world.adventure.stage.GameTests.idle;
import static bros.world.adventure.stage.GameTests.max;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bros.world.adventure.AndroidLauncher;
import bros.world.adventure.Device;
import bros.world.adventure.actor.JointBrick;
import bros.world.adventure.actor.NewMax;
import bros.world.adventure.actor.PulleyLift;
import bros.world.adventure.control.ContactRouter;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.resource.TexturePath;
import bros.world.adventure.stage.NewLevelStage;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pulley lifts, the paddle wheel and the seesaw, through their bodies in ScrollController's world. */
@RunWith(RobolectricTestRunner.class)
public class MechanismBodiesTest {
   static {
      GdxNativesLoader.load();
   }

   private final ScrollController scroller = ScrollController.getInstance();

   @Before
   public void emptyWorld() {
      scroller.reset();
      scroller.world.setContactListener(ContactRouter.getInstance());
   }

   @After
   public void noApplication() {
      Gdx.app = null;
      Gdx.graphics = null;
      Gdx.gl = Gdx.gl20 = null;
   }

   private static PulleyLift lift(float x) {
      MapProperties properties = new MapProperties();
      properties.put("Type", "PulleyLift");
      properties.put("Top", "12");
      return new PulleyLift(new MapObject(new Vector2(x, 160), new Vector2(96, 16), properties));
   }

   @Test
   public void aPulleyLiftGoesDownUnderMaxAndRaisesItsPartner() {
      Gdx.app = idle(Application.class);
      Gdx.graphics = idle(Graphics.class);
      Gdx.gl = Gdx.gl20 = idle(GL20.class);
      // These are static paths, so the change remains for any later code in the same JVM.
      TexturePath.rope_left = TexturePath.rope_right = "none:rope";
      PulleyLift loaded = lift(160), partner = lift(480);
      // x 6.5 m is 208 px, inside the loaded lift's span of 160 to 256 px.
      max(6.5f, 6.3f, 0);
      scroller.update(1);
      loaded.act(0);
      partner.act(0);
      // 32 px is one metre: the loaded lift must end more than a metre below its start at 160 and
      // its partner more than a metre above it.
      assertTrue(loaded.screenRectangle.y < 160 - 32);
      assertTrue(partner.screenRectangle.y > 160 + 32);
   }

   @Test
   public void maxStandingOnAPaddlePlatformMovesSidewaysWithItAndStillOnTheSeesawRidesItDownAndUp() {
      Device device = Device.start(AndroidLauncher.class);
      PlayerController pc = PlayerController.getInstance();
      pc.levelStage = new NewLevelStage();
      // The hub is 5 by 5 around (16, 7.5), so Max at x 18.5 = 16 + 2.5 stands at its right edge.
      PaddleBody paddle = new PaddleBody(scroller, 16, 7.5f, 5, 5);
      pc.body = new Bullet(scroller, 18.5f, 8.4f, 0.8f, 1);
      pc.player = new NewMax(pc.body);
      // a quarter turn takes his platform from the hub's right over its top
      scroller.update(1.6f);
      assertEquals(paddle.getPlatformPosition(0).x, pc.body.getX(), 0.2f);
      // he stands still on the left end of a level seesaw until it tilts that end down
      MapProperties seesaw = new MapProperties();
      for (String[] p : new String[][] {{"Left", "2"}, {"RotationAngle", "15"}, {"RotationStyle", "Oscillation"}, {"AngularVelocity", "15"}, {"WaitTicks", "90"}}) seesaw.put(p[0], p[1]);
      // The brick's map position (320, 64) px is (10, 2) in metres.
      new JointBrick(new MapObject(new Vector2(320, 64), new Vector2(32, 32), seesaw));
      pc.body.setPosition(8.5f, 3.5f);
      scroller.update(2.5f);
      // After 2.5 s he must be grounded and below 3.2, lower than his start at 3.5, so the end he
      // stands on has tilted down.
      assertTrue(pc.body.isGrounded() && pc.body.getY() < 3.2f);
      // gripping it, he stays on through the pause and rides it up to its top
      scroller.update(5);
      assertTrue(pc.body.isGrounded() && pc.body.getY() > 4);
      device.finish();
   }
}
