// Stand-in for the cocos2d-android engine (not served by any registry): the new scene moving in from the bottom, not played.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCMoveInBTransition extends CCTransitionScene {
    public CCMoveInBTransition(float t, CCScene s) {
        super(t, s);
    }
}
