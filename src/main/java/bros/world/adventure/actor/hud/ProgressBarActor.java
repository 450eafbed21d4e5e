package bros.world.adventure.actor.hud;

import bros.world.adventure.control.PlayerController;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public final class ProgressBarActor extends com.badlogic.gdx.scenes.scene2d.Actor {
    private TextureRegion iconRegion, barRegion, frameRegion, fillRegion;
    private Rectangle barRect, frameRect, iconRect;

    private PlayerController game;
    public float progress;

    public ProgressBarActor() {
        super();
        progress = 0;

        game = PlayerController.getInstance();

        iconRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.progressIcon);
        barRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.progressBar);
        frameRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.progressFrame);
        fillRegion = new TextureRegion();

        iconRect = new Rectangle(255, 435, iconRegion.getRegionWidth(), iconRegion.getRegionHeight());
        frameRect = new Rectangle(255, 435, frameRegion.getRegionWidth(), frameRegion.getRegionHeight());
        barRect = new Rectangle(263, 441, barRegion.getRegionWidth(), barRegion.getRegionHeight());
    }

    @Override
    public final void act(float delta) {
        super.act(delta);

        // progress is the body's x over levelWidth and is not clamped to 0..1.
        progress = game.body.getX() / game.levelWidth;
        // The icon slides along the bar width; with width 200 and progress 0.5 it sits 100 right of
        // the frame's x.
        iconRect.x = frameRect.x + barRect.width * progress;
    }

    @Override
    public final void draw(Batch batch, float delta) {
        super.draw(batch, delta);

        // fillRegion is rebuilt every draw from barRegion with width barRect.width * progress cast to int.
        fillRegion.setRegion(barRegion, 0, 0, (int) (barRect.width * progress), (int) barRect.height);
        batch.draw(frameRegion, frameRect.x, frameRect.y, frameRect.width, frameRect.height);
        batch.draw(fillRegion, barRect.x, barRect.y, barRect.width * progress, barRect.height);
        batch.draw(iconRegion, iconRect.x, iconRect.y, iconRect.width, iconRect.height);
    }
}
