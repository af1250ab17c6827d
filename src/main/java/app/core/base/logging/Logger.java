/*
 * The logging contract: a level, an optional error and a function that builds the line's text from
 * a LogMessage.
 */
package app.core.base.logging;

import java.util.function.Function;

import app.core.base.message.LogMessage;
import app.core.base.severity.LogLevel;

public interface Logger {
    /** Logs the text that message makes of a LogMessage, with the error's stack trace if there is one. */
    void log(LogLevel level, Throwable error, Function<LogMessage, String> message);
}
