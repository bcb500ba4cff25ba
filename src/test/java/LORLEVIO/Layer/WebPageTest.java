/*
 * Tests the help and more-apps pages, which the store shows in a WebView added to the engine's
 * frame. openHelp starts the store, waits for the music, taps Help and returns the WebViewLayer.
 * The tests then read the last loaded URL and call the WebViewClient's callbacks directly, because
 * no page really loads. They cover the language switch, the fallback to a local page on errors and
 * after a five-second stall, mail links opening a send chooser, leaving by the back item or key,
 * and the More apps button's market intent or network toast.
 */
package LORLEVIO.Layer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import LORLEVIO.Manager.BmaManager;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import taltemex.READING_TOWN.R;

/** Job 8 (the help page) and job 9 (more apps). */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends StoreHarness {

	/**
	 * Local asset folder for the fallback and language pages; expected URLs are this prefix plus a
	 * file name.
	 */
	private static final String PAGES = "file:///android_asset/Reading_image/web_linkage/";

	private WebView web() {
		// Null once the help page has been left.
		return BmaManager.getInstance().web;
	}

	private String shown() {
		return shadowOf(web()).getLastLoadedUrl();
	}

	private WebViewClient client() {
		return shadowOf(web()).getWebViewClient();
	}

	private WebViewLayer openHelp() throws InterruptedException {
		startStore();
		// Waits for the store music so the test can later see that opening help released that
		// player.
		music();
		page().Help_Button.activate();
		idle();
		return running(WebViewLayer.class);
	}

	@Test
	public void helpShowsTheQnaPageAndBackShowsTheStoreAgain() throws Exception {
		WebViewLayer help = openHelp();
		assertNotNull(help);
		assertNotNull(help.LanguageChange);
		// Help adds its WebView to BmaManager.frame; leaving removes it, which leaves a single
		// child.
		assertEquals(BmaManager.frame, web().getParent());
		assertEquals(PAGES + "qna_and.html", shown());
		// Opening help releases the store music player.
		assertNull(BmaManager.getInstance().soundManager.getMediaPlayer("sound_1_1.mp3"));

		help.back.activate();
		idle();
		assertNull(BmaManager.getInstance().web);
		assertEquals(1, BmaManager.frame.getChildCount());
		assertNotNull(page());
		// Leaving help does not touch saved states; book 1 still reads 2.
		assertEquals(2, savedState(1));
	}

	@Test
	public void theBackKeyLeavesTheHelpPage() throws Exception {
		openHelp();
		WebView web = web();
		// While help is up, the Back key leaves it as the back item does and does not finish the
		// activity.
		activity.onBackPressed();
		idle();
		assertNull(web.getParent());
		assertNotNull(page());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void theLanguageButtonSwitchesBetweenTheTwoPages() throws Exception {
		WebViewLayer help = openHelp();
		help.LanguageChange.activate();
		assertEquals(PAGES + "eng/eng_qna_and.html", shown());
		// An error while the English page shows keeps the English page.
		client().onReceivedError(web(), -2, "host lookup", "https://example.com/");
		assertEquals(PAGES + "eng/eng_qna_and.html", shown());
		help.LanguageChange.activate();
		assertEquals(PAGES + "qna_and.html", shown());
	}

	@Test
	public void aMailLinkOpensASendChooser() throws Exception {
		openHelp();
		// true means the client handled the link itself by starting a chooser.
		assertTrue(client().shouldOverrideUrlLoading(web(), "mailto:help@example.com"));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "help@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(activity.getString(R.string.app_name)));
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains(Build.DEVICE.toUpperCase()) && text.contains(Build.VERSION.RELEASE));

		// Ordinary web links return false, so the WebView loads them and no activity starts.
		assertFalse(client().shouldOverrideUrlLoading(web(), "https://example.com/faq"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aStalledPageFallsBackAfterFiveSeconds() throws Exception {
		openHelp();
		web().loadUrl("https://example.com/slow");
		client().onPageStarted(web(), "https://example.com/slow", null);
		// 4.9 s after the page starts, the slow URL is still shown; by 5.1 s the local help page
		// has replaced it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertEquals("https://example.com/slow", shown());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(PAGES + "qna_and.html", shown());
	}

	@Test
	public void aFinishedPageIsKept() throws Exception {
		openHelp();
		web().loadUrl("https://example.com/fast");
		client().onPageStarted(web(), "https://example.com/fast", null);
		// onPageFinished stops the fallback, so six seconds later the URL is unchanged.
		client().onPageFinished(web(), "https://example.com/fast");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals("https://example.com/fast", shown());
	}

	@Test
	public void theMoreAppsModeFallsBackToItsOwnPage() {
		startStore();
		// Opens the more-apps mode directly through BmaManager; this mode has no language button.
		BmaManager.getInstance().SetCurWnd(WebViewLayer.WEBVIEW_MOREAPP, true);
		idle();
		WebViewLayer more = running(WebViewLayer.class);
		assertNull(more.LanguageChange);
		assertTrue(shown().endsWith("web_linkage/and_vendor.html"));
		// An error in this mode falls back to a different local page than help does.
		client().onReceivedError(web(), -2, "host lookup", shown());
		assertEquals(PAGES + "and_bluepin.html", shown());
	}

	@Test
	public void moreAppsOpensTheMarketSearch() {
		startStore();
		page().MoreApp.activate();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The More apps button starts a market search when a network is present.
		assertEquals(Uri.parse("market://search?q=examplepub"), market.getData());
	}

	@Test
	public void moreAppsWithoutNetworkSaysSo() {
		startStore();
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		page().MoreApp.activate();
		idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		// With no active network, no intent starts and the network_check text is shown as a toast.
		assertEquals(activity.getString(R.string.network_check), ShadowToast.getTextOfLatestToast());
	}
}
