package bros.world.adventure.stage;

import bros.world.adventure.actor.GameActor;
import bros.world.adventure.actor.GameActorFactory;
import bros.world.adventure.actor.NewMax;
import bros.world.adventure.actor.PipeSensor;
import bros.world.adventure.actor.StaticBrick;
import bros.world.adventure.actor.TileActor;
import bros.world.adventure.actor.WaterActor;
import bros.world.adventure.actor.group.Group;
import bros.world.adventure.actor.group.GroupFactory;
import bros.world.adventure.body.Bullet;
import bros.world.adventure.body.TileBody;
import bros.world.adventure.control.ContactRouter;
import bros.world.adventure.control.Level;
import bros.world.adventure.control.LevelSettings;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.control.Snapshot;
import bros.world.adventure.resource.MapController;
import bros.world.adventure.resource.LevelNode;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.screen.GameScreen;
import bros.world.adventure.sound.SoundManager;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

import java.util.TreeMap;

/**
 * The level being played, under the HUD. One instance is reused from level to level and survives
 * being popped back to the map. Each frame it steps the physics and drives PlayerController,
 * unless it is stopped or the controller is paused.
 *
 * Level map format (tmx, 32 px tiles; a level's file is the MapFilePath of its world-map node,
 * map/level<id>.tmx without one, as for the tutorial, level 0):
 * - Tile layers: a tile whose tileset entry has a "Type" (an actor class: StaticBrick and its
 *   kinds for ground, ItemBrick with PropertyID/Piece/ReplaceID, Pipe, PipeBody, a WaterActor…,
 *   the type's properties on the same tileset entry) gets a 1x1 m TileBody and its actor. The
 *   layers are drawn as they are, except the cells of actors that draw themselves (all but
 *   StaticBrick and WaterActor kinds), which are taken out; tiles without a Type are scenery.
 * - Object layer "level", data only: LevelSettings (Music; BackGround, ForeGround, ForeShadow:
 *   parallax images, the first behind and the others in front; IsCameraFollowPlayer; Time, in
 *   seconds, 300 by default), Checkpoint and SoundTrigger (by name), the object named "Start"
 *   (Max stands on its bottom centre) and TutorialStep objects (Action = HUDStage.waitForAction's
 *   step: 1 right, 2 left, 3 jump, 4 down, 5 fire; it starts once Max reaches the object's x).
 * - Every other object layer: one actor per object, its Type the actor class, with that class's
 *   properties (Coin; PipeSensor with Dir, the way in, To = a PosTag, names split by commas or
 *   END to finish the level, mapPath, PosTag…). A layer named after a group class (CactusKingGroup,
 *   SpiderKingGroup) puts its actors in that group.
 */
public class NewLevelStage extends StackStage {
	private final PlayerController pc = PlayerController.getInstance();
	private Level level;
	private String path;
	private TiledMap map;
	private float width;
	private OrthogonalTiledMapRenderer renderer;
	private final Array<ParallaxLayer> backLayers = new Array<ParallaxLayer>();
	private final Array<ParallaxLayer> frontLayers = new Array<ParallaxLayer>();
	/** The map and images of the loaded level, disposed by clear. */
	private final Array<Disposable> owned = new Array<Disposable>();
	private boolean stopped, left, right, down, jump;

	public NewLevelStage() {
		super(new ScalingViewport(Scaling.stretch, 800, 480, new OrthographicCamera(800, 480)));
		setAttribute(SS_DISPOSE_BYSELF);
	}

	public void load(int levelID) {
		LevelNode node = MapController.getInstance().getLevel(levelID);
		build(levelID, node != null ? node.mapPath : "map/level" + levelID + ".tmx");
		Rectangle start = new MapObject(map.getLayers().get("level").getObjects().get("Start")).bounds;
		spawn((start.x + start.width / 2) / 32, start.y / 32 + 0.5f);
	}

	/**
	 * A pipe's map (the current one when mapPath is null): Max comes out of the pipe whose PosTag
	 * is the controller's nextLevelName, moving against its Dir.
	 */
	public void load(int levelID, String mapPath) {
		build(levelID, mapPath != null ? mapPath : path);
		for (Actor actor : getActors()) {
			if (actor instanceof PipeSensor && pc.nextLevelName.equals(((PipeSensor) actor).get("PosTag"))) {
				PipeSensor pipe = (PipeSensor) actor;
				String dir = pipe.get("Dir");
				spawn(pipe.getBodyX(), pipe.getBodyY());
				pc.body.stop();
				pc.body.pipeContact = pipe.getBody();
				pc.body.setVelocity(new Vector2("LEFT".equals(dir) ? 1.5f : "RIGHT".equals(dir) ? -1.5f : 0, "DOWN".equals(dir) ? 1.5f : "UP".equals(dir) ? -1.5f : 0));
			}
		}
		pc.flowState = PlayerController.FlowState.PIPE_ENTER;
	}

	private void build(int levelID, String path) {
		this.path = path;
		map = NewAssetsManager.getInstance().getTiledMap(path.substring(4, path.length() - 4));
		owned.add(map);
		pc.scroller.reset();
		pc.scroller.world.setContactListener(ContactRouter.getInstance());
		level = new Level(levelID, map);
		width = map.getProperties().get("width", Integer.class) * 32f;
		for (MapLayer layer : map.getLayers()) {
			if (layer instanceof TiledMapTileLayer) {
				buildTiles((TiledMapTileLayer) layer);
			} else if (!"level".equals(layer.getName())) {
				Group group = layer.getName().endsWith("Group") ? GroupFactory.build(layer.getName(), this) : null;
				for (com.badlogic.gdx.maps.MapObject object : layer.getObjects()) {
					GameActor actor = GameActorFactory.build(new MapObject(object));
					addActor(actor);
					if (group != null) group.addActor(actor);
				}
			}
		}
		pc.levelWidth = width / 32;
		pc.cameraRightLimit = width;
		pc.deathHandler = new Snapshot();
		pc.scrollVelocity = new Vector2();
		pc.finished = false;
		pc.paused = false;
		renderer = new OrthogonalTiledMapRenderer(map, getBatch());
		LevelSettings settings = level.properties;
		if (settings.background != null) backLayers.add(layer(settings.background, 0.5f));
		if (settings.foregroundShadow != null) frontLayers.add(layer(settings.foregroundShadow, 0.2f));
		if (settings.foreground != null) frontLayers.add(layer(settings.foreground, 0.2f));
	}

	/** Max, small or as he was, at (x, y) in metres, with the camera on him. */
	private void spawn(float x, float y) {
		pc.body = new Bullet(pc.scroller, x, y, 0.8f, 1f);
		pc.player = new NewMax(pc.body);
		addActor(pc.player);
		if (pc.isSuperForm()) pc.player.requestBigMaxAnimation();
		if (pc.isFireForm()) pc.player.requestAxeMaxAnimation();
		pc.camera = (OrthographicCamera) getCamera();
		pc.updateCamera();
		playerRevive();
	}

	/** Every cell with a typed tile becomes a body and its actor. */
	private void buildTiles(TiledMapTileLayer layer) {
		for (int x = 0; x < layer.getWidth(); x++) {
			for (int y = 0; y < layer.getHeight(); y++) {
				TiledMapTileLayer.Cell cell = layer.getCell(x, y);
				if (cell == null || cell.getTile().getProperties().get("Type") == null) continue;
				MapObject object = new MapObject(cell.getTile(), new Rectangle(x * 32, y * 32, 32, 32));
				object.gameObject = new TileBody(pc.scroller, x + 0.5f, y + 0.5f, 1, 1);
				TileActor actor = (TileActor) GameActorFactory.build(object);
				object.gameObject.actor = actor;
				addActor(actor);
				if (!(actor instanceof StaticBrick || actor instanceof WaterActor)) layer.setCell(x, y, null);
			}
		}
	}

	/** A parallax image: it moves by ratio times the camera's move. */
	private ParallaxLayer layer(String file, float ratio) {
		Texture texture = LevelSettings.loadTexture(file);
		owned.add(texture);
		return new ParallaxLayer(texture, ratio);
	}

	@Override
	public void act(float delta) {
		if (stopped || pc.paused) return;
		pc.scroller.update(delta);
		pc.update(delta);
		pc.updatePlayer(delta);
		TreeMap<Float, Integer> steps = level.tutorialSteps;
		if (!steps.isEmpty() && pc.body.getX() >= steps.firstKey()) getHUDStage().waitForAction(steps.pollFirstEntry().getValue());
		// Max has acted in updatePlayer; the rest act here.
		SnapshotArray<Actor> actors = getRoot().getChildren();
		Actor[] items = actors.begin();
		for (int i = 0, n = actors.size; i < n; i++) {
			if (items[i] != pc.player) items[i].act(delta);
		}
		actors.end();
	}

	@Override
	public void draw() {
		getCamera().update();
		Batch batch = getBatch();
		batch.setProjectionMatrix(getCamera().combined);
		batch.begin();
		for (ParallaxLayer layer : backLayers) layer.draw(batch);
		batch.end();
		renderer.setView((OrthographicCamera) getCamera());
		renderer.render();
		super.draw();
		batch.begin();
		for (ParallaxLayer layer : frontLayers) layer.draw(batch);
		batch.end();
	}

	/** Takes the level down: its actors, map and images. */
	@Override
	public void clear() {
		super.clear();
		for (Disposable d : owned) d.dispose();
		owned.clear();
		backLayers.clear();
		frontLayers.clear();
		if (level != null) level.tutorialSteps.clear();
	}

	/** The level again from its start. */
	public void reset() {
		clear();
		load(level.id);
	}

	public void stopStage() {
		stopped = true;
	}

	/** Pausing stops the stage as stopStage does; resumeStage ends both. */
	public void pauseStage() {
		stopped = true;
	}

	public void resumeStage() {
		stopped = false;
	}

	public boolean isStop() {
		return stopped;
	}

	/** A revive plays on, whatever stopped the stage meanwhile. */
	public void revive() {
		stopped = false;
	}

	/** After a revive or a load has moved the camera: the parallax layers start again at its left edge. */
	public void playerRevive() {
		for (ParallaxLayer layer : backLayers) layer.setX(pc.camera.position.x - 400);
		for (ParallaxLayer layer : frontLayers) layer.setX(pc.camera.position.x - 400);
	}

	/** Max is dying: the level's music stops until resetLevelState starts it again. */
	public void playerFall() {
		SoundManager.getInstance().stopMusic();
	}

	public void updateParallaxBackground(float dxPixels, float cameraLeftX) {
		for (ParallaxLayer layer : backLayers) layer.update(dxPixels, cameraLeftX);
		for (ParallaxLayer layer : frontLayers) layer.update(dxPixels, cameraLeftX);
	}

	public Level getLevel() {
		return level;
	}

	public HUDStage getHUDStage() {
		return ((GameScreen) screen).hudStage;
	}

	/** The level's width in pixels. */
	@Override
	public float getWidth() {
		return width;
	}

	/** Ends the HUD's tutorial step when its control is pressed; the HUD ends jump and fire itself. */
	private void stepDone(int step) {
		HUDStage hud = getHUDStage();
		if (hud.tutorMode == step) hud.resetTutorial();
	}

	public void leftPressed() {
		left = true;
		stepDone(2);
	}

	public void leftReleased() {
		left = false;
	}

	public void rightPressed() {
		right = true;
		stepDone(1);
	}

	public void rightReleased() {
		right = false;
	}

	public void downPressed() {
		down = true;
		stepDone(4);
	}

	public void downReleased() {
		down = false;
	}

	public void jumpPressed() {
		jump = true;
	}

	public void jumpReleased() {
		jump = false;
	}

	/** Up and run move nothing; the HUD sends them all the same. */
	public void upPressed() {
	}

	public void upReleased() {
	}

	public void runPressed() {
	}

	public void runReleased() {
	}

	public boolean isLeftPressed() {
		return left;
	}

	public boolean isRightPressed() {
		return right;
	}

	public boolean isDownPressed() {
		return down;
	}

	public boolean isJumpPressed() {
		return jump;
	}
}
