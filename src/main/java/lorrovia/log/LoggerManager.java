/*
 * Global registry of appenders shared by every Logger: each log call goes to all of them, in the
 * order they were added. Appenders can be added but never removed.
 */
package lorrovia.log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the appenders that every Logger hands its lines to.
 */
public class LoggerManager {
    /**
     * Writes one log line somewhere.
     */
    public interface Appender {
        void append(Logger.Level level, String tag, String message);
    }

    /**
     * Copy-on-write, so logging from any thread iterates a snapshot while another thread adds an
     * appender; the new appender sees only later lines.
     */
    private static final List<Appender> appenders = new CopyOnWriteArrayList<Appender>();

    public static void addAppender(Appender appender) {
        appenders.add(appender);
    }

    /**
     * Package-private so only Logger can call it.
     */
    static void append(Logger.Level level, String tag, String message) {
        for (Appender appender : appenders) {
            appender.append(level, tag, message);
        }
    }
}
