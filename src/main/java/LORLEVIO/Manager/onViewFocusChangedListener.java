/*
 * One callback carrying the view's new focus state.
 */
package LORLEVIO.Manager;

/**
 * Told when the view showing the pages gains or loses focus.
 */
public interface onViewFocusChangedListener {
	void onViewFocusChanged(boolean hasFocus);
}
