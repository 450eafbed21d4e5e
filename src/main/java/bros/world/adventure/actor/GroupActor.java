/*
 * An actor that belongs to a two-member ActorGroup, so each member can find its partner through
 * getOtherActor.
 */
package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;

public class GroupActor extends GameActor {
    private ActorGroup group;
    /** The group still waiting for its second actor: group actors come in pairs, one after the other. */
    private static ActorGroup waiting;

    public GroupActor(MapObject rectangle) {
        super(rectangle);
        // The first actor of a pair opens a group; the second joins it and clears waiting, so the
        // next actor starts a new group.
        if (waiting == null) waiting = new ActorGroup(rectangle.getType());
        waiting.addActor(this);
        if (waiting.getActors().size == 2) waiting = null;
    }

    public void setGroup(ActorGroup group) {
        this.group = group;
    }

    public ActorGroup getGroup() { return group;}

    public GroupActor getOtherActor() {
        // Returns null after printing when no other member exists; a missing group ends the same
        // way, because its NullPointerException is caught too.
        try {
            for (GroupActor actor:group.getActors()) {
                if (actor != this) {
                    return actor;
                }
            }
            throw new Exception("Not found other actor");
        }
        catch (Exception e) {
            System.out.println(e);
        }
        return null;
    }
}
