// Stand-in for the cocos2d-android engine (not served by any registry): actions side by side.
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.actions.base.CCFiniteTimeAction;

/**
 * Actions run together; it lasts as long as the longest. Without a clock, starting it starts
 * every action at once, just as a sequence does.
 */
public class CCSpawn extends CCSequence {

    protected CCSpawn(List<CCFiniteTimeAction> actions) {
        super((float) actions.stream().mapToDouble(CCFiniteTimeAction::getDuration).max().orElse(0), actions);
    }

    public static CCSpawn actions(CCFiniteTimeAction... actions) {
        return new CCSpawn(List.of(actions));
    }
}
