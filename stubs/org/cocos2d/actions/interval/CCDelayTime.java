// Stand-in for the cocos2d-android engine (not served by any registry): a pause in a sequence.
package org.cocos2d.actions.interval;

/** Would wait for its duration. Kept, never stepped: the arguments are not used. */
public class CCDelayTime extends CCIntervalAction {
    protected CCDelayTime(float duration) {
        super(duration);
    }

    public static CCDelayTime action(float duration) {
        return new CCDelayTime(duration);
    }
}
