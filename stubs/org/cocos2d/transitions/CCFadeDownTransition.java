// Stand-in for the cocos2d-android engine (not served by any registry): a tiled fade downward, not played.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCFadeDownTransition extends CCTransitionScene {
    public CCFadeDownTransition(float t, CCScene s) {
        super(t, s);
    }
}
