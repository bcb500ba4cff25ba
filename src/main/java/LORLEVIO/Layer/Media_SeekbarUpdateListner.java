/*
 * A single callback carrying the current position and the total together.
 */
package LORLEVIO.Layer;

/**
 * Receives the play time: pos seconds of Size.
 */
public interface Media_SeekbarUpdateListner {
	void SeekbarUpdate(int pos, int Size);
}
