/*
 * Covers the store's start and lifecycle. A first start seeds book 1 as DOWNLOAD and the rest as
 * BUY; a second start keeps edited states. Pause and resume stop and restart the music and the
 * engine, the background sound follows its switch, and Back with no popup ends the process. Each
 * test calls startStore first; music() and waitFor poll the main looper because the sound worker
 * posts from its own thread.
 */
package LORLEVIO.Layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import LORLEVIO.Manager.BmaManager;
import LORLEVIO.Parser.BMA_data;
import LORLEVIO.Util.BmaPageOption;
import LORLEVIO.Util.SoundManager;

import android.media.MediaPlayer;
import android.os.Process;

import billing.db.NotesDbAdapter;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartStoreTest extends StoreHarness {

	/**
	 * Tag of the notice node, which is present on the first start only.
	 */
	private static final int WIFI_NOTICE_TAG = 1002;

	@Test
	public void firstStartSeedsTheBooksAndShowsPageZero() throws Exception {
		startStore();
		PageLayer page = page();
		assertNotNull(page);
		assertEquals(2, savedState(1));
		for (int book = 2; book <= 8; book++) {
			assertEquals(1, savedState(book));
		}
		assertEquals(8, page.app.length);
		assertNotNull(page.package_buy);
		assertNotNull(page.RestoreButton);
		assertNotNull(page.Help_Button);
		assertNotNull(page.MoreApp);
		assertNotNull(page.getChildByTag(WIFI_NOTICE_TAG));
		assertTrue(page.isTouchEnabled());
		assertNull(BmaPageOption.getinstance().shareSplash.getParent());
		assertTrue(music().isPlaying());
	}

	@Test
	public void secondStartReusesTheSavedStatesAndShowsNoNotice() {
		startStore();
		// Book 3 is changed directly in the database between two starts, showing that the second
		// start reads the table rather than seeding it again.
		NotesDbAdapter db = new NotesDbAdapter(activity).open();
		db.updateNote("reading_town_3", PageLayer.BUTTON_STATE_DOWNLOAD);
		db.close();

		// startStore stops the previous sound worker before it builds the new activity.
		startStore();
		assertEquals(2, savedState(1));
		assertEquals(2, savedState(3));
		assertEquals(1, savedState(2));
		// With two books open the package button is not offered.
		assertNull(page().package_buy);
		assertNull(page().getChildByTag(WIFI_NOTICE_TAG));
	}

	@Test
	public void pauseAndResumeStopAndRestartTheMusic() throws Exception {
		startStore();
		MediaPlayer music = music();
		// pause must both stop the player and pause CCDirector; resume undoes both.
		controller.pause();
		assertFalse(music.isPlaying());
		assertTrue(CCDirector.sharedDirector().getIsPaused());
		controller.resume();
		assertTrue(music.isPlaying());
		assertFalse(CCDirector.sharedDirector().getIsPaused());
	}

	@Test
	public void theBackgroundSoundPlaysWhileItIsOn() throws Exception {
		startStore();
		// A book's data names its background sound; no parser fills it here.
		ReflectionHelpers.setField(BMA_data.getInstance(), "background_Sound", "sound_1_1.mp3");
		SoundManager sound = SoundManager.getinstance();
		// Turning the sound on starts its player on the worker thread, hence the polling wait.
		sound.setBackground_Sound(true);
		waitFor(() -> {
			MediaPlayer player = ReflectionHelpers.getField(sound, "background_sound");
			return player != null && player.isPlaying();
		});
		// Turning it off releases the player, and the field reads null.
		sound.setBackground_Sound(false);
		assertNull(ReflectionHelpers.getField(sound, "background_sound"));
	}

	@Test
	public void backWithoutPopupLeavesTheApp() {
		startStore();
		// With no popup open, Back finishes the activity and kills the process.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
