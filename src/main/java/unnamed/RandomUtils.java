/*
 * Draws a uniformly distributed int in [0, n) from a SecureRandom, with n expected to be positive.
 */
package unnamed;

import java.security.SecureRandom;

public class RandomUtils {
    static int nextBoundedInt(SecureRandom secureRandom, int n) {
        int nextIntNonNegative;
        // (-n & n) == n holds for powers of two, which lets the top bits of a 31-bit draw r be
        // taken directly. For n = 8, (8*r)>>31 keeps the top three bits of r.
        if ((-n & n) == n) {
            return (int) ((((long) n) * ((long) (secureRandom.nextInt() >>> 1))) >> 31);
        }
        // retry until the value falls outside the biased tail
        do {
            nextIntNonNegative = secureRandom.nextInt() >>> 1;
        } while ((nextIntNonNegative - (nextIntNonNegative % n)) + (n - 1) < 0);
        return nextIntNonNegative % n;
    }
}
