/*
 * Runs a brick or item tile that the player hits: depending on its PropertyID it shatters into
 * four pieces, spawns one item, or just bumps. The constructor copies the map bounds into
 * screenRectangle, and initItem derives the spawn point, item size and per-kind counters from
 * PropertyID. setHit chooses between shatter and showItem. showItem spawns the item on this
 * actor's stage and, once the matching counter reaches zero, calls becomeEmptyBox, which flags
 * both this actor and its TileBody. act ties the drawn image to the body's height, and draw picks
 * the texture from the tile's state.
 */
package bros.world.adventure.actor;

import bros.world.adventure.actor.coin.AxeItem;
import bros.world.adventure.actor.coin.FishItem;
import bros.world.adventure.actor.coin.HiddenCoinItem;
import bros.world.adventure.actor.coin.HolyWaterItem;
import bros.world.adventure.actor.coin.PieceItem;
import bros.world.adventure.actor.coin.SpeedBootsItem;
import bros.world.adventure.actor.coin.VineItem;
import bros.world.adventure.body.TileBody;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.resource.AnimationPath;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;
import bros.world.adventure.sound.SoundManager;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

public class ItemBrick extends TileActor {
    MapObject mapObject;
    TileBody tileBody;

    /**
     * breakable is true only for PropertyID "Brick" and is cleared once the brick shatters.
     */
    boolean breakable;
    boolean emptied;
    float age;
    float animTime;
    /**
     * Items left of each kind; initItem sets at most one of these to 1. Fish and axe share a
     * counter because showItem swaps between them by player form.
     */
    int coinCount, fishOrAxeCount, holyWaterCount, speedBootsCount;
    Vector2 spawnPos;
    Vector2 itemSize;

    boolean ready;

    public ItemBrick(MapObject entityObject){
        super(entityObject);
        mapObject = entityObject;
        screenRectangle.x = entityObject.bounds.x;
        screenRectangle.y = entityObject.bounds.y;
        animTime = 0;
        tileBody = entityObject.gameObject;
        initItem();
        ready = false;
    }

    private void initItem(){
        emptied = false;

        if (mapObject.getProperty("PropertyID").equals("Brick")) {
            breakable = true;
        } else {
            breakable = false;
        }


        // The item is 80% of the tile's width and height, shifted right by 10% of that width and
        // placed 1.1 tile heights above the tile's bottom; for a 32 x 32 tile at (0, 0) it is 25.6
        // x 25.6 at (2.56, 35.2).
        float width = screenRectangle.width * 0.8f;
        float height = screenRectangle.height * 0.8f;
        float x = screenRectangle.x + 0.1f * width;
        float y = screenRectangle.y + screenRectangle.height * 1.1f;
        spawnPos = new Vector2(x, y);
        itemSize = new Vector2(width, height);

        coinCount = 0;
        fishOrAxeCount = 0;
        holyWaterCount = 0;
        speedBootsCount = 0;
        // Only the first matching PropertyID takes effect; an unknown id or "Vine" leaves every
        // counter at zero.
        if ("Coin".equals(mapObject.getProperty("PropertyID"))) {
            coinCount = 1;
        }
        else if ("Fish".equals(mapObject.getProperty("PropertyID"))) {
            fishOrAxeCount = 1;
        }
        else if ("HolyWater".equals(mapObject.getProperty("PropertyID"))) {
            holyWaterCount = 1;
        }
        else if("Axe".equals(mapObject.getProperty("PropertyID"))){
            fishOrAxeCount = 1;
        }
        else if ("SpeedBoots".equals(mapObject.getProperty("PropertyID"))){
            speedBootsCount = 1;
        }
        else if ("Brick".equals(mapObject.getProperty("PropertyID"))) {
            breakable = true;
        }
    }

    /**
     * True when the body's x lies strictly between 12.5 below and 25.5 above the screen edge
     * position.
     */
    private boolean isInCamera(){
        if(tileBody.getX() < (WorldUtils.getScreenEdgePosition() + 25 + 0.5f)
                &&tileBody.getX() > WorldUtils.getScreenEdgePosition() - 12.5f){
            return true;
        }
        return false;
    }

    private boolean isOutLeftEdge(){
        if(tileBody.getX() < WorldUtils.getScreenEdgePosition() - 12.5f){
            return true;
        }else return false;
    }

    /**
     * Splits the tile into four half-size PieceItem quarters textured from the map's "Piece"
     * property. It pushes the left pair left and the right pair right, launching the upper pair
     * higher (15 against 5). Pieces are only made when the player's level stage is set, but the
     * break sound and the broken flag on the body happen either way.
     */
    private void shatter() {
        float brickWidth = screenRectangle.width;
        float brickHeight = screenRectangle.height;

        float brickX = screenRectangle.x;
        float brickY = screenRectangle.y;

        // Add Pieces
        Stage levelStage = PlayerController.getInstance().levelStage;
        if(levelStage != null) {
            PieceItem piece1 = new PieceItem((String) mapObject.properties.get("Piece"), brickX,
                    brickY, brickWidth / 2, brickHeight / 2);
            PieceItem piece2 = new PieceItem((String) mapObject.properties.get("Piece"), brickX + brickWidth / 2,
                    brickY, brickWidth / 2, brickHeight / 2);
            PieceItem piece3 = new PieceItem((String) mapObject.properties.get("Piece"), brickX, brickY +
                    brickHeight / 2, brickWidth / 2, brickHeight / 2);
            PieceItem piece4 = new PieceItem((String) mapObject.properties.get("Piece"), brickX + brickWidth / 2,
                    brickY + brickHeight / 2, brickWidth / 2, brickHeight / 2);
            levelStage.addActor(piece1);
            levelStage.addActor(piece2);
            levelStage.addActor(piece3);
            levelStage.addActor(piece4);
            piece1.push(-5, 5);
            piece2.push(5, 5);
            piece3.push(-5, 15);
            piece4.push(5, 15);
        }
        // Play Sound
        SoundManager.getInstance().play("audio/breakblock.wav", 1.0f);

        tileBody.broken = true;
    }

    @Override
    public void act(float delta) {
        // age is only accumulated here; animTime selects the shine animation's key frame in draw.
        age += delta;
        animTime += delta;

        // The image follows the body's vertical position every frame, drawn from the bottom of its
        // 1 m box, so at rest it stands on whole pixels, which a vine's growth counts on.
        screenRectangle.y = transformToScreen(tileBody.getY()-0.5f);
    }

    /**
     * A tile with no ReplaceID property never becomes empty, so later hits keep going to showItem.
     */
    public void becomeEmptyBox(){
        if(mapObject.getProperty("ReplaceID")!=null) {
            emptied = true;
            tileBody.replaced = true;
        }
    }

    @Override
    public void beginContact(Contact contact, Fixture self, Fixture other) {

    }

    @Override
    public void draw(Batch batch, float delta){
        // draw does the culling: tiles outside the band tested by isInCamera are not drawn at all.
        if(isInCamera()) {
            if (isOutLeftEdge())
                remove();
            super.draw(batch, delta);

            // Texture priority: a Brick keeps its map region, an emptied box shows the empty-box
            // texture, an unemptied Vine tile shows a plain brick, and anything else plays the
            // shining animation.
            if(mapObject.getProperty("PropertyID").equals("Brick")){

                batch.draw(mapObject.region, screenRectangle.x, screenRectangle.y,
                        screenRectangle.width, screenRectangle.height);
            }
            else if (emptied) {
                batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.TileSet1_EmptyBox),
                        screenRectangle.x, screenRectangle.y, screenRectangle.width, screenRectangle.height);
            }
            else if(mapObject.getProperty("PropertyID").equals("Vine")){
                batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.TileSet1_Brick),
                        screenRectangle.x, screenRectangle.y, screenRectangle.width, screenRectangle.height);
            }
            else {
                batch.draw(NewAssetsManager.getInstance().getAnimation(AnimationPath.brickShine).getKeyFrame(animTime),
                        screenRectangle.x, screenRectangle.y, screenRectangle.width, screenRectangle.height);
            }
        }
    }

    public boolean isEmpty() {
        return emptied;
    }

    @Override
    public void preSolve(Contact contact, Fixture self, Fixture other) {

    }

    @Override
    public void reset(){

    }

    /**
     * A breakable brick shatters and leaves the stage only when the player is not in small form;
     * in small form it just bumps. A non-breakable tile releases its item while not emptied, and
     * only bumps once emptied.
     */
    public void setHit(boolean playerRight) {
        System.out.println("Hit by Max");
        if(breakable) {
            if (!PlayerController.getInstance().isSmallForm())  {
                breakable = false;
                shatter();
                remove();
            }
            else {
                SoundManager.getInstance().play("audio/bump.wav", 1);
            }
        }
        else if ( !emptied) {
            showItem();
        }
        else {
            // Play Non-opening Sound
            SoundManager.getInstance().play("audio/bump.wav", 1);
        }
    }

    /**
     * Fish and Axe ids are resolved by the player's form at the moment of the hit: small form gets
     * a fish, any other form an axe. Each spawned item is added to this actor's stage at its
     * z-index and popped. A coin also adds to the player's count at once.
     */
    public void showItem(){
        if(mapObject.getProperty("PropertyID") != null) {
            String answer = mapObject.getProperty("PropertyID");

            if ("Fish".equals(answer) || "Axe".equals(answer)) {
                if (PlayerController.getInstance().isSmallForm()) {
                    answer = "Fish";
                } else {
                    answer = "Axe";
                }
            }

            if (answer.equals("Coin")) {
                HiddenCoinItem hiddenCoinItem = new HiddenCoinItem(spawnPos.x, spawnPos.y,
                        itemSize.x, itemSize.y);
                getStage().addActor(hiddenCoinItem);
                hiddenCoinItem.setZIndex(getZIndex());
                hiddenCoinItem.pop();
                coinCount--;
                if (coinCount == 0) {
                    becomeEmptyBox();
                }
                PlayerController.getInstance().addCoin();
                SoundManager.getInstance().play("audio/coin.wav", 1);
            } else if (answer.equals("Fish")) {
                FishItem fishItem = new FishItem(spawnPos.x, spawnPos.y, itemSize.x, itemSize.y * 0.5f);
                getStage().addActor(fishItem);
                fishItem.setZIndex(getZIndex());
                fishItem.pop();
                fishOrAxeCount--;
                if (fishOrAxeCount == 0) {
                    becomeEmptyBox();
                }
                SoundManager.getInstance().play("audio/powerup.mp3", 1);
            } else if (answer.equals("Axe")) {
                AxeItem axeItem = new AxeItem(spawnPos.x, spawnPos.y, itemSize.x, itemSize.y);
                getStage().addActor(axeItem);
                axeItem.setZIndex(getZIndex());
                axeItem.pop();
                fishOrAxeCount--;
                if (fishOrAxeCount == 0) {
                    becomeEmptyBox();
                }
                SoundManager.getInstance().play("audio/powerup.mp3", 1);
            } else if (answer.equals("HolyWater")) {
                HolyWaterItem holyWaterItem = new HolyWaterItem(spawnPos.x, spawnPos.y, itemSize.x, itemSize.y);
                getStage().addActor(holyWaterItem);
                holyWaterItem.setZIndex(getZIndex());
                holyWaterItem.pop();
                holyWaterCount--;
                if (holyWaterCount == 0) {
                    becomeEmptyBox();
                }
                SoundManager.getInstance().play("audio/powerup.mp3", 1);
            } else if (answer.equals("SpeedBoots")) {
                SpeedBootsItem speedBootsItem = new SpeedBootsItem(spawnPos.x, spawnPos.y, itemSize.x, itemSize.y);
                getStage().addActor(speedBootsItem);
                speedBootsItem.setZIndex(getZIndex());
                speedBootsItem.pop();
                speedBootsCount--;
                if (speedBootsCount == 0) {
                    becomeEmptyBox();
                }
                SoundManager.getInstance().play("audio/powerup.mp3", 1.0f);
            } else if (answer.equals("Vine")) {
                // The vine is placed from the raw map bounds, 10 above the tile, rather than at
                // spawnPos. It empties the box on its first hit without using a counter.
                VineItem vineItem = new VineItem(mapObject.bounds.x, mapObject.bounds.y + 10);
                getStage().addActor(vineItem);
                vineItem.setZIndex(getZIndex());
                vineItem.pop();
                becomeEmptyBox();
            }
        }
    }
}
