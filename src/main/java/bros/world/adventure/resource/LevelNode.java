package bros.world.adventure.resource;

public final class LevelNode extends MapNode {
    /**
     * CountImage draws number as text on every frame.
     */
    public int number;
    public int unlockPrice;
    public String mapPath;
    public String displayName;
}
