// Stand-in for the cocos2d-android engine (not served by any registry): a layer holding menu items.
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;

/** A layer of menu items, touch-enabled from the start. Items are pressed by activate(). */
public class CCMenu extends CCLayer {
    protected CCMenu() {
        // Touches here press nothing; the engine's menu activates the touched item.
        setIsTouchEnabled(true);
    }

    /** A menu with these items as children, in order; null items are skipped. */
    public static CCMenu menu(CCMenuItem... items) {
        CCMenu menu = new CCMenu();
        for (CCMenuItem item : items) {
            if (item != null) {
                menu.addChild(item);
            }
        }
        return menu;
    }
}
