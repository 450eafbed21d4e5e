package bros.world.adventure.stage;

import static bros.world.adventure.resource.TexturePath.hud2NumberArray;
import static bros.world.adventure.stage.GameTests.*;
import static bros.world.adventure.stage.LevelPlayTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import bros.world.adventure.Device;
import bros.world.adventure.actor.ItemBrick;
import bros.world.adventure.actor.Chest;
import bros.world.adventure.actor.CoinGenerator;
import bros.world.adventure.actor.PipeSensor;
import bros.world.adventure.actor.RedDragon;
import bros.world.adventure.actor.Skull;
import bros.world.adventure.actor.SpiderKing;
import bros.world.adventure.actor.SwordFish;
import bros.world.adventure.actor.c.FlyingAxe;
import bros.world.adventure.actor.coin.FishItem;
import bros.world.adventure.actor.coin.PhysicsCoinItem;
import bros.world.adventure.actor.coin.SpeedBootsItem;
import bros.world.adventure.actor.coin.VineItem;
import bros.world.adventure.body.Bullet;
import bros.world.adventure.body.DragonBody;
import bros.world.adventure.body.SpiderKingBody;
import bros.world.adventure.body.SwordFishHazard;
import bros.world.adventure.body.WeaponHazard;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.control.PlayerController.FlowState;
import bros.world.adventure.control.PlayerController.MoveState;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.sound.GameData;
import bros.world.adventure.sound.PlayerManager;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Playing the levels: Max moved by the HUD's pad and buttons and by the
 * keys, through the blocks, items, enemies, spring, pipes and boss the maps put in his way.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {
   private static final int LEFT = KeyEvent.KEYCODE_A, RIGHT = KeyEvent.KEYCODE_D, DOWN = KeyEvent.KEYCODE_S, JUMP = KeyEvent.KEYCODE_K, THROW = KeyEvent.KEYCODE_J;
   private Device device;
   private PlayerController pc;
   private PlayerManager.SaveData data;

   @Before
   public void start() throws Exception {
      device = GameTests.start();
      pc = PlayerController.getInstance();
      data = PlayerManager.getInstance().playerData;
   }

   @After
   public void finish() {
      device.finish();
   }

   private Bullet max() {
      return pc.body;
   }

   /** Draws frames until the condition holds, for at most that many seconds of game time; answers whether it holds. */
   private boolean until(BooleanSupplier condition, float seconds) {
      for (int i = 0; i < seconds * 60 && !condition.getAsBoolean(); i++) device.frames(1 / 60f);
      return condition.getAsBoolean();
   }

   /** Holds the key until Max has passed x; he slides about 0.4 m further once it is let go. */
   private void walk(int key, float x) {
      device.keyDown(key);
      assertTrue("walking to " + x, until(() -> key == RIGHT ? max().getX() >= x : max().getX() <= x, 20));
      device.keyUp(key);
   }

   /** Walks right to from, then jumps running right until Max has passed to. */
   private void leap(float from, float to) {
      walk(RIGHT, from);
      device.keyDown(RIGHT);
      device.key(JUMP);
      assertTrue("leaping to " + to, until(() -> max().getX() > to, 2));
      device.keyUp(RIGHT);
   }

   /** Jumps from where Max stands and waits until he stands again. */
   private void jump() {
      until(() -> max().isGrounded(), 3);
      device.key(JUMP);
      device.frames(0.2f);
      until(() -> max().isGrounded(), 3);
   }

   private Actor find(Class<?> type) {
      for (Actor actor : pc.levelStage.getActors()) {
         if (type.isInstance(actor)) return actor;
      }
      return null;
   }

   /** The item block whose left edge is at x, in metres. */
   private ItemBrick brick(float x) {
      for (Actor actor : pc.levelStage.getActors()) {
         if (actor instanceof ItemBrick && ((ItemBrick) actor).getRect().x == x * 32) return (ItemBrick) actor;
      }
      return null;
   }

   /** Draws frames for that much real time at most, until the condition holds. */
   private void forRealTime(long millis, BooleanSupplier done) throws InterruptedException {
      for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end && !done.getAsBoolean(); Thread.sleep(20)) device.frames(1 / 60f);
   }

   @Test
   public void thePadButtonsAndKeysMoveMaxCoinsCountOnTheHudTheBarMovesAndTheClockRunsOut() throws Exception {
      playLevel(device, 1);
      data.life = 0.5f; // on the last life, a death asks to revive
      HUDStage hud = pc.levelStage.getHUDStage();
      float bar = hud.getLevelProgressPercentage();

      // the pad's right half runs Max right over level 1's first three coins, its left half back
      device.press(RIGHT_X, PAD_Y);
      assertTrue(until(() -> max().getX() > 10.5f, 3));
      assertEquals(MoveState.RUN_RIGHT, pc.moveState);
      device.release(RIGHT_X, PAD_Y);
      assertEquals(3, pc.coins);
      assertEquals(3, shown(hud.coinDigits, hud2NumberArray));
      assertTrue(hud.getLevelProgressPercentage() > bar + 0.06f);
      device.press(LEFT_X, PAD_Y);
      device.frames(0.5f);
      assertEquals(MoveState.RUN_LEFT, pc.moveState);
      assertTrue(max().getVelocityX() < -5);
      device.release(LEFT_X, PAD_Y);
      // the jump button and the jump key lift him
      until(() -> max().isGrounded(), 2);
      device.tap(JUMP_X, JUMP_Y);
      device.frames(0.2f);
      assertTrue(max().getY() > 4);
      until(() -> max().isGrounded(), 2);
      device.key(JUMP);
      device.frames(0.2f);
      assertTrue(max().getY() > 4);
      // the keys run him left and right; down crouches him, and he stops
      until(() -> max().isGrounded(), 2);
      float x = max().getX();
      walk(LEFT, x - 2);
      assertEquals(MoveState.RUN_LEFT, pc.moveState);
      walk(RIGHT, x);
      device.keyDown(RIGHT);
      device.keyDown(DOWN);
      device.frames(0.5f);
      assertEquals(MoveState.CROUCH_RIGHT, pc.moveState);
      assertEquals(0, max().getVelocityX(), 0.1f);
      device.keyUp(DOWN);
      device.frames(0.2f);
      assertEquals(MoveState.RUN_RIGHT, pc.moveState);
      device.keyUp(RIGHT);

      // the clock counts the seconds of real time down; at zero Max dies
      int time = shown(hud.timeDigits, hud2NumberArray);
      forRealTime(1500, () -> false);
      int later = shown(hud.timeDigits, hud2NumberArray);
      assertTrue(time + " -> " + later, later < time && later >= time - 2);
      Method seconds = HUDStage.TimeCountdown.class.getDeclaredMethod("setSeconds", int.class);
      seconds.setAccessible(true);
      seconds.invoke(hud.countdown, 1); // the last second
      forRealTime(4000, () -> top() instanceof ReviveDialog);
      assertEquals(0, shown(hud.timeDigits, hud2NumberArray));
      assertTrue(top() instanceof ReviveDialog);
   }

   @Test
   public void level3sBlocksGrowMaxBreakForBigMaxPayACoinAndGiveHolyWater() {
      playLevel(device, 3);
      // the fish walks off its block; Max catches it and grows
      walk(RIGHT, 12.1f);
      jump();
      assertEquals(1, count(FishItem.class));
      device.frames(1.5f);
      device.keyDown(RIGHT);
      assertTrue(until(() -> pc.isSuperForm() || max().getX() > 19, 3));
      device.keyUp(RIGHT);
      assertTrue(pc.isSuperForm());
      assertEquals(0, count(FishItem.class));
      // big, he breaks the brick
      walk(LEFT, 10.9f);
      jump();
      assertNull(brick(10));
      // the coin block pays one coin, once
      walk(RIGHT, 11.1f);
      int coins = pc.coins;
      jump();
      jump();
      assertEquals(coins + 1, pc.coins);
      assertTrue(brick(11).isEmpty());
      // the holy water drops through the broken brick's gap; caught, it makes Max invincible
      walk(LEFT, 9.9f);
      jump();
      device.frames(1.5f);
      device.keyDown(RIGHT);
      assertTrue(until(() -> pc.isStarActive() || max().getX() > 19, 3));
      device.keyUp(RIGHT);
      assertTrue(pc.isStarActive());
      assertFalse(pc.isVulnerable());
   }

   @Test
   public void theTutorialsMiddleFishRunsOffTheRowToMaxAndItsAxeGivesTheFireStepAThrow() {
      openMap(device); // a new player: the tutorial
      HUDStage hud = pc.levelStage.getHUDStage();
      device.press(RIGHT_X, PAD_Y);
      assertTrue(until(() -> max().getX() > 8, 5));
      device.release(RIGHT_X, PAD_Y);
      device.tap(LEFT_X, PAD_Y);
      walk(RIGHT, 10);
      device.frames(0.5f);
      device.tap(JUMP_X, JUMP_Y);
      device.frames(1.5f);
      // small, Max hits the middle block; its fish runs along the row and off its end, down to him
      walk(RIGHT, 14.1f);
      device.key(JUMP);
      walk(RIGHT, 17.2f);
      assertTrue(until(() -> pc.isSuperForm(), 3));
      // big, he hits the axe block at the row's end, then jumps onto the row for the axe
      walk(LEFT, 16.9f);
      device.key(JUMP);
      device.frames(1.5f);
      walk(RIGHT, 17.3f);
      device.keyDown(LEFT);
      device.key(JUMP);
      assertTrue(until(() -> pc.isFireForm(), 3));
      device.keyUp(LEFT);
      // the fire step shows at its place and ends with a throw
      walk(RIGHT, 20.2f);
      assertEquals(5, hud.tutorMode);
      tapActor(device, "FireButton");
      assertEquals(0, hud.tutorMode);
      assertEquals(1, inFlight());
   }

   @Test
   public void level2sVineGrowsAChainOfSegmentsThatMaxTakesHoldOfAndLeavesByAKey() {
      playLevel(device, 2);
      walk(RIGHT, 10.1f);
      jump();
      assertTrue(until(() -> count(VineItem.class) > 8, 8));
      // from beside the blocks, Max jumps at the vine and takes hold
      walk(RIGHT, 12);
      device.keyDown(LEFT);
      device.key(JUMP);
      assertTrue(until(() -> pc.flowState == FlowState.POLE, 2));
      device.keyUp(LEFT);
      // he climbs to the top, where the vine lets him go, and he falls back to the block
      assertTrue(until(() -> max().getY() > 15 && pc.flowState == FlowState.PLAYING, 4));
      assertTrue(until(() -> max().isGrounded(), 3));
      // he takes hold again, and D takes him off it for good
      device.key(JUMP);
      assertTrue(until(() -> pc.flowState == FlowState.POLE, 2));
      device.frames(0.5f);
      device.keyDown(RIGHT);
      assertTrue(until(() -> pc.flowState == FlowState.POLE || max().getX() > 12, 3));
      assertEquals(FlowState.PLAYING, pc.flowState);
      device.keyUp(RIGHT);
   }

   @Test
   public void level2sBlockGivesSpeedBootsThatSpeedMaxUp() {
      playLevel(device, 2);
      walk(RIGHT, 8.5f);
      jump();
      assertEquals(1, count(SpeedBootsItem.class));
      // the boots stay on their block: Max jumps up onto the blocks to take them
      walk(LEFT, 5.5f);
      device.keyDown(RIGHT);
      assertTrue(until(() -> max().getX() > 6.3f, 2));
      device.key(JUMP);
      assertTrue(until(() -> count(SpeedBootsItem.class) == 0, 2));
      device.keyUp(RIGHT);
      assertFalse(pc.player.isSpeedBootsTimeOut());
      float[] fastest = {0};
      device.keyDown(LEFT);
      until(() -> (fastest[0] = Math.min(fastest[0], max().getVelocityX())) < -7.5f || max().getX() < 4, 2);
      device.keyUp(LEFT);
      assertTrue(fastest[0] < -7.5f);
   }

   @Test
   public void fireMaxThrowsAxesByKeyAndButtonAtMostTwoAtOnceAndAnAxeKillsTheSkull() throws Exception {
      data.items.put("ball", 1);
      playLevel(device, 1);
      tapActor(device, "baseBallItem");
      assertTrue(pc.isFireForm());
      leap(19.2f, 22);
      // from the trench's edge, an axe kills the skull in it
      walk(RIGHT, 25.6f);
      Skull skull = (Skull) find(Skull.class);
      until(() -> max().isGrounded(), 1);
      Thread.sleep(250); // throws are at least 0.2 s of real time apart
      tapActor(device, "FireButton");
      assertEquals(1, inFlight());
      assertTrue(until(() -> skull.isFaceDown(), 1));
      assertTrue(until(() -> count(FlyingAxe.class) == 0, 1)); // its hit shown, the axe is gone
      // three throws in a row: the third waits until an axe has landed
      until(() -> inFlight() == 0 && max().isGrounded(), 2);
      jumpToTheTop();
      for (int i = 0; i < 3; i++) {
         Thread.sleep(250);
         device.key(THROW);
      }
      assertEquals(2, inFlight());
      assertTrue(until(() -> inFlight() == 0, 1));
      Thread.sleep(250);
      device.key(THROW);
      assertEquals(1, inFlight());
   }

   private void jumpToTheTop() {
      device.key(JUMP);
      assertTrue(until(() -> max().getVelocityY() <= 0, 1));
   }

   /** The axes still flying. */
   private int inFlight() {
      int n = 0;
      for (Actor actor : pc.levelStage.getActors()) {
         if (actor instanceof FlyingAxe && !((FlyingAxe) actor).body.removed) n++;
      }
      return n;
   }

   @Test
   public void theSkullHurtsBigMaxAndDiesWhenHeLandsOnIt() {
      data.items.put("burger", 1);
      playLevel(device, 1);
      tapActor(device, "burgerItem");
      assertTrue(pc.isSuperForm());
      leap(19.2f, 22);
      walk(RIGHT, 25.1f);
      // the skull runs at Max and waits at its range's end; put down on the trench's floor past it, he is run into: big, he only shrinks
      Skull skull = (Skull) find(Skull.class);
      device.frames(1.5f);
      max().setPosition(30.5f, 1.5f);
      max().getBody().setAwake(true);
      assertTrue(until(() -> pc.isSmallForm(), 3));
      assertTrue(pc.isHurt());
      assertFalse(pc.isDead());
      // it follows him to its range's other end by the trench's wall; he jumps and lands on it
      device.frames(1);
      jump();
      assertTrue(skull.isFaceDown());
      assertFalse(pc.isDead());
   }

   @Test
   public void aSwordFishHurtsMaxUntilAnAxeBeatsIt() throws Exception {
      data.items.put("burger", 1);
      playLevel(device, 3);
      tapActor(device, "burgerItem");
      walk(RIGHT, 19.5f);
      Field field = SwordFish.class.getDeclaredField("hazard");
      field.setAccessible(true);
      SwordFishHazard fish = (SwordFishHazard) field.get(find(SwordFish.class));
      fish.setPosition(max().getX(), max().getY());
      assertTrue(until(() -> pc.isSmallForm(), 0.5f));
      assertFalse(pc.isDead());
      // an axe beats it; beaten, it touches him harmlessly
      until(() -> !pc.isHurt(), 3);
      new WeaponHazard(pc.scroller, fish.getX(), fish.getY(), 0.5f, 0.5f);
      device.frames(0.5f);
      fish.setPosition(max().getX(), max().getY());
      max().getBody().setAwake(true);
      device.frames(0.5f);
      assertFalse(pc.isDead());
   }

   @Test
   public void aFallIntoWaterKillsMaxOnceAndTheReviveDialogFollows() {
      playLevel(device, 3);
      data.life = 0.5f; // on the last life, a death asks to revive
      max().setPosition(20.6f, 3); // over the first pit's water, beside its sword fish
      max().getBody().setAwake(true);
      assertTrue(until(() -> pc.isDead(), 1));
      assertTrue(max().inWater);
      assertTrue(until(() -> top() instanceof ReviveDialog, 5));
   }

   @Test
   public void level11sSwingsSweepAboveASmallMaxWhoRunsUnderThemToTheEnd() {
      playLevel(device, 11);
      max().setPosition(120, 2.6f); // past the paddle wheel, before the swings
      max().getBody().setAwake(true);
      runRight(device, () -> pc.isDead() || top() instanceof BoardStage);
      assertFalse(pc.isDead());
      assertEquals("3", GameData.getInstance().data.levelStarMap.get("11"));
   }

   @Test
   public void level1sSpringThrowsMaxOverTheWallAndItsPipeLeadsToTheBonusRoomAndBack() {
      playLevel(device, 1);
      leap(19.2f, 22);
      leap(25.9f, 32);
      // the spring before the wall, 5 m high, throws him over it
      walk(RIGHT, 35.2f);
      device.keyDown(RIGHT);
      device.key(JUMP);
      float[] highest = {0};
      assertTrue(until(() -> (highest[0] = Math.max(highest[0], max().getY())) > 0 && max().getX() > 40 && max().isGrounded(), 3));
      device.keyUp(RIGHT);
      assertTrue(highest[0] > 9);
      // onto the pipe; down takes Max into the bonus room
      walk(LEFT, 42.5f);
      leap(42.5f, 44.6f);
      until(() -> max().isGrounded(), 2);
      device.keyDown(DOWN);
      assertTrue(until(() -> pc.levelWidth == 25 && pc.flowState == FlowState.PLAYING, 5));
      device.keyUp(DOWN);
      // through the room and its coins, right into the pipe back to level 1, out of the pipe after the first
      int coins = pc.coins;
      device.keyDown(RIGHT);
      assertTrue(until(() -> pc.levelWidth == 104 && pc.flowState == FlowState.PLAYING, 8));
      device.keyUp(RIGHT);
      assertTrue(pc.coins >= coins + 13);
      assertEquals(53, max().getX(), 1);
   }

   @Test
   public void theRedDragonBarsItsHallSoThatMaxRunningAtItIsHitAndDoesNotGetPast() throws Exception {
      playLevel(device, 10);
      Field field = RedDragon.class.getDeclaredField("body");
      field.setAccessible(true);
      RedDragon red = (RedDragon) find(RedDragon.class);
      DragonBody dragon = (DragonBody) field.get(red);
      runRight(device, () -> max().getX() > 44);
      // he waits in the hall until the dragon is rising halfway up its bob, then runs on at it: its
      // fire or its body hits him, and he does not get past, under it or over it
      assertTrue(until(() -> red.getRect().y < -20, 10));
      assertTrue(until(() -> red.getRect().y > 40, 10));
      float[] furthest = {0};
      runRight(device, () -> (furthest[0] = Math.max(furthest[0], max().getX())) > dragon.getX() || pc.isDead());
      assertTrue(pc.isDead());
      assertTrue(furthest[0] < dragon.getX() - dragon.getWidth() / 2);
   }

   @Test
   public void theSpiderKingsLastHitOpensItsExitToTheChestWhichSpraysCoinsAndEndsTheLevel() throws Exception {
      data.items.put("ball", 1);
      data.items.put("cola", 1);
      playLevel(device, 20);
      SpiderKing king = (SpiderKing) find(SpiderKing.class);
      Field field = SpiderKing.class.getDeclaredField("body");
      field.setAccessible(true);
      SpiderKingBody body = (SpiderKingBody) field.get(king);
      body.health = 1; // its last health, as a long fight would leave it
      tapActor(device, "baseBallItem");
      tapActor(device, "coleItem");
      // Max, invincible, throws an axe from the top of a jump as the king sways down near him
      assertTrue(until(() -> max().isGrounded() && body.getX() - max().getX() > 2.5f && body.getX() - max().getX() < 5 && body.getY() < 8, 10));
      jumpToTheTop();
      Thread.sleep(250);
      device.key(THROW);
      assertTrue(until(() -> body.health == 0, 1));
      // it falls; the pipe in the right wall opens, reached by the platforms
      assertTrue(until(() -> find(PipeSensor.class) != null, 5));
      until(() -> max().isGrounded(), 2);
      leap(15f, 17.3f);
      until(() -> max().isGrounded(), 2);
      device.keyDown(RIGHT);
      device.key(JUMP);
      assertTrue(until(() -> pc.levelWidth == 25 && find(Chest.class) != null && pc.flowState == FlowState.PLAYING, 5));
      device.keyUp(RIGHT);
      // in the chest room, the chest opens as Max reaches it, its animation from the first frame
      Chest chest = (Chest) find(Chest.class);
      Field open = Chest.class.getDeclaredField("rgn_box_open");
      open.setAccessible(true);
      device.frames(0.1f);
      device.keyDown(RIGHT);
      assertTrue(until(() -> find(CoinGenerator.class) != null, 5));
      device.keyUp(RIGHT);
      for (int i = 0; i < 7; i++) {
         device.frames(1 / 60f);
         assertSame(NewAssetsManager.getInstance().getAnimation(AnimationPath.boxOpenShing).getKeyFrame(0), open.get(chest));
      }
      forRealTime(2000, () -> count(PhysicsCoinItem.class) > 0); // a coin every 0.1 s of real time
      assertTrue(count(PhysicsCoinItem.class) > 0);
      // all its coins taken, or 15 s on, the level is complete
      assertTrue(until(() -> top() instanceof BoardStage, 20));
      assertEquals("3", GameData.getInstance().data.levelStarMap.get("20"));
   }
}
