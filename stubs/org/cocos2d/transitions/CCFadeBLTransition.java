// Stand-in for the cocos2d-android engine (not served by any registry): a tiled fade toward the bottom left, not played.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCFadeBLTransition extends CCTransitionScene {
    public CCFadeBLTransition(float t, CCScene s) {
        super(t, s);
    }
}
