package bros.world.adventure.control;

import bros.world.adventure.body.BodyUserData;
import bros.world.adventure.level.handler.BulletHandler;
import bros.world.adventure.level.handler.SimpleBulletHandler;

import com.badlogic.gdx.math.l;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.d;
import com.badlogic.gdx.physics.box2d.e;
import com.badlogic.gdx.physics.box2d.j;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes physics contacts by the ordered pair of body names, or forwards them to the bodies'
 * owners.
 */
public final class ContactRouter implements e {
   private static ContactRouter instance = null;
   private Map<ContactRouter.ContactKey, ObjectFilter> handlers = new HashMap();

   protected ContactRouter() {
      ContactRouter.ContactKey.create("max", "fish");
      ContactRouter.ContactKey.create("max", "snail");
      ContactRouter.ContactKey.create("max", "snake");
      ContactRouter.ContactKey.create("max", "trap");
      this.handlers.put(ContactRouter.ContactKey.create("bullet", "max"), new BulletHandler());
      this.handlers.put(ContactRouter.ContactKey.create("dragon", "max"), new SimpleBulletHandler());
   }

   public static ContactRouter getInstance() {
      if (instance == null) {
         instance = new ContactRouter();
      }

      return instance;
   }

   @Override
   public final void a(Contact contact) {
      BodyUserData first = (BodyUserData)contact.b().a.d;
      BodyUserData second = (BodyUserData)contact.c().a.d;
      // A contact where either side has no user data is ignored entirely.
      if (first != null && second != null) {
         ContactKey key = ContactKey.create(first.name, second.name);
         boolean enabled;
         // A direct match passes the second owner to the handler: for ("bullet", "max") it judges
         // max.
         if (this.handlers.get(key) != null) {
            ObjectFilter handler = this.handlers.get(key);
            Object owner = second.owner;
            contact.a();
            enabled = handler.accepts(owner);
         } else if (this.handlers.get(ContactKey.reverse(key)) != null) {
            l direction = new l(contact.a().a());
            ObjectFilter handler = this.handlers.get(ContactKey.reverse(key));
            Object owner = first.owner;
            direction.a(-1.0F);
            enabled = handler.accepts(owner);
         } else {
            if (first != null && first.owner != null) {
               ((e)first.owner).a(contact);
            }

            if (second != null && second.owner != null) {
               ((e)second.owner).a(contact);
            }

            enabled = true;
         }

         // Only a rejecting handler changes the contact; accepted and unhandled ones are left
         // alone.
         if (!enabled) {
            contact.a(false);
         }

      }
   }

   /**
    * Unlike the method above, this forwards even pairs with a handler and checks each side on its
    * own.
    */
   @Override
   public final void a(Contact contact, d manifold) {
      BodyUserData first = (BodyUserData)contact.b().a.d;
      BodyUserData second = (BodyUserData)contact.c().a.d;
      if (first != null && first.owner != null) {
         ((e)first.owner).a(contact, manifold);
      }

      if (second != null && second.owner != null) {
         ((e)second.owner).a(contact, manifold);
      }

   }

   @Override
   public final void a(Contact contact, j impulse) {
      BodyUserData first = (BodyUserData)contact.b().a.d;
      BodyUserData second = (BodyUserData)contact.c().a.d;
      if (first != null && first.owner != null) {
         ((e)first.owner).a(contact, impulse);
      }

      if (second != null && second.owner != null) {
         ((e)second.owner).a(contact, impulse);
      }

   }

   @Override
   public final void b(Contact contact) {
      BodyUserData first = (BodyUserData)contact.b().a.d;
      BodyUserData second = (BodyUserData)contact.c().a.d;
      if (first != null && first.owner != null) {
         ((e)first.owner).b(contact);
      }

      if (second != null && second.owner != null) {
         ((e)second.owner).b(contact);
      }

   }

   /**
    * Order matters: ("a", "b") and ("b", "a") are different keys.
    */
   private static final class ContactKey {
      private String first;
      private String second;

      private ContactKey() {
      }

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
         // Keys are equal when their concatenated names hash the same.
         return other instanceof ContactRouter.ContactKey && this.hashCode() == ((ContactRouter.ContactKey)other).hashCode();
      }

      @Override
      public final int hashCode() {
         return (this.first + this.second).hashCode();
      }
   }
}
