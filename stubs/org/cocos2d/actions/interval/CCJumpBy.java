// Stand-in for the cocos2d-android engine (not served by any registry): makes a node hop, never stepped.
package org.cocos2d.actions.interval;

import org.cocos2d.types.CGPoint;

/** Would move the node by delta in hops. Kept, never stepped: the arguments are not used. */
public class CCJumpBy extends CCIntervalAction {
    protected CCJumpBy(float duration, CGPoint delta, float height, int jumps) {
        super(duration);
    }

    public static CCJumpBy action(float duration, CGPoint delta, float height, int jumps) {
        return new CCJumpBy(duration, delta, height, jumps);
    }
}
