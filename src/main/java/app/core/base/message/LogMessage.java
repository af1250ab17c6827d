/*
 * An immutable tag and level pair that a Logger builds and passes to the function wording a line.
 */
package app.core.base.message;

import app.core.base.severity.LogLevel;

/** What a log line is about, handed to the code that words it. */
public class LogMessage {
    public final String tag;
    public final LogLevel level;

    public LogMessage(String tag, LogLevel level) {
        this.tag = tag;
        this.level = level;
    }
}
