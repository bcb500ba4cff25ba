/*
 * Base class for the store tests. Before each test it resets the engine and billing state;
 * startStore builds the container activity as the launcher does; after each test the sound worker
 * is stopped. Tests call startStore first, reach the running PageLayer through CCDirector's
 * running scene, and read book states straight from the app's SQLite file. Background threads post
 * back to the main looper, so idle and waitFor pump that looper, and music() is built on waitFor.
 */
package LORLEVIO.Layer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import LORLEVIO.Manager.BmaManager;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import com.example.com.billing.IabHelper;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import taltemex.READING_TOWN.container;

/**
 * Starts the store as the launcher does and reaches into its running page.
 */
public abstract class StoreHarness {

	/**
	 * Set by startStore; tests use it for lifecycle calls such as pause and resume.
	 */
	protected ActivityController<container> controller;
	protected container activity;

	@Before
	public void freshHost() {
		// The engine and the billing stand-in are process-wide, as on a device; each test is a new process here.
		CCDirector.theApp = null;
		IabHelper.reset();
		// The host plays every sound and video as one second of media.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@After
	public void stopSoundWorker() {
		stopSound();
	}

	/** Ends the sound manager's worker thread, which otherwise runs for the whole process. */
	protected static void stopSound() {
		BmaManager manager = BmaManager.getInstance();
		// Guards the first start, when no manager or worker exists yet.
		if (manager != null && manager.soundManager != null) {
			manager.soundManager.interrupt();
			try {
				// Waits at most two seconds for the thread to end, then purges the sound manager
				// whether or not it has ended.
				manager.soundManager.join(2000);
			} catch (InterruptedException e) {
				// An interrupt during the wait is rethrown unchecked so the test fails.
				throw new IllegalStateException(e);
			}
			manager.soundManager.purgeSoundManager();
		}
	}

	protected container startStore() {
		// Stopping the previous worker first lets a test start the store twice without two workers
		// running.
		stopSound();
		controller = Robolectric.buildActivity(container.class).setup();
		activity = controller.get();
		// Runs what setup posted, so the page exists when startStore returns.
		idle();
		return activity;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until done holds; background threads post to it. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Ten-second limit. Each round runs pending main looper work, checks done, then sleeps 10
		// ms so background threads can post.
		long end = System.currentTimeMillis() + 10000;
		for (idle(); !done.getAsBoolean(); idle()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	/** The store's background music, once the sound worker has made its player and started it. */
	protected static MediaPlayer music() throws InterruptedException {
		waitFor(() -> {
			MediaPlayer player = BmaManager.getInstance().soundManager.getMediaPlayer("sound_1_1.mp3");
			return player != null && player.isPlaying();
		});
		return BmaManager.getInstance().soundManager.getMediaPlayer("sound_1_1.mp3");
	}

	/** The layer of the running scene, e.g. the PageLayer or the WebViewLayer. */
	@SuppressWarnings("unchecked")
	protected static <T extends CCNode> T running(Class<T> type) {
		// Only direct children of the running scene are searched; the first one of the type wins,
		// and null means none.
		for (CCNode node : CCDirector.sharedDirector().getRunningScene().getChildren()) {
			if (type.isInstance(node)) {
				return (T) node;
			}
		}
		return null;
	}

	protected PageLayer page() {
		return running(PageLayer.class);
	}

	/** The saved state of book n (1 to 8): 1 BUY, 2 DOWNLOAD, 3 PLAY. */
	protected int savedState(int book) {
		// Opened read-only and closed on every call, so no handle stays open between steps.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("data").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		try (Cursor cursor = db.rawQuery("SELECT state FROM status WHERE productid = ?",
				new String[] { "reading_town_" + book })) {
			// -1 when the book has no row.
			return cursor.moveToFirst() ? cursor.getInt(0) : -1;
		} finally {
			db.close();
		}
	}
}
