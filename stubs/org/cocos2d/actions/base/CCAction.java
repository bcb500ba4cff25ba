// Stand-in for the cocos2d-android engine (not served by any registry): the base of actions, with no clock.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/**
 * An action run on a node with {@link CCNode#runAction}. There is no clock, so an action only
 * does anything when started; timed ones stay "running" until stopped.
 */
public abstract class CCAction {
    /** Called by {@link CCNode#runAction} (or by an enclosing action). */
    public void startWithTarget(CCNode node) {
    }

    /** Called when the node stops its actions. */
    public void stop() {
    }

    /** Whether the action has nothing left to do once started. */
    public boolean isDone() {
        // Always false here, while the engine's base action reports itself done.
        return false;
    }
}
