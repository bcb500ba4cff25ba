/*
 * RockingImage ignores its effect and returns a new empty node.
 */
package LORLEVIO.Manager.Type;

import LORLEVIO.Parser.BMA_data;

import org.cocos2d.nodes.CCNode;

/**
 * A book page's sprite effects.
 */
public class SpriteEffect {

	public static CCNode RockingImage(BMA_data.effect_class effect) {
		return CCNode.node();
	}
}
