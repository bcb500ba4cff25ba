// Stand-in for the cocos2d-android engine (not served by any registry): a plain surface view, no GL.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/** The view the engine would draw in. It takes its surface's callbacks, which do nothing. */
public class CCGLSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * A SurfaceView, not a GLSurfaceView as in cocos2d, so no render thread runs.
     */
    public CCGLSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
