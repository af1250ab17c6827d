/*
 * Logs a debug line with the name, then starts the task on the framework's shared pool, so it can
 * run alongside other tasks instead of waiting behind them.
 */
package app.core.android.ui;

import android.os.AsyncTask;
import android.util.Log;

public final class AsyncTasks {
    private AsyncTasks() {
    }

    /** Runs the task on the shared thread pool; the name tells it apart in the log. */
    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, String name, P... params) {
        Log.d("AsyncTasks", "start " + name);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
