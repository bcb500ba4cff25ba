// Stand-in for the cocos2d-android engine (not served by any registry): a texture cache that holds nothing.
package org.cocos2d.nodes;

public class CCTextureCache {
    private static final CCTextureCache SHARED = new CCTextureCache();

    private CCTextureCache() {
    }

    public static CCTextureCache sharedTextureCache() {
        return SHARED;
    }

    /** Sprites here only read image sizes and keep no textures, so there is nothing to free. */
    public void removeUnusedTextures() {
    }
}
