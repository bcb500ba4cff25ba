// Stand-in for the cocos2d-android engine (not served by any registry): a cross-fade, not played.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCCrossFadeTransition extends CCTransitionScene {
    public CCCrossFadeTransition(float t, CCScene s) {
        super(t, s);
    }
}
