// Stand-in for the cocos2d-android engine (not served by any registry): both scenes sliding from the top, not played.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCSlideInTTransition extends CCTransitionScene {
    public CCSlideInTTransition(float t, CCScene s) {
        super(t, s);
    }
}
