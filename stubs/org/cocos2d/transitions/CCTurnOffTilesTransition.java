// Stand-in for the cocos2d-android engine (not served by any registry): tiles turning off at random, not played.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCTurnOffTilesTransition extends CCTransitionScene {
    public CCTurnOffTilesTransition(float t, CCScene s) {
        super(t, s);
    }
}
