// Stand-in for the cocos2d-android engine (not served by any registry): a zooming vertical flip, not played.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCZoomFlipYTransition extends CCTransitionScene {
    public CCZoomFlipYTransition(float t, CCScene s, int orientation) {
        super(t, s);
    }
}
