// Stand-in for the cocos2d-android engine (not served by any registry): turns a node, never stepped.
package org.cocos2d.actions.interval;

/** Would turn the node by angle degrees. Kept, never stepped: the arguments are not used. */
public class CCRotateBy extends CCIntervalAction {
    protected CCRotateBy(float duration, float angle) {
        super(duration);
    }

    public static CCRotateBy action(float duration, float angle) {
        return new CCRotateBy(duration, angle);
    }
}
