/*
 * Both methods return their argument as given, null included, and neither reads nor writes any
 * file.
 */
package LORLEVIO.Util;

import java.io.InputStream;

/**
 * The content protection of book files. Its decoding is not part of this source: both methods
 * hand their input on unchanged, so only unprotected files play.
 */
public class AES {

	/** Returns the path of the playable copy of a file: here the file itself. */
	public static String FileSave(String path) {
		return path;
	}

	/** Returns the readable stream of a protected file: here the stream itself. */
	public static InputStream inputsreamcrypt(InputStream in) {
		return in;
	}
}
