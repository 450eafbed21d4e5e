/*
 * A plain-JVM Box2D test of FlySnail's states: a first drop of Max onto it leads to moving, a
 * second to shell, and walking into the resting shell leads to moving_shell and sends it right. It
 * uses the PlayerController singleton's scroller, so tearDown resets that world for whichever test
 * uses it next.
 */
package bros.world.adventure.actor;

import static bros.world.adventure.stage.GameTests.idle;
import static bros.world.adventure.stage.GameTests.max;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bros.world.adventure.actor.SnailBase.SNAIL_STATE;
import bros.world.adventure.body.ScrollController;
import bros.world.adventure.body.TileBody;
import bros.world.adventure.control.ContactRouter;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.sound.SoundManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.After;
import org.junit.Test;

public class SnailBaseTest {
   private ScrollController scroller;

   @After
   public void tearDown() {
      scroller.reset();
   }

   /** Runs the world until the snail is in state, for at most two seconds. */
   private void runUntil(SnailBase snail, SNAIL_STATE state) {
      // The loop stops on the step where the state is reached, so later moves start from that
      // frame; a timeout shows up in the assertEquals with the state it ended in.
      for (int i = 0; i < 120 && snail.state != state; i++) scroller.update(ScrollController.STEP);
      assertEquals(state, snail.state);
   }

   @Test
   public void stompedSnailBecomesAShellAndAKickedShellMoves() {
      GdxNativesLoader.load();
      Gdx.app = idle(Application.class);
      SoundManager.getInstance().sounds.put("audio/kick.wav", idle(Sound.class));
      scroller = PlayerController.getInstance().scroller;
      scroller.world.setContactListener(ContactRouter.getInstance()); // as the level stage does
      // A floor centred at (10, 0.5), 20 by 1 metres: it spans x 0 to 20 with its top at y 1.
      new TileBody(scroller, 10f, 0.5f, 20f, 1f);
      FlySnail snail = new FlySnail(new MapObject(new Vector2(288, 32), new Vector2(32, 32), new MapProperties()));

      // The stand-in for Max, dropped on the snail twice.
      Body max = max(snail.snailBody.getX(), snail.snailBody.getY() + 1.5f, 0);
      runUntil(snail, SNAIL_STATE.moving);
      max.setTransform(snail.snailBody.getX(), snail.snailBody.getY() + 1.5f, 0);
      max.setLinearVelocity(0, 0);
      runUntil(snail, SNAIL_STATE.shell);

      // Max walks into the resting shell from its left: it is kicked away to the right.
      for (int i = 0; i < 30; i++) scroller.update(ScrollController.STEP);
      float x = snail.snailBody.getX();
      // Height 1.45 is just above the floor top at 1, one metre left of the shell, moving right at
      // 3 m/s.
      max.setTransform(x - 1f, 1.45f, 0);
      max.setLinearVelocity(3f, 0);
      runUntil(snail, SNAIL_STATE.moving_shell);
      for (int i = 0; i < 30; i++) scroller.update(ScrollController.STEP);
      assertTrue(snail.snailBody.getX() > x + 2f);
   }
}
