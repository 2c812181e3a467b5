package unnamed;

/**
 * Third name of the app's string checks; isEmpty is StringUtils.isEmpty.
 */
public final class StringHelper {
    private StringHelper() {
    }

    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }
}
