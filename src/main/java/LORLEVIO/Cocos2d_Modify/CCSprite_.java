/*
 * The no-argument runAction replays the stored action and does nothing while action is null.
 */
package LORLEVIO.Cocos2d_Modify;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCSprite;

/**
 * A sprite that keeps its own action and runs it when touched.
 */
public class CCSprite_ extends CCSprite {

	public CCAction action = null;

	public void runAction() {
		if (action != null) {
			runAction(action);
		}
	}
}
