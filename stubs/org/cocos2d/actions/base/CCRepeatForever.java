// Stand-in for the cocos2d-android engine (not served by any registry): repeats an action, never done.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/** Repeats an action forever. Without a clock its inner action is started once, on start. */
public class CCRepeatForever extends CCAction {
    private final CCFiniteTimeAction inner;

    protected CCRepeatForever(CCFiniteTimeAction inner) {
        if (inner == null) {
            throw new IllegalArgumentException("action is null");
        }
        this.inner = inner;
    }

    public static CCRepeatForever action(CCFiniteTimeAction inner) {
        return new CCRepeatForever(inner);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        inner.startWithTarget(node);
    }

    @Override
    public void stop() {
        inner.stop();
        super.stop();
    }
}
