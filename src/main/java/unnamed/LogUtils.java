package unnamed;

/**
 * Second name of the app log, used by the login screens; its calls are Logger's (level, format,
 * file).
 */
public final class LogUtils extends Logger {
    private LogUtils() {
    }
}
