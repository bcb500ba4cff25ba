// Stand-in for the cocos2d-android engine (not served by any registry): a drawing target kept as a node, no pixels.
package org.cocos2d.opengl;

import org.cocos2d.nodes.CCNode;

/** A node standing for an off-screen picture; what is "drawn" into it are its children. */
public class CCRenderTexture extends CCNode {
    /** Empties the picture: removes (and cleans up) all children. The colour is not used. */
    public void clear(float r, float g, float b, float a) {
        // cocos2d instead fills the texture with the colour.
        while (getChildren() != null) {
            removeChild(getChildren().get(0), true);
        }
    }
}
