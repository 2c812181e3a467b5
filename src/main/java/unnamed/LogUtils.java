package unnamed;

/**
 * Third name of the app log, used by the login screens; its calls are Logger2's (level, format,
 * file).
 */
public final class LogUtils extends Logger2 {
    private LogUtils() {
    }
}
