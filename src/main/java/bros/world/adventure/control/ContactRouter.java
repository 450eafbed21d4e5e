/*
 * Routes Box2D contacts using the names in each body's `BodyUserData`. `beginContact` looks up the
 * ordered name pair, and then the reversed pair, in a handler table. A handler found there decides
 * whether the contact stays enabled, and the bodies' owners are not told. For an unmapped pair,
 * both owners get `beginContact`. `preSolve`, `postSolve` and `endContact` skip the table and
 * always forward to any owner present. Each owner must implement `ContactListener`, or the cast
 * throws.
 */
package bros.world.adventure.control;

import bros.world.adventure.body.BodyUserData;
import bros.world.adventure.level.handler.BulletHandler;
import bros.world.adventure.level.handler.SimpleBulletHandler;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.ContactImpulse;

import java.util.HashMap;
import java.util.Map;

public final class ContactRouter implements ContactListener {
   private static ContactRouter instance = null;
   /**
    * Keys are ordered name pairs. Both entries have "max" as the second name.
    */
   private Map<ContactRouter.ContactKey, ObjectFilter> handlers = new HashMap();

   protected ContactRouter() {
      this.handlers.put(ContactRouter.ContactKey.create("bullet", "max"), new BulletHandler());
      this.handlers.put(ContactRouter.ContactKey.create("dragon", "max"), new SimpleBulletHandler());
   }

   /**
    * Created lazily on first use, without synchronization.
    */
   public static ContactRouter getInstance() {
      if (instance == null) {
         instance = new ContactRouter();
      }

      return instance;
   }

   @Override
   public final void beginContact(Contact contact) {
      BodyUserData first = (BodyUserData)contact.getFixtureA().getBody().getUserData();
      BodyUserData second = (BodyUserData)contact.getFixtureB().getBody().getUserData();
      // If either body lacks user data, `beginContact` does nothing, though the other callbacks
      // still forward to the body that has it.
      if (first != null && second != null) {
         ContactKey key = ContactKey.create(first.name, second.name);
         boolean enabled;
         // Example: body A named "max" touching body B named "bullet" gives the key (max, bullet),
         // which misses. The reverse (bullet, max) finds `BulletHandler`, which is asked about A's
         // owner. In either order, the handler judges the owner of the "max" body.
         if (this.handlers.get(key) != null) {
            ObjectFilter handler = this.handlers.get(key);
            enabled = handler.accepts(second.owner);
         } else if (this.handlers.get(ContactKey.reverse(key)) != null) {
            ObjectFilter handler = this.handlers.get(ContactKey.reverse(key));
            enabled = handler.accepts(first.owner);
         } else {
            // Only unmapped pairs reach the owners' `beginContact`.
            if (first != null && first.owner != null) {
               ((ContactListener)first.owner).beginContact(contact);
            }

            if (second != null && second.owner != null) {
               ((ContactListener)second.owner).beginContact(contact);
            }

            enabled = true;
         }

         if (!enabled) {
            contact.setEnabled(false);
         }

      }
   }

   @Override
   public final void preSolve(Contact contact, Manifold manifold) {
      BodyUserData first = (BodyUserData)contact.getFixtureA().getBody().getUserData();
      BodyUserData second = (BodyUserData)contact.getFixtureB().getBody().getUserData();
      // Forwarding does not depend on the handler table, so owners get `preSolve` even for pairs
      // whose `beginContact` went to a handler.
      if (first != null && first.owner != null) {
         ((ContactListener)first.owner).preSolve(contact, manifold);
      }

      if (second != null && second.owner != null) {
         ((ContactListener)second.owner).preSolve(contact, manifold);
      }

   }

   @Override
   public final void postSolve(Contact contact, ContactImpulse impulse) {
      BodyUserData first = (BodyUserData)contact.getFixtureA().getBody().getUserData();
      BodyUserData second = (BodyUserData)contact.getFixtureB().getBody().getUserData();
      if (first != null && first.owner != null) {
         ((ContactListener)first.owner).postSolve(contact, impulse);
      }

      if (second != null && second.owner != null) {
         ((ContactListener)second.owner).postSolve(contact, impulse);
      }

   }

   @Override
   public final void endContact(Contact contact) {
      BodyUserData first = (BodyUserData)contact.getFixtureA().getBody().getUserData();
      BodyUserData second = (BodyUserData)contact.getFixtureB().getBody().getUserData();
      if (first != null && first.owner != null) {
         ((ContactListener)first.owner).endContact(contact);
      }

      if (second != null && second.owner != null) {
         ((ContactListener)second.owner).endContact(contact);
      }

   }

   private static final class ContactKey {
      private String first;
      private String second;

      private ContactKey() {
      }

      /**
       * Returns a new key with the names swapped and leaves the argument unchanged, so a pair can
       * be looked up in either order.
       */
      public static ContactRouter.ContactKey reverse(ContactRouter.ContactKey key) {
         ContactRouter.ContactKey reversed = new ContactRouter.ContactKey();
         reversed.second = key.first;
         reversed.first = key.second;
         return reversed;
      }

      public static ContactRouter.ContactKey create(String first, String second) {
         ContactRouter.ContactKey key = new ContactRouter.ContactKey();
         key.first = first;
         key.second = second;
         return key;
      }

      @Override
      public final boolean equals(Object other) {
         return other instanceof ContactRouter.ContactKey && this.hashCode() == ((ContactRouter.ContactKey)other).hashCode();
      }

      @Override
      public final int hashCode() {
         // A null name joins as the text "null".
         return (this.first + this.second).hashCode();
      }
   }
}
