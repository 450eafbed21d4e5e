/*
 * Lets the Universal Tween Engine read and write an AnimatedActor's position. Tween type 1 is x, 2
 * is y and 3 is both, with x in slot 0 and y in slot 1. getValues returns how many slots it
 * filled.
 */
package bros.world.adventure.resource;

public class AnimatedActorAccessor implements aurelienribon.tweenengine.TweenAccessor {

    @Override
    public final int getValues(Object target, int tweenType, float[] returnValues) {
        AnimatedActor actor = (AnimatedActor)target;
        switch (tweenType) {
        case 1:
            returnValues[0] = actor.getX(); return 1;
        case 2:
            returnValues[0] = actor.getY(); return 1;
        case 3:
            returnValues[0] = actor.getX();
            returnValues[1] = actor.getY();
            return 2;
        // Other types trip the assert when assertions are on; otherwise getValues returns -1 and
        // setValues changes nothing.
        default:
            assert(false);
            return -1;
        }
    }

    @Override
    public final void setValues(Object target, int tweenType, float[] newValues) {
        AnimatedActor actor = (AnimatedActor)target;
        switch (tweenType) {
        case 1:
            actor.setX(newValues[0]); break;
        case 2:
            actor.setY(newValues[0]); break;
        case 3:
            actor.setX(newValues[0]);
            actor.setY(newValues[1]);
            break;
        default:
            assert(false);
            break;
        }
    }

}
