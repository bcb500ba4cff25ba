// Stand-in for the cocos2d-android engine (not served by any registry): a vertical flip, not played.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCFlipYTransition extends CCTransitionScene {
    public CCFlipYTransition(float t, CCScene s, int orientation) {
        super(t, s);
    }
}
