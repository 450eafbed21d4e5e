package bros.world.adventure.promo;

import bros.world.adventure.sound.Downloader;

public final class LoaderThread extends Thread {
	private String path;
	/**
	 * Stays null until run returns. Volatile, so a thread that polls it without joining this one sees
	 * the result.
	 */
	public volatile com.badlogic.gdx.files.FileHandle result;
	
	public LoaderThread(String path) {
		this.path = path;
	}
	
	@Override
	public final void run() {
		result = Downloader.download(this.path);
	}
}
