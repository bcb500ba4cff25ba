/*
 * The render texture is made with its no-argument constructor and attached as this node's child
 * during construction; the effect argument is ignored.
 */
package LORLEVIO.Manager.Type;

import LORLEVIO.Parser.BMA_data;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCRenderTexture;

/**
 * A book page's drawing effect: lines are drawn into target, which clearing erases.
 */
public class LineDraw_RT extends CCNode {

	public CCRenderTexture target = new CCRenderTexture();

	public LineDraw_RT(BMA_data.effect_class effect) {
		addChild(target);
	}
}
