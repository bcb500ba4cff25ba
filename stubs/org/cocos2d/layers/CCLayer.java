// Stand-in for the cocos2d-android engine (not served by any registry): a node that can take touches.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;

/**
 * A node with a touch switch. Nothing delivers touches by itself: callers (or tests) call the
 * ccTouches methods, which do nothing here and return false (not handled).
 */
public class CCLayer extends CCNode {
    private boolean touchEnabled;

    public static CCLayer node() {
        return new CCLayer();
    }

    public void setIsTouchEnabled(boolean enabled) {
        // Only stores the flag; the engine's layer also joins or leaves its touch dispatcher.
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public boolean ccTouchesBegan(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesMoved(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesEnded(MotionEvent event) {
        return false;
    }
}
