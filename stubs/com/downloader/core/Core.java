// Stand-in for PRDownloader's Core (the library is not served): holds the executors.
package com.downloader.core;

public class Core {
    private static final Core INSTANCE = new Core();
    private final ExecutorSupplier executorSupplier = new ExecutorSupplier();

    public static Core getInstance() {
        return INSTANCE;
    }

    public ExecutorSupplier getExecutorSupplier() {
        return executorSupplier;
    }
}
