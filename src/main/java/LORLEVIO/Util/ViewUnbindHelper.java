/*
 * Walks the tree depth first, clearing each view before its children and removing the children
 * only after they have been unbound.
 */
package LORLEVIO.Util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Frees a view tree that is being dropped: its listeners, drawables and child views, so nothing
 * keeps the old page or web view alive.
 */
public class ViewUnbindHelper {

	public static void unbindReferences(View view) {
		if (view == null) {
			return;
		}
		// An exception stops only the remaining steps for this view; the caller's loop still goes
		// on to unbind the other siblings.
		try {
			view.setOnTouchListener(null);
			view.setOnFocusChangeListener(null);
			// Android's setOnClickListener also makes a view clickable, so the call is made only
			// when a listener exists.
			if (view.hasOnClickListeners()) {
				view.setOnClickListener(null);
			}
			view.setBackground(null);
			if (view instanceof ImageView) {
				((ImageView) view).setImageDrawable(null);
			}
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				for (int i = 0; i < group.getChildCount(); i++) {
					unbindReferences(group.getChildAt(i));
				}
				// An AdapterView doesn't support removing its children directly.
				if (!(view instanceof AdapterView)) {
					group.removeAllViews();
				}
			}
		} catch (Exception e) {
		}
	}
}
