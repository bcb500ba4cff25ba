// Stand-in for the cocos2d-android engine (not served by any registry): an action spread over time, never stepped.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;

/** An action that would run over its duration. Without a clock it is only kept, never stepped. */
public abstract class CCIntervalAction extends CCFiniteTimeAction {
    protected CCIntervalAction(float duration) {
        super(duration);
    }
}
