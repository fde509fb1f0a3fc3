/*
 * A single no-argument hook; the reaction to a pause belongs in onDownloadPaused.
 */
package jalvirix;

/** Told when the in-app (fallback) download is paused. */
public interface DownloadCallback {
    void onDownloadPaused();
}
