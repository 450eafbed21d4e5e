package bros.world.adventure.promo;

import bros.world.adventure.sound.Downloader;

public final class LoaderThread extends Thread {
	private String path;
	/**
	 * Stays null until run returns. Another thread should join this one before reading it.
	 */
	public com.badlogic.gdx.files.FileHandle result;
	
	public LoaderThread(String path) {
		this.path = path;
	}
	
	@Override
	public final void run() {
		result = Downloader.download(this.path);
	}
}
