package bros.world.adventure.body;

import static bros.world.adventure.stage.GameTests.idle;
import static bros.world.adventure.stage.GameTests.max;
import static org.junit.Assert.assertTrue;

import bros.world.adventure.actor.PulleyLift;
import bros.world.adventure.control.ContactRouter;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.TexturePath;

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

/** Pulley lifts, through their actors and bodies in ScrollController's world. */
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
      TexturePath.rope_left = TexturePath.rope_right = "none:rope";
      PulleyLift loaded = lift(160), partner = lift(480);
      max(6.5f, 6.3f, 0);
      scroller.update(1);
      loaded.act(0);
      partner.act(0);
      assertTrue(loaded.screenRectangle.y < 160 - 32);
      assertTrue(partner.screenRectangle.y > 160 + 32);
   }
}
