package bros.world.adventure.control;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * What a level map says about the level. Every object of every object layer is read by its "Type"
 * property: "LevelSettings" gives the settings and the time limit ("Time", seconds, 300 when
 * absent); "Checkpoint" and "SoundTrigger" objects are stored under their names at the centre of
 * the object, in metres.
 */
public final class Level {
    public int id;
    public LevelSettings properties = new LevelSettings();
    public float tileWidth, tileHeight;
    public Map<String, Vector2> checkpoints = new HashMap<String, Vector2>();
    public Map<String, Vector2> soundTriggers = new HashMap<String, Vector2>();
    /** Tutorial steps still to come: Max's x in metres, and the step. */
    public TreeMap<Float, Integer> tutorialSteps = new TreeMap<Float, Integer>();

    public Level(int id, TiledMap map) {
        this.id = id;
        tileWidth = map.getProperties().get("tilewidth", Integer.class);
        tileHeight = map.getProperties().get("tileheight", Integer.class);
        int time = 300;
        for (MapLayer layer : map.getLayers()) {
            for (com.badlogic.gdx.maps.MapObject object : layer.getObjects()) {
                MapObject mapObject = new MapObject(object);
                Vector2 centre = mapObject.bounds.getCenter(new Vector2()).scl(1 / 32f);
                if ("LevelSettings".equals(mapObject.getType())) {
                    properties = new LevelSettings(object);
                    if (mapObject.getProperty("Time") != null) {
                        time = Integer.parseInt(mapObject.getProperty("Time"));
                    }
                } else if ("Checkpoint".equals(mapObject.getType())) {
                    checkpoints.put(object.getName(), centre);
                } else if ("SoundTrigger".equals(mapObject.getType())) {
                    soundTriggers.put(object.getName(), centre);
                } else if ("TutorialStep".equals(mapObject.getType())) {
                    tutorialSteps.put(mapObject.bounds.x / 32, Integer.parseInt(mapObject.getProperty("Action")));
                }
            }
        }
        LevelClock.start(time);
    }
}
