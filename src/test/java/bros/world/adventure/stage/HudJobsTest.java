/*
 * Drives level play through the real launcher under Robolectric. Each test starts a fresh game
 * with GameTests.start and edits the live PlayerManager save data and PlayerController. It then
 * taps actors by name or at screen points and steps frames, asserting which stage tops the stack
 * and what the flow state, music and save data become. Deaths come from fallIntoThePit, which runs
 * Max into the tutorial's pit until the revive dialog shows. Finished levels come from
 * playToTheEnd, which uses GameTests.runRight. A second launch clears the singletons, so one test
 * re-reads pc after it.
 */
package bros.world.adventure.stage;

import static bros.world.adventure.stage.GameTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import bros.world.adventure.Device;
import bros.world.adventure.actor.hud.ScaledImageActor;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.control.PlayerController.FlowState;
import bros.world.adventure.resource.BuyItemDialog;
import bros.world.adventure.resource.MapController;
import bros.world.adventure.resource.TexturePath;
import bros.world.adventure.resource.WorldMapStage;
import bros.world.adventure.sound.GameData;
import bros.world.adventure.sound.PlayerManager;
import bros.world.adventure.sound.SoundManager;

import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The HUD's items and pause button, death and the boards after a level, played by touches and keys. */
@RunWith(RobolectricTestRunner.class)
public class HudJobsTest {
   /**
    * The running game; a test may replace it by restarting or launching again, and the After
    * method finishes whichever is current.
    */
   private Device device;
   private PlayerController pc;
   /**
    * The live save data object; setting gems, coins or life here before a level starts shapes what
    * the game reads.
    */
   private PlayerManager.SaveData data;

   @Before
   public void start() throws Exception {
      // Launching first matters: GameTests.start clears the singletons, so pc and data must be
      // read after it to belong to this launch.
      device = GameTests.start();
      pc = PlayerController.getInstance();
      data = PlayerManager.getInstance().playerData;
   }

   @After
   public void finish() {
      device.finish();
   }

   @Test
   public void anEmptyItemIsBoughtWithAGemAHeldOneIsUsedAndTooFewGemsOpenTheGemShop() {
      data.gems = 1;
      playLevel(device, 1);
      // With 1 gem and no burger held, tapping the item opens BuyItemDialog; one gem buys exactly
      // one burger.
      tapActor(device, "burgerItem");
      assertTrue(top() instanceof BuyItemDialog);
      tapActor(device, "buyGem1");
      assertTrue(top() instanceof HUDStage);
      assertEquals(0, data.gems);
      assertEquals(1, PlayerManager.getInstance().getItemCount("burger"));

      // A held burger is used rather than bought: the HUD stays on top, Max takes the super form,
      // and after 0.1 s his rect is 64 high.
      tapActor(device, "burgerItem");
      assertTrue(top() instanceof HUDStage);
      assertTrue(pc.isSuperForm());
      device.frames(0.1f);
      assertEquals(64f, pc.player.getRect().height, 0f);
      assertEquals(0, PlayerManager.getInstance().getItemCount("burger"));

      // With no burger and 0 gems, the same buy button now leads to BuyGemsStage and leaves the
      // count at 0.
      tapActor(device, "burgerItem");
      tapActor(device, "buyGem1");
      assertTrue(top() instanceof BuyGemsStage);
      assertEquals(0, PlayerManager.getInstance().getItemCount("burger"));
   }

   @Test
   public void thePauseButtonAndBackPauseTheLevelResumeSettingsAndMapWork() {
      playLevel(device, 1);
      // Music plays while the level runs, so the checks below tell pausing from resuming by it.
      assertTrue(SoundManager.getInstance().music.isPlaying());
      // A tap at a fixed screen point; it must give the board, a PAUSED flow and stopped music.
      device.tap(760, 32);
      assertTrue(top() instanceof BoardStage);
      assertEquals(FlowState.PAUSED, pc.flowState);
      assertFalse(SoundManager.getInstance().music.isPlaying());
      device.frames(1);
      tapActor(device, "resumeButton");
      assertTrue(top() instanceof HUDStage);
      assertEquals(FlowState.PLAYING, pc.flowState);
      assertTrue(SoundManager.getInstance().music.isPlaying());

      // music switched off in the settings stays off when the level resumes
      device.key(KeyEvent.KEYCODE_BACK);
      // Back opens the same paused board as the tap did.
      assertTrue(top() instanceof BoardStage);
      device.frames(1);
      tapActor(device, "settingButton");
      assertTrue(top() instanceof SettingStage);
      // Two taps at fixed points: the first must turn the music off, and the second must close the
      // settings, since the board is expected on top again.
      device.tap(334, 187);
      device.tap(768, 32);
      assertTrue(top() instanceof BoardStage);
      tapActor(device, "resumeButton");
      assertEquals(FlowState.PLAYING, pc.flowState);
      assertFalse(SoundManager.getInstance().music.isPlaying());

      device.key(KeyEvent.KEYCODE_BACK);
      device.frames(1);
      // MapButton on the paused board leaves the level for WorldMapStage.
      tapActor(device, "MapButton");
      assertTrue(top() instanceof WorldMapStage);
   }

   @Test
   public void deathOffersARevivalFor50CoinsOrAGemElseTryAgainWhichRefillsTheLives() throws Exception {
      // Life below one, with 50 coins and 1 gem, pays for exactly one revival of each kind, so the
      // third fall has nothing left to pay with.
      data.life = 0.5f;
      data.coins = 50;
      data.gems = 1;
      openMap(device); // the tutorial starts
      fallIntoThePit();
      // Read after the fall, so only the revival's price of 50 is measured.
      int coins = data.coins;
      tapActor(device, "buyLife");
      assertEquals(coins - 50, data.coins);
      assertEquals(FlowState.PLAYING, pc.flowState);

      fallIntoThePit();
      tapActor(device, "useGems");
      assertEquals(0, data.gems);
      assertEquals(FlowState.PLAYING, pc.flowState);

      // The stack size before the third death; trying again must restore it, so that no dialog or
      // board stays stacked on the level.
      int stages = stages().size();
      fallIntoThePit();
      assertTrue(pc.body.getY() < -4);
      // A tap then a second of frames must bring the try-again board.
      device.tap(20, 20);
      device.frames(1);
      assertTrue(top() instanceof BoardStage);
      tapActor(device, "ReplayButton");
      assertEquals(stages, stages().size());
      // Replay refills the lives from 0.5 to PlayerManager.MAX_LIFE.
      assertEquals(PlayerManager.MAX_LIFE, data.life, 0);
      // the answered dialogs' countdowns (3 s of real time) close nothing later
      for (long end = System.currentTimeMillis() + 4000; System.currentTimeMillis() < end; Thread.sleep(50)) device.frames(0.1f);
      assertTrue(top() instanceof HUDStage);
      assertEquals(FlowState.PLAYING, pc.flowState);
      // Max is back at the tutorial's start, x 3.5 m, and standing.
      assertEquals(3.5f, pc.body.getX(), 0.05f);
      assertTrue(pc.body.isGrounded());
   }

   @Test
   public void afterARestartInTheSameProcessALevelStartsWithNoCoinsAndTheReviveCountdownRunsOut() throws Exception {
      // pc is not re-read after the restart, so the assertion below checks that starting the
      // tutorial clears this same object's count.
      pc.coins = 7; // the last level's count
      device = device.restart();
      PlayerManager.getInstance().playerData.life = 0.5f;
      openMap(device); // the tutorial starts
      assertEquals(0, pc.coins);
      fallIntoThePit();
      // No answer is given to the dialog: frames run for up to 5 s of real time, polling every 50
      // ms, until its countdown removes it and the board shows.
      for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && top() instanceof ReviveDialog; Thread.sleep(50)) device.frames(0.1f);
      assertTrue(top() instanceof BoardStage);
   }

   @Test
   public void withTheAdsRemovedTheTryAgainBoardsShopButtonStaysOnTheBoard() throws Exception {
      // Set before the restart so that the relaunched game reads it.
      data.removeAd = true;
      device = device.restart();
      data.life = 0.5f;
      openMap(device); // the tutorial starts
      fallIntoThePit();
      device.tap(20, 20);
      device.frames(1);
      assertTrue(top() instanceof BoardStage);
      // A tap at a fixed point on the board must leave the board on top rather than open another
      // stage.
      device.tap(531, 340);
      assertTrue(top() instanceof BoardStage);
   }

   @Test
   public void aFallWithNoCheckpointBehindRevivesMaxOnTheGroundBeforeThePit() {
      openMap(device); // the tutorial: its checkpoint lies past the pit
      // Right is held until Max dies and then released; frames run until he lives again, at most
      // 10 s each way.
      device.press(212, 406);
      for (int i = 0; i < 100 && !pc.isDead(); i++) device.frames(0.1f);
      device.release(212, 406);
      for (int i = 0; i < 100 && pc.isDead(); i++) device.frames(0.1f);
      device.frames(2);
      assertFalse(pc.isDead());
      assertTrue(pc.body.isGrounded());
      // Below 23 m means he came back before the pit, not at the checkpoint past it.
      assertTrue(pc.body.getX() < 23);
   }

   /** Holds right until Max has fallen into the tutorial's pit and the revive dialog shows. */
   private void fallIntoThePit() {
      device.press(212, 406);
      // At most 10 s of frames; the loop ends early once the dialog shows, and the assertion fails
      // the test if it never did.
      for (int i = 0; i < 100 && !(top() instanceof ReviveDialog); i++) device.frames(0.1f);
      device.release(212, 406);
      assertTrue(top() instanceof ReviveDialog);
   }

   @Test
   public void aNewPlayersTutorialEndsForGoodAndLevel1sEndCountsCoinsSavesStarsAndMaxWalksToLevel2() throws Exception {
      openMap(device); // a new player: the map starts the tutorial
      assertEquals(0, pc.getCurrentLevelIndex());
      // Removed first, so the check after the run shows that finishing the tutorial unlocks level
      // 1.
      GameData.getInstance().data.unlockLevels.remove("1");
      playToTheEnd();
      // Stars are saved as strings keyed by the level index; the tutorial run must earn 3.
      assertEquals("3", GameData.getInstance().data.levelStarMap.get("0"));
      assertTrue(GameData.getInstance().data.unlockLevels.contains("1"));
      assertTrue(data.tutorialDone);
      device.frames(1);
      tapActor(device, "MapButton");
      device.frames(1);
      assertTrue(top() instanceof WorldMapStage);
      device.finish();
      // A second launch over the saved files: the map must open without the tutorial starting
      // again. pc is re-read because the singletons were cleared.
      device = GameTests.start();
      pc = PlayerController.getInstance();
      openMap(device);
      device.frames(1);
      assertTrue(top() instanceof WorldMapStage);

      tapPlay(device, 1);
      playToTheEnd();
      assertTrue(pc.coins > 0);
      // The board's coin digits are private, so reflection reads them and shown() turns their
      // regions back into a number.
      Field digits = BoardStage.class.getDeclaredField("coinsNum");
      digits.setAccessible(true);
      @SuppressWarnings("unchecked")
      Array<ScaledImageActor> coins = (Array<ScaledImageActor>) digits.get(screen().boardStage);
      // The digits may not match at once, so frames run for up to 5 s of real time until they
      // equal pc.coins.
      for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && shown(coins, TexturePath.digit_array) != pc.coins; ) device.frames(0.1f);
      assertEquals(pc.coins, shown(coins, TexturePath.digit_array));
      assertEquals("3", GameData.getInstance().data.levelStarMap.get("1"));
      assertTrue(MapController.getInstance().isLevelUnlocked(2));
      device.frames(1);
      tapActor(device, "MapButton");
      // Five seconds of frames let Max walk on the map from level 1 to the newly unlocked level 2.
      device.frames(5);
      assertTrue(top() instanceof WorldMapStage);
      assertEquals(2, MapController.getInstance().getCurrentLevel());
   }

   /** Holds right and jumps at walls and gaps until the level's board shows. */
   private void playToTheEnd() {
      // The run stops once a BoardStage tops the stack, or after the 90 s runRight allows; the
      // assertion tells the two apart.
      runRight(device, () -> top() instanceof BoardStage);
      assertTrue(top() instanceof BoardStage);
   }
}
