package bros.world.adventure.actor;

import bros.world.adventure.actor.c.DragonFire;
import bros.world.adventure.body.DragonBody;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.control.PlayerController;
import bros.world.adventure.resource.BloodActor;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;
import bros.world.adventure.sound.SoundManager;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.i;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.h;

/**
 * Boss that bobs between two vertical limits, cycles three frames and spits fire once per frame
 * cycle. Each hit makes it flash.
 */
public class RedDragon extends GameActor {
	// vertical bounds of the movement
	private static final float bottom_bound = 120; 
	private static final float top_bound = -30;
	
	private float time1;
	private float time2;
	private float time3;
	
	private boolean attacking;
	private int frameIndex;
	
	private h[] alltex;
	private float velocity_y;
	
	private DragonBody body;
	private BloodActor label;
	private float flashing;
	
	private int seq;
	private boolean isOver;
	
	public RedDragon(MapObject d) {
		super(d);
		
		time1 = time2 = time3 = 0;
		// Starting in the attack phase at the last frame makes the first ticks run 2 -> 1 -> 0.
		attacking = true;
		frameIndex = 2;

		// frameIndex indexes this array, so it must stay within 0..2.
		alltex = new h[3];
		alltex[0] = NewAssetsManager.getInstance().getTextureRegion(TexturePath.dragon_down);
		alltex[1] = NewAssetsManager.getInstance().getTextureRegion(TexturePath.dragon_middle);
		alltex[2] = NewAssetsManager.getInstance().getTextureRegion(TexturePath.dragon_up);
		
		// Order matters: this line reads the value that the next line overwrites.
		screenRectangle.f = alltex[0].r * (screenRectangle.e/screenRectangle.f);
		screenRectangle.e = alltex[0].q;
		velocity_y = 50;
		
		// Bodies use 32 pixels per unit and are positioned by centre, hence adding half the size.
		// For example, 64 pixels gives 2 units.
		float w = screenRectangle.e / 32;
		float h = screenRectangle.f / 32;
		float x = screenRectangle.c / 32 + w / 2;
		float y = screenRectangle.d / 32 + h / 2;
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
		
		time1 += delta;
		float t;
		// A dead dragon stops moving and attacking only while the flow is PLAYING. isOver makes
		// the music stop and win sound happen just once.
		if (body.isDead() && PlayerController.FlowState.PLAYING == PlayerController.getInstance().flowState) {
			if (!isOver) {
				SoundManager.getInstance().stopMusic();
				SoundManager.getInstance().playSound("audio/win2.wav", 1);
				isOver = true;
			}
			return ;
		}
		
		// seq advances every 0.1 s; its parity picks the flash colour in draw.
		if (time1 - time3 > 0.1f) {
			time3 = time1;
			++seq;
		}
		
		if (flashing > 0) {
			flashing -= delta;			
		}

		// Attack ticks every 0.5 s, recovery every 0.3 s. Three ticks each give a 2.4 s cycle with
		// one fire when frameIndex first reaches 0.
		t = attacking ? 0.5f : 0.3f;
		if (time1 - time2 > t) {
			time2 = time1;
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
				DragonFire f = new DragonFire(screenRectangle.c - 80, screenRectangle.d + 200);
				f.body.getVelocity().a(-2.5f, 0);
				float y = f.getY();
				
				com.badlogic.gdx.f.a.a.f move = a_2.a(com.badlogic.gdx.f.a.a.f.class);
				move.a = -50;
				move.b = y;
				move.c = 0;
				move.d = null;
				move.c = (f.getX() + 50) / 80;
				f.addAction(a_2.a(move, new i()));
				
				// Added to the parent, so the fire lives on independently of the dragon.
				getParent().addActor(f);
			}
		}
		
		float dis = velocity_y * delta;
		float y = screenRectangle.d;
		if ((y >= top_bound  && y + dis <= top_bound) || (y <= bottom_bound && y + dis >= bottom_bound)) {
			velocity_y *= -1;
		}
		screenRectangle.d += dis;
		// The cast happens before the division, avoiding integer division. For example, 30 / 100
		// gives 0.3.
		label.progress = (float)body.health / body.maxHealth;
	}

	@Override
	public void draw(b_2 batch, float parentAlpha) {
		// When dead, it draws the first frame at the body's centre converted back to pixels, then
		// restores the batch colour.
		if (body.isDead()) {
			com.badlogic.gdx.graphics.b_2 oldColor = batch.c();
			batch.a(com.badlogic.gdx.graphics.b_2.i);
			h reg = alltex[0];
			batch.a(reg, (body.getX() - body.getWidth()/2) * 32, (body.getY() - body.getHeight()/2) * 32, screenRectangle.e, screenRectangle.f);
			batch.a(oldColor);
		} else {
			// Stays null when not flashing, so the colour is restored only if it was changed.
			com.badlogic.gdx.graphics.b_2 oldColor = null;
			if (flashing > 0) {
				oldColor = batch.c();
				switch(seq%2) {
					case 0:
						batch.a(com.badlogic.gdx.graphics.b_2.i);
						break;
					case 1:
						batch.a(com.badlogic.gdx.graphics.b_2.h);
						break;
					default:
						break;
				}
			}
			h reg = alltex[frameIndex];
			batch.a(reg, screenRectangle.c, screenRectangle.d, screenRectangle.e, screenRectangle.f);
			if (null != oldColor) {
				batch.a(oldColor);
			}
			
			label.setPosition(screenRectangle.c, screenRectangle.d + screenRectangle.f - 20);
			label.draw(batch, parentAlpha);
		}
	}

	/**
	 * Each hit adds 0.5 s, so two quick hits flash for 1 s.
	 */
	public void effect() {
		System.out.print("Effect\n");
		flashing += 0.5f;
	}
}
