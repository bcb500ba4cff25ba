// Stand-in for the cocos2d-android engine (not served by any registry): a node sized like its image, no drawing.
package org.cocos2d.nodes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * An image node. Only the image's pixel size is read (it becomes the content size); the pixels
 * are never decoded or drawn.
 */
public class CCSprite extends CCNode {
    private int opacity = 255;

    protected CCSprite() {
    }

    /** See {@link #sprite(String)}. */
    protected CCSprite(String assetPath) {
        // cocos2d loads the image into a texture through CCTextureCache here; this stub reads only
        // its size.
        BitmapFactory.Options bounds = readBounds(assetPath);
        setContentSize(bounds.outWidth, bounds.outHeight);
    }

    /** See {@link #sprite(Bitmap, String)}. */
    protected CCSprite(Bitmap image, String key) {
        if (image == null) {
            throw new IllegalArgumentException("no bitmap for sprite " + key);
        }
        setContentSize(image.getWidth(), image.getHeight());
    }

    /**
     * A sprite of the image at an absolute file path, or else at this path in the assets of
     * {@link CCDirector#theApp}.
     *
     * @throws IllegalArgumentException if the image can't be opened or read
     */
    public static CCSprite sprite(String assetPath) {
        return new CCSprite(assetPath);
    }

    /** A sprite the size of the bitmap. The key would name it in a texture cache; there is none. */
    public static CCSprite sprite(Bitmap image, String key) {
        return new CCSprite(image, key);
    }

    /** Opacity from 0 (clear) to 255 (opaque). */
    public void setOpacity(int opacity) {
        // Only stored; cocos2d also reapplies it to the sprite's vertex colours.
        this.opacity = opacity;
    }

    public int getOpacity() {
        return opacity;
    }

    private static BitmapFactory.Options readBounds(String path) {
        if (path == null) {
            throw new IllegalArgumentException("image path is null");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        if (new File(path).isFile()) {
            BitmapFactory.decodeFile(path, bounds);
        } else {
            if (CCDirector.theApp == null) {
                throw new IllegalArgumentException("cannot open image " + path + ": no activity");
            }
            try (InputStream in = CCDirector.theApp.getAssets().open(path)) {
                BitmapFactory.decodeStream(in, null, bounds);
            } catch (IOException e) {
                throw new IllegalArgumentException("cannot open image " + path, e);
            }
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IllegalArgumentException("cannot read image " + path);
        }
        return bounds;
    }
}
