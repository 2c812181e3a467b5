/*
 * Builds strings of random decimal digits from one shared SecureRandom.
 */
package unnamed;

import java.security.SecureRandom;

/**
 * Random decimal suffixes for request ids.
 */
public final class IdUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    private IdUtil() {
    }

    public static String createSuffix(int digits) {
        StringBuilder suffix = new StringBuilder(digits);
        for (int i = 0; i < digits; i++) {
            // Each position gets an independent digit from 0 to 9, so leading zeros stay:
            // createSuffix(4) may give "0371", and createSuffix(0) gives "".
            suffix.append(RANDOM.nextInt(10));
        }
        return suffix.toString();
    }
}
