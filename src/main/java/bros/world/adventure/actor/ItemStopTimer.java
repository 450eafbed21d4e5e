/*
 * Shows a nine-segment countdown bar that drops one segment per step and removes itself when none
 * are left. setTotalTime spreads a given duration over the nine steps. act counts the steps and
 * recolours the bar green, then yellow, then red, and draw renders the frame with one segment per
 * remaining step.
 */
package bros.world.adventure.actor;

import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ItemStopTimer extends Actor {
    private float timeScale;
    private float totalTime;
    private TextureRegion progressBar;
    private TextureRegion progressFrame;
    private float elapsedTime;

    public ItemStopTimer() {
        timeScale = 1;
        totalTime = 9;
        progressBar = NewAssetsManager.getInstance().getTextureRegion(TexturePath.greenprogress);
        progressFrame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.progressframe);
        elapsedTime = 0;

        // Set Size
        setScale(1);
    }

    @Override
    public void act(float delta) {
        elapsedTime += delta;
        // Each step lasts timeScale seconds; after setTotalTime(18) a step is 2 s, so the bar
        // empties after 18 s. Any time beyond timeScale is dropped when elapsedTime resets to
        // zero.
        if (elapsedTime >= timeScale) {
            totalTime -= 1;
            elapsedTime = 0;
        }

        // Update
        if (totalTime < 6 && totalTime > 3) {
            // Yellow shows at 5 and 4 remaining steps and red at 2 and 1; at exactly 6 or 3 the
            // previous colour stays.
            progressBar = NewAssetsManager.getInstance().getTextureRegion(TexturePath.yellowprogress);
        }
        else if (totalTime < 3 && totalTime > 0){
            progressBar = NewAssetsManager.getInstance().getTextureRegion(TexturePath.redprogress);
        }
        else if (totalTime <= 0){
            remove();
        }

        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Draw the frame and one segment per remaining step
        if(timeScale > 0){
            batch.draw(progressFrame, getX(), getY(), progressFrame.getRegionWidth(), progressFrame.getRegionHeight());
            for (int i = 0; i < totalTime; i++) {
                // Segments sit side by side, each one region width apart, inset 2 pixels into the
                // frame.
                batch.draw(progressBar, getX() + progressBar.getRegionWidth() * i + 2, getY() + 2, progressBar.getRegionWidth(),
                        progressBar.getRegionHeight());
            }
        }
    }

    @Override
    public float getWidth() {
        return progressFrame.getRegionWidth();
    }

    public boolean isTimeOut() {
        return totalTime <= 0;
    }

    public void setTotalTime(float time) {
        // Restarts at nine full green steps, whatever state the timer was in.
        timeScale = time / 9;
        totalTime = 9;
        elapsedTime = 0;
        progressBar = NewAssetsManager.getInstance().getTextureRegion(TexturePath.greenprogress);
    }
}
