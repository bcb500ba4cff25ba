/*
 * A SurfaceView built from a context alone, adding only a parameterless start hook.
 */
package LORLEVIO.GraphicUtil;

import android.content.Context;
import android.view.SurfaceView;

/**
 * A book page's video surface.
 */
public class VideoView_ extends SurfaceView {

	public VideoView_(Context context) {
		super(context);
	}

	public void start() {
	}
}
