/*
 * Builds an actor by reflection. The map object's type names a class in this package, so type Coin
 * becomes bros.world.adventure.actor.Coin, which must have a public constructor taking a
 * MapObject.
 */
package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;

public class GameActorFactory {
    public static GameActor build(MapObject rectangle) {
        GameActor actor;
        try {
            String path = GameActorFactory.class.getPackage().getName() + ".";
            Class<?> beanClass = Class.forName(path + rectangle.getType());
            java.lang.reflect.Constructor<?> beanConstruction = beanClass.getConstructor(MapObject.class);
            actor = (GameActor)beanConstruction.newInstance(rectangle);
        }  catch (Exception e) {
            // Any failure, including an exception thrown inside the actor's constructor, is
            // reported with tile coordinates: bounds divided by 32 and truncated, so x = 100 gives
            // 3.
            int x = (int)(rectangle.bounds.x / 32f);
            int y = (int)(rectangle.bounds.y / 32f);
            System.out.println(String.format("broken tile at (%2d,%2d)", x, y));
            throw new RuntimeException("can not create GameActor for "+ rectangle.getType());
        }
        return actor;
    }
}
