/*
 * Holds one map item's type, properties, bounds and optional image, built from a tile plus bounds,
 * from a Tiled map object, or from an explicit position and size. `getType` returns the "Type"
 * value taken at construction. `getProperty` reads string properties and returns null when no
 * properties are held.
 */
package bros.world.adventure.control;

import bros.world.adventure.body.TileBody;

import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.objects.TiledMapTileMapObject;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class MapObject {
   public MapProperties properties;
   public TextureRegion region;
   public Rectangle bounds;
   /**
    * No constructor sets `gameObject`, so it starts null.
    */
   public TileBody gameObject;
   protected String type;

   /**
    * The caller supplies the bounds. Type, properties and image all come from the tile.
    */
   public MapObject(com.badlogic.gdx.maps.tiled.TiledMapTile tileObject, Rectangle bounds) {
      MapProperties tileProperties = tileObject.getProperties();
      this.type = (String)tileProperties.get("Type");
      this.bounds = bounds;
      this.properties = tileProperties;
      this.region = tileObject.getTextureRegion();
   }

   /**
    * Needs Float x, y, width and height properties, or unboxing throws. region is the tile's image
    * for a tile object (one placed with a tile, as SandBrick is) and null for any other.
    */
   public MapObject(com.badlogic.gdx.maps.MapObject object) {
      if (object instanceof TiledMapTileMapObject) this.region = ((TiledMapTileMapObject) object).getTextureRegion();
      MapProperties objectProperties = object.getProperties();
      this.bounds = new Rectangle(((Float)objectProperties.get("x")).floatValue(), ((Float)objectProperties.get("y")).floatValue(), ((Float)objectProperties.get("width")).floatValue(), ((Float)objectProperties.get("height")).floatValue());
      this.type = (String)objectProperties.get("Type");
      this.properties = objectProperties;
   }

   /**
    * The chained constructor sets bounds, properties and type, and then the image is added.
    */
   public MapObject(TextureRegion region, Vector2 position, Vector2 size, MapProperties properties) {
      this(position, size, properties);
      this.region = region;
   }

   /**
    * `region` stays null here.
    */
   public MapObject(Vector2 position, Vector2 size, MapProperties properties) {
      this.bounds = new Rectangle(position.x, position.y, size.x, size.y);
      this.properties = properties;
      this.type = (String)properties.get("Type");
   }

   /**
    * `properties` stays null, so `getProperty` returns null for every key.
    */
   public MapObject(Vector2 position, Vector2 size, String type) {
      this.bounds = new Rectangle(position.x, position.y, size.x, size.y);
      this.type = type;
   }

   public final String getType() {
      return this.type;
   }

   public final String getProperty(String key) {
      // The cast throws `ClassCastException` for a property that is not a `String`, such as the
      // Float x or width.
      return this.properties != null ? (String)this.properties.get(key) : null;
   }
}
