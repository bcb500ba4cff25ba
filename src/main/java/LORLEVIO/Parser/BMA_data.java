/*
 * A lazily created singleton whose nested classes mirror a book: pages_class holds the pages, and
 * each page has a background image and its effects. Every field starts at zero, false or an empty
 * string, and no list has an adder here. Page lookup is bounds-checked; effect lookup is not.
 */
package LORLEVIO.Parser;

import java.util.ArrayList;

/**
 * The data of the book being shown: its pages with their backgrounds and effects. The store's
 * own pages are built in code, so nothing fills it here and it holds no pages.
 */
public class BMA_data {

	private static BMA_data instance = null;

	private pages_class pages = new pages_class();
	private int page_Count = 0;
	private int interaction_Count = 0;
	private String background_Sound = "";

	public static BMA_data getInstance() {
		if (instance == null) {
			instance = new BMA_data();
		}
		return instance;
	}

	/** Drops the data, so the next getInstance() starts empty. */
	public static void reset() {
		instance = null;
	}

	public pages_class getPages() {
		return pages;
	}

	public int getPage_Count() {
		return page_Count;
	}

	public int getInteraction_Count() {
		return interaction_Count;
	}

	public String getBackground_Sound() {
		return background_Sound;
	}

	public static class pages_class {
		private ArrayList<page_class> list = new ArrayList<page_class>();

		/** Page p, or null when there is no such page. */
		public page_class getPage(int p) {
			// For example, with two pages both getPage(2) and getPage(-1) give null.
			return p >= 0 && p < list.size() ? list.get(p) : null;
		}
	}

	public static class page_class {
		private img_class bckground_Img = new img_class();
		private effects_class effects = new effects_class();
		/**
		 * A per-page flag, kept apart from the book-wide background sound path.
		 */
		private boolean background_Sound = false;

		public img_class getBckground_Img() {
			return bckground_Img;
		}

		/**
		 * Counts the effects list; valid getEffect indexes run from 0 to this count minus one.
		 */
		public int getEffect_Count() {
			return effects.list.size();
		}

		public boolean getBackground_Sound() {
			return background_Sound;
		}
	}

	public static class img_class {
		private String fileName = "";

		public String getFileName() {
			return fileName;
		}
	}

	public static class effects_class {
		private ArrayList<effect_class> list = new ArrayList<effect_class>();

		public effect_class getEffect(int i) {
			// No range check: an index outside the list throws IndexOutOfBoundsException.
			return list.get(i);
		}
	}

	/** One effect of a page: its type and the files and flags its type uses. */
	public static class effect_class {
		/**
		 * Defaults: type and auto_Page are 0, loop is false, and every string is empty.
		 */
		private int type = 0;
		private int auto_Page = 0;
		private boolean loop = false;
		private String folder_Name = "";
		private String sound = "";
		private String streak_Img = "";

		public int getType() {
			return type;
		}

		public int getAuto_Page() {
			return auto_Page;
		}

		public boolean getLoop() {
			return loop;
		}

		public String getFolder_Name() {
			return folder_Name;
		}

		public String getSound() {
			return sound;
		}

		public String getStreak_Img() {
			return streak_Img;
		}
	}
}
