/*
 * Boss-room group whose one extra action puts an exit on the stage: a right-facing pipe sensor
 * whose properties lead to a chest map, plus a symbol actor drawn from one texture region. Both go
 * to the stage directly, not into the group's actor list, so removeAllActors leaves them in place.
 */
package bros.world.adventure.actor.group;

import bros.world.adventure.control.MapObject;
import bros.world.adventure.actor.PipeSensor;
import bros.world.adventure.actor.PipeSymbol;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

public class SpiderKingGroup extends Group{
	public SpiderKingGroup(String groupTag, Stage stage) {
		super(groupTag, stage);
	}

	public void addPipeSensor(){
		
		MapProperties prop = new MapProperties();
		prop.put("Dir", "RIGHT");
		prop.put("PosTag", "p1");
		prop.put("To", "p1");
		prop.put("Type", "PipeSensor");
		prop.put("mapPath", "map/world2/level_boss_chest.tmx");
		prop.put("Guide", "True");
		MapObject mapObj = new MapObject(new Vector2(765, 230), new Vector2(26, 80), prop);
		PipeSensor pipe = new PipeSensor(mapObj);
		stage.addActor(pipe);
		
		
		// With one region in the Array the Animation has a single frame, so its frame duration
		// never changes what is shown.
		Array ar = new Array<>();
		ar.add(NewAssetsManager.getInstance().getTextureRegion(TexturePath.pipe_symbol_right));
		Animation fr = new Animation(0.01f, ar);
		PipeSymbol pipeSymbol = new PipeSymbol(pipe, fr);
		stage.addActor(pipeSymbol);
	}

}
