/*
 * Thin named front end that forwards each level, tag and message to LoggerManager's static
 * appender list, so nothing is written until an appender has been added there.
 */
package lorrovia.log;

/**
 * Named logger; each line goes to the appenders added to LoggerManager.
 */
public class Logger {
    public enum Level {
        INFO, ERROR
    }

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(Class<?> clazz) {
        // Returns a new instance on every call, tagged with the class's simple name.
        return new Logger(clazz.getSimpleName());
    }

    public void info(String message) {
        LoggerManager.append(Level.INFO, tag, message);
    }

    public void error(String message) {
        LoggerManager.append(Level.ERROR, tag, message);
    }
}
