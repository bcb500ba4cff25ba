/*
 * add returns a fresh empty node regardless of its effect.
 */
package LORLEVIO.Manager.Type;

import LORLEVIO.Parser.BMA_data;

import org.cocos2d.nodes.CCNode;

/**
 * A book page's stamp effect.
 */
public class StampEffect {

	public static CCNode add(BMA_data.effect_class effect) {
		return CCNode.node();
	}
}
