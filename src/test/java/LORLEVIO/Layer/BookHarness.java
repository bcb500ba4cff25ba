/*
 * Writes book states into the app's table before a store starts, and gives tests short views of
 * the popup the running page shows. seed must run before startStore so the page reads those
 * states. popup, downloadPopup and playPopup return node lists that tests compare element by
 * element, so their order must match the popup menu's children. bundle builds a book's folder path
 * from the page's cache folder and book name.
 */
package LORLEVIO.Layer;

import java.io.File;
import java.util.List;

import org.cocos2d.nodes.CCNode;
import org.robolectric.RuntimeEnvironment;

import billing.db.NotesDbAdapter;

/** Store runs whose books start in given states, as a store that ran before left them. */
public abstract class BookHarness extends StoreHarness {

	/** Saves the states of books 1 to 8 (1 BUY, 2 DOWNLOAD, 3 PLAY) through the app's adapter. */
	protected static void seed(int... states) {
		NotesDbAdapter db = new NotesDbAdapter(RuntimeEnvironment.getApplication()).open();
		// states needs at least eight values; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 8; i++) {
			db.createNote("Reding", "reading_town_" + (i + 1), states[i], 0);
		}
		db.close();
	}

	protected List<CCNode> popup() {
		return page().popup_menu.getChildren();
	}

	protected List<CCNode> downloadPopup() {
		PageLayer page = page();
		return List.of(page._DownLoad, page._ProgressBar_gauge, page._ProgressBar, page._close_popup);
	}

	protected List<CCNode> playPopup() {
		return List.of(page()._Play, page()._Delete, page()._close_popup);
	}

	/** Book n's unpacked folder in the app's .filedata/. */
	protected File bundle(int book) {
		return new File(page().Cache_folder + page().book_NAME[book - 1]);
	}
}
