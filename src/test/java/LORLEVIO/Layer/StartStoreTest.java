package LORLEVIO.Layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import LORLEVIO.Manager.BmaManager;
import LORLEVIO.Util.BmaPageOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartStoreTest extends StoreHarness {

	@Test
	public void firstStartSeedsTheBooksAndShowsPageZero() {
		startStore();
		PageLayer page = page();
		assertNotNull(page);
		assertEquals(2, savedState(1));
		for (int book = 2; book <= 8; book++) {
			assertEquals(1, savedState(book));
		}
		assertEquals(8, page.app.length);
		assertNotNull(page.package_buy);
		assertTrue(page.isTouchEnabled());
		assertNull(BmaPageOption.getinstance().shareSplash.getParent());
		assertNotNull(BmaManager.getInstance().soundManager);
	}
}
