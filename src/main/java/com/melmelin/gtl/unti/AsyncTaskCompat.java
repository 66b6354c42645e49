package com.melmelin.gtl.unti;

import android.os.AsyncTask;

/**
 * Runs an AsyncTask on the thread pool, so tasks do not wait for each other.
 */
public class AsyncTaskCompat {
    @SafeVarargs
    public static <P, G, R> AsyncTask<P, G, R> execute(AsyncTask<P, G, R> task, P... params) {
        // The thread pool runs tasks side by side, unlike the serial queue that execute() uses.
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
