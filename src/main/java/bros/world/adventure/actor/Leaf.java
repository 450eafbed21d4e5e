/*
 * A falling leaf that a LeafGenerator places with setInitPosition. It drifts down and left each
 * frame, fades out after passing a random lowest height, and hands itself back to its generator
 * once fully transparent. Movement is applied per frame and is not scaled by delta.
 */
package bros.world.adventure.actor;

import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Leaf extends Actor {
    private LeafGenerator generator;
    private TextureRegion region;
    private Rectangle screenRectangle;
    private boolean onScreen;
    private float verticalSpeed;
    private float horizontalSpeed;
    private int lowestPosition;
    private Color color;

    public Leaf() {
        verticalSpeed = -2;
        horizontalSpeed = 0;
        // Picks one of three leaf textures by appending 0, 1 or 2 to the leaf path.
        int leafIdx = MathUtils.random(0,2);
        region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.leaf + Integer.toString(leafIdx));
        screenRectangle = new Rectangle();
        screenRectangle.width = region.getRegionWidth();
        screenRectangle.height = region.getRegionHeight();
        lowestPosition = MathUtils.random(120,240);
    }

    private void changeWind(){
        // A new random drift is drawn each frame, between -2 and 0, so a leaf only moves left or
        // stays put.
        horizontalSpeed = (float) (Math.random()*-2);
    }

    @Override
    public void act(float delta) {
        if (onScreen) {
            changeWind();
            screenRectangle.x += horizontalSpeed;
            screenRectangle.y += verticalSpeed;
            // Fade out on the frame the fall passes the lowest point
            if(screenRectangle.y <= lowestPosition && screenRectangle.y - verticalSpeed > lowestPosition){
                com.badlogic.gdx.scenes.scene2d.actions.AlphaAction fade = new com.badlogic.gdx.scenes.scene2d.actions.AlphaAction();
                fade.setAlpha(0);
                fade.setDuration(0.5f);
                addAction(fade);
            }

            super.act(delta);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (onScreen) {
            // Saves the batch colour so the actor's alpha tint applies to this leaf only.
            float batchColor = batch.getPackedColor();
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            // When the fade reaches zero alpha, the leaf returns to the generator's pool and
            // leaves the stage.
            if(color.a == 0){
                generator.recycleObject(this);
                remove();
                onScreen = false;
            }
            batch.draw(region, screenRectangle.x, screenRectangle.y, screenRectangle.width, screenRectangle.height);
            batch.setPackedColor(batchColor);
        }
    }

    public void setGenerator(LeafGenerator generator) {
        this.generator = generator;
    }

    public void setInitPosition(Vector2 initPosition) {
        screenRectangle.x = initPosition.x;
        screenRectangle.y = initPosition.y;
        onScreen = true;
        // getColor returns the actor's own colour, which the alpha action lowers; setting alpha
        // back to 1 makes a recycled leaf visible again.
        color = getColor();
        color.a = 1;
    }
}
