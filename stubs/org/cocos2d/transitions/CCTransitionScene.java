// Stand-in for the cocos2d-android engine (not served by any registry): a scene change, not played.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

/**
 * A scene that would animate the change to its inner scene over t seconds. Nothing is animated:
 * the director runs the inner scene at once, so subclasses' extra arguments are not used.
 */
public class CCTransitionScene extends CCScene {
    private final CCScene inScene;

    /**
     * Unlike cocos2d, s is not checked against the scene already running.
     */
    public CCTransitionScene(float t, CCScene s) {
        if (s == null) {
            throw new IllegalArgumentException("scene is null");
        }
        inScene = s;
    }

    /** The scene to change to. */
    public CCScene getInScene() {
        return inScene;
    }
}
