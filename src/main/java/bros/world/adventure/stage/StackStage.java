/*
 * Base for stages that a StageScreen shows as a stack: install pushes the stage through its screen
 * and back pops it, and both do nothing while screen is null. Attribute bits set how the screen
 * treats the stage.
 */
package bros.world.adventure.stage;

import bros.world.adventure.screen.StageScreen;

import com.badlogic.gdx.scenes.scene2d.Stage;

public class StackStage extends Stage {
	public StageScreen screen;
	/**
	 * Bit set of the SS_ flags; setAttribute only ORs bits in, so none can be cleared, for example
	 * 1 then 2 leaves 3.
	 */
	private int attrs = 0;
	public static final int SS_TRANSPARENT = 1;
	public static final int SS_HANDLE_INPUT = 2;
	public static final int SS_DISPOSE_BYSELF = 4;
	public StackStage() {
		super();
	}
	public StackStage(com.badlogic.gdx.utils.viewport.Viewport viewport) {
		super(viewport);
	}
	public StackStage(com.badlogic.gdx.utils.viewport.Viewport viewport, com.badlogic.gdx.graphics.g2d.Batch batch) {
		super(viewport, batch);
	}

	public StageScreen getScreen() {
		return screen;
	}
	public void setScreen(StageScreen screen) {
		this.screen = screen;
	}
	public void beHidden() {

	}
	public void showMe() {

	}
	public void restore() {

	}
	public void install() {
		if(screen != null)
			screen.pushStage(this);
	}
	public boolean isTransparent() {
		return (attrs & SS_TRANSPARENT) != 0;
	}
	public boolean hasInputHandler() {
		return (attrs & SS_HANDLE_INPUT) != 0;
	}
	/**
	 * True unless bit 4 is set.
	 */
	public boolean isManaged() {
		return (attrs & SS_DISPOSE_BYSELF) == 0;
	}
	public void back() {
		if(screen != null)
			screen.popStage();
	}
	public StackStage setAttribute(int attrs) {
		this.attrs |= attrs;
		return this;
	}
}
