/*
 * Holds an immutable path; isFile checks it against the file system on each call.
 */
package LORLEVIO.Layer;

import java.io.File;

/**
 * One entry of the video list: its path, and whether it is a video file that can be played.
 */
public class Video_info {

	private String mVideoPath;

	public Video_info(String mVideoPath) {
		this.mVideoPath = mVideoPath;
	}

	public String getmVideoPath() {
		return mVideoPath;
	}

	/**
	 * ".mp4" may appear anywhere in the path.
	 */
	public boolean isFile() {
		return mVideoPath.contains(".mp4") && new File(mVideoPath).isFile();
	}
}
