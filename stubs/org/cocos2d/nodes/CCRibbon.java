// Stand-in for the cocos2d-android engine (not served by any registry): a streak's ribbon that only counts segments.
package org.cocos2d.nodes;

/** The ribbon of a {@link CCMotionStreak}. Nothing is drawn; it counts the segments started. */
public class CCRibbon extends CCNode {
    private int segments;

    /** Starts a new segment (a new stroke). */
    public void addNewseg() {
        segments++;
    }

    public int getSegmentCount() {
        return segments;
    }
}
