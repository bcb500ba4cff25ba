// Stand-in for the cocos2d-android engine (not served by any registry): a menu item shown by an image node.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

/**
 * A menu item with a normal and a selected image (any nodes, not children of the item). Its
 * content size is the normal image's.
 */
public class CCMenuItemImage extends CCMenuItem {
    private CCNode normalImage;
    private CCNode selectedImage;

    protected CCMenuItemImage(CCNode normal, CCNode selected, Object target, String selector) {
        super(target, selector);
        setNormalImage(normal);
        setSelectedImage(selected);
    }

    /** An item calling {@code target.selector(item)} when activated; selected may be null. */
    public static CCMenuItemImage item(CCNode normal, CCNode selected, Object target,
            String selector) {
        return new CCMenuItemImage(normal, selected, target, selector);
    }

    public void setNormalImage(CCNode image) {
        normalImage = image;
    }

    public CCNode getNormalImage() {
        return normalImage;
    }

    /** Sets the pressed-look image; null means the normal image is used. */
    public void setSelectedImage(CCNode image) {
        selectedImage = image;
    }

    public CCNode getSelectedImage() {
        return selectedImage != null ? selectedImage : normalImage;
    }

    @Override
    public CGSize getContentSize() {
        return normalImage == null ? new CGSize() : normalImage.getContentSize();
    }
}
