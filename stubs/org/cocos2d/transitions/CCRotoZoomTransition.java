// Stand-in for the cocos2d-android engine (not served by any registry): a rotate-and-zoom, not played.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCRotoZoomTransition extends CCTransitionScene {
    public CCRotoZoomTransition(float t, CCScene s) {
        super(t, s);
    }
}
