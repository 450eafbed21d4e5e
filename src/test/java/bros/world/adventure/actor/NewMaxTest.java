package bros.world.adventure.actor;

import static org.junit.Assert.assertEquals;

import bros.world.adventure.body.Bullet;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.control.PlayerController.PowerState;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;

public class NewMaxTest {
   @After
   public void tearDown() {
      PlayerController.getInstance().scroller.reset();
   }

   @Test
   public void burgerMakesSmallMaxBigAndBaseballGivesTheFireForm() {
      GdxNativesLoader.load();
      // PlayerController's Timer registers with the application.
      Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Application.class }, (p, m, a) -> null);
      PlayerController controller = PlayerController.getInstance();
      NewMax max = new NewMax(new Bullet(controller.scroller, 5f, 2f, 0.8f, 0.9f));
      controller.player = max;
      controller.powerState = PowerState.SMALL;
      max.act(0.1f);
      assertEquals(32f, max.getRect().height, 0f);

      max.useBurger(100, 300);
      max.act(0.1f);
      assertEquals(PowerState.SUPER, controller.powerState);
      assertEquals(64f, max.getRect().height, 0f);

      max.useBaseball(100, 300);
      assertEquals(PowerState.FIRE, controller.powerState);
   }
}
