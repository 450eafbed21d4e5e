package bros.world.adventure.body;

/** What every Box2D body carries: its name, by which contacts are told apart, and its owner. */
public class BodyUserData {
    public String name;
    /** The MovingBody that created the body; ContactRouter hands it the contacts. */
    public Object owner;
}
