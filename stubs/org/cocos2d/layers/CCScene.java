// Stand-in for the cocos2d-android engine (not served by any registry): the root node of a screen.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

/** A scene: the root of a tree run by the director. */
public class CCScene extends CCNode {
    public static CCScene node() {
        return new CCScene();
    }
}
