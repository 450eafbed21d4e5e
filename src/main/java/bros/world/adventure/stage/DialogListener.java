package bros.world.adventure.stage;

/**
 * Told when a dialog is closed through back().
 */
public interface DialogListener {
	void onClose();
}
