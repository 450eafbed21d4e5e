package bros.world.adventure.control;

import bros.world.adventure.sound.PlatformBridge;

import com.badlogic.gdx.graphics.m;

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
	 * Each key missing from src.c leaves its field default, so music, background, foreground,
	 * foregroundShadow and water stay null unless set.
	 */
	public LevelSettings(com.badlogic.gdx.d.e src) {
		com.badlogic.gdx.d.g properties = src.c;
		if(properties.b("Music") != null) {
			this.music = (String)properties.b("Music");
		}
		
		if(properties.b("BackGround") != null) {
			this.background = (String)properties.b("BackGround");
		}
		
		if (properties.b("ForeGround") != null) {
			this.foreground = (String)properties.b("ForeGround");
		}
		
		if (properties.b("ForeShadow") != null) {
			this.foregroundShadow = (String)properties.b("ForeShadow");
		}
		
		// Boolean.parseBoolean yields true only for "true" in any case, so any other EnableLight
		// or IsCameraFollowPlayer value means false.
		if(properties.b("EnableLight") != null) {
			this.enableLight = Boolean.parseBoolean((String)properties.b("EnableLight"));
		}
		
		if(properties.b("Water") != null) {
			this.water = (String)properties.b("Water");
		}
		
		// WaterHeight defaults to 0.7. A non-numeric value makes this constructor throw
		// NumberFormatException.
		if(properties.b("WaterHeight") != null) {
			this.waterHeight = Float.parseFloat((String)properties.b("WaterHeight"));
		}
		else {
			this.waterHeight = 0.7f;
		}
		
		if(properties.b("IsCameraFollowPlayer") != null) {
			this.cameraFollowPlayer = Boolean.parseBoolean((String)properties.b("IsCameraFollowPlayer"));
		}
		else {
			this.cameraFollowPlayer = true;
		}
	}
	
	public float waterHeight = 0.7f;

	public static m loadTexture(String fileName) {
		return new m(PlatformBridge.getInstance().getFileHandle(fileName));
	}

	/**
	 * An empty Water value counts as unset, and both return null.
	 */
	public final String getWater() {
		return (water == null || "".equals(water)) ? null : water;
	}
}
