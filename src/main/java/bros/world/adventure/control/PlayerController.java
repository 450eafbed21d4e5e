/*
 * Tracks and advances the player's state in a side-scrolling level through one shared instance
 * that holds the power level, the game-flow stage, the facing and movement state, the star and
 * hurt timers, and the camera and scroll data. Each frame, update branches on flowState. While
 * playing, it reads held buttons from levelStage and physics flags from body to move the movement
 * state machine and to handle hits, pipes, the pole and falls. It then shakes or scrolls the
 * camera. pauseGame and resumeGame pair through a saved flow state, and completeLevel writes
 * progress to GameData and PlayerManager. levelStage, player, body, camera, scrollVelocity and
 * deathHandler must be assigned by callers before update runs, because the constructor sets only
 * the task list and the scroller.
 */
package bros.world.adventure.control;

import bros.world.adventure.actor.NewMax;
import bros.world.adventure.actor.PipeSensor;
import bros.world.adventure.actor.c.FlyingAxe;
import bros.world.adventure.constants.AnalyticsEvents;
import bros.world.adventure.body.Bullet;
import bros.world.adventure.body.ScrollController;
import bros.world.adventure.sound.BaseTask;
import bros.world.adventure.sound.GameData;
import bros.world.adventure.sound.PlatformBridge;
import bros.world.adventure.sound.PlayerManager;
import bros.world.adventure.sound.SoundManager;
import bros.world.adventure.sound.StringUtils;
import bros.world.adventure.resource.MapController;
import bros.world.adventure.stage.NewLevelStage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;
import java.util.Random;

/**
 * 玩家控制器，单例模式，管理玩家的状态机
 * 包括行为模式、运动模式、无敌时间、受伤时间、关卡镜头控制等
 */
public final class PlayerController  {

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     * Creation is not synchronized.
     */
    public static PlayerController getInstance() {
        if (instance == null)
            instance = new PlayerController();
        return instance;
    }

    /**
     * Private so that getInstance is the only way in. Every field not set here keeps its declared
     * initial value until a caller assigns it.
     */
    private PlayerController() {
        scheduledTasks = new ArrayList<BaseTask>();
        scroller = ScrollController.getInstance();
    }
    
    /**
     * Values stored in powerState, which isSuperForm, isSmallForm, isFireForm and isDead compare
     * against. update drops SUPER or FIRE to SMALL on a hit and sets DYING on a death.
     */
    public static final class PowerState {
        public static final int DYING = 4;
        public static final int FIRE = 3;
        public static final int SUPER = 2; // 超级玛丽
        public static final int SMALL = 1; // 小号玛丽

        protected PowerState() {
        }
    }
    

    /**
     * Values of flowState. update has one branch per value, and only PLAYING reads the movement
     * buttons.
     */
    public static final class FlowState {
        public static final int LEVEL_END = 5;
        public static final int DEAD = 4;
        public static final int POLE = 3;
        public static final int PIPE_ENTER = 2;
        public static final int PIPE_EXIT = 1;
        public static final int PLAYING = 7;
        public static final int PAUSED = 6;

        protected FlowState() {
        }
    }
    

	/**
	 * Each value names a facing and an action. isFacingLeft and the update state machine compare
	 * against these exact values.
	 */
	public static final class MoveState {
        public static final int IDLE_LEFT = 2;
        public static final int CROUCH_LEFT = 4;
        public static final int CROUCH_RIGHT = 10;
        public static final int FLAGPOLE = 14;
        public static final int IDLE_RIGHT = 8;
        public static final int JUMP_LEFT = 5;
        public static final int JUMP_RIGHT = 11;
        public static final int RUN_LEFT = 1;
        public static final int RUN_RIGHT = 7;
        public static final int SKID_LEFT = 3;
        public static final int SKID_RIGHT = 9;
        public static final int SLIDE_DOWN_PIPE = 6;
        public static final int SLIDE_DOWN_WALL = 13;
        public static final int SLIDE_INTO_PIPE = 12;

        protected MoveState() {
        }
    }

    /**
     * Coins gained through addCoin on this instance, counted alongside PlayerManager's total.
     * Nothing in this class resets it.
     */
    public int coins = 0;                      // 金币
    public int moveState = MoveState.IDLE_RIGHT;        // 玩家运动状态，默认向右站立
    public NewLevelStage levelStage;             // 舞台
    public NewMax player;                        // 玩家渲染单元
    public Bullet body;                   // 玩家在物理引擎中的body,控制运动和碰撞逻辑
    public ScrollController scroller;                   // 关卡的滚屏控制器
    public String nextLevelName;
    /**
     * Pixel x that the camera's right edge may reach. updateCamera pins the camera to it at the
     * right end of the level, and update stops scrolling once the right edge reaches it.
     */
    public float cameraRightLimit;
    /**
     * Level width in body units. updateCamera compares it with body.getX() and multiplies units by
     * 32 to get camera pixels.
     */
    public float levelWidth;
    public com.badlogic.gdx.graphics.OrthographicCamera camera;
    public int flowState = FlowState.PLAYING;
    /**
     * The running camera shake, or null when there is none. startShake fills it in, and update
     * clears it once minValue passes maxValue.
     */
    public RandomMotion shake;
    /**
     * Camera position when the shake started. Each shaking frame moves the camera back here before
     * adding the random offset, so the offsets do not add up from frame to frame.
     */
    public Vector2 shakeOrigin;
    public float starTimer = 0.0f;             // 星星道具的计时
    /**
     * Positive while the player is hurt; isVulnerable is false during that time. startHurtBlink
     * sets it, and resetTimers and startInvincibility zero it.
     */
    public float hurtTimer;
    /**
     * Receives the death position through capture, both on a fatal hit and on a fall below the
     * platform line.
     */
    public Snapshot deathHandler;
    public int powerState = PowerState.SMALL;
    /**
     * Set true each time update moves into a run state from idle, skid or crouch. Nothing here
     * sets it back to false.
     */
    public boolean turnedAround = false;
    /**
     * Every task passed to scheduleTask, in call order. This class never removes tasks from it.
     */
    public ArrayList<BaseTask> scheduledTasks;
    public boolean paused;
    public boolean finished;
    /**
     * Must be non-null before update runs. Its x is the camera's horizontal speed in units per
     * second, and update multiplies it by 32 to get pixels.
     */
    public Vector2 scrollVelocity;

    private static PlayerController instance; // 单例模式
    /**
     * The pipe sensor's "To" value, read on each playing frame in a pipe. The value "END" makes
     * PIPE_EXIT start the walk-off once, and it is then cleared to null.
     */
    private String pipeDestination;
    /**
     * Counts update calls made in the POLE state. It is reset to 0 when the pole is grabbed.
     */
    private int stateTimer;
    private int savedFlowState; // restored on resume
    /**
     * Signed part of a pixel of scroll that has not yet been applied, carried from frame to frame
     * so that whole-pixel moves still add up to the requested speed.
     */
    private float subPixelRemainder;
    

    /**
     * Zeroes both timers, so isStarActive and isHurt become false, and stands the player facing
     * right. The power and flow states are left as they are.
     */
    public final void resetTimers() {
        this.starTimer = 0.0f;
        this.hurtTimer = 0.0f;
        moveState = MoveState.IDLE_RIGHT;
    }

    /**
     * Inside the range 12.5 < x < levelWidth - 12.5 the camera follows the body: for x = 20, pos =
     * floor(22 * 32) = 704 pixels and the scroller goes to 22. Flooring keeps the camera on whole
     * pixels.
     */
    public final void updateCamera() {
        if (this.body.getX() > 12.5f && (this.body.getX() + 12.5f) < this.levelWidth) {
            float pos = (this.body.getX() + 2f) * 32.0f;
            pos = com.badlogic.gdx.math.MathUtils.floor(pos);
            camera.position.set(pos, camera.viewportHeight * 0.5f, 0.0f);
            camera.update();
            scroller.scrollTo(pos/32.0f);
        } else {
            // Outside that range the scroller is pinned 12.5 from the nearer end of the level, and
            // the camera x half of camera.viewportWidth from that end.
            boolean rightEnd = this.body.getX() > 12.5f;
            scroller.scrollTo(rightEnd ? this.levelWidth - 12.5f : 12.5f);
            camera.position.set(rightEnd ? this.cameraRightLimit - camera.viewportWidth * 0.5f : camera.viewportWidth * 0.5f, camera.viewportHeight * 0.5f, 0.0f);
            camera.update();
        }
    }

    /**
     * Returns to PLAYING, for example when a pipe entry ends, and drops any shake. It restarts the
     * level music, restarts the timer stopped by pauseGame, and releases every direction, jump and
     * HUD button, so a button held through the transition does not count as held afterwards.
     */
    public final void resetLevelState() {
        this.flowState = FlowState.PLAYING;
        this.shake = null;
        // A null anywhere in the chain from the level to the music name, or inside the playMusic
        // call, is printed and ignored, so the timer restart and the button releases below still
        // run.
        try {
            String fn = levelStage.getLevel().properties.music;
            if (fn != null && !fn.equals("")) {
                SoundManager.getInstance().playMusic(fn, true);
            }
        } catch (NullPointerException ex) {
            System.out.println("play NullPointerException : " + ex);
        }
        timer().start();
        this.levelStage.leftReleased();
        this.levelStage.downReleased();
        this.levelStage.rightReleased();
        this.levelStage.jumpReleased();
        if (this.levelStage.getHUDStage() != null) {
            this.levelStage.getHUDStage().releaseButtons();
        }
    }

    /**
     * Stops the shared timer, which pauses every task added through scheduleTask, and pauses the
     * sound.
     */
    public final void pauseGame() {
        // A second call while paused keeps the state saved by the first, for resumeGame.
        if (this.flowState != FlowState.PAUSED) this.savedFlowState = this.flowState;
        this.flowState = FlowState.PAUSED;
        timer().stop();
        SoundManager.getInstance().setPaused(true);
    }

    /**
     * Call only after pauseGame. savedFlowState starts at 0, which none of the FlowState values
     * equals, so update would run none of its state branches after a resume without a pause.
     */
    public final void resumeGame() {
        this.flowState = this.savedFlowState;
        SoundManager.getInstance().setPaused(false);
        timer().start();
    }


    /**
     * Fifteen star seconds make isVulnerable false through isStarActive. The level music is
     * replaced by the invincibility track, played once without looping.
     */
    public final void startInvincibility() { // 无敌星星道具状态
    	this.starTimer = 15.0f;
        this.hurtTimer = 0.0f;
        this.player.startBlinkEffect();   // 开始不停闪烁
        SoundManager.getInstance().stopMusic();
        SoundManager.getInstance().playMusic("audio/music/invincible.mp3", false);
    } 

    /**
     * Adds one both to this instance's counter and to the player's saved total in PlayerManager.
     */
    public final void addCoin() {
        coins++; 
        PlayerManager.getInstance().addCoins(1);
    }

    /**
     * Runs the branch for the current flowState first and only then updates the camera, so a state
     * change made in this call, such as a pipe exit, already affects the scroll checks below. The
     * movement branch reads each button's held state, not single presses.
     */
    public final void update(float delta) { // 玩家模型更新

        if (flowState == FlowState.PLAYING) {
            // The idle states try to jump before checking any direction and without checking
            // isJumpPressed, unlike the run and skid states. Pressing right only turns the player
            // to IDLE_RIGHT here; running right needs a further frame from that state.
            if (moveState == MoveState.IDLE_LEFT) {
                if (body.tryJump()) {
                    moveState = MoveState.JUMP_LEFT;
                    SoundManager.getInstance().play("audio/jump.wav", 1.0F);
                } else if (this.levelStage.isLeftPressed()) {
                    turnedAround = true;
                    moveState = MoveState.RUN_LEFT;
                } else if (this.levelStage.isRightPressed()) {

                    moveState = MoveState.IDLE_RIGHT;
                } else if (this.levelStage.isDownPressed()) {
                    moveState = MoveState.CROUCH_LEFT;
                    body.crouch();
                }
            } else if (moveState == MoveState.RUN_LEFT) {
                if (this.levelStage.isJumpPressed() && body.tryJump()) {
                    moveState = MoveState.JUMP_LEFT;
                    SoundManager.getInstance().play("audio/jump.wav", 1.0F);
                } else if (this.levelStage.isRightPressed()) {
                    // Reversing from a left run enters SKID_RIGHT, which isFacingLeft still counts
                    // as facing left.
                    moveState = MoveState.SKID_RIGHT;
                } else if (this.levelStage.isDownPressed()) {
                    moveState = MoveState.CROUCH_LEFT;
                    body.crouch();
                } else if (!this.levelStage.isLeftPressed() && body.getVelocityX() > -0.1f) {
                    // Reached only when left is released and the x velocity is above -0.1, that
                    // is, once the player has nearly stopped or is already moving right.
                    moveState = MoveState.IDLE_LEFT;
                }
            } else if (moveState == MoveState.IDLE_RIGHT) {
                if (body.tryJump()) {
                    moveState = MoveState.JUMP_RIGHT;
                    SoundManager.getInstance().play("audio/jump.wav", 1.0F);
                } else if (this.levelStage.isLeftPressed()) {
                    moveState = MoveState.IDLE_LEFT;
                } else if (this.levelStage.isRightPressed()) {
                    turnedAround = true;
                    moveState = MoveState.RUN_RIGHT;
                } else if (this.levelStage.isDownPressed()) {
                    moveState = MoveState.CROUCH_RIGHT;
                    body.crouch();
                }
            } else if (moveState == MoveState.RUN_RIGHT) {
                if (this.levelStage.isJumpPressed() && body.tryJump()) {
                    moveState = MoveState.JUMP_RIGHT;
                    SoundManager.getInstance().play("audio/jump.wav", 1.0F);
                } else if (this.levelStage.isLeftPressed()) {
                    moveState = MoveState.SKID_LEFT;
                } else if (this.levelStage.isDownPressed()) {
                    moveState = MoveState.CROUCH_RIGHT;
                    body.crouch();
                } else if (!this.levelStage.isRightPressed() && body.getVelocityX() < 0.1f) {
                    moveState = MoveState.IDLE_RIGHT;
                }
            } else if (moveState == MoveState.SKID_LEFT) {
                // SKID_LEFT is entered by pressing left during RUN_RIGHT. Holding left switches to
                // IDLE_LEFT only once the velocity has turned negative; releasing both directions
                // does so once the velocity is in [0, 0.1).
                if (this.levelStage.isJumpPressed() && body.tryJump()) {
                    moveState = MoveState.JUMP_LEFT;
                    SoundManager.getInstance().play("audio/jump.wav", 1.0F);
                } else if (this.levelStage.isLeftPressed()) {
                    if (body.getVelocityX() < 0) {
                        moveState = MoveState.IDLE_LEFT;
                    }
                } else if (this.levelStage.isRightPressed()) {
                    turnedAround = true;
                    moveState = MoveState.RUN_RIGHT;
                } else if (body.getVelocityX() < 0.1f && body.getVelocityX() >= 0.0f) {
                    moveState = MoveState.IDLE_LEFT;
                }
            } else if (moveState == MoveState.SKID_RIGHT) {
                // Mirrors SKID_LEFT: holding right gives IDLE_RIGHT once the velocity is positive,
                // and releasing both gives IDLE_RIGHT once the velocity is in (-0.1, 0].
                if (this.levelStage.isJumpPressed() && body.tryJump()) {
                    moveState = MoveState.JUMP_RIGHT;
                    SoundManager.getInstance().play("audio/jump.wav", 1.0F);
                } else if (this.levelStage.isRightPressed()) {
                    if (body.getVelocityX() > 0.0f) {
                        moveState = MoveState.IDLE_RIGHT;
                    }
                } else if (this.levelStage.isLeftPressed()) {
                    turnedAround = true;
                    moveState = MoveState.RUN_LEFT;
                } else if (body.getVelocityX() > -0.1f && body.getVelocityX() <= 0.0f) {
                    moveState = MoveState.IDLE_RIGHT;
                }
            } else if (moveState == MoveState.CROUCH_LEFT) {
                // Crouching lasts while down is held. On release, the state becomes idle or run
                // according to the remaining velocity, and standUp then restores the body.
                if ((!this.levelStage.isDownPressed())) {
                    if (body.getVelocityX() > -0.1f) {
                        moveState = MoveState.IDLE_LEFT;
                    } else {
                        turnedAround = true;
                        moveState = MoveState.RUN_LEFT;
                    }
                    body.standUp();
                }
            } else if (moveState == MoveState.CROUCH_RIGHT) {
                if ((!this.levelStage.isDownPressed())) {
                    if (body.getVelocityX() < 0.1f) {
                        moveState = MoveState.IDLE_RIGHT;
                    } else {
                        turnedAround = true;
                        moveState = MoveState.RUN_RIGHT;
                    }
                    body.standUp();
                }
            } else if (moveState == MoveState.JUMP_LEFT
                    || moveState == MoveState.JUMP_RIGHT) { // 玩家在跳起来
                // On landing, the held jump is released, so the run and skid states, which check
                // isJumpPressed, need a new press before the next jump.
                if (body.isGrounded()) {
                	this.levelStage.jumpReleased();

                    float lx = body.getVelocityX(); 
                    // Speeds within plus or minus 0.1 give the idle state that matches the jump's
                    // facing, and larger speeds give a run by their sign. A speed of exactly 0.1
                    // or -0.1 matches no branch, so the jump state stays until a later frame.
                    if (lx > -0.1f && lx < 0.1f
                            && moveState == MoveState.JUMP_LEFT) { // 玩家在做JUMP_LEFT的同时逐渐减速至0，于是执行IDLE_LEFT
                        moveState = MoveState.IDLE_LEFT;
                    } else if (lx < 0.1f && lx > -0.1f
                            && moveState == MoveState.JUMP_RIGHT) {
                        moveState = MoveState.IDLE_RIGHT;
                    } else if (lx < -0.1f) {
                        moveState = MoveState.RUN_LEFT;
                    } else if (lx > 0.1f) {
                        moveState = MoveState.RUN_RIGHT;
                    }
                }
            }

            // check if death
            if (body.hit) {
                // In water even the SUPER and FIRE forms die. Outside water those forms only
                // shrink to SMALL and keep playing.
                if ((isSuperForm() || isFireForm()) && !body.inWater) {
                    SoundManager.getInstance().play("audio/powerup.mp3", 1.0F);
                    this.player.requestSmallMaxAnimation();
                    this.powerState = PowerState.SMALL; // 撞到一般怪物如果是超级形态或火力形态的话，就变成小玛丽


                } else {	// is small or falling into hole
                    // The death position is captured before body.die() runs, so it records where
                    // the player was when hit.
                    if (body.isGrounded()) {
                        // While standing on a touching contact, the death position comes from
                        // body.getBody().getPosition() instead of body.position.
                        if (body.contactTracker.getContact() != null
                                && body.contactTracker.getContact().isTouching()) {
                            this.deathHandler.capture(body.getBody().getPosition());
                        } else {
                            this.deathHandler.capture(body.position);
                        }
                    } else {
                        this.deathHandler.capture(body.position);
                    }
                    // Setting powerState to DYING here also stops the fall-death branch below from
                    // running again for the same death.
                    body.die();
                    this.powerState = PowerState.DYING; //设置角色的powerState为死
                    this.levelStage.playerFall();
                    SoundManager.getInstance().play("audio/die.mp3", 1.0F);
                }

                // A hit that is not the water's is labelled "Hurt by enemy".
                if (this.powerState != PowerState.DYING) {
                    // the hit only shrank the player: no death to report
                } else if (body.inWater) {
                    // This report reads the level id and the HUD progress, so getHUDStage() must
                    // be non-null when a player dies in play.
                    AnalyticsEvents.reportMaxDie(levelStage.getLevel().id,
                            "Fall into water",
                            levelStage.getHUDStage().getLevelProgressPercentage());
                } else {
                    System.out.println("onMaxDie");
                    AnalyticsEvents.reportMaxDie(levelStage.getLevel().id,
                            "Hurt by enemy",
                            levelStage.getHUDStage().getLevelProgressPercentage());
                }
                // notifyDeath is called for every hit, whether the player shrank or died: it ends the
                // hit and starts the hurt blink of one who shrank.
                body.notifyDeath();

            }
            else if (body.inPipe) { // is in pipe
                // The sensor's "Dir" is the direction the pipe is entered in, and "To" is where it
                // leads. A sensor without "To" leaves to null, and nothing happens.
                PipeSensor sensor = body.pipeContact.sensor; 
                String dir = sensor.get("Dir");
                String to = null;
                pipeDestination = sensor.get("To");
                if (pipeDestination != null) {
                    // "END" switches to PIPE_EXIT at once. The move below also runs only if the
                    // sensor's Dir is itself "END".
                    if (pipeDestination.equals("END")) {
                        flowState = FlowState.PIPE_EXIT;
                        to = pipeDestination;
                    } else if (!(body.pipeHoldTime >= body.pipeHoldThreshold)
                            || body.getX() <= sensor.getBodyLeft()
                            || body.getX() >= sensor.getBodyRight()) {
                        // Taken when the hold is still short of pipeHoldThreshold or the body is
                        // outside the sensor's left-to-right span. The direction then comes from
                        // motion or buttons: falling onto the top gives DOWN, then right, then
                        // left, and UP when nothing applies.
                        if (body.getVelocityY() < 0
                                && body.getY() <= sensor
                                .getBodyTop()) {
                            to = "DOWN";
                        } else if (this.levelStage.isRightPressed()) {
                            to = "RIGHT";
                        } else if (this.levelStage.isLeftPressed()) {
                            to = "LEFT";
                        } else { // default is up
                            to = "UP";
                        }
                    } else {
                        // Reached once the hold has reached the threshold while the body is
                        // strictly between the sensor's sides. The effect is centred at the pixel
                        // midpoint of the sides: left 10 and right 12 give 32 * 0.5 * 22 = 352.
                        player.startInPipeEffect(
                                32.0f * 0.5f
                                        * (body.pipeContact.sensor
                                        .getBodyRight() + body.pipeContact.sensor
                                        .getBodyLeft()),
                                player.getY());
                        to = "DOWN";
                    }
                }
                // The player moves only when the chosen direction equals the sensor's Dir. The
                // move runs at 1.5 units per second, and sideways entries first lift the body to
                // the pipe bottom plus 0.6 of its height so it fits the opening.
                if (pipeDestination != null && to.equals(dir)) {
                    body.stop();
                    if (dir.equals("UP")) {
                        SoundManager.getInstance().play("audio/powerup.mp3", 1.0F);
                        body.getBody().setLinearVelocity(0, 1.5f);
                    } else if (dir.equals("DOWN")) {
                        SoundManager.getInstance().play("audio/powerup.mp3", 1.0F);
                        body.getBody().setLinearVelocity(0, -1.5f);
                    } else if (dir.equals("RIGHT")) {
                        body.getBody()
                                .setTransform(body.getX(),
                                        sensor.getBodyBottom()
                                                + body.getHeight()
                                                * 0.6f, 0);
                        SoundManager.getInstance().play("audio/powerup.mp3", 1.0F);
                        body.getBody().setLinearVelocity(1.5f, 0);
                        moveState = MoveState.RUN_RIGHT;
                        body.state = Bullet.PlayerBodyState.IN_PIPE;  //在管道中

                    } else if (dir.equals("LEFT")) {
                        SoundManager.getInstance().play("audio/powerup.mp3", 1.0F);
                        body.getBody()
                                .setTransform(body.getX(),
                                        sensor.getBodyBottom()
                                                + body.getHeight()
                                                * 0.6f, 0);
                        body.getBody().setLinearVelocity(-1.5f, 0);
                        moveState = MoveState.RUN_LEFT;
                        body.state = Bullet.PlayerBodyState.IN_PIPE;

                    }

                    // Every direction ends in PIPE_EXIT, which waits for the body to cross the
                    // sensor edge it is moving toward.
                    flowState = FlowState.PIPE_EXIT;
                    player.setZIndexBelowPipe();
                }
            } else if ((body.pole) != null) { // is on pole
                // Grabbing the pole stops the body and restarts stateTimer. The POLE branch
                // ignores the direction buttons for its first 20 calls.
                body.stop();
                body.grabPole();
                moveState = MoveState.FLAGPOLE;
                flowState = FlowState.POLE;
                stateTimer = 0;
            } else if (body.getY() < -4) { // leave the world
                // Checked before the -1 fall line, so a body already below -4 goes straight to
                // DEAD. powerState is also set to SMALL.
                body.leaveWorld();
                flowState = FlowState.DEAD;
                powerState = PowerState.SMALL;
            } else if (body.getY() < -1 && body.isFalling() // falling to death
                    && powerState != PowerState.DYING) {
                // The fall counts as a death only while the body is still falling and not already
                // DYING. Setting DYING at the end keeps this branch to a single run per death.
                AnalyticsEvents.reportMaxDie(levelStage.getLevel().id,
                        "Fall from platform",
                        levelStage.getHUDStage().getLevelProgressPercentage());
                this.deathHandler.capture(body.position); // capture death position
                SoundManager.getInstance().play("audio/die.mp3", 1.0F);
                body.controllable = false;
                body.state = Bullet.PlayerBodyState.FALLING;
                powerState = PowerState.DYING;
                levelStage.playerFall();
            }
        } else if (flowState == FlowState.PIPE_EXIT) {
            // Z index 0 places the player at the bottom of the draw order while it passes through
            // the pipe.
            player.setZIndex(0);
            
            // For an "END" pipe the walk-off starts once the body is grounded: a one-second fade
            // to transparent and a walk to the right at 1.5 units per second. Clearing
            // pipeDestination keeps this to a single run.
            if (this.pipeDestination != null && pipeDestination.equals("END") && body.isGrounded()) {
                com.badlogic.gdx.scenes.scene2d.actions.AlphaAction fadeAction = new com.badlogic.gdx.scenes.scene2d.actions.AlphaAction();
                fadeAction.setAlpha(0.0F);
                fadeAction.setDuration(1.0F);
                player.addAction(fadeAction);
                
                // stop
                body.stop();
                // move right
                body.getBody().setLinearVelocity(1.5f, 0);
                moveState = MoveState.RUN_RIGHT;
                body.state = Bullet.PlayerBodyState.IN_PIPE;
                pipeDestination = null;
            }
            // True once the body centre has passed the sensor edge lying in its direction of
            // travel, for example y below the bottom while moving down.
            if ((body.getVelocityY() < 0 && body.getY() < body.pipeContact.sensor
                    .getBodyBottom())
                    || (body.getVelocityY() > 0 && body.getY() > body.pipeContact.sensor
                    .getBodyTop())
                    || (body.getVelocityX() < 0 && body.getX() < body.pipeContact.sensor
                    .getBodyLeft())
                    || (body.getVelocityX() > 0 && body.getX() > body.pipeContact.sensor
                    .getBodyRight())) {
                // remove velocity
                
                String levelInfo = body.pipeContact.sensor.get("To");
                String mapStr = body.pipeContact.sensor.get("mapPath");
                body.getBody().setLinearVelocity(0, 0);
                // The body is stopped and moved to the origin before the next level loads or the
                // level is completed.
                body.getBody().setTransform(0, 0, 0);
                if (levelInfo != null && levelInfo.equals("END")) {

                	completeLevel();
                } else if (levelInfo != null) { // load next level
                    // A comma list picks one name at random. MathUtils.random(0, n - 1) includes
                    // both ends, so "a,b,c" gives each of a, b and c a chance.
                    if (levelInfo.contains(",")) {
                        String[] names = levelInfo.split("\\,");
                        int i = com.badlogic.gdx.math.MathUtils.random(0, names.length - 1);
                        nextLevelName = names[i];
                    } else {
                        nextLevelName = levelInfo;
                    }
                    // load receives the current level's id together with the sensor's mapPath
                    // value. nextLevelName is only stored on this instance.
                    int nextLevelIndex = getCurrentLevelIndex();
                    levelStage.clear(); // remove actors from stage
                    scroller.reset();
                    levelStage.load(nextLevelIndex, mapStr);
                }
                
                player.stopInPipeEffect();
            }
        } else if (flowState == FlowState.PIPE_ENTER) { // pipe entering flow
            // Uses half the body's size, so the whole body, not only its centre, must be past the
            // sensor edge. Moving down, for example, y + h/2 < bottom means the top of the body is
            // below the bottom edge.
            player.setZIndex(0);

            if ((body.getVelocityY() < 0 && body.getY()
                    + body.getHeight() * 0.5f < body.pipeContact.sensor
                    .getBodyBottom())
                    || (body.getVelocityY() > 0 && body.getY()
                    - body.getHeight() * 0.5f > body.pipeContact.sensor
                    .getBodyTop())
                    || (body.getVelocityX() < 0 && body.getX()
                    + body.getWidth() * 0.5f < body.pipeContact.sensor
                    .getBodyLeft())
                    || (body.getVelocityX() > 0 && body.getX()
                    - body.getWidth() * 0.5f > body.pipeContact.sensor
                    .getBodyRight())) {
                // remove velocity
                body.getBody().setLinearVelocity(0, 0);
                // Leaving the pipe clears the pipe flags and brings the player in front of the
                // pipe. resetLevelState then returns to PLAYING and releases every button.
                this.nextLevelName = null;
                body.exitPipe();
                body.inPipe = false;
                player.setZIndexAbovePipe(); // bring front
                
                resetLevelState();
            }
        } else if (flowState == FlowState.POLE) { // climb up pole
            // stateTimer counts update calls, not seconds, so the 20-call delay before the player
            // can jump off with left or right depends on the frame rate.
            stateTimer++;
            if (stateTimer >= 20) {
                if (this.levelStage.isLeftPressed()) {
                    body.releasePole();
                    moveState = MoveState.JUMP_LEFT;
                    flowState = FlowState.PLAYING;
                } else if (this.levelStage.isRightPressed()) {
                    body.releasePole();
                    moveState = MoveState.JUMP_RIGHT;
                    flowState = FlowState.PLAYING;
                }
            }
            // Climbing above y 15 releases the pole by itself and leaves the player standing idle,
            // facing left.
            if (body.getY() > 15) {
                body.releasePole();
                moveState = MoveState.IDLE_LEFT;
                flowState = FlowState.PLAYING;
            }
        } else if (flowState == FlowState.LEVEL_END) { // finished
        	

            // Runs on every update call while the level-end state lasts, so reportProgress is
            // called once per frame.
            PlatformBridge.getInstance().reportProgress(this.levelStage.getLevel().id);
        } else if (flowState == FlowState.DEAD) { // no movement

        } else if (flowState == FlowState.PAUSED) { // paused
        }
        
        // Updates after normal state logic, so that camera shake overrides normal camera updates.
        if (shake != null && shake.maxValue > 0) {
            // Each shaking frame puts the camera back at shakeOrigin and then moves it by
            // shake.offset in a random direction. MathUtils.random(0, 720) % 360 gives an angle in
            // degrees, which is converted to radians for sin and cos.
            if (shake.minValue <= shake.maxValue) {
                float cameraMov = com.badlogic.gdx.math.MathUtils.random(0.0F, 720.0F) % 360;
                cameraMov *= com.badlogic.gdx.math.MathUtils.degreesToRadians;
                float mx = com.badlogic.gdx.math.MathUtils.sin(cameraMov) * shake.offset;
                float my = com.badlogic.gdx.math.MathUtils.cos(cameraMov) * shake.offset;
                camera.position.x = shakeOrigin.x;
                camera.position.y = shakeOrigin.y;
                camera.update();
                camera.translate(mx, my);
                camera.update();
                // minValue grows and maxValue shrinks by the same step, so with the values from
                // startShake (0 and 2.0) they cross after 1.0 second. Then updateCamera runs once
                // and the shake ends.
                shake.minValue += delta;
                shake.maxValue -= delta;
            } else {
                updateCamera();
                shake = null;
            }
        } else if (camera.position.x + camera.viewportWidth * 0.5f >= cameraRightLimit ||
                (camera.position.x < camera.viewportWidth * 0.51f &&
                body.getMoveDirectionX() < 0)) {
            // Scrolling stops when the camera's right edge has reached cameraRightLimit, or when
            // the camera centre is within 0.51 of a viewport width from x 0 and the body is moving
            // left.
            scrollVelocity.x = 0;

        } else if(body.state == Bullet.PlayerBodyState.LOCKED ||
        		powerState == PowerState.DYING || body.getY() < -1){
			// Scrolling also stops while the body is LOCKED, while the player is dying, or while
			// the player is below the fall line at y -1.
			scrollVelocity.x = 0;
		}else if(levelStage.getLevel().properties.cameraFollowPlayer) {
			// Distance in pixels by which the scroller's camera is ahead of the player; a positive
			// value means the camera centre is to the right.
			float newRelX = (scroller.camera.position.x - body.getX()) * 32.0f;

			// slide the camera
			if (body.getVelocityX() > 0.001f) {
				// Moving right, the camera eases off the further ahead it is. For example, a speed
				// of 3 with newRelX 50 gives max(2.7, 2) = 2.7. At 40 or less, including a camera
				// behind the player, the factor is 1.2 so the camera catches up.
				if (newRelX > 200) {
					scrollVelocity.x = 0;
				} else if (newRelX > 120.00001f) {
					scrollVelocity.x = Math.max(body.getVelocityX() * 0.8f, 1f);
				} else if (newRelX > 40) {
					scrollVelocity.x = Math.max(body.getVelocityX() * 0.9f, 2f);
				} else {
					// Only speeds between 0.001 and 0.01 reach the zero case here, since the
					// branch already requires more than 0.001.
					scrollVelocity.x = Math.abs(body.getVelocityX()) < 0.01f ? 0 : body.getVelocityX() * 1.2f;
				}
			} else if (body.getVelocityX() < -0.001f) {
				// Mirrors the right-moving case with the signs reversed. Minimum speeds of -1 and
				// -2 keep the camera moving left.
				if (newRelX < -200) {
					scrollVelocity.x = 0;
				} else if (newRelX < -120.00001f) {
					scrollVelocity.x = Math.min(body.getVelocityX() * 0.8f, -1f);
				} else if (newRelX < -40) {
					scrollVelocity.x = Math.min(body.getVelocityX() * 0.9f, -2f);
				} else {
					scrollVelocity.x = Math.abs(body.getVelocityX()) < 0.01f ? 0 : body.getVelocityX() * 1.2f;
				}
			} else {
				scrollVelocity.x = 0;
			}

			// only allow discrete pixel scrolls
			float scrollAmount = 32.0F * (scrollVelocity.x * delta);
			// Only whole pixels move the camera. At a speed of 2 and a delta of 1/60, the amount
			// is 1.067, so 1 pixel is applied and 0.067 is kept. After about 16 frames the
			// remainder passes 1 and one extra pixel is applied.
			float whole = com.badlogic.gdx.math.MathUtils.floor(Math.abs(scrollAmount));
			// The sign comes from scrollVelocity, so a zero speed yields -0.0, which still moves
			// the camera by nothing.
			float actualPixels = whole * (scrollVelocity.x <= 0 ? -1.0f : 1.0f);
			subPixelRemainder += scrollAmount - actualPixels;

			// apply one pixel of the remainder once it exceeds 1
			if(Math.abs(subPixelRemainder) > 1f){
				float subPixelStep = -1.0f;
				// Because |remainder| > 1, its floor is at least 1, so this product is positive
				// exactly when the remainder is positive. The extra pixel therefore takes the
				// remainder's sign, and subtracting it keeps the remainder within one pixel.
				if (com.badlogic.gdx.math.MathUtils.floor(Math.abs(subPixelRemainder)) * subPixelRemainder > 0) {
					subPixelStep = 1.0f;
				}
				actualPixels += subPixelStep;
				subPixelRemainder -= subPixelStep;
			}

			// set
			camera.position.x += actualPixels;
			camera.update();
			scroller.scrollBy(actualPixels/32f);
			// The background receives this frame's pixel step and the camera x minus 400.
			levelStage.updateParallaxBackground(actualPixels, camera.position.x - 400f);
		} else {


			// constant velocity
			scrollVelocity.set(2.0f, 0);
			// only allow discrete pixel scrolls
			float scrollAmount = 32.0F * (scrollVelocity.x * delta);
			// Without camera follow, the level scrolls at a steady 2 units per second (64 pixels
			// per second), using the same whole-pixel rounding and remainder as the follow case.
			float whole = com.badlogic.gdx.math.MathUtils.floor(Math.abs(scrollAmount));
			float actualPixels = whole * (scrollVelocity.x <= 0 ? -1.0f : 1.0f);
			subPixelRemainder += scrollAmount - actualPixels;

			// apply one pixel of the remainder once it exceeds 1
			if(Math.abs(subPixelRemainder) > 1f){
				float subPixelStep = -1.0f;
				if (com.badlogic.gdx.math.MathUtils.floor(Math.abs(subPixelRemainder)) * subPixelRemainder > 0) {
					subPixelStep = 1.0f;
				}
				actualPixels += subPixelStep;
				subPixelRemainder -= subPixelStep;
			}

			// set
			camera.position.x += actualPixels;
			camera.update();
			scroller.scrollBy(actualPixels/32f);
			levelStage.updateParallaxBackground(actualPixels, camera.position.x - 400f);
		}
    }

    /**
     * The timer of the running app: libGDX gives each activity's app its own, with its own thread,
     * so this singleton's tasks run in every activity of the process.
     */
    private Timer timer() {
        return Timer.instance();
    }

    /**
     * The task runs on the same timer that pauseGame stops and that resumeGame and resetLevelState
     * restart, so scheduled tasks pause with the game.
     */
    public final void scheduleTask(BaseTask task) {
        scheduledTasks.add(task);
        task.schedule(timer());
    }

    public final void collectSpeedBoots() {
    	// While the player actor reports that its speed-boots time has not run out, a "speedboots"
    	// item is added only if the inventory holds none. Otherwise 18 is added to the actor's
    	// speed-boots timer.
    	if(!this.player.isSpeedBootsTimeOut()){
            if (PlayerManager.getInstance().getItemCount("speedboots")==0){
                PlayerManager.getInstance().addItem("speedboots");
            }
        }else{
        	this.player.addSpeedBootsTimer(18.0f);
        }
    }

    public final void updatePlayer(float delta) {
        // Advances the actor's own actions, such as the fade added on an "END" pipe exit.
        this.player.act(delta);
    }

    /**
     * isVulnerable stays false for as long as hurtTimer stays positive.
     */
    public final void startHurtBlink(float duration) {
        this.hurtTimer = duration;
        this.player.startBlinkEffect();
    }
    
 
	public final boolean isSuperForm() {
		return powerState == PowerState.SUPER;
	}

	public final boolean isSmallForm() {
		return powerState == PowerState.SMALL;
	}

	public final boolean isFireForm() {
		return powerState == PowerState.FIRE;
	}

    public final boolean isDead() {
		return powerState == PowerState.DYING;
	}

    public final boolean isStarActive() {
		return starTimer > 0;
	}

	public final boolean isHurt() {
		return hurtTimer > 0;
	}  
	

	/**
	 * A stopped level stage also makes the player invulnerable, whatever the timers say.
	 */
	public final boolean isVulnerable() {

		return !isStarActive() && !isHurt() && !levelStage.isStop();
	}
    
    public final boolean isSpecialMove() {

		return moveState == MoveState.SLIDE_DOWN_PIPE
				|| moveState == MoveState.SLIDE_INTO_PIPE;
	}
    
    public final boolean isSpecialMoveActive(){
    	// Requires a pipe-slide move state and a non-zero slideSpeed on the body.
    	return isSpecialMove() && body.slideSpeed != 0;
    }

	public final int getCurrentLevelIndex() {
		// Returns -1 when no stage has been assigned yet.
		return levelStage != null ? levelStage.getLevel().id : -1;
	}

	public final int getCountdown() {
		levelStage.getLevel();
		return LevelClock.getRemaining();
	}

	/**
	 * The guard makes the progress write happen once per level end and never while paused. For
	 * example, finishing level 4 with a saved userLevel of "3" raises it to "4", unlocks
	 * achievement 4, unlocks level 5 and saves.
	 */
	public final void completeLevel() {
		if (flowState != FlowState.LEVEL_END
				&& flowState != FlowState.PAUSED) {
			flowState = FlowState.LEVEL_END;
    		
            GameData gameData = GameData.getInstance();
            
            Integer currentLev = levelStage.getLevel().id;
            // Every completion records 3 stars, overwriting any earlier value for this level.
            Integer star = 3;
            gameData.data.levelStarMap.put(String.valueOf(currentLev), String.valueOf(star));
            // An empty userLevel is neither raised nor parsed.
            if (StringUtils.isNotEmpty(gameData.data.userLevel)) {
                int lastLev = Integer.parseInt(gameData.data.userLevel);
                if (lastLev < currentLev.intValue()) {
                    gameData.data.userLevel = String.valueOf(currentLev);
                    PlatformBridge.getInstance().unlockAchievement(currentLev.intValue());
                }
            }
            
            int nextLev = currentLev.intValue() + 1;
            
            // The unlock, the button update and the log line happen only if level nextLev is not
            // already unlocked.
            if (!gameData.data.unlockLevels.contains(String.valueOf(nextLev))) {
            	gameData.unlockLevel(nextLev);
            	MapController.getInstance().unlockLevelButton(nextLev);
            	System.out.println("unlock:" + nextLev);
            }
            
            gameData.save();
            // Level 0 is the tutorial: once it is done, the world map stops starting it.
            if (currentLev == 0) {
                PlayerManager.getInstance().playerData.tutorialDone = true;
                PlayerManager.getInstance().save();
            }
		}
	}

	public final void throwAxe() {
		// Axes can be thrown only in FIRE form while the flow state is PLAYING. The RespawnQueue
		// instance holds the cooldown and the list of axes not yet spawned.
		if (player != null && isFireForm() && flowState == FlowState.PLAYING) {
			boolean threwAxe = false;
			RespawnQueue p = RespawnQueue.getInstance();
            // Time since the last throw, in milliseconds, is compared with cooldownMillis. Once it is
            // exceeded, the next throw is allowed.
            if(System.currentTimeMillis() - p.startMillis > p.cooldownMillis){
                p.active = false;
            }
            // A throw needs free room below spawnLimit in pending and no active cooldown.
            if (p.pending.size() < p.spawnLimit && !p.active){

				// The axe appears 0.6 units above the body's y and 0.8 body widths ahead in the
				// facing direction. For example, x 10 and width 1 facing right put it at x 10.8.
				float x = PlayerController.getInstance().body.getX();
				float y = PlayerController.getInstance().body.getY() + 0.6F;
				// spawn position based on direction.
				float positionOffset = PlayerController.getInstance().isFacingLeft() ?
                        x - PlayerController.getInstance().body.getWidth() * 0.8f : x +
                                PlayerController.getInstance().body.getWidth() * 0.8f;
                // update x and y position variables
				x = positionOffset;
				FlyingAxe axe = new FlyingAxe(x, y);
				float xVelocity = p.axeSpeed;
				boolean facingLeft = PlayerController.getInstance().isFacingLeft();
				if(!facingLeft){
					// The player's own x speed is added, so the axe keeps its axeSpeed
					// relative to the player.
					axe.body.getBody().setLinearVelocity(xVelocity + PlayerController.getInstance().body.getVelocityX(), 0);
					// The spin sign follows the throw direction, so axes thrown left and right
					// rotate opposite ways.
					axe.body.getBody().setAngularVelocity(-20);
				} else {
					axe.body.getBody().setLinearVelocity(xVelocity * -1f + PlayerController.getInstance().body.getVelocityX(), 0);
					axe.body.getBody().setAngularVelocity(20);
				}

				axe.flipX = facingLeft;
				p.pending.add(axe);
                SoundManager.getInstance().play("audio/shot.mp3", 1.0F);
                // Starts the cooldown that the check at the top of this method ends.
                p.active = true;
                p.startMillis = System.currentTimeMillis();
				threwAxe = true;
			}
			if (threwAxe){
				player.requestThrowAxe();
			}
		}
	}

	/**
	 * Reuses the shake objects if they already exist, and records the current camera position as
	 * the point each shake frame returns to. The offset is 2 camera units, and the shake lasts
	 * about 1 second, as update counts it.
	 */
	public final void startShake() {
        if (shake == null) {
            shake = new RandomMotion();
        }
        if (shakeOrigin == null) {
            shakeOrigin = new Vector2();
        }
        shakeOrigin.set(camera.position.x, camera.position.y);
        shake.random = new Random();
        shake.offset = 2.0f; // amount
        shake.maxValue = 2.0f; // time
        shake.minValue = 0.0f;
        SoundManager.getInstance().play("audio/crash.mp3", 1.0F);
    }
	
	public final boolean isFacingLeft() {

		// SKID_RIGHT counts as facing left because it is entered by reversing from a left run, and
		// SLIDE_DOWN_PIPE also counts. SKID_LEFT, the right states, FLAGPOLE, SLIDE_INTO_PIPE and
		// SLIDE_DOWN_WALL count as facing right, which sets the direction throwAxe uses.
		return moveState == MoveState.IDLE_LEFT ||
				moveState == MoveState.RUN_LEFT ||
				moveState == MoveState.JUMP_LEFT ||
				moveState == MoveState.CROUCH_LEFT ||
				moveState == MoveState.SKID_RIGHT ||
				moveState == MoveState.SLIDE_DOWN_PIPE;
	}

	public final boolean isExitingPipe() {

		// True only while in PIPE_EXIT with the body moving downward.
		return flowState == FlowState.PIPE_EXIT && body.getVelocityY() < 0;
	}

	/**
	 * Each of these checks compares moveState with one MoveState value.
	 */
	public final boolean isIdleLeft() { return moveState == MoveState.IDLE_LEFT; }

	public final boolean isIdleRight() { return moveState == MoveState.IDLE_RIGHT; }

	public final boolean isRunningLeft() { return moveState == MoveState.RUN_LEFT; }

	public final boolean isRunningRight() { return moveState == MoveState.RUN_RIGHT; }

	public final boolean isSkiddingLeft() { return moveState == MoveState.SKID_LEFT; }

	public final boolean isSkiddingRight() { return moveState == MoveState.SKID_RIGHT; }

	public final boolean isCrouchingLeft() { return moveState == MoveState.CROUCH_LEFT; }

	public final boolean isCrouchingRight() { return moveState == MoveState.CROUCH_RIGHT; }

	public final boolean isJumpingLeft() { return moveState == MoveState.JUMP_LEFT; }

	public final boolean isJumpingRight() { return moveState == MoveState.JUMP_RIGHT; }

	public final boolean isOnFlagpole() { return moveState == MoveState.FLAGPOLE; }

}
