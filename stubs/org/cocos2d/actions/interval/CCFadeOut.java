// Stand-in for the cocos2d-android engine (not served by any registry): fades a node out, never stepped.
package org.cocos2d.actions.interval;

/** Would fade the node out. Kept, never stepped: the arguments are not used. */
public class CCFadeOut extends CCIntervalAction {
    protected CCFadeOut(float duration) {
        super(duration);
    }

    public static CCFadeOut action(float duration) {
        return new CCFadeOut(duration);
    }
}
