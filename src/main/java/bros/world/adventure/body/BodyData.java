package bros.world.adventure.body;

/** The user data of the platforms. */
public class BodyData extends UserData {
}
