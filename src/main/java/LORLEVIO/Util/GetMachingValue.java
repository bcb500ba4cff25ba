/*
 * Edges count as hits. Rotation and parent transforms are ignored, so the position is read in the
 * node's parent space.
 */
package LORLEVIO.Util;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/**
 * Hit tests against a node's on-screen box.
 */
public class GetMachingValue {

	public static boolean machCheckAlpha(CCNode node, CGPoint point) {
		float width = node.getContentSize().width * node.getScaleX();
		float height = node.getContentSize().height * node.getScaleY();
		// For example, width 100, scale 2, x 300 and anchor 0.5 give a left edge of 200 and a
		// right edge of 400.
		float left = node.getPosition().x - node.getAnchorPoint().x * width;
		float bottom = node.getPosition().y - node.getAnchorPoint().y * height;
		return point.x >= left && point.x <= left + width && point.y >= bottom && point.y <= bottom + height;
	}
}
