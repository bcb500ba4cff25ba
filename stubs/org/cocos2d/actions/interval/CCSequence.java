// Stand-in for the cocos2d-android engine (not served by any registry): actions one after another.
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/**
 * Actions one after another. Without a clock, starting the sequence starts every action in order
 * at once, so instant ones (calls) happen then and delays do not wait. It is done only if all its
 * actions are.
 */
public class CCSequence extends CCIntervalAction {
    private final List<CCFiniteTimeAction> actions;

    protected CCSequence(List<CCFiniteTimeAction> actions) {
        this((float) actions.stream().mapToDouble(CCFiniteTimeAction::getDuration).sum(), actions);
    }

    protected CCSequence(float duration, List<CCFiniteTimeAction> actions) {
        super(duration);
        this.actions = actions;
    }

    public static CCSequence actions(CCFiniteTimeAction... actions) {
        return new CCSequence(List.of(actions));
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
