/*
 * Builds one menu holding a home item whose top-left sits at (0, 800); the menu sits at the
 * origin, so item positions are layer coordinates.
 */
package LORLEVIO.Layer;

import LORLEVIO.GraphicUtil.BMAImgClass;
import LORLEVIO.Manager.BmaManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;

/**
 * The page's Home button: pressing it shows the store's page 0.
 */
public class Kids_World_Button extends CCLayer {

	public CCMenuItemImage home = null;

	public Kids_World_Button(PageLayer pageLayer) {
		home = BMAImgClass.itemLoad("Reading_image/Button/home.png", 0.0f, 800.0f, this, "button_Callback");
		CCMenu menu = CCMenu.menu(home);
		menu.setPosition(0.0f, 0.0f);
		addChild(menu);
	}

	/**
	 * Reached by name through the "button_Callback" selector string, so renaming this method
	 * breaks the button.
	 */
	public void button_Callback(Object sender) {
		if (home.equals(sender)) {
			BmaManager.getInstance().SetCurWnd(0, false);
		}
	}
}
