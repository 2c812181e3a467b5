/*
 * Fills a new array of the requested length from one shared SecureRandom; length zero gives an
 * empty array.
 */
package unnamed;

import java.security.SecureRandom;

/**
 * Random bytes from a SecureRandom.
 */
public final class RandomUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomUtil() {
    }

    public static byte[] generateRandomBytes(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
