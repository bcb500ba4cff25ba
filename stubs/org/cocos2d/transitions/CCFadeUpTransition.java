// Stand-in for the cocos2d-android engine (not served by any registry): a tiled fade upward, not played.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCFadeUpTransition extends CCTransitionScene {
    public CCFadeUpTransition(float t, CCScene s) {
        super(t, s);
    }
}
