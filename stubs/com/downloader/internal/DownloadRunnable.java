// Stand-in for PRDownloader's DownloadRunnable (the library is not served): fetches the request's
// URL over HTTP into dirPath/fileName, through a ".temp" file renamed when complete.
package com.downloader.internal;

import com.downloader.Error;
import com.downloader.Progress;
import com.downloader.Status;
import com.downloader.request.DownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRunnable implements Runnable {
    private final DownloadRequest request;

    public DownloadRunnable(DownloadRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        if (request.getStatus() == Status.CANCELLED) return;
        request.setStatus(Status.RUNNING);
        request.deliverStartEvent();
        Error error = new Error();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            int code = connection.getResponseCode();
            error.setResponseCode(code);
            if (code >= 400) {
                error.setServerError(true);
                error.setServerErrorMessage(connection.getResponseMessage());
                request.deliverError(error);
                return;
            }
            long total = connection.getContentLengthLong();
            File dir = new File(request.getDirPath());
            dir.mkdirs();
            File temp = new File(dir, request.getFileName() + ".temp");
            long done = 0;
            // The temp file is opened anew, so each run starts from byte zero; PRDownloader
            // resumes a partial temp file with a Range request.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Only cancellation stops the copy; a paused status is not checked here,
                    // whereas PRDownloader stops on pause and keeps the partial file.
                    if (request.getStatus() == Status.CANCELLED) return;
                    out.write(buffer, 0, read);
                    done += read;
                    if (request.getOnProgressListener() != null) {
                        // Progress reaches the listener on this download thread for every buffer;
                        // PRDownloader posts it to the main thread.
                        request.getOnProgressListener().onProgress(new Progress(done, total));
                    }
                }
            }
            File target = new File(dir, request.getFileName());
            target.delete();
            if (request.getStatus() == Status.CANCELLED || !temp.renameTo(target)) {
                if (request.getStatus() != Status.CANCELLED) {
                    error.setConnectionError(true);
                    error.setServerErrorMessage("could not move " + temp + " to " + target);
                    request.deliverError(error);
                }
                return;
            }
            request.deliverSuccess();
        } catch (IOException e) {
            if (request.getStatus() == Status.CANCELLED) return;
            error.setConnectionError(true);
            error.setServerErrorMessage(String.valueOf(e.getMessage()));
            request.deliverError(error);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
