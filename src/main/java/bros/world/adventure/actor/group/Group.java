/*
 * Keeps a tagged list of member actors and the stage they live on. addActor records the actor and
 * points it back at this group; removeAllActors calls remove on every member and then empties the
 * list.
 */
package bros.world.adventure.actor.group;

import bros.world.adventure.actor.GameActor;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

public class Group extends GameActor{
	protected String groupTag;
	protected Array<GameActor> actors;
	protected Stage stage;
	
	public Group(String groupTag,  Stage stage)
	{
		this.groupTag = groupTag;
		this.stage = stage;
		actors = new Array<GameActor>();
	}
	
	public void addActor(GameActor actor){
		actors.add(actor);
		actor.setGroup(this);
	}
	
	public Array<GameActor> getActors(){
		return actors;
	}
	
	public String getGroupTag(){
		return groupTag;
	}
	
	
	//..............remove all actors
	public void removeAllActors(){
		for(GameActor actor : actors){
			actor.remove();
		}
		actors.clear();
	}
}
