/*
 * The constructor ignores its effect, so the node starts with no children or actions.
 */
package LORLEVIO.GraphicUtil;

import LORLEVIO.Parser.BMA_data;

import org.cocos2d.nodes.CCNode;

/**
 * A book page's effect that moves along random curves.
 */
public class RandomBezier extends CCNode {

	public RandomBezier(BMA_data.effect_class effect) {
	}
}
