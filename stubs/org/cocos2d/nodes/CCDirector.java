// Stand-in for the cocos2d-android engine (not served by any registry): holds the running scene, no drawing or clock.
package org.cocos2d.nodes;

import android.app.Activity;
import android.view.View;

import org.cocos2d.layers.CCScene;
import org.cocos2d.transitions.CCTransitionScene;
import org.cocos2d.types.CGPoint;

/**
 * The single director. It keeps the running scene and a paused flag. Scene changes happen at
 * once: transitions are not played, their inner scene is run directly.
 */
public class CCDirector {
    /** The activity the engine works for. */
    public static Activity theApp;

    private static CCDirector shared;

    private CCScene runningScene;
    private boolean paused;
    private int screenHeight;

    private CCDirector() {
    }

    public static synchronized CCDirector sharedDirector() {
        if (shared == null) {
            shared = new CCDirector();
        }
        return shared;
    }

    public Activity getActivity() {
        return theApp;
    }

    /** Accepted and ignored: nothing is drawn into the view. */
    public void attachInView(View view) {
    }

    /** The design size; its height is used by {@link #convertToGL}. */
    public void setScreenSize(int width, int height) {
        screenHeight = height;
    }

    /** Accepted and ignored: nothing is drawn, so there is no orientation to set. */
    public void setLandscape(boolean landscape) {
    }

    /** Accepted and ignored: there is no frame clock. */
    public void setAnimationInterval(double interval) {
    }

    public CCScene getRunningScene() {
        return runningScene;
    }

    /** Same as {@link #replaceScene}. */
    public void runWithScene(CCScene scene) {
        // The engine's runWithScene expects no scene to be running yet; here a running one is
        // simply replaced.
        replaceScene(scene);
    }

    /**
     * Makes the scene (or, for a transition, its inner scene) the running one at once: the old
     * scene gets onExit(), then the new one onEnter() and onEnterTransitionDidFinish().
     */
    public void replaceScene(CCScene scene) {
        while (scene instanceof CCTransitionScene transition) {
            scene = transition.getInScene();
        }
        if (scene == null) {
            throw new IllegalArgumentException("scene is null");
        }
        CCScene old = runningScene;
        if (old != null && old.isRunning()) {
            old.onExit();
        }
        runningScene = scene;
        scene.onEnter();
        scene.onEnterTransitionDidFinish();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean getIsPaused() {
        return paused;
    }

    /** Exits and drops the running scene, and clears the paused flag. */
    public void end() {
        if (runningScene != null && runningScene.isRunning()) {
            runningScene.onExit();
        }
        runningScene = null;
        paused = false;
    }

    /** Turns a touch point (y down from the top) into a scene point (y up from the bottom). */
    public CGPoint convertToGL(CGPoint touch) {
        // Uses only the height given to setScreenSize, which is 0 until that call, so (10, 30)
        // then gives (10, -30); setLandscape has no effect on it.
        return new CGPoint(touch.x, screenHeight - touch.y);
    }
}
