package bros.world.adventure.stage;

import static bros.world.adventure.stage.GameTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import bros.world.adventure.Device;
import bros.world.adventure.body.Bullet;
import bros.world.adventure.control.PlayerController;

import com.badlogic.gdx.math.Vector2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tutorial, level 0, played through the menu and the HUD on the 800x480 screen. */
@RunWith(RobolectricTestRunner.class)
public class LevelPlayTest {
   /** The halves of the HUD's left-right pad and the jump button, in screen pixels, y from the top. */
   static final float PAD_Y = 406, LEFT_X = 104, RIGHT_X = 212, JUMP_X = 730, JUMP_Y = 412;
   private Device device;
   private PlayerController pc;

   @Before
   public void startTheTutorial() throws Exception {
      device = GameTests.start();
      pc = PlayerController.getInstance();
      // a new player: Play opens the map, which starts the tutorial
      device.tap(400, 218);
      device.frames(0.5f);
   }

   @After
   public void finish() {
      device.finish();
   }

   @Test
   public void theTutorialShowsUnderTheHudAndMaxLandsOnTheGroundWhereItStarts() throws Exception {
      assertSame(pc.levelStage, stages().get(stages().size() - 2));
      device.frames(1);
      assertTrue(body().isGrounded());
      assertEquals(3.5f, body().getX(), 0.05f);
      assertEquals(2.5f, body().getY(), 0.05f);
   }

   @Test
   public void theCameraFollowsMaxRunningRight() {
      device.press(RIGHT_X, PAD_Y);
      device.frames(2);
      float x = body().getX() * 32, cameraLeft = pc.camera.position.x - 400;
      assertTrue(cameraLeft > 100);
      assertTrue(x > cameraLeft + 200 && x < cameraLeft + 600);
      device.release(RIGHT_X, PAD_Y);
   }

   @Test
   public void aCameraShakeEndsAfterASecondAndNearTheLevelsEndLeavesTheCameraThere() {
      device.frames(0.5f);
      moveMax(33);
      device.key(KeyEvent.KEYCODE_C); // shakes the camera for a second
      device.frames(1.5f);
      // then the camera scrolls as before: running right, Max catches up with it
      device.press(RIGHT_X, PAD_Y);
      device.frames(2);
      device.release(RIGHT_X, PAD_Y);
      assertTrue(pc.camera.position.x - body().getX() * 32 < 56);
      moveMax(48.5f); // 11.5 m before the level's right end
      device.key(KeyEvent.KEYCODE_C);
      device.frames(1.5f);
      assertEquals(pc.cameraRightLimit - 400, pc.camera.position.x, 1);
   }

   @Test
   public void eachTutorialStepStartsWhereTheMapSaysAndEndsWhenDone() {
      HUDStage hud = pc.levelStage.getHUDStage();
      device.frames(0.1f);
      assertEquals(1, hud.tutorMode);
      device.press(RIGHT_X, PAD_Y);
      assertEquals(0, hud.tutorMode);
      runTo(8);
      assertEquals(2, hud.tutorMode);
      device.release(RIGHT_X, PAD_Y);
      device.tap(LEFT_X, PAD_Y);
      assertEquals(0, hud.tutorMode);
      // one finger on the screen at a time: the key holds right while the jump button is tapped
      device.keyDown(KeyEvent.KEYCODE_D);
      runTo(10);
      assertEquals(3, hud.tutorMode);
      device.tap(JUMP_X, JUMP_Y);
      assertEquals(0, hud.tutorMode);
      device.keyUp(KeyEvent.KEYCODE_D);
   }

   @Test
   public void maxJumpsOnlyOnceHeStandsOnTheGround() {
      device.frames(0.5f);
      // lifted 3.5 m above the ground, with jump held while he falls
      body().setPosition(new Vector2(3.5f, 6));
      body().getBody().setAwake(true);
      device.frames(0.1f);
      device.keyDown(KeyEvent.KEYCODE_K);
      float lowest = 6;
      for (int i = 0; i < 120 && body().getVelocityY() <= 0.1f; i++) {
         lowest = Math.min(lowest, body().getY());
         device.frames(1 / 60f);
      }
      device.keyUp(KeyEvent.KEYCODE_K);
      assertEquals(2.5f, lowest, 0.1f);
      assertTrue(body().getVelocityY() > 0.1f);
   }

   /** Draws frames until Max has passed x, in metres, for at most 300 frames; fails if he has not. */
   private void runTo(float x) {
      for (int i = 0; i < 50 && body().getX() < x; i++) device.frames(0.1f);
      assertTrue("running to " + x, body().getX() >= x);
   }

   private Bullet body() {
      return pc.body;
   }

   /** Puts Max at x, in metres, 4 m up, and lets him land for a second. */
   private void moveMax(float x) {
      body().setPosition(new Vector2(x, 4));
      body().getBody().setAwake(true);
      device.frames(1);
   }
}
