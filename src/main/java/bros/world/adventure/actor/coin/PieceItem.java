/*
 * Represents a spinning fragment that flies off with a launched velocity and is drawn rotated
 * about its centre with a texture named at construction. The constructor makes a sensor body that
 * may rotate and gives it an angular velocity of -20; push passes a velocity to body.launch. Each
 * act copies the body position into the screen rectangle, centred, and sets the actor rotation
 * from the body.
 */
package bros.world.adventure.actor.coin;

import bros.world.adventure.actor.ItemActor;
import bros.world.adventure.actor.WorldUtils;
import bros.world.adventure.body.CoinBody;
import bros.world.adventure.resource.NewAssetsManager;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public final class PieceItem extends ItemActor {

    CoinBody body;
    private String textureName;

    public PieceItem(String texture, float x, float y, float sizex, float sizey){
        super();

        type = "Piece";
        screenRectangle = new Rectangle(x, y, sizex, sizey);
        this.textureName = texture;
        screenRectangle.width = sizex;
        screenRectangle.height = sizey;
        // The origin at the centre makes the rotated draw pivot around the middle of the piece.
        this.setOrigin(sizex*.5f,sizey*.5f);
        body = WorldUtils.createPiece(x, y, sizex, sizey);
        body.actor = this;
        body.makeSensor();
        body.allowRotation();
        body.getBody().setAngularVelocity(-20f);
    }

    /**
     * vx and vy are passed to body.launch as given.
     */
    public final void push(float vx, float vy){
        body.launch(vx, vy);
    }

    @Override
    public final void reset() {}

    @Override
    public final void eaten() {}

    @Override
    public final void pop() {

    }

    @Override
    public final void act(float delta) {
        if (active) {
            screenRectangle.x = transformToScreen(body.getX()) - screenRectangle.width*.5f;
            screenRectangle.y = transformToScreen(body.getY()) - screenRectangle.height*.5f;
            // Once the piece falls below screen y 0 only the removed flag is set here; neither
            // remove() nor destroy() is called.
            if(screenRectangle.y < 0)
                removed = true;

            // The rotation is taken from the body's angular velocity value, so with the
            // constructor's -20 unchanged the actor's rotation reads -20.
            setRotation(body.getBody().getAngularVelocity());

            super.act(delta);
        }
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        if (active) {
            // call the real draw function
            super.draw(batch, parentAlpha);

            // look up the texture
            TextureRegion texture = NewAssetsManager.getInstance().getTextureRegion(textureName);

            // draw the piece with its origin, scale and rotation
            batch.draw(texture, screenRectangle.x, screenRectangle.y, this.getOriginX(), this.getOriginY()
            , screenRectangle.width, screenRectangle.height, this.getScaleX(), this.getScaleY(), this.getRotation() );
        }
    }
}
