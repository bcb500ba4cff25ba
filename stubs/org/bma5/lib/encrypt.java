// Stand-in for the native content library (libencrypt), which can't be had: movie() only moves
// folder/from to folder/to unchanged. It decodes nothing.
package org.bma5.lib;

import java.io.File;

public class encrypt {

    /** A folder without a leading "/" lies under /mnt/, e.g. "sdcard/app" is "/mnt/sdcard/app". */
    public static void movie(String folder, String from, String to) {
        String dir = folder.startsWith("/") ? folder : "/mnt/" + folder;
        new File(dir, from).renameTo(new File(dir, to));
    }
}
