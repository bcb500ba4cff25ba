/*
 * Serves each book as a generated zip from a local HTTP server, then drives the store's download
 * button through a success, a download without a listener, refused starts, a cancellation and a
 * vanished server. The gate latch holds each response halfway, so tests can see a partial progress
 * bar and cancel mid-transfer. After each test, endDownloads releases the gate and joins the
 * download threads before stopping the server.
 */
package LORLEVIO.Layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import LORLEVIO.Util.DownloadClass;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import taltemex.READING_TOWN.R;

@RunWith(RobolectricTestRunner.class)
public class BookDownloadTest extends BookHarness {

	private HttpServer server;
	/** The server sends half of each zip, then waits for this before sending the rest. */
	private volatile CountDownLatch gate = new CountDownLatch(0);

	@Before
	public void serveBooks() throws IOException {
		// Port 0 lets the system pick a free port, which startAtServer reads back later.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Strips the leading slash and the .zip suffix, so "/book1.zip" becomes "book1".
			String name = exchange.getRequestURI().getPath().replaceAll("^/|\\.zip$", "");
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
				// One entry under a folder named after the book, holding the name as its text,
				// which the unpack assertions read back.
				zip.putNextEntry(new ZipEntry(name + "/page.txt"));
				zip.write(name.getBytes());
			}
			byte[] body = bytes.toByteArray();
			// Declaring the full length up front lets the client compute a fraction while only
			// half of the body has arrived.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body, 0, body.length / 2);
				out.flush();
				// A latch already at zero returns at once; when a test sets a one-count latch, the
				// response stalls here until it counts down or ten seconds pass.
				gate.await(10, TimeUnit.SECONDS);
				out.write(body, body.length / 2, body.length - body.length / 2);
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
		});
		server.start();
		// Robolectric blocks are 4096 bytes, so 100000 available blocks give about 410 MB free.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
	}

	@After
	public void endDownloads() throws InterruptedException {
		gate.countDown();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// The prefix also matches classes nested inside DownloadClass, whose names begin with
			// "DownloadClass$".
			if (thread.getClass().getName().startsWith("LORLEVIO.Util.DownloadClass")) {
				thread.join(10000);
			}
		}
		server.stop(0);
	}

	private PageLayer startAtServer(int... states) {
		seed(states);
		startStore();
		PageLayer page = page();
		for (int i = 0; i < 8; i++) {
			page.book_URL[i] = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + page.book_NAME[i] + ".zip";
		}
		return page;
	}

	private File zip(int book) {
		return new File(page().Cache_folder + page().book_NAME[book - 1] + ".zip");
	}

	@Test
	public void downloadFetchesUnpacksAndTheBookBecomesPlay() throws Exception {
		PageLayer page = startAtServer(2, 2, 1, 1, 1, 1, 1, 1);
		for (int book = 1; book <= 2; book++) {
			int b = book;
			// Each book gets a fresh one-count latch, because the previous one has already been
			// counted down.
			gate = new CountDownLatch(1);
			page.app[book - 1].activate();
			page._DownLoad.activate();
			// A scale above 0 but below 1 shows that the first half arrived while the second half
			// is held back.
			waitFor(() -> page._ProgressBar_gauge.getScaleX() > 0);
			assertTrue(page._ProgressBar_gauge.getScaleX() < 1);
			gate.countDown();
			waitFor(() -> savedState(b) == 3);
			assertEquals(1, page._ProgressBar_gauge.getScaleX(), 0);
			assertEquals(playPopup(), popup());
			assertEquals(page.book_NAME[book - 1], Files.readString(new File(bundle(book), "page.txt").toPath()));
			assertFalse(zip(book).exists());
			page._close_popup.activate();
			page.app[book - 1].activate();
			assertEquals(playPopup(), popup());
			page._close_popup.activate();
		}
	}

	@Test
	public void aDownloadWithoutAListenerStillUnpacks() throws Exception {
		PageLayer page = startAtServer(2, 1, 1, 1, 1, 1, 1, 1);
		// With the listener cleared, the zip must still be unpacked; only the extracted file is
		// awaited.
		DownloadClass.getInstance().setListner(null);
		DownloadClass.getInstance().Download(page.Cache_folder, page.book_NAME[0], page.book_URL[0]);
		waitFor(() -> new File(bundle(1), "page.txt").exists());
	}

	@Test
	public void downloadNeedsTheNetworkAndMoreThan200MB() {
		PageLayer page = startAtServer(2, 1, 1, 1, 1, 1, 1, 1);
		page.app[0].activate();
		ConnectivityManager network = activity.getSystemService(ConnectivityManager.class);
		NetworkInfo connected = network.getActiveNetworkInfo();
		// With no active network, the download must refuse with the network toast and not start.
		shadowOf(network).setActiveNetworkInfo(null);
		page._DownLoad.activate();
		assertEquals(activity.getString(R.string.network_check), ShadowToast.getTextOfLatestToast());
		assertFalse(page.isDownloading);

		shadowOf(network).setActiveNetworkInfo(connected);
		// 48828 blocks of 4096 bytes make 199,999,488 bytes, just under 200 MB, so the space check
		// refuses.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 48828, 48828);
		page._DownLoad.activate();
		assertEquals("저장 공간이 부족합니다.", ShadowToast.getTextOfLatestToast());
		assertFalse(page.isDownloading);
		// 656 is where the button sits when no download runs; 751 is its position during a
		// download, as the last test asserts.
		assertEquals(656, page._DownLoad.getPosition().x, 0);
	}

	@Test
	public void xWaitsForTheDownloadAndPressingAgainCancelsIt() throws Exception {
		PageLayer page = startAtServer(2, 1, 1, 1, 1, 1, 1, 1);
		gate = new CountDownLatch(1);
		page.app[0].activate();
		page._DownLoad.activate();
		waitFor(() -> page._ProgressBar_gauge.getScaleX() > 0);
		assertTrue(zip(1).exists());
		// Closing mid-download is refused: a toast appears and the popup stays.
		page._close_popup.activate();
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Download is in progress."));
		assertNotNull(page.getChildByTag(PageLayer.COCOS2D_POPUP));

		// Pressing the button again cancels: the flag drops, the partial zip is deleted and the
		// gauge resets.
		page._DownLoad.activate();
		assertFalse(page.isDownloading);
		assertFalse(zip(1).exists());
		assertEquals(0, page._ProgressBar_gauge.getScaleX(), 0);
		assertEquals(656, page._DownLoad.getPosition().x, 0);
		// Lets the held response finish, then checks that the cancelled download left no zip and
		// no state change behind.
		endDownloads();
		idle();
		assertFalse(zip(1).exists());
		assertEquals(2, savedState(1));
	}

	@Test
	public void aFetchFromAServerThatIsGoneReturnsThePopupToDownload() throws Exception {
		PageLayer page = startAtServer(2, 1, 1, 1, 1, 1, 1, 1);
		// With the server stopped the connection fails, so the flow must end and restore the
		// download popup.
		server.stop(0);
		page.app[0].activate();
		page._DownLoad.activate();
		assertEquals(751, page._DownLoad.getPosition().x, 0);
		waitFor(() -> !page.isDownloading);
		assertEquals(downloadPopup(), popup());
		assertEquals(656, page._DownLoad.getPosition().x, 0);
		assertEquals(2, savedState(1));
	}
}
