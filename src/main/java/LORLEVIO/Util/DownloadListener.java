/*
 * Each callback receives a ProcessingDATA object describing that report.
 */
package LORLEVIO.Util;

/**
 * Receives DownloadClass's reports: failures, progress and the finished steps.
 */
public interface DownloadListener {
	void ERROR(ProcessingDATA info);

	void Downloading(ProcessingDATA info);

	void Complete(ProcessingDATA info);
}
