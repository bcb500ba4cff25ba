// Stand-in for the cocos2d-android engine (not served by any registry): a plain 2D size.
package org.cocos2d.types;

/** A mutable size with public width and height. */
public class CGSize {
    public float width;
    public float height;

    public CGSize() {
    }

    public CGSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
