// Stand-in for the cocos2d-android engine (not served by any registry): an action that takes effect at once.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;

/** An action of no duration: it does its work when started and is then done. */
public abstract class CCInstantAction extends CCFiniteTimeAction {
    protected CCInstantAction() {
        super(0f);
    }

    @Override
    public boolean isDone() {
        return true;
    }
}
