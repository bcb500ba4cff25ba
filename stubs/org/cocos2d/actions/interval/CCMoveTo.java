// Stand-in for the cocos2d-android engine (not served by any registry): moves a node to a point, never stepped.
package org.cocos2d.actions.interval;

import org.cocos2d.types.CGPoint;

/** Would move the node to position. Kept, never stepped: the arguments are not used. */
public class CCMoveTo extends CCIntervalAction {
    protected CCMoveTo(float duration, CGPoint position) {
        super(duration);
    }

    public static CCMoveTo action(float duration, CGPoint position) {
        return new CCMoveTo(duration, position);
    }
}
