// Stand-in for the cocos2d-android engine (not served by any registry): calls a method by name when started.
package org.cocos2d.actions.instant;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;

/** Calls the receiver's public no-argument method of the given name when started. */
public class CCCallFunc extends CCInstantAction {
    private final Object receiver;
    private final String selector;

    protected CCCallFunc(Object receiver, String selector) {
        this.receiver = receiver;
        this.selector = selector;
    }

    public static CCCallFunc action(Object receiver, String selector) {
        return new CCCallFunc(receiver, selector);
    }

    /**
     * @throws IllegalArgumentException if the receiver has no such public method
     */
    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        if (receiver == null || selector == null) {
            return;
        }
        Method method;
        try {
            method = receiver.getClass().getMethod(selector);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("no public method " + selector + "() on "
                    + receiver.getClass().getName(), e);
        }
        invoke(receiver, method);
    }

    /** Calls the method, passing on what it throws unwrapped. */
    public static void invoke(Object receiver, Method method, Object... args) {
        try {
            method.setAccessible(true);
            method.invoke(receiver, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Error error) {
                throw error;
            }
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e);
        }
    }
}
