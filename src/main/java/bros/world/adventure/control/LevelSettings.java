/*
 * Holds a level's settings taken from one libGDX map object's properties. It stores music,
 * background, foreground and shadow names, a water name and height, a light flag and whether the
 * camera follows the player. The flags and the water height are parsed from strings.
 */
package bros.world.adventure.control;

import bros.world.adventure.sound.PlatformBridge;

import com.badlogic.gdx.graphics.Texture;

public final class LevelSettings {

	public String music;
	public String background;
	public String foreground;
	public String foregroundShadow;
	private String water;

	private boolean enableLight;

	public boolean cameraFollowPlayer = true;

	public LevelSettings() {

	}

	/**
	 * Each key missing from src.getProperties() leaves its field default, so music, background, foreground,
	 * foregroundShadow and water stay null unless set.
	 */
	public LevelSettings(com.badlogic.gdx.maps.MapObject src) {
		com.badlogic.gdx.maps.MapProperties properties = src.getProperties();
		if(properties.get("Music") != null) {
			this.music = (String)properties.get("Music");
		}
		
		if(properties.get("BackGround") != null) {
			this.background = (String)properties.get("BackGround");
		}
		
		if (properties.get("ForeGround") != null) {
			this.foreground = (String)properties.get("ForeGround");
		}
		
		if (properties.get("ForeShadow") != null) {
			this.foregroundShadow = (String)properties.get("ForeShadow");
		}
		
		if(properties.get("EnableLight") != null) {
			// Boolean.parseBoolean yields true only for "true" in any case, and any other text
			// gives false.
			this.enableLight = Boolean.parseBoolean((String)properties.get("EnableLight"));
		}
		
		if(properties.get("Water") != null) {
			this.water = (String)properties.get("Water");
		}
		
		if(properties.get("WaterHeight") != null) {
			// A non-numeric value makes Float.parseFloat throw. When the key is absent, the height
			// falls back to 0.7.
			this.waterHeight = Float.parseFloat((String)properties.get("WaterHeight"));
		}
		else {
			this.waterHeight = 0.7f;
		}
		
		if(properties.get("IsCameraFollowPlayer") != null) {
			this.cameraFollowPlayer = Boolean.parseBoolean((String)properties.get("IsCameraFollowPlayer"));
		}
		else {
			this.cameraFollowPlayer = true;
		}
	}
	
	public float waterHeight = 0.7f;

	/**
	 * The caller owns the returned Texture and must dispose it.
	 */
	public static Texture loadTexture(String fileName) {
		return new Texture(PlatformBridge.getInstance().getFileHandle(fileName));
	}

	public final String getWater() {
		// Both null and an empty name report null, so callers need only a null check.
		return (water == null || "".equals(water)) ? null : water;
	}
}
