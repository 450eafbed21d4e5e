package bros.world.adventure.resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import bros.world.adventure.sound.ActionFactory;
import bros.world.adventure.sound.EffectManager;
import bros.world.adventure.sound.GameData;
import bros.world.adventure.sound.PlatformBridge;
import bros.world.adventure.sound.SoundSettings;
import bros.world.adventure.sound.SoundManager;
import bros.world.adventure.sound.StringUtils;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public final class MapController {
	static MapController instance;
	private static String defaultLevelName = "level1";
	/**
	 * Tmx files and the tilesets they reference are resolved through PlatformBridge.
	 */
	private com.badlogic.gdx.assets.loaders.FileHandleResolver assetResolver = new com.badlogic.gdx.assets.loaders.FileHandleResolver() {
		@Override
		public final com.badlogic.gdx.files.FileHandle resolve(String filename) {
			return PlatformBridge.getInstance().getFileHandle(filename);
		}
	};

	/**
	 * A reference to the tiled map we loaded.
	 */
	com.badlogic.gdx.maps.tiled.TiledMap tiledMap;
	AnimatedActor player;
	AnimatedActor highlight;// if point is level ,highlight for hightlight effect.
	public MapNode currentNode;
	HitShiftedActor playButton;
	boolean needsRedraw;
	/**
	 * Holds the objects in the scene. We have to maintain it so that we can
	 * remove actors from the scene graph if necessary.
	 */

	Set<Actor> actors;
	public HashMap<Integer, Boolean> levelUnlocked;// whether the map file of each level exists
	com.badlogic.gdx.audio.Sound stepSound;

	private ArrayList<CountImage> levelButtons;

	private MapGraph graph;
	private aurelienribon.tweenengine.Timeline timeline;
	/**
	 * index of the loaded world map.
	 */
	public int currentWorld = -1;// default is -1;
	/**
	 * Units per second along each segment.
	 */
	private final float moveSpeed = 300f;
	
	/**
	 * targets requested while Max is moving; the last one is walked to next.
	 */
	LinkedList<MapNode> queuedTargets;

	/**
	 * game logic status if the max is moving
	 */
	boolean moving;

	/**
	 * Record one segmentation time on the Map.
	 * 
	 */
	private final class PathSegment {
		public MapNode from;
		public MapNode to;
		/**
		 * Heading for the segment that follows this one, used to turn Max on arrival at to.
		 */
		public String direction;
		public boolean last;
		public int length;

		public PathSegment(MapNode from, MapNode to, String direction) {
			this.from = from;
			this.to = to;
			this.direction = direction;
			this.last = false;
			// Truncated straight-line distance, e.g. (0,0) to (30,40) gives 50.
			this.length = (int) Math.sqrt((from.x - to.x) * (from.x - to.x)
					+ (from.y - to.y) * (from.y - to.y));
		}
	}

	/**
	 * this class rely on time trigger . when time trigger That is Max arrive
	 * this point;
	 *
	 */
	private final class SegmentCallback implements aurelienribon.tweenengine.TweenCallback {
		AnimatedActor actor;
		PathSegment segment;

		public SegmentCallback(AnimatedActor actor, PathSegment segment) {
			this.actor = actor;
			this.segment = segment;
		}

		@Override
		public final void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
			currentNode = segment.to;
			GameData gameData = GameData.getInstance();
			MapNode node = currentNode;
			// Record the current location
			if (node == null) {
				gameData.data.maxStandPosName = null;
			} else {
				gameData.data.maxStandPosName = node.name;
			}
			if (node.name.startsWith("level")) {
				gameData.save();
			}
			if (segment.last) {
				endWalk();
			} else {
				actor.setAnimation(getMaxAnimation(segment.direction));
			}

		}
	}

	/**
	 * Returns the direction key under which b is a neighbour of a, or null if they are not
	 * adjacent.
	 */
	private static String findDirection(MapNode a, MapNode b) {
		for (String d : a.neighbors.keySet()) {
			MapNode child = a.neighbors.get(d);
			if (b == child) {
				return d;
			}
		}
		return null;
	}

	/**
	 * Needs a path of at least two nodes, or the final get throws. The last segment keeps the
	 * direction of the one before it, because prevDirection is not updated at the last index.
	 */
	private ArrayList<PathSegment> buildSegments(ArrayList<MapNode> path) {
		ArrayList<PathSegment> segments = new ArrayList<PathSegment>();
		String prevDirection = null;
		for (int i = 0; i < (path.size() - 1); i++) {
			MapNode from = path.get(i);
			MapNode to = path.get(i + 1);
			if (i != path.size() - 2) {
				MapNode pathNext = path.get(i + 2);
				prevDirection = findDirection(to, pathNext);
			}
			PathSegment seg = new PathSegment(from, to, prevDirection);
			segments.add(seg);
		}
		segments.get(segments.size() - 1).last = true;
		return segments;
	}

	private void addActor(Actor actor) {
		// A null actor is logged and skipped; needsRedraw marks that the actor set changed.
		if (actor == null) {
			System.out.println("error  add null");
		} else {
			actors.add(actor);
			needsRedraw = true;
		}
	}

	/**
	 * Sets up the map object actors, the level buttons and Max.
	 */
	private void buildMap(boolean playerMoving) {

		// map setup, iterate over the map layer to create the respective
		// actors

		MapLayer objLayer = tiledMap.getLayers()
				.get("MapObject");

		for (MapObject o : objLayer.getObjects()) {

			com.badlogic.gdx.maps.MapProperties prop = o.getProperties();

			String animationName = (String) prop
					.get("animationPath");
			String type = (String) prop.get("Name");

			String hitBig = (String) prop
					.get("hitbig");

			prop = o.getProperties();
			float x = (Float) prop.get("x");
			float y = (Float) prop.get("y");
			float width = (Float) prop.get("width");
			float height = (Float) prop.get("height");
			Vector2 pos = new Vector2(
					(x + width / 2), height / 2 + y);

			AnimatedActor actor = new AnimatedActor(NewAssetsManager
					.getInstance().getAnimation(animationName));
			actor.setName(type);
			actor.setPosition(pos.x, pos.y);
			actor.setPlay(true);

			// animations from the tmx file are without hit box, make a new one
			if ("true".equals(hitBig)) {
				width = (Float) prop.get("width");
				height = (Float) prop.get("height");
				actor.setOrginalType(AnimatedActor.NORMAL);
				actor.setBounds(pos.x - width / 2, pos.y - height / 2,
						width, height);
			}
			prop = o.getProperties();
			if (prop.containsKey("upDown")) {// auto create a do upDown Action
				String upDown = (String) prop.get("upDown");
				String[] args = upDown.split(",");
				// An upDown value without exactly three comma-separated parts skips the whole
				// object, so its actor is never added.
				if (args.length != 3) {
					continue;
				}
				actor.addAction(ActionFactory.bounce(
						Integer.parseInt(args[0]), Integer.parseInt(args[1]),
						Integer.parseInt(args[2])));
			}
			addActor(actor);
		}

		// Buttons follow HashMap iteration order. A button is shown unlocked only if the save
		// lists the level and its map file exists.
		for (LevelNode l : graph.levelsByOrder.values()) {
			TextureRegion imgTexture;
			if (isLevelUnlocked(l.number)) {
				imgTexture = NewAssetsManager.getInstance().getTextureRegion(
						TexturePath.levelUnLock);
			} else {
				imgTexture = NewAssetsManager.getInstance().getTextureRegion(
						TexturePath.levelLock);
			}

			CountImage b = new CountImage(imgTexture, l,
					l.displayName);
			levelButtons.add(b);
			addActor(b);
		}

		player = new AnimatedActor(
				getMaxAnimation("Right"));
		player.setName("max");
		player.setOrginalType(AnimatedActor.CENTER_BOTTOM);

		// Starting a walk requires a node named level1, or currentNode is null and the player
		// position throws.
		if (playerMoving == true) {
			currentNode = graph.getNode(defaultLevelName);
		} else {// get the saved player pos
				// found the saved pos,then get save pos,
			currentNode=levelButtons.get(0).node;
			// the first level is default
			String posName = GameData.getInstance()
					.data.maxStandPosName;
			if (posName != null) {
				MapNode node = graph.getNode(posName);
				if (node != null) {
					currentNode = graph.getNode(posName);
				}
			}
		}
		player.setPosition(currentNode.x, currentNode.y);
		addActor(player);
		// Must run after currentNode is set, since the highlight and play button are placed on it.
		updateLight();
	}

	/**
	 * Checks whether the file at the given path can be found.
	 * 
	 * @param path
	 * @return
	 */
	private static boolean isMapAvailable(String path) {
		// Any failure, including a missing handle, counts as unavailable.
		try {
			if (path == null)
				return false;
			return PlatformBridge.getInstance().getFileHandle(path).exists();
		} catch (Throwable t) {
			return false;
		}
	}

	/**
	 * Levels 1 to 10, levels 0 and below, levels above 50 and levels above a numeric maxLevel map
	 * to 0. Otherwise each block of ten maps to its world, e.g. 25 gives 2.
	 */
	public static int getWorldIndex(int levelIndex) {
		String x = StringResource.maxLevel;
		if ((!StringUtils.isNumeric(x) || levelIndex <= Integer.parseInt(x))
				&& (levelIndex <= 0 || levelIndex > 10)) {
			if (levelIndex > 10 && levelIndex <= 20) {
				return 1;
			} else if (levelIndex > 20 && levelIndex <= 30) {
				return 2;
			} else if (levelIndex > 30 && levelIndex <= 40) {
				return 3;
			} else if (levelIndex > 40 && levelIndex <= 50) {
				return 4;
			}
		}
		return 0;
	}

	/**
	 * A null or unknown direction yields a null animation.
	 */
	private static com.badlogic.gdx.graphics.g2d.Animation<TextureRegion> getMaxAnimation(
			String animationType) {
		com.badlogic.gdx.graphics.g2d.Animation<TextureRegion> temp = null;
		if (animationType != null) {
			if (animationType.equals("Right")) {
				temp = NewAssetsManager.getInstance()
						.getAnimation(AnimationPath.mapMaxRight);
			} else if (animationType.equals("Left")) {
				temp = NewAssetsManager.getInstance()
						.getAnimation(AnimationPath.mapMaxLeft);
			} else if (animationType.equals("Up")) {
				temp = NewAssetsManager.getInstance()
						.getAnimation(AnimationPath.mapMaxUp);
			} else if (animationType.equals("Down")) {
				temp = NewAssetsManager.getInstance()
						.getAnimation(AnimationPath.mapMaxDown);
			}
		}
		return temp;
	}

	/**
	 * Records for each level whether its map file exists.
	 */
	private void updateUnlockStatus() {

		for (LevelNode l : graph.levelsByOrder.values()) {
			// Records an entry for every level in the graph; isLevelUnlocked requires it to be true.
			Boolean unlocked = isMapAvailable(l.mapPath);
			levelUnlocked.put(l.number, unlocked);
		}
	}

	/**
	 * Walks to the last queued target, or stops Max when none is queued.
	 */
	private void endWalk() {
		// Only the newest queued target is walked to; older ones are dropped.
		if (queuedTargets.size() > 0) {
			MapNode nextNode = queuedTargets.removeLast();
			queuedTargets.clear();
			moveToNode(nextNode);
		} else {
			moving = false;
			player.setPlay(false);
			updateLight();
			// stepSound is replaced only when a walk starts with sound enabled; otherwise the
			// previous one is stopped here.
			if (stepSound != null) {
				stepSound.stop();
			}

		}
	}

	/**
	 * Change the lock image of a level button after a level has been unlocked.
	 * 
	 * @param levelIndex
	 *            the level to be unlocked.
	 */

	public final void unlockLevelButton(int levelIndex) {
		// Updates every button whose level number matches.
		for (CountImage b : levelButtons) {
			if (b.node.number == levelIndex) {
				TextureRegion image = NewAssetsManager
						.getInstance().getTextureRegion(
								TexturePath.levelUnLock);
				b.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(image));
			}
		}
	}

	/**
	 * Loads the world map with the given index and places Max on it.
	 * 
	 * @param worldIndex
	 */
	public final void openMap(int worldIndex, boolean playerMoving) {
		// Resets all per-map state before loading. getMapPath returns null for an index outside
		// the list.
		this.currentWorld = worldIndex;
		levelButtons = new ArrayList<CountImage>();
		levelUnlocked = new HashMap<Integer, Boolean>();
		actors = new HashSet<Actor>();
		needsRedraw = false;
		player = null;
		GameData.getInstance().data.playmapOrder = String
				.valueOf(worldIndex);
		String tmxPath = WorldMapList.getInstance().getMapPath(
				worldIndex);
		com.badlogic.gdx.maps.tiled.TmxMapLoader mapLoader = new com.badlogic.gdx.maps.tiled.TmxMapLoader(
				assetResolver);
		tiledMap = mapLoader.load(tmxPath);

		// The graph must be built before updateUnlockStatus and buildMap, which both read it.
		// buildMap also needs levelUnlocked to be filled first.
		graph = new MapGraph(tiledMap);

		updateUnlockStatus();
		buildMap(playerMoving);
	}

	/**
	 * private constructor which loads the tmx files describing the world map.
	 */
	private MapController() {
		// queuedTargets must exist before openMap runs, since buildMap can lead into endWalk-related
		// state.
		queuedTargets = new LinkedList<MapNode>();

		moving = false;
		openMap(GameData.getInstance().getCurrentWorld(), false);
	}

	public static MapController getInstance() {
		if (instance == null) {
			instance = new MapController();
		}
		return instance;
	}

	/**
	 * Walks Max along the shortest path to the target node.
	 * 
	 * @param target
	 */
	final void moveToNode(MapNode target) {
		moving = true;

		if (highlight != null && highlight.isVisible()) { // 隐藏隐藏
			highlight.setVisible(false);
		}
		if (playButton != null) {// player is moving is not show remove.
			playButton.setVisible(false);
		}
		// Requesting the current node finishes at once, through endWalk.
		if (target == this.currentNode) {
			endWalk();
		} else {
			MapNode node = currentNode;
			ArrayList<MapNode> path = new ArrayList<MapNode>(graph.nodes.size());
			path.add(node);
			// Collects start and every node up to target, one nextStep at a time.
			while (node != target) {
				node = graph.nextStep(node, target);
				path.add(node);
			}
			ArrayList<PathSegment> segments = buildSegments(path);
			// construct animation
			String initDirection = findDirection(path.get(0), path.get(1));
			player.setAnimation(getMaxAnimation(initDirection));
			EffectManager.tweenManager.killTarget(player);

			// move the max
			timeline = aurelienribon.tweenengine.Timeline.createSequence();
			for (PathSegment segment : segments) {
				// Constant speed: e.g. a 150-unit segment takes 0.5 s.
				float duration = segment.length / moveSpeed;
				SegmentCallback callback = new SegmentCallback(player, segment);
				player.setPlay(true);
				timeline.push(aurelienribon.tweenengine.Tween.to(player, 3, duration)
						.target(segment.to.x, segment.to.y)
						.setCallback(callback)
						.ease(aurelienribon.tweenengine.TweenEquations.easeNone));
			}
			// register the sequence with the tween manager and start it
			// Registers the sequence once, even if moveToNode runs again.
			EffectManager.tweenManager.add(timeline);
			EffectManager.tweenManager.resume();

			if (SoundSettings.getInstance().soundEnabled) {
				stepSound = SoundManager.getInstance().getSound(
						"audio/step1.wav");
				stepSound.stop();
				stepSound.loop();
			}
		}
	}

	/**
	 * update the animation of light texture.
	 */
	public final void updateLight() {

		// The highlight is created once and then reused. actors is a set, so adding it again
		// leaves it in the set only once.
		if (highlight == null) {
			highlight = new AnimatedActor();
			highlight.setOrginalType(AnimatedActor.CENTER);
			highlight.setName("light");
		}
		highlight.setVisible(true);
		highlight.setPosition(currentNode.x, currentNode.y);
		highlight.setPlay(true);
		highlight.setAnimation(NewAssetsManager.getInstance()
				.getAnimation(AnimationPath.lightOnButtonEffect));

		addActor(highlight);

		updatePlayButton();
	}

	public final void moveToLevel(int levelIndex) {
		LevelNode node = graph.getLevel(levelIndex);
		if (node != null) {
			moveToNode(node);
		}
	}

	/**
	 * if player is arrived the levelIndex currentNode,and update the PlayButton
	 */
	public final void updatePlayButton() {
		// put a "Play" button icon for entering level scene above level points
		if (currentNode instanceof LevelNode) {
			// Created on the first visit to a level node; levelNumber carries that level's number.
			if (playButton == null) {
				playButton = new HitShiftedActor();
				playButton.setName("play button");
				playButton.setOrginalType(AnimatedActor.CENTER_BOTTOM);
				com.badlogic.gdx.scenes.scene2d.Action tween = ActionFactory.bounce(5f, -1, 2f);
				playButton.addAction(tween);// up&down effect
			}
			int level = ((LevelNode) currentNode).number;
			playButton.setVisible(true);
			playButton.setPosition(currentNode.x, currentNode.y + 55);
			playButton.levelNumber = level;
			playButton.setPlay(true);
			if (isLevelUnlocked(level)) {
				playButton.setAnimation(NewAssetsManager.getInstance().getAnimation(
						AnimationPath.playButtonOut));
			} else {
				playButton.setAnimation(NewAssetsManager.getInstance().getAnimation(
						AnimationPath.cannotPlayButtonOut));
			}
		}
		// Runs for every node. Before any level node has been visited, playButton is null and
		// addActor only logs it.
		addActor(playButton);
	}

	public final int getCurrentLevel() {
		if (currentNode instanceof LevelNode) {
			return ((LevelNode) currentNode).number;
		}
		// -1 when Max stands on a node that is not a level.
		return -1;
	}

	public final boolean isLevelUnlocked(int levelIndex) {
		// Needs the level in the saved unlockLevels and its map file, which openMap records in
		// levelUnlocked for every level in the graph.
		return GameData.getInstance()
				.data.unlockLevels
				.contains(String.valueOf(levelIndex))
				&& Boolean.TRUE.equals(levelUnlocked.get(levelIndex));
	}

	public final LevelNode getLevel(int levelIndex) {
		return graph.getLevel(levelIndex);
	}
}
