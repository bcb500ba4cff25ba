// Stand-in for the cocos2d-android engine (not served by any registry): an in-memory node tree, no drawing.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * A node of the scene tree. Children are kept ordered by z, then by insertion. A node holds a
 * tag, z, position, anchor, scale, visibility, content size and the actions run on it. Nothing is
 * drawn and nothing moves by itself: actions are only kept (see {@link #runAction}).
 */
public class CCNode {
    private static final int NO_TAG = -1;

    private List<CCNode> children; // null while there are none
    private CCNode parent;
    private int tag = NO_TAG;
    private int zOrder;
    private final CGPoint position = new CGPoint();
    private final CGPoint anchorPoint = new CGPoint();
    private final CGSize contentSize = new CGSize();
    private float scaleX = 1f;
    private float scaleY = 1f;
    private boolean visible = true;
    private final List<CCAction> actions = new ArrayList<>();
    private boolean running;
    private boolean transitionFinished;

    public static CCNode node() {
        return new CCNode();
    }

    /** Adds a child with its own z and tag. */
    public void addChild(CCNode child) {
        addChild(child, child == null ? 0 : child.zOrder, child == null ? NO_TAG : child.tag);
    }

    public void addChild(CCNode child, int z) {
        addChild(child, z, child == null ? NO_TAG : child.tag);
    }

    /**
     * Inserts the child after every child of lower or equal z. A child added to a running node is
     * entered at once, and also told the transition finished if this node was already told.
     */
    public void addChild(CCNode child, int z, int tag) {
        if (child == null) {
            throw new IllegalArgumentException("child is null");
        }
        if (child.parent != null) {
            throw new IllegalStateException("child already has a parent");
        }
        child.zOrder = z;
        child.tag = tag;
        child.parent = this;
        if (children == null) {
            children = new ArrayList<>();
        }
        int i = children.size();
        while (i > 0 && children.get(i - 1).zOrder > z) {
            i--;
        }
        children.add(i, child);
        if (running) {
            child.onEnter();
            if (transitionFinished) {
                child.onEnterTransitionDidFinish();
            }
        }
    }

    /** Removes a child; a running child gets onExit(), and with cleanup its actions are stopped. */
    public void removeChild(CCNode child, boolean cleanup) {
        if (children == null || !children.remove(child)) {
            return;
        }
        if (children.isEmpty()) {
            children = null;
        }
        if (child.running) {
            child.onExit();
        }
        if (cleanup) {
            child.cleanup();
        }
        child.parent = null;
    }

    public void removeChildByTag(int tag, boolean cleanup) {
        CCNode child = getChildByTag(tag);
        if (child != null) {
            removeChild(child, cleanup);
        }
    }

    /** Removes this node from its parent, with cleanup. Does nothing without a parent. */
    public void removeSelf() {
        if (parent != null) {
            parent.removeChild(this, true);
        }
    }

    /** The first child with this tag, or null. */
    public CCNode getChildByTag(int tag) {
        if (children != null) {
            for (CCNode child : children) {
                if (child.tag == tag) {
                    return child;
                }
            }
        }
        return null;
    }

    /** The children in drawing order (read-only), or null when there are none. */
    public List<CCNode> getChildren() {
        // cocos2d hands back its live child list; here writing through the result throws instead.
        return children == null ? null : Collections.unmodifiableList(children);
    }

    public CCNode getParent() {
        return parent;
    }

    public void onEnter() {
        List<CCNode> current = snapshot();
        running = true;
        for (CCNode child : current) {
            if (child.parent == this && !child.running) {
                child.onEnter();
            }
        }
    }

    public void onEnterTransitionDidFinish() {
        List<CCNode> current = snapshot();
        transitionFinished = true;
        for (CCNode child : current) {
            if (child.parent == this) {
                child.onEnterTransitionDidFinish();
            }
        }
    }

    public void onExit() {
        for (CCNode child : snapshot()) {
            if (child.parent == this && child.running) {
                child.onExit();
            }
        }
        // cocos2d also pauses this node's actions and scheduled calls here; this stub has no
        // pausing at all.
        running = false;
        transitionFinished = false;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Starts the action on this node and keeps it as running until stopped. There is no clock:
     * timed actions are never stepped, while instant ones take effect on start and are not kept.
     */
    public CCAction runAction(CCAction action) {
        if (action == null) {
            throw new IllegalArgumentException("action is null");
        }
        // Kept even when this node isn't running; cocos2d adds such actions paused until onEnter.
        actions.add(action);
        action.startWithTarget(this);
        if (action.isDone()) {
            actions.remove(action);
        }
        return action;
    }

    public void stopAllActions() {
        List<CCAction> stopped = new ArrayList<>(actions);
        actions.clear();
        for (CCAction action : stopped) {
            action.stop();
        }
    }

    public int numberOfRunningActions() {
        return actions.size();
    }

    /** Stops the actions of this node and of all its descendants. */
    public void cleanup() {
        // cocos2d also unschedules the node's scheduled selectors here; this stub has no
        // scheduler.
        stopAllActions();
        for (CCNode child : snapshot()) {
            child.cleanup();
        }
    }

    public int getTag() {
        return tag;
    }

    public int getZOrder() {
        return zOrder;
    }

    public void setPosition(float x, float y) {
        position.x = x;
        position.y = y;
    }

    public void setPosition(CGPoint p) {
        setPosition(p.x, p.y);
    }

    /** A copy of the position. */
    public CGPoint getPosition() {
        return new CGPoint(position.x, position.y);
    }

    public void setAnchorPoint(float x, float y) {
        anchorPoint.x = x;
        anchorPoint.y = y;
    }

    /** A copy of the anchor point. */
    public CGPoint getAnchorPoint() {
        return new CGPoint(anchorPoint.x, anchorPoint.y);
    }

    /** Sets both scales. */
    public void setScale(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }

    /** A copy of the unscaled size; zero unless a subclass sets one. */
    public CGSize getContentSize() {
        return new CGSize(contentSize.width, contentSize.height);
    }

    /**
     * Protected here, while cocos2d's setContentSize is public and lets any caller resize a node.
     */
    protected void setContentSize(float width, float height) {
        contentSize.width = width;
        contentSize.height = height;
    }

    private List<CCNode> snapshot() {
        return children == null ? Collections.emptyList() : new ArrayList<>(children);
    }
}
