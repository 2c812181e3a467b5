package unnamed;

/**
 * Second name of the app log; its calls are Logger2's (level, format, file).
 */
public final class Logger extends Logger2 {
    private Logger() {
    }
}
