// Stand-in for the cocos2d-android engine (not served by any registry): a zooming diagonal flip, not played.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCZoomFlipAngularTransition extends CCTransitionScene {
    public CCZoomFlipAngularTransition(float t, CCScene s, int orientation) {
        super(t, s);
    }
}
