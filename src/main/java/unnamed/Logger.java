/*
 * Static logging calls that all end in write, which formats the message, prints it to logcat while
 * debug is on, and appends a timestamped line to the log file when LogConfig is enabled. The alias
 * methods only choose a level and pass their arguments on. A per-thread flag stops a log call made
 * during a file write from writing to the file again.
 */
package unnamed;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log. A message with arguments is formatted with String.format; each line goes to
 * logcat while debug is on and, once LogConfig is set up, to the log file through LogFileWriter.
 * LogUtils is the same log under the name the login screens use.
 */
public class Logger {
    /**
     * Indexed by the android.util.Log level constants, VERBOSE 2 through ERROR 6, so WARN (5)
     * gives "W". The first two slots fill the indexes below VERBOSE.
     */
    private static final String[] LEVELS = {"", "", "V", "D", "I", "W", "E"};

    /**
     * Non-null only while this thread is inside LogFileWriter.writeLog.
     */
    private static final ThreadLocal<Boolean> WRITING = new ThreadLocal<>();

    /**
     * Off by default, so nothing reaches logcat until setDebug(true). The file log does not depend
     * on it.
     */
    private static boolean debug;

    protected Logger() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void verbose(String tag, String msg, Object... args) {
        write(Log.VERBOSE, tag, msg, null, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        write(Log.DEBUG, tag, msg, null, args);
    }

    public static void info(String tag, String msg, Object... args) {
        write(Log.INFO, tag, msg, null, args);
    }

    public static void warn(String tag, String msg, Object... args) {
        write(Log.WARN, tag, msg, null, args);
    }

    public static void error(String tag, String msg, Object... args) {
        write(Log.ERROR, tag, msg, null, args);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        // No arguments are passed, so args is empty and msg is used as written.
        write(Log.ERROR, tag, msg, throwable);
    }

    public static void d(String tag, String msg, Object... args) {
        debug(tag, msg, args);
    }

    public static void log(String tag, String msg, Object... args) {
        debug(tag, msg, args);
    }

    public static void print(String tag, String msg, Object... args) {
        debug(tag, msg, args);
    }

    public static void logInfo(String tag, String msg, Object... args) {
        info(tag, msg, args);
    }

    public static void infoFormat(String tag, String msg, Object... args) {
        info(tag, msg, args);
    }

    public static void infoWithArgs(String tag, String msg, Object... args) {
        info(tag, msg, args);
    }

    public static void logFormat(String tag, String msg, Object... args) {
        info(tag, msg, args);
    }

    public static void logFormatted(String tag, String msg, Object... args) {
        info(tag, msg, args);
    }

    public static void warnFormat(String tag, String msg, Object... args) {
        warn(tag, msg, args);
    }

    public static void logWarnFormat(String tag, String msg, Object... args) {
        warn(tag, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        error(tag, msg, args);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        error(tag, msg, throwable);
    }

    public static void logError(String tag, String msg, Object... args) {
        error(tag, msg, args);
    }

    public static void logErrorFormat(String tag, String msg, Object... args) {
        error(tag, msg, args);
    }

    public static void logException(String tag, String msg, Throwable throwable) {
        error(tag, msg, throwable);
    }

    private static void write(int level, String tag, String msg, Throwable throwable, Object... args) {
        // With no arguments the message is taken literally, so a '%' in it is not read as a format
        // sign, and a null message becomes "null". Locale.ENGLISH keeps digits ASCII, so ("%d ms",
        // 12) gives "12 ms".
        String text = args.length == 0 || msg == null ? String.valueOf(msg) : String.format(Locale.ENGLISH, msg, args);
        if (throwable != null) {
            // The throwable is added through its toString, its class and message, without the
            // stack trace.
            text = text + ":" + throwable;
        }
        if (debug) {
            Log.println(level, tag, text);
        }
        // LogFileWriter logs its own failures through this class; those stay out of the file.
        if (LogConfig.getInstance().isEnabled() && WRITING.get() == null) {
            WRITING.set(Boolean.TRUE);
            try {
                // A new SimpleDateFormat is made for each line because one instance cannot be
                // shared across threads. The line is the time, then for example "W/Tag: text".
                LogFileWriter.writeLog(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date())
                    + " " + LEVELS[level] + "/" + tag + ": " + text);
            } finally {
                // The guard tests for null, so the flag is removed rather than set to false. It
                // runs even when writeLog throws.
                WRITING.remove();
            }
        }
    }
}
