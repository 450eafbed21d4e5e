package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;

public class GroupActor extends GameActor {
    private ActorGroup group;

    public GroupActor(MapObject rectangle) {
        super(rectangle);
    }

    public void setGroup(ActorGroup group) {
        this.group = group;
    }

    public ActorGroup getGroup() { return group;}

    public GroupActor getOtherActor() {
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
