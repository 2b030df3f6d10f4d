/*
 * Bridges LoggerManager to the platform log, sending ERROR to Log.e and every other level to
 * Log.i, with the logger's tag as the log tag.
 */
package lorrovia.log.android;

import android.util.Log;

import lorrovia.log.Logger;
import lorrovia.log.LoggerManager;

/**
 * Writes log lines to android.util.Log.
 */
public class AndroidAppender implements LoggerManager.Appender {
    @Override
    public void append(Logger.Level level, String tag, String message) {
        if (level == Logger.Level.ERROR) {
            // String.valueOf turns a null message into the text null instead of passing null to
            // Log.
            Log.e(tag, String.valueOf(message));
        } else {
            Log.i(tag, String.valueOf(message));
        }
    }
}
