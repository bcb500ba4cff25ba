// Stand-in for the cocos2d-android engine (not served by any registry): both scenes sliding from the right, not played.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCSlideInRTransition extends CCTransitionScene {
    public CCSlideInRTransition(float t, CCScene s) {
        super(t, s);
    }
}
