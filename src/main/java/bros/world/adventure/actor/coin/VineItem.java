/*
 * Represents a vine that grows upward one unit per frame after pop, spawning a segment one tile
 * below itself as it rises. Every segment keeps the first one as root; the root draws the flower
 * texture and each other segment draws the vine texture. Growth stops for each segment once the
 * root's screen y passes 480.
 */
package bros.world.adventure.actor.coin;

import bros.world.adventure.actor.ItemActor;
import bros.world.adventure.actor.WorldUtils;
import bros.world.adventure.body.VineHazard;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public final class VineItem extends ItemActor {
    private VineHazard vineBody;
    private float growSpeed;
    private float offset;
    private VineItem root;

    public VineItem(float x, float y){
        super();

        // The 16-wide body is shifted right by 8, so it sits centred in the 32-wide tile.
        vineBody = WorldUtils.createVine(x+8, y, 16, 32);
        vineBody.vine = this;

        screenRectangle = new Rectangle(x, y, 32, 32);
        screenRectangle.x = x;
        screenRectangle.y = y;

        growSpeed = 0;
        // offset starts at the remainder within a tile; for y = 40 it is 8, so the spawn check
        // passes after 24 frames of growth.
        offset = y % 32;

        root = this;
    }

    @Override
    public void pop(){
        growSpeed = 1;
    }

    @Override
    public void reset() {}

    @Override
    public void eaten() {}

    @Override
    public final void act(float delta) {
        if (active) {
            // growSpeed is added once per frame and is not scaled by delta.
            screenRectangle.y += growSpeed;
            vineBody.setY(screenRectangle.y);
            offset += growSpeed;

            // each full tile of growth spawns a new segment below
            if(offset == 32) {
                VineItem newVine = new VineItem(screenRectangle.x, screenRectangle.y-32);
                newVine.root = this.root;
                // The actor must already be on a stage here, or getStage() gives nothing to add
                // to.
                this.getStage().addActor(newVine);
                newVine.setZIndex(this.getZIndex());
                newVine.pop();
            }

            // offset only climbs until this reset, so each segment spawns a child at most once,
            // when offset equals exactly 32; every segment checks the shared root, so all of them
            // stop once the root passes 480.
            if(root.screenRectangle.y > 480f) {
                offset = 0;
                growSpeed = 0;
            }

            super.act(delta);
        }
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        if (active) {
            // call the real draw function
            super.draw(batch, parentAlpha);

            if(root == this) {
                TextureRegion deluxFlower = NewAssetsManager.getInstance().getTextureRegion(TexturePath.deluxFlower);

                batch.draw(deluxFlower, screenRectangle.x, screenRectangle.y,
                        screenRectangle.width, screenRectangle.height);
            } else {
                TextureRegion texture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.vine);

                // draw the vine segment
                batch.draw(texture, screenRectangle.x, screenRectangle.y,
                        screenRectangle.width, screenRectangle.height);
            }
        }
    }

}
