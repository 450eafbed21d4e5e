/*
 * Robolectric tests of enemies and projectiles on the full AndroidLauncher device: a SpineWorm
 * from a CloudPig killed by an axe, a CannonBullet hitting the player body, a Cactus crossing tile
 * seams, and a Swing hitting Max. Each test starts a fresh device, resets the shared
 * ScrollController and routes contacts through ContactRouter so they reach the bodies' owners.
 */
package bros.world.adventure.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import bros.world.adventure.AndroidLauncher;
import bros.world.adventure.Device;
import bros.world.adventure.actor.Cactus;
import bros.world.adventure.actor.Cannon;
import bros.world.adventure.actor.NewMax;
import bros.world.adventure.actor.CloudPig;
import bros.world.adventure.actor.SpineWorm;
import bros.world.adventure.actor.Swing;
import bros.world.adventure.actor.c.CannonBullet;
import bros.world.adventure.control.ContactRouter;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.stage.NewLevelStage;

import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Enemies and projectiles in ScrollController's world, with the game's assets and sounds on the stand-in device. */
@RunWith(RobolectricTestRunner.class)
public class EnemyBodiesTest {
   private Device device;
   private ScrollController scroller;

   @Before
   public void start() {
      device = Device.start(AndroidLauncher.class);
      scroller = ScrollController.getInstance();
      // The scroller is a singleton, so without the reset the previous test's bodies would still
      // be in the world.
      scroller.reset();
      scroller.world.setContactListener(ContactRouter.getInstance());
   }

   @After
   public void finish() {
      device.finish();
   }

   @Test
   public void anAxeKillsAWalkingWormWhichFallsThroughTheFloorAndGoesBackToItsCloudPig() {
      new TileBody(scroller, 10, 0.5f, 20, 1);
      List<SpineWorm> recycled = new ArrayList<SpineWorm>();
      // Overriding recycleObject records the worm handed back instead of pooling it.
      CloudPig pig = new CloudPig(new MapObject(new Vector2(320, 320), new Vector2(47, 54), new MapProperties())) {
         public void recycleObject(SpineWorm worm) { recycled.add(worm); }
      };
      SpineWorm worm = new SpineWorm(new MapObject(new Vector2(0, -50), new Vector2(28, 28), "SpineWorm"));
      worm.setGenerator(pig);
      worm.reset();
      // The worm starts at (10, 3) metres, moving up at 6 m/s.
      worm.setInitPosition(new Vector2(10, 3));
      worm.setMovementSpeed(new Vector2(0, 6));
      // act copies the body's position into screenRectangle, so it is called after each update
      // before x is read.
      scroller.update(1);
      worm.act(0);
      float hatched = worm.screenRectangle.x;
      scroller.update(0.5f);
      worm.act(0);
      // 16 px is half a metre at 32 px per metre, so the worm has walked left after hatching.
      assertTrue(worm.screenRectangle.x < hatched - 16);
      // Dividing by 32 turns pixels into metres; the axe starts 3 m left of the worm at y 1.5,
      // just above the floor, and is thrown right at 15 m/s.
      WeaponHazard axe = new WeaponHazard(scroller, worm.screenRectangle.x / 32 - 3, 1.5f, 0.5f, 0.5f);
      axe.getBody().setLinearVelocity(15, 0);
      scroller.update(2);
      assertEquals(Collections.singletonList(worm), recycled);
   }

   @Test
   public void aCannonsBulletHurtsMaxAndGoesBackToItsCannon() throws Exception {
      PlayerController pc = PlayerController.getInstance();
      // The player body hangs at (10, 2.5): not controllable and without gravity, it stays where
      // the bullet flies.
      pc.body = new Bullet(scroller, 10, 2.5f, 1, 1.5f);
      pc.body.controllable = false;
      pc.body.getBody().setGravityScale(0);
      CannonBullet bullet = new CannonBullet();
      bullet.cannon = new Cannon(new MapObject(new Vector2(64, 32), new Vector2(84, 70), new MapProperties()));
      bullet.reset();
      bullet.updateVelocity();
      scroller.update(1);
      assertTrue(pc.body.hit);
      // back in the pool its cannon fires from
      Field pool = Cannon.class.getDeclaredField("bulletOnScreen");
      pool.setAccessible(true);
      assertSame(bullet, ((Array<?>) pool.get(bullet.cannon)).peek());
   }

   @Test
   public void aCactusWalksOverTileSeamsAsOneStack() {
      // Ten 1×1 tiles from x 10 to 20 leave a seam at each whole metre for the cactus to cross.
      for (int x = 10; x < 20; x++) new TileBody(scroller, x + 0.5f, 0.5f, 1, 1);
      MapProperties range = new MapProperties();
      range.put("Left", "330");
      range.put("Right", "630");
      new Cactus(new MapObject(new Vector2(480, 32), new Vector2(40, 66), range));
      CactusBody cactus = (CactusBody) scroller.bodies.peek();
      float from = cactus.getX(), apart = 0;
      for (int i = 0; i < 60; i++) {
         scroller.update(0.1f);
         apart = Math.max(apart, Math.abs(cactus.getPartPosition(2).x - cactus.getPartPosition(0).x));
      }
      assertTrue(Math.abs(cactus.getX() - from) > 2);
      // Parts 2 and 0 must stay stacked within 0.05 m over all 60 steps while the cactus moves
      // more than 2 m.
      assertEquals(0, apart, 0.05f);
   }

   @Test
   public void aSwingSwingsToAndFroAndHurtsMaxOnlyOutsideHisBlink() {
      PlayerController pc = PlayerController.getInstance();
      pc.levelStage = new NewLevelStage();
      MapProperties length = new MapProperties();
      length.put("Length", "9.5");
      new Swing(new MapObject(new Vector2(320, 352), new Vector2(32, 32), length)); // hung at (10.5, 12)
      SwingHazard swing = (SwingHazard) scroller.bodies.peek();
      float lowest = 0, highest = 0;
      for (int i = 0; i < 30; i++) {
         scroller.update(0.1f);
         lowest = Math.min(lowest, swing.getRotation());
         highest = Math.max(highest, swing.getRotation());
      }
      assertTrue(lowest < -0.3f && highest > 0.3f);
      // Max standing in its way is hit; hurt, he blinks and is not hit again
      pc.body = new Bullet(scroller, 10.5f, 2.5f, 0.8f, 1f);
      pc.body.controllable = false;
      pc.body.getBody().setGravityScale(0);
      pc.player = new NewMax(pc.body);
      scroller.update(2);
      assertTrue(pc.body.hit);
      pc.body.notifyDeath();
      scroller.update(2);
      assertFalse(pc.body.hit);
   }
}
