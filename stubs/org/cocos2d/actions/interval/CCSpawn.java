// Stand-in for the cocos2d-android engine (not served by any registry): actions side by side.
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/** Actions run together: all are started at once; it lasts as long as the longest. */
public class CCSpawn extends CCIntervalAction {
    private final List<CCFiniteTimeAction> actions;

    protected CCSpawn(List<CCFiniteTimeAction> actions) {
        super((float) actions.stream().mapToDouble(CCFiniteTimeAction::getDuration).max()
                .orElse(0));
        this.actions = actions;
    }

    public static CCSpawn actions(CCFiniteTimeAction... actions) {
        return new CCSpawn(List.of(actions));
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        for (CCFiniteTimeAction action : actions) {
            action.startWithTarget(node);
        }
    }

    @Override
    public void stop() {
        for (CCFiniteTimeAction action : actions) {
            action.stop();
        }
        super.stop();
    }

    @Override
    public boolean isDone() {
        return actions.stream().allMatch(CCFiniteTimeAction::isDone);
    }
}
