/*
 * Three touch hooks, one per phase, each taking the raw MotionEvent; none of them returns a value.
 */
package LORLEVIO.Manager.Type;

import android.view.MotionEvent;

/**
 * A book page's flicking effect, fed the page's touches.
 */
public class FilickingLayer {

	public void TouchesBegan(MotionEvent event) {
	}

	public void TouchesMoved(MotionEvent event) {
	}

	public void TouchesEnded(MotionEvent event) {
	}
}
