package bros.world.adventure.resource;

public final class LevelNode extends MapNode {
    /**
     * CountImage draws count as text on every frame.
     */
    public int count;
    public int limit;
    public String iconPath;
    public String displayName;
}
