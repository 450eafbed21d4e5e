/*
 * Shows a horizontally scrolling world map: the tiled map of the current world is drawn first
 * through the stage camera, and scene2d actors (level nodes, the player, the play button and the
 * HUD) are drawn over it. Input flows from touchDown, which dispatches on the hit actor's name and
 * then its type to dialogs, world switches, level starts or player moves, while touchDragged
 * scrolls the camera within clamped bounds. Each frame, act advances tweens, pulls newly made map
 * actors from the shared MapController singleton into the stage, follows the player while it
 * walks, and lays out the HUD again. The dragging flag, set by touchDragged and cleared by
 * touchUp, hides the HUD during a drag. dispose tears down state in the shared MapController, so
 * it must be the last call made on the stage.
 */
package bros.world.adventure.resource;

import bros.world.adventure.AndroidLauncher;
import bros.world.adventure.actor.hud.ImageActor;
import bros.world.adventure.promo.LoaderThread;
import bros.world.adventure.promo.RemoteConfig;
import bros.world.adventure.promo.StoreDialogStage;
import bros.world.adventure.screen.GameScreen;
import bros.world.adventure.sound.ActionFactory;
import bros.world.adventure.sound.EffectManager;
import bros.world.adventure.sound.GameData;
import bros.world.adventure.sound.GiftTimer;
import bros.world.adventure.sound.PlatformBridge;
import bros.world.adventure.sound.PlayerManager;
import bros.world.adventure.sound.ScreenTracker;
import bros.world.adventure.sound.SoundManager;
import bros.world.adventure.sound.StringUtils;
import bros.world.adventure.sound.Toggles;
import bros.world.adventure.stage.BuyCoinStage;
import bros.world.adventure.stage.BuyGemsStage;
import bros.world.adventure.stage.CommingDialog;
import bros.world.adventure.stage.DailyAwardStage;
import bros.world.adventure.stage.LifeTimerStage;
import bros.world.adventure.stage.RateStage;
import bros.world.adventure.stage.SettingStage;
import bros.world.adventure.stage.StackStage;
import bros.world.adventure.stage.UnlockLevelStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.Scaling;

/**
 * World map screen. loadWorld rebuilds the tiled map, the camera and all HUD actors for one world.
 * Every HUD position is recomputed each frame as getCamera().position.x - 400 plus a fixed offset, where
 * 400 is half of the 800-wide viewport.
 */
public class WorldMapStage extends StackStage {
    /**
     * The shared MapController instance, fetched again on every loadWorld; it holds the tiled map,
     * player, play button, level lock states and the pending actor list that syncActorLayers
     * drains.
     */
    private MapController worldData;

    /**
     * Built over worldData.tiledMap in loadWorld, after the map is opened; draw points it at
     * worldCamera every frame.
     */
    private com.badlogic.gdx.maps.tiled.TiledMapRenderer mapRenderer;

    /**
     * Also handed to the viewport in loadWorld, so getCamera() returns this same object and
     * scrolling it moves both the map and the actors.
     */
    private com.badlogic.gdx.graphics.OrthographicCamera worldCamera;

    /**
     * Lowest allowed camera centre x; 400 puts the left edge of the view at map x 0.
     */
    private float cameraMinX;

    /**
     * Highest allowed camera centre x, the map width in pixels minus half the view. For example, a
     * map 100 tiles wide with 32-pixel tiles gives 3200 - 400 = 2800.
     */
    private float cameraMaxX;

    private HudBar levelInfoPanel;

    private com.badlogic.gdx.scenes.scene2d.Actor buyCoinButton;

    private com.badlogic.gdx.scenes.scene2d.Actor buyGemsButton;

    private StaminaHud lifeLabel;

    private EmptyLabel timerLabel;

    private ImageActor rateButton;

    private ImageActor removeAdButton;

    private ImageActor settingButton;

    private ImageActor signButton;

    private PromotionHint houseAdActor;

    private com.badlogic.gdx.scenes.scene2d.ui.Image menuShadow;

    private ImageActor moreGameButton;

    /**
     * The world shown now; the next and last buttons step it by one.
     */
    private int worldIndex;

    /**
     * Only built when StringResource.worldmapSelect is "true", so each use checks for null.
     */
    private WorldLevelBar levelBar;

    /**
     * Seconds since showMe, counted only up to 0.5; touchUp returns early while it is below that.
     */
    private float showElapsed;

    /**
     * Played looping by showMe unless the stage is coming back from one of its own dialogs.
     */
    private final String musicPath = "audio/music/worldmap.mp3";

    private float viewHalfWidth;

    /**
     * Set whenever this stage opens a dialog; the next showMe clears it and skips restarting the
     * music, so closing a dialog does not restart the track.
     */
    private boolean overlayOpened;

    /**
     * Stays false until an ad actor has been added; while false, refreshHud retries loadHouseAd
     * every frame, so an icon that finishes loading late still appears.
     */
    private boolean houseAdShown;
    /**
     * Set on every touch down and cleared in touchUp only when the base class does not handle the
     * release.
     */
    boolean touchActive;
    /**
     * True from the first drag event until the finger lifts; refreshHud hides the whole HUD while
     * it is set.
     */
    boolean dragging;
    /**
     * Last touch in screen pixels, not world units, used to compute the horizontal drag delta.
     */
    private com.badlogic.gdx.math.Vector2 lastTouch;

    public WorldMapStage() {
        this.viewHalfWidth = 400.0f;
        this.overlayOpened = false;
        this.houseAdShown = false;
        this.touchActive = false;
        this.dragging = false;
        this.lastTouch = new com.badlogic.gdx.math.Vector2();
        // Runs after the flags and lastTouch are set, since loadWorld and the frame code read
        // them; the saved world opens without animation.
        loadWorld(GameData.getInstance().getCurrentWorld(), false);
    }

    /**
     * Clamps the move so that position.x - dx stays within [cameraMinX, cameraMaxX]. For example, with
     * position.x = 500, cameraMinX = 400 and dx = 150, dx is cut to 100 and the result lands exactly on
     * 400.
     */
    private void scrollCameraBy(float dx) {
        // The camera is translated by -dx, so a positive dx from a rightward drag moves the view
        // left and the map follows the finger.
        float p = getCamera().position.x;
        float c = p - dx;
        if (c < this.cameraMinX) {
            dx = p - this.cameraMinX;
        } else if (c > this.cameraMaxX) {
            // Upper bound case: with position.x = 2700, cameraMaxX = 2800 and dx = -200, c is
            // 2900, so dx becomes -100 and the camera stops at 2800.
            dx = p - this.cameraMaxX;
        }
        ((com.badlogic.gdx.graphics.OrthographicCamera) getCamera()).translate(-dx, 0.0f);
    }

    /**
     * Passing position.x - targetX makes the clamped result equal targetX. For example, with position.x = 600
     * and an actor at x = 900, dx = -300 and the new value is 900, unless that exceeds cameraMaxX.
     */
    private void centerCameraOn(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        // The actor's x is its left edge, so the camera centres on that edge rather than on the
        // actor's middle.
        float targetX = actor.getX();
        scrollCameraBy(getCamera().position.x - targetX);
    }

    /**
     * Returns true only when the remote map ad flag is on and the icon loader has produced a
     * result; in that case it builds a new texture and actor and marks houseAdShown.
     */
    private boolean loadHouseAd() {
        boolean loaded = false;
        if (RemoteConfig.mapActive) {
            com.badlogic.gdx.graphics.Texture tex;
            LoaderThread loaderThread = RemoteConfig.iconLoader;
            // A loader that exists but has no result yet leaves loaded false, so refreshHud tries
            // again on a later frame.
            if (loaderThread != null && (loaderThread.result != null)) {
                loaded = true;
            }
            if (loaded) {
                // The texture of the previous world's ad, whose actor clear() has removed.
                if (this.houseAdActor != null) {
                    this.houseAdActor.background.dispose();
                }
                // Each successful call makes a new texture; the one from the previous actor was
                // disposed just above, so only one stays alive.
                tex = new com.badlogic.gdx.graphics.Texture(loaderThread.result);
                this.houseAdActor = new PromotionHint(tex);
                this.houseAdActor.setName("houseAdActor");
                // Added after the HUD actors in loadWorld, so the ad is drawn above them.
                addActor(this.houseAdActor);
                this.houseAdShown = true;
                return loaded;
            }
        }
        return loaded;
    }

    /**
     * Called once at the end of loadWorld and then every frame from act: it updates the level info
     * panel, switches HUD visibility on the drag state, and places each HUD actor relative to the
     * camera.
     */
    private void refreshHud() {
        if (!this.houseAdShown) {
            loadHouseAd();
        }
        // The panel is only refreshed while the player stands still, so during a walk it keeps
        // showing the level it left.
        if (!this.worldData.moving) {
            Integer levelIndex = this.worldData.getCurrentLevel();
            GameData gameData = GameData.getInstance();
            // Star counts are stored as strings keyed by the level index as a string; for example
            // key "7" holding "3" gives 3 stars, and a missing key gives 0. A stored value that is
            // not a number makes parseInt throw.
            String levelName = gameData.data.levelStarMap.get(String.valueOf(levelIndex));
            Integer num = levelName == null ? 0 : Integer.parseInt(levelName);
            // The display name comes from the level node, or is empty when no node exists for that
            // index.
            if (this.worldData.getLevel(levelIndex) != null) {
                levelName = this.worldData.getLevel(levelIndex).displayName;
            } else {
                levelName = "";
            }
            int stars = num != null ? num.intValue() : 0;
            if (levelIndex != null) {
                this.levelInfoPanel.setInfo(levelName, stars);
            } else {
                this.levelInfoPanel.setInfo("", 0);
            }
        }
        // Every HUD actor is hidden during a drag so the map is unobstructed, and all but one of
        // the two shared-slot buttons come back on release.
        if (this.dragging) {
            this.menuShadow.setVisible(false);
            this.levelInfoPanel.setVisible(false);
            this.rateButton.setVisible(false);
            this.settingButton.setVisible(false);
            this.signButton.setVisible(false);
            this.moreGameButton.setVisible(false);
            this.removeAdButton.setVisible(false);
            this.buyCoinButton.setVisible(false);
            this.buyGemsButton.setVisible(false);
            this.lifeLabel.setVisible(false);
            this.timerLabel.setVisible(false);
            if (this.levelBar != null) {
                this.levelBar.setVisible(false);
            }
        } else {
            this.menuShadow.setVisible(true);
            this.levelInfoPanel.setVisible(true);
            this.rateButton.setVisible(true);
            this.settingButton.setVisible(true);
            this.signButton.setVisible(true);
            this.buyCoinButton.setVisible(true);
            this.buyGemsButton.setVisible(true);
            this.lifeLabel.setVisible(true);
            this.timerLabel.setVisible(true);
            if (this.levelBar != null) {
                this.levelBar.setVisible(true);
            }
            // Tablets whose player has not bought ad removal get the remove-ad button, everyone
            // else the more-games button; both sit at the same spot in the interstitial layout, so
            // one is shown at a time.
            boolean noAd = PlatformBridge.getInstance().isTablet() && !PlayerManager.getInstance().playerData.removeAd;
            if (noAd) {
                this.moreGameButton.setVisible(false);
                this.removeAdButton.setVisible(true);
            } else {
                this.moreGameButton.setVisible(true);
                this.removeAdButton.setVisible(false);
            }
        }
        // With interstitialEnabled, the tall shadow backs five buttons stacked 50 apart from y 330
        // down to 180; otherwise only rate and setting sit at 230 and 180 over the small shadow.
        // For example, a camera x of 1200 puts the view's left edge at 800 and the rate button at
        // x 810.
        if (Toggles.interstitialEnabled) {
            this.menuShadow.setPosition((getCamera().position.x - 400.0f) + 0.0f, 175.0f);
            this.levelInfoPanel.setPosition((getCamera().position.x - 400.0f) + 30.0f, 400.0f);
            this.rateButton.setPosition((getCamera().position.x - 400.0f) + 10.0f, 330.0f);
            this.settingButton.setPosition((getCamera().position.x - 400.0f) + 10.0f, 280.0f);
            this.signButton.setPosition((getCamera().position.x - 400.0f) + 10.0f, 230.0f);
            this.moreGameButton.setPosition((getCamera().position.x - 400.0f) + 10.0f, 180.0f);
            this.removeAdButton.setPosition((getCamera().position.x - 400.0f) + 10.0f, 180.0f);
        } else {
            this.menuShadow.setPosition((getCamera().position.x - 400.0f) + 0.0f, 178.0f);
            this.levelInfoPanel.setPosition((getCamera().position.x - 400.0f) + 30.0f, 400.0f);
            this.rateButton.setPosition((getCamera().position.x - 400.0f) + 10.0f, 230.0f);
            this.settingButton.setPosition((getCamera().position.x - 400.0f) + 10.0f, 180.0f);
        }
        // These are placed in both layouts, even when buyGems was never added to the stage.
        this.buyCoinButton.setPosition((getCamera().position.x - 400.0f) + 235.0f, 425.0f);
        this.buyGemsButton.setPosition((getCamera().position.x - 400.0f) + 405.0f, 425.0f);
        this.lifeLabel.setPosition((getCamera().position.x - 400.0f) + 19.0f, 428.0f);
        this.timerLabel.setPosition((getCamera().position.x - 400.0f) + 175.0f, 456.0f);
        if (this.houseAdActor != null && RemoteConfig.mapActive) {
            // 700 from the left edge puts the ad near the right side of the 800-wide view.
            this.houseAdActor.setPosition((getCamera().position.x - 400.0f) + 700.0f, 400.0f);
        }
        if (this.levelBar != null) {
            // The level bar runs along the bottom edge, starting 160 in from the left.
            this.levelBar.setPosition((getCamera().position.x - 400.0f) + 160.0f, 0.0f);
        }
    }

    /**
     * When MapController flags needsRedraw, its pending actors are added, the list is emptied, and
     * the player and play button are raised above every other actor; then, while the player walks,
     * the camera follows it.
     */
    private void syncActorLayers() {
        if (this.worldData.needsRedraw) {
            for (com.badlogic.gdx.scenes.scene2d.Actor e : this.worldData.actors) {
                if (e != null) {
                    addActor(e);
                }
            }
            this.worldData.needsRedraw = false;
            this.worldData.actors.clear();
            // Starting at -1 makes the player index 0 on an empty stage; the player gets one past
            // the highest index and the button one past that, so the button draws over the player
            // and both over the rest.
            int top = -1;
            for (com.badlogic.gdx.scenes.scene2d.Actor e2 : getActors()) {
                top = Math.max(top, e2.getZIndex());
            }
            this.worldData.player.setZIndex(top + 1);
            HitShiftedActor playBtn = this.worldData.playButton;
            if (playBtn != null) {
                playBtn.setZIndex(top + 2);
            }
        }
        if (this.worldData.moving) {
            centerCameraOn(this.worldData.player);
        }
    }

    /**
     * Order matters here: clear drops the previous world's actors, including the HUD and ad; the
     * map is opened before the renderer is built over it; the camera bounds are read from that
     * map; and syncActorLayers runs before any HUD actor is added, so map actors it adds lie
     * beneath the HUD.
     */
    public final void loadWorld(int worldIndex, boolean animate) {
        this.worldIndex = worldIndex;
        clear();
        MapController mapController = MapController.getInstance();
        this.worldData = mapController;
        mapController.openMap(worldIndex, animate);
        this.worldCamera = new com.badlogic.gdx.graphics.OrthographicCamera(800.0f, 480.0f);
        // Centring at (400, 240) puts the view's bottom-left at the map origin, which matches
        // cameraMinX.
        this.worldCamera.position.set(this.worldCamera.viewportWidth / 2.0f, this.worldCamera.viewportHeight / 2.0f, 0.0f);
        this.worldCamera.update();
        // Scaling.stretch fills any screen with the 800x480 world without letterboxing, changing
        // the aspect ratio to fit.
        setViewport(new com.badlogic.gdx.utils.viewport.ScalingViewport(Scaling.stretch, 800.0f, 480.0f, this.worldCamera));
        // The previous world's renderer goes, with the batch it made.
        if (this.mapRenderer != null) {
            ((com.badlogic.gdx.utils.Disposable) this.mapRenderer).dispose();
        }
        this.mapRenderer = new com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer(this.worldData.tiledMap);
        this.cameraMinX = 400.0f;
        com.badlogic.gdx.maps.MapProperties tiledMapProps = this.worldData.tiledMap.getProperties();
        int mapWidth = ((Integer) tiledMapProps.get("width")).intValue();
        // Width in tiles times tile width in pixels gives the map width in world units; the
        // product is an int before the float cast.
        this.cameraMaxX = ((float) (((Integer) tiledMapProps.get("tilewidth")).intValue() * mapWidth)) - 400.0f;
        syncActorLayers();
        this.rateButton = new ImageActor(NewAssetsManager.getInstance().getTextureRegion(TexturePath.comment), "comment", 0.0f, 400.0f, 1.0f);
        this.rateButton.setName("RateButton");
        this.moreGameButton = new ImageActor(NewAssetsManager.getInstance().getTextureRegion(TexturePath.moreGame), "moreGame", -200.0f, 400.0f, 1.0f);
        this.moreGameButton.setName("moreGame");
        this.removeAdButton = new ImageActor(NewAssetsManager.getInstance().getTextureRegion(TexturePath.removeAd), "removeAd", -200.0f, 400.0f, 1.0f);
        this.removeAdButton.setName("removeAd");
        this.settingButton = new ImageActor(NewAssetsManager.getInstance().getTextureRegion(TexturePath.settingMap), "setting", -200.0f, 400.0f, 1.0f);
        this.settingButton.setName("setting");
        this.signButton = new ImageActor(NewAssetsManager.getInstance().getTextureRegion(TexturePath.nativeIcon), "sign", -200.0f, 400.0f, 1.0f);
        this.signButton.setName("sign");
        if (Toggles.interstitialEnabled) {
            this.menuShadow = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.menuShadow));
            this.menuShadow.setName("menushadow");
        } else {
            this.menuShadow = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.menuSmallShadow));
            this.menuShadow.setName("menushadow");
        }
        this.lifeLabel = new StaminaHud();
        // These starting positions are replaced by refreshHud at the end of loadWorld.
        this.lifeLabel.setPosition(19.0f, 417.0f);
        this.lifeLabel.setName("lifeLabel");
        this.timerLabel = new EmptyLabel();
        this.timerLabel.setPosition(160.0f, 417.0f);
        this.timerLabel.setName("timerLabel");
        this.buyCoinButton = new ImageActor(NewAssetsManager.getInstance().getTextureRegion(TexturePath.buyCoin), "buyCoin", 0.0f, 400.0f, 1.0f);
        this.buyCoinButton.setName("buyCoin");
        this.buyGemsButton = new ImageActor(NewAssetsManager.getInstance().getTextureRegion(TexturePath.buyGems), "buyGems", 0.0f, 400.0f, 1.0f);
        this.buyGemsButton.setName("buyGems");
        System.out.println("worldmap select:" + StringResource.worldmapSelect);
        // Comparing with the literal first keeps a null setting from throwing and simply leaves
        // the level bar out.
        if ("true".equals(StringResource.worldmapSelect)) {
            this.levelBar = new WorldLevelBar();
        }
        // Runs after cameraMinX and cameraMaxX are set, so the initial centring is already clamped
        // to the map.
        centerCameraOn(this.worldData.player);
        // The order of addActor calls is the draw order: the shadow goes first so the buttons draw
        // on top of it, and the info panel, life and timer labels come last.
        if (Toggles.interstitialEnabled) {
            addActor(this.menuShadow);
            addActor(this.rateButton);
            addActor(this.moreGameButton);
            addActor(this.removeAdButton);
            addActor(this.settingButton);
            addActor(this.signButton);
        } else {
            addActor(this.menuShadow);
            addActor(this.rateButton);
            addActor(this.settingButton);
        }
        addActor(this.buyCoinButton);
        if (Toggles.interstitialEnabled) {
            addActor(this.buyGemsButton);
        }
        if (this.levelBar != null) {
            addActor(this.levelBar);
        }
        this.levelInfoPanel = new HudBar();
        addActor(this.levelInfoPanel);
        addActor(this.lifeLabel);
        addActor(this.timerLabel);
        // clear() above removed the old ad actor, so the flag is reset from this world's load
        // result.
        this.houseAdShown = loadHouseAd();
        // Lays the HUD out at once so the first frame does not show it at the starting positions.
        refreshHud();
        // The tracked screen name is one-based, so world index 0 is reported as World-1.
        ScreenTracker.trackScreen(this, "World-" + (worldIndex + 1), null);
    }

    /**
     * Tweens advance before actors are synced and the camera follows the player, and the HUD is
     * laid out last so it uses the camera position of this frame.
     */
    public void act(float delta) {
        super.act(delta);
        // While the tutorial is not done and level 2 is still locked, a banner-enabled build
        // starts level 0 straight from the map; the check is made every frame.
        if (Toggles.bannerEnabled && !PlayerManager.getInstance().playerData.tutorialDone && !MapController.getInstance().isLevelUnlocked(2)) {
            ((GameScreen) getScreen()).startLevel(0);
        }
        // Drop finished tweens, then advance the remaining ones
        EffectManager.tweenManager.update(delta);
        syncActorLayers();
        refreshHud();
        // Counting stops at 0.5 since touchUp only tests whether that threshold has passed.
        if (this.showElapsed < 0.5f) {
            this.showElapsed += delta;
        }
    }

    public void beHidden() {
        // showMe starts the music again when the stage returns.
        SoundManager.getInstance().stopMusic();
    }

    public void dispose() {
        // After this, worldData's levelUnlocked is null and its tiled map is disposed, so this
        // stage must not act or draw again.
        this.worldData.tiledMap.dispose();
        this.worldData.playButton = null;
        this.worldData.levelUnlocked = null;
        MapController.instance = null;
    }

    public void draw() {
        // The renderer takes the camera's current view every frame so the map scrolls in step with
        // the actors.
        this.mapRenderer.setView(this.worldCamera);
        this.mapRenderer.render();
        // Actors are drawn after the map so they appear on top of it.
        super.draw();
    }

    public boolean keyDown(int keycode) {
        // The key is only handled when this map is the top stage; otherwise false is returned so
        // the stage above can take it.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.B) {
            StackStage topStage = getScreen().topStage();
            if (topStage != null && (topStage instanceof WorldMapStage)) {
                System.out.println("Press BACK");
                back();
                return true;
            }
        }
        return false;
    }

    public void restore() {
    }

    /**
     * Returning from one of this stage's dialogs only clears the flag, since the music was never
     * stopped; any other return restarts it and restarts the half-second touch guard.
     */
    public void showMe() {
        if (this.overlayOpened) {
            this.overlayOpened = false;
        } else {
            SoundManager.getInstance().playMusic(this.musicPath, true);
        }
        this.showElapsed = 0.0f;
    }

    public boolean touchDown(int x, int y, int pointer, int button) {
        // Screen coordinates are unprojected to world units for the hit test, while lastTouch
        // keeps the raw screen coordinates for dragging.
        com.badlogic.gdx.math.Vector3 worldCoord = new com.badlogic.gdx.math.Vector3(x, y, 0.0f);
        getCamera().unproject(worldCoord);
        this.touchActive = true;
        this.lastTouch.set(x, y);
        // Only touchable actors are hit; the name checks run first, then the type checks, and an
        // actor can match both.
        com.badlogic.gdx.scenes.scene2d.Actor hit = hit(worldCoord.x, worldCoord.y, true);
        if (hit != null) {
            String name = hit.getName();
            if (name != null) {
                // These names are the ones given in loadWorld and loadHouseAd.
                if ("RateButton".equals(name)) {
                    getScreen().createDialog(RateStage.class, new com.badlogic.gdx.math.Vector2(0.0f, 400.0f)).install();
                    this.overlayOpened = true;
                } else {
                    System.out.println(name);
                    if ("moreGame".equals(name)) {
                        AndroidLauncher.showTopChart();
                    } else if (!name.equals("moreGame")) {
                        if (name.equals("setting")) {
                            // Settings opens as an input-handling stage rather than a dialog, and
                            // this path leaves overlayOpened false.
                            StackStage stage = this.screen.createStage(SettingStage.class);
                            stage.setAttribute(StackStage.SS_HANDLE_INPUT);
                            stage.install();
                        } else if (name.equals("sign")) {
                            PlatformBridge manager = PlatformBridge.getInstance();
                            if (manager.isOnline()) {
                                // The daily award dialog opens only when getNextGift() is not -1;
                                // otherwise a toast says so.
                                if (GiftTimer.getNextGift() != -1L) {
                                    this.screen.createDialog(DailyAwardStage.class, new com.badlogic.gdx.math.Vector2(20.0f, 230.0f)).install();
                                    this.overlayOpened = true;
                                } else {
                                    manager.showToast("gift is coming,  try later");
                                }
                            } else {
                                manager.showWifiHint();
                            }
                        } else if (name.equals("native")) {
                            PlatformBridge.getInstance();
                        } else if (name.equals("houseAdActor")) {
                            PlatformBridge.getInstance().logEvent("HOUSEAD_PROMOTION_CLICK");
                            Gdx.net.openURI(StringUtils.storeWebUrl(RemoteConfig.houseAdPackage));
                        } else if ("buyCoin".equals(name)) {
                            this.screen.createDialog(BuyCoinStage.class, new com.badlogic.gdx.math.Vector2(250.0f, 430.0f)).install();
                            this.overlayOpened = true;
                        } else if ("buyGems".equals(name)) {
                            StackStage gemsDialog = this.screen.createDialog(BuyGemsStage.class, new com.badlogic.gdx.math.Vector2(420.0f, 410.0f));
                            if (Toggles.interstitialEnabled) {
                                gemsDialog.install();
                            }
                            this.overlayOpened = true;
                        } else if ("lifeLabel".equals(name)) {
                            // The life timer only opens while the player has fewer than MAX_LIFE
                            // lives.
                            if (PlayerManager.getInstance().playerData.life < PlayerManager.MAX_LIFE) {
                                this.screen.createDialog(LifeTimerStage.class, new com.badlogic.gdx.math.Vector2(10.0f, 470.0f)).install();
                                this.overlayOpened = true;
                            }
                        } else if ("next".equals(name)) {
                            // World switching is ignored while the player walks, and the touch is
                            // still consumed.
                            if (this.worldData.moving) {
                                return true;
                            }
                            // A step to the next world only happens when LevelManager reports it
                            // available, and then animates.
                            if (LevelManager.getInstance().isWorldAvailable(this.worldIndex + 1)) {
                                loadWorld(this.worldIndex + 1, true);
                            }
                        } else if ("last".equals(name)) {
                            if (this.worldData.moving) {
                                return true;
                            }
                            if (LevelManager.getInstance().isWorldAvailable(this.worldIndex - 1)) {
                                loadWorld(this.worldIndex - 1, true);
                            }
                        } else if ("fullversion".equals(name)) {
                            // Only opens when the remote picture file exists; its texture fills
                            // the whole 800x480 dialog, with the logo and buttons laid over it.
                            com.badlogic.gdx.files.FileHandle buffer = RemoteConfig.getPicFile();
                            if (buffer != null) {
                                com.badlogic.gdx.graphics.Texture texture = new com.badlogic.gdx.graphics.Texture(buffer);
                                StoreDialogStage storeDialog = (StoreDialogStage) this.screen.createDialog(StoreDialogStage.class, new com.badlogic.gdx.math.Vector2(worldCoord.x, worldCoord.y));
                                storeDialog.productId = RemoteConfig.promoPackage;
                                com.badlogic.gdx.scenes.scene2d.ui.Image bg = new com.badlogic.gdx.scenes.scene2d.ui.Image(texture);
                                bg.setPosition(0.0f, 0.0f);
                                bg.setSize(800.0f, 480.0f);
                                bg.setName("go");
                                storeDialog.addActor(bg);
                                com.badlogic.gdx.scenes.scene2d.ui.Image logo = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.house_logo));
                                logo.setPosition(10.0f, 440.0f);
                                logo.setSize(196.0f, 25.0f);
                                logo.setName("go");
                                storeDialog.addActor(logo);
                                com.badlogic.gdx.scenes.scene2d.ui.Image playbtn = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.house_play));
                                playbtn.setPosition(256.0f, 33.0f);
                                playbtn.setSize(287.0f, 62.0f);
                                playbtn.setName("go");
                                storeDialog.addActor(playbtn);
                                com.badlogic.gdx.scenes.scene2d.ui.Image nobtn = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.house_no));
                                nobtn.setPosition(34.0f, 29.0f);
                                nobtn.setSize(57.0f, 58.0f);
                                nobtn.setName("close");
                                storeDialog.addActor(nobtn);
                                com.badlogic.gdx.scenes.scene2d.ui.Image yesbtn = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.house_yes));
                                yesbtn.setPosition(706.0f, 29.0f);
                                yesbtn.setSize(57.0f, 58.0f);
                                yesbtn.setName("go");
                                storeDialog.addActor(yesbtn);
                                storeDialog.install();
                            }
                        }
                    }
                }
                if (hit instanceof CountImage) {
                    if (this.worldData.moving) {
                        return true;
                    }
                    // The tapped node shakes, and the player is sent to it since the walk check
                    // above has already returned.
                    hit.addAction(ActionFactory.shake(2.0f, 3));
                    LevelNode node = ((CountImage) hit).node;
                    if (this.worldData.moving) {
                        this.worldData.queuedTargets.add(node);
                    } else {
                        this.worldData.moveToNode(node);
                    }
                }
                if (hit instanceof HitShiftedActor) {
                    // For the play button: an unlocked level with at least one life spends a life
                    // and starts; with less than one life only overlayOpened is set; otherwise the
                    // unlock dialog or the coming-soon dialog is shown.
                    int currentLevel = this.worldData.getCurrentLevel();
                    if (this.worldData.isLevelUnlocked(currentLevel)) {
                        if (PlayerManager.getInstance().playerData.life < 1.0f) {
                            this.overlayOpened = true;
                        } else {
                            PlayerManager.getInstance().useLife();
                            ((GameScreen) getScreen()).startLevel(currentLevel);
                        }
                    } else if (this.worldData.levelUnlocked.get(currentLevel).booleanValue()) {
                        LevelNode level = this.worldData.getLevel(currentLevel);
                        // An unlockPrice of 0 is replaced by 2 before it is used.
                        if (level.unlockPrice == 0) {
                            // The zero price is written back into the level node, so later taps
                            // already see 2.
                            level.unlockPrice = 2;
                        }
                        UnlockLevelStage unlockDialog = (UnlockLevelStage) this.screen.createDialog(UnlockLevelStage.class, new com.badlogic.gdx.math.Vector2(worldCoord.x, worldCoord.y));
                        unlockDialog.setPrice(level.unlockPrice);
                        if (Toggles.interstitialEnabled) {
                            unlockDialog.install();
                            this.overlayOpened = true;
                        }
                    } else {
                        this.screen.createDialog(CommingDialog.class, new com.badlogic.gdx.math.Vector2(worldCoord.x, worldCoord.y)).install();
                        this.overlayOpened = true;
                    }
                }
                if ((hit instanceof WorldIcon) && !this.worldData.moving) {
                    // With interstitialEnabled, tapping another world loads it when available and
                    // shows the coming-soon dialog when not; tapping the current world does
                    // nothing.
                    int selectedWorld = ((WorldIcon) hit).index;
                    if (Toggles.interstitialEnabled) {
                        if (selectedWorld != GameData.getInstance().getCurrentWorld()) {
                            if (LevelManager.getInstance().isWorldAvailable(selectedWorld)) {
                                loadWorld(selectedWorld, true);
                            } else {
                                this.screen.createDialog(CommingDialog.class, new com.badlogic.gdx.math.Vector2(worldCoord.x, worldCoord.y)).install();
                                this.overlayOpened = true;
                            }
                        }
                    } else if (LevelManager.getInstance().getMaxLevel() / 10 != selectedWorld) {
                        this.screen.createDialog(CommingDialog.class, new com.badlogic.gdx.math.Vector2(worldCoord.x, worldCoord.y)).install();
                        this.overlayOpened = true;
                    }
                }
            }
        }
        // Every touch down is consumed, whether or not an actor was hit.
        return true;
    }

    public boolean touchDragged(int x, int y, int pointer) {
        this.dragging = true;
        // While the player walks, the drag does not scroll, but dragging is already set, so the
        // HUD is still hidden.
        if (this.worldData.moving) {
            return false;
        }
        com.badlogic.gdx.math.Vector2 touchpoint = new com.badlogic.gdx.math.Vector2(x, y);
        // Only the horizontal pixel delta is used; vertical movement is ignored.
        com.badlogic.gdx.math.Vector2 delta = new com.badlogic.gdx.math.Vector2(touchpoint).sub(this.lastTouch);
        this.lastTouch = touchpoint;
        scrollCameraBy(delta.x);
        return true;
    }

    public boolean touchUp(int x, int y, int pointer, int button) {
        if (!super.touchUp(x, y, pointer, button)) {
            this.touchActive = false;
        }
        // Clearing the flag lets refreshHud show the HUD again on the next frame.
        this.dragging = false;
        // For the first half second after showMe the release returns early.
        if (this.showElapsed < 0.5f) {
            return true;
        }
        getCamera().unproject(new com.badlogic.gdx.math.Vector3(x, y, 0.0f));
        return true;
    }
}
