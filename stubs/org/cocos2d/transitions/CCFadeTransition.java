// Stand-in for the cocos2d-android engine (not served by any registry): a fade through a colour, not played.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.ccColor3B;

public class CCFadeTransition extends CCTransitionScene {
    /**
     * The colour is dropped; cocos2d fades the old scene out to it, then fades the new one in.
     */
    public CCFadeTransition(float t, CCScene s, ccColor3B color) {
        super(t, s);
    }
}
