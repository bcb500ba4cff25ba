// Stand-in for the cocos2d-android engine (not served by any registry): a split into rows, not played.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCSplitRowsTransition extends CCTransitionScene {
    public CCSplitRowsTransition(float t, CCScene s) {
        super(t, s);
    }
}
