package bros.world.adventure.actor;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.utils.a_2;

/**
 * act and draw reach only actors added through addActor, in insertion order. Each added actor is
 * given this group through setGroup.
 */
public class ActorGroup extends b_2 {

	private a_2<GroupActor> actors = new a_2<GroupActor>();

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
		this.actors.a(actor);
		actor.setGroup(this);
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
		for (GroupActor actor : this.actors) {
			actor.draw(batch, parentAlpha);
		}
	}

	public a_2<GroupActor> getActors() {
		return this.actors;
	}

	public String getGroupTag() {
		return this.groupTag;
	}

	public void setGroupZIndex(int zIndex) {
		setZIndex(zIndex);
	}
}
