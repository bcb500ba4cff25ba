// Stand-in for the cocos2d-android engine (not served by any registry): a pressable item calling a method by name.
package org.cocos2d.menus;

import java.lang.reflect.Method;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.nodes.CCNode;

/**
 * An item that, when activated, calls {@code target.selector(item)}: the target's public method of
 * that name whose one parameter accepts the item.
 */
public class CCMenuItem extends CCNode {
    private final Object target;
    private final String selector;
    private boolean enabled = true;

    protected CCMenuItem(Object target, String selector) {
        this.target = target;
        this.selector = selector;
    }

    /**
     * Presses the item. Does nothing when it is disabled or has no target or selector.
     *
     * @throws IllegalArgumentException if the target has no such public method
     */
    public void activate() {
        if (!enabled || target == null || selector == null) {
            return;
        }
        Method method = null;
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(selector) && m.getParameterCount() == 1
                    && m.getParameterTypes()[0].isInstance(this)) {
                method = m;
                break;
            }
        }
        if (method == null) {
            throw new IllegalArgumentException("no public method " + selector + "(item) on "
                    + target.getClass().getName());
        }
        CCCallFunc.invoke(target, method, this);
    }

    public void setIsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getIsEnabled() {
        return enabled;
    }
}
