/*
 * add ignores its effect and returns a fresh empty layer; addSprite adds a sprite child only while
 * getChildren() returns null, so the sprite becomes the first child.
 */
package LORLEVIO.GraphicUtil;

import LORLEVIO.Cocos2d_Modify.CCLayer_;
import LORLEVIO.Cocos2d_Modify.CCSprite_;
import LORLEVIO.Parser.BMA_data;

/**
 * A book page's animation effect: a layer whose first child is the sprite that plays when touched.
 */
public class Animation extends CCLayer_ {

	public static Animation add(BMA_data.effect_class effect) {
		return new Animation();
	}

	public void addSprite() {
		if (getChildren() == null) {
			addChild(new CCSprite_());
		}
	}
}
