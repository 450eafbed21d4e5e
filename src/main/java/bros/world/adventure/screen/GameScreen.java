/*
 * Runs a level on top of the stage stack that StageScreen keeps. The constructor pushes the menu.
 * startLevel builds or reuses the level and HUD stages and installs them, restartLevel resets them
 * in place, and revivePlayer puts the player back from the death snapshot held by
 * PlayerController. Level state is shared through the PlayerController singleton, whose levelStage
 * is pointed at this screen's NewLevelStage on the first startLevel. restartLevel and revivePlayer
 * read newLevelStage and hudStage, so startLevel must have run first.
 */
package bros.world.adventure.screen;

import bros.world.adventure.control.Level;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.control.Snapshot;
import bros.world.adventure.sound.PlatformBridge;
import bros.world.adventure.sound.ScreenTracker;
import bros.world.adventure.stage.BoardStage;
import bros.world.adventure.stage.HUDStage;
import bros.world.adventure.stage.MenuStage;
import bros.world.adventure.stage.NewLevelStage;
import bros.world.adventure.stage.StackStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;

public final class GameScreen extends StageScreen {
   public NewLevelStage newLevelStage;
   public HUDStage hudStage;
   /**
    * Created with the screen but not installed here; refreshShop updates its shop button.
    */
   public BoardStage boardStage = (BoardStage)this.createStage(BoardStage.class);
   public GameScreen() {
      // Makes libGDX deliver the back key to the game instead of letting the platform act on it.
      Gdx.input.setCatchBackKey(true);
      // The menu is the first stage installed.
      this.createStage(MenuStage.class).install();
   }

   @Override
   public final void show() {
      System.out.println("GameScreen show");
   }

   public final void startLevel(int levelID) {
      // The first call creates the stages. Later calls clear the existing level stage, reset its
      // scroller and load levelID into that same NewLevelStage.
      if(this.newLevelStage != null) {
         PlayerController controller = PlayerController.getInstance();
         controller.levelStage.clear();
         controller.scroller.reset();
         controller.levelStage.load(levelID);
         controller.moveState = PlayerController.MoveState.IDLE_RIGHT;
         this.hudStage.reset();
         this.newLevelStage.install();
         this.hudStage.install();
      } else {
         this.hudStage = (HUDStage)this.createStage(HUDStage.class);
         this.hudStage.setAttribute(StackStage.SS_TRANSPARENT | StackStage.SS_HANDLE_INPUT | StackStage.SS_DISPOSE_BYSELF);
         this.newLevelStage = (NewLevelStage)this.createStage(NewLevelStage.class);
         // The controller's levelStage and coins are set only on this first start, so coins carry
         // over from level to level after it.
         PlayerController.getInstance().levelStage = this.newLevelStage;
         PlayerController.getInstance().coins = 0;
         this.newLevelStage.load(levelID);
         this.hudStage.setup();
         // The level stage is installed before the HUD, the same order as in the reuse branch.
         this.newLevelStage.install();
         this.hudStage.install();
      }

      // The level stays stopped until the tracking action runs. Its act resumes the stage and
      // returns true, so the action finishes after one call.
      this.newLevelStage.stopStage();
      ScreenTracker.trackScreen(this.topStage(), "Level-" + levelID, new Action() {
         @Override
         public final boolean act(float delta) {
            GameScreen.this.newLevelStage.resumeStage();
            return true;
         }
      });
      PlayerController.getInstance().resetLevelState();
   }

   /**
    * Replay: the current level again from its start, on the level and HUD stages already pushed.
    * BoardStage calls it twice in a row; each call reloads the whole level, so the second only
    * repeats the first.
    */
   public final void restartLevel() {
      PlayerController controller = PlayerController.getInstance();
      controller.resumeGame();
      // Unlike startLevel, the level is not stopped and no screen tracking runs, so play goes on
      // straight away.
      this.newLevelStage.reset();
      controller.moveState = PlayerController.MoveState.IDLE_RIGHT;
      this.hudStage.reset();
      controller.resetLevelState();
   }

   /**
    * Restores the player from controller.deathHandler. The body's physics is reset to the
    * snapshot's time and position, then moved back to a checkpoint if there is one, and a sound
    * trigger is logged. The player returns small, with a hurt blink of 3.0 when longInvincibility
    * is true, else 1.0.
    */
   public final void revivePlayer(boolean longInvincibility) {
      PlayerController controller = PlayerController.getInstance();
      this.hudStage.reset();
      this.newLevelStage.revive();
      Snapshot snapshot = controller.deathHandler;
      // Both flags are read before the body moves; a null or empty map skips its search below.
      boolean hasCheckpoints = snapshot.controller.levelStage.getLevel().checkpoints != null && snapshot.controller.levelStage.getLevel().checkpoints.values().size() > 0;
      boolean hasSoundTriggers = snapshot.controller.levelStage.getLevel().soundTriggers != null && snapshot.controller.levelStage.getLevel().soundTriggers.values().size() > 0;
      snapshot.controller.body.reset();
      snapshot.controller.body.clearVelocity();
      snapshot.controller.body.clearForces();
      snapshot.controller.body.setTime(snapshot.time);
      snapshot.controller.body.setVelocity(new Vector2(0.0F, 0.0F));
      // With an anchor, x comes from the anchor and y from the snapshot, so an anchor at x 40 and
      // a snapshot at (55, 8) put the body at (40, 8).
      if(snapshot.controller.body.anchor != null) {
         snapshot.controller.body.setPosition(new Vector2(snapshot.controller.body.anchor.getPosition().x, snapshot.position.y));
      } else {
         snapshot.controller.body.setPosition(snapshot.position);
      }

      if(hasCheckpoints) {
         // move back to the nearest checkpoint left of the player
         Level level = snapshot.controller.levelStage.getLevel();
         float x = snapshot.controller.body.getX();
         float y = snapshot.controller.body.getY();
         Vector2 checkpoint = new Vector2(x, y);
         float minDistance = Float.MAX_VALUE;
         // Only checkpoints strictly left of the current x count. With checkpoints at x 10, 30 and
         // 70 and the player at 50, the one at 30 wins. If none lies to the left, checkpoint keeps
         // the current x and y and the body stays put.
         for(String key : level.checkpoints.keySet()) {
            float distance = Math.abs(level.checkpoints.get(key).x - x);
            if(level.checkpoints.get(key).x < x && distance < minDistance) {
               checkpoint = level.checkpoints.get(key);
               minDistance = distance;
            }
         }
         snapshot.controller.body.setPosition(checkpoint);
      }

      if(hasSoundTriggers) {
         String nearestTrigger;
         float minDistance;
         float x;
         // The search starts from the position already moved to the checkpoint, so the trigger
         // chosen is the nearest one left of that checkpoint.
         x = snapshot.controller.body.getX();
         snapshot.controller.body.getY();
         nearestTrigger = null;
         minDistance = Float.MAX_VALUE;
         java.util.Iterator<String> keys = snapshot.controller.levelStage.getLevel().soundTriggers.keySet().iterator();

         // the nearest trigger left of the player
         while(keys.hasNext()) {
            String key = keys.next();
            float distance = Math.abs(snapshot.controller.levelStage.getLevel().soundTriggers.get(key).x - x);
            if(snapshot.controller.levelStage.getLevel().soundTriggers.get(key).x < x && distance < minDistance) {
               minDistance = distance;
               nearestTrigger = key;
            }
         }

         // nearestTrigger is still null when no trigger lies left of the player, and it is passed
         // on as is.
         PlatformBridge.getInstance().logEvent(nearestTrigger);
      }

      snapshot.controller.body.resetAnimation();
      snapshot.controller.body.activate();
      // The player always comes back small, whatever power state it died in.
      snapshot.controller.player.setTextureAsSmallMax();
      snapshot.controller.powerState = PlayerController.PowerState.SMALL;
      // The movement state is taken from the snapshot, whereas startLevel forces IDLE_RIGHT.
      snapshot.controller.moveState = snapshot.state;
      if(longInvincibility) {
         snapshot.controller.startHurtBlink(3.0F);
      } else {
         snapshot.controller.startHurtBlink(1.0F);
      }

      // The camera is updated only after the final body position is set.
      controller.updateCamera();
      controller.scrollVelocity.set(0.0F, 0.0F);
      controller.levelStage.playerRevive();
      controller.starTimer = 0.0F;
      controller.paused = false;
      controller.resetLevelState();
   }

   @Override
   public final void pause() {
      System.out.println("GameScreen pause");
   }

   @Override
   public final void resume() {
      System.out.println("GameScreen resume");
   }

   @Override
   public final void hide() {
      System.out.println("GameScreen hide");
   }

   /**
    * Asks the platform to refresh its shop first, then updates the board's shop button.
    */
   public final void refreshShop() {
      PlatformBridge.getInstance().refreshShop();
      this.boardStage.updateShopButton();
   }
}
