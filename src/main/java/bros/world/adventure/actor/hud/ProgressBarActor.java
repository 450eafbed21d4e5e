package bros.world.adventure.actor.hud;

import bros.world.adventure.control.PlayerController;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.math.k;

public final class ProgressBarActor extends com.badlogic.gdx.f.a.b_2 {
    private h iconRegion, barRegion, frameRegion, fillRegion;
    private k barRect, frameRect, iconRect;

    private PlayerController game;
    public float progress;

    public ProgressBarActor() {
        super();
        progress = 0;

        game = PlayerController.getInstance();

        iconRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.progressIcon);
        barRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.progressBar);
        frameRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.progressFrame);
        fillRegion = new h();

        iconRect = new k(255, 435, iconRegion.q, iconRegion.r);
        frameRect = new k(255, 435, frameRegion.q, frameRegion.r);
        barRect = new k(263, 441, barRegion.q, barRegion.r);
    }

    @Override
    public final void act(float delta) {
        super.act(delta);

        // progress is the body's h() over levelWidth and is not clamped to 0..1.
        progress = game.body.h() / game.levelWidth;
        // The icon slides along the bar width; with e 200 and progress 0.5 it sits 100 right of
        // the frame's x.
        iconRect.c = frameRect.c + barRect.e * progress;
    }

    @Override
    public final void draw(b_2 batch, float delta) {
        super.draw(batch, delta);

        // fillRegion is rebuilt every draw from barRegion with width e * progress cast to int.
        fillRegion.a(barRegion, 0, 0, (int) (barRect.e * progress), (int) barRect.f);
        batch.a(frameRegion, frameRect.c, frameRect.d, frameRect.e, frameRect.f);
        batch.a(fillRegion, barRect.c, barRect.d, barRect.e * progress, barRect.f);
        batch.a(iconRegion, iconRect.c, iconRect.d, iconRect.e, iconRect.f);
    }
}
