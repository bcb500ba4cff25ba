// Stand-in for the cocos2d-android engine (not served by any registry): a sprite frame cache that holds nothing.
package org.cocos2d.nodes;

public class CCSpriteFrameCache {
    private static final CCSpriteFrameCache SHARED = new CCSpriteFrameCache();

    private CCSpriteFrameCache() {
    }

    public static CCSpriteFrameCache sharedSpriteFrameCache() {
        return SHARED;
    }

    /** No sprite frames are ever cached here, so there is nothing to free. */
    public void removeAllSpriteFrames() {
    }
}
