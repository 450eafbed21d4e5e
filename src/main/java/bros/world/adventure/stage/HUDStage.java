/*
 * Builds and runs the in-game HUD overlay. setup() sizes an 800x480 stretched camera, reads button
 * and digit positions from map/hud.tmx into actors, and adds them to the stage. It then schedules
 * a TimeCountdown through PlayerController. Touch listeners and keyDown/keyUp forward input to
 * PlayerController and its levelStage. Each frame, act() reads the controller's flowState to run
 * the revive or try-again flow, show the level-complete board, or redraw the coin digits. The
 * order setupCamera, loadHUDTiledMap, showHUD, then TimeCountdown matters, because each step uses
 * actors or digit arrays made by the step before it.
 */
package bros.world.adventure.stage;

import bros.world.adventure.actor.Tutorial;
import bros.world.adventure.actor.WorldUtils;
import bros.world.adventure.actor.hud.ControlPadActor;
import bros.world.adventure.actor.hud.ImageActor;
import bros.world.adventure.actor.hud.ProgressBarActor;
import bros.world.adventure.actor.hud.ScaledImageActor;
import bros.world.adventure.constants.AnalyticsEvents;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.resource.BuyItemDialog;
import bros.world.adventure.resource.ItemButton;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.StaminaHud;
import bros.world.adventure.resource.TexturePath;
import bros.world.adventure.screen.GameScreen;
import bros.world.adventure.sound.Heartbeat;
import bros.world.adventure.sound.PlatformBridge;
import bros.world.adventure.sound.PlayerManager;
import bros.world.adventure.sound.SoundManager;
import bros.world.adventure.sound.Toggles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

public class HUDStage extends StackStage {
	   /**
	    * Created once in setup and reused afterwards: reset reloads its value through setSeconds,
	    * and act pauses it while the revive dialog waits for a choice.
	    */
	   TimeCountdown countdown;
	   Tutorial tutorial;
	   /**
	    * Null means no revive dialog has been shown for the current death; reset clears it so the
	    * next death starts a fresh dialog.
	    */
	   ReviveDialog reviveDialog;
	   /**
	    * showHUD adds jumpButton only while this is true, so a rebuilt HUD keeps the button hidden
	    * after disableJumpButton.
	    */
	   boolean jumpButtonEnabled = true;
	   /**
	    * Zero when no tutorial step is active; otherwise the action type passed to waitForAction.
	    * Releasing jump in mode 3 or fire in mode 5 ends the step.
	    */
	   int tutorMode;
	   
	   /**
	    * Heartbeat whose run() lowers the three shown digits by one per call and redraws
	    * timeDigits. The digits are kept as separate counters rather than one total.
	    */
	   class TimeCountdown extends Heartbeat { 
		   private int hundreds;
		   private int tens;
		   private int ones;
		   private boolean pause;
		   
		   /**
		    * Writes into timeDigits, so it must be constructed only after loadHUDTiledMap has
		    * filled that array with at least three actors.
		    */
		   public TimeCountdown(int seconds) {
			   setSeconds(seconds);
			   
			   updateScreenDigit(timeDigits, 1, 2, 0);
			   prefix = "TimeCountdown";
		   }
		   
		   /**
		    * reset start seconds
		    */
		   private void setSeconds(int seconds) {
			   // Splits a three-digit value into its digits, e.g. 125 gives hundreds 1, tens 2,
			   // ones 5. Each part indexes the digit textures, so the value is expected to
			   // stay within 0..999.
			   hundreds = seconds/100;
			   tens = (seconds%100)/10;
			   ones = seconds%10;	
		   }
		   
		   /**
		    * While paused, run() returns at once, so both the value and the display stay frozen.
		    */
		   public void pauseMe() {
			   this.pause = true;  
		   }
		   public void resumeMe() {
			   this.pause = false; 
		   }
		   
		   @Override
		   public void run() {
			   if (pause)
				   return;
			   
			   // Reaching 000 marks the player DEAD and paused, to be revived where he last stood.
			   // The counter stays at zero, so this branch runs again on every later tick until
			   // setSeconds is called.
			   if (hundreds == 0 && tens == 0 && ones == 0) {
				PlayerController controller = PlayerController.getInstance();
				controller.deathHandler.capture(controller.body.position);
				controller.paused = true;
				controller.flowState = PlayerController.FlowState.DEAD;
			} else if (ones == 0) {
				ones = 9;
				if (tens == 0) {
					tens = 9;
					hundreds--;
				} else {
					tens--;
				}

			} else {
				ones--;
			}
			updateScreenDigit(timeDigits, hundreds, tens, ones);
		   }
	   }

		ImageActor fireButton;
		ImageActor jumpButton;

		/**
		 * Sends the TMX loader's file lookups, including files the map refers to, through the
		 * platform bridge's file handles.
		 */
		private FileHandleResolver resolver = new FileHandleResolver() {

			@Override
			public FileHandle resolve(String fileName) {
				return PlatformBridge.getInstance().getFileHandle(fileName);
			}

		};

		/**
		 * Burger button. Adding touch focus on touchDown makes touchUp reach this listener even if
		 * the finger slides off the button. With stock, not dead and no power form, it uses one
		 * burger. With zero stock it stops the level stage and opens a buy dialog whose layout
		 * value 336 equals the button's y in showHUD.
		 */
		private InputListener burgerItemListener = new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				burgerItem.getStage().addTouchFocus(this, event.getListenerActor(),
						event.getTarget(), pointer, button);
				boolean noneItem = PlayerManager.getInstance().getItemCount(
						"burger") > 0 ? false : true;
				// items cannot be used while a power-up form is active
				boolean isBlocked = PlayerController.getInstance().isSuperForm() || PlayerController
						.getInstance().isFireForm();
				if (!isBlocked && !PlayerController.getInstance().isDead()
						&& !noneItem) {
					PlatformBridge.getInstance().logEvent("PLAY_ITEM_CLICK_BURGER_USE");
					PlayerController cController = PlayerController
							.getInstance();
					float x1, y1;
					// The effect's start x is the button's centre x plus the screen edge position
					// multiplied by 32; y is the button's centre y.
					x1 = WorldUtils.getScreenEdgePosition()
							* 32 + burgerItem.getX() + burgerItem.getWidth()/2;
					y1 = burgerItem.getY() + burgerItem.getHeight()/2;
					SoundManager.getInstance().play("audio/item.mp3", 1); 
					cController.player.useBurger(x1, y1);
					PlayerManager.getInstance()
							.consumeItem("burger");
				}
				// This branch checks only the stock count, so the buy dialog opens whether or not
				// the player is alive or blocked.
				if (noneItem) {
					PlayerController.getInstance().levelStage.stopStage();
					PlatformBridge.getInstance().logEvent("PLAY_ITEM_CLICK_BURGER_EMPTY");
					BuyItemDialog buyDialog = (BuyItemDialog)screen.createStage(BuyItemDialog.class);
					buyDialog.layoutButtons(336);
					buyDialog.setCurrency(1);
					buyDialog.item = ItemButton.ItemType.burger;
					buyDialog.install();
				}

				// Returning true claims the touch, which libGDX requires before it will deliver
				// touchUp to this listener.
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				super.touchDragged(event, x, y, pointer);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				burgerItem.getStage().removeTouchFocus(this,
						event.getListenerActor(), event.getTarget(), pointer, button);
				super.touchUp(event, x, y, pointer, button);
			}
		};

		/**
		 * Baseball button, built like the burger one. It is blocked only while the player is alive
		 * and in fire form, and its buy dialog uses the button's y of 278.
		 */
		private InputListener baseballItemListener = new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				ballItem.getStage().addTouchFocus(this, event.getListenerActor(),
						event.getTarget(), pointer, button);
				boolean noneItem = PlayerManager.getInstance().getItemCount(
						"ball") > 0 ? false : true;
				boolean isBlocked = !PlayerController.getInstance().isDead()
						&& PlayerController.getInstance().isFireForm();
				if (!isBlocked && !PlayerController.getInstance().isDead()
						&& !noneItem) {
					PlatformBridge.getInstance().logEvent("PLAY_ITEM_CLICK_BALL_USE");
					PlayerController cController = PlayerController
							.getInstance();
					float x1, y1;
					x1 = WorldUtils.getScreenEdgePosition()
							* 32 + ballItem.getX() + ballItem.getWidth()/2;
					y1 = ballItem.getY() + ballItem.getHeight()/2;
					SoundManager.getInstance().play("audio/item.mp3", 1);
					cController.player.useBaseball(x1, y1);
					PlayerManager.getInstance()
							.consumeItem("ball");
				}
				if (noneItem) {
					PlayerController.getInstance().levelStage.stopStage();
					PlatformBridge.getInstance().logEvent("PLAY_ITEM_CLICK_BALL_EMPTY");
					BuyItemDialog buyDialog = (BuyItemDialog)screen.createStage(BuyItemDialog.class);
					buyDialog.layoutButtons(278);
					buyDialog.setCurrency(2);
					buyDialog.item = ItemButton.ItemType.ball;
					buyDialog.install();
				}

				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				ballItem.getStage().removeTouchFocus(this, event.getListenerActor(),
						event.getTarget(), pointer, button);
			}
		};

		/**
		 * Cola button. It is blocked while a star is active, and its buy dialog uses the button's
		 * y of 217.
		 */
		private InputListener coleItemListener = new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				colaItem.getStage().addTouchFocus(this, event.getListenerActor(),
						event.getTarget(), pointer, button);
				boolean noneItem = PlayerManager.getInstance().getItemCount(
						"cola") > 0 ? false : true;
				boolean isBlocked = !PlayerController.getInstance().isDead()
						&& PlayerController.getInstance().isStarActive();
				if (!isBlocked && !PlayerController.getInstance().isDead()
						&& !noneItem) {
					PlatformBridge.getInstance().logEvent("PLAY_ITEM_CLICK_COLA_USE");
					PlayerController cController = PlayerController
							.getInstance();
					float x1, y1;
					x1 = WorldUtils.getScreenEdgePosition()
							* 32 + colaItem.getX() + colaItem.getWidth()/2;
					y1 = colaItem.getY() + colaItem.getHeight()/2;
					SoundManager.getInstance().play("audio/item.mp3", 1);
					cController.player.useCola(x1, y1);
					PlayerManager.getInstance()
							.consumeItem("cola");
				}
				if (noneItem) {
					PlayerController.getInstance().levelStage.stopStage();
					PlatformBridge.getInstance().logEvent("PLAY_ITEM_CLICK_COLA_EMPTY");
					BuyItemDialog buyDialog = (BuyItemDialog)screen.createStage(BuyItemDialog.class);
					buyDialog.layoutButtons(217);
					buyDialog.setCurrency(1);
					buyDialog.item = ItemButton.ItemType.cola;
					buyDialog.install();
				}

				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				colaItem.getStage().removeTouchFocus(this, event.getListenerActor(),
						event.getTarget(), pointer, button);
			}
		};

		/**
		 * Speed boots button. It is blocked until the previous boots have timed out, so a second
		 * pair cannot be used while one is running. Its buy dialog uses the button's y of 162.
		 */
		private InputListener bootsItemListener = new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				bootsItem.getStage().addTouchFocus(this, event.getListenerActor(),
						event.getTarget(), pointer, button);
				boolean noneItem = PlayerManager.getInstance().getItemCount(
						"speedboots") > 0 ? false : true;
				boolean isBlocked = !PlayerController.getInstance().isDead()
						&& !PlayerController.getInstance().player
								.isSpeedBootsTimeOut();
				if (!isBlocked && !PlayerController.getInstance().isDead()
						&& !noneItem) {
					PlatformBridge.getInstance().logEvent("PLAY_ITEM_CLICK_SPEEDBOOTS_USE");
					PlayerController cController = PlayerController
							.getInstance();

					float x1, y1;
					x1 = WorldUtils.getScreenEdgePosition()
							* 32 + bootsItem.getX() + bootsItem.getWidth()/2;
					y1 = bootsItem.getY() + bootsItem.getHeight()/2;
					SoundManager.getInstance().play("audio/item.mp3", 1);
					cController.player.useSpeedboots(x1, y1);
					PlayerManager.getInstance().consumeItem(
							"speedboots");
				}
				if (noneItem) {
					PlayerController.getInstance().levelStage.stopStage();
					PlatformBridge.getInstance().logEvent("PLAY_ITEM_CLICK_SPEEDBOOTS_EMPTY");
					BuyItemDialog buyDialog = (BuyItemDialog)screen.createStage(BuyItemDialog.class);
					buyDialog.layoutButtons(162);
					buyDialog.setCurrency(2);
					buyDialog.item = ItemButton.ItemType.speedboots;
					buyDialog.install();
				}

				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				bootsItem.getStage().removeTouchFocus(this, event.getListenerActor(),
						event.getTarget(), pointer, button);
			}
		};

		/**
		 * HUD camera with a fixed 800x480 space. All HUD positions, including the tiled-map
		 * rectangles, are in these units.
		 */
		OrthographicCamera camera;
		/**
		 * Each array is filled in the order its objects appear in the hud layer. updateScreenDigit
		 * treats index 0 as the hundreds digit and index 2 as the ones digit.
		 */
		Array<ScaledImageActor> coinDigits;
		Array<ScaledImageActor> spareDigits;
		Array<ScaledImageActor> timeDigits;
		/**
		 * Pause button: a tap goes straight to pauseGame, which ignores taps made while the game
		 * is already paused.
		 */
		private InputListener pauseListener = new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				pauseButton.getStage().addTouchFocus(this, event.getListenerActor(),
						event.getTarget(), pointer, button);
				pauseGame();
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				super.touchDragged(event, x, y, pointer);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				pauseButton.getStage().removeTouchFocus(this, event.getListenerActor(),
						event.getTarget(), pointer, button);
				super.touchUp(event, x, y, pointer, button);
			}
		};

		/**
		 * useAlt switches the button to the pressed texture set in loadHUDTiledMap while the
		 * finger is down. Each press throws one axe.
		 */
		private InputListener fireListener = new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				fireButton.getStage().addTouchFocus(this, event.getListenerActor(),
						event.getTarget(), pointer, button);
				fireButton.useAlt = true;
				PlayerController.getInstance().throwAxe();
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {

			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				fireButton.getStage().removeTouchFocus(this, event.getListenerActor(),
						event.getTarget(), pointer, button);
				fireButton.useAlt = false;
				PlayerController.getInstance();
				  // Releasing fire during tutorial step 5 completes that step.
				  if(tutorMode == 5){
					   resetTutorial();
				   }
			}

		};

		

		/**
		 * Press and release are forwarded separately to levelStage, so levelStage sees the jump as
		 * held for as long as the finger stays down.
		 */
		private InputListener jumpListener = new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				jumpButton.getStage().addTouchFocus(this, event.getListenerActor(),
						event.getTarget(), pointer, button);
				jumpButton.useAlt = true;
				PlayerController.getInstance().levelStage.jumpPressed();
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {

			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				jumpButton.getStage().removeTouchFocus(this, event.getListenerActor(),
						event.getTarget(), pointer, button);
				jumpButton.useAlt = false;
				PlayerController.getInstance().levelStage.jumpReleased();
				// Releasing jump during tutorial step 3 completes that step.
				if(tutorMode == 3){
					resetTutorial();
				}
			}

		};

		/**
		 * Splits the touchpad at half its width: the left half presses left and the right half
		 * presses right. The opposite direction is released first, so both are never held at once.
		 * Example with width 200: x 80 goes left and x 120 goes right.
		 */
		private InputListener lrBtnListener = new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				  Vector3 touchPos = new Vector3( x,y, 0 );
				  getCamera().unproject(touchPos);
				   
				  if (x <= touchPad.getWidth() / 2) {
					touchPad.pressState = -1;
					PlayerController.getInstance().levelStage
							.rightReleased();
					PlayerController.getInstance().levelStage
							.leftPressed();
				} else {
					touchPad.pressState = 1;
					PlayerController.getInstance().levelStage
							.leftReleased();
					PlayerController.getInstance().levelStage
							.rightPressed();
				}
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				// Dragging reruns the touchDown logic, so sliding across the middle switches
				// direction without lifting the finger.
				touchDown(event, x, y, pointer, 0);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				// Lifting the finger releases both directions and returns the pad to its neutral
				// press state.
				PlayerController.getInstance().levelStage.leftReleased();
				PlayerController.getInstance().levelStage
						.rightReleased();
				touchPad.pressState = 0;
			}
		};

		ItemButton burgerItem;
		ItemButton colaItem;
		private StaminaHud lifeLabel;
		ItemButton ballItem;
		ItemButton bootsItem;
		private ProgressBarActor progressBar;
		ControlPadActor touchPad;
		/**
		 * Static so code outside this stage can find the coin icon. Set from the Coins map object
		 * at its x plus 10 and its top edge.
		 */
		public static Vector2 coinIconPosition;
		public static ScaledImageActor coinsIcon;

		/**
		 * Public static flag. Nothing in this class reads or writes it after it is initialised.
		 */
		public static boolean coinShake = false;

		ScaledImageActor timerIcon;
		ImageActor pauseButton;
		ScaledImageActor multipleIcon;


		private Rectangle getHitBounds(MapObject object){
			 MapProperties props = object.getProperties();
				Rectangle hitBounds =  null;
				if (props.containsKey("hitX")) {
					float x = Float.parseFloat((String) props.get("hitX"));
					float y = Float.parseFloat((String) props.get("hitY"));
					float w = Float.parseFloat((String) props
							.get("hitWidth"));
					float h = Float.parseFloat((String) props
							.get("hitHeight"));
					hitBounds = new Rectangle(x, y, w, h);
				}
				return hitBounds;
		}
		/**
		 * Gives a map object's bounds. Rectangle objects return their own rectangle. Texture
		 * objects combine their position with the region's pixel size. Any other object type
		 * throws, which stops loadHUDTiledMap.
		 */
		private Rectangle getRect(MapObject object){
			Rectangle rect;
			if (object instanceof RectangleMapObject) {
				RectangleMapObject rectObj = (RectangleMapObject) object;
				rect = rectObj.getRectangle();
			} else if (object instanceof TextureMapObject) {
				TextureMapObject textureObj = (TextureMapObject) object;
				TextureRegion rr = textureObj.getTextureRegion();
				rect = new Rectangle(textureObj.getX(),
						textureObj.getY(), rr.getRegionWidth(),
						rr.getRegionHeight());
			} else {
				throw new RuntimeException("unknown Object type");
			}
			return rect;
		}
		/**
		 * Clears the stage, then creates one actor per recognised object name in the "hud" layer
		 * and ignores other names. Each value an actor needs is read out of its rectangle before
		 * the map is disposed at the end.
		 */
		private void loadHUDTiledMap() {
			clear();

			/* simple parse the tiled file */
			TmxMapLoader loader = new TmxMapLoader(resolver);
			TiledMap map = loader.load("map/hud.tmx");

			coinDigits = new Array<ScaledImageActor>();
			spareDigits = new Array<ScaledImageActor>();
			timeDigits = new Array<ScaledImageActor>();

			Rectangle rect;
			for (MapObject object : map.getLayers().get("hud").getObjects()) {
				rect = getRect(object);
				if (object.getName().equals("FireButton")) {
					this.fireButton = new ImageActor(
							NewAssetsManager.getInstance().getTextureRegion(
									TexturePath.fireButton), "FireButton",
									535, 2, 1.2f );
					this.fireButton.altTexture = NewAssetsManager.getInstance()
							.getTextureRegion(TexturePath.fireButtonDown);
					this.fireButton.addListener(fireListener);
				} else if (object.getName().equals("JumpButton")) {
					this.jumpButton = new ImageActor(
							NewAssetsManager.getInstance().getTextureRegion(
									TexturePath.jumpButton), "JumpButton",	664, 2, 1.4f);
					this.jumpButton.altTexture = NewAssetsManager.getInstance()
							.getTextureRegion(TexturePath.jumpButtonDown);
					this.jumpButton.addListener(jumpListener);
				}  else if (object.getName().equals("Stamina")) {
					// The stamina display is created only once. On later reloads the existing one
					// is kept at its first position.
					if (lifeLabel == null) {
						this.lifeLabel = new StaminaHud();
						lifeLabel.setPosition(rect.x, rect.y+rect.height);
					} 
				}  else if (object.getName().equals("Coins")) {
					coinsIcon = new ScaledImageActor(NewAssetsManager
							.getInstance().getTextureRegion(
									TexturePath.HudcoinsGet),
							"Coins", rect.x, rect.y, rect.width, rect.height);	
					coinsIcon.setOrigin(coinsIcon.getWidth()*.5f, coinsIcon.getHeight()*.5f);
					
					
					coinIconPosition = new Vector2(rect.x+10, rect.y+rect.height);	
					  
				} else if (object.getName().equals("Timer")) {
					timerIcon = new ScaledImageActor(NewAssetsManager
							.getInstance().getTextureRegion(
									TexturePath.hud2Timer),
									"Timer", rect.x, rect.y, rect.width, rect.height);
				} else if (object.getName().equals("X")) {
					multipleIcon = new ScaledImageActor(
							NewAssetsManager.getInstance().getTextureRegion(
									TexturePath.hud2X),
									"Multiple",
							rect.x, rect.y, rect.width, rect.height);
				} else if (object.getName().equals("CoinsDigit")) {
					// Digit actors start on texture 0 of the number array until updateScreenCoins
					// or the countdown redraws them.
					ScaledImageActor digit = new ScaledImageActor(
							NewAssetsManager.getInstance()
									.getTextureRegionArray(
											TexturePath.hud2NumberArray).get(0),
									"Digit",
							rect.x, rect.y, rect.width, rect.height);
					coinDigits.add(digit);
				} else if (object.getName().equals("TimeDigit")) {
					ScaledImageActor digit = new ScaledImageActor(
							NewAssetsManager.getInstance()
									.getTextureRegionArray(
											TexturePath.hud2NumberArray).get(0),
									"Digit",
							rect.x, rect.y, rect.width, rect.height);
					timeDigits.add(digit);

				} else if (object.getName().equals("Pause")) {
					float xs = rect.x;
					float ys = rect.y + rect.height;
					// Casting to int truncates the pause button's position to whole HUD units.
					xs = (int)xs;
					ys = (int)ys;
					pauseButton = new ImageActor(
							NewAssetsManager.getInstance().getTextureRegion(
									TexturePath.HudPause), "Pause", xs, ys, 1);
					pauseButton.addListener(pauseListener);
				}
			}
			map.dispose();
		}

		/**
		 * Returns early when the game is already PAUSED, so repeated taps or BACK presses do not
		 * replay the sound or reinstall the pause board.
		 */
		private void pauseGame() {
			PlayerController pcontroller = PlayerController.getInstance();
			if (pcontroller.flowState == PlayerController.FlowState.PAUSED)
				return;
			pcontroller.pauseGame();
			SoundManager.getInstance().play("audio/pause.mp3", 1);
			showBoard(BoardStage.BOARD_TYPE.BOARD_PAUSE);
			PlayerController.getInstance().levelStage.pauseStage();
			PlatformBridge.getInstance().logEvent(
					AnalyticsEvents.uiPause);
		}

	
		/**
		 * Does nothing if no tutorial has been created yet. Otherwise it clears the mode on both
		 * this stage and the tutorial actor and re-enables movement.
		 */
		void resetTutorial(){
			if (tutorial != null) {
				tutorMode = 0;
				tutorial.setMode(0);
				unlockTouchpad();	
			}
		}


		/**
		 * Stretch scaling maps the fixed 800x480 space onto the whole screen at any aspect ratio.
		 * Centring the camera puts HUD origin (0,0) at the bottom-left corner.
		 */
		private void setupCamera() {
			camera = new OrthographicCamera(800, 480);
			camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);
			camera.update();
			setViewport(new ScalingViewport(Scaling.stretch,
					800, 480, camera));
			
			getViewport().setScreenX(0);
			getViewport().setScreenY(0);
			getViewport().setScreenWidth(Gdx.graphics.getWidth());
			getViewport().setScreenHeight(Gdx.graphics.getHeight());
		}
		
		/**
		 * Clears the stage again, creates the four item buttons at fixed positions, and adds every
		 * actor. Add order is draw order, so later actors draw on top. It relies on
		 * loadHUDTiledMap having created every named actor first.
		 */
		private void showHUD() {
			clear();

			this.burgerItem = new ItemButton(ItemButton.ItemType.burger);
					
			this.burgerItem.setPosition(0, 336);
			this.burgerItem.setName("burgerItem");
			this.burgerItem.addListener(burgerItemListener);

			this.ballItem = new ItemButton(ItemButton.ItemType.ball);
					
			this.ballItem.setPosition(0, 278);
			this.ballItem.setName("baseBallItem");
			this.ballItem.addListener(this.baseballItemListener);

			this.colaItem = new ItemButton(ItemButton.ItemType.cola);
			this.colaItem.setPosition(0, 217);
			this.colaItem.setName("coleItem");
			this.colaItem.addListener(this.coleItemListener);

			this.bootsItem = new ItemButton(ItemButton.ItemType.speedboots);
			this.bootsItem.setPosition(0, 162);
			this.bootsItem.setName("speedbootsItem");
			this.bootsItem.addListener(this.bootsItemListener);

			progressBar = new ProgressBarActor();
			addActor(progressBar);

			// Left Right button
			touchPad = new ControlPadActor();
			touchPad.setName("LRBtn");
			touchPad.setPosition(50, 20 );
			touchPad.setScale(1.2f);

			touchPad.addListener(lrBtnListener);
			this.addActor(touchPad);

			// all the actors are added here
			addActor(burgerItem);
			addActor(colaItem);
			addActor(ballItem);
			addActor(bootsItem);
			addActor(fireButton);
			if (jumpButtonEnabled)
				addActor(jumpButton);
			addActor(lifeLabel);
			addActor(coinsIcon);
			
			addActor(multipleIcon);
			for (ScaledImageActor s : coinDigits)
				addActor(s);
			addActor(timerIcon);
			for (ScaledImageActor s : timeDigits)
				addActor(s);
			addActor(pauseButton);
			 
		}

		/**
		 * Splits the coin total into three digits, e.g. 357 gives 3, 5, 7. Totals outside 0..999
		 * do not fit the three digit slots.
		 */
		private void updateScreenCoins() { 
			int coins = PlayerController.getInstance().coins;
			int hundred = coins / 100;
			int tens = (coins % 100) / 10;
			int ones = coins % 10;
			updateScreenDigit(coinDigits, hundred, tens, ones);
		}

		/**
		 * Each argument is an index into the number texture array, and every call reads that array
		 * from the assets manager again.
		 */
		private void updateScreenDigit(
				Array<ScaledImageActor> digits,
				int first, int second, int third) { 
			digits.get(0).setRegion(
					NewAssetsManager.getInstance()
							.getTextureRegionArray(TexturePath.hud2NumberArray)
							.get(first));
			digits.get(1).setRegion(
					NewAssetsManager.getInstance()
							.getTextureRegionArray(TexturePath.hud2NumberArray)
							.get(second));
			digits.get(2).setRegion(
					NewAssetsManager.getInstance()
							.getTextureRegionArray(TexturePath.hud2NumberArray)
							.get(third));
		}

		/**
		 * Runs every frame. The fire button is shown only in fire form. On the first DEAD frame it
		 * either revives at once or opens the revive dialog. On later frames it waits until the
		 * dialog is no longer the top stage, then acts on the result. LEVEL_END shows the complete
		 * board. In any other state it refreshes the coin digits.
		 */
		@Override
		public void act(float delta) {
			super.act(delta);
			PlayerController controller = PlayerController.getInstance();
			if(!controller.isFireForm()){
				fireButton.setVisible(false);
			}else{
				fireButton.setVisible(true);
			}
			if (controller.flowState == PlayerController.FlowState.DEAD) {

				if (reviveDialog == null) {
					PlayerManager playerManager = PlayerManager.getInstance();

					// The dialog is skipped and the player is revived at once when rewards are
					// enabled and at least one life remains. Data is saved first unless the
					// controller is marked finished.
					if (Toggles.rewardEnabled && !(playerManager.playerData.life < 1)) {
						// save player data for not to lose progress
						if (!PlayerController.getInstance().finished)
							playerManager.save();
						((GameScreen) screen).revivePlayer(false);
						
					} else {
						reviveDialog = (ReviveDialog) screen.createDialog(
								ReviveDialog.class, new Vector2(10, 450));
						reviveDialog.install();
						countdown.pauseMe();
					}
				} else {
					// While the dialog is still the top stage, nothing happens. Once it is
					// dismissed, the countdown resumes and the result chooses the try-again board
					// or a revive.
					if (screen.topStage() == reviveDialog) {
						// waiting user choice
					} else {
						countdown.resumeMe();
						if (reviveDialog.getResult() == DialogStage.RESULT.NO) {
							PlayerController.getInstance().pauseGame();
							showBoard(BoardStage.BOARD_TYPE.BOARD_TRYAGAIN);
							PlatformBridge.getInstance().showHouseInterstitial(false, null, 0);
						} else if (reviveDialog.getResult() == DialogStage.RESULT.YES) {
							Gdx.app.log("HUD", "revive max!");
							// A dialog value of 2 is passed to revivePlayer as true, any other
							// value as false.
							boolean revivePlusLife = reviveDialog.getValue() == 2;
							((GameScreen) screen).revivePlayer(revivePlusLife);
						}
					}
				}

			} else if (controller.flowState == PlayerController.FlowState.LEVEL_END) { // passed
				PlayerController.getInstance().pauseGame();
				showBoard(BoardStage.BOARD_TYPE.BOARD_COMPLETE);
				PlatformBridge.getInstance().showHouseInterstitial(false, null, 0);

			} else {
				updateScreenCoins();
			}

		}
		 
		/**
		 * Spawns a 25.6-unit coin at (x, y) in HUD coordinates. It moves to 20 units below the
		 * coin icon in 0.3 seconds, then removes itself.
		 */
		public void addCoinAnimation(float x, float y) {
			ScaledImageActor coins = new ScaledImageActor(NewAssetsManager
					.getInstance().getTextureRegion(
							TexturePath.HudcoinsGet), "Coins", x, y, 25.6f,  25.6f);
			coins.setOrigin(coins.getWidth()*.5f, coins.getHeight()*.5f);
			coins.addAction(Actions.sequence(
					Actions.moveBy(coinsIcon.getX()-x,coinsIcon.getY()-y-20, 0.3f),
					Actions.action(com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction.class) )
					);
			addActor(coins);
		}
		public void disableDownMove() {
			
		}

		/**
		 * Also clears jumpButtonEnabled, so a later showHUD will not add the button back.
		 */
		public void disableJumpButton() {
			jumpButtonEnabled = false;
			this.jumpButton.remove();
			
		}

		public void disableLeftMove() {
			
		}

		public void disableLeftPressFinger() {
			touchPad.showFinger  = false;
		}

		public void disablePauseButton() {
			this.pauseButton.remove();
			
		}

		public void disableRightMove() {
			
		}

		public void disableRightPressFinger() {
			touchPad.showTouch = false;
		}

		public void disableUpMove() {
			
		}

		@Override
		public void dispose() {
			System.out.println("HUD stage dispose");
		}

		public void enableDownMove() {
			
		}

		/**
		 * addActor moves an actor that is already on the stage to the end of the list, so the
		 * button then draws above the others.
		 */
		public void enableJumpButton() {
			jumpButtonEnabled = true;
			addActor(this.jumpButton );
		}

		public void enableLeftMove() {
			
		}
		/**
		 * Restarts the left-hint finger animation from fixed start values; animTime 0 restarts its
		 * timing.
		 */
		public void enableLeftPressFinger() {
			 
			touchPad.showFinger = true;
			touchPad.fingerPos.set(80, -100);	
			touchPad.fingerVel.set(0,2);
			touchPad.touchPos.set(75, -200);
			touchPad.animTime = 0;
			 
		}

		public void enablePauseButton() {
			addActor(this.pauseButton );
			
		}

		public void enableRightMove() {
			
		}

		/**
		 * Same restart for the right-hand hint. It sets showTouch, the flag that
		 * disableRightPressFinger clears.
		 */
		public void enableRightPressFinger() {
			touchPad.showTouch  = true;
			touchPad.fingerPos.set(225, -100);	
			touchPad.fingerVel.set(0,1.2f);
			touchPad.touchPos.set(220, -200);
			touchPad.animTime = 0;
		}

		public void enableUpMove() {
			
		}

		/**
		 * Returns the progress bar's progress field as it is, without any scaling.
		 */
		public float getLevelProgressPercentage() {		
			return progressBar.progress;
		}

		/**
		 * Keyboard mirror of the touch controls: A/D/W/S move, J throws, K jumps, L runs and BACK
		 * pauses. It returns false, so the key event is not marked as handled.
		 */
		@Override
		public boolean keyDown(int keycode) {
			PlayerController controller = PlayerController.getInstance();
			switch (keycode) {

			case Input.Keys.A:// left
				controller.levelStage.leftPressed();
				break;
			case Input.Keys.D:// right
				controller.levelStage.rightPressed();
				break;
			case Input.Keys.W:// up
				controller.levelStage.upPressed();
				break;
			case Input.Keys.S: // down
				controller.levelStage.downPressed();
				break;
			case Input.Keys.J: // shoot
				controller.throwAxe();

				break;
			case Input.Keys.K:
				controller.levelStage.jumpPressed();
				break;
			case Input.Keys.L:
				controller.levelStage.runPressed();
				break;
			case Input.Keys.BACK:// back
				pauseGame();
				break;
			default:
				break;

			}

			return false;
		}

		/**
		 * Release counterpart of keyDown. J and BACK have no release action, and C triggers a
		 * shake only when the key is released.
		 */
		@Override
		public boolean keyUp(int keycode) {
			PlayerController controller = PlayerController.getInstance();
			switch (keycode) {

			case Input.Keys.A:// left
				controller.levelStage.leftReleased();
				break;
			case Input.Keys.C:
				controller.startShake();
				break;
			case Input.Keys.D:// right
				controller.levelStage.rightReleased();
				break;
			case Input.Keys.W:// up
				controller.levelStage.upReleased();
				break;
			case Input.Keys.S: // down
				controller.levelStage.downReleased();
				break; 
			case Input.Keys.K:
				controller.levelStage.jumpReleased();
				break;
			case Input.Keys.L:
				controller.levelStage.runReleased();
				break;
			default:
				break;

			}

			return false;
		}
		/**
		 * Calls the four disable methods; waitForAction calls this first and then enables only the
		 * input its step needs.
		 */
		public void lockTouchpad() {			
			disableLeftMove();
			disableRightMove();
			disableUpMove();
			disableDownMove();
		}

		public void releaseButtons() { 
			
		}

		/**
		 * Zeroes the coins and timer display and reloads the countdown from the controller. It
		 * also clears the revive dialog and tutorial mode for a new attempt. It needs setup to
		 * have run first, because countdown is created there.
		 */
		public void reset() { 
			PlayerController cp = PlayerController.getInstance();
			cp.coins = 0;
			updateScreenCoins();
			updateScreenDigit(timeDigits, 0, 0, 0);
			countdown.setSeconds(cp.getCountdown());
			reviveDialog = null;// reset here
			tutorMode = 0;
		}
		

		/**
		 * The call order matters: the map load needs the camera's stage, showHUD adds the actors
		 * the map created, and the countdown's constructor draws into timeDigits.
		 */
		public void setup() {
			PlayerController cp = PlayerController.getInstance();
			setupCamera();
			loadHUDTiledMap();
			showHUD();

			countdown = new TimeCountdown(cp.getCountdown());
			cp.scheduleTask(countdown);
		}
	
		/**
		 * Configures, installs and shows the shared board stage. Only the try-again board also
		 * reports a level retry with the current level index.
		 */
		protected void showBoard(BoardStage.BOARD_TYPE type) {
			
			GameScreen gs = (GameScreen) this.getScreen();
			BoardStage bs = gs.boardStage; 
			bs.configBoard(type);
			bs.install();
			bs.toggleBoard(true);
			if(type ==  BoardStage.BOARD_TYPE.BOARD_TRYAGAIN){
				PlatformBridge.getInstance().trackLevelRetry(PlayerController.getInstance().getCurrentLevelIndex());
			}
		}
		 

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer,
				int button) {
			return super.touchDown(screenX, screenY, pointer, button);
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			return super.touchDragged(screenX, screenY, pointer);
		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			return super.touchUp(screenX, screenY, pointer, button);
		}

		/**
		 * Inverse of lockTouchpad, called by resetTutorial when a tutorial step ends.
		 */
		public void unlockTouchpad() {  
			enableLeftMove();
			enableRightMove();
			enableUpMove();
			enableDownMove();
		}

		/**
		 * Starts tutorial step actionType: 1 right, 2 left, 3 jump, 4 or 6 down, and 5 fire, which
		 * is accepted only in fire form. The tutorial actor is created once and made untouchable,
		 * so touches reach the buttons under it. Any other value, or 5 outside fire form, logs the
		 * mode and calls resetTutorial.
		 */
		public  void waitForAction(int actionType) {
			lockTouchpad();
			tutorMode = actionType;
			if(tutorial == null){
				tutorial = new Tutorial();
				addActor(tutorial);
			}			
			tutorial.setMode(actionType);
			tutorial.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
			 switch(actionType){
			 
			 case 1://right
				 enableRightMove() ;
				 return;
			 case 2://left
				 enableLeftMove(); 
				 return;
			 case 3://jump
				 enableJumpButton();
				 return;
			 case 4://down
			 case 6://down
				 enableDownMove() ; 
				 return;
			 case 5://fire button, only valid in fire form
				 if(PlayerController.getInstance().isFireForm())
				 {
					 return;
				 }  
				 break; 
			 default:
				 break;
			 }  
			 System.out.println("invalid tutorial mode = "+actionType);
			 resetTutorial();
		}
		 
		
}
