// Stand-in for the cocos2d-android engine (not served by any registry): moves a node by an offset, never stepped.
package org.cocos2d.actions.interval;

import org.cocos2d.types.CGPoint;

/** Would move the node by delta. Kept, never stepped: the arguments are not used. */
public class CCMoveBy extends CCIntervalAction {
    protected CCMoveBy(float duration, CGPoint delta) {
        super(duration);
    }

    public static CCMoveBy action(float duration, CGPoint delta) {
        return new CCMoveBy(duration, delta);
    }
}
