/*
 * Tests the store's video player. Media_Video asks the container for a VideoView_K, which plays
 * the .mp4 entries of movieList in turn, skips the rest, and returns to a new page after the last.
 * While a file plays, the folder holds decrypt.mp4 in its place, and the file comes back when the
 * next one starts, so directory listings track progress. Media last ten seconds and the player
 * rejects calls its state forbids, so looper time drives playback; both objects' timers are
 * stopped after each test. Touch tests pass MotionEvents to Media_Video to pause, seek and show
 * controls.
 */
package taltemex.READING_TOWN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import LORLEVIO.Layer.Media_Video;
import LORLEVIO.Layer.PageLayer;
import LORLEVIO.Layer.StoreHarness;
import LORLEVIO.Layer.Video_info;
import LORLEVIO.Manager.BmaManager;
import LORLEVIO.Util.GetSizeResolution;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest extends StoreHarness {

	/**
	 * Robolectric system property for how a player treats a call its state forbids; it is cleared
	 * after each test.
	 */
	private static final String INVALID_STATE = "robolectric.shadowMediaPlayer.invalidStateBehavior";
	private final File dir = new File(Environment.getExternalStorageDirectory(), "videos");
	private Media_Video media;
	private VideoView_K video;

	@Before
	public void tenSecondVideos() {
		// Overrides StoreHarness's one-second media, since this @Before runs after the parent's.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
		// Players refuse calls their state forbids, as on a device.
		System.setProperty(INVALID_STATE, "EMULATE");
	}

	@After
	public void stopTimers() {
		System.clearProperty(INVALID_STATE);
		if (media != null) {
			media.stopUpdataTimer();
			video.stopUpdataTimer();
		}
	}

	/** Starts the store and the player on the list from entry start; files are made for the ".mp4" names. */
	private void play(int start, String... names) throws Exception {
		startStore();
		dir.mkdirs();
		// Every name gets an entry, but only .mp4 names get a file, so the player must skip the
		// rest.
		activity.movieList = new ArrayList<>();
		for (String name : names) {
			if (name.endsWith(".mp4")) {
				// One byte is enough, because the player takes its length from the media info
				// provider.
				Files.write(new File(dir, name).toPath(), new byte[] { 1 });
			}
			activity.movieList.add(new Video_info(dir + "/" + name));
		}
		show(start);
	}

	/** A new Media_Video asks the container for its video view; the host then makes the surface, as a device would. */
	private void show(int start) {
		activity.setVidoeStartIndex(start);
		media = new Media_Video(0);
		idle();
		video = activity.video;
		// surfaceCreated is called by hand because no real surface is made here.
		video.surfaceCreated(video.getHolder());
		// The scene's transition may end while the player still prepares.
		video.onEnterTransitionDidFinish();
		idle();
	}

	/** The player has left the frame without a toast; the host then destroys its surface. */
	private void assertClosed() {
		assertNull(video.getParent());
		assertNull(activity.video);
		assertNull(ShadowToast.getLatestToast());
		video.surfaceDestroyed(video.getHolder());
		// A time the timer posted just before the surface went.
		video.vieHandler.obtainMessage(VideoView_K.CURRENT_TIME, 3).sendToTarget();
		idle();
	}

	private String files() {
		String[] names = dir.list();
		// Sorted so listings compare as strings whatever order the file system returns.
		Arrays.sort(names);
		return Arrays.toString(names);
	}

	private static void runFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private boolean playing() {
		return video.getmPlayer().isPlaying();
	}

	@Test
	public void playsTheVideosInTurnSkippingOthersThenGoesBack() throws Exception {
		play(0, "a.mp4", "notes.txt", "b.mp4", "cover.jpg");
		FrameLayout.LayoutParams size = (FrameLayout.LayoutParams) video.getLayoutParams();
		assertSame(BmaManager.frame, video.getParent());
		// The view is sized from the 1080 by 575 design size through GetSizeResolution.
		assertEquals(Math.round(GetSizeResolution.getinstance().GetOperaterWidth(1080)), size.width);
		assertEquals(Math.round(GetSizeResolution.getinstance().GetOperaterHeight(575)), size.height);
		assertEquals("[b.mp4, decrypt.mp4]", files());
		assertTrue(playing());

		runFor(3);
		// After three seconds of looper time, a real 1.2 s sleep lets the timer's thread post the
		// time, and idle applies it.
		Thread.sleep(1200);
		idle();
		// At 3 of 10 seconds the bar (tag 4000) is scaled to 0.3, and the knob (tag 5000) sits at
		// 155 + 90 × 3 = 425.
		assertEquals(0.3f, media.getChildByTag(4000).getScaleX(), 0.001f);
		assertEquals(90 * 3 + 155, media.getChildByTag(5000).getPosition().x, 0.01f);

		// At 10 s a.mp4 ends: b.mp4 now plays and a.mp4 is back.
		runFor(7);
		assertEquals("[a.mp4, decrypt.mp4]", files());
		assertTrue(playing());
		PageLayer page = page();
		// b.mp4 ends and the list is done, so the view closes and a new page replaces the old one.
		runFor(10);
		assertEquals("[a.mp4, b.mp4]", files());
		assertClosed();
		assertEquals("[a.mp4, b.mp4]", files());
		assertNotSame(page, page());

		// A view made for one file frees its player when its surface goes.
		VideoView_K single = new VideoView_K(activity, dir + "/a.mp4");
		single.surfaceCreated(single.getHolder());
		idle();
		single.surfaceDestroyed(single.getHolder());
		assertNull(single.getmPlayer());
	}

	@Test
	public void threeVideosWrapAroundFromTheStartIndex() throws Exception {
		// Entries are cover.png 0, a 1, b 2, c 3 and notes.txt 4. Start 3 plays c first, then a,
		// then b, and the view closes after that.
		play(3, "cover.png", "a.mp4", "b.mp4", "c.mp4", "notes.txt");
		assertEquals("[a.mp4, b.mp4, decrypt.mp4]", files());
		runFor(10);
		assertEquals("[b.mp4, c.mp4, decrypt.mp4]", files());
		assertTrue(playing());
		runFor(10);
		assertEquals("[a.mp4, c.mp4, decrypt.mp4]", files());
		runFor(10);
		assertEquals("[a.mp4, b.mp4, c.mp4]", files());
		assertClosed();

		// A start index past the last video wraps to the first one.
		show(4);
		assertSame(BmaManager.frame, video.getParent());
		assertEquals("[b.mp4, c.mp4, decrypt.mp4]", files());
		assertTrue(playing());
	}

	private void touch(int action, float x, boolean onBar) {
		// A point 40 design units below the 800 height lands on the seek bar; 400 below lands off
		// it.
		float y = GetSizeResolution.getinstance().GetOperaterHeight(800) - (onBar ? 40 : 400);
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		if (action == MotionEvent.ACTION_DOWN) {
			media.ccTouchesBegan(event);
		} else if (action == MotionEvent.ACTION_MOVE) {
			media.ccTouchesMoved(event);
		} else {
			media.ccTouchesEnded(event);
			// Only the touch end is followed by idle, so its posted work runs before the next
			// check.
			idle();
		}
	}

	private void tapOffBar() {
		touch(MotionEvent.ACTION_DOWN, 600, false);
		touch(MotionEvent.ACTION_UP, 600, false);
	}

	@Test
	public void controlsPauseSeekAndHide() throws Exception {
		play(0, "a.mp4", "b.mp4");
		CCMenuItem playButton = (CCMenuItem) media.getChildByTag(3000).getChildren().get(0);
		CCMenuItem backButton = (CCMenuItem) media.getChildByTag(3000).getChildren().get(1);
		CCNode knob = media.getChildByTag(5000);
		runFor(1);
		Thread.sleep(1200);
		idle();
		// Restarting on decrypt.mp4 reloads the current video without a toast.
		video.reStart(dir + "/decrypt.mp4");
		idle();
		assertTrue(playing());
		assertNull(ShadowToast.getLatestToast());

		playButton.activate();
		assertFalse(playing());
		playButton.activate();
		assertTrue(playing());

		// Pressing the bar pauses and moves the knob to 50 less than the touch, so x 655 puts it
		// at 605.
		touch(MotionEvent.ACTION_DOWN, 655, true);
		assertFalse(playing());
		assertEquals(605, knob.getPosition().x, 0.01f);
		// Dragging is clamped: x 1085 stops the knob at 130 + 900 = 1030, and x 140 stops it at
		// 192.
		touch(MotionEvent.ACTION_MOVE, 1085, true);
		assertEquals(130 + 900, knob.getPosition().x, 0.01f);
		touch(MotionEvent.ACTION_MOVE, 140, true);
		assertEquals(192, knob.getPosition().x, 0.01f);
		touch(MotionEvent.ACTION_MOVE, 455, true);
		// Releasing at 455 seeks to 3000 ms of the 10 s video and resumes play.
		touch(MotionEvent.ACTION_UP, 455, true);
		assertTrue(playing());
		assertEquals(3000, video.getmPlayer().getCurrentPosition());

		playButton.activate();
		// Tapping the bar while paused seeks to 6000 ms and stays paused.
		touch(MotionEvent.ACTION_DOWN, 745, true);
		touch(MotionEvent.ACTION_UP, 745, true);
		assertFalse(playing());
		assertEquals(6000, video.getmPlayer().getCurrentPosition());
		playButton.activate();

		// After one off-bar tap the play item leaves playback running; after a second tap it
		// pauses again.
		tapOffBar();
		playButton.activate();
		assertTrue(playing());
		tapOffBar();
		playButton.activate();
		assertFalse(playing());
		playButton.activate();

		Thread.sleep(5000);
		idle();
		playButton.activate();
		assertTrue(playing());

		for (String name : new String[] { "back_up_22_10.png", "back_down_22_10.png" }) {
			// The back images are copied from the app's assets so setBackbutton can load them from
			// the videos folder.
			Files.copy(new File("src/main/assets/media", name).toPath(), new File(dir, name).toPath());
		}
		media.setBackbutton(dir + "/");
		// The back item's images are placed in design coordinates: normal x 160 and selected y
		// 785.
		assertEquals(160, ((CCMenuItemImage) backButton).getNormalImage().getPosition().x, 0.01f);
		assertEquals(785, ((CCMenuItemImage) backButton).getSelectedImage().getPosition().y, 0.01f);

		// A second view for the same player; the back button takes both away.
		activity.mainHandler.obtainMessage(0, media).sendToTarget();
		idle();
		VideoView_K second = activity.video;
		PageLayer page = page();
		backButton.activate();
		idle();
		// Back removes both views and returns to a new page, and a.mp4 is back beside b.mp4 and
		// the copied images.
		assertNotSame(page, page());
		assertNull(second.getParent());
		assertClosed();
		assertEquals("[a.mp4, b.mp4, back_down_22_10.png, back_up_22_10.png]", files());
		// The first view's player is freed as well.
		assertNull(video.getmPlayer());
	}
}
