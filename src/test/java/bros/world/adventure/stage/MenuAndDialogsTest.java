/*
 * Robolectric tests that drive the home menu, the world map's buttons and the dialogs with taps at
 * 800x480 screen points and with key events, then check which stage is on top and what the save
 * data holds. Each test gets a new Device from GameTests.start and ends it in finish, with
 * tutorialDone set so the map opens without the tutorial. The daily award's clock is moved by
 * setting GiftTimer.netTime by hand. Restarts check that switched-off settings are kept and that
 * the net time threads end with the app.
 */
package bros.world.adventure.stage;

import static bros.world.adventure.stage.GameTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import bros.world.adventure.Device;
import bros.world.adventure.resource.MapController;
import bros.world.adventure.resource.WorldMapStage;
import bros.world.adventure.sound.GameData;
import bros.world.adventure.sound.GiftTimer;
import bros.world.adventure.sound.PlayerManager;
import bros.world.adventure.sound.SoundSettings;
import bros.world.adventure.sound.SoundManager;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home menu, the world map's play button and the dialogs, driven by touches on the 800x480 screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuAndDialogsTest {
   /**
    * Milliseconds in a day, 24 * 60 * 60 * 1000; the award test steps netTime by half of it and
    * then by all of it.
    */
   private static final long DAY = 86400000L;
   private Device device;

   @Before
   public void start() throws Exception {
      device = GameTests.start();
      // a returning player: the tutorial would start at once on the map
      PlayerManager.getInstance().playerData.tutorialDone = true;
   }

   @After
   public void finish() {
      device.finish();
   }

   @Test
   public void playOpensTheWorldMapBackReturnsToTheMenuAndExitEndsTheApp() {
      assertTrue(top() instanceof MenuStage);
      device.tap(400, 218);
      // Half a second of frames is drawn before the map is checked.
      device.frames(0.5f);
      assertTrue(top() instanceof WorldMapStage);
      device.key(KeyEvent.KEYCODE_BACK);
      assertTrue(top() instanceof MenuStage);
      // Back only returns to the menu; the activity goes on until the exit button at (720, 432) is
      // tapped.
      assertFalse(device.activity().isFinishing());
      device.tap(720, 432);
      assertTrue(device.activity().isFinishing());
   }

   @Test
   public void aLockedLevelWithAMapIsUnlockedForGemsAndTooFewOpenTheGemShop() {
      openMap(device);
      int level = lockedLevel(true);
      // With no gems, the unlock tap opens the gem shop rather than unlocking; closing the shop at
      // (50, 50) returns to the unlock dialog and leaves the level out of unlockLevels.
      PlayerManager.getInstance().playerData.gems = 0;
      tapPlay(device, level);
      assertTrue(top() instanceof UnlockLevelStage);
      device.tap(400, 270);
      assertTrue(top() instanceof BuyGemsStage);
      device.tap(50, 50);
      assertTrue(top() instanceof UnlockLevelStage);
      assertFalse(GameData.getInstance().data.unlockLevels.contains(String.valueOf(level)));

      int price = MapController.getInstance().getLevel(level).unlockPrice;
      // One gem more than the price leaves exactly one after paying, e.g. price 30 gives 31 and
      // then 1.
      PlayerManager.getInstance().playerData.gems = price + 1;
      device.tap(400, 270);
      assertTrue(top() instanceof WorldMapStage);
      assertEquals(1, PlayerManager.getInstance().playerData.gems);
      assertTrue(MapController.getInstance().isLevelUnlocked(level));
   }

   @Test
   public void aLevelWithoutAMapShowsComingSoonEvenOnceTheSaveListsIt() {
      openMap(device);
      int level = lockedLevel(false);
      tapPlay(device, level);
      assertTrue(top() instanceof CommingDialog);
      device.tap(400, 240);
      assertTrue(top() instanceof WorldMapStage);
      // Listing the level in the save does not make it playable; the coming-soon dialog shows
      // again and no life is spent, so life stays at MAX_LIFE.
      GameData.getInstance().data.unlockLevels.add(String.valueOf(level));
      tapPlay(device, level);
      assertTrue(top() instanceof CommingDialog);
      assertEquals(PlayerManager.MAX_LIFE, PlayerManager.getInstance().playerData.life, 0.02f);
   }

   @Test
   public void theDailyAwardIsGrantedOnceADay() {
      openMap(device);
      PlayerManager.SaveData data = PlayerManager.getInstance().playerData;
      long today = System.currentTimeMillis();
      // netTime is set before opening the award and again before claiming it; two claim taps on
      // the same day still add only 50 coins and giftDay 1.
      GiftTimer.netTime = today;
      device.tap(34, 226);
      assertTrue(top() instanceof DailyAwardStage);
      GiftTimer.netTime = today;
      device.tap(400, 374);
      device.tap(400, 374);
      assertEquals(50, data.coins);
      assertEquals(1, data.giftDay);
      device.tap(50, 450);

      // Half a day on, the gift is refused with a toast and the map stays on top.
      GiftTimer.netTime = today + DAY / 2;
      device.tap(34, 226);
      assertTrue(top() instanceof WorldMapStage);
      assertEquals("gift is coming,  try later", ShadowToast.getTextOfLatestToast());

      // A full day on, the second day's gift is one burger, giftDay becomes 2 and lastGiftTime
      // takes the net time.
      GiftTimer.netTime = today + DAY;
      device.tap(34, 226);
      GiftTimer.netTime = today + DAY;
      device.tap(400, 374);
      assertEquals(1, PlayerManager.getInstance().getItemCount("burger"));
      assertEquals(2, data.giftDay);
      assertEquals(today + DAY, data.lastGiftTime);
   }

   @Test
   public void withoutALifeThePlayButtonWaitsAndTheHeartShowsTheTimer() {
      openMap(device);
      // Half a life is less than one, so play starts nothing and the life is left as it was.
      PlayerManager.getInstance().playerData.life = 0.5f;
      tapPlay(device, 1);
      assertTrue(top() instanceof WorldMapStage);
      assertEquals(0.5f, PlayerManager.getInstance().playerData.life, 0.01f);
      device.tap(40, 38);
      assertTrue(top() instanceof LifeTimerStage);
   }

   @Test
   public void withAllLivesTheHeartOpensNothingAndTheMapsMusicComesBackAfterTheSettings() {
      openMap(device);
      device.tap(93, 38);
      assertTrue(top() instanceof WorldMapStage);
      device.tap(34, 176);
      assertTrue(top() instanceof SettingStage);
      device.tap(768, 32);
      assertTrue(top() instanceof WorldMapStage);
      Music music = SoundManager.getInstance().music;
      assertTrue(music != null && music.isPlaying());
   }

   @Test
   public void settingsSwitchedOffStayOffAfterARestart() throws Exception {
      device.tap(80, 432);
      assertTrue(top() instanceof SettingStage);
      // The three taps on the row at y 187 switch off sound, music and vibration.
      device.tap(157, 187);
      device.tap(334, 187);
      device.tap(505, 187);
      // newProcess and restart stand for a new launch; the flags are then read from
      // SoundSettings.getInstance().
      newProcess();
      device = device.restart();
      SoundSettings settings = SoundSettings.getInstance();
      assertFalse(settings.soundEnabled);
      assertFalse(settings.musicEnabled);
      assertFalse(settings.vibrationEnabled);
   }

   @Test
   public void theNetTimeThreadEndsWithTheAppAndANewStartRunsItsOwn() throws Exception {
      device = device.restart();
      device.finish();
      // Each thread gets up to 10 s to end before none may be left.
      for (Thread thread : netTimeThreads()) thread.join(10000);
      assertEquals(0, netTimeThreads().size());
      device = device.restart();
      assertEquals(1, netTimeThreads().size());
   }

   @Test
   public void framesRunWithADialogAloneOnTheStack() throws Exception {
      while (!stages().empty()) screen().popStage();
      // The dialog is installed on an emptied stack, so frames must run with no stage beneath it.
      screen().createDialog(CommingDialog.class, new Vector2(400, 240)).install();
      device.frames(0.1f);
      assertTrue(top() instanceof CommingDialog);
   }

   /** A level on the first screen of the map that is locked and has (or has not) its map file. */
   private int lockedLevel(boolean withMap) {
      // Takes the first of levels 2 to 4 whose levelUnlocked entry equals withMap while
      // isLevelUnlocked is false; if there is none, the test fails with the AssertionError below.
      for (int level = 2; level <= 4; level++) {
         if (MapController.getInstance().levelUnlocked.get(level) == withMap && !MapController.getInstance().isLevelUnlocked(level)) {
            return level;
         }
      }
      throw new AssertionError("no locked level " + (withMap ? "with" : "without") + " a map file among levels 2-4");
   }

   /** The running threads that fetch the net time for the daily award. */
   private static List<Thread> netTimeThreads() {
      List<Thread> threads = new ArrayList<>();
      for (Thread thread : Thread.getAllStackTraces().keySet()) {
         // The updater is a class nested in GameApp, so threads are matched by the end of their
         // class name.
         if (thread.getClass().getName().endsWith("GameApp$NetTimeUpdater")) threads.add(thread);
      }
      return threads;
   }
}
