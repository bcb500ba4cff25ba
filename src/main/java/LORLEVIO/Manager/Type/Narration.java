/*
 * A static queue shared by every page: add appends the page-folder path of the effect's sound, and
 * start plays each queued sound and then empties the queue, so each sound plays once.
 */
package LORLEVIO.Manager.Type;

import LORLEVIO.Parser.BMA_data;
import LORLEVIO.Util.BmaPageOption;
import LORLEVIO.Util.SoundManager;

import org.cocos2d.nodes.CCNode;

import java.util.ArrayList;

/**
 * A book page's narration: the sounds added with the page, played once the page has entered.
 */
public class Narration {

	private static ArrayList<String> sounds = new ArrayList<String>();

	public static CCNode add(BMA_data.effect_class effect) {
		// For example, page 3 with BMA_PATH "/b/" gives "/b/3/", followed directly by the folder
		// name and the sound name with no separator added.
		sounds.add(BmaPageOption.getPage(BmaPageOption.PageNumber) + effect.getFolder_Name() + effect.getSound());
		return CCNode.node();
	}

	public static void start() {
		for (String sound : sounds) {
			SoundManager.getinstance().ment(sound, false);
		}
		sounds.clear();
	}
}
