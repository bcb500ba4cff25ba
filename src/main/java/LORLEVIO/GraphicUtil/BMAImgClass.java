/*
 * Every loader funnels into the five-argument ImgLoad, which picks asset or file loading and then
 * sets the anchor and position. The shorter overloads only fix the anchor: (0, 1) for the top-left
 * corner and (0, 0) for the lower-left. itemLoad builds its images at the origin with a lower-left
 * anchor so they line up with the item, then anchors the item itself at its top-left.
 */
package LORLEVIO.GraphicUtil;

import LORLEVIO.Util.FileWriteRead;

import android.graphics.BitmapFactory;

import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;

/**
 * Builds the page's sprites and buttons from image paths: assets, or files where
 * FileWriteRead.IsAssets says the path is not an asset.
 */
public class BMAImgClass {

	/**
	 * A sprite of the image with its top-left corner at (x, y), or null when the image can't be
	 * loaded.
	 */
	public static CCSprite ImgLoad(String path, float x, float y) {
		return ImgLoad(path, x, y, 0.0f, 1.0f);
	}

	public static CCSprite ImgLoad(String path, float x, float y, float anchorX, float anchorY) {
		CCSprite sprite;
		try {
			if (FileWriteRead.IsAssets(path)) {
				sprite = CCSprite.sprite(path);
			} else {
				// Files outside the assets are decoded to a bitmap first and passed on together
				// with their path.
				sprite = CCSprite.sprite(BitmapFactory.decodeFile(path), path);
			}
		} catch (Exception e) {
			// Any exception while loading yields null, so callers must check the result.
			return null;
		}
		sprite.setAnchorPoint(anchorX, anchorY);
		sprite.setPosition(x, y);
		return sprite;
	}

	/** A sprite with its lower-left corner at (x, y). */
	public static CCSprite ImgLoad_Anchor_Start(String path, float x, float y) {
		return ImgLoad(path, x, y, 0.0f, 0.0f);
	}

	/** A button of one image at (x, y) that calls target.selector(item) when pressed. */
	public static CCMenuItemImage itemLoad(String normal, float x, float y, Object target, String selector) {
		return itemLoad(normal, null, x, y, target, selector);
	}

	/**
	 * A button with its top-left corner at (x, y) showing the selected image while pressed.
	 */
	public static CCMenuItemImage itemLoad(String normal, String selected, float x, float y, Object target, String selector) {
		CCMenuItemImage item = CCMenuItemImage.item(ImgLoad_Anchor_Start(normal, 0.0f, 0.0f),
				selected == null ? null : ImgLoad_Anchor_Start(selected, 0.0f, 0.0f), target, selector);
		item.setAnchorPoint(0.0f, 1.0f);
		item.setPosition(x, y);
		return item;
	}
}
