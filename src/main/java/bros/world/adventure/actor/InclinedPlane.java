/*
 * A StaticBrick whose preSolve and beginContact are overridden with empty bodies, so neither
 * contact callback does anything for this tile.
 */
package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

public class InclinedPlane extends StaticBrick{

    public InclinedPlane(MapObject entityObject) {
        super(entityObject);
    }

    @Override
    public void preSolve(Contact contact, Fixture self, Fixture other) {

    }

    @Override
    public void beginContact(Contact contact, Fixture self, Fixture other) {

    }
}
