/*
 * Log severities, each holding the android.util.Log priority BaseLogger writes with; only ERROR is
 * defined.
 */
package app.core.base.severity;

import android.util.Log;

public enum LogLevel {
    ERROR(Log.ERROR);

    /** The android.util.Log priority. */
    public final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }
}
