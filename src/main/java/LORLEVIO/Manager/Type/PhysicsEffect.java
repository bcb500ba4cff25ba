/*
 * The constructor ignores its effect and leaves the node empty.
 */
package LORLEVIO.Manager.Type;

import LORLEVIO.Parser.BMA_data;

import org.cocos2d.nodes.CCNode;

/**
 * A book page's physics effect.
 */
public class PhysicsEffect extends CCNode {

	public PhysicsEffect(BMA_data.effect_class effect) {
	}
}
