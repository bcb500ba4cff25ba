// Stand-in for the cocos2d-android engine (not served by any registry): a streak node with a ribbon, no drawing.
package org.cocos2d.nodes;

import org.cocos2d.types.ccColor4B;

/**
 * A trail that follows the node's position. Nothing is drawn, so the fade, segment, image, width,
 * length and colour arguments are not used (the image is not opened).
 */
public class CCMotionStreak extends CCNode {
    /** The ribbon, also the streak's only child. */
    public CCRibbon ribbon_;

    public CCMotionStreak(float fade, float seg, String imagePath, float width, float length,
            ccColor4B color) {
        // cocos2d also schedules updates that extend the ribbon as the streak moves.
        ribbon_ = new CCRibbon();
        addChild(ribbon_);
    }
}
