// Stand-in for the cocos2d-android engine (not served by any registry): scales a node, never stepped.
package org.cocos2d.actions.interval;

/** Would scale the node to scaleX, scaleY. Kept, never stepped: the arguments are not used. */
public class CCScaleTo extends CCIntervalAction {
    protected CCScaleTo(float duration, float scaleX, float scaleY) {
        super(duration);
    }

    public static CCScaleTo action(float duration, float scaleX, float scaleY) {
        return new CCScaleTo(duration, scaleX, scaleY);
    }
}
