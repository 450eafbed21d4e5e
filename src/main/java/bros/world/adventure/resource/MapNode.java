/*
 * A named map point with x, y and neighbor nodes keyed by string; directions is one static array
 * shared by all nodes.
 */
package bros.world.adventure.resource;

import java.util.HashMap;

public class MapNode {
    public float x;

    public float y;
    public static String[] directions = {
        "Up", 
        "Down", "Right", 
        "Left"
    };
    public HashMap<String, MapNode> neighbors = new HashMap<String, MapNode>();
    public String name;
}
