package bros.world.adventure.stage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;

/**
 * Base of the dialogs: drawn over the stages below it and takes the input while on top. The
 * result and value stay readable after the dialog is popped. targetPosition (where the dialog was
 * opened from, may be null) is not used.
 */
public class DialogStage extends StackStage {
	public enum RESULT { YES, NO }

	private RESULT result;
	private int value;
	private DialogListener listener;

	public DialogStage(Vector2 targetPosition) {
		super(new com.badlogic.gdx.utils.viewport.ScalingViewport(Scaling.stretch, 800, 480));
		setAttribute(SS_TRANSPARENT | SS_HANDLE_INPUT);
	}

	public void setResult(RESULT result) {
		this.result = result;
	}

	public RESULT getResult() {
		return result;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public void setDialogListener(DialogListener listener) {
		this.listener = listener;
	}

	/**
	 * Pops the dialog, then tells the listener once.
	 */
	@Override
	public void back() {
		super.back();
		if(listener != null)
			listener.onClose();
	}
}
