/*
 * One method per touch phase, each given the same pair of arguments and each returning a boolean
 * to its caller.
 */
package LORLEVIO.Layer;

/**
 * Receives the seek bar's touches, pos_x being the time in seconds under the knob.
 */
public interface Media_SeekbarTouchUpdateListner {
	boolean Media_Seekbar_ccTouchesBegan(float pos_x, boolean touch);

	boolean Media_Seekbar_ccTouchesMoved(float pos_x, boolean touch);

	boolean Media_Seekbar_ccTouchesEnded(float pos_x, boolean touch);
}
