// Stand-in for the cocos2d-android engine (not served by any registry): a counter-clockwise radial wipe, not played.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCRadialCCWTransition extends CCTransitionScene {
    public CCRadialCCWTransition(float t, CCScene s) {
        super(t, s);
    }
}
