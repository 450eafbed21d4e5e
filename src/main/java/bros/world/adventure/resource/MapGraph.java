package bros.world.adventure.resource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import bros.world.adventure.sound.StringUtils;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.math.Vector2;

/**
 * A graph of the positions on the world map. Each vertex is a position the
 * player can walk from and to, and encodes its position(x,y) relative to the
 * actor rendering space.
 * <p>
 * The position data is loaded from a .tmx file: each rectangle in the object
 * group called path is a vertex. Edges are stored as custom string properties
 * keyed by direction, whose values are the PosName of the adjacent vertex.
 * 
 * 
 */
public final class MapGraph {
	ArrayList<MapNode> nodes;
	HashMap<Integer, LevelNode> levelsByOrder;
	private HashMap<String, MapNode> nodesByName = new HashMap<String, MapNode>();// KeyName==PosName
	private int maxLevel = 0;

	public MapGraph(com.badlogic.gdx.maps.tiled.TiledMap map) {
		nodes = new ArrayList<MapNode>();
		levelsByOrder = new HashMap<Integer, LevelNode>();
		MapLayer layer = map.getLayers().get("path");
		for (MapObject obj : layer.getObjects()) {
			MapProperties prop = obj.getProperties();
			float x = (Float) prop.get("x");
			float y = (Float) prop.get("y");
			float width = (Float) prop.get("width");
			float height = (Float) prop.get("height");
			// A vertex sits at its rectangle's centre, e.g. x=100, width=40, y=20, height=30 gives
			// (120, 35).
			Vector2 pos = new Vector2(
					(x + width / 2.0f), height / 2.0f + y);

			prop = obj.getProperties();
			String type = (String) prop.get("Type");
			if (type.equals("Level")) {// 普通关卡
				LevelNode levelNode = new LevelNode();
				// LevelOrder must be an integer string or parseInt throws. A repeated order
				// replaces the earlier entry here, but both nodes stay in nodes.
				levelNode.number = Integer.parseInt((String) prop.get("LevelOrder"));
				levelsByOrder.put(levelNode.number, levelNode);
				levelNode.displayName = (String) prop.get("LevelName");
				levelNode.mapPath = (String) prop.get("MapFilePath");
				String unlockprice = (String) prop.get("unlockPrice");
				// unlockPrice is optional; if it is missing or not numeric, the field keeps its
				// default.
				if (unlockprice != null && StringUtils.isNumeric(unlockprice))
					levelNode.unlockPrice = Integer.parseInt(unlockprice);
				levelNode.x = pos.x;
				levelNode.y = pos.y;
				levelNode.name = (String) prop.get("PosName");

				nodes.add(levelNode);
				// A repeated PosName replaces the earlier entry in nodesByName.
				nodesByName.put(levelNode.name, levelNode);
				maxLevel = Math.max(maxLevel, levelNode.number);
			} else {// 非普通关卡
				MapNode normalNode = new MapNode();
				normalNode.x = pos.x;
				normalNode.y = pos.y;
				normalNode.name = (String) prop.get("PosName");
				nodes.add(normalNode);
				nodesByName.put(normalNode.name, normalNode);
			}
		}

		// we have to build the nodes before we can put pointers in match the
		// representation of edges. Thus we iterate through the entire list
		// twice.
		for (MapObject obj : layer.getObjects()) {

			MapProperties p = obj.getProperties();
			String name = (String) p.get("PosName");
			MapNode n = nodesByName.get(name);
			for (String d : MapNode.directions) {
				String neighbour = (String) p.get(d);
				if (neighbour != null) {
					MapNode neighNode = nodesByName.get(neighbour);
					// A neighbour name with no matching node is logged and left out.
					if (neighNode == null)
						System.out.println("error:" + name + "\t dir " + d
								+ neighbour);
					else
						n.neighbors.put(d, neighNode);
				}
			}
		}
	}

	/**
	 * Returns the frontier: nodes one edge away from X that are not in X.
	 */
	private static HashSet<MapNode> neighborsOf(Set<MapNode> X) {
		HashSet<MapNode> result = new HashSet<MapNode>();
		for (MapNode node : X) {
			result.addAll(node.neighbors.values());
		}

		// only add the node which is not in X.
		result.removeAll(X);
		return result;
	}

	public final LevelNode getLevel(int levelIndex) {
		return levelsByOrder.get(levelIndex);
	}

	/**
	 * Picks the neighbour of start that needs the fewest expansion rounds to reach goal; on a tie
	 * the first one found is kept. A neighbour that does not reach goal within as many rounds as
	 * there are nodes is never picked.
	 */
	public final MapNode nextStep(MapNode start, MapNode goal) {
		if (start == goal)
			return goal;

		Collection<MapNode> neighbors = start.neighbors.values();

		// A neighbour is chosen only if its distance is below the node count; a start with no
		// neighbours yields null.
		int minDistance = nodes.size();
		MapNode shortest = null;
		for (MapNode startNode : neighbors) {
			int distance = 0;
			HashSet<MapNode> X = new HashSet<MapNode>();
			X.add(startNode);
			while (X.contains(goal) == false && distance < nodes.size()) {
				X = neighborsOf(X);
				distance++;
			}
			if (minDistance > distance) {
				minDistance = distance;
				shortest = startNode;
			}
		}
		return shortest;
	}

	public final MapNode getNode(String name) {
		return name == null ? null : nodesByName.get(name);
	}
}
