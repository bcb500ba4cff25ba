/*
 * Receives the full list each time, so index alone identifies the new entry.
 */
package LORLEVIO.Layer;

import java.util.ArrayList;

/**
 * Told when the player moves on to entry index of the video list.
 */
public interface ImgeChangeListner {
	void setImageChange(ArrayList<Video_info> vInfo, int index);
}
