// Stand-in for the cocos2d-android engine (not served by any registry): the new scene moving in from the left, not played.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCMoveInLTransition extends CCTransitionScene {
    public CCMoveInLTransition(float t, CCScene s) {
        super(t, s);
    }
}
