// Stand-in for PRDownloader's OnProgressListener (the library is not served).
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
