/*
 * Groups GroupActor members under one scene2d actor. act and draw pass the same delta, batch and
 * alpha to each member in insertion order. addActor also hands each member a back-reference to
 * this group.
 */
package bros.world.adventure.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public class ActorGroup extends Actor {

	private Array<GroupActor> actors = new Array<GroupActor>();

	private String groupTag;

	public ActorGroup(String groupTag) {
		this.groupTag = groupTag;
	}

	@Override
	public void act(float delta) {
		for (GroupActor actor : actors) {
			actor.act(delta);
		}
	}

	public void addActor(GroupActor actor) {
		this.actors.add(actor);
		// Each member is linked to the group that last added it. Adding the same actor twice
		// stores it twice, so it is acted on and drawn twice.
		actor.setGroup(this);
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
		for (GroupActor actor : this.actors) {
			actor.draw(batch, parentAlpha);
		}
	}

	public Array<GroupActor> getActors() {
		return this.actors;
	}

	public String getGroupTag() {
		return this.groupTag;
	}

	public void setGroupZIndex(int zIndex) {
		setZIndex(zIndex);
	}
}
