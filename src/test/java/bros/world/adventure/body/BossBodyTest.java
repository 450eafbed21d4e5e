package bros.world.adventure.body;

import static bros.world.adventure.stage.GameTests.max;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bros.world.adventure.AndroidLauncher;
import bros.world.adventure.Device;
import bros.world.adventure.actor.CactusKing;
import bros.world.adventure.actor.PipeSensor;
import bros.world.adventure.actor.RedDragon;
import bros.world.adventure.actor.SpiderKing;
import bros.world.adventure.actor.group.CactusKingGroup;
import bros.world.adventure.actor.group.SpiderKingGroup;
import bros.world.adventure.control.ContactRouter;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.stage.NewLevelStage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bosses' real actors and bodies in the level's world, hit by real axes and a stand-in Max. */
@RunWith(RobolectricTestRunner.class)
public class BossBodyTest {
   private final Device device = Device.start(AndroidLauncher.class);
   private final ScrollController scroller = ScrollController.getInstance();
   private final Stage stage = new Stage();

   @After
   public void finish() {
      device.finish();
   }

   private void run(float seconds) {
      for (float t = 0; t < seconds; t += ScrollController.STEP) {
         stage.act(ScrollController.STEP);
         scroller.update(ScrollController.STEP);
      }
   }

   /** Throws a real axe into (x, y) in metres for one step. */
   private void axe(float x, float y) {
      WeaponHazard axe = new WeaponHazard(scroller, x, y, 0.5f, 0.5f);
      run(ScrollController.STEP);
      scroller.removeBody(axe, axe.body);
      axe.deactivate();
   }

   /** Drops the stand-in for Max onto the top of the body; returns its vertical speed after one step. */
   private float stomp(MovingBody boss) {
      Body max = max(boss.getX(), boss.getY() + boss.getHeight() * 0.5f + 0.45f, -5);
      run(ScrollController.STEP);
      float vy = max.getLinearVelocity().y;
      scroller.world.destroyBody(max);
      return vy;
   }

   private PipeSensor pipe() {
      for (Actor actor : stage.getActors()) {
         if (actor instanceof PipeSensor) return (PipeSensor) actor;
      }
      return null;
   }

   @Test
   public void eachBossLosesHealthPerHitAndIsDefeatedAtZero() {
      scroller.reset();
      scroller.world.setContactListener(ContactRouter.getInstance());
      PlayerController.getInstance().levelStage = new NewLevelStage();

      // Spider King: a stomp costs one health and bounces Max; while it flashes, the next counts not.
      SpiderKingGroup spiders = new SpiderKingGroup("SpiderKingGroup", stage);
      SpiderKing spiderKing = new SpiderKing(new MapObject(new Vector2(300, 250), new Vector2(160, 110), "SpiderKing"));
      spiders.addActor(spiderKing);
      stage.addActor(spiderKing);
      SpiderKingBody spider = (SpiderKingBody) scroller.bodies.peek();
      for (int health = 11; health >= 0; health--) {
         assertTrue(stomp(spider) > 5);
         assertEquals(health, spider.health);
         assertTrue(spiderKing.isDefencing());
         stomp(spider);
         assertEquals(health, spider.health);
         run(1.6f);
      }
      // At zero it falls off the screen, and the group opens the pipe to the boss's chest.
      run(2);
      assertFalse(stage.getActors().contains(spiderKing, true));
      assertEquals("map/world2/level_boss_chest.tmx", pipe().get("mapPath"));
      pipe().remove();

      // Cactus King: an axe costs one health, unless it still flinches; at zero its group opens
      // the pipe to the world's chest.
      CactusKingGroup cacti = new CactusKingGroup("CactusKingGroup", stage);
      CactusKing cactusKing = new CactusKing(new MapObject(new Vector2(500, 64), new Vector2(53, 180), "CactusKing"));
      cacti.addActor(cactusKing);
      stage.addActor(cactusKing);
      CactusKingBody cactus = (CactusKingBody) scroller.bodies.peek();
      for (int health = 9; health >= 0; health--) {
         axe(cactus.getX(), cactus.getY());
         axe(cactus.getX(), cactus.getY());
         assertEquals(health, cactus.health);
         run(1.1f);
      }
      assertEquals("map/world3/level_chest.tmx", pipe().get("mapPath"));

      // Red dragon: each axe thrown at it costs one health, once, makes it flash and flies on
      // through; dead, it drops out of the way.
      int[] flashes = new int[1];
      RedDragon redDragon = new RedDragon(new MapObject(new Vector2(600, 60), new Vector2(160, 160), "RedDragon")) {
         @Override
         public void effect() {
            flashes[0]++;
         }
      };
      DragonBody dragon = (DragonBody) scroller.bodies.peek();
      float y = dragon.getY();
      for (int health = dragon.maxHealth - 1; health >= 0; health--) {
         WeaponHazard axe = new WeaponHazard(scroller, dragon.getX() - dragon.getWidth() / 2 - 0.5f, dragon.getY(), 0.5f, 0.5f);
         axe.getBody().setGravityScale(0);
         axe.getBody().setLinearVelocity(15, 0);
         run(0.5f);
         assertTrue(axe.getX() > dragon.getX() + dragon.getWidth() / 2);
         assertEquals(health, dragon.health);
         assertEquals(dragon.maxHealth - health, flashes[0]);
      }
      assertTrue(dragon.isDead());
      axe(dragon.getX(), dragon.getY());
      assertEquals(dragon.maxHealth, flashes[0]);
      run(0.5f);
      assertTrue(dragon.getY() < y - 2);
   }
}
