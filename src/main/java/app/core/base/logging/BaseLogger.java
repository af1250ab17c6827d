/*
 * A Logger that has the caller's function word each line from a LogMessage with its tag and level,
 * then writes it through android.util.Log at that level's priority.
 */
package app.core.base.logging;

import android.util.Log;

import java.util.function.Function;

import app.core.base.message.LogMessage;
import app.core.base.severity.LogLevel;

/** Writes to android.util.Log under one tag. */
public class BaseLogger implements Logger {
    public final String tag;

    public BaseLogger(String tag) {
        this.tag = tag;
    }

    @Override public void log(LogLevel level, Throwable error, Function<LogMessage, String> message) {
        String text = message.apply(new LogMessage(tag, level));
        // A non-null error adds its stack trace after a newline; with no error only the text is
        // written.
        Log.println(level.priority, tag, error != null ? text + '\n' + Log.getStackTraceString(error) : text);
    }

    /**
     * Helper for message functions, e.g. level ERROR and tag "Net" give "ERROR Net: " followed by
     * String.format(pattern, args).
     */
    public static String format(String pattern, Object[] args, LogMessage message) {
        return message.level + " " + message.tag + ": " + String.format(pattern, args);
    }
}
