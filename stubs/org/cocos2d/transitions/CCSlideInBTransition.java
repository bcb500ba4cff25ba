// Stand-in for the cocos2d-android engine (not served by any registry): both scenes sliding from the bottom, not played.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCSlideInBTransition extends CCTransitionScene {
    public CCSlideInBTransition(float t, CCScene s) {
        super(t, s);
    }
}
