/*
 * A mutable report object: the setters fill different fields, so values from an earlier report
 * stay until they are overwritten.
 */
package LORLEVIO.Util;

/**
 * One report of a download: its result code, the bytes received so far and the total size, the
 * folder and file name it writes, and whether it may unpack.
 */
public class ProcessingDATA {

	private int result = 0;
	private float process = 0;
	private float size = 0;
	private String path = "";
	private String filename = "";
	private boolean install = false;

	public void setDownloadData(int result, int process, boolean install) {
		this.result = result;
		// The int byte count is stored widened to float.
		this.process = process;
		this.install = install;
	}

	public void setDownloadComplete(int result, String path, String filename, boolean install) {
		this.result = result;
		this.path = path;
		this.filename = filename;
		this.install = install;
	}

	/**
	 * Until this is called, size is 0, so getProcess() / getSize() gives NaN or infinity.
	 */
	public void setSize(int size) {
		this.size = size;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public int getResult() {
		return result;
	}

	/** Bytes so far; divided by getSize() it gives the fraction done. */
	public float getProcess() {
		return process;
	}

	public float getSize() {
		return size;
	}

	public String getPath() {
		return path;
	}

	public String getFilePath() {
		// No separator is added, so path must end with one; for example, "/cache/" and "a.zip"
		// give "/cache/a.zip".
		return path + filename;
	}

	public boolean is_install() {
		return install;
	}
}
