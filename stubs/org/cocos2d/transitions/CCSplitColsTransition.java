// Stand-in for the cocos2d-android engine (not served by any registry): a split into columns, not played.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCSplitColsTransition extends CCTransitionScene {
    public CCSplitColsTransition(float t, CCScene s) {
        super(t, s);
    }
}
