/*
 * Fills its FrameLayout parent completely; FIT_XY stretches the loading image regardless of its
 * aspect ratio.
 */
package LORLEVIO.InAppBilling;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import taltemex.READING_TOWN.R;

/**
 * The full-screen splash image shown over the store until its first page has entered.
 */
public class Splash extends ImageView {

	public Splash(Context context) {
		super(context);
		setImageResource(R.drawable.loading);
		setScaleType(ScaleType.FIT_XY);
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/** Takes the splash off its parent, on the UI thread. */
	public void removeSplash() {
		// Posting to the main looper lets any thread call this, since views may only be detached
		// on the UI thread; the parent check makes a repeated call do nothing.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				ViewGroup parent = (ViewGroup) getParent();
				if (parent != null) {
					parent.removeView(Splash.this);
				}
			}
		});
	}
}
