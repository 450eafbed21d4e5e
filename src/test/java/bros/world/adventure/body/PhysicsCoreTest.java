/*
 * Plain-JVM tests of ScrollController's stepping, coins, tiles and item bricks, with Box2D natives
 * loaded once and the singleton reset before each test. Instead of ContactRouter, each test makes
 * the body under test the world's contact listener, and actors are anonymous subclasses that
 * record what they were told; the shared item counts eaten calls in a field that starts at zero
 * for each test instance.
 */
package bros.world.adventure.body;

import static bros.world.adventure.stage.GameTests.max;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bros.world.adventure.actor.ItemActor;
import bros.world.adventure.actor.ItemBrick;
import bros.world.adventure.actor.TileActor;
import bros.world.adventure.control.MapObject;

import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The level's physics on the plain JVM: bodies in ScrollController's world, stepped by its update. */
public class PhysicsCoreTest {
   static {
      GdxNativesLoader.load();
   }

   private final ScrollController scroller = ScrollController.getInstance();
   private int eaten;
   private final ItemActor item = new ItemActor() {
      public void pop() {}
      public void eaten() { eaten++; }
      public void reset() {}
   };

   @Before
   public void emptyWorld() {
      scroller.reset();
   }

   private void run(float seconds) {
      scroller.update(seconds);
   }

   @Test
   public void maxFallingThroughAMapCoinEatsItOnce() {
      CoinBody coin = new CoinBody(scroller, 2.5f, 2.5f, 1, 1);
      coin.initBody();
      coin.actor = item;
      scroller.world.setContactListener(coin);
      // Max drops from y 5 through the coin at 2.5; with no floor he keeps falling, and eaten must
      // still be called only once.
      max(2.5f, 5, 0);
      run(1);
      assertEquals(1, eaten);
   }

   @Test
   public void anActorIsActiveOnlyWhileItsBodyIsInTheScrollWindow() {
      CoinBody coin = new CoinBody(scroller, 20.5f, 3.5f, 1, 1);
      coin.initBody();
      coin.actor = item;
      run(ScrollController.STEP);
      assertTrue(item.active);
      // Scrolling 40 m moves the window away from x 20.5; scrolling back to 12.5 brings the coin
      // into view again.
      scroller.scrollBy(40);
      run(ScrollController.STEP);
      assertFalse(item.active);
      scroller.scrollTo(12.5f);
      run(ScrollController.STEP);
      assertTrue(item.active);
   }

   @Test
   public void aTileBumpsWhenMaxHitsItFromBelowButNotWhenHeLandsOnItAndTellsItsActor() {
      // A 1×1 tile centred at (3, 5) spans y 4.5 to 5.5; Max lands on its top from 6.6.
      TileBody tile = new TileBody(scroller, 3, 5, 1, 1);
      Body[] touchedBy = new Body[1];
      tile.actor = new TileActor(new MapObject(new Vector2(), new Vector2(32, 32), "StaticBrick")) {
         public void beginContact(Contact contact, Fixture own, Fixture other) { touchedBy[0] = other.getBody(); }
         public void preSolve(Contact contact, Fixture own, Fixture other) {}
         public void reset() {}
      };
      scroller.world.setContactListener(tile);
      Body landing = max(3, 6.6f, 0);
      run(0.3f);
      assertEquals(5, tile.getY(), 0);
      assertEquals(landing, touchedBy[0]);
      scroller.world.destroyBody(landing);
      // From y 3 below the tile, moving up at 15 m/s, his head reaches the tile's underside.
      max(3, 3, 15);
      float highest = 0;
      for (int i = 0; i < 20; i++) {
         run(ScrollController.STEP);
         highest = Math.max(highest, tile.getY());
      }
      assertTrue(highest > 5.2f);
      // The tile rose above 5.2 during some step but is back at exactly 5 after twenty.
      assertEquals(5, tile.getY(), 0);
   }

   @Test
   public void aHeadHitOnAnItemBrickTileHitsTheBrickFromMaxsSide() {
      TileBody tile = new TileBody(scroller, 3, 5, 1, 1);
      MapProperties properties = new MapProperties();
      properties.put("PropertyID", "Coin");
      MapObject object = new MapObject(new Vector2(80, 144), new Vector2(32, 32), properties);
      object.gameObject = tile;
      List<Boolean> hits = new ArrayList<Boolean>();
      tile.actor = new ItemBrick(object) {
         public void setHit(boolean playerRight) { hits.add(playerRight); }
      };
      scroller.world.setContactListener(tile);
      // x 3.3 is right of the tile's centre at 3, so the brick must report playerRight as true.
      max(3.3f, 3, 15);
      run(0.3f);
      assertEquals(Arrays.asList(true), hits);
   }
}
