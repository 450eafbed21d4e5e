/*
 * Boss actor that bobs up and down, cycles three wing frames, launches a fireball once per cycle
 * and draws a health bar over itself. Its DragonBody supplies health and death state, and effect
 * starts a grey hit flash that draw alternates using seq. Once the dragon dies during play, it
 * plays the win sound a single time and stops updating.
 */
package bros.world.adventure.actor;

import bros.world.adventure.actor.c.DragonFire;
import bros.world.adventure.body.DragonBody;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.resource.BloodActor;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;
import bros.world.adventure.sound.SoundManager;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class RedDragon extends GameActor {
	// vertical bounds of the movement
	private static final float bottom_bound = 120; 
	/**
	 * y moves between -30 (this value) and 120 screen pixels, and act reverses velocity_y at
	 * either limit.
	 */
	private static final float top_bound = -30;
	
	private float time;
	private float lastFrameTime;
	private float lastSeqTime;
	
	private boolean attacking;
	private int frameIndex;
	
	private TextureRegion[] alltex;
	private float velocity_y;
	
	private DragonBody body;
	private BloodActor label;
	private float flashing;
	
	private int seq;
	private boolean isOver;
	
	public RedDragon(MapObject d) {
		super(d);
		
		time = lastFrameTime = lastSeqTime = 0;
		attacking = true;
		frameIndex = 2;

		alltex = new TextureRegion[3];
		alltex[0] = NewAssetsManager.getInstance().getTextureRegion(TexturePath.dragon_down);
		alltex[1] = NewAssetsManager.getInstance().getTextureRegion(TexturePath.dragon_middle);
		alltex[2] = NewAssetsManager.getInstance().getTextureRegion(TexturePath.dragon_up);
		
		screenRectangle.height = alltex[0].getRegionHeight() * (screenRectangle.width/screenRectangle.height);
		screenRectangle.width = alltex[0].getRegionWidth();
		velocity_y = 50;
		
		// Physics units are 32 pixels and bodies are placed by their centre, so half the size is
		// added to the corner.
		float w = screenRectangle.width / 32;
		float h = screenRectangle.height / 32;
		float x = screenRectangle.x / 32 + w / 2;
		float y = screenRectangle.y / 32 + h / 2;
		body = WorldUtils.createDragon(x, y, w, h);
		body.actor = this;
		
		label = new BloodActor();
		label.progress = 1;
		
		flashing = 0.0f;
		seq = 0;
		isOver = false;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		
		time += delta;
		float t;
		// The isOver latch stops the music and plays the win sound only on the first dead frame;
		// returning early skips animation, firing and movement.
		if (body.isDead() && PlayerController.FlowState.PLAYING == PlayerController.getInstance().flowState) {
			if (!isOver) {
				SoundManager.getInstance().stopMusic();
				SoundManager.getInstance().play("audio/win2.wav", 1);
				isOver = true;
			}
			return ;
		}
		
		if (time - lastSeqTime > 0.1f) {
			lastSeqTime = time;
			++seq;
		}
		
		if (flashing > 0) {
			flashing -= delta;			
		}

		// Frames run 2, 1, 0 every 0.5 s while attacking, then 0, 1, 2 every 0.3 s. From the start
		// this gives frame 0 and a fireball at 1.0 s, rising at 1.5 s, attacking again at 2.4 s
		// and the next fireball at 3.4 s.
		t = attacking ? 0.5f : 0.3f;
		if (time - lastFrameTime > t) {
			lastFrameTime = time;
			if (!attacking) {
				frameIndex++;
				if (frameIndex > 2) {
					frameIndex = 2;
					attacking = true;
				}
			} else {
				frameIndex--;
				if (frameIndex < 0) {
					frameIndex = 0;
					attacking = false;
				}
			}
			
			if (attacking && frameIndex == 0) {
				DragonFire f = new DragonFire(screenRectangle.x - 80, screenRectangle.y + 200);
				f.body.getVelocity().set(-2.5f, 0);
				float y = f.getY();
				
				com.badlogic.gdx.scenes.scene2d.actions.MoveToAction move = Actions.action(com.badlogic.gdx.scenes.scene2d.actions.MoveToAction.class);
				move.setX(-50);
				move.setY(y);
				move.setDuration(0);
				move.setInterpolation(null);
				// The move is linear, to x = -50 at 80 px/s, followed by removal; a fireball
				// spawned at x 720 takes 770 / 80 = 9.625 s.
				move.setDuration((f.getX() + 50) / 80);
				f.addAction(Actions.sequence(move, new RemoveActorAction()));
				
				// getParent must be non-null here, so the dragon needs a parent group.
				getParent().addActor(f);
			}
		}
		
		float dis = velocity_y * delta;
		float y = screenRectangle.y;
		// The full step still applies after a flip, so y 119 with dis 1 reaches 120 and only then
		// heads back.
		if ((y >= top_bound  && y + dis <= top_bound) || (y <= bottom_bound && y + dis >= bottom_bound)) {
			velocity_y *= -1;
		}
		screenRectangle.y += dis;
		label.progress = (float)body.health / body.maxHealth;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (body.isDead()) {
			// The batch colour carries into later draws, so it is copied here and restored
			// afterwards.
			com.badlogic.gdx.graphics.Color oldColor = batch.getColor().cpy();
			batch.setColor(com.badlogic.gdx.graphics.Color.DARK_GRAY);
			TextureRegion reg = alltex[0];
			batch.draw(reg, (body.getX() - body.getWidth()/2) * 32, (body.getY() - body.getHeight()/2) * 32, screenRectangle.width, screenRectangle.height);
			batch.setColor(oldColor);
		} else {
			com.badlogic.gdx.graphics.Color oldColor = null;
			if (flashing > 0) {
				oldColor = batch.getColor().cpy();
				switch(seq%2) {
					case 0:
						batch.setColor(com.badlogic.gdx.graphics.Color.DARK_GRAY);
						break;
					case 1:
						batch.setColor(com.badlogic.gdx.graphics.Color.GRAY);
						break;
					default:
						break;
				}
			}
			TextureRegion reg = alltex[frameIndex];
			batch.draw(reg, screenRectangle.x, screenRectangle.y, screenRectangle.width, screenRectangle.height);
			if (null != oldColor) {
				batch.setColor(oldColor);
			}
			
			// The bar sits 20 px below the sprite's top edge.
			label.setPosition(screenRectangle.x, screenRectangle.y + screenRectangle.height - 20);
			label.draw(batch, parentAlpha);
		}
	}

	public void effect() {
		System.out.print("Effect\n");
		flashing += 0.5f;
	}
}
