// Stand-in for the cocos2d-android engine (not served by any registry): an action with a duration.
package org.cocos2d.actions.base;

/** An action lasting a fixed number of seconds (never counted down here). */
public abstract class CCFiniteTimeAction extends CCAction {
    private final float duration;

    protected CCFiniteTimeAction(float duration) {
        this.duration = duration;
    }

    public float getDuration() {
        return duration;
    }
}
