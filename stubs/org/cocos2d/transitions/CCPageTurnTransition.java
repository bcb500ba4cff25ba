// Stand-in for the cocos2d-android engine (not served by any registry): a page turn (back = backward), not played.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCPageTurnTransition extends CCTransitionScene {
    public CCPageTurnTransition(float t, CCScene s, boolean back) {
        super(t, s);
    }
}
