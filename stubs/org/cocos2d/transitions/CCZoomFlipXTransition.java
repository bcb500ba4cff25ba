// Stand-in for the cocos2d-android engine (not served by any registry): a zooming horizontal flip, not played.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCZoomFlipXTransition extends CCTransitionScene {
    public CCZoomFlipXTransition(float t, CCScene s, int orientation) {
        super(t, s);
    }
}
