/*
 * Throws NullPointerException with the given message on null, else returns the value for inline
 * use.
 */
package unnamed;

/**
 * Argument checks.
 */
public final class ObjectChecker {
    private ObjectChecker() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
