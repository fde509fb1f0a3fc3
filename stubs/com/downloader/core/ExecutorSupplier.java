// Stand-in for PRDownloader's ExecutorSupplier (the library is not served).
package com.downloader.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorSupplier {
    private final ExecutorService downloadTasks = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "PRDownloader");
        thread.setDaemon(true);
        return thread;
    });

    public ExecutorService forDownloadTasks() {
        return downloadTasks;
    }
}
