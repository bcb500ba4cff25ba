// Stand-in for the cocos2d-android engine (not served by any registry): a jump-and-zoom, not played.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCJumpZoomTransition extends CCTransitionScene {
    public CCJumpZoomTransition(float t, CCScene s) {
        super(t, s);
    }
}
