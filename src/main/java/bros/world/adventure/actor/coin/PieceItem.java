package bros.world.adventure.actor.coin;

import bros.world.adventure.actor.ItemActor;
import bros.world.adventure.actor.WorldUtils;
import bros.world.adventure.body.CoinBody;
import bros.world.adventure.resource.NewAssetsManager;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.math.k;

public final class PieceItem extends ItemActor {

    CoinBody body;
    private String textureName;

    public PieceItem(String texture, float x, float y, float sizex, float sizey){
        super();

        type = "Piece";
        screenRectangle = new k(x, y, sizex, sizey);
        this.textureName = texture;
        screenRectangle.e = sizex;
        screenRectangle.f = sizey;
        // Origin at the center so the drawn rotation turns the piece about its middle.
        this.setOrigin(sizex*.5f,sizey*.5f);
        body = WorldUtils.createPiece(x, y, sizex, sizey);
        body.a = this;
        body.w();
        body.x();
        body.f().a(-20f);
    }

    /**
     * vx and vy are passed to body.b as given.
     */
    public final void push(float vx, float vy){
        body.b(vx, vy);
    }

    /**
     * reset, eaten and pop do nothing, so reset does not clear pieces.
     */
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
            screenRectangle.c = transformToScreen(body.h()) - screenRectangle.e*.5f;
            screenRectangle.d = transformToScreen(body.i()) - screenRectangle.f*.5f;
            // Below screen y 0 the piece is only flagged removed; remove() is not called here.
            if(screenRectangle.d < 0)
                removed = true;

            setRotation(body.f().f());

            super.act(delta);
        }
    }

    @Override
    public final void draw(b_2 batch, float parentAlpha) {
        if (active) {
            // call the real draw function
            super.draw(batch, parentAlpha);

            // look up the texture
            h texture = NewAssetsManager.getInstance().getTextureRegion(textureName);

            // draw the piece with its origin, scale and rotation
            batch.a(texture, screenRectangle.c, screenRectangle.d, this.getOriginX(), this.getOriginY()
            , screenRectangle.e, screenRectangle.f, this.getScaleX(), this.getScaleY(), this.getRotation() );
        }
    }
}
