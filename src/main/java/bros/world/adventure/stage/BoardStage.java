/*
 * Shows the end-of-level and pause board over the game as a stacked stage. The constructor builds
 * every actor once into name-keyed maps, configBoard picks which of them go into the board group
 * for a given BOARD_TYPE, toggleBoard(true) slides that group in, and toggleBoard(false) removes
 * it and calls back(). For try-again and complete boards the slide is followed by a sound, a
 * four-digit coin counter driven by CoinUpdater on its own Timer, and a stamped title. Taps are
 * unprojected, hit-tested and routed by actor name to HUDButtonTouchDown. configBoard must run
 * before toggleBoard(true), because the show path needs children in the group and a set boardType.
 */
package bros.world.adventure.stage;

import bros.world.adventure.AndroidLauncher;
import bros.world.adventure.actor.hud.ImageActor;
import bros.world.adventure.actor.hud.ScaledImageActor;
import bros.world.adventure.constants.AnalyticsEvents;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.resource.MapController;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;
import bros.world.adventure.resource.WorldMapList;
import bros.world.adventure.resource.WorldMapStage;
import bros.world.adventure.screen.GameScreen;
import bros.world.adventure.sound.ActionFactory;
import bros.world.adventure.sound.PlatformBridge;
import bros.world.adventure.sound.PlayerManager;
import bros.world.adventure.sound.SoundManager;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Scaling;

import java.util.HashMap;

public class BoardStage extends StackStage {


    /**
     * World size of the fixed camera; every hard-coded actor position in this class is in these
     * 800x480 units.
     */
    private static final int VIEWPORT_WIDTH = 800;
    private static final int VIEWPORT_HEIGHT = 480;


    /**
     * Holds whichever actors configBoard picked; it is added to the stage on show and removed on
     * hide, while the maps below keep the actors alive between uses.
     */
    private Group board;
    private OrthographicCamera camera;
    /**
     * Four digit actors, index 0 being the leftmost (thousands) digit, whose regions CoinUpdater
     * swaps to show the counted coins.
     */
    private Array<ScaledImageActor> coinsNum;

    /**
     * Keyed "Board", "Shadow" and "CoinsBar"; the board and shadow are used by every board type.
     */
    private HashMap<String, ScaledImageActor> elements;
    /**
     * Map keys are not always actor names: the pause entries "resume", "setting" and
     * "mapguide_pause" hold actors named "resumeButton", "settingButton" and "MapButton", and
     * dispatch goes by actor name.
     */
    private HashMap<String, ImageActor> buttons;
    /**
     * One title per board type; titles are never added by configBoard, only by toggleBoard.
     */
    private HashMap<BOARD_TYPE, ScaledImageActor> titles;

    /**
     * Set by configBoard and read by showMe, toggleBoard and the MapButton branch.
     */
    private BOARD_TYPE boardType;
    /**
     * Digit regions from TexturePath.digit_array; updateScreenDigits indexes this with values 0 to
     * 9.
     */
    private Array<TextureAtlas.AtlasRegion> figures;

    /**
     * Win or fail sound started after the slide-in, kept so that toggleBoard(false) can stop it.
     */
    private Sound sfx;


    public BoardStage() {
        setAttribute(SS_TRANSPARENT);
        setAttribute(SS_HANDLE_INPUT);
        setAttribute(SS_DISPOSE_BYSELF);


        coinsNum = new Array<ScaledImageActor>();
        elements = new HashMap<>();
        buttons = new HashMap<>();
        titles = new HashMap<>();

        // Both loaders write into the maps and coinsNum, so those must be created before these
        // calls.
        loadEndTiledMap();
        loadPauseTiledMap();

        board = new Group();
        setupCamera();
    }

    @Override
    public boolean keyDown(int keycode) {

        // back key or B key
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.B) {
            StackStage top = getScreen().topStage();
            if ((top != null) && (top instanceof BoardStage)) {
                backToMap();
                return true;
            }
        }

        return false;
    }

    /**
     * Branches on the actor's name rather than its map key, so the pause board's map button shares
     * the MapButton branch; every path returns false.
     */
    private boolean HUDButtonTouchDown(ImageActor button) {

        PlayerController pc = PlayerController.getInstance();
        if (button == null) {
            System.out.println("b is null");
            return false;
        }

        String name = button.getName();
        if ("ShopButton".equals(name)) {
            System.out.println("Shop Button Pressed");
            GameScreen scr = (GameScreen) getScreen();
            scr.refreshShop();
            return false;
        } else if ("ReplayButton".equals(name)) {

            //Analytics
            HashMap<String, String> articleParams = new HashMap<>();
            articleParams.put("level", "" + PlayerController.getInstance().getCurrentLevelIndex());
            PlatformBridge.getInstance().trackEventWithParams(AnalyticsEvents.uiReplay, articleParams, 1);

            toggleBoard(false);
            GameScreen s = (GameScreen) getScreen();
            // With no lives left, lives are reset and the level stage, HUD and controller level
            // state are reset instead of restarting the level.
            if (PlayerManager.getInstance().playerData.life < 1) {
                PlayerManager.getInstance().resetLife();
                s.newLevelStage.reset();
                s.hudStage.reset();
                PlayerController.getInstance().resetLevelState();
            } else {
                s.restartLevel();
                s.restartLevel();
            }
            return false;

        } else if ("MapButton".equals(name)) {
            backToMap();
            // Only the complete board advances; after backToMap the map stage is expected to be on
            // top, which this cast relies on.
            if (boardType == BOARD_TYPE.BOARD_COMPLETE) {
                WorldMapStage mapStage = (WorldMapStage) getScreen().topStage();
                //Let's check if we have map for the next level.
                int nextLevel = PlayerController.getInstance().getCurrentLevelIndex() + 1;

                MapController mapController = MapController.getInstance();
                // Example: after level index 9, nextLevel is 10; if the world for 10 exists and
                // differs from currentWorld, that world is loaded before moveToLevel(10). If no
                // map exists, nothing moves.
                int nextMapIdx = mapController.getWorldIndex(nextLevel);
                WorldMapList mapsList = WorldMapList.getInstance();
                if (mapsList.hasMap(nextMapIdx)) {

                    int currentMap = MapController.getInstance().currentWorld;
                    //if we are already on that map
                    if (nextMapIdx == currentMap) {
                        MapController.getInstance().moveToLevel(nextLevel);
                    } else {
                        //if there's map for next level, load that map
                        mapStage.loadWorld(nextMapIdx, true);
                        MapController.getInstance().moveToLevel(nextLevel);
                    }


                }
            }
            return false;
        } else if ("resumeButton".equals(name)) {
            // Resumes both the controller and the level stage once the board is hidden.
            pc.resumeGame();
            toggleBoard(false);
            PlayerController.getInstance().levelStage.resumeStage();
        } else if ("settingButton".equals(name)) {
            // The settings stage is installed over this one while the board stays up.
            getScreen().createStage(SettingStage.class).install();
        }

        return false;
    }

    /**
     * toggleBoard(false) already calls back() once, so back() runs three times in all; the
     * getScreen() result is discarded.
     */
    private void backToMap() {
        getScreen();
        toggleBoard(false);
        back();
        back();
    }

    @Override
    public void showMe() {
        System.out.println("showMe");
        if (boardType == BOARD_TYPE.BOARD_PAUSE) {
            PlatformBridge.getInstance().showFullscreenAd(1);
        }

        AndroidLauncher.showAds();

    }

    @Override
    public void beHidden() {
        System.out.println("beHidden");
        PlatformBridge.getInstance().hideBannerAd();
        AndroidLauncher.hideAds();
    }

    /**
     * Rectangle objects give their own rectangle, and texture objects give their position with the
     * region's pixel size; any other MapObject type throws RuntimeException.
     */
    private Rectangle getRect(com.badlogic.gdx.maps.MapObject object) {
        Rectangle r;
        if (object instanceof RectangleMapObject) {
            r = ((RectangleMapObject) object).getRectangle();
        } else if (object instanceof com.badlogic.gdx.maps.objects.TextureMapObject) {
            com.badlogic.gdx.maps.objects.TextureMapObject actor = (com.badlogic.gdx.maps.objects.TextureMapObject) object;
            TextureRegion region = actor.getTextureRegion();
            r = new Rectangle(actor.getX(), actor.getY(), region.getRegionWidth(), region.getRegionHeight());
        } else
            throw new RuntimeException("unknown Object type");
        return r;
    }

    /**
     * Builds the try-again and complete board actors. Several start below y 0; for example, the
     * Board at y -433 with height 433 ends exactly at y 0.
     */
    private void loadEndTiledMap() {
        Rectangle r;

        NewAssetsManager assetMgr = NewAssetsManager.getInstance();
        figures = assetMgr.getTextureRegionArray(TexturePath.digit_array);

        //CoinsBoard
        r = new Rectangle(130, -433, 531, 433);
        elements.put("Board", new ScaledImageActor(assetMgr.getTextureRegion(TexturePath.end_board), "Board", r));

        //Shadow
        elements.put("Shadow", new ScaledImageActor(assetMgr.getTextureRegion(TexturePath.end_Shadow), "Shadow",
                -10, -586, 960.00006f, 576));


        //Completed Title
        r = new Rectangle(278.07f, 170.2f, 261.84f, 101.6f);

        titles.put(BOARD_TYPE.BOARD_COMPLETE, new ScaledImageActor(assetMgr.getTextureRegion(TexturePath.end_Completed), "Completed",
                r));

        //TryAgain Title
        r = new Rectangle(278.28f, 169.41f, 261.84f, 102);

        titles.put(BOARD_TYPE.BOARD_TRYAGAIN, new ScaledImageActor(assetMgr.getTextureRegion(TexturePath.end_TryAgain), "TryAgain",
                r));


        //Coins Bar
        r = new Rectangle(298.94f, 194.02f, 180, 30);
        elements.put("CoinsBar", new ScaledImageActor(assetMgr.getTextureRegion(TexturePath.end_CoinsBar), "CoinsBar", r));


        //Map Button
        r = new Rectangle(355, 3, 92, 92);
        // ImageActor receives the rectangle's top edge; for the Map button, y 3 plus height 92
        // gives 95.
        buttons.put("MapButton", new ImageActor(assetMgr.getTextureRegion(TexturePath.end_MapButton), "MapButton", (int) (r.x), (int) (r.y + r.height), 1));


        //Replay Button
        r = new Rectangle(222, 2.8f, 92, 92);
        buttons.put("ReplayButton", new ImageActor(assetMgr.getTextureRegion(TexturePath.end_ReplayButton), "ReplayButton", (int) (r.x), (int) (r.y + r.height), 1));



        //Shop Button
        r = new Rectangle(485, 2.8f, 92, 92);
        // With ads removed, the shop texture is loaded from its file through PlatformBridge
        // instead of the atlas; the choice holds until updateShopButton runs.
        if(!PlayerManager.getInstance().playerData.removeAd) {
            buttons.put("ShopButton", new ImageActor(assetMgr.getTextureRegion(TexturePath.end_ShopButton), "ShopButton", (int) (r.x), (int) (r.y + r.height), 1));
        }
        else {
            Texture tmpT = new Texture(PlatformBridge.getInstance().getFileHandle("tileset/end/ShopButton.png"));
            TextureRegion hud_t = new TextureRegion(tmpT);
            buttons.put("ShopButton", new ImageActor(hud_t, "ShopButton", (int) (r.x), (int) (r.y + r.height), 1));

        }


        // The four digits sit 15 units apart from x 378, each 11x14, all showing figures.get(0)
        // until counting starts; the same Rectangle is mutated between actors.
        r = new Rectangle(378, 216, 11, 14);

        coinsNum.add(new ScaledImageActor(figures.get(0), "digit3",
                r));

        r.x = 393;
        coinsNum.add(new ScaledImageActor(figures.get(0), "digit2",
                r));

        r.x = 408;
        coinsNum.add(new ScaledImageActor(figures.get(0), "digit1",
                r));

        r.x = 423;
        coinsNum.add(new ScaledImageActor(figures.get(0), "digit0",
                r));

    }

    /**
     * Pause actors go into the same maps under their own keys, so configBoard can switch boards
     * without rebuilding anything.
     */
    private void loadPauseTiledMap() {
        Rectangle r;

        NewAssetsManager assetMgr = NewAssetsManager.getInstance();

        //Pause Title
        r = new Rectangle(312.388f, 230.16f, 173, 46);
        titles.put(BOARD_TYPE.BOARD_PAUSE, new ScaledImageActor(assetMgr.getTextureRegion(TexturePath.pauseString), "PauseTitle", r.x, r.y, r.width, r.height));

        //Resume Button
        r = new Rectangle(356, 3.f, 92, 92);
        TextureRegion hud_t = assetMgr.getTextureRegion(TexturePath.resume);
        buttons.put("resume", new ImageActor(hud_t, "resumeButton", (int) (r.x), (int) (r.y + r.height), 1));

        //Settings Button
        r = new Rectangle(485, 3.f, 92, 92);
        TextureRegion hud_t1 = assetMgr.getTextureRegion(TexturePath.settingBtn);
        buttons.put("setting", new ImageActor(hud_t1, "settingButton", (int) (r.x), (int) (r.y + r.height), 1));


        //Map Button
        r = new Rectangle(230, 3, 92, 92);

        hud_t1 = assetMgr.getTextureRegion(TexturePath.end_MapButton);
        // Reuses the end-board map texture under the actor name MapButton, so it takes the same
        // branch in HUDButtonTouchDown.
        buttons.put("mapguide_pause", new ImageActor(hud_t1, "MapButton", (int) (r.x), (int) (r.y + r.height), 1));

    }

    /**
     * Centring the camera at (400, 240) puts world (0,0) at the bottom-left; stretch scaling fills
     * any screen by changing the aspect ratio rather than adding bars.
     */
    private void setupCamera() {
        camera = new OrthographicCamera(VIEWPORT_WIDTH, VIEWPORT_HEIGHT);
        camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);
        camera.update();

        setViewport(new com.badlogic.gdx.utils.viewport.ScalingViewport(Scaling.stretch, VIEWPORT_WIDTH, VIEWPORT_HEIGHT, camera));
    }

    /**
     * Shadow goes in before Board and both before the buttons, so they draw underneath. The
     * parameter shadows the field, hence the this.boardType assignment at the end.
     */
    public void configBoard(BOARD_TYPE boardType) {
        board.clear();
        board.addActor(elements.get("Shadow"));
        board.addActor(elements.get("Board"));

        if (boardType == BOARD_TYPE.BOARD_PAUSE) {
            board.addActor(buttons.get("mapguide_pause"));
            board.addActor(buttons.get("resume"));
            board.addActor(buttons.get("setting"));
        } else {
            board.addActor(buttons.get("MapButton"));
            board.addActor(buttons.get("ReplayButton"));
            board.addActor(buttons.get("ShopButton"));
            board.addActor(elements.get("CoinsBar"));
            for (com.badlogic.gdx.scenes.scene2d.Actor num : coinsNum)
                board.addActor(num);
        }
        this.boardType = boardType;
    }

    /**
     * If show is true but the board is still empty, the else branch runs and the board is hidden
     * instead.
     */
    public void toggleBoard(boolean show) {
        if (show && board.hasChildren()) {
            // Starts 80 units low and rises 80 over 0.6 seconds, ending where it was.
            board.moveBy(0, -80);
            com.badlogic.gdx.scenes.scene2d.actions.MoveByAction move = new com.badlogic.gdx.scenes.scene2d.actions.MoveByAction();

            move.setAmount(0, 80);
            move.setDuration(0.6f);
            // The pause title appears at once, with no sound and no coin count.
            if (boardType == BOARD_TYPE.BOARD_PAUSE) {
                board.addActor(titles.get(boardType));
                board.addAction(move);
            } else
                board.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(move, new RunnableAction() {
                    @Override
                    public void run() {
                        if (boardType == BOARD_TYPE.BOARD_COMPLETE)
                            sfx = SoundManager.getInstance().play("audio/win2.wav", 1);
                        else if (boardType == BOARD_TYPE.BOARD_TRYAGAIN)
                            sfx = SoundManager.getInstance().play("audio/failed.wav", 1);

                        final CoinUpdater coinUpdater = new CoinUpdater(2, 0.1f);
                        coinUpdater.fire();
                    }
                }, new RunnableAction() {
                    @Override
                    public void run() {
                        com.badlogic.gdx.scenes.scene2d.Actor stamp = titles.get(boardType);
                        board.addActor(stamp);
                        stampIcon(stamp, 0.5f);
                    }
                }));
            addActor(board);
        } else {
            // Stops a win or fail sound that is still playing so that it does not outlast the
            // board.
            if (sfx != null) {
                sfx.stop();
                sfx = null;
            }
            board.remove();
            back();
        }
    }

    /**
     * Both actions are reversed, so the actor starts at double scale and half alpha and returns
     * over duration to its starting scale and alpha; the shake runs after that pair.
     */
    private void stampIcon(com.badlogic.gdx.scenes.scene2d.Actor img, float duration) {
        com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction action1 = new com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction();
        action1.setX(2);
        action1.setY(2);
        action1.setDuration(duration);
        action1.setReverse(true);

        com.badlogic.gdx.scenes.scene2d.actions.AlphaAction action2 = new com.badlogic.gdx.scenes.scene2d.actions.AlphaAction();
        action2.setAlpha(0.5f);
        action2.setDuration(duration);
        action2.setReverse(true);

        com.badlogic.gdx.scenes.scene2d.actions.ParallelAction parallel = com.badlogic.gdx.scenes.scene2d.actions.Actions.action(com.badlogic.gdx.scenes.scene2d.actions.ParallelAction.class);
        parallel.addAction(action1);
        parallel.addAction(action2);

        img.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(parallel, ActionFactory.shake(3, 2)));
    }

    /**
     * Each numbers[i] indexes figures, so it must be 0 to 9, and numbers must not be longer than
     * coinsDisplay.
     */
    private void updateScreenDigits
            (Array<ScaledImageActor> coinsDisplay, int numbers[]) {

        for (int i = 0; i < numbers.length; i++) {
            coinsDisplay.get(i).setRegion(figures.get(numbers[i]));
        }
    }


    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {

        System.out.println("TouchDown on BoardStage");
        com.badlogic.gdx.math.Vector3 v = new com.badlogic.gdx.math.Vector3(x, y, 0);
        //Unproject gets the World Coordinate by converting screen coord to world coord
        getViewport().getCamera().unproject(v);

        com.badlogic.gdx.scenes.scene2d.Actor hitActor = hit(v.x, v.y, true);
        if (hitActor != null && hitActor instanceof ImageActor) {
            HUDButtonTouchDown((ImageActor) hitActor);
        }


        return false;
    }

    enum BOARD_TYPE {
        BOARD_TRYAGAIN, BOARD_COMPLETE, BOARD_PAUSE
    }

    /**
     * Rebuilds the entry for the current removeAd flag using the old button's x and y; the board
     * group keeps the old actor until configBoard runs again.
     */
    public void updateShopButton() {

        NewAssetsManager assetMgr = NewAssetsManager.getInstance();

        ImageActor shopButton = buttons.get("ShopButton");
        Rectangle r = new Rectangle(shopButton.getX(), shopButton.getY(), shopButton.getWidth(), shopButton.getHeight());



        if(!PlayerManager.getInstance().playerData.removeAd) {
            buttons.put("ShopButton", new ImageActor(assetMgr.getTextureRegion(TexturePath.end_ShopButton), "ShopButton", (int) (r.x), (int) (r.y), 1));
        }
        else {
            TextureRegion hud_t = new TextureRegion(new Texture(PlatformBridge.getInstance().getFileHandle("tileset/end/ShopButton.png")));
            buttons.put("ShopButton", new ImageActor(hud_t, "ShopButton", (int) (r.x), (int) (r.y), 1));
        }
    }


    /**
     * Counts the shown coins from 0 up to the controller's coins at construction, writing four
     * digits every interval seconds until elapsed reaches seconds.
     */
    class CoinUpdater extends Timer.Task {

        private int target_coins;

        private float seconds;
        private float interval;
        private float elapsed;
        private Runnable post_action;
        private Timer timer = new Timer();

        public CoinUpdater(float speed_factor, float interval) {
            this.interval = interval;
            this.target_coins = PlayerController.getInstance().coins;
            // Duration scales with the total; 250 coins at speed_factor 2 gives 250 / 100 * 2 = 5
            // seconds, and 0 coins is raised to 2 * interval, which is 0.2 for an interval of 0.1.
            this.seconds = target_coins / 100.0f * speed_factor;
            this.seconds = Math.max(seconds, 2 * interval);
        }

        /**
         * Stops this updater's own Timer, then runs the optional post action.
         */
        protected void after() {
            timer.stop();

            if (post_action != null)
                post_action.run();
        }

        public void fire() {
            elapsed = 0;
            // The first tick runs at once, then the task repeats seconds / interval times,
            // truncated to an int.
            timer.scheduleTask(this, 0f, interval, (int) (seconds / interval));
        }

        public float getSeconds() {
            return seconds;
        }

        @Override
        public void run() {
            elapsed += interval;
            // Clamping makes the final tick show exactly target_coins and lets the equality check
            // below reach after().
            if (elapsed > seconds)
                elapsed = seconds;

            // Example: target 250, seconds 5 and elapsed 1.0 give floor(250 * 1 / 5) = 50, shown
            // as digits 0, 0, 5, 0.
            int value = (int) Math.floor(target_coins * elapsed / seconds);
            int digits[] = new int[4];
            // Fills from the right, so 1234 becomes {1,2,3,4}; values above 9999 keep only their
            // last four digits.
            for (int i = 0; i < 4; ++i) {
                digits[3 - i] = value % 10;
                value /= 10;
            }
            updateScreenDigits(coinsNum, digits);

            if (elapsed == seconds)
                after();
        }

        /**
         * Optional callback that after() runs once the count ends.
         */
        public void setPostAction(Runnable action) {
            this.post_action = action;
        }
    }
}
