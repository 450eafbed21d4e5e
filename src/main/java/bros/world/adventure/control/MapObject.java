package bros.world.adventure.control;

import bros.world.adventure.body.TileBody;

import com.badlogic.gdx.d.g;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.math.k;
import com.badlogic.gdx.math.l;

public class MapObject {
   public g properties;
   public h region;
   public k bounds;
   public TileBody gameObject;
   protected String type;

   public MapObject(com.badlogic.gdx.d.b.e tileObject, k bounds) {
      g tileProperties = tileObject.e();
      this.type = (String)tileProperties.b("Type");
      this.bounds = bounds;
      this.properties = tileProperties;
      this.region = tileObject.b();
   }

   /**
    * Needs Float x, y, width and height properties, or unboxing throws; region stays null.
    */
   public MapObject(com.badlogic.gdx.d.e object) {
      g objectProperties = object.c;
      this.bounds = new k(((Float)objectProperties.b("x")).floatValue(), ((Float)objectProperties.b("y")).floatValue(), ((Float)objectProperties.b("width")).floatValue(), ((Float)objectProperties.b("height")).floatValue());
      this.type = (String)objectProperties.b("Type");
      this.properties = objectProperties;
   }

   public MapObject(h region, l position, l size, g properties) {
      this(position, size, properties);
      this.region = region;
   }

   public MapObject(l position, l size, g properties) {
      this.bounds = new k(position.d, position.e, size.d, size.e);
      this.properties = properties;
      this.type = (String)properties.b("Type");
   }

   /**
    * Leaves properties null, so getProperty always returns null.
    */
   public MapObject(l position, l size, String type) {
      this.bounds = new k(position.d, position.e, size.d, size.e);
      this.type = type;
   }

   public final String getType() {
      return this.type;
   }

   /**
    * Returns null when this object has no properties.
    */
   public final String getProperty(String key) {
      return this.properties != null ? (String)this.properties.b(key) : null;
   }
}
