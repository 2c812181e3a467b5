package unnamed;

/**
 * Starts a log message: each method returns a StringBuilder holding the given text.
 */
public final class LogMessageBuilder {
    private LogMessageBuilder() {
    }

    public static StringBuilder of(String text) {
        return new StringBuilder(String.valueOf(text));
    }

    public static StringBuilder newBuilder(String text) {
        return of(text);
    }

    public static StringBuilder create(String text) {
        return of(text);
    }

    public static StringBuilder start(String text) {
        return of(text);
    }

    public static StringBuilder begin(String text) {
        return of(text);
    }
}
