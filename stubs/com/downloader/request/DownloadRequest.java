// Stand-in for PRDownloader's DownloadRequest (the library is not served): one download and its
// listeners. Listener events are delivered on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Status;
import com.downloader.internal.DownloadRequestQueue;

import java.io.File;
import java.util.concurrent.Future;

public class DownloadRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final String dirPath;
    private final String fileName;
    private int downloadId;
    private int sequenceNumber;
    private volatile Status status = Status.UNKNOWN;
    private Future<?> future;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    public DownloadRequest(DownloadRequestBuilder builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
    }

    public String getUrl() { return url; }
    public String getDirPath() { return dirPath; }
    public String getFileName() { return fileName; }
    public int getDownloadId() { return downloadId; }
    public void setDownloadId(int downloadId) { this.downloadId = downloadId; }
    public int getSequenceNumber() { return sequenceNumber; }
    public void setSequenceNumber(int sequenceNumber) { this.sequenceNumber = sequenceNumber; }
    public Status getStatus() { return status; }
    public void setStatus(Status status) { this.status = status; }
    public void setFuture(Future<?> future) { this.future = future; }
    public OnProgressListener getOnProgressListener() { return onProgressListener; }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public DownloadRequest setOnDownloadListener(OnDownloadListener listener) {
        onDownloadListener = listener;
        return this;
    }

    /** Stops the download, drops its partial file and reports onCancel. */
    public void cancel() {
        status = Status.CANCELLED;
        if (future != null) future.cancel(true);
        DownloadRequestQueue.getInstance().finish(this);
        new File(dirPath, fileName + ".temp").delete();
        MAIN.post(() -> {
            if (onCancelListener != null) onCancelListener.onCancel();
        });
    }

    public void deliverStartEvent() {
        MAIN.post(() -> {
            if (onStartOrResumeListener != null) onStartOrResumeListener.onStartOrResume();
        });
    }

    public void deliverPauseEvent() {
        MAIN.post(() -> {
            if (onPauseListener != null) onPauseListener.onPause();
        });
    }

    /**
     * No check for CANCELLED here, unlike PRDownloader, which sends no completion event once a
     * request is cancelled; in this stub a success after cancel() still sets COMPLETED and reaches
     * onDownloadComplete.
     */
    public void deliverSuccess() {
        status = Status.COMPLETED;
        DownloadRequestQueue.getInstance().finish(this);
        MAIN.post(() -> {
            if (onDownloadListener != null) onDownloadListener.onDownloadComplete();
        });
    }

    /**
     * Same as deliverSuccess: PRDownloader skips the error event for a cancelled request, but this
     * stub overwrites CANCELLED with FAILED and still calls onError.
     */
    public void deliverError(Error error) {
        status = Status.FAILED;
        DownloadRequestQueue.getInstance().finish(this);
        MAIN.post(() -> {
            if (onDownloadListener != null) onDownloadListener.onError(error);
        });
    }
}
