/*
 * Renders a segmented cactus whose physics body is built from the map object's bounds and given a
 * range from its Left and Right properties. The part count grows with the bounds height. The last
 * part is drawn as a head, the one before it as an arm, and the rest as body segments. act copies
 * each part's body position to screen space, shifted back by roughly half its sprite size. While
 * active, draw paints the stored positions.
 */
package bros.world.adventure.actor;

import bros.world.adventure.body.CactusBody;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class Cactus extends GameActor {

	/** The body width. */
	private static final float bodyWidth = 40.0F;

	/** The body height. */
	private static final float bodyHeight = 33.0F;

	/** The head width. */
	private static final float headWidth = 40.0F;

	/** The head height. */
	private static final float headHeight = 38.0F;

	private static final float armWidth = 60.0F;
	private static final float armHeight = 33.0F;

	private int cactusJointNum;
	private int cactusHeadIndex;
	private int cactusArmIndex;
	private CactusBody body;
	/**
	 * Screen-space lower-left corner for each part, indexed like the body's parts.
	 */
	private Array<Vector2> bodyPosition;

	public Cactus(MapObject source) {
		super(source);
		// With bounds.height 100 this gives 100 / 33 = 3, plus 1, so 4 parts: 0 and 1 are body, 2 is
		// the arm and 3 is the head. A height under 33 gives one part and an arm index of -1.
		this.cactusJointNum = (int) ((source.bounds.height) / bodyHeight) + 1;
		this.cactusHeadIndex = this.cactusJointNum - 1;
		this.cactusArmIndex = this.cactusJointNum - 2;

		this.body = WorldUtils.createCactus(source.bounds.x, source.bounds.y,
				source.bounds.width, source.bounds.height);
		this.body.actor = this;

		// Both properties must be present and numeric, or Float.parseFloat throws during
		// construction.
		float minWidth = Float.parseFloat((String) source.properties.get("Left"));
		float maxWidth = Float
				.parseFloat((String) source.properties.get("Right"));

		this.body.setRange(minWidth, maxWidth);

		this.bodyPosition = new Array<Vector2>();
		// Every part starts with the body-segment offset, and act later corrects the arm and head.
		for (int i = 0; i < this.cactusJointNum; ++i) {
			this.bodyPosition.add(new Vector2(
					transformToScreen(this.body.getPartPosition(i).x) - 20.0F,
					transformToScreen(this.body.getPartPosition(i).y) - 16.5F));
		}
	}

	@Override
	public void act(float delta) {
		if (this.active) {
			// Indices below the arm index are body segments, each shifted by half of the 40 by 33
			// sprite.
			for (int index = 0; index < this.cactusJointNum - 2; ++index) {
				this.bodyPosition.get(index).x = transformToScreen(this.body.getPartPosition(index).x) - 20.0F;
				this.bodyPosition.get(index).y = transformToScreen(this.body.getPartPosition(index).y) - 16.5F;
			}
			// With a single part the arm index is -1, and this guard skips it.
			if(this.cactusArmIndex >= 0) {
				// 30 is half the 60-wide arm sprite.
				this.bodyPosition.get(this.cactusArmIndex).x = transformToScreen(this.body.getPartPosition(this.cactusArmIndex).x) - 30.0F;
				this.bodyPosition.get(this.cactusArmIndex).y = transformToScreen(this.body.getPartPosition(this.cactusArmIndex).y) - 16.5F;
			}
			if(this.cactusHeadIndex >= 0) {
				this.bodyPosition.get(this.cactusHeadIndex).x = transformToScreen(this.body.getPartPosition(this.cactusHeadIndex).x) - 20.0F;
				// 19 is half the 38-high head sprite.
				this.bodyPosition.get(this.cactusHeadIndex).y = transformToScreen(this.body.getPartPosition(this.cactusHeadIndex).y) - 19.0F;
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (this.active) {
			// Origin 0,0 and rotation 0 draw each sprite unrotated from its stored lower-left
			// corner.
			for (int index = 0; index < this.cactusJointNum - 2; ++index) {
				batch.draw(NewAssetsManager.getInstance().getTextureRegion(
						TexturePath.cactusBallBody), 
						this.bodyPosition.get(index).x, this.bodyPosition.get(index).y,
						0, 0, 
						bodyWidth, bodyHeight, 
						1, 1, 0);
			}
			if(this.cactusArmIndex >= 0) {
				batch.draw(NewAssetsManager.getInstance().getTextureRegion(
						TexturePath.cactusBallArm), 
						this.bodyPosition.get(this.cactusArmIndex).x, this.bodyPosition.get(this.cactusArmIndex).y,
						0, 0, 
						armWidth, armHeight, 
						1, 1, 0);
			}
			if(this.cactusHeadIndex >= 0) {
				batch.draw(NewAssetsManager.getInstance().getTextureRegion(
						TexturePath.cactusBallHead), 
						this.bodyPosition.get(cactusHeadIndex).x, this.bodyPosition.get(cactusHeadIndex).y,
						0, 0, 
						headWidth, headHeight, 
						1, 1, 0);
			}
			super.draw(batch, parentAlpha);
		}
	}
}
