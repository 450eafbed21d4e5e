/*
 * Lazily created singleton that loads and caches libGDX assets by path string: atlas regions,
 * region arrays, animations built from region arrays, bitmap fonts and tiled maps. Atlas paths
 * take the form atlas:Name.region, where Name selects the file atlas/Name.txt and region the entry
 * inside it. Every file is opened through PlatformBridge. Everything except tiled maps is cached,
 * so repeated calls return the same object. A failed single-region lookup falls back to a 10x10
 * white error texture, and cleanup disposes what it loaded and resets the singleton.
 */
package bros.world.adventure.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.utils.Array;

import bros.world.adventure.sound.PlatformBridge;

import java.util.HashMap;

public class NewAssetsManager {

    private static NewAssetsManager instance;

    public TextureRegion errorTextureRegion;

    /**
     * Used only by getTiledMap, so the map loader opens the .tmx file and the files it refers to
     * through PlatformBridge.
     */
    private FileHandleResolver resolver = new FileHandleResolver() {

        @Override
        public FileHandle resolve(String fileName) {
            return PlatformBridge.getInstance().getFileHandle(fileName);
        }
    };

    /**
     * These caches are keyed by the full path string passed in, except atlasHashMap, which is
     * keyed by atlas name alone so all regions of one atlas share it.
     */
    private HashMap<String, TextureRegion> regionHashMap = new HashMap<String, TextureRegion>();
    private HashMap<String, TextureAtlas> atlasHashMap = new HashMap<String, TextureAtlas>();
    private HashMap<String, Animation<TextureRegion>> animationCacheMap = new HashMap<String, Animation<TextureRegion>>();
    private HashMap<String, BitmapFont> fontCacheMap = new HashMap<String, BitmapFont>();

    private HashMap<String, Array<TextureAtlas.AtlasRegion>> regionArrayMap = new HashMap<String, Array<TextureAtlas.AtlasRegion>>();

    /**
     * Creating the instance also builds the error texture, so the first call must come from the
     * thread that holds the GL context.
     */
    public static NewAssetsManager getInstance() {
        if (instance == null) {
            instance = new NewAssetsManager();
        }
        return instance;
    }

    private NewAssetsManager() {
        this.loadErrorTexture();
    }

    /**
     * Reports empty when no atlas, font or animation is cached; the region caches are not checked.
     */
    public boolean isEmpty() {
        return this.atlasHashMap.isEmpty() && this.fontCacheMap.isEmpty()
                && this.animationCacheMap.isEmpty();
    }

    /**
     * Disposes the atlases, fonts and error texture, then drops the singleton. The next getInstance
     * builds a new manager with its own error texture.
     */
    public void cleanup() {
        for (TextureAtlas atlas : this.atlasHashMap.values()) {
            // Disposing an atlas frees the textures behind every region and animation cached from
            // it, so none of those may be drawn afterwards.
            atlas.dispose();
        }
        for (BitmapFont font : this.fontCacheMap.values()) {
            font.dispose();
        }
        this.errorTextureRegion.getTexture().dispose();
        this.atlasHashMap.clear();
        this.fontCacheMap.clear();
        this.animationCacheMap.clear();
        instance = null;
    }

    /**
     * Returns the text before the first colon, so atlas:ui.button gives atlas; with no colon
     * indexOf returns -1 and substring throws.
     */
    private String getPathType(String path) {
        int end = path.indexOf(':');
        return path.substring(0, end);
    }

    /**
     * On first request this loads atlas/name.txt and its page textures through PlatformBridge,
     * then keeps the atlas for later calls.
     */
    private TextureAtlas getOrLoadAtlas(String atlasPath) {
        TextureAtlas atlas = this.atlasHashMap.get(atlasPath);
        if (atlas == null) {
            PlatformBridge platformBridge = PlatformBridge.getInstance();
            atlas = new TextureAtlas(platformBridge.getFileHandle("atlas/" + atlasPath + ".txt"));
            this.atlasHashMap.put(atlasPath, atlas);
        }

        return atlas;
    }

    private TextureRegion loadAtlasRegion(String path) {
        TextureRegion region = null;
        if (this.regionHashMap.containsKey(path)) {
            region = this.regionHashMap.get(path);
        } else {
            // For atlas:ui.button the atlas name is the text between the colon and the first dot
            // (ui) and the region name is everything after that dot (button), so atlas names
            // cannot contain a dot.
            String atlasPath = path.substring(path.indexOf(':') + 1, path.indexOf('.'));
            String regionName = path.substring(path.indexOf(".") + 1);

            TextureAtlas atlas = this.getOrLoadAtlas(atlasPath);
            if (atlas == null) {
                Gdx.app.log("assets error", "can not load atlas file:" + atlasPath);
                region = this.errorTextureRegion;
            } else {
                region = atlas.findRegion(regionName);
                // Only found regions are cached; a miss returns the shared error region and is
                // looked up again on the next call.
                if (region == null) {
                    Gdx.app.log("assets error", "can not load atlas region:" + regionName);
                    region = this.errorTextureRegion;
                } else {
                    regionHashMap.put(path, region);
                }
            }
        }
        return region;
    }

    private Array<TextureAtlas.AtlasRegion> loadAtlasRegionArray(String path) {
        Array<TextureAtlas.AtlasRegion> regionArray = null;
        if (regionArrayMap.containsKey(path)) {
            regionArray = regionArrayMap.get(path);
        } else {
            String atlasPath = path.substring(path.indexOf(':') + 1, path.indexOf('.'));
            String regionName = path.substring(path.indexOf(".") + 1);

            TextureAtlas atlas = this.getOrLoadAtlas(atlasPath);
            if (atlas == null) {
                Gdx.app.log("assets error", "can not load atlas file:" + atlasPath);
            } else {
                // findRegions returns every region with that name, ordered by index; the result is
                // cached even when empty and never replaced by the error region.
                regionArray = atlas.findRegions(regionName);
                regionArrayMap.put(path, regionArray);
            }
        }
        return regionArray;
    }

    private void loadErrorTexture() {
        // The pixmap is disposed right after the upload because the Texture keeps its own copy.
        Pixmap pixmap = new Pixmap(10, 10, Pixmap.Format.RGB888);
        pixmap.setColor(Color.WHITE);
        pixmap.fill();

        Texture texture = new Texture(pixmap);
        pixmap.dispose();
        this.errorTextureRegion = new TextureRegion(texture);
    }

    /**
     * Only atlas paths are supported; anything else is logged and gets the shared error region, so
     * this never returns null.
     */
    public TextureRegion getTextureRegion(String path) {
        TextureRegion region = null;
        String pathType = this.getPathType(path);

        if ("atlas".equals(pathType)) {
            region = this.loadAtlasRegion(path);
        } else {
            Gdx.app.log("assets", "path error" + path);
            region = this.errorTextureRegion;
        }

        return region;
    }

    /**
     * Unlike getTextureRegion, a non-atlas path returns null instead of the error region.
     */
    public Array<TextureAtlas.AtlasRegion> getTextureRegionArray(String path) {
        Array<TextureAtlas.AtlasRegion> regionArray = null;
        String pathType = this.getPathType(path);

        if ("atlas".equals(pathType)) {
            regionArray = this.loadAtlasRegionArray(path);
        }

        return regionArray;
    }

    /**
     * Not cached: each call parses map/fileName.tmx afresh and returns a new TiledMap that the
     * caller owns.
     */
    public TiledMap getTiledMap(String fileName) {
        com.badlogic.gdx.maps.tiled.TmxMapLoader.Parameters params = new com.badlogic.gdx.maps.tiled.TmxMapLoader.Parameters();
        com.badlogic.gdx.maps.tiled.TmxMapLoader tiledMapLoader = new com.badlogic.gdx.maps.tiled.TmxMapLoader(this.resolver);
        return tiledMapLoader.load("map/" + fileName + ".tmx", params);
    }

    public Animation<TextureRegion> getAnimation(String aniName) {
        Animation<TextureRegion> animation = null;
        if (this.animationCacheMap.containsKey(aniName)) {
            animation = this.animationCacheMap.get(aniName);
        } else {
            // The name has three parts separated by semicolons. For example,
            // atlas:ui.walk;speed:0.1;mode:LOOP gives frames from region walk in atlas ui, 0.1
            // seconds per frame and PlayMode.LOOP. The mode must match an enum constant exactly or
            // valueOf throws.
            String[] params = aniName.split(";");

            Array<TextureAtlas.AtlasRegion> array = this.loadAtlasRegionArray(params[0]);
            float speed = Float.parseFloat(params[1].replace("speed:", ""));
            Animation.PlayMode mode = Animation.PlayMode
                    .valueOf(params[2].replace("mode:", ""));

            System.out.println("ss: " + params[0]);

            animation = new Animation<TextureRegion>(speed, array);
            animation.setPlayMode(mode);

            // Cached under the whole string, so the same frames with another speed or mode make a
            // separate Animation.
            this.animationCacheMap.put(aniName, animation);
        }
        return animation;
    }

    public BitmapFont getFont(String path) {
        BitmapFont font = null;
        if (this.fontCacheMap.containsKey(path)) {
            font = this.fontCacheMap.get(path);
        } else {
            FileHandle fileHandle = PlatformBridge.getInstance().getFileHandle(path);
            // BitmapFont loads its page textures from the folder of this font file.
            this.fontCacheMap.put(path, new BitmapFont(fileHandle));
            font = this.fontCacheMap.get(path);
        }
        return font;
    }

}
