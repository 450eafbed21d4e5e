package bros.world.adventure.resource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import bros.world.adventure.sound.StringUtils;

import com.badlogic.gdx.d.c_2;
import com.badlogic.gdx.d.e;
import com.badlogic.gdx.d.g;
import com.badlogic.gdx.math.l;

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

	public MapGraph(com.badlogic.gdx.d.b.b_2 map) {
		nodes = new ArrayList<MapNode>();
		levelsByOrder = new HashMap<Integer, LevelNode>();
		c_2 layer = map.a.a("path");
		for (e obj : layer.d) {
			g prop = obj.c;
			float x = (Float) prop.c("x");
			float y = (Float) prop.c("y");
			float width = (Float) prop.c("width");
			float height = (Float) prop.c("height");
			// A vertex sits at its rectangle's centre, e.g. x=100, width=40, y=20, height=30 gives
			// (120, 35).
			l pos = new l(
					(x + width / 2.0f), height / 2.0f + y);

			prop = obj.c;
			String type = (String) prop.c("Type");
			if (type.equals("Level")) {// 普通关卡
				LevelNode levelNode = new LevelNode();
				// LevelOrder must be an integer string or parseInt throws. A repeated order
				// replaces the earlier entry here, but both nodes stay in nodes.
				levelNode.count = Integer.parseInt((String) prop.c("LevelOrder"));
				levelsByOrder.put(levelNode.count, levelNode);
				levelNode.displayName = (String) prop.c("LevelName");
				levelNode.iconPath = (String) prop.c("MapFilePath");
				String unlockprice = (String) prop.c("unlockPrice");
				// unlockPrice is optional; if it is missing or not numeric, limit keeps its
				// default.
				if (unlockprice != null && StringUtils.isNumeric(unlockprice))
					levelNode.limit = Integer.parseInt(unlockprice);
				levelNode.x = pos.d;
				levelNode.y = pos.e;
				levelNode.name = (String) prop.c("PosName");

				nodes.add(levelNode);
				// A repeated PosName replaces the earlier entry in nodesByName.
				nodesByName.put(levelNode.name, levelNode);
				maxLevel = Math.max(maxLevel, levelNode.count);
			} else {// 非普通关卡
				MapNode normalNode = new MapNode();
				normalNode.x = pos.d;
				normalNode.y = pos.e;
				normalNode.name = (String) prop.c("PosName");
				nodes.add(normalNode);
				nodesByName.put(normalNode.name, normalNode);
			}
		}

		// we have to build the nodes before we can put pointers in match the
		// representation of edges. Thus we iterate through the entire list
		// twice.
		for (e obj : layer.d) {

			g p = obj.c;
			String name = (String) p.c("PosName");
			MapNode n = nodesByName.get(name);
			for (String d : MapNode.directions) {
				String neighbour = (String) p.c(d);
				if (neighbour != null) {
					MapNode neighNode = nodesByName.get(neighbour);
					if (neighNode == null)
						System.out.println("error:" + name + "\t dir " + d
								+ neighbour);
					// A neighbour name with no matching node is logged and still stored, as a null
					// edge.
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
	 * the first one found is kept. Goal must be reachable from every neighbour, or the while loop
	 * never ends.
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
			while (X.contains(goal) == false) {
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
