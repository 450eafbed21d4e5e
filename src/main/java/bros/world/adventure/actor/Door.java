/*
 * A static brick whose two contact callbacks are overridden with empty bodies, so touching it runs
 * none of the StaticBrick versions.
 */
package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

public class Door extends StaticBrick {
    public Door(MapObject map) {
        super(map);
    }

    @Override
    public void beginContact(Contact contact, Fixture self, Fixture other) {

    }

    @Override
    public void preSolve(Contact contact, Fixture self, Fixture other) {

    }
}
