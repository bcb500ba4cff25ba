/*
 * Checks that tapping a book opens the popup for its saved state and that the X item or the Back
 * key closes it. Opening turns off touch on Main_menu. Closing must remove both tagged popup nodes
 * and turn that touch back on, which assertClosed verifies.
 */
package LORLEVIO.Layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookPopupTest extends BookHarness {

	private void assertClosed(PageLayer page) {
		assertNull(page.getChildByTag(PageLayer.COCOS2D_POPUP));
		assertNull(page.getChildByTag(PageLayer.COCOS2D_POPUP_BUTTON));
		assertTrue(page.Main_menu.isTouchEnabled());
	}

	@Test
	public void eachBookShowsThePopupOfItsStateAndXOrBackClosesIt() {
		// Book 1 is DOWNLOAD, book 2 is BUY and book 3 is PLAY; app is indexed from 0.
		seed(2, 1, 3, 1, 1, 1, 1, 1);
		startStore();
		PageLayer page = page();
		page.app[1].activate();
		assertEquals(List.of(page._billing, page._close_popup), popup());
		assertFalse(page.Main_menu.isTouchEnabled());
		page._close_popup.activate();
		assertClosed(page);

		page.app[0].activate();
		assertEquals(downloadPopup(), popup());
		// Back with a popup open closes only the popup, and the activity keeps running.
		activity.onBackPressed();
		assertClosed(page);
		assertFalse(activity.isFinishing());

		page.app[2].activate();
		assertEquals(playPopup(), popup());
		page._close_popup.activate();
		assertClosed(page);
	}
}
