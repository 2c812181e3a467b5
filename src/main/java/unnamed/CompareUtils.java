package unnamed;

import java.util.Objects;

/**
 * Null-safe text comparison of the Wi-Fi settings screens.
 */
public final class CompareUtils {
    private CompareUtils() {
    }

    public static boolean isEqual(String first, String second) {
        return Objects.equals(first, second);
    }
}
