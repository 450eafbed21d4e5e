/*
 * Boss-room group that builds the room's exit and sets off falling hazards. generateExit puts a
 * pipe sensor, its arrow symbol and an up-down lift straight onto the stage rather than into this
 * group's actor list, so shakeFloor and removeAllActors never reach them. shakeFloor walks only
 * the actors registered through addActor and asks each skull or brick generator among them to
 * spawn.
 */
package bros.world.adventure.actor.group;

import bros.world.adventure.control.MapObject;
import bros.world.adventure.actor.BrickGenerator;
import bros.world.adventure.actor.GameActor;
import bros.world.adventure.actor.Lift;
import bros.world.adventure.actor.PipeSensor;
import bros.world.adventure.actor.PipeSymbol;
import bros.world.adventure.actor.SkullGenerator;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

public class CactusKingGroup extends Group{

	public CactusKingGroup(String groupTag, Stage stage) {
		super(groupTag, stage);
	}
	
	public void generateExit(){
		MapProperties prop = new MapProperties();
		prop.put("Dir", "RIGHT");
		prop.put("PosTag", "p1");
		prop.put("To", "p1");
		prop.put("Type", "PipeSensor");
		prop.put("mapPath", "map/world3/level_chest.tmx");
		prop.put("Guide", "True");
		MapObject mapObj = new MapObject(new Vector2(765, 410),
				new Vector2(16, 80), prop);
		PipeSensor pipe = new PipeSensor(mapObj);
		stage.addActor(pipe);

		// The raw Array holds a single texture region, so the Animation shows that one frame at
		// any time and its 0.01 frame duration changes nothing on screen.
		Array ar = new Array<>();
		ar.add(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.pipe_symbol_right));
		Animation fr = new Animation(0.01f,
				ar);
		PipeSymbol pipeSymbol = new PipeSymbol(pipe, fr);
		stage.addActor(pipeSymbol);
		
		
		MapProperties prop2 = new MapProperties();
		prop2.put("Type", "Lift");
		prop2.put("Range", "7");
		prop2.put("Dir", "U_D");
		prop2.put("Speed", "3");
		MapObject mapObj2 = new MapObject(new Vector2(576, 480), new Vector2(64, 16), prop2);
		Lift lift = new Lift(mapObj2);
		stage.addActor(lift);
	}
	
	public void shakeFloor(){
		for(GameActor actor : actors){
			if(actor instanceof SkullGenerator){
				SkullGenerator sg = (SkullGenerator) actor;
				// Skull generators spawn only when they report that they can.
				if(sg.canGenerateSkull()){
					sg.generateSkull();
				}
			}else if(actor instanceof BrickGenerator){
				// Brick generators spawn on every call, with no readiness check.
				BrickGenerator bg = (BrickGenerator) actor;
				bg.generateBrick();
			}
		}
		
	}
}
