/*
 * Provides a lazily created, process-wide runner that owns a cached thread pool for the work and a
 * main-looper Handler for the results. Each call runs the callable on a pool thread and logs and
 * swallows any exception. The result, or null on failure, is then posted to the callback on the
 * main thread. Without a callback, the result is discarded.
 */
package com.helper.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread and hands its result back on the main thread.
 */
public class TaskRunner {

    private static TaskRunner instance;
    /**
     * Creates threads as needed and reuses idle ones, so tasks run at once instead of queuing
     * behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback<R> {
        void onComplete(R result);
    }

    public static synchronized TaskRunner getInstance() {
        if (instance == null) {
            instance = new TaskRunner();
        }
        return instance;
    }

    public <R> void executeAsync(Callable<R> callable) {
        executeAsync(callable, null);
    }

    /**
     * A callable that throws gives the callback null.
     */
    public <R> void executeAsync(Callable<R> callable, Callback<R> callback) {
        executor.execute(() -> {
            R result = null;
            try {
                result = callable.call();
            } catch (Exception e) {
                Log.e("TaskRunner", String.valueOf(e));
            }
            final R finalResult = result;
            if (callback != null) {
                // Posting from the worker thread makes onComplete run on the main thread, even for
                // a null result.
                handler.post(() -> callback.onComplete(finalResult));
            }
        });
    }
}
