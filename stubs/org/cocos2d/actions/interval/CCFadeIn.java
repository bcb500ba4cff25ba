// Stand-in for the cocos2d-android engine (not served by any registry): fades a node in, never stepped.
package org.cocos2d.actions.interval;

/** Would fade the node in. Kept, never stepped: the arguments are not used. */
public class CCFadeIn extends CCIntervalAction {
    protected CCFadeIn(float duration) {
        super(duration);
    }

    public static CCFadeIn action(float duration) {
        return new CCFadeIn(duration);
    }
}
