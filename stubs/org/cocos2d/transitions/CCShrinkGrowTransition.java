// Stand-in for the cocos2d-android engine (not served by any registry): a shrink-and-grow, not played.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCShrinkGrowTransition extends CCTransitionScene {
    public CCShrinkGrowTransition(float t, CCScene s) {
        super(t, s);
    }
}
