// Stand-in for the cocos2d-android engine (not served by any registry): a tiled fade toward the top right, not played.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCFadeTRTransition extends CCTransitionScene {
    public CCFadeTRTransition(float t, CCScene s) {
        super(t, s);
    }
}
