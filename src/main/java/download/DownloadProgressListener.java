/*
 * Callback for reporting download progress through a single size value.
 */
package download;

public interface DownloadProgressListener {
	public void onDownloadSize(int size);
}
