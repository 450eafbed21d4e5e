package bros.world.adventure.body;

/** The user data the bodies create; every body's user data is one, so it can be cast to it. */
public class UserData extends BodyUserData {
    public enum Type {
        FRAME, TRAP, SWING, SWORD_FISH, VINE
    }

    public Type type;

    public static UserData create(String name, Object owner) {
        UserData data = new UserData();
        data.name = name;
        data.owner = owner;
        return data;
    }
}
