package bros.world.adventure.body;

import bros.world.adventure.actor.GuideBoard;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

/**
 * Where a guide shows, named "guide": a static sensor. Max entering it shows the GuideBoard's text
 * and leaving it fades the text out; his feet do not count. The board is shown only by Max, so
 * the scroll window does not activate it.
 */
public final class GuideBoardBody extends MovingBody {
    public GuideBoard actor;

    public GuideBoardBody(ScrollController s, float x, float y, float w, float h) {
        super(s, x, y, w, h);
    }

    @Override
    protected void initBody(float x, float y, float w, float h) {
        createBody(BodyDef.BodyType.StaticBody, x, y, box(w, h), true, "guide");
    }

    private static boolean isMax(Fixture fixture) {
        return "max".equals(nameOf(fixture)) && !fixture.isSensor();
    }

    @Override
    public void onBeginContact(Contact contact) {
        super.onBeginContact(contact);
        if (isMax(currentContact)) actor.showGuide();
    }

    @Override
    public void endContact(Contact contact) {
        if (isMax(other(contact))) actor.fadeoutGuide();
    }
}
